/*
 * Holds one fee option as three strings: its name, amount and quantity limit. All three are
 * supplied together through the constructor, because there is no no-argument constructor, and each
 * can be replaced later through its setter.
 */
package com.mireren.daxing.moudel;

public class FeeOptionBean {

    private String feeName;     //费用名称
    /**
     * The amount and the limit are text, so no numeric validation or range check happens in this
     * class.
     */
    private String feeMoney;    //费用金额
    private String numLimit;   //数量上限


    public FeeOptionBean(String feeName, String feeMoney, String numLimit) {
        this.feeName = feeName;
        this.feeMoney = feeMoney;
        this.numLimit = numLimit;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(String numLimit) {
        this.numLimit = numLimit;
    }
}
