/*
 * Checks binding an unbound third-party account to a phone number and the screen listing bound
 * accounts. The @Before sets up the login screen and inserts a threeparts record with Member_ID
 * "0", meaning no member yet. extras builds the intent each bind screen gets: that record's ID,
 * type, Login_ID, nickname and head image. A new number goes through a confirm dialog and a sent
 * code; a registered one goes to the old-number screen and its password. A bind is proven by the
 * record's Member_ID and the saved USER_ID.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ZhangHaoBindActivity;
import com.mireren.daxing.activity.loginactivity.BindNewPhoneActivity;
import com.mireren.daxing.activity.loginactivity.BindOldPhoneActivity;
import com.mireren.daxing.activity.loginactivity.BindPhoneActivity;
import com.mireren.daxing.activity.loginactivity.ConfigPhoneActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Binding a third-party account to a phone number (new or registered), and the bound-accounts screen. */
public class PhoneBindTest extends AccountTest {
    /**
     * The third-party record; binding writes the member's ID into its Member_ID and unbinding
     * removes it.
     */
    private Map<String, Object> wx;

    /** The unbound WeChat account that ThreePartLogin would have recorded; the login screen (left open) hands its extras on. */
    @Before
    public void unboundAccount() {
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        // Login_ID carries nanoTime so each run's account is new; Member_ID "0" marks it unbound.
        wx = server.store.insert("threeparts", Store.obj("user_Group_ID", "1085", "Member_ID", "0", "Login_ID", "wx-" + System.nanoTime(),
                "int_type", "2", "NickName", "微信用户", "headimgurl", "", "pubDate_create", "2024/01/01 10:00:00"));
    }

    private Intent extras(Class<? extends Activity> screen) {
        // The same extras are given to each bind screen, naming the record to bind.
        return new Intent(app(), screen).putExtra("id", Store.str(wx, "ID")).putExtra("int_type", "2")
                .putExtra("Login_ID", Store.str(wx, "Login_ID")).putExtra("NickName", "微信用户").putExtra("headimgurl", "");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** ConfigPhone checks the number; for a new one it asks for a code, then the bind screen makes the member with it. */
    @Test
    public void newNumberIsBoundWithTheSentCode() throws Exception {
        ConfigPhoneActivity config = Robolectric.buildActivity(ConfigPhoneActivity.class, extras(ConfigPhoneActivity.class)).setup().get();
        type(config, R.id.et_username, "13900000020");
        config.findViewById(R.id.tv_next).performClick();
        // For an unregistered number a dialog appears; its OK button leads on to
        // BindNewPhoneActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent next = nextScreen();
        assertEquals(BindNewPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The test reads the code the server stored for the number, exactly as a user would type
        // it from the message.
        String code = Store.str(server.store.where("codes", c -> Store.str(c, "Mobile").equals("13900000020")).get(0), "Code");

        BindNewPhoneActivity bind = Robolectric.buildActivity(BindNewPhoneActivity.class, next).setup().get();
        type(bind, R.id.et_yzm, code);
        type(bind, R.id.et_password, "abcd12");
        bind.findViewById(R.id.tv_register).performClick();
        // A non-empty USER_ID shows the new member was created and logged in.
        waitFor(() -> !SPUtils.getPrefString(app(), "USER_ID", "").isEmpty());
        Map<String, Object> m = server.store.where("members", x -> Store.str(x, "Mobile").equals("13900000020")).get(0);
        assertEquals(Store.str(m, "ID"), SPUtils.getPrefString(app(), "USER_ID", ""));
        // The third-party record now points at that new member.
        assertEquals(Store.str(m, "ID"), Store.str(wx, "Member_ID"));
    }

    /** A registered number goes to the old-number screen, where its password binds the account. */
    @Test
    public void registeredNumberIsBoundWithItsPassword() throws Exception {
        ConfigPhoneActivity config = Robolectric.buildActivity(ConfigPhoneActivity.class, extras(ConfigPhoneActivity.class)).setup().get();
        type(config, R.id.et_username, MOBILE);
        config.findViewById(R.id.tv_next).performClick();
        // For a registered number no dialog shows; the next screen started is the old-number
        // screen.
        Intent next = nextScreen();
        assertEquals(BindOldPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindOldPhoneActivity bind = Robolectric.buildActivity(BindOldPhoneActivity.class, next).setup().get();
        type(bind, R.id.et_password, PASSWORD);
        bind.findViewById(R.id.tv_next).performClick();
        waitFor(() -> "1".equals(SPUtils.getPrefString(app(), "USER_ID", "")));
        // Binding with member "1"'s password sets the record's Member_ID to "1".
        assertEquals("1", Store.str(wx, "Member_ID"));
    }

    @Test
    public void aWrongPasswordBindsNothing() throws Exception {
        Intent intent = extras(BindPhoneActivity.class);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.et_username, MOBILE);
        type(bind, R.id.et_password, "wrong");
        bind.findViewById(R.id.tv_register).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the record is still unbound ("0") and nobody is logged in.
        assertEquals("0", Store.str(wx, "Member_ID"));
        assertEquals("", SPUtils.getPrefString(app(), "USER_ID", ""));
    }

    /** On the bind screen an entered number gets a code sent to it. */
    @Test
    public void aCodeIsSentToTheEnteredNumber() throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, extras(BindPhoneActivity.class)).setup().get();
        type(bind, R.id.et_username, "13900000021");
        bind.findViewById(R.id.tv_get_yzm).performClick();
        // A code record for the number shows the request reached the server.
        waitFor(() -> !server.store.where("codes", c -> Store.str(c, "Mobile").equals("13900000021")).isEmpty());
    }

    /** The bound-accounts screen lists the member's accounts, each switch open (bound); confirming the switch unbinds one. */
    @Test
    public void boundAccountIsListedAndUnbound() throws Exception {
        // Binding the record to member "1" first makes it appear in that member's list.
        wx.put("Member_ID", "1");
        logIn("1");
        ZhangHaoBindActivity screen = Robolectric.buildActivity(ZhangHaoBindActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_shejiaozhanghao);
        waitFor(() -> list.getAdapter() != null);
        // Measuring and laying out the list creates its first row so the row's views can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        // The row name ends with the account's nickname in brackets.
        assertTrue(name.getText().toString().endsWith("(微信用户)"));
        EaseSwitchButton bound = list.getChildAt(0).findViewById(R.id.switch_notification);
        assertTrue(bound.isSwitchOpen());
        // Clicking an open switch asks for confirmation before anything is sent.
        bound.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Once the adapter is empty the unbind has finished.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The server deleted the record itself, compared by reference, rather than resetting its
        // Member_ID.
        assertTrue(server.store.where("threeparts", t -> t == wx).isEmpty());
    }
}
