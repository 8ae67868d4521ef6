/*
 * Tests the live article's recordings list under Robolectric. Each test seeds a live article with
 * rows in the lives table and sets the headline fragment's static red-dot view to reflect whether
 * the main screen already exists. It then starts the list with the article and member extras and
 * waits for it to load. The first test taps the only listed recording and checks the title and
 * stream address handed back as the activity result. The second checks that loading still works
 * without a red dot.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.ReviewBackActivity;
import com.mireren.daxing.fragment.TopLineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The recordings of a live article (review-back list), as the detail screen opens it for a result. */
public class ReviewBackTest extends ArticlesBase {

    @Test
    public void listsRecordingsAndHandsOneBack() throws Exception {
        login("1");
        String aid = article("直播回放", "int_type", "4", "IsLive", "1").get("ID").toString();
        store().insert("lives", Store.obj("Article_ID", aid, "Member_ID", "1", "Title", "第一场", "FileStream_Pull", "rtmp://127.0.0.1/a.m3u8",
                "PicUrl", "", "duration", "60", "bit_state", "1", "bit_del", "0"));
        // This second recording has bit_del 1, so only the first should be listed; that is why the
        // wait below requires exactly one data item.
        store().insert("lives", Store.obj("Article_ID", aid, "Member_ID", "1", "Title", "已删的", "FileStream_Pull", "", "PicUrl", "",
                "duration", "5", "bit_state", "1", "bit_del", "1"));
        // The main screen's headline tab has made its red dot before any detail screen opens.
        TopLineFragment.ivred = new View(RuntimeEnvironment.getApplication());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReviewBackActivity.class)
                .putExtra("article_id", aid).putExtra("member_id", "1");
        ReviewBackActivity act = Robolectric.buildActivity(ReviewBackActivity.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.recycler_messages);
        // The quick adapter's item count can include header or footer rows, so the data size is
        // what pins the list to the one undeleted recording.
        waitFor(() -> rv.getAdapter().getItemCount() >= 1 && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        // Tapping the row sets the activity result instead of starting a screen; the result code
        // and the title and url extras are read back from the shadow.
        rv.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("第一场", shadowOf(act).getResultIntent().getStringExtra("title"));
        assertEquals("rtmp://127.0.0.1/a.m3u8", shadowOf(act).getResultIntent().getStringExtra("url"));
    }

    /** An article opened from a push before the main screen exists: its headline tab has made no red dot yet. */
    @Test
    public void opensBeforeTheHeadlineTabExists() throws Exception {
        login("1");
        String aid = article("直播回放", "int_type", "4", "IsLive", "1").get("ID").toString();
        store().insert("lives", Store.obj("Article_ID", aid, "Member_ID", "1", "Title", "第一场", "FileStream_Pull", "rtmp://127.0.0.1/a.m3u8",
                "PicUrl", "", "duration", "60", "bit_state", "1", "bit_del", "0"));
        // A null red dot stands for no headline tab having been created; the screen must still
        // load its list without it.
        TopLineFragment.ivred = null;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReviewBackActivity.class)
                .putExtra("article_id", aid).putExtra("member_id", "1");
        ReviewBackActivity act = Robolectric.buildActivity(ReviewBackActivity.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.recycler_messages);
        waitFor(() -> rv.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
    }
}
