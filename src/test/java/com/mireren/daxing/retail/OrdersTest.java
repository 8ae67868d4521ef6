/*
 * Checks the order screens against the test server's store. For a member: the order detail, paying
 * from it, and asking for a refund with reasons, including when the order is unpaid. Then the page
 * shown after paying. For a shop: writing its remark on an order, and loading and saving its
 * settings with pictures removed or added. Each test seeds what it needs with `Retail.order` or
 * uses the store's shop 1, opens the screen with its caller's extras, waits for the server's
 * answer, and checks the store rows or the next started intent.
 */
package com.mireren.daxing.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.newratail.GroupPurchaseActivity;
import com.mireren.daxing.activity.newratail.ModifyOrderRemarkActivity;
import com.mireren.daxing.activity.newratail.OrderDetailActivity;
import com.mireren.daxing.activity.newratail.PayDoneActivity;
import com.mireren.daxing.activity.newratail.RefundSeasonActivity;
import com.mireren.daxing.activity.newratail.SetAccountMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store;

/** A member's group-buy order (detail, paying, refund, the paid page) and a shop's side of it (remark, its settings). */
@Config(qualifiers = "w360dp-h1600dp")
public class OrdersTest extends ServerTest {
    @Before
    public void logIn() {
        Retail.login();
    }

    @Test
    public void detailShowsTheUnpaidOrderAndPayingLeavesItUnpaid() throws Exception {
        Map<String, Object> o = Retail.order(server.store, "10");
        o.put("pay_type", "19");
        // The detail finds the order by its store ID passed as `OrderNm_ID`.
        OrderDetailActivity a = Retail.open(OrderDetailActivity.class, new Intent().putExtra("OrderNm_ID", String.valueOf(o.get("ID"))));
        waitFor(() -> Retail.text(a, R.id.tv_goods_name).equals("双人火锅套餐"));
        // For state "10" the refund button reads 去支付 and pays. For a paid order the same button
        // reads 申请退款, as the refund test shows.
        assertEquals("去支付", Retail.text(a, R.id.btn_apply_refund));
        assertEquals("兴旺火锅", Retail.text(a, R.id.tv_shop));
        a.findViewById(R.id.btn_apply_refund).performClick();
        Thread.sleep(300);
        Retail.until(() -> true);
        assertEquals("10", o.get("OrderNm_state_ID"));
        assertFalse(a.isFinishing());
    }

    /**
     * Builds the extras the refund screen takes: the order's ID, name, end date, and price, with
     * `o2o_Num` passed as `O2oName`.
     */
    private static RefundSeasonActivity refund(Map<String, Object> o) {
        return Retail.open(RefundSeasonActivity.class, new Intent().putExtra("ID", String.valueOf(o.get("ID"))).putExtra("OrderName", "双人火锅套餐")
                .putExtra("OrderEndTime", "2030/12/31 23:59:59").putExtra("O2oName", String.valueOf(o.get("o2o_Num"))).putExtra("OrderMoney", "128.00"));
    }

    /** A paid order's 申请退款 opens the refund reasons with the order; the chosen reasons go to the server with it. */
    @Test
    public void refundOfAPaidOrderGoesToRefunding() throws Exception {
        // State "20" is seeded with 128.00 already paid.
        Map<String, Object> o = Retail.order(server.store, "20");
        o.put("pay_type", "19");
        OrderDetailActivity detail = Retail.open(OrderDetailActivity.class, new Intent().putExtra("OrderNm_ID", String.valueOf(o.get("ID"))));
        waitFor(() -> Retail.text(detail, R.id.tv_goods_name).equals("双人火锅套餐"));
        assertEquals("申请退款", Retail.text(detail, R.id.btn_apply_refund));
        detail.findViewById(R.id.btn_apply_refund).performClick();
        Intent reasons = shadowOf(detail).getNextStartedActivity();
        assertEquals(RefundSeasonActivity.class.getName(), reasons.getComponent().getClassName());
        assertEquals(o.get("o2o_Num"), reasons.getStringExtra("O2oName"));
        RefundSeasonActivity a = Retail.open(RefundSeasonActivity.class, reasons);
        assertEquals("双人火锅套餐", Retail.text(a, R.id.tv_order_name));
        // The end time is shown after a fixed label.
        assertEquals("有效期至： 2030/12/31 23:59:59", Retail.text(a, R.id.tv_end_time));
        assertEquals("128.00", Retail.text(a, R.id.tv_total_price));
        ((CheckBox) a.findViewById(R.id.check_1)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.check_3)).setChecked(true);
        a.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the server accepts the refund.
        waitFor(a::isFinishing);
        // The server moves the order from "20" to "110" and keeps a single remark string for both
        // checked reasons.
        assertEquals("110", o.get("OrderNm_state_ID"));
        assertEquals("买多了/买错了,预约不上", o.get("RefundRemark"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupPurchaseActivity.class.getName(), next.getComponent().getClassName());
        // The order list is opened at state 110, passed as an int.
        assertEquals(110, next.getIntExtra("orderNm_state_ID", 0));
    }

    @Test
    public void refundNeedsAReasonAndAPaidOrder() throws Exception {
        // An unpaid order, used to reach the server's refusal.
        Map<String, Object> o = Retail.order(server.store, "10");
        RefundSeasonActivity a = refund(o);
        // With no reason checked, the screen refuses on its own before sending anything.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请至少选择一项退款原因", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.check_2)).setChecked(true);
        Thread.sleep(1100); // the submit button takes one tap a second
        a.findViewById(R.id.btn_submit).performClick();
        // This time the refusal comes from the server, because the order is unpaid.
        waitFor(() -> "订单未支付，无需退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", o.get("OrderNm_state_ID"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void shopWritesItsRemarkOnItsOwnOrderOnly() throws Exception {
        Map<String, Object> o = Retail.order(server.store, "20");
        // Shop 1 matches the order's `Account_ID_Current` of "1", so the save succeeds and the
        // screen finishes.
        ModifyOrderRemarkActivity a = Retail.open(ModifyOrderRemarkActivity.class, new Intent().putExtra("Account_ID_Current", 1)
                .putExtra("ID", String.valueOf(o.get("ID"))).putExtra("remark", ""));
        ((EditText) a.findViewById(R.id.et_remark)).setText("请提前一天预约");
        a.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "请提前一天预约".equals(o.get("订单_店铺_备注")) && a.isFinishing());
        // Shop 2 does not own the order, so the server answers that it does not exist and the
        // remark keeps shop 1's text.
        ModifyOrderRemarkActivity other = Retail.open(ModifyOrderRemarkActivity.class, new Intent().putExtra("Account_ID_Current", 2)
                .putExtra("ID", String.valueOf(o.get("ID"))).putExtra("remark", ""));
        ((EditText) other.findViewById(R.id.et_remark)).setText("改掉");
        other.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请提前一天预约", o.get("订单_店铺_备注"));
    }

    @Test
    public void paidPageShowsTheOrderAndOpensMyUnusedGroupBuys() throws Exception {
        Map<String, Object> o = Retail.order(server.store, "20");
        // The page loads the order by its store ID and shows its name.
        PayDoneActivity a = Retail.open(PayDoneActivity.class, new Intent().putExtra("ID", String.valueOf(o.get("ID"))));
        waitFor(() -> Retail.text(a, R.id.tv_order).contains("双人火锅套餐"));
        a.findViewById(R.id.tv_my_order_check).performClick();
        Intent mine = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupPurchaseActivity.class.getName(), mine.getComponent().getClassName());
        // The member's orders open at state 20, passed as an int.
        assertEquals(20, mine.getIntExtra("orderNm_state_ID", 0));
    }

    @Test
    public void shopSettingsAreLoadedAndSaved() throws Exception {
        // The shop's settings are loaded by `account_id_admin`.
        SetAccountMessageActivity a = Retail.open(SetAccountMessageActivity.class, new Intent().putExtra("account_id_admin", 1));
        waitFor(() -> Retail.text(a, R.id.tv_shop_name).equals("兴旺火锅"));
        assertEquals("10:00-22:00", Retail.text(a, R.id.et_sale_time));
        ((EditText) a.findViewById(R.id.et_sale_time)).setText("09:00-23:00");
        ((EditText) a.findViewById(R.id.et_shop_price)).setText("75.00");
        a.findViewById(R.id.tv_apply_shop).performClick();
        waitFor(a::isFinishing);
        // Opening hours are saved in the shop's `shopdetails` row, while the cost per person goes
        // to its `accounts` row.
        assertEquals("09:00-23:00", server.store.where("shopdetails", d -> "1".equals(d.get("Account_ID"))).get(0).get("shop_BusinessHours"));
        assertEquals("75.00", server.store.byId("accounts", "1").get("CostPerPerson"));
    }

    /** A shop picture deleted on the settings page is not saved back with the others. */
    @Test
    public void aDeletedShopPictureStaysDeleted() throws Exception {
        SetAccountMessageActivity a = Retail.open(SetAccountMessageActivity.class, new Intent().putExtra("account_id_admin", 1));
        waitFor(() -> Retail.text(a, R.id.tv_shop_name).equals("兴旺火锅"));
        // Removes the second of the pictures the shop's row lists.
        a.findViewById(R.id.img_delet_2).performClick();
        a.findViewById(R.id.tv_apply_shop).performClick();
        waitFor(a::isFinishing);
        String saved = Store.str(server.store.where("shopdetails", d -> "1".equals(d.get("Account_ID"))).get(0), "site_Logo_arr");
        // The saved list still ends with the first picture and no longer names the second.
        assertTrue(saved, saved.endsWith("upload/shop1a.png") && !saved.contains("shop1b"));
    }

    /** A picture picked from the album is written to the app's own folder, uploaded, and saved as the shop's last picture. */
    @Test
    public void shopSettingsSaveWithANewPicture() throws Exception {
        SetAccountMessageActivity a = Retail.open(SetAccountMessageActivity.class, new Intent().putExtra("account_id_admin", 1));
        waitFor(() -> Retail.text(a, R.id.tv_shop_name).equals("兴旺火锅"));
        // The upload needs a real file, so a 20×20 PNG is written to the app's cache folder.
        File picked = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.img_add_1).performClick();
        // Adding a picture opens a popup, and its album entry starts the image picker. That picker
        // intent is then answered with the file's path under `select_result`.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_album).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picked.getPath()))));
        // The latest dialog shows while the picture is handled, and closing it marks the upload as
        // done before saving.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_apply_shop).performClick();
        waitFor(a::isFinishing);
        String[] pics = Store.str(server.store.where("shopdetails", d -> "1".equals(d.get("Account_ID"))).get(0), "site_Logo_arr").split("\\|");
        // The new picture is the last entry of the `|`-separated list, named on the server as
        // digits, an underscore, more digits, and `.jpg`.
        assertTrue(pics[pics.length - 1].matches(".*upload/\\d+_\\d+\\.jpg"));
    }
}
