/*
 * Holds a reply with an errorCode and two independent lists, all as Strings. data1 holds ID, image
 * and link triples. data2 holds entries with a parent_ID, several name variants, an icon and a
 * target URL. Nothing ties the two lists together or checks them, and each accessor only stores or
 * returns its field.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 轮播/图标
 */
public class ShopHomeBean {

    private String errorCode;
    private List<Data2> data2;
    private List<Data1> data1;

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public void setData1(List<Data1> data1){
        this.data1 = data1;
    }
    public List<Data1> getData1(){
        return this.data1;
    }
    /**
     * Stores the list reference as passed, without copying, so the caller and this bean share the
     * same list.
     */
    public void setData2(List<Data2> data2){
        this.data2 = data2;
    }
    public List<Data2> getData2(){
        return this.data2;
    }
    /**
     * Non-static inner class: each Data1 instance is bound to an enclosing ShopHomeBean, so
     * outside code must create it through an existing outer instance, as in outer.new Data1().
     */
    public class Data1 {
        private String ID;
        private String imgurl;
        private String linkurl;
        public void setID(String ID) {
            this.ID = ID;
        }
        public String getID() {
            return ID;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
        public String getImgurl() {
            return imgurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
        public String getLinkurl() {
            return linkurl;
        }
    }


    /**
     * Also a non-static inner class with the same construction rule as Data1. parent_ID is stored
     * as given, and this class does not link entries to each other through ID and parent_ID.
     */
    public class Data2 {
        private String ID;
        private String parent_ID;
        private String Channel_Name;
        private String Channel_Name_mobile;
        private String Channel_Name_English;
        private String Channel_icon;
        private String URL_GoTo;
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

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }
        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name_mobile(String Channel_Name_mobile) {
            this.Channel_Name_mobile = Channel_Name_mobile;
        }
        public String getChannel_Name_mobile() {
            return Channel_Name_mobile;
        }

        public void setChannel_Name_English(String Channel_Name_English) {
            this.Channel_Name_English = Channel_Name_English;
        }
        public String getChannel_Name_English() {
            return Channel_Name_English;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }
        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }
        public String getURL_GoTo() {
            return URL_GoTo;
        }

    }
}
