package com.mireren.daxing.publish;

import android.content.Context;

import com.mireren.daxing.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

/** Test helper: puts the seeded member into the prefs as the login screen does. */
final class Member {
    private Member() {
    }

    static void login(String id) {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(c, "USER_ID", id);
        SPUtils.setPrefString(c, "BIT_AUTH", "0");
        SPUtils.setPrefString(c, "username", "测试用户");
    }
}
