/*
 * Holds a reply with an errorCode and a flat list of catalogue entries, each with an ID, a
 * parent_ID, two name Strings and an icon String. Accessors only store and return values, so all
 * fields stay null until set.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 分类TAB
 */
public class ShopTabBean {

    private String errorCode;
    private List<Data> data;

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    /**
     * Stores the list reference as given, without copying.
     */
    public void setData(List<Data> data){
        this.data = data;
    }
    public List<Data> getData(){
        return this.data;
    }
    /**
     * Static nested class, so entries can be created without an outer ShopTabBean. parent_ID is
     * kept as a plain String, and no parent-child structure is built from it here.
     */
    public static class Data {

        private String ID;
        private String parent_ID;
        private String Catalog_Name;
        private String Catalog_EngListName;
        private String Catalog_Ico;
        public void setID(String ID) {
            this.ID = ID;
        }
        public String getID() {
            return ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }
        public String getParent_ID() {
            return parent_ID;
        }

        public void setCatalog_Name(String Catalog_Name) {
            this.Catalog_Name = Catalog_Name;
        }
        public String getCatalog_Name() {
            return Catalog_Name;
        }

        public void setCatalog_EngListName(String Catalog_EngListName) {
            this.Catalog_EngListName = Catalog_EngListName;
        }
        public String getCatalog_EngListName() {
            return Catalog_EngListName;
        }

        public void setCatalog_Ico(String Catalog_Ico) {
            this.Catalog_Ico = Catalog_Ico;
        }
        public String getCatalog_Ico() {
            return Catalog_Ico;
        }

    }
}
