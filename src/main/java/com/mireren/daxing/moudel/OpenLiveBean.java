/*
 * Holds a text errorCode and a single DataBean record, with plain getters and setters and no logic
 * of its own. Nothing is checked or converted on the way in: each setter stores its argument as
 * given, and each getter returns that same value or reference. No call order is enforced, and
 * getData stays null until setData runs. In DataBean, primitive fields start at 0, 0.0 or false
 * and reference fields start at null, so an unset number cannot be told apart from a real zero.
 */
package com.mireren.daxing.moudel;

public class OpenLiveBean {

    /**
     * Kept as a String, so any check against a code value is a text comparison; null here means
     * setErrorCode was never called or was passed null.
     */
    private String errorCode;

    /**
     * A single record rather than a list, unlike the other result holders in this package; it is
     * null until setData runs, so callers must check it before reading any DataBean field.
     */
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by everything else
     * holding this OpenLiveBean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the record outright; null is accepted and makes later getData calls return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an OpenLiveBean instance, e.g. new
     * OpenLiveBean.DataBean(). Field names keep their mixed capitals and underscores, and
     * reflection sees the exact identifier, so renaming a field or accessor changes the property
     * name that any name-based mapper would use.
     */
    public static class DataBean {
        /**
         * Identifier fields such as Account_ID, Channel_ID, ID and Member_ID are int, so a missing
         * value reads as 0 and a value beyond the int range cannot be held.
         */
        private int Account_ID;
        /**
         * Fields typed Object, such as Address, carry no type promise: whatever object was set
         * comes back unchanged, so callers must test with instanceof before casting, because a
         * wrong cast throws ClassCastException.
         */
        private Object Address;
        private int AddressMapType;
        /**
         * Address_X and Address_Y are int while Latitude and Longitude further down are double, so
         * values cannot move between the two pairs without conversion; casting a double to int
         * drops the fraction, e.g. 116.4 becomes 116.
         */
        private int Address_X;
        private int Address_Y;
        private Object Article_Abstract;
        private Object Channel_Arr;
        private int Channel_ID;
        private int Channel_ID_Parent;
        private Object Channel_one;
        private Object Channel_two;
        private Object Costs;
        /**
         * Text fields default to null, not to an empty string, so callers that display or compare
         * them need a null check.
         */
        private String Description;
        private Object Event;
        private int ID;
        private int Int_hist;
        private Object KeyWord;
        private String Lable;
        private double Latitude;
        private double Longitude;
        private String MachineVersion;
        private int MapType;
        private Object Member_Address;
        private int Member_ID;
        private Object Member_Name;
        private Object Member_Tel;
        /**
         * PicArr is a single String while PicArr_Text is an Object; nothing here splits PicArr
         * into parts or keeps pic_count in step with it.
         */
        private String PicArr;
        private Object PicArr_Text;
        private String PicUrl;
        private String Title;
        private Object Url;
        private Object Url_app;
        private Object Url_caiji;
        /**
         * Vod_ID is a String although ID is an int, so the two cannot be compared directly;
         * comparing needs Integer.toString(ID) or a parse of Vod_ID, and parsing fails on null or
         * non-numeric text.
         */
        private String Vod_ID;
        private String Vod_Resoures;
        /**
         * The bit_ flags are primitive booleans that start false, so an unset flag reads the same
         * as an explicit false.
         */
        private boolean bit_Command;
        private boolean bit_Share;
        private boolean bit_Top;
        private boolean bit_close;
        private boolean bit_create_group;
        private boolean bit_pub;
        private boolean bit_share_sales;
        private boolean bit_show_pic;
        private boolean bit_state;
        private boolean bit_subscribe;
        /**
         * The date-like fields createData, pubDate, pubDate_AD_begin and pubDate_AD_last are
         * Object, so no date parsing happens here and nothing checks that begin comes before last.
         */
        private Object createData;
        private int int_OrderID;
        private int int_Praise;
        private int int_type;
        private int int_user_area_ID;
        private String otherParameter;
        private int pic_count;
        private Object pubDate;
        private Object pubDate_AD_begin;
        private Object pubDate_AD_last;
        /**
         * user_Group_ID is an int here but a String in OrderDetailBean.Data, so moving it between
         * the two classes needs a conversion.
         */
        private int user_Group_ID;
        private String vodUrl;
        private boolean vote_bit_Registered;
        /**
         * vote_count and vote_count_member are separate ints; nothing here keeps one within the
         * other or guards against overflow when a caller adds to them.
         */
        private int vote_count;
        private int vote_count_member;
        private int vote_type;

        /**
         * Each accessor below reads or writes exactly one field with no side effects, so call
         * order among them does not matter and a set followed by a get returns the same value.
         */
        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        /**
         * Returns the Object as stored, or null if nothing was set.
         */
        public Object getAddress() {
            return Address;
        }

        public void setAddress(Object Address) {
            this.Address = Address;
        }

        public int getAddressMapType() {
            return AddressMapType;
        }

        public void setAddressMapType(int AddressMapType) {
            this.AddressMapType = AddressMapType;
        }

        public int getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(int Address_X) {
            this.Address_X = Address_X;
        }

        public int getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(int Address_Y) {
            this.Address_Y = Address_Y;
        }

        public Object getArticle_Abstract() {
            return Article_Abstract;
        }

        public void setArticle_Abstract(Object Article_Abstract) {
            this.Article_Abstract = Article_Abstract;
        }

        public Object getChannel_Arr() {
            return Channel_Arr;
        }

        public void setChannel_Arr(Object Channel_Arr) {
            this.Channel_Arr = Channel_Arr;
        }

        public int getChannel_ID() {
            return Channel_ID;
        }

        public void setChannel_ID(int Channel_ID) {
            this.Channel_ID = Channel_ID;
        }

        public int getChannel_ID_Parent() {
            return Channel_ID_Parent;
        }

        public void setChannel_ID_Parent(int Channel_ID_Parent) {
            this.Channel_ID_Parent = Channel_ID_Parent;
        }

        public Object getChannel_one() {
            return Channel_one;
        }

        public void setChannel_one(Object Channel_one) {
            this.Channel_one = Channel_one;
        }

        public Object getChannel_two() {
            return Channel_two;
        }

        public void setChannel_two(Object Channel_two) {
            this.Channel_two = Channel_two;
        }

        public Object getCosts() {
            return Costs;
        }

        public void setCosts(Object Costs) {
            this.Costs = Costs;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public Object getEvent() {
            return Event;
        }

        public void setEvent(Object Event) {
            this.Event = Event;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getInt_hist() {
            return Int_hist;
        }

        public void setInt_hist(int Int_hist) {
            this.Int_hist = Int_hist;
        }

        public Object getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(Object KeyWord) {
            this.KeyWord = KeyWord;
        }

        public String getLable() {
            return Lable;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        /**
         * Returns 0.0 when never set, which is also a valid coordinate, so the value alone does
         * not show whether a position was provided.
         */
        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public String getMachineVersion() {
            return MachineVersion;
        }

        public void setMachineVersion(String MachineVersion) {
            this.MachineVersion = MachineVersion;
        }

        public int getMapType() {
            return MapType;
        }

        public void setMapType(int MapType) {
            this.MapType = MapType;
        }

        public Object getMember_Address() {
            return Member_Address;
        }

        public void setMember_Address(Object Member_Address) {
            this.Member_Address = Member_Address;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public Object getMember_Name() {
            return Member_Name;
        }

        public void setMember_Name(Object Member_Name) {
            this.Member_Name = Member_Name;
        }

        public Object getMember_Tel() {
            return Member_Tel;
        }

        public void setMember_Tel(Object Member_Tel) {
            this.Member_Tel = Member_Tel;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public Object getPicArr_Text() {
            return PicArr_Text;
        }

        public void setPicArr_Text(Object PicArr_Text) {
            this.PicArr_Text = PicArr_Text;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public Object getUrl() {
            return Url;
        }

        public void setUrl(Object Url) {
            this.Url = Url;
        }

        public Object getUrl_app() {
            return Url_app;
        }

        public void setUrl_app(Object Url_app) {
            this.Url_app = Url_app;
        }

        public Object getUrl_caiji() {
            return Url_caiji;
        }

        public void setUrl_caiji(Object Url_caiji) {
            this.Url_caiji = Url_caiji;
        }

        public String getVod_ID() {
            return Vod_ID;
        }

        public void setVod_ID(String Vod_ID) {
            this.Vod_ID = Vod_ID;
        }

        public String getVod_Resoures() {
            return Vod_Resoures;
        }

        public void setVod_Resoures(String Vod_Resoures) {
            this.Vod_Resoures = Vod_Resoures;
        }

        /**
         * Boolean accessors use the is prefix rather than get, which the JavaBeans naming pattern
         * recognises as the read method for a boolean property.
         */
        public boolean isBit_Command() {
            return bit_Command;
        }

        public void setBit_Command(boolean bit_Command) {
            this.bit_Command = bit_Command;
        }

        public boolean isBit_Share() {
            return bit_Share;
        }

        public void setBit_Share(boolean bit_Share) {
            this.bit_Share = bit_Share;
        }

        public boolean isBit_Top() {
            return bit_Top;
        }

        public void setBit_Top(boolean bit_Top) {
            this.bit_Top = bit_Top;
        }

        public boolean isBit_close() {
            return bit_close;
        }

        public void setBit_close(boolean bit_close) {
            this.bit_close = bit_close;
        }

        public boolean isBit_create_group() {
            return bit_create_group;
        }

        public void setBit_create_group(boolean bit_create_group) {
            this.bit_create_group = bit_create_group;
        }

        public boolean isBit_pub() {
            return bit_pub;
        }

        public void setBit_pub(boolean bit_pub) {
            this.bit_pub = bit_pub;
        }

        public boolean isBit_share_sales() {
            return bit_share_sales;
        }

        public void setBit_share_sales(boolean bit_share_sales) {
            this.bit_share_sales = bit_share_sales;
        }

        public boolean isBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(boolean bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        public boolean isBit_state() {
            return bit_state;
        }

        public void setBit_state(boolean bit_state) {
            this.bit_state = bit_state;
        }

        public boolean isBit_subscribe() {
            return bit_subscribe;
        }

        public void setBit_subscribe(boolean bit_subscribe) {
            this.bit_subscribe = bit_subscribe;
        }

        public Object getCreateData() {
            return createData;
        }

        public void setCreateData(Object createData) {
            this.createData = createData;
        }

        public int getInt_OrderID() {
            return int_OrderID;
        }

        public void setInt_OrderID(int int_OrderID) {
            this.int_OrderID = int_OrderID;
        }

        public int getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(int int_Praise) {
            this.int_Praise = int_Praise;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_user_area_ID() {
            return int_user_area_ID;
        }

        public void setInt_user_area_ID(int int_user_area_ID) {
            this.int_user_area_ID = int_user_area_ID;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        /**
         * Returns the stored count only; it is not derived from PicArr.
         */
        public int getPic_count() {
            return pic_count;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        /**
         * Returns the date field as whatever object was set, with no formatting.
         */
        public Object getPubDate() {
            return pubDate;
        }

        public void setPubDate(Object pubDate) {
            this.pubDate = pubDate;
        }

        public Object getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_begin(Object pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        public Object getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setPubDate_AD_last(Object pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public boolean isVote_bit_Registered() {
            return vote_bit_Registered;
        }

        public void setVote_bit_Registered(boolean vote_bit_Registered) {
            this.vote_bit_Registered = vote_bit_Registered;
        }

        public int getVote_count() {
            return vote_count;
        }

        public void setVote_count(int vote_count) {
            this.vote_count = vote_count;
        }

        public int getVote_count_member() {
            return vote_count_member;
        }

        public void setVote_count_member(int vote_count_member) {
            this.vote_count_member = vote_count_member;
        }

        public int getVote_type() {
            return vote_type;
        }

        public void setVote_type(int vote_type) {
            this.vote_type = vote_type;
        }
    }
}
