/*
 * Tests publishing a vote. The helper open logs in, picks the second type row in the popup list,
 * fills the title and body, and writes the given options into the option grid's row views.
 * pickDeadline accepts the date dialog's preselected time. The tests then set how many choices a
 * voter may make, press publish and read the article from the store by its title. The last test
 * checks that each missing piece is refused with its own toast and that nothing is stored.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.PublishVoteActivity;
import com.mireren.daxing.widget.PickerView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class VoteTest extends ServerTest {
    /**
     * Passing fewer options than the grid has rows leaves the remaining rows empty.
     */
    private static PublishVoteActivity open(String title, String body, String... options) throws Exception {
        Member.login("1");
        PublishVoteActivity a = Robolectric.buildActivity(PublishVoteActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.linear_select_type).performClick();
        ListView lv1 = Ui.popup().findViewById(R.id.lv1);
        waitFor(() -> lv1.getAdapter().getCount() > 0);
        // Row 1 is the second entry, which the tests later check as Channel_one "2".
        Ui.clickRow(lv1, 1);
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_content)).setText(body);
        GridView grid = a.findViewById(R.id.grid_option);
        for (int i = 0; i < options.length; i++) {
            ((EditText) grid.getAdapter().getView(i, null, grid).findViewById(R.id.et_option)).setText(options[i]);
        }
        return a;
    }

    private static void pickDeadline(PublishVoteActivity a) {
        // Opens the deadline picker dialog.
        a.findViewById(R.id.tv_deadline).performClick();
        // Idles the main looper so the dialog exists before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        // Confirms whatever time the picker preselects.
        ShadowDialog.getLatestDialog().findViewById(R.id.widgets_tv_select).performClick();
    }

    @Test
    public void publishesVoteWithOptionsTypeAndDeadline() throws Exception {
        // The empty middle option checks that blank options are dropped.
        PublishVoteActivity a = open("最喜欢的公园评选", "请选出您最喜欢的公园", "念坛公园", "", "兴旺公园");
        // "at most 2" from the vote type picker
        a.findViewById(R.id.tv_vote_type).performClick();
        android.view.View pop = Ui.popup();
        ((PickerView) pop.findViewById(R.id.picker_option)).setSelectedIndex(1);
        // Confirming the popup applies the picked limit.
        pop.findViewById(R.id.tv_confirm).performClick();
        pickDeadline(a);
        a.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "最喜欢的公园评选").isEmpty());
        Map<String, Object> art = Ui.rows(server.store, "articles", "Title", "最喜欢的公园评选").get(0);
        assertEquals("6", Store.str(art, "int_type"));
        assertEquals("2", Store.str(art, "Channel_one"));
        // The blank option is gone, and the two filled ones are joined with "|" in row order.
        assertEquals("念坛公园|兴旺公园", Store.str(art, "Article_vote"));
        // Picker index 1 is sent as 2.
        assertEquals("2", Store.str(art, "vote_type"));
        // The deadline is sent as a full date and time with seconds at zero.
        assertTrue(Store.str(art, "pubDate_AD_last").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        waitFor(a::isFinishing);
    }

    /** With five option rows, "at most 3" is sent as 3, not as the number of rows. */
    @Test
    public void sendsTheChosenLimitWhateverTheRows() throws Exception {
        PublishVoteActivity a = open("最美的街道评选活动", "请选出最美的街道", "兴华大街", "清源路", "黄村西大街");
        // Two added rows plus the three filled ones make the five rows the test is about.
        a.findViewById(R.id.img_add_item).performClick();
        a.findViewById(R.id.img_add_item).performClick();
        a.findViewById(R.id.tv_vote_type).performClick();
        android.view.View pop = Ui.popup();
        ((PickerView) pop.findViewById(R.id.picker_option)).setSelectedIndex(2);
        pop.findViewById(R.id.tv_confirm).performClick();
        pickDeadline(a);
        a.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "最美的街道评选活动").isEmpty());
        // The limit is 3 even though the vote has five rows, so it does not follow the row count.
        assertEquals("3", Store.str(Ui.rows(server.store, "articles", "Title", "最美的街道评选活动").get(0), "vote_type"));
    }

    @Test
    public void refusesVoteWithoutOptionsOrDeadline() throws Exception {
        // Counts the articles before the test, so that the final check covers all three refusals.
        int before = server.store.table("articles").size();
        // No options at all, but a deadline is set, so only the options check can refuse it.
        PublishVoteActivity a = open("没有选项的投票", "正文");
        pickDeadline(a);
        a.findViewById(R.id.tv_publish).performClick();
        // Checks run before any request, so the toast is already there without a wait.
        assertEquals(a.getString(R.string.please_set_options), ShadowToast.getTextOfLatestToast());
        // Options but no deadline.
        PublishVoteActivity b = open("没有截止时间的投票", "正文", "甲", "乙");
        b.findViewById(R.id.tv_publish).performClick();
        assertEquals(b.getString(R.string.please_deadline), ShadowToast.getTextOfLatestToast());
        // Options and a deadline but an empty body.
        PublishVoteActivity c = open("没有正文的投票活动", "", "甲", "乙");
        pickDeadline(c);
        c.findViewById(R.id.tv_publish).performClick();
        assertEquals(c.getString(R.string.please_main_body), ShadowToast.getTextOfLatestToast());
        // Gives any request that slipped out time to reach the store before the count is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.store.table("articles").size());
    }
}
