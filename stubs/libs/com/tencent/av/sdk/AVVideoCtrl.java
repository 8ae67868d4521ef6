// Stand-in for Tencent AV SDK's AVVideoCtrl: the beauty level of a call's camera (kept; no video is made).
package com.tencent.av.sdk;

public class AVVideoCtrl {
    private float beautyParam;

    public int inputBeautyParam(float value) {
        beautyParam = value;
        return 0;
    }

    public float getBeautyParam() {
        return beautyParam;
    }
}
