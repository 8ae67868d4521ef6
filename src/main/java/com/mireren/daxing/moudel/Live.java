/*
 * Holds a text error code and a list of DataBean records, each a flat set of string properties
 * with plain getters and setters. Both levels are Serializable, so a whole response can be written
 * out with Java serialization. Nothing is parsed or checked: values come back exactly as set, and
 * unset ones are null.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization walks the data list into each DataBean, so the runtime List object must itself be
 * serializable (ArrayList is), or writeObject fails with NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized earlier then fail to load with
 * InvalidClassException.
 */
public class Live implements Serializable {

    private String errorCode;
    /**
     * Null until setData runs. setData keeps the caller's list object, so later changes to it show
     * here and are included in any later serialization.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must stay Serializable on its own, since each element of data is written along with its
     * wrapper. Being static nested, it serializes without pulling in an outer Live instance.
     */
    public static class DataBean implements Serializable {

        private String ID;
        private String Account_ID;
        private String user_Group_ID;
        private String Member_ID;
        private String LVB_ID;
        private String Stream_ID;
        private String Name;
        private String description;
        private String maxusers;
        private String affiliations_count;
        /**
         * The push and pull values are separate strings, and nothing here links one to the other.
         */
        private String FileStream_Push;
        private String FileStream_Pull;
        private String Pic;
        private String Label;
        /**
         * Longitude and Latitude are text, so a caller needing numbers must parse each one. For
         * example, Double.parseDouble("39.9") gives 39.9, while null or "" throws, so check both
         * before use.
         */
        private String Longitude;
        private String Latitude;
        /**
         * int_share and the bit_ fields are strings too. A flag test must compare text, such as
         * "1".equals(getBit_onLine()), which yields false rather than throwing when the field is
         * null.
         */
        private String int_share;
        private String bit_onLine;
        private String bit_state;
        private String bit_del;
        private String bit_vod_save;
        private String headimgurl;
        private String MemberName;
        /**
         * SN, RecordCount and PageCount are stored on each element, so reading them needs a
         * non-empty list.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getLVB_ID() {
            return LVB_ID;
        }

        public void setLVB_ID(String LVB_ID) {
            this.LVB_ID = LVB_ID;
        }

        public String getStream_ID() {
            return Stream_ID;
        }

        public void setStream_ID(String Stream_ID) {
            this.Stream_ID = Stream_ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMaxusers() {
            return maxusers;
        }

        public void setMaxusers(String maxusers) {
            this.maxusers = maxusers;
        }

        public String getAffiliations_count() {
            return affiliations_count;
        }

        public void setAffiliations_count(String affiliations_count) {
            this.affiliations_count = affiliations_count;
        }

        public String getFileStream_Push() {
            return FileStream_Push;
        }

        public void setFileStream_Push(String FileStream_Push) {
            this.FileStream_Push = FileStream_Push;
        }

        public String getFileStream_Pull() {
            return FileStream_Pull;
        }

        public void setFileStream_Pull(String FileStream_Pull) {
            this.FileStream_Pull = FileStream_Pull;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getInt_share() {
            return int_share;
        }

        public void setInt_share(String int_share) {
            this.int_share = int_share;
        }

        public String getBit_onLine() {
            return bit_onLine;
        }

        public void setBit_onLine(String bit_onLine) {
            this.bit_onLine = bit_onLine;
        }

        public String getBit_state() {
            return bit_state;
        }

        public void setBit_state(String bit_state) {
            this.bit_state = bit_state;
        }

        public String getBit_del() {
            return bit_del;
        }

        public void setBit_del(String bit_del) {
            this.bit_del = bit_del;
        }

        public String getBit_vod_save() {
            return bit_vod_save;
        }

        public void setBit_vod_save(String bit_vod_save) {
            this.bit_vod_save = bit_vod_save;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }
    }
}
