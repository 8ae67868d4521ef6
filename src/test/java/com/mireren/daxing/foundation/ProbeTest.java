package com.mireren.daxing.foundation;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.NewMainActivity;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ProbeTest extends ServerTest {
    static void dump(android.view.View v, String ind) {
        String extra = "";
        if (v instanceof android.widget.AbsListView) extra = " adapter=" + (((android.widget.AbsListView) v).getAdapter() == null ? "null" : ((android.widget.AbsListView) v).getAdapter().getCount());
        if (v instanceof android.widget.TextView) extra += " '" + ((android.widget.TextView) v).getText() + "'";
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup().get();
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(100);}
        dump(a.getWindow().getDecorView(), "");
    }
}
