/*
 * Exercises the article audit screens and the comment audit screen against the server's store.
 * Each test logs in as member 1 and seeds pending articles or comments through ArticlesBase. It
 * then opens AuditingActivity or AuditingCommentActivity and waits until the list adapter has
 * rows. openFromList taps the newest row and builds ContentAuditActivity from the intent that tap
 * started, so the approve, reject, refusal and vote tests all begin from the same screen. pullUp
 * fakes an upward drag at the end of the list to load the next page. Adapter counts are always
 * compared with the number of data rows plus 2.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.AuditingActivity;
import com.mireren.daxing.activity.AuditingCommentActivity;
import com.mireren.daxing.activity.ContentAuditActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Auditing: the pending articles, approving and rejecting one, and the comment audit list. */
public class AuditTest extends ArticlesBase {

    /**
     * The pull-to-refresh widget wraps a plain ListView, and the adapter and item listeners belong
     * to that inner view.
     */
    static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview_search_result)).getRefreshableView();
    }

    /** Scrolls the list to its end and pulls it up there, as a finger asks for more. */
    static void pullUp(PullToRefreshListView pl) {
        // Forty scrolls of 2500 pixels (100000 in all) reach the end of any list these tests
        // build. The drag then runs from 90% to 10% of the height in four moves 20 ms apart and
        // lifts at 100 ms. For a height of 1000, y goes 900, 700, 500, 300, 100.
        for (int i = 0; i < 40; i++) pl.getRefreshableView().scrollListBy(2500);
        long t = SystemClock.uptimeMillis();
        float y0 = pl.getHeight() * 0.9f, y1 = pl.getHeight() * 0.1f;
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 4; i++) pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * i / 4, 0));
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    /** The audit list as the message list opens it; taps the row of the article and opens what it starts. */
    static ContentAuditActivity openFromList(String id) throws Exception {
        AuditingActivity audit = Robolectric.buildActivity(AuditingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditingActivity.class)).setup().get();
        ListView lv = list(audit);
        // More than two adapter rows means at least one data row exists beyond the list's own two
        // extra rows.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        lv.performItemClick(null, 1, 1); // newest first: the article just put in
        Intent next = shadowOf(audit).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("id"));
        // The audit screen receives the state as the string "False", not as the stored "0".
        assertEquals("False", next.getStringExtra("bit_state"));
        ContentAuditActivity act = Robolectric.buildActivity(ContentAuditActivity.class, next).setup().get();
        // The content screen loads the article after setup, so the test waits until the
        // author-name view has text before any button is pressed.
        waitFor(() -> act.findViewById(R.id.tv_namea) != null
                && ((android.widget.TextView) act.findViewById(R.id.tv_namea)).getText().length() > 0);
        return act;
    }

    @Test
    public void approvePendingArticle() throws Exception {
        login("1");
        // bit_state "0" puts the article in the pending list; approving it must store "1".
        String id = article("待审核的文章", "bit_state", "0").get("ID").toString();
        ContentAuditActivity act = openFromList(id);
        act.findViewById(R.id.btn_shelf).performClick();
        waitFor(act::isFinishing);
        assertEquals("1", store().byId("articles", id).get("bit_state"));
    }

    @Test
    public void rejectWithReason() throws Exception {
        login("1");
        String id = article("要退回的文章", "bit_state", "0").get("ID").toString();
        ContentAuditActivity act = openFromList(id);
        act.findViewById(R.id.btn_return).performClick();
        // The reason text given here must end up as the Remark of a rejects row, and the article
        // must stay at state "0".
        CommentTest.write("图片不清楚");
        waitFor(act::isFinishing);
        Map<String, Object> r = store().where("rejects", x -> id.equals(x.get("Article_ID"))).get(0);
        assertEquals("图片不清楚", r.get("Remark"));
        assertEquals("0", store().byId("articles", id).get("bit_state"));
    }

    @Test
    public void pullUpAddsTheNextPageAndASearchStartsAgain() throws Exception {
        login("1");
        // Twenty-two pending articles overflow the first page of 21 rows, so the pull-up must
        // append the rest. all counts every article of city 1085, and the list is expected to show
        // every one of them after page two arrives.
        for (int i = 1; i <= 22; i++) article("待审的第" + i + "篇", "bit_state", "0");
        int all = store().where("articles", a -> "1085".equals(a.get("user_Group_ID"))).size();
        AuditingActivity audit = Robolectric.buildActivity(AuditingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditingActivity.class)).setup().get();
        PullToRefreshListView pl = audit.findViewById(R.id.listview_search_result);
        ListView lv = pl.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 21 + 2);
        pullUp(pl);
        waitFor(() -> lv.getAdapter().getCount() > 21 + 2);
        assertEquals(all + 2, lv.getAdapter().getCount()); // the second page, not the first one again
        EditText key = audit.findViewById(R.id.et);
        key.setText("第7篇");
        // The send action starts a new search. The count falls to one data row because only one of
        // the 22 titles contains the typed key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> lv.getAdapter().getCount() == 1 + 2);
    }

    @Test
    public void approvalRefusedByTheServerKeepsTheScreen() throws Exception {
        login("1");
        // An ID that no comment has, as the stand-in takes an unknown article ID for a comment's.
        String id = article("被别人删掉的文章", "bit_state", "0", "ID", "9001").get("ID").toString();
        ContentAuditActivity act = openFromList(id);
        // The article is deleted after the screen has loaded it, so the approval reaches the
        // server with an ID it no longer knows. That must give the not-found toast and keep the
        // screen open.
        store().remove("articles", a -> id.equals(a.get("ID")));
        act.findViewById(R.id.btn_shelf).performClick();
        waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
    }

    @Test
    public void voteConfirmedWithNothingChosenSendsNothing() throws Exception {
        login("1");
        // int_type "6" with one vote item makes the screen show a vote. Confirming with no item
        // chosen must leave the votes table empty even after the main looper has run its posted
        // work.
        String id = article("待审的投票", "bit_state", "0", "int_type", "6", "Article_vote", "").get("ID").toString();
        store().insert("voteitems", Store.obj("Article_ID", id, "VoteName", "a", "pubDate", ""));
        ContentAuditActivity act = openFromList(id);
        act.findViewById(R.id.tv_vote_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(store().where("votes", v -> id.equals(v.get("Article_ID"))).isEmpty());
    }

    @Test
    public void commentAuditListAndDelete() throws Exception {
        login("1");
        String aid = article("有评论的文章").get("ID").toString();
        // The comment refers to its article through the field Articel_ID, spelled as the store
        // keys it, and bit_state "0" makes it pending.
        Map<String, Object> c = store().insert("comments", Store.obj("Articel_ID", aid, "Article_Comments_ID", "", "Member_ID", "1",
                "CommentsContent", "待审的评论", "int_Praise", "0", "pubDate", "2026/12/01 10:00:00", "bit_state", "0"));
        AuditingCommentActivity act = Robolectric.buildActivity(AuditingCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditingCommentActivity.class)).setup().get();
        ListView lv = list(act);
        waitFor(() -> lv.getAdapter().getCount() > 2);
        // The listener is called directly with position 1, the first data row. Each dialog
        // (delete, then confirm) appears only after the main looper idles, so every tap is
        // preceded by idleMainLooper.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> store().byId("comments", c.get("ID")) == null);
    }

    @Test
    public void commentAuditPullUpAddsTheNextPage() throws Exception {
        login("1");
        String aid = article("评论很多的文章").get("ID").toString();
        for (int i = 1; i <= 21; i++) {
            store().insert("comments", Store.obj("Articel_ID", aid, "Article_Comments_ID", "", "Member_ID", "1",
                    "CommentsContent", "第" + i + "条评论", "int_Praise", "0", "pubDate", "2026/12/01 10:00:00", "bit_state", "0"));
        }
        // Counts the comments whose article still exists and belongs to city 1085, so comments on
        // deleted or other-city articles are left out.
        int all = store().where("comments", c -> { Map<String, Object> a = store().byId("articles", c.get("Articel_ID"));
            return a != null && "1085".equals(a.get("user_Group_ID")); }).size();
        AuditingCommentActivity act = Robolectric.buildActivity(AuditingCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditingCommentActivity.class)).setup().get();
        PullToRefreshListView pl = act.findViewById(R.id.listview_search_result);
        ListView lv = pl.getRefreshableView();
        // The comment list's first page holds 20 rows, one fewer than the article list's 21.
        waitFor(() -> lv.getAdapter().getCount() == 20 + 2);
        pullUp(pl);
        waitFor(() -> lv.getAdapter().getCount() > 20 + 2);
        assertEquals(all + 2, lv.getAdapter().getCount()); // the second page, not the first one again
    }
}
