/*
 * Checks the phone-and-password login screen against the server's member records, the chat login
 * that follows for a sub-account, and the third-party login button. The @Before sets up the main
 * screen, then opens the login screen; submit fills both fields and taps the login button. Success
 * is read from the "USER_ID" preference and the activity started next; failure from the latest
 * toast, an empty preference and a screen left open.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The login screen against the server's members; third-party sign-in through the Umeng stand-in. */
public class LoginTest extends AccountTest {
    private NewLoginActivity login;

    @Before
    public void openLogin() {
        // The main screen is set up before the login screen, and the result is not kept.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        login = Robolectric.buildActivity(NewLoginActivity.class, new Intent(app(), NewLoginActivity.class)).setup().get();
    }

    private void submit(String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_userphone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
        login.findViewById(R.id.btn_newlogin).performClick();
    }

    @Test
    public void passwordLoginStoresTheMemberAndOpensTheMainScreen() throws Exception {
        // MOBILE and PASSWORD belong to member "1", as the assertion below on USER_ID shows.
        submit(MOBILE, PASSWORD);
        waitFor(() -> !SPUtils.getPrefString(login, "USER_ID", "").isEmpty());
        assertEquals("1", SPUtils.getPrefString(login, "USER_ID", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is asked to open with "current" set to 4.
        assertEquals(4, next.getIntExtra("current", 0));
        assertTrue(login.isFinishing());
    }

    /** A member under a parent account, without a chat password yet, is registered for chat and logs in to it as itself. */
    @Test
    public void memberWithoutChatPasswordLogsIntoChatAsItself() throws Exception {
        // A new member with the default password "654321" that submit uses below.
        Map<String, Object> m = add("13900000031", "子账号");
        // Giving it a parent account makes it a sub-account of member "1".
        m.put("Member_ID_Parent", "1");
        submit("13900000031", "654321");
        // The chat client's current user must be the member's own ID, not its parent's.
        waitFor(() -> Store.str(m, "ID").equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        submit(MOBILE, "wrong");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No USER_ID was saved, so nobody is logged in.
        assertEquals("", SPUtils.getPrefString(login, "USER_ID", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginSignsNobodyIn() throws Exception {
        View wx = login.findViewById(R.id.iv_wxlogin_login);
        // The third-party button can appear after setup, so the test waits before clicking it.
        waitFor(() -> wx.getVisibility() == View.VISIBLE);
        wx.performClick();
        waitFor(() -> "请安装微信应用程序".equals(ShadowToast.getTextOfLatestToast()));
        // The click only shows the toast: no USER_ID is saved and the screen stays open.
        assertEquals("", SPUtils.getPrefString(login, "USER_ID", ""));
        assertFalse(login.isFinishing());
    }
}
