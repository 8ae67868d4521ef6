package com.mireren.daxing.articles;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code: Robolectric's stock shadow keeps added tabs in a list of its own and never puts
 * their indicator views into the TabWidget, which the old main screen styles one by one.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Its tab specs likewise keep their own indicator. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
