/*
 * Carries a page of SMS templates: NoteShare wraps infocode and an InfoBean whose only field is
 * the DataListBean list. There is no count, so the size of the page is all a reader learns. Each
 * row holds an int id, a name and the template text.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * One page of the SMS templates a seller can share; a template's text is fetched by its id.
 */
public class NoteShare {

    private String infocode;
    private InfoBean info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One SMS template in the list.
         */
        public static class DataListBean {

            /**
             * An int that reads 0 if never set; passing it on as text needs String.valueOf or the
             * like.
             */
            private int templateId;
            private String templateName;
            /**
             * Null until set; a reader must not assume it holds text before checking.
             */
            private String templateContent;

            public int getTemplateId() {
                return templateId;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }
        }
    }
}
