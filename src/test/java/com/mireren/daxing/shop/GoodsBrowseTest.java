/*
 * Exercises the shop's browsing screens against the products and members stored on the server.
 * Search starts by typing into the box and firing the IME search action. The shop page and the
 * creator shop are opened for seller account 101, and the sellers list for goods 1. Each test
 * waits for the expected names on screen and, where a click starts another activity, checks that
 * Intent's target and extras. The placeholder-cell test adds a product row and removes it
 * afterwards, so other tests see the store as before.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.CreatorListActivity;
import com.mireren.daxing.activity.shop.CreatorShopActivity;
import com.mireren.daxing.activity.shop.HisShopActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.activity.shop.ShopGoodsSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.Store;

/** Finding goods: by keyword, on a shop's page (following its owner), and on a member's creator shop. */
@Config(qualifiers = "w400dp-h2400dp")
public class GoodsBrowseTest extends ServerTest {

    @Test
    public void searchByKeywordOpensGoods() throws Exception {
        ShopGoodsSearchActivity search = Robolectric.buildActivity(ShopGoodsSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("T恤");
        // Search runs on the IME search action rather than on typing, so onEditorAction is what
        // starts it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShopTests.shows(search, "纯棉T恤"));
        // Goods whose name lacks the keyword are left out of the results.
        assertFalse(ShopTests.texts(search).contains("大兴西瓜"));
        ShopTests.row(search, "纯棉T恤").findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods page gets the goods ID as a String extra named id.
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void shopPageShowsGoodsAndFollowsOwner() throws Exception {
        String buyer = ShopTests.buyer(server.store);
        ShopTests.login(buyer);
        // Removing the buyer's existing follows makes the check below prove that a new follow was
        // written.
        server.store.remove("attentions", a -> Store.str(a, "Member_ID").equals(buyer));
        HisShopActivity shop = Robolectric.buildActivity(HisShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HisShopActivity.class).putExtra("mAccountIdAdmin", "101")).setup().get();
        waitFor(() -> ShopTests.shows(shop, "大兴优品商城"));
        waitFor(() -> ShopTests.shows(shop, "大兴西瓜"));
        shop.findViewById(R.id.iv_addflow).performClick();
        // The follow is stored with member 1 as Member_ID_Friend, not the account 101 passed to
        // the page.
        waitFor(() -> !server.store.where("attentions", a -> Store.str(a, "Member_ID").equals(buyer) && Store.str(a, "Member_ID_Friend").equals("1")).isEmpty());
    }

    /** The placeholder cell (ID "0") among a shop's goods opens that shop's page. */
    @Test
    public void placeholderCellOfAShopsGoodsOpensThatShop() throws Exception {
        // insert returns the stored row, and the finally block removes exactly that object by
        // identity.
        Map<String, Object> cell = server.store.insert("products", Store.obj("ID", "0", "Account_ID", "101", "user_Group_ID", "1085",
                "商品名称", "更多商品", "商品主图", "", "销售价", "0.00", "市场价", "0.00", "int_sell", "0", "bit_On", "1", "排序", "-1"));
        // try/finally removes the extra cell even when the test fails, so other tests do not see
        // it.
        try {
            HisShopActivity shop = Robolectric.buildActivity(HisShopActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HisShopActivity.class).putExtra("mAccountIdAdmin", "101")).setup().get();
            waitFor(() -> ShopTests.row(shop, "更多商品") != null);
            ShopTests.row(shop, "更多商品").findViewById(R.id.rl_item).performClick();
            Intent next = shadowOf(shop).getNextStartedActivity();
            assertEquals(HisShopActivity.class.getName(), next.getComponent().getClassName());
            // The cell opens the shop page again for the same account 101.
            assertEquals("101", next.getStringExtra("mAccountIdAdmin"));
        } finally {
            server.store.remove("products", g -> g == cell);
        }
    }

    @Test
    public void creatorShopShowsMembersGoods() throws Exception {
        ShopTests.login(ShopTests.buyer(server.store));
        CreatorShopActivity creator = Robolectric.buildActivity(CreatorShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatorShopActivity.class).putExtra("mAccountIdAdmin", "101").putExtra("id", "1")).setup().get();
        waitFor(() -> ShopTests.shows(creator, "测试用户"));
        waitFor(() -> ShopTests.shows(creator, "大兴西瓜"));
        waitFor(() -> ShopTests.shows(creator, "纯棉T恤"));
    }

    /** The sellers of a goods come six to a page: the seventh shows when the list asks for more. */
    @Test
    public void sellersOfGoodsLoadPastTheFirstPage() throws Exception {
        // Six new sellers of goods 1 are added on top of any already stored, so with even one
        // existing seller the list is longer than one page of six.
        for (int i = 1; i <= 6; i++) {
            String seller = Store.str(server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "NickName", "卖家" + i)), "ID");
            server.store.insert("memberproducts", Store.obj("Member_ID", seller, "Product_ID", "1", "Class_ID", "1"));
        }
        CreatorListActivity list = Robolectric.buildActivity(CreatorListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreatorListActivity.class)
                .putExtra("account_id_admin", "").putExtra("type", "0").putExtra("id", "1").putExtra("title", "该商品的销售")).setup().get();
        // The test does no scrolling, so 卖家6 can only show if the list asks for the next page
        // itself.
        waitFor(() -> ShopTests.shows(list, "卖家6"));
    }
}
