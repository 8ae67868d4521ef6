/*
 * Tests the article search flow and people search under Robolectric, against articles and members
 * seeded in the store. The article path runs from the search landing page, which loads channel
 * titles and newest articles, to the typing screen, then to the results list. Each step is checked
 * through the intent the previous screen started, and that intent is then used to build the next
 * screen. Other tests cover result paging, a repeated search returning to the first page, a single
 * Enter press, a missing channel title, an empty query, and the people list's filtering and
 * paging.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ConcernSearchActivity;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.v2.activity.MySearchActivity;
import com.mireren.daxing.v2.activity.MySearchResultActivity;
import com.mireren.daxing.v2.activity.NewSearchActivity;
import com.mireren.daxing.v2.activity.NewSearchTalentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search: the search page, typing words, the results from the server; searching people. */
public class SearchTest extends ArticlesBase {

    /**
     * Intent for the given screen in the application context, with no extras.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void typedWordsFindTheirArticles() throws Exception {
        login("1");
        String hit = article("黄村庙会开幕").get("ID").toString();
        article("天气预报");
        NewSearchActivity page = Robolectric.buildActivity(NewSearchActivity.class, intent(NewSearchActivity.class)).setup().get();
        TextView first = page.findViewById(R.id.tv_title1);
        // The first channel title is filled in only once the landing page's data has arrived.
        waitFor(() -> first.getText().toString().equals("推荐"));
        RecyclerView newest = page.findViewById(R.id.recyclerview_newsearch);
        // Both seeded articles must be in the newest list before the search bar is tapped.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) newest.getAdapter()).getData().size() >= 2);
        page.findViewById(R.id.linear_newsearch).performClick();
        Intent typing = shadowOf(page).getNextStartedActivity();
        assertEquals(MySearchActivity.class.getName(), typing.getComponent().getClassName());

        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class, typing).setup().get();
        ((EditText) search.findViewById(R.id.et_my_search)).setText("庙会");
        search.findViewById(R.id.tv_my_search).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        // The typed word reaches the results screen as the keyword extra.
        assertEquals("庙会", results.getStringExtra("keyword"));

        MySearchResultActivity act = Robolectric.buildActivity(MySearchResultActivity.class, results).setup().get();
        ListView lv = ((PullToRefreshListView) act.findViewById(R.id.listview_search_result)).getRefreshableView();
        // Only the article whose title contains the word matches: one row plus the pull-to-refresh
        // list's header and footer.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1 + 2);
        // Position 1 is that matching row, after the header at position 0.
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hit, open.getStringExtra("id"));
    }

    @Test
    public void searchAgainAfterTheNextPageShowsEachArticleOnce() throws Exception {
        // Twenty-five matching articles: the first page shows 21 and pulling up adds the remaining
        // 4, as the expected counts below show.
        for (int i = 0; i < 25; i++) article("灯会" + i);
        Intent results = intent(MySearchResultActivity.class).putExtra("keyword", "灯会");
        MySearchResultActivity act = Robolectric.buildActivity(MySearchResultActivity.class, results).setup().get();
        PullToRefreshListView pl = act.findViewById(R.id.listview_search_result);
        ListView lv = pl.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 21 + 2);
        AuditTest.pullUp(pl);
        waitFor(() -> lv.getAdapter().getCount() == 25 + 2);
        // btn starts the search again; waiting for the count to move off 27 before asserting
        // avoids reading the list as it was before the reload.
        act.findViewById(R.id.btn).performClick();
        waitFor(() -> lv.getAdapter().getCount() != 25 + 2);
        assertEquals(21 + 2, lv.getAdapter().getCount()); // the first page again, not page 2 added twice
    }

    @Test
    public void enterOnTheKeyboardOpensTheResultsOnce() {
        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class, intent(MySearchActivity.class)).setup().get();
        EditText et = search.findViewById(R.id.et_my_search);
        et.setText("庙会");
        // Enter is sent as both down and up events, as a key press delivers them; the second
        // getNextStartedActivity returning null shows only one results screen was started.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("庙会", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aChannelTitleTheCityLacksDoesNothing() throws Exception {
        NewSearchActivity page = Robolectric.buildActivity(NewSearchActivity.class, intent(NewSearchActivity.class)).setup().get();
        TextView first = page.findViewById(R.id.tv_title1);
        waitFor(() -> first.getText().toString().equals("推荐"));
        page.findViewById(R.id.tv_title5).performClick(); // the city has four channels
        // Tapping a title slot with no channel behind it must leave the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void anEmptyQueryIsRefused() {
        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class, intent(MySearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_my_search)).setText("  ");
        search.findViewById(R.id.tv_my_search).performClick();
        // Idling the main looper lets the posted toast appear before its text is read.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(search.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void peopleSearchFiltersByTheTypedName() throws Exception {
        login("1");
        member("11", "王木匠");
        member("12", "李厨师");
        NewSearchTalentActivity talents = Robolectric.buildActivity(NewSearchTalentActivity.class, intent(NewSearchTalentActivity.class)).setup().get();
        RecyclerView rv = talents.findViewById(R.id.recyclerview_newsearch);
        // The talent page's list must load at least three entries before the people search screen
        // is opened.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= 3);

        ConcernSearchActivity act = Robolectric.buildActivity(ConcernSearchActivity.class, intent(ConcernSearchActivity.class)).setup().get();
        ListView lv = ((PullToRefreshListView) act.findViewById(R.id.recycler_concern_result)).getRefreshableView();
        waitFor(() -> lv.getAdapter().getCount() >= 3 + 2); // an empty query lists everyone
        ((EditText) act.findViewById(R.id.query)).setText("木匠");
        // The name fragment matches only one seeded member, so the list narrows to one row plus
        // header and footer.
        act.findViewById(R.id.tv_search).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1 + 2);
    }

    @Test
    public void peopleListPullUpAddsTheNextPage() throws Exception {
        login("1");
        // Fifty more members, with ids 100 to 149.
        for (int i = 100; i < 150; i++) member(String.valueOf(i), "会员" + i);
        // The expected total is counted from the store over all members of group 1085, including
        // any seeded before this test, so it does not depend on a fixed number.
        int all = store().where("members", m -> "1085".equals(String.valueOf(m.get("user_Group_ID")))).size();
        ConcernSearchActivity act = Robolectric.buildActivity(ConcernSearchActivity.class, intent(ConcernSearchActivity.class)).setup().get();
        PullToRefreshListView pl = act.findViewById(R.id.recycler_concern_result);
        ListView lv = pl.getRefreshableView();
        // The first page holds 50 people plus the header and footer rows.
        waitFor(() -> lv.getAdapter().getCount() == 50 + 2);
        AuditTest.pullUp(pl);
        waitFor(() -> lv.getAdapter().getCount() > 50 + 2);
        assertEquals(all + 2, lv.getAdapter().getCount()); // the second page, not the first one again
    }
}
