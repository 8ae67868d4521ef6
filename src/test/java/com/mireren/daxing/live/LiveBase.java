package com.mireren.daxing.live;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Base of the live tests: members in the server's store, logged in as the login screen does; a tap on a list row. */
abstract class LiveBase extends ServerTest {

    static String member(String name) {
        return Store.str(server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635",
                "Mobile", "137" + System.nanoTime() % 100000000, "PassWord", "123456", "RealName", name, "NickName", name, "headimgurl", "")), "ID");
    }

    static void login(String id, String name) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(app, "USER_ID", id);
        SPUtils.setPrefString(app, "username", name);
    }

    /** A live room of the member, as LiveActivity's ChatRoomCreate opens it; returns the room record. */
    static Map<String, Object> room(String memberId, String name) {
        Map<String, String> p = new HashMap<>();
        p.put("Member_ID", memberId);
        p.put("Chatname", name);
        p.put("Chatdesc", name + "的直播");
        p.put("user_Group_ID", "1085");
        p.put("Account_ID", "7635");
        post("IMChatHandle/LvbHandle.ashx", "ChatRoomCreate", p);
        return server.store.where("lives", r -> memberId.equals(r.get("Member_ID"))).get(0);
    }

    /** Posts an OP to the stand-in server as the app's form posts do; returns the answer's text. */
    static String post(String path, String op, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder("OP=" + op);
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Taps the middle of target, a view inside a row of the list, as a finger would. */
    static void tap(RecyclerView rv, View target) {
        int[] at = new int[2], list = new int[2];
        target.getLocationOnScreen(at);
        rv.getLocationOnScreen(list);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            e.offsetLocation(-list[0], -list[1]);
            rv.dispatchTouchEvent(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
