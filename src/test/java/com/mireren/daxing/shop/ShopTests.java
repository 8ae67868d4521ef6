package com.mireren.daxing.shop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireren.daxing.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;

/** What the shop tests share: logging a member in as the login screen stores it, and reading a screen's texts. */
final class ShopTests {
    private ShopTests() {
    }

    /** Stores the member as the login screen does (USER_ID, and USER_ID of the city). */
    static void login(String memberId) {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(c, "USER_ID", memberId);
        SPUtils.setPrefString(c, "USER_ID1085", memberId);
        SPUtils.setPrefString(c, "PARENT_ID", memberId);
    }

    /** The texts of the visible TextViews under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Lets a frame pass (layout of lists whose adapters were just set), then tells whether the screen shows the text. */
    static boolean shows(Activity a, String text) {
        frame();
        return texts(a).contains(text);
    }

    /** Lets 50 ms of the main looper's clock pass, so that posted layout and frame callbacks run. */
    static void frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The view with the id under the screen after a frame, or null. */
    static View find(Activity a, int id) {
        frame();
        return a.findViewById(id);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A second member (a buyer who runs no shop), put in as registration would have. */
    static String buyer(Store store) {
        for (Map<String, Object> m : store.table("members")) {
            if ("13900000001".equals(Store.str(m, "Mobile"))) return Store.str(m, "ID");
        }
        return Store.str(store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "Mobile", "13900000001",
                "PassWord", "123456", "RealName", "买家", "NickName", "买家", "headimgurl", "", "bit_auth", "0")), "ID");
    }
}
