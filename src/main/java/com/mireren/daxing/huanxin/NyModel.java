/*
 * Stores two chat settings, new-message sound and vibration, as booleans in the app preferences
 * through SPUtils. Each getter reads its own key and returns true when nothing has been written
 * yet, so both are on by default.
 */
package com.mireren.daxing.huanxin;

import android.content.Context;

import com.mireren.daxing.utils.SPUtils;

/**
 * 聊天的设置项（新消息声音、振动），保存在应用的偏好文件里
 */
public class NyModel {

    private static final String KEY_SETTING_MSG_SOUND = "setting_msg_sound";
    private static final String KEY_SETTING_MSG_VIBRATE = "setting_msg_vibrate";

    /**
     * Kept as the application context, so a model built from an Activity does not hold that
     * Activity.
     */
    private final Context context;

    public NyModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        SPUtils.setPrefBoolean(context, KEY_SETTING_MSG_SOUND, paramBoolean);
    }

    public boolean getSettingMsgSound() {
        return SPUtils.getPrefBoolean(context, KEY_SETTING_MSG_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {
        SPUtils.setPrefBoolean(context, KEY_SETTING_MSG_VIBRATE, paramBoolean);
    }

    public boolean getSettingMsgVibrate() {
        return SPUtils.getPrefBoolean(context, KEY_SETTING_MSG_VIBRATE, true);
    }
}
