/*
 * Holds the same error code and three summary String fields as ShopCarListBean, but its data is a
 * single String instead of a list of groups, so no nested types are involved.
 */
package com.mireren.daxing.moudel;

public class ShopCarSelectBean {

    private String errorCode;
    private String 合计数量;
    private String 合计金额;
    private String 合计运费;
    /**
     * A plain String: whatever structure its text has is left unparsed here.
     */
    private String data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String get合计数量() {
        return 合计数量;
    }

    public void set合计数量(String 合计数量) {
        this.合计数量 = 合计数量;
    }

    public String get合计金额() {
        return 合计金额;
    }

    public void set合计金额(String 合计金额) {
        this.合计金额 = 合计金额;
    }

    public String get合计运费() {
        return 合计运费;
    }

    public void set合计运费(String 合计运费) {
        this.合计运费 = 合计运费;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
