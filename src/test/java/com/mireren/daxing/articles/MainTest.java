/*
 * Opens MainActivity with member 1 logged in and counts it as opened if it has not finished once
 * the queued main-thread work has run.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mireren.daxing.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The old main screen still opens (its tab host running its own code, see RealTabHost). */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MainTest extends ArticlesBase {

    @Test
    public void theOldMainScreenOpens() throws Exception {
        login("1");
        MainActivity act = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Idling the main looper runs the work the screen posted during setup, which could
        // otherwise end it unseen.
        ShadowLooper.idleMainLooper();
        assertEquals(false, act.isFinishing());
    }
}
