/*
 * Opens the navigation screen for a target point and address after locate() has placed the device
 * by GPS and registered its street with the Places geocoder shadow. One test waits for a route's
 * distance and duration to appear. The other taps through the map-app chooser popup and, with that
 * app absent, expects a toast and a store-page intent.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDNavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Navigation to a place (GDNavigationActivity, opened as a shop or an article's address opens it). */
public class NavigationTest extends Carpool {

    @Test
    public void showsThePlaceAndARouteFromThePosition() throws Exception {
        // The device is at 39.73, 116.34 and the target from open() at 39.74, 116.33, so the route
        // distance must be positive.
        locate(39.73, 116.34, "兴华大街");
        GDNavigationActivity nav = open();
        assertEquals("大兴区兴华大街1号", ((TextView) nav.findViewById(R.id.tv_address_info)).getText().toString());
        TextView dis = nav.findViewById(R.id.tv_dis), dur = nav.findViewById(R.id.tv_dur);
        waitFor(() -> dis.getText().length() > 0);
        // The distance text must parse as a plain integer, and the duration must end in the
        // minutes suffix.
        assertTrue(Integer.parseInt(dis.getText().toString()) > 0);
        assertTrue(dur.getText().toString().endsWith("分钟"));
    }

    @Test
    public void withoutTheAmapAppTheMarketIsOpened() throws Exception {
        locate(39.73, 116.34, "兴华大街");
        GDNavigationActivity nav = open();
        nav.findViewById(R.id.img_to_map).performClick();
        ShadowLooper.idleMainLooper();
        // After idling, the chooser popup is taken from the application shadow as the most recent
        // one.
        PopupWindow choose = shadowOf(nav.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_gd_map).performClick();
        assertEquals(nav.getString(R.string.no_install_gd_map), ShadowToast.getTextOfLatestToast());
        // The expected intent points at the store page for the missing map app.
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(nav).getNextStartedActivity().getDataString());
    }

    /** As TailDetailsActivity opens it: X longitude, Y latitude, the address as info. */
    private static GDNavigationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDNavigationActivity.class)
                .putExtra(GDNavigationActivity.ADDRESS_X, "116.33")
                .putExtra(GDNavigationActivity.ADDRESS_Y, "39.74")
                .putExtra(GDNavigationActivity.ADDRESS_INFO, "大兴区兴华大街1号");
        return Robolectric.buildActivity(GDNavigationActivity.class, intent).setup().get();
    }
}
