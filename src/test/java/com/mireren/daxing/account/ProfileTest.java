/*
 * Checks the profile edit screens: a customer's details screen, the settings screen of the
 * logged-in member, and the single-field, gender, password and improve-info editors. The @Before
 * logs in member "1" and adds a customer invited by it. A round trip opens an edit screen from the
 * intent the tapped row started, saves, waits for that screen to finish, then restarts and resumes
 * the first screen and waits for the new value. Stored values are read from the member map, which
 * the server updates in place. open and back hold the settings-screen round trip.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.CustomerDetailsActivity;
import com.mireren.daxing.activity.ImprovePersonalInfoActivity;
import com.mireren.daxing.activity.ModifyGenderActivity;
import com.mireren.daxing.activity.ModifyPasswordActivity;
import com.mireren.daxing.activity.ModifyPersonalInfoActivity;
import com.mireren.daxing.activity.ModifyPersonalSignActivity;
import com.mireren.daxing.activity.PersonalInfoActivity;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Editing a profile: each change is stored by the server and shows when the details screen comes back. */
public class ProfileTest extends AccountTest {
    /**
     * The member edited in most tests; it is created with password "654321".
     */
    private Map<String, Object> customer;

    @Before
    public void customerOfTheMember() {
        // Member "1" is logged in and becomes the customer's inviter just below.
        logIn("1");
        customer = add("139" + (System.nanoTime() % 100000000), "客户甲");
        customer.put("Member_ID_invite", "1");
    }

    /** The customer's details screen, as MyCustomerActivity opens it, with its data loaded. */
    private ActivityController<CustomerDetailsActivity> details() throws Exception {
        // The details screen identifies its customer by the "user_id" extra.
        Intent intent = new Intent(app(), CustomerDetailsActivity.class).putExtra("user_id", Store.str(customer, "ID"));
        ActivityController<CustomerDetailsActivity> c = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup();
        TextView nick = c.get().findViewById(R.id.tv_nickname);
        // The nickname showing means the customer's data has loaded, so its fields can open
        // editors.
        waitFor(() -> nick.getText().toString().equals("客户甲"));
        return c;
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void genderChangeShowsOnReturn() throws Exception {
        ActivityController<CustomerDetailsActivity> c = details();
        TextView gender = c.get().findViewById(R.id.tv_gender);
        // A customer without a sex value shows "保密".
        assertEquals("保密", gender.getText().toString());
        gender.performClick();
        // Pausing and stopping the details screen mirrors leaving it for the editor; restart and
        // resume later bring it back.
        c.pause().stop();
        ModifyGenderActivity modify = Robolectric.buildActivity(ModifyGenderActivity.class, nextScreen()).setup().get();
        ListView list = modify.findViewById(R.id.recycle_gender);
        // Position 1 of the gender list stores sex "2", shown as "女".
        list.performItemClick(null, 1, 1);
        waitFor(modify::isFinishing);
        assertEquals("2", Store.str(customer, "sex"));
        // The restart and resume make the screen show the changed value.
        c.restart().resume();
        waitFor(() -> gender.getText().toString().equals("女"));
    }

    /** Tapped before its data has come (here: the server no longer has the customer), a field opens nothing. */
    @Test
    public void fieldsOpenNothingWithoutTheCustomersData() throws Exception {
        String id = Store.str(customer, "ID");
        // With the member gone from the server, the details request returns no customer data.
        server.store.remove("members", m -> id.equals(Store.str(m, "ID")));
        Intent intent = new Intent(app(), CustomerDetailsActivity.class).putExtra("user_id", id);
        CustomerDetailsActivity a = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        a.findViewById(R.id.tv_gender).performClick();
        a.findViewById(R.id.tv_address).performClick();
        // Neither tapped field started an activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void addressChangeShowsOnReturn() throws Exception {
        ActivityController<CustomerDetailsActivity> c = details();
        c.get().findViewById(R.id.tv_address).performClick();
        c.pause().stop();
        ModifyPersonalInfoActivity modify = Robolectric.buildActivity(ModifyPersonalInfoActivity.class, nextScreen()).setup().get();
        type(modify, R.id.et_content, "大兴区黄村");
        modify.findViewById(R.id.tv_finish).performClick();
        waitFor(modify::isFinishing);
        c.restart().resume();
        TextView address = c.get().findViewById(R.id.tv_address);
        waitFor(() -> address.getText().toString().equals("大兴区黄村"));
    }

    @Test
    public void nicknameIsChangedOnTheSignScreen() throws Exception {
        // action 6 opens the sign screen as the nickname editor for member "1".
        Intent intent = new Intent(app(), ModifyPersonalSignActivity.class).putExtra("action", 6).putExtra("user_id", "1");
        ModifyPersonalSignActivity sign = Robolectric.buildActivity(ModifyPersonalSignActivity.class, intent).setup().get();
        type(sign, R.id.et_content, "新昵称");
        sign.findViewById(R.id.tv_finish).performClick();
        waitFor(sign::isFinishing);
        // record("1") fetches member "1"'s stored record to read the saved nickname.
        assertEquals("新昵称", Store.str(record("1"), "NickName"));
    }

    @Test
    public void anInviterWhoIsNotAMemberIsRefused() throws Exception {
        // action 7 edits the customer's inviter by mobile number.
        Intent intent = new Intent(app(), ModifyPersonalInfoActivity.class).putExtra("action", 7).putExtra("user_id", Store.str(customer, "ID"));
        ModifyPersonalInfoActivity modify = Robolectric.buildActivity(ModifyPersonalInfoActivity.class, intent).setup().get();
        // No member has this number, so the server refuses it.
        type(modify, R.id.et_content, "10000000000");
        modify.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        // The refused change leaves the inviter at "1".
        assertEquals("1", Store.str(customer, "Member_ID_invite"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOne() throws Exception {
        // The password screen edits the logged-in member, so the customer logs in first.
        logIn(Store.str(customer, "ID"));
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.et_old_pass, "wrong");
        type(modify, R.id.et_new_pass, "newpass");
        type(modify, R.id.et_confirm_new, "newpass");
        modify.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong old password changed nothing.
        assertEquals("654321", Store.str(customer, "PassWord"));
        // Only the old password is retyped; both new-password fields keep "newpass".
        type(modify, R.id.et_old_pass, "654321");
        modify.findViewById(R.id.tv_finish).performClick();
        waitFor(modify::isFinishing);
        assertEquals("newpass", Store.str(customer, "PassWord"));
    }

    @Test
    public void improvedProfileIsStored() throws Exception {
        logIn(Store.str(customer, "ID"));
        // A head image URL on the test server is saved in preferences before the screen opens.
        SPUtils.setPrefString(app(), "headimgurl", server.baseUrl() + "upload/head.png");
        ImprovePersonalInfoActivity improve = Robolectric.buildActivity(ImprovePersonalInfoActivity.class).setup().get();
        type(improve, R.id.et_name, "小明");
        type(improve, R.id.et_content, "摄影师");
        improve.findViewById(R.id.tv_finish).performClick();
        waitFor(improve::isFinishing);
        assertEquals("小明", Store.str(customer, "NickName"));
        assertEquals("摄影师", Store.str(customer, "Job_business"));
    }

    /** Taps a row of the settings screen and opens the edit screen that it starts. */
    private static <T extends Activity> T open(ActivityController<PersonalInfoActivity> c, int row, Class<T> screen) throws Exception {
        c.get().findViewById(row).performClick();
        c.pause().stop();
        return Robolectric.buildActivity(screen, nextScreen()).setup().get();
    }

    /** Once the edit screen closes, the settings screen comes back and its row shows the change. */
    private static void back(ActivityController<PersonalInfoActivity> c, Activity edit, int row, String shown) throws Exception {
        waitFor(edit::isFinishing);
        c.restart().resume();
        TextView text = c.get().findViewById(row);
        waitFor(() -> text.getText().toString().equals(shown));
    }

    @Test
    public void settingsScreenEditsTheProfile() throws Exception {
        logIn(Store.str(customer, "ID"));
        ActivityController<PersonalInfoActivity> c = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        // Name, sign and email all open the same sign editor, so one loop covers the three.
        int[] rows = {R.id.tv_personal_info_name, R.id.tv_personal_info_sign, R.id.tv_personal_info_email};
        String[] values = {"小兴", "摄影师", "xiaoxing@example.cn"};
        for (int i = 0; i < rows.length; i++) {
            ModifyPersonalSignActivity sign = open(c, rows[i], ModifyPersonalSignActivity.class);
            type(sign, R.id.et_content, values[i]);
            sign.findViewById(R.id.tv_finish).performClick();
            back(c, sign, rows[i], values[i]);
        }
        ModifyGenderActivity gender = open(c, R.id.tv_personal_info_sex, ModifyGenderActivity.class);
        ((ListView) gender.findViewById(R.id.recycle_gender)).performItemClick(null, 1, 1);
        back(c, gender, R.id.tv_personal_info_sex, "女");
        ModifyPasswordActivity pass = open(c, R.id.tv_personal_info_password, ModifyPasswordActivity.class);
        type(pass, R.id.et_old_pass, "654321");
        type(pass, R.id.et_new_pass, "newpass");
        type(pass, R.id.et_confirm_new, "newpass");
        pass.findViewById(R.id.tv_finish).performClick();
        // The password row keeps its label "修改密码"; the stored password is checked below instead.
        back(c, pass, R.id.tv_personal_info_password, "修改密码");
        assertEquals("newpass", Store.str(customer, "PassWord"));
    }
}
