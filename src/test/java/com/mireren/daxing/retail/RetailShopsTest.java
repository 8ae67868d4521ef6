/*
 * Drives the retail screens under Robolectric against the server held by ServerTest, seeding its
 * store with comments, articles or shops before a screen is opened. A login runs before every
 * test. Each test then opens an activity or fragment and polls with waitFor or Retail.until until
 * the expected rows or text appear, because the data arrives through requests. Tests that need
 * failing requests point Constants.NewNeatail at a local port with nothing listening, and restore
 * it with pointAt in a finally block, where any rows they added are also removed. Dialog and phone
 * checks read Robolectric's shadow records of shown dialogs and started activities.
 */
package com.mireren.daxing.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.newratail.NewRetailMapActivity;
import com.mireren.daxing.activity.newratail.NewRetailSearchActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.fragment.CenterFragmentForTailDetails;
import com.mireren.daxing.fragment.NewRetailFragment;
import com.mireren.daxing.fragment.TailShopCommentsFragment;
import com.mireren.daxing.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;
import org.robolectric.shadows.ShadowToast;

/** The retail shops: a shop's page with its tabs, the shop search and the map of shops. */
public class RetailShopsTest extends ServerTest {
    @Before
    public void logIn() {
        Retail.login();
    }

    @Test
    public void shopPageShowsTheShopItsGoodsCommentsAndChannelArticles() throws Exception {
        // Account_ID_admin "2" matches the id extra used to open the page below, so this comment
        // belongs to the opened shop and should fill the comments tab with one row.
        server.store.insert("comments", Store.obj("Articel_ID", "", "Article_Comments_ID", "", "Account_ID_admin", "2", "Member_ID", "1",
                "CommentsContent", "茶不错", "Image", "", "int_Score", "4", "int_Praise", "0", "bit_del", "0", "pubDate", "2026/01/02 10:00:00"));
        server.store.insert("articles", Store.obj("Title", "新茶上市", "Member_ID", "1", "user_Group_ID", "1085", "Channel_Account_ID", "3",
                "PicUrl", "", "PicArr", "", "bit_show_pic", "True", "int_type", "0", "int_hist", "0", "int_Praise", "0", "int_Comments", "0",
                "Lable", "", "Url_app", "", "bit_state", "1", "pubDate", "2026/01/02 10:00:00"));
        // The id extra picks the shop; the name and phone asserted next come from the seeded row
        // with that id.
        TailDetailsActivity a = Retail.open(TailDetailsActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> Retail.text(a, R.id.tv_shop_name).equals("清心茶馆"));
        assertEquals("010-60000002", Retail.text(a, R.id.tv_shop_phone));
        ViewPager pager = a.findViewById(R.id.vp_tail);
        waitFor(() -> pager.getAdapter() != null);
        // the comments tab, then the shop's one channel
        assertEquals(2, pager.getAdapter().getCount());
        // Once the adapter exists, the page's own recycler_mp list should hold exactly one row.
        waitFor(() -> Retail.items(a.getWindow().getDecorView(), R.id.recycler_mp) == 1);
        Retail.until(() -> Retail.tab(a, TailShopCommentsFragment.class) != null && Retail.tab(a, CenterFragmentForTailDetails.class) != null);
        // Both tab fragments are looked up only after the until above confirms they exist, so
        // getView is taken on attached fragments; each list should hold the single comment or
        // article inserted above.
        waitFor(() -> Retail.items(Retail.tab(a, TailShopCommentsFragment.class).getView(), R.id.recycler_comments) == 1);
        waitFor(() -> Retail.items(Retail.tab(a, CenterFragmentForTailDetails.class).getView(), R.id.recycler_view) == 1);
    }

    /** On the page of a shop that is gone, its phone does nothing. */
    @Test
    public void phoneOfAShopThatIsGoneDoesNothing() throws Exception {
        // No shop with id 99 exists in the store, so the page loads without a shop.
        TailDetailsActivity a = Retail.open(TailDetailsActivity.class, new Intent().putExtra("id", "99"));
        // Drains the page's pending requests so the click acts on the page's final state and not
        // on a half-loaded one.
        finishRequests();
        a.findViewById(R.id.tv_shop_phone).performClick();
        // No activity started, so no dialer intent was sent for the missing shop.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** On the shop's page its owner's long press on an article offers the delete dialog; a guest's doesn't. */
    @Test
    public void onlyTheShopsOwnerGetsTheDeleteDialog() throws Exception {
        server.store.insert("articles", Store.obj("Title", "新茶上市", "Member_ID", "1", "user_Group_ID", "1085", "Channel_Account_ID", "3",
                "PicUrl", "", "PicArr", "", "bit_show_pic", "True", "int_type", "0", "int_hist", "0", "int_Praise", "0", "int_Comments", "0",
                "Lable", "", "Url_app", "", "bit_state", "1", "pubDate", "2026/01/02 10:00:00"));
        // First pass runs with the logged-in user, so one delete dialog is expected.
        assertEquals(1, deleteDialogsAfterLongPress());
        // Clearing the stored user id makes the next page act for a guest, so the same long press
        // should raise no delete dialog.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "");
        assertEquals(0, deleteDialogsAfterLongPress());
    }

    /** Opens shop 2's page, long-presses the first article of its channel tab and counts the delete dialogs shown then. */
    private static long deleteDialogsAfterLongPress() throws Exception {
        // Dismisses dialogs left from earlier calls; the shadow still lists them, but the
        // isShowing filter at the end then skips them.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        TailDetailsActivity a = Retail.open(TailDetailsActivity.class, new Intent().putExtra("id", "2"));
        Retail.until(() -> Retail.tab(a, CenterFragmentForTailDetails.class) != null);
        RecyclerView rv = Retail.tab(a, CenterFragmentForTailDetails.class).getView().findViewById(R.id.recycler_view);
        Retail.until(() -> rv.getChildCount() > 0);
        longPressFirstRow(rv);
        // Only dialogs still showing and carrying a tv_confirm button count, so a count of 1 means
        // the delete dialog appeared.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_confirm) != null).count();
    }

    /** The owner deletes an article of the shop's channel and leaves the page before the answer comes. */
    @Test
    public void leavingTheShopPageBeforeTheDeleteIsAnswered() throws Exception {
        Map<String, Object> article = server.store.insert("articles", Store.obj("Title", "新茶上市", "Member_ID", "1", "user_Group_ID", "1085",
                "Channel_Account_ID", "3", "PicUrl", "", "PicArr", "", "bit_show_pic", "True", "int_type", "0", "int_hist", "0", "int_Praise", "0",
                "int_Comments", "0", "Lable", "", "Url_app", "", "bit_state", "1", "pubDate", "2026/01/02 10:00:00"));
        // The member id is stored under the key formed from "USER_ID" and Constants.GROUPID before
        // the page is built, so setup already reads it.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID" + Constants.GROUPID, "1");
        // Built through an ActivityController, not Retail.open, so the test can drive the page's
        // lifecycle to destroy itself.
        ActivityController<TailDetailsActivity> page = Robolectric.buildActivity(TailDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TailDetailsActivity.class).putExtra("id", "2")).setup();
        Retail.until(() -> Retail.tab(page.get(), CenterFragmentForTailDetails.class) != null);
        RecyclerView rv = Retail.tab(page.get(), CenterFragmentForTailDetails.class).getView().findViewById(R.id.recycler_view);
        Retail.until(() -> rv.getChildCount() > 0);
        longPressFirstRow(rv);
        // Each click goes to whichever dialog is latest at that moment, so a dialog raised by the
        // first click gets the second click.
        Retail.clickView(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        Retail.clickView(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        // The page is destroyed while the delete request is still pending.
        page.pause().stop().destroy();
        // Only now are requests completed, so the answer reaches a destroyed page.
        finishRequests();
        // The row is gone from the server store, so the delete went through although the page had
        // left.
        assertNull(server.store.byId("articles", article.get("ID")));
    }

    @Test
    public void retailTabShowsChannelsAndNearbyShops() throws Exception {
        // A bare FragmentActivity hosts the fragment so only NewRetailFragment's own views and
        // requests are exercised.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewRetailFragment f = new NewRetailFragment();
        // commitNow attaches the fragment synchronously, so f.getView() exists when the polling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The top list holds the channels, two of them, and the bottom list at least two nearby
        // shops.
        waitFor(() -> Retail.items(f.getView(), R.id.rv_top) == 2);
        waitFor(() -> Retail.items(f.getView(), R.id.rv_bottom) >= 2);
    }

    @Test
    public void searchFindsTheShopByItsName() throws Exception {
        NewRetailSearchActivity a = Retail.open(NewRetailSearchActivity.class, new Intent().putExtra("channelid", "0"));
        View root = a.getWindow().getDecorView();
        // Channel "0" with an empty query lists at least two shops before the search narrows them.
        waitFor(() -> Retail.items(root, R.id.rv_list) >= 2);
        ((EditText) a.findViewById(R.id.et_search)).setText("火锅");
        a.findViewById(R.id.iv_search).performClick();
        // Searching by the typed name leaves exactly one shop in the list.
        waitFor(() -> Retail.items(root, R.id.rv_list) == 1);
    }

    /** A search pull-up that finds no connection leaves its page of shops to the next pull-up. */
    @Test
    public void searchPageOfAFailedPullUpComesWithTheNext() throws Exception {
        List<Map<String, Object>> added = new ArrayList<>();
        // Ten extra shops fill the first page, so the later pull-ups have further rows to load.
        for (int i = 1; i <= 10; i++) added.add(server.store.insert("accounts", shop("小店" + i, "4.0")));
        try {
            NewRetailSearchActivity a = Retail.open(NewRetailSearchActivity.class, new Intent().putExtra("channelid", "0"));
            View root = a.getWindow().getDecorView();
            // The first load shows exactly ten rows.
            waitFor(() -> Retail.items(root, R.id.rv_list) == 10);
            PullToRefreshScrollView pull = a.findViewById(R.id.refresh);
            // Port 1 on the loopback address has nothing listening, so the next pull-up's request
            // fails with no connection.
            Constants.NewNeatail = "http://127.0.0.1:1/ajax/MallHandler.ashx?";
            Retail.pullUp(pull);
            // Waits until the failed pull-up has ended its refreshing state before requests are
            // pointed back.
            waitFor(() -> !pull.isRefreshing());
            pointAt(server.baseUrl());
            Retail.pullUp(pull);
            // Reaching 13 rows means the shops not shown on the first load came with the second
            // pull-up, rather than being lost to the failed one.
            waitFor(() -> Retail.items(root, R.id.rv_list) == 13);
        } finally {
            // Runs even when an assertion fails; contains matches each map this test inserted.
            server.store.remove("accounts", added::contains);
        }
    }

    /** A shop of channel 1 as an operator puts it in, further from the city centre than the seed's. */
    private static Map<String, Object> shop(String name, String score) {
        // Score is passed as a string; an empty one stands for a shop without a score, as the
        // unrated-row test uses.
        return Store.obj("user_Group_ID", "1085", "Channel_one", "1", "Channel_two", "3", "site_title", name, "site_Logo", "", "Slogan", "",
                "int_score", score, "CostPerPerson", "30.00", "icon1", "", "des1", "", "icon2", "", "x", "116.5000", "y", "39.9000", "int_OrderID", "9");
    }

    @Test
    public void emptySearchIsRefused() {
        NewRetailSearchActivity a = Retail.open(NewRetailSearchActivity.class, new Intent().putExtra("channelid", "0"));
        a.findViewById(R.id.iv_search).performClick();
        // A search with nothing typed shows a toast asking for a shop name or place and sends
        // nothing further.
        assertEquals("请输入商家名称或者地点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapShowsTheShopsFromTheServer() throws Exception {
        NewRetailMapActivity a = Retail.open(NewRetailMapActivity.class, new Intent());
        // The view-all text names the count of shops the map received, one here.
        waitFor(() -> Retail.text(a, R.id.tv_all_account).equals("查看全部1个商户"));
    }

    /** Two taps on the map bring up its shop panel before any shops have come; its view-all text then shows none. */
    @Test
    public void viewAllOnTheMapBeforeAnyShopsHaveCome() throws Exception {
        // Every request fails from the start, so the map never gets any shops.
        Constants.NewNeatail = "http://127.0.0.1:1/ajax/MallHandler.ashx?";
        try {
            NewRetailMapActivity a = Retail.open(NewRetailMapActivity.class, new Intent());
            finishRequests();
            View map = a.findViewById(R.id.map);
            for (int i = 0; i < 2; i++) {
                // Each tap is a down and an up 50 ms apart at the same point.
                long t = SystemClock.uptimeMillis();
                map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
                map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
                // Idling the main looper for one second lets work posted after each tap run before
                // the next tap.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            Retail.until(() -> a.findViewById(R.id.tv_all_account).isShown());
            a.findViewById(R.id.tv_all_account).performClick();
            // With no shops received, the list opened by view-all has zero rows.
            assertEquals(0, Retail.items(a.getWindow().getDecorView(), R.id.rv));
        } finally {
            pointAt(server.baseUrl());
        }
    }

    /** The map's row bound again, as a reused holder, to a shop without a score shows no stars. */
    @Test
    @SuppressWarnings("unchecked")
    public void mapRowBoundAgainToAShopWithoutScoreShowsNoStars() throws Exception {
        // Inserted with an empty score, so this shop has no rating.
        Map<String, Object> unrated = server.store.insert("accounts", shop("新开小馆", ""));
        try {
            NewRetailMapActivity a = Retail.open(NewRetailMapActivity.class, new Intent());
            // Two shops now: the one counted by the earlier map test plus the unrated one.
            waitFor(() -> Retail.text(a, R.id.tv_all_account).equals("查看全部2个商户"));
            a.findViewById(R.id.tv_all_account).performClick();
            RecyclerView rv = a.findViewById(R.id.rv);
            Retail.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).onBindViewHolder(row, 1);
            assertEquals("新开小馆", ((TextView) row.itemView.findViewById(R.id.tv_account_name)).getText().toString());
            // The rating view's private mStar field is read by reflection; 0 means no stars were
            // left over from the earlier binding.
            assertEquals(0f, (float) ReflectionHelpers.getField(row.itemView.findViewById(R.id.rating_comment), "mStar"), 0f);
        } finally {
            // Compared by reference to the map insert returned, so only that row is removed.
            server.store.remove("accounts", r -> r == unrated);
        }
    }
}
