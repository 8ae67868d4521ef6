/*
 * Drives the group-buy screens against the test server's store. The offer list leads to an offer,
 * and the offer to its order form. The form builds an order, and its payment leaves the order
 * unpaid. The tests also cover the member's and the shop's order lists. Each test logs in first,
 * opens an activity with the extras its caller would pass, waits for the server's answer to reach
 * the views, and then checks the views, the next started intent, or the rows in `server.store`.
 */
package com.mireren.daxing.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.newratail.CouponUseActivity;
import com.mireren.daxing.activity.newratail.GpListActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseApplyActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseDetailActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseDisposeActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import standin.Store;

/** Group buying: the list, an offer, ordering it (payment answers unpaid), the member's orders and the shop's. */
@Config(qualifiers = "w360dp-h1600dp")
public class GroupBuyingTest extends ServerTest {
    @Before
    public void logIn() {
        Retail.login();
    }

    /**
     * Uses `Retail.until` rather than `waitFor` because it also idles the main looper. A
     * RecyclerView only has child views after a layout pass, and `getChildCount` counts laid-out
     * views, not adapter items.
     */
    private static View row(View root, int list, int index) throws Exception {
        RecyclerView rv = root.findViewById(list);
        Retail.until(() -> rv.getChildCount() > index);
        return rv.getChildAt(index);
    }

    private static List<Map<String, Object>> ordersOf(String member) {
        // Callers take the new order as `get(before)`, the index equal to the old count, so they
        // rely on the store returning rows in insertion order.
        return server.store.where("orders", o -> member.equals(o.get("Member_ID")));
    }

    @Test
    public void listOpensTheOfferWhichOpensItsOrderForm() throws Exception {
        GpListActivity list = Retail.open(GpListActivity.class, new Intent().putExtra("name", "团购"));
        View root = list.getWindow().getDecorView();
        // The list's first page has arrived once the adapter holds the one offer it expects.
        // `getNextStartedActivity` below then consumes the intent the row click fires.
        waitFor(() -> Retail.items(root, R.id.rv_coupon_list) == 1);
        row(root, R.id.rv_coupon_list, 0).findViewById(R.id.rl_item_gp).performClick();
        Intent offer = shadowOf(list).getNextStartedActivity();
        assertEquals("1", offer.getStringExtra("ID"));
        GroupPurchaseDetailActivity d = Retail.open(GroupPurchaseDetailActivity.class, offer);
        waitFor(() -> Retail.text(d, R.id.tv_transparent).equals("双人火锅套餐"));
        assertEquals("128.00", Retail.text(d, R.id.tv_group_purchase_price_bottom));
        d.findViewById(R.id.tv_apply).performClick();
        Intent form = shadowOf(d).getNextStartedActivity();
        assertEquals(GroupPurchaseApplyActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("双人火锅套餐", form.getStringExtra("name"));
        assertEquals("128.00", form.getStringExtra("price"));
    }

    @Test
    public void theShopsPhoneIsCalledOnceTheCallPermissionIsGranted() throws Exception {
        // The detail needs the shop's ID as well as the offer's to load the shop's phone number.
        GroupPurchaseDetailActivity d = Retail.open(GroupPurchaseDetailActivity.class, new Intent().putExtra("ID", "1").putExtra("Account_ID_Current", "1"));
        waitFor(() -> Retail.text(d, R.id.tv_transparent).equals("双人火锅套餐"));
        d.findViewById(R.id.iv_account_phone).performClick();
        // the call waits for the permission: what starts is its request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(d).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The shadow application grants the permission before the result is delivered, so any
        // permission check the activity makes afterwards agrees with the GRANTED result passed.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-60000001", call.getDataString());
    }

    /** One drag at the list's end asks for the next page once. */
    @Test
    public void oneDragAtTheEndAsksForOnePage() throws Exception {
        GpListActivity list = Retail.open(GpListActivity.class, new Intent().putExtra("name", "团购"));
        RecyclerView rv = list.findViewById(R.id.rv_coupon_list);
        // Waits for the first page so that its load is not mistaken for the page the drag asks
        // for.
        waitFor(() -> Retail.items(rv.getRootView(), R.id.rv_coupon_list) == 1);
        // Lets the first page's requests finish, so that only requests made by the drag are
        // counted afterwards.
        finishRequests();
        for (int state : new int[]{RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE}) {
            // `setScrollState` is private in RecyclerView, so it is called by reflection. Each
            // call notifies the scroll listeners: dragging, then settling, then idle, as one
            // finger drag at the end of a one-item list.
            ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        finishRequests();
        // Exactly one toast means exactly one page request was answered. A listener that asked on
        // each state change would show more than one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static GroupPurchaseApplyActivity orderForm() {
        // Passes the extras the detail passes (name, price) plus the shop and group IDs the form
        // needs to build the order.
        return Retail.open(GroupPurchaseApplyActivity.class, new Intent().putExtra("ID", "1").putExtra("Account_ID_Current", "1")
                .putExtra("name", "双人火锅套餐").putExtra("price", "128.00").putExtra("Account_ID", "1").putExtra("user_Group_ID", "1085"));
    }

    private static void choosePayment(GroupPurchaseApplyActivity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // The adapter only appears once the payment types have loaded. Checking the box in row 1
        // selects the second payment type listed.
        waitFor(() -> ((RecyclerView) root.findViewById(R.id.rv_apply_type)).getAdapter() != null);
        ((CheckBox) row(root, R.id.rv_apply_type, 1).findViewById(R.id.cb_apply)).setChecked(true);
    }

    @Test
    public void orderingTwoMakesAnUnpaidOrderThatStaysUnpaid() throws Exception {
        int before = ordersOf("1").size();
        GroupPurchaseApplyActivity a = orderForm();
        // Raises the quantity from 1 to 2, so the button shows 2 × 128.00 = 256.0, with one
        // decimal here.
        a.findViewById(R.id.tv_add).performClick();
        assertEquals("确认支付 ￥256.0", Retail.text(a, R.id.tv_apply));
        choosePayment(a);
        a.findViewById(R.id.tv_apply).performClick();
        // Submitting posts the order. The wait ends once the member has exactly one more order
        // than before.
        waitFor(() -> ordersOf("1").size() == before + 1);
        Map<String, Object> o = ordersOf("1").get(before);
        assertEquals("2", o.get("Num"));
        assertEquals("256.00", o.get("订单_总额"));
        assertEquals("19", o.get("pay_type"));
        // the pay request goes out and the payment stand-in answers cancelled
        waitFor(() -> a.findViewById(R.id.tv_apply).isClickable());
        // Sleeps and then idles the looper once more (`until` with a true condition runs one 20 ms
        // idle). Any late payment callback runs before the unpaid state is checked.
        Thread.sleep(200);
        Retail.until(() -> true);
        // State "10" is the one `Retail.order` seeds with nothing paid. The form staying open with
        // nothing started means no paid page was opened.
        assertEquals("10", o.get("OrderNm_state_ID"));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noPaymentChosenOrNoneOrderedIsRefused() throws Exception {
        int before = ordersOf("1").size();
        GroupPurchaseApplyActivity a = orderForm();
        // With quantity 1 and no payment type, the payment check is the one that refuses.
        a.findViewById(R.id.tv_apply).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Lowers the quantity from 1 to 0 while still no payment is chosen. The toast is now the
        // quantity one, so the quantity is checked before the payment type.
        a.findViewById(R.id.tv_jian).performClick();
        a.findViewById(R.id.tv_apply).performClick();
        assertEquals("请至少选择一个团购", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        Retail.until(() -> true);
        // Neither refusal sent an order to the server, which the wait above gives time to show.
        assertEquals(before, ordersOf("1").size());
    }

    @Test
    public void aChosenCouponIsTakenOffAndUsedUp() throws Exception {
        // A coupon of member 1 for shop 1 with `int_state` "0". The test checks this same map
        // afterwards, so it relies on `insert` returning the stored row.
        Map<String, Object> coupon = server.store.insert("membercoupons", Store.obj("Coupon_ID", "2", "Member_ID", "1", "Account_ID", "1",
                "user_Group_ID", "1085", "int_state", "0", "pubDate", "2026-01-01 10:00:00"));
        int before = ordersOf("1").size();
        GroupPurchaseApplyActivity a = orderForm();
        a.findViewById(R.id.rl_use_coupon).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CouponUseActivity.class.getName(), chooser.getComponent().getClassName());
        // Answers the coupon chooser with result code 1, the coupon's store ID, and its value of
        // 10.0.
        shadowOf(a).receiveResult(chooser, 1, new Intent().putExtra("id", String.valueOf(coupon.get("ID"))).putExtra("money", "10.0"));
        // 128.00 − 10.0 = 118.00, shown here with two decimals.
        assertEquals("确认支付 ￥118.00", Retail.text(a, R.id.tv_apply));
        choosePayment(a);
        a.findViewById(R.id.tv_apply).performClick();
        waitFor(() -> ordersOf("1").size() == before + 1);
        assertEquals("118.00", ordersOf("1").get(before).get("订单_总额"));
        // Ordering with the coupon moves its `int_state` from "0" to "1".
        assertEquals("1", coupon.get("int_state"));
    }

    @Test
    public void myGroupBuysListTheUnpaidOrderAndItsPayStaysUnpaid() throws Exception {
        // Removes member 1's earlier orders so that the list shows exactly the one inserted next.
        server.store.remove("orders", x -> "1".equals(x.get("Member_ID")));
        Map<String, Object> o = Retail.order(server.store, "10");
        o.put("pay_type", "19");
        GroupPurchaseActivity a = Retail.open(GroupPurchaseActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        // The list holds one row once the server's answer is shown.
        waitFor(() -> Retail.items(root, R.id.rv_group_buying) == 1);
        View unpaid = row(root, R.id.rv_group_buying, 0);
        assertTrue(Retail.texts(unpaid).contains("双人火锅套餐"));
        unpaid.findViewById(R.id.tv_pay).performClick();
        Thread.sleep(300);
        Retail.until(() -> true);
        // Paying from the list leaves the state at "10", as on the order form.
        assertEquals("10", o.get("OrderNm_state_ID"));
        // The row's body opens the order detail with the order's store ID as `OrderNm_ID`.
        unpaid.findViewById(R.id.rl_un_pay).performClick();
        assertEquals(String.valueOf(o.get("ID")), shadowOf(a).getNextStartedActivity().getStringExtra("OrderNm_ID"));
    }

    @Test
    public void shopSeesItsOrdersAndOpensOne() throws Exception {
        Map<String, Object> o = Retail.order(server.store, "10");
        // The shop's ID is passed as an int here, not as a string.
        GroupPurchaseDisposeActivity a = Retail.open(GroupPurchaseDisposeActivity.class, new Intent().putExtra("Account_ID_Current", 1));
        View root = a.getWindow().getDecorView();
        // Uses `>= 1` because this test does not clear earlier orders. Row 0 is still expected to
        // open the order just inserted.
        waitFor(() -> Retail.items(root, R.id.rv_coupon_list) >= 1);
        row(root, R.id.rv_coupon_list, 0).findViewById(R.id.relativeLayout).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(o.get("ID"), detail.getStringExtra("ID"));
        GroupPurchaseOrderDetailActivity d = Retail.open(GroupPurchaseOrderDetailActivity.class, detail);
        waitFor(() -> Retail.text(d, R.id.tv_goods_name).equals("双人火锅套餐"));
    }
}
