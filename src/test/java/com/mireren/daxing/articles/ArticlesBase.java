package com.mireren.daxing.articles;

import android.content.Context;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** What the article tests share: a logged-in member as the login screen stores it, and articles put in the store. */
public abstract class ArticlesBase extends ServerTest {

    /** Stores the member as the login screen does (USER_ID, USER_ID + city, PARENT_ID: an original member is its own parent). */
    static void login(String memberId) {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(c, "USER_ID", memberId);
        SPUtils.setPrefString(c, "USER_ID1085", memberId);
        SPUtils.setPrefString(c, "PARENT_ID", memberId);
    }

    static Store store() {
        return server.store;
    }

    /** A published article of the city 1085 by member 1, as the publish screens create it (with its author's name), with extra fields. */
    static Map<String, Object> article(String title, Object... more) {
        Map<String, Object> a = Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "Member_ID", "1", "Title", title,
                "Channel_one", "2", "Channel_two", "", "int_type", "1", "bit_state", "1", "PicUrl", "", "url", "",
                "Description", "<p>" + title + "</p>", "otherParameter", "", "pubDate", "2026/12/01 10:00:00", "int_Praise", "0", "int_Comments", "0",
                "int_Favorite", "0", "int_Share", "0", "int_hist", "0");
        a.putAll(Store.obj(more));
        Map<String, Object> author = server.store.byId("members", a.get("Member_ID"));
        a.putIfAbsent("Name", Store.str(author, "NickName").isEmpty() ? Store.str(author, "RealName") : Store.str(author, "NickName"));
        a.putIfAbsent("headimgurl", "");
        return server.store.insert("articles", a);
    }

    /** A member as the registration creates it (when the test needs one besides the seeded member 1). */
    static Map<String, Object> member(String id, String name) {
        Map<String, Object> m = server.store.byId("members", id);
        return m != null ? m : server.store.insert("members", Store.obj("ID", id, "user_Group_ID", "1085", "Account_ID", "7635",
                "Mobile", "1380000" + id, "PassWord", "123456", "RealName", name, "NickName", name, "headimgurl", ""));
    }
}
