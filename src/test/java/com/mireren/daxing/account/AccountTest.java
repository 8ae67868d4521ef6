package com.mireren.daxing.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The seeded member (13800000000 / 123456), and the prefs that the login screen leaves for a logged-in member. */
public abstract class AccountTest extends ServerTest {
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "123456";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the member as the login screen does (USER_ID and the fields beside it). */
    static void logIn(String id) {
        Map<String, Object> m = record(id);
        SPUtils.setPrefString(app(), "USER_ID", id);
        SPUtils.setPrefString(app(), "IMPassword", Store.str(m, "IM_PassWord"));
        SPUtils.setPrefString(app(), "BIT_AUTH", Store.str(m, "bit_auth"));
        SPUtils.setPrefString(app(), "username", Store.str(m, "NickName"));
    }

    /** The next screen that the app opens (skipping requests to the system, such as permission requests), waiting for it. */
    static Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf((Application) app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    static Map<String, Object> record(String id) {
        return server.store.byId("members", id);
    }

    /** A further member of the city, as registering would have made it. */
    static Map<String, Object> add(String mobile, String nick) {
        return server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "Mobile", mobile,
                "PassWord", "654321", "NickName", nick, "RealName", "", "sex", "0", "headimgurl", "", "Job_business", "", "bit_auth", "0"));
    }
}
