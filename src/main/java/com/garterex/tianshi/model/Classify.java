/*
 * Models a two-level category tree: the outer object pairs infocode with an InfoBean, whose
 * list_goodsClass holds top-level ListGoodsClassBean entries, and each of those carries its own
 * list_goodsClass_two of second-level ListGoodsClassTwoBean entries. Both levels share the fields
 * classCode, classId, classPicture and className, with ids kept as Strings. The caller walks the
 * tree through the getters; no method here searches or flattens it.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class Classify {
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
        private List<ListGoodsClassBean> list_goodsClass;

        public List<ListGoodsClassBean> getList_goodsClass() {
            return list_goodsClass;
        }

        public void setList_goodsClass(List<ListGoodsClassBean> list_goodsClass) {
            this.list_goodsClass = list_goodsClass;
        }

        public static class ListGoodsClassBean {
            private String classCode;
            private String classId;
            /**
             * classPicture is typed Object at the top level but String in ListGoodsClassTwoBean,
             * so code that reads both levels must cast or convert the top-level value, and a cast
             * to String throws ClassCastException if something else was stored.
             */
            private Object classPicture;
            private String className;
            /**
             * A top-level entry with no second level may hold null here rather than an empty list,
             * since nothing initialises the field; iterate only after a null check.
             */
            private List<ListGoodsClassTwoBean> list_goodsClass_two;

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

            public List<ListGoodsClassTwoBean> getList_goodsClass_two() {
                return list_goodsClass_two;
            }

            public void setList_goodsClass_two(List<ListGoodsClassTwoBean> list_goodsClass_two) {
                this.list_goodsClass_two = list_goodsClass_two;
            }

            /**
             * Second-level entry; it has no list of its own, so the tree stops at two levels.
             */
            public static class ListGoodsClassTwoBean {
                private String classCode;
                private String classId;
                private String classPicture;
                private String className;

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
            }
        }
    }
}
