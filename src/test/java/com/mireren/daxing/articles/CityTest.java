/*
 * Drives the city switch screen and the member's cities list, checking that choosing a city
 * rewrites the app's server address, group and account constants, and that it carries a logged-in
 * member into that city. choose() is the path both tests share: it opens the switch screen, types
 * the name until the search list has an adapter, lays the list out and taps its only row. The
 * tests change static constants that every later test reads, so backToDaxing puts them back after
 * each test.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.CitySwitchingActivity;
import com.mireren.daxing.activity.MyCitiesActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Switching city (the app follows the city's server address) and the member's cities. */
public class CityTest extends ArticlesBase {

    @After
    public void backToDaxing() {
        // Runs after every test so the group, account and address set by a city choice do not leak
        // into the next test; "1085" is the group ContentTest filters its articles by.
        Constants.GROUPID = "1085";
        Constants.ACCOUNT_ID = "7635";
        pointAt(server.baseUrl());
    }

    /** Opens the city switch as the guide does, types the city's name and taps the one found. */
    private static CitySwitchingActivity choose(String name) throws Exception {
        CitySwitchingActivity act = Robolectric.buildActivity(CitySwitchingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CitySwitchingActivity.class)).setup().get();
        RecyclerView found = act.findViewById(R.id.rv_search);
        waitFor(() -> { // the list of cities arrives from the server; the typed name searches it
            ((EditText) act.findViewById(R.id.et_search)).setText(name);
            return found.getAdapter() != null;
        });
        // Measuring and laying the list out at a fixed size makes it bind its rows, so
        // getChildAt(0) below has a view to click.
        found.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1000, 2000);
        // The typed name must narrow the results to exactly one city, because the tap below always
        // takes the first child.
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).findViewById(R.id.lin_item).performClick();
        return act;
    }

    @Test
    public void choosingACityPointsTheAppAtItsServer() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Clears the stored user id so this choice is made with no member, the case the second
        // test contrasts with a logged-in one.
        SPUtils.setPrefString(c, "USER_ID", "");
        // A placeholder address set beforehand shows that the city choice, and not a leftover
        // value, points BASE_URL at the test server.
        Constants.BASE_URL = "http://city.invalid/";
        CitySwitchingActivity act = choose("北京");
        // The stored group id changes only once the server's answer for the city has been handled,
        // so the constants below are read after that.
        waitFor(() -> "333".equals(SPUtils.getPrefString(c, "GROUPID", "")));
        assertEquals(server.baseUrl(), Constants.BASE_URL);
        assertEquals(server.baseUrl() + "ajax/ArticleHandle.ashx", Constants.LIVEZX);
        assertEquals("333", Constants.GROUPID);
        assertEquals("6640", Constants.ACCOUNT_ID);
        assertEquals(NewMainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberIsCarriedIntoTheChosenCityAndListsItsCities() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        login("1");
        CitySwitchingActivity act = choose("北京");
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        String copy = SPUtils.getPrefString(c, "USER_ID", "");
        // The stored id after the switch differs from the logged-in member, and the store's row
        // for it carries the chosen city's group "333".
        assertNotEquals("1", copy);
        assertEquals("333", store().byId("members", copy).get("user_Group_ID"));

        MyCitiesActivity cities = Robolectric.buildActivity(MyCitiesActivity.class, new Intent(c, MyCitiesActivity.class)).setup().get();
        ListView lv = ((PullToRefreshListView) cities.findViewById(R.id.listview_cities)).getRefreshableView();
        // Same pattern as CollectionTest, where two entries give an adapter count of 2 + 2 with
        // the entries at positions 1 and 2.
        waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
    }
}
