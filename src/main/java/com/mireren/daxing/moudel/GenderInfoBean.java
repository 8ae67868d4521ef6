package com.mireren.daxing.moudel;

/**
 * One row of the gender picker: the code sent to the server, the shown text, and whether the row
 * is checked.
 */
public class GenderInfoBean {
    private int id;
    private String gender;
    private boolean flag;

    public GenderInfoBean(int id, String gender, boolean flag) {
        this.id = id;
        this.gender = gender;
        this.flag = flag;
    }

    public String getGender() {
        return gender;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
