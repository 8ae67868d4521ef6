/*
 * Seeds three articles, marks two of them as collected by member 13 directly in the server store,
 * and checks that the collection screen lists only those two, with the later collection first, and
 * that tapping a row opens the detail screen for that article's id.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.MyScActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The member's collection: what the detail screen collected, latest first, each opening its article. */
public class CollectionTest extends ArticlesBase {

    @Test
    public void collectedArticlesAreListedAndOpen() throws Exception {
        member("13", "收藏者");
        login("13");
        String first = article("先收藏的").get("ID").toString();
        String second = article("后收藏的").get("ID").toString();
        article("没收藏的");
        // Collection rows are written straight to the store, so this test covers the listing apart
        // from the collect button; the second row's later pubDate should put it first.
        store().insert("collects", Store.obj("Articel_ID", first, "Member_ID", "13", "pubDate", "2026/12/01 10:00:00"));
        store().insert("collects", Store.obj("Articel_ID", second, "Member_ID", "13", "pubDate", "2026/12/02 10:00:00"));
        MyScActivity act = Robolectric.buildActivity(MyScActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyScActivity.class)).setup().get();
        ListView lv = ((PullToRefreshListView) act.findViewById(R.id.listview_sc_list)).getRefreshableView();
        // Two collected rows give a count of 2 + 2; the entries sit at positions 1 and 2, which
        // the checks below rely on.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2 + 2);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("后收藏的", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Position 2 holds the earlier collection, so the intent started by the click must carry
        // the first article's id.
        lv.performItemClick(null, 2, 2);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("id"));
    }
}
