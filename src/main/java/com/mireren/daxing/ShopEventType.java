/*
 * Holds one mutable shop number string, set when constructed and replaceable through its setter.
 */
package com.mireren.daxing;

public class ShopEventType {
    private String shopNum;

    public ShopEventType(String shopNum) {
        this.shopNum = shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getShopNum() {
        return shopNum;
    }
}
