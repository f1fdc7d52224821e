/*
 * Holds a goods-class recommendation result whose info carries two lists: list_goodsClass_first of
 * ListGoodsClassFirstBean and list_goodsClass of ListGoodsClassBean. The two element types share
 * field names but differ in type for classId and classPicture, so code that handles both must
 * convert between them. The field names keep their underscores, and so do the accessors, for
 * example getList_goodsClass_first.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class RecommendClass {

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
        /**
         * Both lists are stored and returned by reference and stay null until set, so an empty
         * list and a missing one must be handled separately.
         */
        private List<ListGoodsClassFirstBean> list_goodsClass_first;
        private List<ListGoodsClassBean> list_goodsClass;

        public List<ListGoodsClassFirstBean> getList_goodsClass_first() {
            return list_goodsClass_first;
        }

        public void setList_goodsClass_first(List<ListGoodsClassFirstBean> list_goodsClass_first) {
            this.list_goodsClass_first = list_goodsClass_first;
        }

        public List<ListGoodsClassBean> getList_goodsClass() {
            return list_goodsClass;
        }

        public void setList_goodsClass(List<ListGoodsClassBean> list_goodsClass) {
            this.list_goodsClass = list_goodsClass;
        }

        public static class ListGoodsClassBean {
            private String classCode;
            /**
             * A String here but an int in ListGoodsClassFirstBean. Matching a class across the two
             * lists therefore needs a conversion such as Integer.parseInt, which throws on
             * non-numeric text.
             */
            private String classId;
            /**
             * Typed Object, so it holds whatever value is assigned; callers must check its runtime
             * type before casting it, for example to String.
             */
            private Object classPicture;
            private String className;
            /**
             * An int that reads 0 until set.
             */
            private int useStatus;

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public Object getClassPicture() {
                return classPicture;
            }

            public void setClassPicture(Object classPicture) {
                this.classPicture = classPicture;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(int useStatus) {
                this.useStatus = useStatus;
            }
        }

        public static class ListGoodsClassFirstBean {
            private String classCode;
            /**
             * An int here, so it defaults to 0; a String id from ListGoodsClassBean must be parsed
             * before it can be compared with this one.
             */
            private int classId;
            private String classPicture;
            private String className;
            private int useStatus;

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getClassPicture() {
                return classPicture;
            }

            public void setClassPicture(String classPicture) {
                this.classPicture = classPicture;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(int useStatus) {
                this.useStatus = useStatus;
            }
        }
    }
}
