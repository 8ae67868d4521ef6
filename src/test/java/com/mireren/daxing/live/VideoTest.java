/*
 * Robolectric tests of the video screens. FullScreenVideoActivity plays the URL given as "path"
 * and is driven through its pause, start and exit controls, and VideoTestActivity is only checked
 * to be playing. TestActivity and VideoFragment load lists from the server into a
 * PullToRefreshListView. Rows are built directly by calling the adapter's getView at
 * getHeaderViewsCount(), the first position after the list's headers.
 */
package com.mireren.daxing.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.VideoTestActivity;
import com.mireren.daxing.activity.video.FullScreenVideoActivity;
import com.mireren.daxing.fragment.VideoFragment;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.Store;

/** The video screens: full-screen playback with its controls, the test player, and the video list. */
public class VideoTest extends LiveBase {

    @Test
    public void fullScreenVideoPlaysAndPauses() {
        // as an article's full-screen button opens a recorded video
        Intent intent = new Intent().putExtra("path", server.baseUrl() + "vod/a.mp4").putExtra("gg_path", "").putExtra("gg_url", "");
        FullScreenVideoActivity a = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        PLVideoView player = a.findViewById(R.id.PLVideoView);
        // Idling lets the player's prepared callback run and start playback.
        ShadowLooper.idleMainLooper();
        assertTrue("prepared, then started", player.isPlaying());
        a.findViewById(R.id.btn_video_play_pause).performClick();
        assertFalse(player.isPlaying());
        // Pausing shows the start view, which resumes playback.
        assertEquals(View.VISIBLE, a.findViewById(R.id.start).getVisibility());
        a.findViewById(R.id.start).performClick();
        assertTrue(player.isPlaying());
        a.findViewById(R.id.btn_video_exit).performClick();
        // Exit finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void testPlayerStarts() {
        VideoTestActivity a = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
        // setup() alone is enough for the test player to be playing.
        assertTrue(((PLVideoView) a.findViewById(R.id.PLVideoView)).isPlaying());
    }

    @Test
    public void testScreenShowsRetailPageFromServer() throws Exception {
        com.mireren.daxing.activity.TestActivity a = Robolectric.buildActivity(com.mireren.daxing.activity.TestActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.refresh)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // No assertion: building the first row from the server's page must not throw.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void videoListShowsVideoArticles() throws Exception {
        String author = member("视频作者");
        // A video article: int_type "2", with otherParameter holding the duration before a "|".
        Map<String, Object> v = server.store.insert("articles", Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "Member_ID", author,
                "Channel_ID", "0", "Channel_one", "0", "Channel_two", "0", "int_type", "2", "Title", "城市夜景", "Name", "视频作者",
                "otherParameter", "03:20|1", "vodUrl", server.baseUrl() + "vod/night.mp4", "PicUrl", server.baseUrl() + "upload/night.jpg",
                "int_hist", "5", "headimgurl", "", "bit_state", "1", "pubDate", "2024/01/02 10:00:00", "shareurl", "", "url", ""));
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so its views
        // can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) host.findViewById(R.id.pull_video)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("城市夜景", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Only the part of otherParameter before "|" is shown as the duration.
        assertEquals("03:20", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());
    }

    @Test
    public void testScreenHeaderBuiltAgainKeepsItsArticleRowsAndBanner() throws Exception {
        com.mireren.daxing.activity.TestActivity a = Robolectric.buildActivity(com.mireren.daxing.activity.TestActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.refresh)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View header = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        int rows = ((ViewGroup) header.findViewById(R.id.upview1)).getChildCount();
        assertTrue(rows > 0);
        // A second getView with no view to reuse, as when the list lays out again. The header must
        // then have the same number of rows, not more added, and the banner must keep its adapter.
        View again = list.getAdapter().getView(list.getHeaderViewsCount(), null, list); // as the list builds its first row again
        assertEquals(rows, ((ViewGroup) again.findViewById(R.id.upview1)).getChildCount());
        assertNotNull(((ViewPager) again.findViewById(R.id.vp)).getAdapter());
    }
}
