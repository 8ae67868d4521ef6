package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import standin.Store;

/** Auditing: the pending articles, approving and rejecting one, and the comment audit list. */
public class AuditTest extends ArticlesBase {

    static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview_search_result)).getRefreshableView();
    }

    /** The audit list as the message list opens it; taps the row of the article and opens what it starts. */
    static ContentAuditActivity openFromList(String id) throws Exception {
        AuditingActivity audit = Robolectric.buildActivity(AuditingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditingActivity.class)).setup().get();
        ListView lv = list(audit);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        lv.performItemClick(null, 1, 1); // newest first: the article just put in
        Intent next = shadowOf(audit).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("id"));
        assertEquals("False", next.getStringExtra("bit_state"));
        ContentAuditActivity act = Robolectric.buildActivity(ContentAuditActivity.class, next).setup().get();
        waitFor(() -> act.findViewById(R.id.tv_namea) != null
                && ((android.widget.TextView) act.findViewById(R.id.tv_namea)).getText().length() > 0);
        return act;
    }

    @Test
    public void approvePendingArticle() throws Exception {
        login("1");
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
        CommentTest.write("图片不清楚");
        waitFor(act::isFinishing);
        Map<String, Object> r = store().where("rejects", x -> id.equals(x.get("Article_ID"))).get(0);
        assertEquals("图片不清楚", r.get("Remark"));
        assertEquals("0", store().byId("articles", id).get("bit_state"));
    }

    @Test
    public void commentAuditListAndDelete() throws Exception {
        login("1");
        String aid = article("有评论的文章").get("ID").toString();
        Map<String, Object> c = store().insert("comments", Store.obj("Articel_ID", aid, "Article_Comments_ID", "", "Member_ID", "1",
                "CommentsContent", "待审的评论", "int_Praise", "0", "pubDate", "2026/12/01 10:00:00", "bit_state", "0"));
        AuditingCommentActivity act = Robolectric.buildActivity(AuditingCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditingCommentActivity.class)).setup().get();
        ListView lv = list(act);
        waitFor(() -> lv.getAdapter().getCount() > 2);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> store().byId("comments", c.get("ID")) == null);
    }
}
