package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.shop.ShopActivity;
import com.mireren.daxing.fragment.SecondShopFragment;
import com.mireren.daxing.fragment.ShopHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.Store;

/** The shop home: its channel tabs and the city's goods, from the server. */
@Config(qualifiers = "w400dp-h2400dp")
public class ShopHomeTest extends ServerTest {

    @Test
    public void shopHomeShowsChannelsAndGoods() throws Exception {
        ShopTests.login("1");
        ShopActivity a = Robolectric.buildActivity(ShopActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // the home tab and the city's two top categories
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("本地特产", pager.getAdapter().getPageTitle(1));
        waitFor(() -> ShopTests.texts(a).contains("大兴西瓜") && ShopTests.texts(a).contains("纯棉T恤"));
    }

    @Test
    public void goodsPageLinkToAnAppNotInstalledKeepsThePageOpen() throws Exception {
        // a page that hands its payment to an app, on a phone without that app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShopGoodsWebActivity a = Robolectric.buildActivity(ShopGoodsWebActivity.class, new Intent()
                .putExtra("WEB_TITLE", "").putExtra("GOODS_SHOP_URL", server.baseUrl() + "Mall.aspx")).setup().get();
        WebView web = a.findViewById(R.id.webview_mall);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertFalse(a.isFinishing());
    }

    /** Puts goods 瓜1..瓜n of category 1/3 on the shelf, newer than the seed's, so that 大兴西瓜 comes last. */
    private void goods(int n) {
        for (int i = 1; i <= n; i++) {
            server.store.insert("products", Store.obj("user_Group_ID", "1085", "Account_ID", "101", "Catalog_one", "1", "Catalog_two", "3", "商品名称", "瓜" + i, "bit_On", "1"));
        }
    }

    @After
    public void takeGoodsAway() {
        server.store.remove("products", g -> Store.str(g, "商品名称").startsWith("瓜"));
    }

    private FragmentActivity host(Fragment f, Bundle args) {
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    /** A second-level list whose first load found no connection takes the goods that a pull-up then brings. */
    @Test
    public void secondLevelGoodsComeWithAPullUpAfterAFailedFirstLoad() throws Exception {
        goods(20);
        Bundle args = new Bundle();
        args.putString("CatalogId", "1");
        args.putString("catalog_two", "3");
        Constants.ShopMallHandlerURL = "http://127.0.0.1:1/ajax/MallHandler.ashx";
        FragmentActivity a = host(new SecondShopFragment(), args);
        pointAt(server.baseUrl());
        waitFor(() -> a.findViewById(R.id.img_dialog1).getVisibility() == View.GONE);
        ShopTests.pullUp((PullToRefreshScrollView) ShopTests.find(a, R.id.scroll_shop));
        waitFor(() -> ShopTests.shows(a, "瓜20"));
    }

    /** With two banners, the pages on both sides of the current one each hold a picture, and open its link. */
    @Test
    public void twoBannersFillThePagesOnBothSides() throws Exception {
        server.store.table("shopbanners").get(0).put("linkurl", server.baseUrl() + "Mall.aspx");
        Map<String, Object> second = server.store.insert("shopbanners", Store.obj("user_Group_ID", "1085", "imgurl", "upload/shopbanner2.png", "linkurl", ""));
        try {
            FragmentActivity a = host(new ShopHomeFragment(), new Bundle());
            ViewPager vp = a.findViewById(R.id.viewpager);
            waitFor(() -> vp.getAdapter() != null);
            vp.setCurrentItem(1);
            assertEquals(3, vp.getChildCount());
            // the third page shows the first banner again and opens its link
            vp.getChildAt(2).performClick();
            assertEquals(server.baseUrl() + "Mall.aspx", shadowOf(a).getNextStartedActivity().getStringExtra("GOODS_SHOP_URL"));
        } finally {
            server.store.table("shopbanners").get(0).put("linkurl", "");
            server.store.remove("shopbanners", b -> b == second);
        }
    }

    /** A pull-up that finds no connection leaves its page of the home goods to the next pull-up. */
    @Test
    public void homeGoodsPageOfAFailedPullUpComesWithTheNext() throws Exception {
        goods(40);
        FragmentActivity a = host(new ShopHomeFragment(), new Bundle());
        waitFor(() -> ShopTests.shows(a, "瓜40"));
        PullToRefreshScrollView pull = a.findViewById(R.id.scroll_shop);
        Constants.ShopMallHandlerURL = "http://127.0.0.1:1/ajax/MallHandler.ashx";
        ShopTests.pullUp(pull);
        waitFor(() -> !pull.isRefreshing());
        pointAt(server.baseUrl());
        ShopTests.pullUp(pull);
        waitFor(() -> ShopTests.shows(a, "大兴西瓜"));
    }
}
