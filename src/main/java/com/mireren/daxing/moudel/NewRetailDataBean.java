/*
 * Groups four independent lists of records, for channels, articles, functions and adverts, each
 * with its own static nested type. Unlike the other beans, it has no error-code field. Every
 * accessor stores or returns one field without copying or checking, so each list is null until its
 * setter runs, and callers share the list objects they pass in.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class NewRetailDataBean {

    /**
     * ChannleData is spelled as it stands, matching ChannleDataBean and the getChannleData and
     * setChannleData accessors.
     */
    private List<ChannleDataBean> ChannleData;
    private List<ArticleDataBean> ArticleData;
    private List<FunctionDataBean> FunctionData;
    private List<AdvertDataBean> AdvertData;

    public List<ChannleDataBean> getChannleData() {
        return ChannleData;
    }

    public void setChannleData(List<ChannleDataBean> ChannleData) {
        this.ChannleData = ChannleData;
    }

    public List<ArticleDataBean> getArticleData() {
        return ArticleData;
    }

    public void setArticleData(List<ArticleDataBean> ArticleData) {
        this.ArticleData = ArticleData;
    }

    public List<FunctionDataBean> getFunctionData() {
        return FunctionData;
    }

    public void setFunctionData(List<FunctionDataBean> FunctionData) {
        this.FunctionData = FunctionData;
    }

    public List<AdvertDataBean> getAdvertData() {
        return AdvertData;
    }

    public void setAdvertData(List<AdvertDataBean> AdvertData) {
        this.AdvertData = AdvertData;
    }

    /**
     * ChannleDataBean has the same five text fields as FunctionDataBean plus a String ID, but the
     * two types share no supertype. Moving data between them has to be done field by field.
     */
    public static class ChannleDataBean {

        private String ID;
        private String Channel_Name;
        private String Channel_Name_mobile;
        private String Channel_Name_English;
        private String Channel_icon;
        private String URL_GoTo;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_Name_mobile() {
            return Channel_Name_mobile;
        }

        public void setChannel_Name_mobile(String Channel_Name_mobile) {
            this.Channel_Name_mobile = Channel_Name_mobile;
        }

        public String getChannel_Name_English() {
            return Channel_Name_English;
        }

        public void setChannel_Name_English(String Channel_Name_English) {
            this.Channel_Name_English = Channel_Name_English;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }
    }

    public static class ArticleDataBean {

        /**
         * Here ID is an int defaulting to 0, while ChannleDataBean keeps its ID as a String, so
         * ids from the two lists cannot be compared directly.
         */
        private int ID;
        private String title;
        /**
         * int_hist reads as 0 when never set, the same as an explicit 0.
         */
        private int int_hist;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }
    }

    /**
     * FunctionDataBean has no ID field, so records in this list can only be told apart by their
     * text fields.
     */
    public static class FunctionDataBean {

        private String Channel_Name;
        private String Channel_Name_mobile;
        private String Channel_Name_English;
        private String Channel_icon;
        private String URL_GoTo;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_Name_mobile() {
            return Channel_Name_mobile;
        }

        public void setChannel_Name_mobile(String Channel_Name_mobile) {
            this.Channel_Name_mobile = Channel_Name_mobile;
        }

        public String getChannel_Name_English() {
            return Channel_Name_English;
        }

        public void setChannel_Name_English(String Channel_Name_English) {
            this.Channel_Name_English = Channel_Name_English;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }
    }

    /**
     * The fields are declared as title, PicUrl, Url_app, int_hist, but the accessors below handle
     * int_hist before PicUrl. This ordering has no effect on behaviour.
     */
    public static class AdvertDataBean {

        private int ID;
        private String title;
        private String PicUrl;
        /**
         * Url_app is stored as given, with no check that it is well-formed.
         */
        private String Url_app;
        private int int_hist;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getUrl_app() {
            return Url_app;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }
    }
}
