package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
