/*
 * Covers the retail, talent and me tabs of NewMainActivity and the tab host of the older
 * MainActivity, all filled from the test server's store. Each test opens the main screen, clicks a
 * tab button and takes the first fragment of that tab's class from MainScreen.fragments. Rows a
 * test inserts are removed, and rows it deletes are put back, in finally, so later tests start
 * from the seed data. logIn writes the preferences that the login screen stores.
 */
package com.mireren.daxing.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.MainActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.newratail.CouponListActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.articles.RealTabHost;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.fragment.MeFragment;
import com.mireren.daxing.fragment.NewRetailRvFragment;
import com.mireren.daxing.fragment.TalentFragment;
import com.mireren.daxing.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Store;

/** The retail, talent and me tabs of the main screen. */
public class TabsTest extends ServerTest {

    /** The seed member logs in, as the login screen stores it. */
    private static void logIn() {
        // USER_ID "1" is the member the follow test checks as me.
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(app, "USER_ID", "1");
        SPUtils.setPrefString(app, "username", "测试用户");
    }

    private static boolean follows(String me, String friend) {
        // True when at least one attentions row links me to friend. Extra matching rows make no
        // difference.
        return !server.store.where("attentions", r -> me.equals(r.get("Member_ID")) && friend.equals(r.get("Member_ID_Friend"))).isEmpty();
    }

    @Test
    public void retailTabShowsTheCitysShops() throws Exception {
        NewMainActivity a = MainScreen.open();
        a.findViewById(R.id.tab_populationmanagement).performClick();
        // The fragment is taken right after the click, so it must already be added by then.
        // Otherwise get(0) throws.
        View page = MainScreen.fragments(a, NewRetailRvFragment.class).get(0).getView();
        // The channels and functions, and below them (scrolled to) the shop list, nearest first.
        Ui.until(() -> Ui.texts(page).containsAll(List.of("美食", "休闲", "优惠券")));
        android.support.v7.widget.RecyclerView shops = page.findViewById(R.id.rv_content);
        // Each poll scrolls the shop list 100 pixels further, so lower rows get laid out until the
        // shop's name shows or 15 s pass.
        Ui.until(() -> {
            shops.scrollBy(0, 100);
            return Ui.texts(page).contains("兴旺火锅");
        });
        // Its row shows the shop's newest coupon.
        String shop = Store.str(server.store.where("accounts", s -> "兴旺火锅".equals(s.get("site_title"))).get(0), "ID");
        List<Map<String, Object>> coupons = server.store.where("coupons", c -> shop.equals(Store.str(c, "Account_ID")));
        // Sorts by numeric ID, not by text, so "10" comes after "9". parseInt throws if any ID is
        // not a number, and get fails if the shop has no coupons.
        coupons.sort(Comparator.comparingInt(c -> Integer.parseInt(Store.str(c, "ID"))));
        String newest = Store.str(coupons.get(coupons.size() - 1), "CouponName");
        assertTrue(Ui.texts(page).contains(newest));
        // A tap on the row opens the shop.
        ((View) Ui.withText(page, "兴旺火锅").getParent()).performClick();
        assertEquals(TailDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRetailTabsCouponCellOpensTheCouponList() throws Exception {
        NewMainActivity a = MainScreen.open();
        a.findViewById(R.id.tab_populationmanagement).performClick();
        View functions = MainScreen.fragments(a, NewRetailRvFragment.class).get(0).getView();
        // rv_three is null until the functions load, so both lookups are polled together.
        Ui.until(() -> functions.findViewById(R.id.rv_three) != null && Ui.withText(functions.findViewById(R.id.rv_three), "优惠券") != null);
        ((View) Ui.withText(functions.findViewById(R.id.rv_three), "优惠券").getParent()).performClick();
        assertEquals(CouponListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTalentTabWithNoAuthenticationTypesReadsTheAnswer() throws Exception {
        // t -> true selects every authtypes row. Removing them all makes the server answer with no
        // types.
        List<Map<String, Object>> types = server.store.where("authtypes", t -> true);
        server.store.remove("authtypes", types::contains);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream was = System.err;
        // stderr is captured with autoflush, so anything printed while the tab loads ends up in
        // err.
        System.setErr(new PrintStream(err, true));
        try {
            NewMainActivity a = MainScreen.open();
            a.findViewById(R.id.tab_vehicleacquisition).performClick();
            View page = MainScreen.fragments(a, TalentFragment.class).get(0).getView();
            Ui.until(() -> Ui.withText(page, "测试用户") != null);
            // An extra 500 ms lets the types answer arrive and be handled after the page has
            // shown.
            Ui.pass(500);
        } finally {
            // stderr is restored before the assertion, so later output goes to the real stream
            // again.
            System.setErr(was);
            for (Map<String, Object> t : types) server.store.insert("authtypes", t);
        }
        // Fails if the captured output mentions TalentFragment.progressJson(, as a printed stack
        // trace would. The failure message is the whole capture.
        assertTrue(err.toString(), !err.toString().contains("TalentFragment.progressJson("));
    }

    /** Going back to a tab of the old main screen makes its fragment's view again; it subscribes once. */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void theOldMainScreensTabsOpenAgain() throws Exception {
        logIn();
        // The Config above swaps in the RealTabHost shadows for this test only.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        android.widget.TabWidget tabs = ((android.widget.TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget();
        // Switches between tabs 1 and 0 twice, so tab 0's fragment has its view made a second
        // time. Waiting 200 ms after each click lets each switch finish.
        for (int tab : new int[] {1, 0, 1, 0}) {
            tabs.getChildAt(tab).performClick();
            Ui.pass(200);
        }
        assertTrue(MainScreen.fragments(a, com.mireren.daxing.fragment.TopLineFragment.class).get(0).isVisible());
    }

    @Test
    public void talentTabFollowsAndUnfollowsAMember() throws Exception {
        logIn();
        // The generated ID is read back for the follow checks and for the cleanup.
        Map<String, Object> talent = server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635",
                "NickName", "王师傅", "RealName", "王师傅", "Job_business", "木工", "bit_auth", "0", "int_orderID", "2"));
        String id = Store.str(talent, "ID");
        try {
            NewMainActivity a = MainScreen.open();
            a.findViewById(R.id.tab_vehicleacquisition).performClick();
            View page = MainScreen.fragments(a, TalentFragment.class).get(0).getView();
            Ui.until(() -> Ui.withText(page, "王师傅") != null);
            ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.recycler_concern_result)).getRefreshableView();
            // row searches only attached rows, so the row is looked up again after each change in
            // case the list rebinds its views.
            View follow = row(list, "王师傅").findViewById(R.id.tv_concern);
            follow.performClick();
            // If the row is missing, row throws an AssertionError inside this condition, which
            // fails the test at once instead of being retried.
            Ui.until(() -> follows("1", id) && Ui.withText(row(list, "王师傅"), a.getString(R.string.yiguanzhu)) != null);
            row(list, "王师傅").findViewById(R.id.tv_concern).performClick();
            // A second click on the same button unfollows, and the wait ends when the server's
            // attentions row is gone.
            Ui.until(() -> !follows("1", id));
            // A tap on the row opens the member's page.
            row(list, "王师傅").findViewById(R.id.linear_list).performClick();
            assertEquals(PersonalDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The member row is removed by identity, and any attentions row is removed by the
            // friend ID, in case one is left over.
            server.store.remove("members", m -> m == talent);
            server.store.remove("attentions", r -> id.equals(r.get("Member_ID_Friend")));
        }
    }

    /** In a side channel with more than a page of members, pulling up adds the next page of that channel. */
    @Test
    public void talentTabsNextPageKeepsTheChosenChannel() throws Exception {
        // Inserts 51 members in channel 3, one more than the 50 the first page is expected to
        // hold.
        for (int i = 0; i < 51; i++) server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635",
                "NickName", "活动达人" + i, "Job_business", "导游", "Channel_one", "3", "int_orderID", "9"));
        try {
            NewMainActivity a = MainScreen.open();
            a.findViewById(R.id.tab_vehicleacquisition).performClick();
            View page = MainScreen.fragments(a, TalentFragment.class).get(0).getView();
            Ui.until(() -> Ui.withText(page.findViewById(R.id.rv_tab), "活动") != null);
            Ui.withText(page.findViewById(R.id.rv_tab), "活动").performClick();
            com.handmark.pulltorefresh.library.PullToRefreshListView pl = page.findViewById(R.id.recycler_concern_result);
            ListView list = pl.getRefreshableView();
            // Header and footer rows are subtracted, so only member rows are counted.
            Ui.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 50);
            Ui.until(() -> {
                // Scrolls 1000 pixels per poll until the last adapter position is on screen, the
                // state a pull-up needs.
                list.scrollListBy(1000);
                return list.getLastVisiblePosition() == list.getCount() - 1;
            });
            // The upward drag from 90% to 10% of the height asks for the next page. The count must
            // then reach 51, the number of rows inserted above.
            Ui.drag(pl, pl.getHeight() * 0.9f, pl.getHeight() * 0.1f);
            Ui.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 51);
        } finally {
            server.store.remove("members", m -> Store.str(m, "NickName").startsWith("活动达人"));
        }
    }

    @Test
    public void meTabShowsTheMemberFromTheServer() throws Exception {
        logIn();
        // Adds one attentions row from member 1, so the follow count shown should be "1".
        server.store.insert("attentions", Store.obj("Member_ID", "1", "Member_ID_Friend", "99", "user_Group_ID", "1085"));
        try {
            NewMainActivity a = MainScreen.open();
            a.findViewById(R.id.tab_basegroup).performClick();
            MeFragment me = MainScreen.fragments(a, MeFragment.class).get(0);
            Ui.until(() -> me.isVisible() && "1".equals(((android.widget.TextView) me.getView().findViewById(R.id.tv_me_follow_num)).getText().toString()));
            // "编辑" here, together with the hidden ll_me_unlogin layout, shows the logged-in state
            // that logIn set up.
            assertEquals("编辑", ((android.widget.TextView) me.getView().findViewById(R.id.tv_me_description)).getText().toString());
            assertEquals(View.GONE, me.getView().findViewById(R.id.ll_me_unlogin).getVisibility());
        } finally {
            server.store.remove("attentions", r -> "99".equals(r.get("Member_ID_Friend")));
        }
    }

    /** The row of the list that shows text. */
    private static View row(ListView list, String text) {
        // Only the children currently attached to the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
