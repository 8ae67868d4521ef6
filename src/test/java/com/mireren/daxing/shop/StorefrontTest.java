/*
 * Checks a seller's storefront through real screens driven by Robolectric. Each test logs a member
 * in with ShopTests, builds a screen or fragment for member 1, and polls with waitFor until the
 * expected shop or goods text is laid out. Records the screens need are inserted into server.store
 * before the screen that reads them is built.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.fragment.GoodsFragment;
import com.mireren.daxing.fragment.ShopFragment;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A member's page lists the shops the member runs and the goods the member sells (the fragments its page adds for a seller). */
@Config(qualifiers = "w400dp-h2400dp")
public class StorefrontTest extends ServerTest {

    /**
     * Hosts the fragment in a bare FragmentActivity, with member id "1" under the argument key the
     * fragment reads. The arguments are set before the add, because a fragment that is already
     * added rejects setArguments.
     */
    private FragmentActivity page(Fragment f, String key) {
        Bundle args = new Bundle();
        args.putString(key, "1");
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist by the time page
        // returns and waitFor starts polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    @Test
    public void sellersShopsAndGoods() throws Exception {
        // The viewer is the buyer rather than member 1, so both lists are the seller's shops and
        // goods as another member sees them.
        ShopTests.login(ShopTests.buyer(server.store));
        FragmentActivity shops = page(new ShopFragment(), ShopFragment.USER_ID);
        waitFor(() -> ShopTests.shows(shops, "大兴优品商城"));
        FragmentActivity goods = page(new GoodsFragment(), GoodsFragment.USER_ID);
        waitFor(() -> ShopTests.shows(goods, "大兴西瓜"));
    }

    /** The seller (a creator, authenticated as the auth review leaves it) gets the shop and goods tabs on the own page; a buyer's view of it opens the shop. */
    @Test
    public void sellersPageShowsItsShop() throws Exception {
        server.store.insert("auths", standin.Store.obj("Member_ID", "1", "AuthType_ID", "2", "Class_Name", "创作者认证", "int_type_news", "2", "int_auth_status", "2"));
        ShopTests.login("1");
        PersonalDetailsActivity own = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class).putExtra("memberid", "1")).setup().get();
        waitFor(() -> ShopTests.shows(own, "店铺") && ShopTests.shows(own, "商品"));

        // Logging in as the buyer overwrites the stored USER_ID, so the second page is built for a
        // visitor rather than for the seller.
        ShopTests.login(ShopTests.buyer(server.store));
        PersonalDetailsActivity page = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class).putExtra("memberid", "1")).setup().get();
        waitFor(() -> ShopTests.shows(page, "测试用户"));
        // Visibility is asserted first because performClick runs the listener even on a hidden
        // view, which would hide a missing icon.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.iv_shop).getVisibility());
        page.findViewById(R.id.iv_shop).performClick();
        // The click's started intent must carry id "101", the shop id that the ShopTests order
        // records also use.
        assertEquals("101", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }
}
