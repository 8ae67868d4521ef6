/*
 * Tests coupons end to end against the test server, always logged in through Retail.login. Member
 * coupons are rows in "membercoupons", which taken inserts for member "1". The tests change
 * int_state from "0" to "1" when a coupon is used, and the chooser shows only rows still at "0".
 * Group-buy codes are orders made by Retail.order with a given state. The tests treat "20" as paid
 * and "10" as unpaid, and redeeming sets "40". Several tests edit stored maps directly, and the
 * server sees the change on its next request.
 */
package com.mireren.daxing.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.newratail.CapturResultActivity;
import com.mireren.daxing.activity.newratail.CouponCodeUseActivity;
import com.mireren.daxing.activity.newratail.CouponListActivity;
import com.mireren.daxing.activity.newratail.CouponUseActivity;
import com.mireren.daxing.activity.newratail.GetCouponListActivity;
import com.mireren.daxing.activity.newratail.MyCouponListActivity;
import com.mireren.daxing.activity.newratail.ShopCouponListActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.activity.newratail.UseDonectivity;
import com.mireren.daxing.activity.shop.ShopCapturResultActivity;
import com.mireren.daxing.activity.shop.ShopCouponCodeUseActivity;
import com.mireren.daxing.fragment.CouponUseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.Store;

/** Coupons: taking one on a shop's page, the lists of them, choosing one for an order, and a shop redeeming group-buy codes. */
public class CouponsTest extends ServerTest {
    @Before
    public void logIn() {
        Retail.login();
    }

    /** A coupon that the member took earlier on a shop's page. */
    private static Map<String, Object> taken(String coupon) {
        // Each call adds another row, even for a coupon already taken, so the takers paging test
        // can build 21 rows this way.
        return server.store.insert("membercoupons", Store.obj("Coupon_ID", coupon, "Member_ID", "1", "Member_ID_Parent", "", "Account_ID", "1",
                "user_Group_ID", "1085", "int_state", "0", "UseType", "", "pubDate", "2026-01-01 10:00:00"));
    }

    /** The coupon chooser of a group buy of goods 1, as the group-buy form opens it. */
    private static CouponUseActivity chooser() {
        // Extras as the group-buy form passes them: one item of product "1" at account "1".
        return Retail.open(CouponUseActivity.class, new Intent().putExtra("num", 1).putExtra("Product_ID", "1")
                .putExtra("user_Group_ID", "1085").putExtra("Account_ID", "1"));
    }

    private static void tapRow(View root, int list, int row) throws Exception {
        RecyclerView rv = root.findViewById(list);
        // Waits for the row view, not only for data, because a row has to exist before it can be
        // clicked.
        Retail.until(() -> rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
    }

    @Test
    public void takingACouponOnTheShopPageMakesItTheMembersOnce() throws Exception {
        // Clears any earlier take, so the first tap starts from none.
        server.store.remove("membercoupons", m -> "1".equals(m.get("Member_ID")) && "1".equals(m.get("Coupon_ID")));
        TailDetailsActivity a = Retail.open(TailDetailsActivity.class, new Intent().putExtra("id", "1"));
        View root = a.getWindow().getDecorView();
        // Shop "1"'s page lists two coupons.
        waitFor(() -> Retail.items(root, R.id.recycler_yhq) == 2);
        tapRow(root, R.id.recycler_yhq, 0);
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.where("membercoupons", m -> "1".equals(m.get("Member_ID")) && "1".equals(m.get("Coupon_ID"))).size());
        // A second tap on the same coupon is refused and adds no row, so the count stays 1.
        tapRow(root, R.id.recycler_yhq, 0);
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.where("membercoupons", m -> "1".equals(m.get("Member_ID")) && "1".equals(m.get("Coupon_ID"))).size());
    }

    @Test
    public void couponListShowsTheCityCoupons() throws Exception {
        CouponListActivity a = Retail.open(CouponListActivity.class, new Intent());
        // The city's coupon list shows both coupons.
        waitFor(() -> Retail.items(a.getWindow().getDecorView(), R.id.rv_coupon_list) == 2);
    }

    @Test
    public void myCouponListShowsTheTakenCoupons() throws Exception {
        taken("2");
        MyCouponListActivity a = Retail.open(MyCouponListActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        // The taken coupon appears under its name in the member's list.
        waitFor(() -> Retail.items(root, R.id.rl_coupon_list) >= 1);
        Retail.until(() -> Retail.texts(root).contains("团购立减10元"));
    }

    @Test
    public void shopCouponListCountsTakersAndOpensTheirRecords() throws Exception {
        taken("2");
        ShopCouponListActivity a = Retail.open(ShopCouponListActivity.class, new Intent().putExtra("account_id_admin", 1));
        View root = a.getWindow().getDecorView();
        waitFor(() -> Retail.items(root, R.id.rl_coupon_list) == 2);
        Retail.until(() -> Retail.texts(root).contains("团购立减10元"));
        RecyclerView rv = root.findViewById(R.id.rl_coupon_list);
        // The second row's layout opens the list of its takers.
        rv.getChildAt(1).findViewById(R.id.relativeLayout).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(GetCouponListActivity.class.getName(), records.getComponent().getClassName());
        GetCouponListActivity r = Retail.open(GetCouponListActivity.class, records);
        // The name reaches the takers page through the intent, so it is there without a wait.
        assertEquals("团购立减10元", Retail.text(r, R.id.tv_coupon_name));
        Retail.until(() -> Retail.tab(r, CouponUseFragment.class) != null);
        // The takers tab loads its own rows and shows at least the one taken above.
        waitFor(() -> Retail.items(Retail.tab(r, CouponUseFragment.class).getView(), R.id.rl_coupon_list) >= 1);
    }

    /** A fling at the bottom of a coupon's takers loads the next page once. */
    @Test
    public void aFlingAtTheBottomOfTheTakersLoadsOnePage() throws Exception {
        // 21 takes of coupon 2 give pages of 10, 10 and 1, plus any rows that earlier tests
        // stored.
        for (int i = 0; i < 21; i++) taken("2");
        GetCouponListActivity r = Retail.open(GetCouponListActivity.class, new Intent().putExtra("Coupon_ID", 2).putExtra("account_id_admin", 1));
        Retail.until(() -> Retail.tab(r, CouponUseFragment.class) != null);
        View tab = Retail.tab(r, CouponUseFragment.class).getView();
        waitFor(() -> Retail.items(tab, R.id.rl_coupon_list) == 10);
        RecyclerView rv = tab.findViewById(R.id.rl_coupon_list);
        Retail.until(() -> rv.getChildCount() > 0);
        // Scrolls past the end so the gesture below starts at the bottom.
        rv.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        int x = rv.getWidth() / 2, y = rv.getHeight() / 2;
        // A 150-pixel upward drag within 200 ms is read as a fling.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 150, 0));
        // One more page brings the list to 20 rows.
        Retail.until(() -> Retail.items(tab, R.id.rl_coupon_list) >= 20);
        // Lets every request in flight finish, so a second page load would show up in the count.
        finishRequests();
        // Exactly 20: a second load would have added at least the twenty-first row.
        assertEquals(20, Retail.items(tab, R.id.rl_coupon_list));
    }

    @Test
    public void choosingACouponForAGroupBuyHandsBackItsIdAndAmount() throws Exception {
        // Leaves member "1" with only the coupon taken next, so it is the first row.
        server.store.remove("membercoupons", m -> "1".equals(m.get("Member_ID")));
        Map<String, Object> mine = taken("2");
        CouponUseActivity a = chooser();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Retail.items(root, R.id.rv_group_buying) >= 1);
        RecyclerView rv = root.findViewById(R.id.rv_group_buying);
        Retail.until(() -> rv.getChildCount() >= 1);
        rv.getChildAt(0).findViewById(R.id.rl_item_coupon).performClick();
        // Tapping a coupon closes the chooser right away, with no request.
        assertTrue(a.isFinishing());
        assertEquals(mine.get("ID"), shadowOf(a).getResultIntent().getStringExtra("id"));
        // The chosen coupon's id and amount come back as strings, the amount in the form "10.0".
        assertEquals("10.0", shadowOf(a).getResultIntent().getStringExtra("money"));
    }

    /** A coupon used up elsewhere leaves the chooser when it is pulled down to refresh. */
    @Test
    public void refreshingTheChooserDropsACouponUsedMeanwhile() throws Exception {
        server.store.remove("membercoupons", m -> "1".equals(m.get("Member_ID")));
        Map<String, Object> mine = taken("2");
        CouponUseActivity a = chooser();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Retail.items(root, R.id.rv_group_buying) == 1);
        // Changes the stored row in place, as if the coupon had been used elsewhere.
        mine.put("int_state", "1");
        SwipeRefreshLayout pull = root.findViewById(R.id.swipe_refresh_widget);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor(() -> Retail.items(root, R.id.rv_group_buying) == 0);
    }

    @Test
    public void typedCodeRedeemsAPaidGroupBuy() throws Exception {
        // A paid order of shop "1".
        Map<String, Object> paid = Retail.order(server.store, "20");
        CouponCodeUseActivity a = Retail.open(CouponCodeUseActivity.class, new Intent().putExtra("Account_ID_Current", 1));
        ((EditText) a.findViewById(R.id.et_coupon_code)).setText(String.valueOf(paid.get("o2o_Num")));
        a.findViewById(R.id.tv_coupon_code_ok).performClick();
        waitFor(a::isFinishing);
        // Redeeming moves the order from "20" to "40".
        assertEquals("40", paid.get("OrderNm_state_ID"));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(UseDonectivity.class.getName(), done.getComponent().getClassName());
        UseDonectivity d = Retail.open(UseDonectivity.class, done);
        // The done page's button only closes the page.
        d.findViewById(R.id.tv_coupon_code_ok).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void unpaidOrAnotherShopsCodeIsRefused() throws Exception {
        Map<String, Object> unpaid = Retail.order(server.store, "10");
        CouponCodeUseActivity a = Retail.open(CouponCodeUseActivity.class, new Intent().putExtra("Account_ID_Current", 1));
        ((EditText) a.findViewById(R.id.et_coupon_code)).setText(String.valueOf(unpaid.get("o2o_Num")));
        a.findViewById(R.id.tv_coupon_code_ok).performClick();
        // An unpaid order is refused, and its state stays "10".
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", unpaid.get("OrderNm_state_ID"));
        Map<String, Object> paid = Retail.order(server.store, "20");
        // Shop 2 enters a code from shop 1's paid order.
        CouponCodeUseActivity other = Retail.open(CouponCodeUseActivity.class, new Intent().putExtra("Account_ID_Current", 2));
        ((EditText) other.findViewById(R.id.et_coupon_code)).setText(String.valueOf(paid.get("o2o_Num")));
        other.findViewById(R.id.tv_coupon_code_ok).performClick();
        waitFor(() -> "该团购券不属于本店".equals(ShadowToast.getTextOfLatestToast()));
        // The refused order keeps its paid state.
        assertEquals("20", paid.get("OrderNm_state_ID"));
    }

    @Test
    public void scannedCodeShowsTheOrderAndRedeemsItOnConfirm() throws Exception {
        Map<String, Object> paid = Retail.order(server.store, "20");
        CapturResultActivity a = Retail.open(CapturResultActivity.class, new Intent()
                .putExtra("result", String.valueOf(paid.get("o2o_Num"))).putExtra("Account_ID_Current", 1));
        // The scanned code first shows the order as name times quantity.
        waitFor(() -> Retail.text(a, R.id.tv_account_name).equals("双人火锅套餐 * 1"));
        a.findViewById(R.id.tv_coupon_code_ok).performClick();
        // Redeeming needs a confirmation in a dialog.
        Retail.clickView(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        waitFor(a::isFinishing);
        assertEquals("40", paid.get("OrderNm_state_ID"));
    }

    @Test
    public void memberCouponTypedOnTheShopCouponPageIsMarkedUsed() throws Exception {
        Map<String, Object> mine = taken("2");
        ShopCouponListActivity a = Retail.open(ShopCouponListActivity.class, new Intent().putExtra("account_id_admin", 1));
        a.findViewById(R.id.rl_enter_code).performClick();
        ShopCouponCodeUseActivity e = Retail.open(ShopCouponCodeUseActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) e.findViewById(R.id.et_coupon_code)).setText(String.valueOf(mine.get("ID")));
        e.findViewById(R.id.tv_coupon_code_confirm).performClick();
        ShopCapturResultActivity r = Retail.open(ShopCapturResultActivity.class, shadowOf(e).getNextStartedActivity());
        // The use button appears only after the coupon has been looked up.
        waitFor(() -> r.findViewById(R.id.tv_captur_use).getVisibility() == View.VISIBLE);
        r.findViewById(R.id.tv_captur_use).performClick();
        // Using it changes the stored row's int_state from "0" to "1".
        waitFor(() -> "1".equals(mine.get("int_state")));
    }
}
