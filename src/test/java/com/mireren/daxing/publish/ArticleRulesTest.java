/*
 * Checks that the two article screens refuse to publish on bad input, each refusal shown as a
 * toast, and that the articles table keeps its size. chooseChannel opens the channel popup, waits
 * for its list and picks the first row, so tests can get past the channel check.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ReleaseActivity;
import com.mireren.daxing.activity.fbactivity.NewReleaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the article screens refuse before anything is sent. */
public class ArticleRulesTest extends ServerTest {
    private static void chooseChannel(android.app.Activity a) throws Exception {
        a.findViewById(R.id.ll_title).performClick();
        // The popup is found through Ui.popup rather than through the activity's own views.
        ListView lv1 = Ui.popup().findViewById(R.id.lv1);
        // Channels load after the popup opens, so the row is clicked only once the list has
        // entries.
        waitFor(() -> lv1.getAdapter().getCount() > 0);
        Ui.clickRow(lv1, 0);
    }

    @Test
    public void releaseRefusesMissingChannelEmptyOrShortTitle() throws Exception {
        Member.login("1");
        // The table size is taken before the screen opens, so any row added by a click would
        // change it.
        int before = server.store.table("articles").size();
        ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.pt)).setText("");
        ((EditText) a.findViewById(R.id.et)).setText("正文");
        a.findViewById(R.id.tv_fb).performClick();
        // With no channel and an empty title, the category toast appears, so the channel is
        // checked first.
        assertEquals(a.getString(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
        chooseChannel(a);
        a.findViewById(R.id.tv_fb).performClick();
        assertEquals(a.getString(R.string.please_add_title), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.pt)).setText("短标题");
        a.findViewById(R.id.tv_fb).performClick();
        // A three-character title is refused with the minimum-length message.
        assertEquals(a.getString(R.string.title_12_at_least), ShadowToast.getTextOfLatestToast());
        // The pause and the idle main looper give any request started by the clicks time to land
        // before the count is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.store.table("articles").size());
    }

    @Test
    public void newReleaseRefusesEmptyBodyWithoutPicture() throws Exception {
        Member.login("1");
        int before = server.store.table("articles").size();
        NewReleaseActivity a = Robolectric.buildActivity(NewReleaseActivity.class, new Intent()).setup().get();
        chooseChannel(a);
        ((EditText) a.findViewById(R.id.pt)).setText("没有正文的文章标题");
        a.findViewById(R.id.tv_fb).performClick();
        // With no body and no picture, publishing is refused even though a channel and a title are
        // set.
        assertEquals(a.getString(R.string.please_input_text_or_pic), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.store.table("articles").size());
        assertTrue(!a.isFinishing());
    }
}
