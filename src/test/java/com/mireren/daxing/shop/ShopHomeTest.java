package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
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
}
