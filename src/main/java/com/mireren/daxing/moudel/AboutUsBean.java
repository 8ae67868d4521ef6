/*
 * Holds one about-us channel entry: an id, Chinese and English channel names, a detail page
 * address and an icon address. Each is a plain string with a getter and setter.
 */
package com.mireren.daxing.moudel;

/*
      获取关于我们
 */
public class AboutUsBean {
//    关于我们

    /**
     * ID : 6a4a20181102021926499183
     * Channel_Name : 大兴概况
     * Channel_Name_English : dxgk
     * Url : 详情页地址
     */

    private String ID;
    private String Channel_Name;
    private String Channel_Name_English;
    private String Url;

    private String Channel_icon;

    public AboutUsBean() {
    }

    /**
     * This constructor sets the first four fields only; Channel_icon stays null until
     * setChannel_icon is called.
     */
    public AboutUsBean(String ID, String channel_Name, String channel_Name_English, String url) {
        this.ID = ID;
        // Fields are assigned without this. because the lowercase parameter names differ from the
        // capitalised field names; the same holds in the setters below.
        Channel_Name = channel_Name;
        Channel_Name_English = channel_Name_English;
        Url = url;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getChannel_Name() {
        return Channel_Name;
    }

    public void setChannel_Name(String channel_Name) {
        Channel_Name = channel_Name;
    }

    public String getChannel_Name_English() {
        return Channel_Name_English;
    }

    public void setChannel_Name_English(String channel_Name_English) {
        Channel_Name_English = channel_Name_English;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getChannel_icon() {
        return Channel_icon;
    }

    public void setChannel_icon(String channel_icon) {
        Channel_icon = channel_icon;
    }
}
