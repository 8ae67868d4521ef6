/*
 * Exercises comments against the server store. write() fills and sends whichever input dialog the
 * previous tap opened, and the first test uses it to post on an article, reply to that comment,
 * like it and delete it, checking the stored rows after each step. The second test seeds eleven
 * comments to check paging: ten arrive first, reaching the end of the screen brings the eleventh,
 * and a refresh after the clock moves on must leave eleven rather than adding a page again.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.PLActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.Store;

/** Comments: posted on the detail screen, then replied to, liked and deleted on the comment screen. */
public class CommentTest extends ArticlesBase {

    static void write(String text) {
        // Runs pending main-thread work first, so the dialog opened by the preceding click exists
        // before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_nr)).setText(text);
        d.findViewById(R.id.btn_fb).performClick();
    }

    @Test
    public void postReplyLikeAndDelete() throws Exception {
        member("7", "评论者");
        login("7");
        String id = article("可评论的文章").get("ID").toString();
        ContentActivity content = ContentTest.open(id);
        content.findViewById(R.id.tv_pl).performClick();
        write("说得好");
        // The post is complete once exactly one comment row for the article exists; only then is
        // that row read for its id and text.
        waitFor(() -> store().where("comments", c -> id.equals(c.get("Articel_ID"))).size() == 1);
        Map<String, Object> comment = store().where("comments", c -> id.equals(c.get("Articel_ID"))).get(0);
        String cid = comment.get("ID").toString();
        assertEquals("说得好", comment.get("CommentsContent"));
        RecyclerView list = content.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // Tapping the laid-out first row is what opens the comment screen; its started intent is
        // reused below to build PLActivity.
        list.getChildAt(0).performClick();
        Intent i = shadowOf(content).getNextStartedActivity();
        assertEquals(PLActivity.class.getName(), i.getComponent().getClassName());

        PLActivity pl = Robolectric.buildActivity(PLActivity.class, i).setup().get();
        assertEquals("说得好", ((TextView) pl.findViewById(R.id.tv_content)).getText().toString());
        pl.findViewById(R.id.tv_pl).performClick();
        write("同意");
        // A reply is stored with the parent's id in Article_Comments_ID, so one such row means the
        // reply reached the store.
        waitFor(() -> store().where("comments", c -> cid.equals(c.get("Article_Comments_ID"))).size() == 1);
        ListAdapter replies = ((android.widget.AdapterView<ListAdapter>) pl.findViewById(R.id.lv)).getAdapter();
        waitFor(() -> replies.getCount() == 1);

        pl.findViewById(R.id.rl_prise).performClick();
        // The like is stored against the comment id; the shown count is checked only after that
        // row exists.
        waitFor(() -> store().where("praises", x -> cid.equals(x.get("Article_Comments_ID"))).size() == 1);
        TextView praise = pl.findViewById(R.id.tv_praise);
        waitFor(() -> praise.getText().toString().equals("1"));

        pl.findViewById(R.id.tv_comment_delete).performClick();
        waitFor(() -> store().byId("comments", cid) == null);
        // Deleting the comment removes its own row and, as this check shows, the reply under it
        // too.
        assertEquals(0, store().where("comments", c -> cid.equals(c.get("Article_Comments_ID"))).size());
    }

    /** Eleven comments: the end of the screen brings the second page, and the refresh two minutes on adds none of it twice. */
    @Test
    public void theRefreshAfterTheSecondPageRepeatsNoComment() throws Exception {
        login("");
        String id = article("两页评论的文章").get("ID").toString();
        // Eleven rows are one more than the first page of ten that the wait below expects.
        for (int n = 1; n <= 11; n++) {
            store().insert("comments", Store.obj("Articel_ID", id, "Article_Comments_ID", "", "Member_ID", "1",
                    "CommentsContent", "第" + n + "条", "int_Praise", "0", "pubDate", "2026/12/01 10:00:00", "bit_state", "1"));
        }
        ContentActivity content = ContentTest.open(id);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) content.findViewById(R.id.lv)).getAdapter();
        waitFor(() -> list.getData().size() == 10);
        content.onScrolledToBottom();
        waitFor(() -> list.getData().size() == 11);
        // Advancing the main looper 121 seconds lets any timed refresh fire; finishRequests is
        // called before the count is read, so a page added twice would show as more than 11.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        finishRequests();
        assertEquals(11, list.getData().size());
    }
}
