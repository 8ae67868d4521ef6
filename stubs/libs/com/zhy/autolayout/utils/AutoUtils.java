// Stand-in for zhy's autolayout AutoUtils: views keep the sizes their layouts give them (no design-size scaling).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
        autoSize(view);
    }

    public static void autoSize(View view) {
        // Sizes are taken as written in the layout.
    }
}
