/*
 * Tests comments on shops and on group buys against the test server. Every test logs in first
 * through Retail.login. Shop comments live in the "comments" table: top comments carry
 * Account_ID_admin, and replies point to their parent's ID through Article_Comments_ID.
 * quietComment inserts one such top comment on shop 2. seeMoreOfQuietComment opens shop 2's
 * comments tab, taps "see more" on its first row and returns the intent that tap starts, which the
 * reply tests then open. Group-buy comments live in "productcomments", where replies point to
 * their parent through Comments_ID.
 */
package com.mireren.daxing.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.AbsListView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.newratail.AddTailCommentActivity;
import com.mireren.daxing.activity.newratail.CommentsDetailsActivity;
import com.mireren.daxing.activity.newratail.GpCheckMoreCommentActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.fragment.TailShopCommentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store;

/** Comments on shops and on group buys: writing one, a comment's page with its replies, and a group-buy comment's replies. */
@Config(qualifiers = "w360dp-h1600dp")
public class CommentsTest extends ServerTest {
    @Before
    public void logIn() {
        Retail.login();
    }

    private static List<Map<String, Object>> shopComments(String text) {
        // Matches the exact text, so a stored value that merely contains it is not counted.
        return server.store.where("comments", c -> text.equals(c.get("CommentsContent")));
    }

    @Test
    public void writtenCommentIsStoredWithItsScoreAndShownOnTheShopPage() throws Exception {
        AddTailCommentActivity a = Retail.open(AddTailCommentActivity.class, new Intent().putExtra("ShopId", "1"));
        ((EditText) a.findViewById(R.id.et_comment_content)).setText("锅底很香");
        a.findViewById(R.id.tv_fb_comment).performClick();
        waitFor(a::isFinishing);
        List<Map<String, Object>> stored = shopComments("锅底很香");
        // Exactly one comment is stored for the single press.
        assertEquals(1, stored.size());
        // The comment is tied to shop "1", the ShopId the screen was opened with.
        assertEquals("1", stored.get(0).get("Account_ID_admin"));
        assertEquals("1", stored.get(0).get("Member_ID"));
        TailDetailsActivity shop = Retail.open(TailDetailsActivity.class, new Intent().putExtra("id", "1"));
        Retail.until(() -> Retail.tab(shop, TailShopCommentsFragment.class) != null);
        View tab = Retail.tab(shop, TailShopCommentsFragment.class).getView();
        // The comments tab is a fragment that loads its own list after it appears, so the test
        // waits for the tab first and then for at least one row.
        waitFor(() -> Retail.items(tab, R.id.recycler_comments) >= 1);
        Retail.until(() -> Retail.texts(tab).contains("锅底很香"));
    }

    /** Turning the device makes the shop page again, and Android makes its comments page again. */
    @Test
    public void theShopsCommentsComeBackWhenTheDeviceTurns() throws Exception {
        // Inserted before the shop page opens, so the first load already contains it.
        Map<String, Object> comment = quietComment();
        try {
            org.robolectric.android.controller.ActivityController<TailDetailsActivity> shop = org.robolectric.Robolectric.buildActivity(
                    TailDetailsActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TailDetailsActivity.class).putExtra("id", "2")).setup();
            Retail.until(() -> Retail.tab(shop.get(), TailShopCommentsFragment.class) != null);
            // recreate destroys and rebuilds the activity, as a rotation does, so the tab must be
            // found again through shop.get().
            shop.recreate();
            Retail.until(() -> Retail.tab(shop.get(), TailShopCommentsFragment.class) != null
                    && Retail.texts(Retail.tab(shop.get(), TailShopCommentsFragment.class).getView()).contains("环境安静"));
        } finally {
            // The comment is removed by identity, so an equal comment that another test left
            // behind stays in the store.
            server.store.remove("comments", c -> c == comment);
        }
    }

    /** Shop 2's comment "环境安静" by member 1, stored. */
    private static Map<String, Object> quietComment() {
        // insert returns the stored record, which includes the ID the store gave it; callers use
        // that ID as a reply's parent.
        return server.store.insert("comments", Store.obj("Articel_ID", "", "Article_Comments_ID", "", "Account_ID_admin", "2", "Account_ID", "7635",
                "user_Group_ID", "1085", "Member_ID", "1", "CommentsContent", "环境安静", "Image", "", "int_Score", "5", "int_Praise", "0",
                "bit_del", "0", "pubDate", "2026/01/03 10:00:00"));
    }

    /** Opens shop 2's comments and taps "see more" on its first comment, "环境安静"; the intent that starts. */
    private static Intent seeMoreOfQuietComment() throws Exception {
        TailDetailsActivity shop = Retail.open(TailDetailsActivity.class, new Intent().putExtra("id", "2"));
        Retail.until(() -> Retail.tab(shop, TailShopCommentsFragment.class) != null);
        RecyclerView rv = Retail.tab(shop, TailShopCommentsFragment.class).getView().findViewById(R.id.recycler_comments);
        // Waits until the first row shows this comment, so the tap hits "环境安静" and not another
        // comment of shop 2.
        Retail.until(() -> rv.getChildCount() >= 1 && Retail.texts(rv.getChildAt(0)).contains("环境安静"));
        rv.getChildAt(0).findViewById(R.id.tv_seak_more).performClick();
        // The tap only records an intent in Robolectric, so the caller opens the page itself.
        return shadowOf(shop).getNextStartedActivity();
    }

    @Test
    public void commentPageShowsTheCommentAndTakesAReply() throws Exception {
        // Unlike the rotation test, this comment is not removed afterwards.
        quietComment();
        Intent page = seeMoreOfQuietComment();
        assertEquals(CommentsDetailsActivity.class.getName(), page.getComponent().getClassName());
        CommentsDetailsActivity c = Retail.open(CommentsDetailsActivity.class, page);
        Retail.until(() -> Retail.text(c, R.id.tv_content).equals("环境安静"));
        c.findViewById(R.id.tv_pl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_nr)).setText("谢谢光临");
        // The reply is written in a dialog on the comment page.
        Retail.clickView(ShadowDialog.getLatestDialog(), R.id.btn_fb);
        waitFor(() -> shopComments("谢谢光临").size() == 1);
        Object parent = shopComments("环境安静").get(0).get("ID");
        // The reply's parent field holds the top comment's ID as a string.
        assertEquals(String.valueOf(parent), shopComments("谢谢光临").get(0).get("Article_Comments_ID"));
        AbsListView replies = c.findViewById(R.id.lv);
        // The page's reply list grows to one after posting.
        waitFor(() -> replies.getAdapter().getCount() == 1);
    }

    /** A reply to a reply quotes it; a plain comment written after that carries no quote. */
    @Test
    public void aQuoteGoesOnlyWithTheReplyThatMadeIt() throws Exception {
        Map<String, Object> top = quietComment();
        // A reply by member "1" to the top comment, inserted so that the page opens with one reply
        // row.
        server.store.insert("comments", Store.obj("Articel_ID", "", "Article_Comments_ID", String.valueOf(top.get("ID")), "Member_ID", "1",
                "CommentsContent", "欢迎再来", "int_Praise", "0", "bit_del", "0", "pubDate", "2026/01/03 11:00:00"));
        CommentsDetailsActivity c = Retail.open(CommentsDetailsActivity.class, seeMoreOfQuietComment());
        AbsListView replies = c.findViewById(R.id.lv);
        Retail.until(() -> replies.getChildCount() == 1);
        // The reply button on the reply row answers that reply, not the top comment.
        replies.getChildAt(0).findViewById(R.id.iv_pl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_nr)).setText("好的");
        Retail.clickView(ShadowDialog.getLatestDialog(), R.id.btn_fb);
        // It is matched by prefix because the stored text begins with what was typed.
        waitFor(() -> server.store.where("comments", x -> String.valueOf(x.get("CommentsContent")).startsWith("好的")).size() == 1);
        c.findViewById(R.id.tv_pl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_nr)).setText("再来一次");
        Retail.clickView(ShadowDialog.getLatestDialog(), R.id.btn_fb);
        // The page's own reply button afterwards answers the top comment.
        waitFor(() -> server.store.where("comments", x -> String.valueOf(x.get("CommentsContent")).startsWith("再来一次")).size() == 1);
        // An exact match here shows that the second reply was stored with only its own text.
        assertEquals(1, shopComments("再来一次").size());
    }

    @Test
    public void groupBuyCommentShowsItsReplies() throws Exception {
        // A top group-buy comment on product "1".
        Map<String, Object> top = server.store.insert("productcomments", Store.obj("Product_ID", "1", "Account_ID_admin", "1", "Member_ID", "1",
                "ContentEvaluation", "很实惠", "Image", "", "Score_product", "5", "pubDate", "2026/01/04 10:00:00"));
        // A reply to it, linked through Comments_ID.
        server.store.insert("productcomments", Store.obj("Product_ID", "1", "Comments_ID", top.get("ID"), "Member_ID", "1",
                "ContentEvaluation", "欢迎再来", "pubDate", "2026/01/04 11:00:00"));
        // Every piece of the top comment reaches the page through extras, as the list page passes
        // them; only the replies are requested.
        GpCheckMoreCommentActivity a = Retail.open(GpCheckMoreCommentActivity.class, new Intent().putExtra("Product_ID", "1")
                .putExtra("Comments_ID", String.valueOf(top.get("ID"))).putExtra("Account_ID_Current", "1").putExtra("in", "很实惠")
                .putExtra("nam", "测试用户").putExtra("sa", "").putExtra("sc", "").putExtra("UserGroupId", "1085").putExtra("AccountID", "7635")
                .putExtra("UserId", "1").putExtra("commentCount", "1").putExtra("praiseCount", "0").putExtra("data", "2026/01/04 10:00:00")
                .putExtra("PICS", new ArrayList<String>()));
        AbsListView replies = a.findViewById(R.id.lv);
        // One reply is loaded for the given Comments_ID.
        waitFor(() -> replies.getAdapter().getCount() == 1);
        // Both the top comment's text from the extras and the reply's text from the server are on
        // screen.
        Retail.until(() -> Retail.texts(a.getWindow().getDecorView()).containsAll(List.of("很实惠", "欢迎再来")));
    }
}
