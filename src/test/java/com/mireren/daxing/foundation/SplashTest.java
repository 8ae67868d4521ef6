/*
 * Starts the splash activity from the package's launch intent and follows it to the main screen,
 * with the server's ad table arranged for each test. mainOpened peeks at the next started intent
 * without consuming it, so Ui.until can poll it many times. The @Before method marks the guide as
 * already seen before any activity is built.
 */
package com.mireren.daxing.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.SplashActivity;
import com.mireren.daxing.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The splash screen: the server's start-up ad with its countdown, then the main screen. */
public class SplashTest extends ServerTest {
    private Application app;

    @Before
    public void notFirstRun() {
        app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefBoolean(app, "isFirst", true); // the guide was seen on an earlier run
    }

    private SplashActivity launch() {
        // Uses the launch intent the package manager gives for this package, the same intent a
        // home screen would use.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static boolean mainOpened(SplashActivity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && NewMainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void showsTheServersAdAndCountsItsSecondsDown() throws Exception {
        // otherParameter "5" matches the number of seconds the test then expects on the countdown
        // label.
        Map<String, Object> ad = server.store.insert("ads", Store.obj("user_Group_ID", "1085", "PicArr", "upload/ad2.png",
                "Url_app", "", "otherParameter", "5"));
        try {
            SplashActivity a = launch();
            View adView = a.findViewById(R.id.relative_ad);
            TextView time = a.findViewById(R.id.tv_ad_time);
            Ui.until(() -> adView.getVisibility() == View.VISIBLE);
            assertEquals("5" + a.getString(R.string.s_jump), time.getText().toString());
            List<String> seen = new ArrayList<>();
            // Records each distinct label text seen between polls. The loop ends as soon as the
            // main screen has been started.
            Ui.until(() -> {
                if (!seen.contains(time.getText().toString())) seen.add(time.getText().toString());
                return mainOpened(a);
            });
            assertEquals(5, seen.size()); // 5, 4, 3, 2, 1 seconds
            assertTrue(a.isFinishing());
            assertFalse(server.store.table("starts").isEmpty()); // the start was reported (StartApp)
        } finally {
            // Matches the inserted row by identity or by its ID, so the row is removed even if the
            // store holds an equal copy.
            server.store.remove("ads", r -> r == ad || r.get("ID").equals(ad.get("ID")));
        }
    }

    @Test
    public void withNoAdOnTheServerGoesOnToTheMainScreen() throws Exception {
        List<Map<String, Object>> ads = server.store.where("ads", r -> "1085".equals(r.get("user_Group_ID")));
        // Removes every ad of group 1085. finally appends the same rows back to the table.
        server.store.remove("ads", ads::contains);
        try {
            SplashActivity a = launch();
            Ui.until(() -> mainOpened(a));
            assertEquals(View.GONE, a.findViewById(R.id.relative_ad).getVisibility()); // no blank ad screen, no countdown
        } finally {
            server.store.table("ads").addAll(ads);
        }
    }

    @Test
    public void aLinkWithNoPageOpensTheMainScreen() throws Exception {
        // A VIEW intent whose link names no page of the app.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.example.com/"));
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Ui.until(() -> mainOpened(a));
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() throws Exception {
        SplashActivity a = launch();
        Ui.until(() -> a.findViewById(R.id.relative_ad).getVisibility() == View.VISIBLE);
        // Clicking the countdown label skips the ad. The assertions run without waiting, so the
        // main screen must start inside the click itself.
        a.findViewById(R.id.tv_ad_time).performClick();
        assertTrue(mainOpened(a));
        assertTrue(a.isFinishing());
    }
}
