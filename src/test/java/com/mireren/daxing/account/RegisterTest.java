/*
 * Drives the registration and forgotten-password screens and then checks what the server's store
 * holds. Each test builds the activity with a phone number in the "phone" extra, fills its
 * EditTexts through type, and clicks the submit view. Server replies arrive later, so the tests
 * wait with waitFor until the screen finishes or a toast appears. Registration first needs a click
 * on the get-code view so that the server records a code row for that mobile. The
 * forgotten-password tests instead type the picture code that the Code singleton holds on the
 * device.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.ForgetPasswordActivity;
import com.mireren.daxing.activity.RegisterActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.utils.Code;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Registering with the code from GetCode, and finding a forgotten password. */
public class RegisterTest extends AccountTest {
    /**
     * setup() creates, starts and resumes the activity, so its views are ready to be filled as
     * soon as this returns.
     */
    private RegisterActivity open(String phone) {
        Intent intent = new Intent(app(), RegisterActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Matches the Mobile field exactly, so an empty list means the server created no member for
     * that number.
     */
    private List<Map<String, Object>> membersWith(String mobile) {
        return server.store.where("members", m -> Store.str(m, "Mobile").equals(mobile));
    }

    @Test
    public void registersWithTheSentCode() throws Exception {
        RegisterActivity reg = open("13900000001");
        reg.findViewById(R.id.tv_get_yzm).performClick();
        // The code row exists only after the server has handled the send request, so the test
        // waits for it before reading it back on the next line.
        waitFor(() -> !server.store.where("codes", c -> Store.str(c, "Mobile").equals("13900000001")).isEmpty());
        String code = Store.str(server.store.where("codes", c -> Store.str(c, "Mobile").equals("13900000001")).get(0), "Code");
        type(reg, R.id.et_yzm, code);
        type(reg, R.id.et_password, "abcd12");
        type(reg, R.id.et_passwordyanzheng, "abcd12");
        reg.findViewById(R.id.tv_register).performClick();
        waitFor(reg::isFinishing);
        assertEquals("abcd12", Store.str(membersWith("13900000001").get(0), "PassWord"));
        // No area code is typed anywhere in this test, so this checks the value the registration
        // screen sends on its own.
        assertEquals("86", Store.str(membersWith("13900000001").get(0), "QuHao"));
        // The result hands the phone number back under "username", with REGISTER_SUCCESS as the
        // result code.
        assertEquals(NewLoginActivity.REGISTER_SUCCESS, shadowOf(reg).getResultCode());
        assertEquals("13900000001", shadowOf(reg).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void aWrongCodeRegistersNobody() throws Exception {
        RegisterActivity reg = open("13900000002");
        reg.findViewById(R.id.tv_get_yzm).performClick();
        // Waiting for the sent-code toast makes sure a real code exists, so the later refusal
        // comes from the mismatch with "x" and not from a missing code.
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.et_yzm, "x");
        type(reg, R.id.et_password, "abcd12");
        type(reg, R.id.et_passwordyanzheng, "abcd12");
        reg.findViewById(R.id.tv_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Both checks are needed: the refused code must create no member and must leave the screen
        // open for another try.
        assertTrue(membersWith("13900000002").isEmpty());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void differentPasswordsAreRefusedBeforeTheServer() {
        RegisterActivity reg = open("13900000003");
        type(reg, R.id.et_yzm, "123456");
        type(reg, R.id.et_password, "abcd12");
        type(reg, R.id.et_passwordyanzheng, "abcd13");
        // There is no get-code click and no wait here, because the abcd12 / abcd13 mismatch is
        // caught on the device during the click, so its toast is already the latest one.
        reg.findViewById(R.id.tv_register).performClick();
        assertEquals(reg.getString(R.string.mimabixuyizhi), ShadowToast.getTextOfLatestToast());
        assertTrue(membersWith("13900000003").isEmpty());
    }

    @Test
    public void forgottenPasswordIsReplacedByTheServer() throws Exception {
        // m is read again after the screen finishes, and the assertions expect this same record to
        // carry the password the server wrote.
        Map<String, Object> m = add("13900000004", "忘记密码的人");
        Intent intent = new Intent(app(), ForgetPasswordActivity.class).putExtra("phone", "13900000004");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        // The picture code is checked against the local Code singleton, so typing its current
        // value gets past that check.
        type(forget, R.id.et_yzm, Code.getInstance().getCode());
        forget.findViewById(R.id.tv_find_pass).performClick();
        waitFor(forget::isFinishing);
        // The new password is not known in advance, so the test only requires that it differs from
        // 654321 and that it ends the SMS content sent to that mobile.
        assertNotEquals("654321", Store.str(m, "PassWord"));
        assertTrue(server.store.where("smsmessages", s -> Store.str(s, "Mobile").equals("13900000004")).get(0).get("Content")
                .toString().endsWith(Store.str(m, "PassWord")));
    }

    @Test
    public void aWrongPictureCodeIsRefused() {
        Intent intent = new Intent(app(), ForgetPasswordActivity.class).putExtra("phone", MOBILE);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        // Appending one character makes the code wrong; the toast is checked without waiting,
        // which means the refusal happens before any request is sent.
        type(forget, R.id.et_yzm, Code.getInstance().getCode() + "x");
        forget.findViewById(R.id.tv_find_pass).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        // The seeded member's password must still be PASSWORD after the refusal.
        assertEquals(PASSWORD, Store.str(record("1"), "PassWord"));
    }
}
