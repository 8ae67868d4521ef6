/*
 * Publishes articles through both article screens and checks what reaches the store. The first
 * test picks a channel, adds an album picture and publishes. It then reads the stored row, checks
 * the screen started after finishing, and reads the channel's feed through ArticleHandle. The
 * second test writes the body in the rich editor, inserts a picture there, and checks that the
 * edited HTML becomes the stored description.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ReleaseActivity;
import com.mireren.daxing.activity.fbactivity.NewReleaseActivity;

import jp.wasabeef.richeditor.RichEditor;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.ArticleHandle;
import standin.Store;

public class ArticleTest extends ServerTest {
    @Test
    public void publishesArticleWithPictureIntoFeed() throws Exception {
        Member.login("1");
        ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.ll_title).performClick();
        View pop = Ui.popup();
        ListView lv1 = pop.findViewById(R.id.lv1);
        // The channel list fills asynchronously, so the row is clicked only once it has entries.
        waitFor(() -> lv1.getAdapter().getCount() > 0);
        // Row 1 shows as "新闻" and is stored below as Channel_one "2".
        Ui.clickRow(lv1, 1);
        assertEquals("新闻", ((TextView) a.findViewById(R.id.tv_fx1)).getText().toString());
        ((EditText) a.findViewById(R.id.pt)).setText("大兴新开一座公园");
        ((EditText) a.findViewById(R.id.et)).setText("公园今天开放，欢迎市民前往。");
        a.findViewById(R.id.iv_take).performClick();
        // The picture dialog's album entry is chosen by its resource text, then Ui.pick supplies
        // the image as the album result.
        Ui.clickInDialog(a.getString(R.string.album));
        Ui.pick(a, Ui.picture("park.png"));
        a.findViewById(R.id.tv_fb).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "大兴新开一座公园").isEmpty());
        Map<String, Object> art = Ui.rows(server.store, "articles", "Title", "大兴新开一座公园").get(0);
        assertEquals("1", Store.str(art, "int_type"));
        assertEquals("2", Store.str(art, "Channel_one"));
        // The stored picture is a URL on the local server at any port, with two digit groups,
        // ending in ".jpg" even though a PNG was picked.
        assertTrue(Store.str(art, "PicArr").matches("http://127.0.0.1:\\d+/upload/\\d+_\\d+\\.jpg"));
        waitFor(a::isFinishing);
        // After publishing, the screen finishes and PersonalDetailsActivity is the next one
        // started.
        assertEquals(PersonalDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The feed of the channel now lists it first.
        Map<String, Object> feed = (Map<String, Object>) new ArticleHandle(server.store).GetArticleList(
                new java.util.TreeMap<>(Map.of("user_Group_ID", "1085", "Channel_one", "2", "Channel_two", "0", "CurrentIndex", "1")));
        // The newest article heads the first page of channel 2's feed.
        assertEquals("大兴新开一座公园", ((List<Map<String, Object>>) feed.get("data")).get(0).get("Title"));
    }

    @Test
    public void publishesRichArticleWithEditedBody() throws Exception {
        Member.login("1");
        NewReleaseActivity a = Robolectric.buildActivity(NewReleaseActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.ll_title).performClick();
        ListView lv1 = Ui.popup().findViewById(R.id.lv1);
        waitFor(() -> lv1.getAdapter().getCount() > 0);
        // Row 2 is stored below as Channel_one "3".
        Ui.clickRow(lv1, 2);
        ((EditText) a.findViewById(R.id.pt)).setText("周末活动预告来了");
        // A long press opens the full editor; what is typed there goes back to the body on finish.
        a.findViewById(R.id.et).performLongClick();
        RichEditor editor = a.findViewById(R.id.editor);
        editor.setHtml("<b>周六</b>上午九点集合");
        // This picture button inserts into the rich editor rather than the plain body, hence the
        // wait for an img tag.
        a.findViewById(R.id.iv_take_edit).performClick();
        Ui.clickInDialog(a.getString(R.string.album));
        Ui.pick(a, Ui.picture("poster.png"));
        waitFor(() -> editor.getHtml().contains("<img"));
        // Finishing the editor copies its HTML back to the body, so the description starts with
        // the typed markup followed by the image.
        a.findViewById(R.id.iv_finsh_edit).performClick();
        a.findViewById(R.id.tv_fb).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "周末活动预告来了").isEmpty());
        Map<String, Object> art = Ui.rows(server.store, "articles", "Title", "周末活动预告来了").get(0);
        assertEquals("3", Store.str(art, "Channel_one"));
        assertTrue(Store.str(art, "Description").startsWith("<b>周六</b>上午九点集合<img"));
        // The inserted picture is also listed in PicArr.
        assertTrue(Store.str(art, "PicArr").contains("/upload/"));
    }
}
