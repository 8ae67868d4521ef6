/*
 * Video call screen: the voice call screen, with the avatar passed as "headimguel" (the key
 * CustomerDetailsActivity uses). There is no media here.
 */
package com.mireren.daxing.huanxin.ui;

public class VideoCallActivity extends VoiceCallActivity {

    @Override
    protected String headKey() {
        return "headimguel";
    }
}
