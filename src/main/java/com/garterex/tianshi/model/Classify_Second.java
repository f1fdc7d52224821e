/*
 * Another two-level category structure in which ids are ints instead of Strings and the second
 * level is named classTwo; top-level entries have classId, className and the classTwo list, while
 * ClassTwoBean adds classPicture. The infocode and InfoBean wrapper works as in the other holders:
 * plain fields with getters and setters and no checks.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class Classify_Second {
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

            /**
             * classId is a primitive int, so an entry whose id was never set reads 0, which cannot
             * be told apart from a real id of 0.
             */
            private int classId;

            private String className;

            private List<ClassTwoBean> classTwo;

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public List<ClassTwoBean> getClassTwo() {
                return classTwo;
            }

            public void setClassTwo(List<ClassTwoBean> classTwo) {
                this.classTwo = classTwo;
            }

            public static class ClassTwoBean {
                /**
                 * Same int rule as the top-level classId; top-level and classTwo ids are separate
                 * fields and nothing here checks them for clashes.
                 */
                private int classId;

                private String classPicture;

                private String className;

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
            }
        }
    }
}
