/*
 * Callback contract whose single method, clearHistory, implementers must supply.
 */
package com.mireren.daxing.huanxin.inter;

public interface DiaoYong {
    public void clearHistory();
}
