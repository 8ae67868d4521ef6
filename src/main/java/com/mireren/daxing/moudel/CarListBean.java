/*
 * Holds a vehicle-list response: a text error code and a list of entries, one per vehicle. Each
 * entry carries the owner id, a description, capacity, state flags and paging numbers. Unlike the
 * other beans shown, most entry values are primitives, so an unfilled entry reads 0 or 0.0 rather
 * than null. A missing value therefore cannot be told apart from a real zero. Neither class
 * implements Serializable, and the accessors only store and return values.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 车辆管理moudel
 */

public class CarListBean {

    private String errorCode;
    /**
     * Null until setData runs; the list is kept by reference.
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

    public static class DataBean {

        /**
         * Primitive ints default to 0, so an ID of 0 may mean the value was never set.
         */
        private int ID;
        private int int_type;
        private int Member_ID;
        private String Car_Brand;
        private String Car_style;
        private String Car_Color;
        private String Car_Number;
        /**
         * Both picture fields are typed Object, so the stored value may be of any class. Check it
         * with instanceof before casting, and expect null when unset.
         */
        private Object Car_pic_travel;
        private Object Car_pic_Drive;
        private int Number_People;
        /**
         * Plain doubles with no rounding or range checks, so negative or fractional values pass
         * through unchanged.
         */
        private double weight_Car;
        private double volume_Car;
        /**
         * The bit_ fields are ints rather than booleans, so any number can be stored, not just 0
         * or 1. Test them by comparing to a number.
         */
        private int bit_Default;

        private int bit_del;
        private int bit_state;
        /**
         * The only String among the status fields, so unlike its neighbours it reads null when
         * unset.
         */
        private String reject_Reason;
        /**
         * SN, RecordCount and PageCount repeat on each entry. Read them from an element, which
         * needs the list to be non-empty.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getCar_Brand() {
            return Car_Brand;
        }

        public void setCar_Brand(String Car_Brand) {
            this.Car_Brand = Car_Brand;
        }

        public String getCar_style() {
            return Car_style;
        }

        public void setCar_style(String Car_style) {
            this.Car_style = Car_style;
        }

        public String getCar_Color() {
            return Car_Color;
        }

        public void setCar_Color(String Car_Color) {
            this.Car_Color = Car_Color;
        }

        public String getCar_Number() {
            return Car_Number;
        }

        public void setCar_Number(String Car_Number) {
            this.Car_Number = Car_Number;
        }

        public Object getCar_pic_travel() {
            return Car_pic_travel;
        }

        public void setCar_pic_travel(Object Car_pic_travel) {
            this.Car_pic_travel = Car_pic_travel;
        }

        public Object getCar_pic_Drive() {
            return Car_pic_Drive;
        }

        public void setCar_pic_Drive(Object Car_pic_Drive) {
            this.Car_pic_Drive = Car_pic_Drive;
        }

        public int getNumber_People() {
            return Number_People;
        }

        public void setNumber_People(int Number_People) {
            this.Number_People = Number_People;
        }

        public double getWeight_Car() {
            return weight_Car;
        }

        public void setWeight_Car(double weight_Car) {
            this.weight_Car = weight_Car;
        }

        public double getVolume_Car() {
            return volume_Car;
        }

        public void setVolume_Car(double volume_Car) {
            this.volume_Car = volume_Car;
        }

        public int getBit_Default() {
            return bit_Default;
        }

        public void setBit_Default(int bit_Default) {
            this.bit_Default = bit_Default;
        }

        public int getBit_del() {
            return bit_del;
        }

        public void setBit_del(int bit_del) {
            this.bit_del = bit_del;
        }

        public int getBit_state() {
            return bit_state;
        }

        public void setBit_state(int bit_state) {
            this.bit_state = bit_state;
        }

        public String getReject_Reason() {
            return reject_Reason;
        }

        public void setReject_Reason(String reject_Reason) {
            this.reject_Reason = reject_Reason;
        }

        public int getSN() {
            return SN;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }
    }
}
