package com.mireren.daxing.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.huanxin.MyHelper;
import com.mireren.daxing.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.Store;

/** Base of the chat tests: members puts them in the server's store and logs one in as the login screen does. */
abstract class Members extends ServerTest {
    /** A member of the test city, as registration would have stored it; returns its id. */
    static String add(String name) {
        Map<String, Object> m = server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635",
                "Mobile", "139" + System.nanoTime() % 100000000, "PassWord", "123456", "RealName", name, "NickName", name, "headimgurl", ""));
        return Store.str(m, "ID");
    }

    /** follower follows followed (as AddAttention stores it). */
    static void follow(String follower, String followed) {
        server.store.insert("attentions", Store.obj("Member_ID", follower, "Member_ID_Friend", followed));
    }

    /** Stores the member as the login screen does and signs it in to the chat service, after signing out whoever
     *  was signed in before (as the main screen's logout does), so no earlier member's conversations are left. */
    static void login(String id, String name) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(app, "USER_ID", id);
        SPUtils.setPrefString(app, "username", name);
        MyHelper.getInstance().logout(false, null);
        EMClient.getInstance().login(id, "pw", null);
    }

    /** A group of owner with members, as MyGroupBuildActivity's AddChatGroup creates it; returns its group id. */
    static String group(String owner, String name, String... members) {
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("Post_Member_ID", owner);
        p.put("Member_ID_Arr", owner + ";" + String.join(";", members));
        p.put("ChatName", name);
        p.put("user_Group_ID", "1085");
        p.put("Account_ID", "7635");
        Object answer = new standin.IMHandler(server.store).AddChatGroup(p);
        return (String) ((Map<?, ?>) answer).get("data");
    }
}
