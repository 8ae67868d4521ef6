/*
 * Checks goods comments end to end. The buyer opens a received order's detail and goes from it to
 * the comment form, and the submitted comment is read back from the store, with the order's goods
 * marked as rated. The goods' comment list screen is then checked to show it. A second test
 * inserts twelve top-level comments and checks that the list's heading counts every stored one for
 * the goods.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.AddMallCommentActivity;
import com.mireren.daxing.activity.shop.ProductCommentListActivity;
import com.mireren.daxing.activity.shop.ShopOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.Store;

/** Goods comments: the buyer comments on a received order's goods, and the goods' comment list shows it. */
@Config(qualifiers = "w400dp-h2400dp")
public class CommentTest extends ServerTest {

    @Test
    public void commentOnReceivedGoodsThenListed() throws Exception {
        String buyer = ShopTests.buyer(server.store);
        ShopTests.login(buyer);
        // State 50 gives a received order, whose detail labels the tv_refund button 评价 and leads
        // to the comment form.
        String order = ShopTests.order(server.store, buyer, "50");
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("orderID", order)).setup().get();
        waitFor(() -> ShopTests.shows(detail, "评价"));
        detail.findViewById(R.id.tv_refund).performClick();
        // The comment form is built from the Intent the detail screen started, so it gets that
        // order's goods.
        AddMallCommentActivity add = Robolectric.buildActivity(AddMallCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_mall_comment_content)).setText("瓜很甜");
        add.findViewById(R.id.tv_mall_comment_commit).performClick();
        // The form finishes after a submit, and the test reads the rows only once it has.
        waitFor(add::isFinishing);
        List<Map<String, Object>> comments = server.store.where("productcomments", c -> Store.str(c, "Member_ID").equals(buyer));
        assertEquals(1, comments.size());
        assertEquals("1", Store.str(comments.get(0), "Product_ID"));
        Map<String, Object> goods = server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order)).get(0);
        // Commenting also marks the order's goods row as rated.
        assertEquals("1", Store.str(goods, "IsEvaluated"));

        ProductCommentListActivity list = Robolectric.buildActivity(ProductCommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductCommentListActivity.class).putExtra("ProductId", "1").putExtra("Account_ID_Current", 1)).setup().get();
        waitFor(() -> ShopTests.shows(list, "瓜很甜"));
    }

    /** A goods with more comments than one page counts them all, not the page's ten. */
    @Test
    public void countShowsAllCommentsNotOnePage() throws Exception {
        String buyer = ShopTests.buyer(server.store);
        // Twelve comments are more than one page of ten.
        for (int i = 1; i <= 12; i++) {
            server.store.insert("productcomments", Store.obj("Product_ID", "1", "Member_ID", buyer, "Account_ID_admin", "101",
                    "ContentEvaluation", "评论" + i, "Score_product", "5", "Image", "", "Comments_ID", "", "pubDate", "2026/01/02 10:00:00"));
        }
        // The expected count takes every top-level comment (empty Comments_ID) on goods 1,
        // including any already stored, so the test needs no fixed number.
        int all = server.store.where("productcomments", c -> Store.str(c, "Product_ID").equals("1") && Store.str(c, "Comments_ID").isEmpty()).size();
        ProductCommentListActivity list = Robolectric.buildActivity(ProductCommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductCommentListActivity.class).putExtra("ProductId", "1").putExtra("Account_ID_Current", 1)).setup().get();
        // The whole heading must match, so a count of one page fails: with 12 or more stored,
        // "累积评价 (10)" is not accepted.
        waitFor(() -> ShopTests.shows(list, "累积评价 (" + all + ")"));
    }
}
