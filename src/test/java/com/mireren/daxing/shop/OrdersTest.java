/*
 * Tests the buyer's order list and order detail screens. @Before clears the buyer's orders and
 * logs in, so each test sees only the orders it creates with ShopTests.order, at state 10 for
 * unpaid or 50 for received. unpaidTab and unpaidList open the list on tab 0 with eleven unpaid
 * orders and wait for the first page of ten. The paging tests then pull up, pause and resume, or
 * point the order URL at an address where nothing answers so that one page load fails. Tab
 * fragments are reached through the activity's fragmentList field.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ShopOrderDetailActivity;
import com.mireren.daxing.activity.shop.ShopOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Store;

/** The buyer's orders: the unpaid tab lists the order, its detail opens, and paying through the stand-in leaves it unpaid. */
@Config(qualifiers = "w400dp-h2400dp")
public class OrdersTest extends ServerTest {
    private String buyer;

    @Before
    public void loggedIn() {
        buyer = ShopTests.buyer(server.store);
        // Clearing this buyer's orders keeps the counts exact: ten on the first page, eleven after
        // paging.
        server.store.remove("mallorders", o -> Store.str(o, "Member_ID").equals(buyer));
        ShopTests.login(buyer);
    }

    @Test
    public void unpaidOrderListedAndOpened() throws Exception {
        String id = ShopTests.order(server.store, buyer, "10");
        ShopOrderListActivity list = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class).putExtra("position", 0)).setup().get();
        // The list shows the order number as a fixed prefix followed by the order's ID.
        waitFor(() -> ShopTests.shows(list, "订单编号：20260102100000" + id));
        // The first rl_item is this order's row, since it is the buyer's only order.
        list.findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("orderID"));

        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class, open).setup().get();
        waitFor(() -> ShopTests.shows(detail, "等待付款..."));
        assertTrue(ShopTests.texts(detail).contains("大兴西瓜"));
        // Paying is clicked only after the payment ways are listed on the detail.
        waitFor(() -> ShopTests.find(detail, R.id.cb_apply) != null);
        detail.findViewById(R.id.tv_pay_state).performClick();
        // Twenty frames give any payment reply time to arrive, and the state must still be 10
        // afterwards.
        for (int i = 0; i < 20; i++) ShopTests.frame();
        assertEquals("10", Store.str(server.store.byId("mallorders", id), "OrderNm_state_ID"));
    }

    private static ActivityController<ShopOrderListActivity> unpaidTab() {
        return Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class).putExtra("position", 0));
    }

    /** The unpaid tab's order list, once its page is made, with 11 unpaid orders listed 10 to a page. */
    private PullToRefreshListView unpaidList(ActivityController<ShopOrderListActivity> c) throws Exception {
        for (int i = 0; i < 11; i++) ShopTests.order(server.store, buyer, "10");
        // setup() runs on the controller the caller passed in, so the caller can still pause and
        // resume it.
        java.util.List<?> tabs = (java.util.List<?>) ShopTests.field(c.setup().get(), "fragmentList");
        // A tab fragment has a view only after the pager has built it, so frames run until it
        // does.
        waitFor(() -> { ShopTests.frame(); return ((Fragment) tabs.get(0)).getView() != null; });
        PullToRefreshListView pl = ((Fragment) tabs.get(0)).getView().findViewById(R.id.rv_list);
        // Ten of the eleven orders fill the first page.
        waitFor(() -> count(pl) == 10);
        return pl;
    }

    private static int count(PullToRefreshListView pl) {
        ListView lv = pl.getRefreshableView();
        // The adapter count includes header and footer views, so they are subtracted: an adapter
        // count of 11 with one header and no footer gives 10 rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Paged up, then back from an order: the list starts again from page 1 and shows each order once. */
    @Test
    public void pagedListShowsEachOrderOnceAfterReturning() throws Exception {
        ActivityController<ShopOrderListActivity> c = unpaidTab();
        PullToRefreshListView pl = unpaidList(c);
        // Pulling up loads page two, which holds the one remaining order.
        ShopTests.pullUp(pl);
        waitFor(() -> count(pl) == 11);
        // Pausing and resuming stands for coming back from an order; the list reloads from page
        // one.
        c.pause().resume();
        // The count must first move off 11 and then be exactly 10: page one once, with no rows
        // appended to the old ones.
        waitFor(() -> count(pl) != 11);
        assertEquals(10, count(pl));
    }

    /** A pull-up that fails is asked for again by the next pull-up, so its orders still show. */
    @Test
    public void failedPageLoadsOnTheNextPullUp() throws Exception {
        PullToRefreshListView pl = unpaidList(unpaidTab());
        // MallOrderHandlerURL is a static shared by every test, so the finally block points it
        // back at the test server even when this part fails.
        try {
            Constants.MallOrderHandlerURL = "http://127.0.0.1:1/"; // nothing answers there
            ShopTests.pullUp(pl);
            waitFor(() -> !pl.isRefreshing());
        } finally {
            pointAt(server.baseUrl());
        }
        // This pull-up must ask again for the page that failed; only then do all eleven orders
        // show.
        ShopTests.pullUp(pl);
        waitFor(() -> !pl.isRefreshing());
        assertEquals(11, count(pl));
    }

    /** 待评价 lists the received orders with goods still to rate, 已完成 those all rated (as the tab counts count them). */
    @Test
    public void receivedOrdersSplitByRating() throws Exception {
        String toRate = ShopTests.order(server.store, buyer, "50"), rated = ShopTests.order(server.store, buyer, "50");
        // Marking the only goods row of the second order as rated is what moves that order to the
        // done tab.
        server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(rated)).get(0).put("IsEvaluated", "1");
        ShopOrderListActivity list = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class).putExtra("position", 3)).setup().get();
        java.util.List<?> tabs = (java.util.List<?>) ShopTests.field(list, "fragmentList");
        java.util.function.IntFunction<android.view.View> tab = i -> ((android.support.v4.app.Fragment) tabs.get(i)).getView();
        waitFor(() -> { ShopTests.frame(); return tab.apply(3) != null && tab.apply(4) != null; });
        android.view.View pending = tab.apply(3), done = tab.apply(4);
        // Each order must appear in its own tab, and the two asserts below check it is absent from
        // the other.
        waitFor(() -> ShopTests.texts(pending).contains("订单编号：20260102100000" + toRate) && ShopTests.texts(done).contains("订单编号：20260102100000" + rated));
        assertFalse(ShopTests.texts(pending).contains("订单编号：20260102100000" + rated));
        assertFalse(ShopTests.texts(done).contains("订单编号：20260102100000" + toRate));
    }
}
