/*
 * Checks the headline tab against rows seeded in the test server's store: which channel tabs
 * appear, which article titles each channel feed lists, paging by pulling up and refreshing by
 * pulling down, removing a channel in the editor, and the home carousel. Expected titles come from
 * storedTitles. Shown titles come from titles, which reads the adapter of the list that feed
 * finds. Tests that add rows remove them in finally, so later tests see the seed data again.
 */
package com.mireren.daxing.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.NewTabAddActivity;
import com.mireren.daxing.fragment.XFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** The headline tab: channels from the server, each channel's feed, refresh and load more. */
public class HeadlineTest extends ServerTest {

    /** The feed list of the channel page whose channel ID is id (once the page exists). */
    private static PullToRefreshListView feed(NewMainActivity a, String id) {
        // Only fragments whose view has been created can match. Pages the pager has not built yet
        // are skipped, so the caller gets null and can poll again.
        for (XFragment f : MainScreen.fragments(a, XFragment.class)) {
            if (f.getView() != null && id.equals(f.getArguments().getString("id"))) return f.getView().findViewById(R.id.pl);
        }
        return null;
    }

    /**
     * Returns an empty list instead of null while the page is missing, so the Ui.until conditions
     * that call it can be polled without a null check.
     */
    private static List<String> titles(NewMainActivity a, String id) {
        PullToRefreshListView pl = feed(a, id);
        return pl == null ? new ArrayList<>() : MainScreen.titles(pl.getRefreshableView());
    }

    private static List<String> storedTitles(String channel) {
        List<String> out = new ArrayList<>();
        // The expected feed is the articles of group 1085 whose Channel_one is channel, leaving
        // out rows whose bit_state is "0". A row with no bit_state is kept.
        for (Map<String, Object> r : server.store.where("articles", r -> "1085".equals(r.get("user_Group_ID"))
                && channel.equals(r.get("Channel_one")) && !"0".equals(r.get("bit_state")))) out.add(Store.str(r, "Title"));
        return out;
    }

    private static void openChannel(NewMainActivity a, String name) throws InterruptedException {
        View tabs = a.findViewById(R.id.viewpagertab);
        // The tab strip fills in only after the server answers, so the tab is looked up again
        // after the wait instead of being clicked at once.
        Ui.until(() -> Ui.withText(tabs, name) != null);
        Ui.withText(tabs, name).performClick();
    }

    @Test
    public void channelsComeFromTheServerAndEachShowsItsArticles() throws Exception {
        NewMainActivity a = MainScreen.open();
        View tabs = a.findViewById(R.id.viewpagertab);
        // The "活动" tab appearing is taken as the sign that the channel list has arrived.
        Ui.until(() -> Ui.withText(tabs, "活动") != null);
        // The first-level channels are the tabs (second-level ones come with their parent).
        for (Map<String, Object> c : server.store.where("channels", c -> "1085".equals(c.get("user_Group_ID")) && Store.str(c, "Parent_ID").isEmpty())) {
            assertTrue(Ui.texts(tabs).contains(Store.str(c, "Channel_Name")));
        }
        // The home page (ID "0") shows the city's articles from every channel.
        Ui.until(() -> titles(a, "0").containsAll(storedTitles("2")) && titles(a, "0").containsAll(storedTitles("3")));
        openChannel(a, "新闻");
        Ui.until(() -> !titles(a, "2").isEmpty());
        // Equal counts, together with the containment below, mean the channel 2 feed shows exactly
        // the stored titles, apart from how duplicates are counted.
        assertEquals(storedTitles("2").size(), titles(a, "2").size());
        assertTrue(storedTitles("2").containsAll(titles(a, "2")));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownRefreshes() throws Exception {
        List<Map<String, Object>> added = new ArrayList<>();
        // article() puts each row in channel 3 with bit_state "1", so all 22 rows count in
        // storedTitles("3").
        for (int i = 1; i <= 22; i++) added.add(server.store.insert("articles", article("活动回顾第" + i + "期")));
        try {
            NewMainActivity a = MainScreen.open();
            openChannel(a, "活动");
            int all = storedTitles("3").size(); // 23: a page of 21 and 2 more
            Ui.until(() -> titles(a, "3").size() == 21);
            PullToRefreshListView pl = feed(a, "3");
            ListView list = pl.getRefreshableView();
            // Scrolls far past the end so the list rests on its last row, where a pull-up can
            // start loading. 100_000 / 40 gives steps of 2500 pixels.
            scrollBy(list, 100_000);
            // The finger moves upward from 90% to 10% of the height, which the pull-to-refresh
            // list takes as a request to load more.
            Ui.drag(pl, pl.getHeight() * 0.9f, pl.getHeight() * 0.1f);
                        Ui.until(() -> titles(a, "3").size() == all);

            // Kept in added so that finally removes this row too.
            added.add(server.store.insert("articles", article("新的活动通知")));
            scrollBy(list, -100_000);
            // Back at the top, a downward drag refreshes the feed. The newest article is then
            // expected at position 0.
            Ui.drag(pl, pl.getHeight() * 0.1f, pl.getHeight() * 0.9f);
            Ui.until(() -> titles(a, "3").contains("新的活动通知"));
            assertEquals("新的活动通知", titles(a, "3").get(0));
        } finally {
            // added::contains matches each row inserted in this test by Map equality.
            server.store.remove("articles", added::contains);
        }
    }

    @Test
    public void aChannelRemovedWithThePlusButtonStaysRemoved() throws Exception {
        NewMainActivity a = MainScreen.open();
        Ui.until(() -> Ui.withText(a.findViewById(R.id.viewpagertab), "活动") != null);
        // Opens the channel editor. The started intent is taken from the shadow and used to build
        // NewTabAddActivity here, because Robolectric does not start it by itself.
        a.findViewById(R.id.iv_addtab).performClick();
        NewTabAddActivity edit = Robolectric.buildActivity(NewTabAddActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View chosen = edit.findViewById(R.id.tagdrag_view);
        // A long press starts editing; a tap then takes the channel out; finishing reopens the main screen.
        Ui.withText(chosen, "活动").performLongClick();
        Ui.withText(chosen, "活动").performClick();
        edit.findViewById(R.id.drag_finish_tv).performClick();
        // The main screen is built afresh, so its tabs reflect what the editor saved.
        NewMainActivity again = MainScreen.open();
        View tabs = again.findViewById(R.id.viewpagertab);
        Ui.until(() -> Ui.withText(tabs, "新闻") != null);
        Ui.pass(1500); // the check against the server's channels answers meanwhile
        assertTrue(Ui.withText(tabs, "新闻") != null && Ui.withText(tabs, "活动") == null);
    }

    /** With two carousel pictures, the pages on both sides of the current one each hold a picture, and open its article. */
    @Test
    public void twoCarouselPicturesFillThePagesOnBothSides() throws Exception {
        List<Map<String, Object>> added = new ArrayList<>();
        for (String title : new String[]{"西瓜节开幕", "农场开放日"}) {
            Map<String, Object> r = article(title);
            // added.size() is read before each insert, so the two pictures are upload/0.png and
            // upload/1.png.
            r.put("PicUrl", "upload/" + added.size() + ".png");
            added.add(server.store.insert("articles", r));
        }
        try {
            NewMainActivity a = MainScreen.open();
            // carousel returns null until the home page's view exists, so both checks sit in the
            // polled condition.
            Ui.until(() -> carousel(a) != null && carousel(a).getAdapter() != null);
            ViewPager vp = carousel(a);
            vp.setCurrentItem(1);
            // With the second of two items current, three pages are attached: one on each side
            // plus the current one.
            assertEquals(3, vp.getChildCount());
            // the third page shows the first picture again and opens the same article
            vp.getChildAt(2).performClick();
            vp.getChildAt(0).performClick();
            // Each click starts an activity, and getNextStartedActivity hands them out in order.
            // Java evaluates the left argument first, so the intent from page 2 is compared with
            // the intent from page 0.
            assertEquals(shadowOf(a).getNextStartedActivity().getStringExtra("id"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        } finally {
            server.store.remove("articles", added::contains);
        }
    }

    /** The carousel of the home page (channel ID "0"), once its page exists. */
    private static ViewPager carousel(NewMainActivity a) {
        // Same search as feed, fixed to the home page ID "0" and its R.id.vp pager.
        for (XFragment f : MainScreen.fragments(a, XFragment.class)) {
            if (f.getView() != null && "0".equals(f.getArguments().getString("id"))) return f.getView().findViewById(R.id.vp);
        }
        return null;
    }

    /** Scrolls the list by dy pixels in steps, as a finger does. */
    private static void scrollBy(ListView list, int dy) throws InterruptedException {
        // Integer division gives steps of 2500 pixels for a dy of 100_000 and -2500 for -100_000.
        // Any remainder of dy over 40 is dropped. The pass afterwards lets the list settle for 300
        // ms of looper time.
        for (int i = 0; i < 40; i++) list.scrollListBy(dy / 40);
        Ui.pass(300);
    }

    private static Map<String, Object> article(String title) {
        // A row in group 1085 and channel 3 with bit_state "1", so storedTitles("3") counts it.
        // PicUrl is empty, and callers set it when they need carousel pictures.
        return Store.obj("Account_ID", "7635", "user_Group_ID", "1085", "Member_ID", "0", "Channel_one", "3", "Channel_two", "0",
                "Title", title, "PicUrl", "", "PicArr", "", "pic_count", "0", "int_hist", "0", "int_Praise", "0", "int_Share", "0",
                "int_Comments", "0", "url", "", "Url_app", "", "introduction", "", "int_type", "1", "bit_show_pic", "False",
                "bit_state", "1", "Lable", "", "bit_Top", "False", "pubDate", "2024/05/08 09:00:00", "headimgurl", "", "Name", "大兴城市门户",
                "vodUrl", "", "vod_ID", "", "vod_Resoures", "", "otherParameter", "", "Live_ID", "", "IsLive", "0", "shareurl", "", "int_Favorite", "0");
    }
}
