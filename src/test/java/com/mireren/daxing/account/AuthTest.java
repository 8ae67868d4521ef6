/*
 * Drives the authentication screens in Robolectric against the server that ServerTest starts: each
 * test adds a fresh member and logs in as it, builds activities, taps their views, runs the main
 * looper until server answers arrive, then checks the intents fired and the rows left in the
 * store. Requests are written straight into the "auths" table and changed to whatever status the
 * test needs, bypassing the app for setup. Payment tests check that "Amount_Paid" stays "0"
 * whichever way the fee is paid; resubmission tests check that the member's first auth row comes
 * back with status "1", the kept pictures and the chosen channel.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.AccountAuthenticationResultActivity;
import com.mireren.daxing.activity.AuthenticateAccountActivity;
import com.mireren.daxing.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.mireren.daxing.activity.enterpriseactivity.AuthInfoActivity;
import com.mireren.daxing.activity.enterpriseactivity.CreatorAuthenticationActivity;
import com.mireren.daxing.activity.enterpriseactivity.EnterpriseCertificationActivity;
import com.mireren.daxing.activity.enterpriseactivity.ShowBigImageActivity;
import com.mireren.daxing.activity.loginactivity.UploadPersonAuthActivity;
import com.mireren.daxing.activity.enterpriseactivity.EnterpriseActivity;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.ImageItem;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Authentication: the types on offer, a request waiting for review, and its fee, which the payment stand-ins leave unpaid. */
public class AuthTest extends AccountTest {
    /**
     * The member created before each test; its ID links the auth rows that pendingRequest inserts.
     */
    private Map<String, Object> member;

    @Before
    public void loggedIn() {
        // The number is 137 followed by nanoTime modulo 100000000, so each test gets a new member,
        // e.g. nanoTime ending 123456789 gives 13723456789; the remainder is not padded, so a
        // small one gives a shorter number.
        member = add("137" + (System.nanoTime() % 100000000), "认证人");
        // Writes the prefs that the login screen leaves, so the screens below act for this member.
        logIn(Store.str(member, "ID"));
    }

    @Test
    public void typesAreListedAndOpenTheirForm() throws Exception {
        AuthenticateAccountActivity screen = Robolectric.buildActivity(AuthenticateAccountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_authentication_list);
        // The types list comes from the server, and the test expects exactly two entries before
        // reading it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out by hand so that it creates its rows; without
        // this getChildAt(0) has no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("企业认证", ((TextView) list.getChildAt(0).findViewById(R.id.tv_auth_title)).getText().toString());
        list.getChildAt(0).performClick();
        // The first row must open EnterpriseActivity with authid "1".
        Intent next = nextScreen();
        assertEquals(EnterpriseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("authid"));
        EnterpriseActivity form = Robolectric.buildActivity(EnterpriseActivity.class, next).setup().get();
        // The sample picture must open ShowBigImageActivity with sampleNum "4", and tapping the
        // large image must finish that screen.
        form.findViewById(R.id.iv_enterprise_sample).performClick();
        Intent sample = nextScreen();
        assertEquals("4", sample.getStringExtra("sampleNum"));
        ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class, sample).setup().get();
        big.findViewById(R.id.img_scan).performClick();
        assertEquals(true, big.isFinishing());
    }

    /** A request for the paid enterprise authentication, as the enterprise form's Authentication leaves it. */
    private Map<String, Object> pendingRequest() {
        // Status "1" with a fee of 100 and nothing paid, the state that openInfo waits for before
        // it taps pay.
        return server.store.insert("auths", Store.obj("Member_ID", Store.str(member, "ID"), "AuthType_ID", "1", "Class_Name", "企业认证",
                "int_type_news", "1", "NickName", "认证人", "RealName", "张三", "CompanyName", "兴旺公司", "CertifiedImage", "",
                "AmountName", "企业认证认证费", "Amount", "100", "Amount_Paid", "0", "int_auth_status", "1", "authRejectRemark", "", "authurl", ""));
    }

    private AuthInfoActivity openInfo() throws Exception {
        // AuthInfoActivity loads the member's request from the server; once the status text equals
        // R.string.daishenhe, the pay tap shows a popup of payment choices.
        AuthInfoActivity info = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        TextView state = info.findViewById(R.id.tv_check_auth);
        waitFor(() -> state.getText().toString().equals(info.getString(R.string.daishenhe)));
        info.findViewById(R.id.tv_go_pay).performClick();
        return info;
    }

    private static PopupWindow payChoice() {
        // Robolectric remembers the last popup the app showed; the payment choice, the channel
        // picker and the photo source picker are all reached through it.
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    @Test
    public void alipayFeeStaysUnpaid() throws Exception {
        Map<String, Object> auth = pendingRequest();
        AuthInfoActivity info = openInfo();
        // Choosing Alipay starts AuthInfoActivity again and finishes the old one, yet the row must
        // stay unpaid and pending.
        payChoice().getContentView().findViewById(R.id.tv_pop_alipay).performClick();
        Intent again = nextScreen();
        assertEquals(AuthInfoActivity.class.getName(), again.getComponent().getClassName());
        waitFor(info::isFinishing);
        assertEquals("0", Store.str(auth, "Amount_Paid"));
        assertEquals("1", Store.str(auth, "int_auth_status"));
    }

    @Test
    public void wechatFeeStaysUnpaid() throws Exception {
        Map<String, Object> auth = pendingRequest();
        AuthInfoActivity info = openInfo();
        payChoice().getContentView().findViewById(R.id.tv_pop_wxpay).performClick();
        // WeChat opens no screen to wait for, so the looper is run 30 times at 10 ms steps, about
        // 0.3 s, before the row is checked.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals("0", Store.str(auth, "Amount_Paid"));
        assertEquals("1", Store.str(auth, "int_auth_status"));
    }

    @Test
    public void aFreeRequestHasNothingToPay() throws Exception {
        // Setting the fee to "0" means the payment choice ends in the toast 无需缴费 instead of a
        // payment.
        pendingRequest().put("Amount", "0");
        openInfo();
        payChoice().getContentView().findViewById(R.id.tv_pop_wxpay).performClick();
        waitFor(() -> "无需缴费".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A rejected enterprise request is sent again from its form (the earlier picture kept) and waits for review, unpaid. */
    @Test
    public void rejectedRequestIsResubmitted() throws Exception {
        Map<String, Object> old = pendingRequest();
        // Status "3" with a remark shows as R.string.shenheyibohui; the stored picture address and
        // Card_ID are what the refilled form must carry over.
        old.putAll(Store.obj("int_auth_status", "3", "authRejectRemark", "照片不清晰", "CertifiedImage", "upload/licence.jpg", "Card_ID", "9111"));
        AuthInfoActivity info = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        TextView state = info.findViewById(R.id.tv_check_auth);
        waitFor(() -> state.getText().toString().equals(info.getString(R.string.shenheyibohui)));
        // Tapping the review row of a rejected enterprise request opens EnterpriseActivity with
        // the request's data.
        info.findViewById(R.id.rl_shenhe).performClick();
        Intent next = nextScreen();
        assertEquals(EnterpriseActivity.class.getName(), next.getComponent().getClassName());

        EnterpriseActivity form = Robolectric.buildActivity(EnterpriseActivity.class, next).setup().get();
        TextView brand = form.findViewById(R.id.tv_enterprise_company);
        TextView head = form.findViewById(R.id.tv_enterprise_fuzeren);
        // The form fills itself from the stored request; once tv_enterprise_fuzeren holds the
        // RealName, the answer has arrived, and the company field shows NickName.
        waitFor(() -> head.getText().toString().equals("张三"));
        assertEquals("认证人", brand.getText().toString());
        // A channel must be picked before commit; the first top-level entry is taken, and
        // performItemClick needs no row view.
        form.findViewById(R.id.rl_channel).performClick();
        ListView channels = payChoice().getContentView().findViewById(R.id.lv1);
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);
        channels.performItemClick(null, 0, 0);
        ((TextView) form.findViewById(R.id.tv_enterprise_entity)).setText("兴旺有限公司");
        ((TextView) form.findViewById(R.id.tv_enterprise_fuzeren)).setText("李四");
        ((CheckBox) form.findViewById(R.id.cb_enterprise_auth)).setChecked(true);
        // After commit the app returns to AuthInfoActivity, and the member's first auth row must
        // then carry the new values.
        form.findViewById(R.id.tv_enterprise_commit).performClick();
        assertEquals(AuthInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        Map<String, Object> now = server.store.where("auths", a -> Store.str(a, "Member_ID").equals(Store.str(member, "ID"))).get(0);
        assertEquals("1", Store.str(now, "int_auth_status"));
        assertEquals("兴旺有限公司", Store.str(now, "CompanyName"));
        // NickName is unchanged because the field showing it was not edited, and the earlier
        // picture address is kept although no new photo was chosen.
        assertEquals("认证人", Store.str(now, "NickName"));
        assertEquals("upload/licence.jpg", Store.str(now, "CertifiedImage"));
        assertEquals("0", Store.str(now, "Amount_Paid"));
    }

    /** A second-level channel picked on the enterprise form is sent with the request. */
    @Test
    public void enterpriseRequestKeepsItsSecondLevelChannel() throws Exception {
        // Status "3" and a Card_ID make this a rejected request; the form is opened directly with
        // the fromAuth extra instead of through AuthInfoActivity.
        pendingRequest().putAll(Store.obj("int_auth_status", "3", "Card_ID", "9111"));
        EnterpriseActivity form = Robolectric.buildActivity(EnterpriseActivity.class, new Intent().putExtra("fromAuth", "fromAuth")).setup().get();
        TextView head = form.findViewById(R.id.tv_enterprise_fuzeren);
        waitFor(() -> head.getText().toString().equals("张三"));
        form.findViewById(R.id.rl_channel).performClick();
        ListView channels = payChoice().getContentView().findViewById(R.id.lv1);
        // More than two top-level entries must have loaded so that index 2 exists.
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 2);
        channels.performItemClick(null, 2, 0); // 活动, whose second level holds 亲子活动
        ((ListView) payChoice().getContentView().findViewById(R.id.lv2)).performItemClick(null, 0, 0);
        ((TextView) form.findViewById(R.id.tv_enterprise_entity)).setText("兴旺有限公司");
        ((CheckBox) form.findViewById(R.id.cb_enterprise_auth)).setChecked(true);
        // The row's CaiJi_Channel_two must equal the ID of the channel named 亲子活动, looked up in
        // the channels table.
        form.findViewById(R.id.tv_enterprise_commit).performClick();
        assertEquals(AuthInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        Map<String, Object> now = server.store.where("auths", a -> Store.str(a, "Member_ID").equals(Store.str(member, "ID"))).get(0);
        Map<String, Object> sub = server.store.where("channels", c -> Store.str(c, "Channel_Name").equals("亲子活动")).get(0);
        assertEquals(Store.str(sub, "ID"), Store.str(now, "CaiJi_Channel_two"));
    }

    /** The fee screen (as the publish dialog opens it for a request whose fee is due): Alipay is cancelled, the fee stays unpaid. */
    @Test
    public void feeScreenLeavesTheFeeUnpaid() throws Exception {
        Map<String, Object> auth = pendingRequest();
        // Status "0" is the row state for this fee screen; the extras below give a fee of 100, a
        // deposit of 0, and authid and int_type both "1".
        auth.put("int_auth_status", "0");
        Intent intent = new Intent(app(), ApplyEnterPriseMoneyActivity.class).putExtra("AmountName", "企业认证认证费").putExtra("Amount", "100")
                .putExtra("Amount_deposit", "0").putExtra("authid", "1").putExtra("int_type", "1");
        ApplyEnterPriseMoneyActivity fee = Robolectric.buildActivity(ApplyEnterPriseMoneyActivity.class, intent).setup().get();
        RecyclerView types = fee.findViewById(R.id.rv_apply_type);
        // Two payment types are expected; after the manual layout, the second row's checkbox is
        // ticked before submitting.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        ((CheckBox) types.getChildAt(1).findViewById(R.id.cb_apply)).setChecked(true);
        fee.findViewById(R.id.tv_submit).performClick();
        assertEquals(AccountAuthenticationResultActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Submitting must end on the result screen with the toast 取消支付 and the row still unpaid.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Store.str(auth, "Amount_Paid"));
    }

    @Test
    public void rejectionIsShownAndTheFormReopensWithTheRequest() throws Exception {
        Map<String, Object> auth = pendingRequest();
        // Rejected with a remark, which the result screen must show after the prefix 驳回原因:.
        auth.putAll(Store.obj("int_auth_status", "3", "authRejectRemark", "照片不清晰"));
        AccountAuthenticationResultActivity result = Robolectric.buildActivity(AccountAuthenticationResultActivity.class).setup().get();
        TextView reason = result.findViewById(R.id.tv_relase);
        waitFor(() -> reason.getText().toString().equals("驳回原因:照片不清晰"));
        result.findViewById(R.id.rl_remark_info).performClick();
        Intent again = nextScreen();
        // The remark row must open EnterpriseCertificationActivity, whose subject field fills with
        // the stored CompanyName.
        assertEquals(EnterpriseCertificationActivity.class.getName(), again.getComponent().getClassName());
        EnterpriseCertificationActivity form = Robolectric.buildActivity(EnterpriseCertificationActivity.class, again).setup().get();
        TextView subject = form.findViewById(R.id.et_renzhengzhuti);
        waitFor(() -> subject.getText().toString().equals("兴旺公司"));
    }

    /** A rejected creator request is sent again from the creator form with its earlier pictures. */
    @Test
    public void rejectedCreatorRequestIsResubmitted() throws Exception {
        Map<String, Object> old = pendingRequest();
        // A free creator request (type "2") with three picture addresses joined by '|' and an ID
        // number in Card_ID.
        old.putAll(Store.obj("AuthType_ID", "2", "Class_Name", "创作者认证", "int_type_news", "2", "int_auth_status", "3", "Amount", "0",
                "CertifiedImage", "upload/a.jpg|upload/b.jpg|upload/c.jpg", "Card_ID", "110101199001011234"));
        AuthInfoActivity info = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        TextView state = info.findViewById(R.id.tv_check_auth);
        waitFor(() -> state.getText().toString().equals(info.getString(R.string.shenheyibohui)));
        info.findViewById(R.id.rl_shenhe).performClick();
        Intent next = nextScreen();
        assertEquals(CreatorAuthenticationActivity.class.getName(), next.getComponent().getClassName());

        CreatorAuthenticationActivity form = Robolectric.buildActivity(CreatorAuthenticationActivity.class, next).setup().get();
        TextView card = form.findViewById(R.id.et_id_number);
        // Waiting until the ID number field matches Card_ID shows that the stored request has
        // reached the form.
        waitFor(() -> card.getText().toString().equals("110101199001011234"));
        form.findViewById(R.id.rl_channel).performClick();
        ListView channels = payChoice().getContentView().findViewById(R.id.lv1);
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);
        channels.performItemClick(null, 0, 0);
        ((TextView) form.findViewById(R.id.tv_authenticate_entity)).setText("张三");
        ((CheckBox) form.findViewById(R.id.cb_create_auth)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals(AuthInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        Map<String, Object> now = server.store.where("auths", a -> Store.str(a, "Member_ID").equals(Store.str(member, "ID"))).get(0);
        assertEquals("1", Store.str(now, "int_auth_status"));
        assertEquals("2", Store.str(now, "AuthType_ID"));
        // The three earlier pictures must survive: "upload/a.jpg|upload/b.jpg|upload/c.jpg" splits
        // on '|' into 3 parts.
        assertEquals(3, Store.str(now, "CertifiedImage").split("\\|").length);
    }

    /** A rejected creator request without its three pictures is sent again from the creator form, with the names in their fields and a second-level channel. */
    @Test
    public void creatorRequestWithoutPicturesIsResubmitted() throws Exception {
        // CertifiedImage is not overridden, so it keeps the empty value from pendingRequest.
        pendingRequest().putAll(Store.obj("AuthType_ID", "2", "int_type_news", "2", "int_auth_status", "3", "Amount", "0", "Card_ID", "110101199001011234"));
        CreatorAuthenticationActivity form = Robolectric.buildActivity(CreatorAuthenticationActivity.class, new Intent().putExtra("fromAuth", "fromAuth")).setup().get();
        TextView entity = form.findViewById(R.id.tv_authenticate_entity);
        // tv_authenticate_entity must get the stored RealName, and et_real_name the stored
        // NickName.
        waitFor(() -> entity.getText().toString().equals("张三"));
        assertEquals("认证人", ((TextView) form.findViewById(R.id.et_real_name)).getText().toString());
        form.findViewById(R.id.rl_channel).performClick();
        ListView channels = payChoice().getContentView().findViewById(R.id.lv1);
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 2);
        channels.performItemClick(null, 2, 0); // 活动, whose second level holds 亲子活动
        ((ListView) payChoice().getContentView().findViewById(R.id.lv2)).performItemClick(null, 0, 0);
        ((CheckBox) form.findViewById(R.id.cb_create_auth)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals(AuthInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        Map<String, Object> now = server.store.where("auths", a -> Store.str(a, "Member_ID").equals(Store.str(member, "ID"))).get(0);
        Map<String, Object> sub = server.store.where("channels", c -> Store.str(c, "Channel_Name").equals("亲子活动")).get(0);
        assertEquals("1", Store.str(now, "int_auth_status"));
        // The NickName sent back must match the stored one, and the second-level channel must be
        // recorded as in the enterprise case.
        assertEquals("认证人", Store.str(now, "NickName"));
        assertEquals(Store.str(sub, "ID"), Store.str(now, "CaiJi_Channel_two"));
    }

    /** For a rejected creator request the result screen reopens the personal form, filled from the stored request. */
    @Test
    public void creatorRejectionReopensThePersonalForm() throws Exception {
        Map<String, Object> auth = pendingRequest();
        // CaiJi_Channel_one "2" must show on the form as the channel name 新闻, and the picture is
        // left empty.
        auth.putAll(Store.obj("AuthType_ID", "2", "int_type_news", "2", "int_auth_status", "3", "authRejectRemark", "信息不全",
                "CaiJi_Channel_one", "2", "CertifiedImage", ""));
        AccountAuthenticationResultActivity result = Robolectric.buildActivity(AccountAuthenticationResultActivity.class).setup().get();
        TextView reason = result.findViewById(R.id.tv_relase);
        waitFor(() -> reason.getText().toString().equals("驳回原因:信息不全"));
        result.findViewById(R.id.rl_remark_info).performClick();
        Intent again = nextScreen();
        // For type "2" the remark row must open UploadPersonAuthActivity instead of the enterprise
        // form.
        assertEquals(UploadPersonAuthActivity.class.getName(), again.getComponent().getClassName());
        UploadPersonAuthActivity form = Robolectric.buildActivity(UploadPersonAuthActivity.class, again).setup().get();
        TextView entity = form.findViewById(R.id.tv_authenticate_entity);
        TextView channel = form.findViewById(R.id.tv_channel);
        waitFor(() -> entity.getText().toString().equals("张三"));
        assertEquals("新闻", channel.getText().toString());
    }

    /** A new enterprise request with a photo from the album: the photo is written to the app's own folder, uploaded, and the request holds its address. */
    @Test
    public void newRequestUploadsItsPhoto() throws Exception {
        // authid "1" with no fromAuth extra makes this a new enterprise request rather than a
        // refilled one.
        EnterpriseActivity form = Robolectric.buildActivity(EnterpriseActivity.class, new Intent().putExtra("authid", "1")).setup().get();
        ImageItem photo = new ImageItem();
        photo.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // Bimp.tempSelectBitmap is a static list read back after the album returns; it is cleared
        // first so that only this 20x20 bitmap counts as the chosen photo.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(photo);
        form.findViewById(R.id.iv_add_enterprise).performClick();
        payChoice().getContentView().findViewById(R.id.tv_pop_album).performClick();
        // The album screen is never run: the intent it was started with is answered at once with
        // RESULT_OK, as if a photo had been picked.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        form.findViewById(R.id.rl_channel).performClick();
        ListView channels = payChoice().getContentView().findViewById(R.id.lv1);
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);
        channels.performItemClick(null, 0, 0);
        // Each one-element array holds a field ID, and every required text field gets the same
        // value.
        for (int[] field : new int[][]{{R.id.tv_enterprise_company}, {R.id.tv_enterprise_card_id}, {R.id.tv_enterprise_entity}, {R.id.tv_enterprise_fuzeren}}) {
            ((TextView) form.findViewById(field[0])).setText("兴旺");
        }
        ((CheckBox) form.findViewById(R.id.cb_enterprise_auth)).setChecked(true);
        // Commit uploads the photo before sending the request, so the test polls the store until
        // the member has an auth row.
        form.findViewById(R.id.tv_enterprise_commit).performClick();
        waitFor(() -> !server.store.where("auths", a -> Store.str(a, "Member_ID").equals(Store.str(member, "ID"))).isEmpty());
        Map<String, Object> auth = server.store.where("auths", a -> Store.str(a, "Member_ID").equals(Store.str(member, "ID"))).get(0);
        // The stored address must end in upload/, digits, an underscore, digits and .jpg, e.g.
        // upload/123_456.jpg.
        assertTrue(Store.str(auth, "CertifiedImage").matches(".*upload/\\d+_\\d+\\.jpg"));
    }
}
