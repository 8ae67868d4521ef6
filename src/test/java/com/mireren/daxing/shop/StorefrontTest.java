package com.mireren.daxing.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.fragment.GoodsFragment;
import com.mireren.daxing.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A member's page lists the shops the member runs and the goods the member sells (the fragments its page adds for a seller). */
@Config(qualifiers = "w400dp-h2400dp")
public class StorefrontTest extends ServerTest {

    private FragmentActivity page(Fragment f, String key) {
        Bundle args = new Bundle();
        args.putString(key, "1");
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    @Test
    public void sellersShopsAndGoods() throws Exception {
        ShopTests.login(ShopTests.buyer(server.store));
        FragmentActivity shops = page(new ShopFragment(), ShopFragment.USER_ID);
        waitFor(() -> ShopTests.shows(shops, "大兴优品商城"));
        FragmentActivity goods = page(new GoodsFragment(), GoodsFragment.USER_ID);
        waitFor(() -> ShopTests.shows(goods, "大兴西瓜"));
    }
}
