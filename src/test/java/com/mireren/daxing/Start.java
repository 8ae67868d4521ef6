package com.mireren.daxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import standin.Store;

/**
 * The start command (see README): starts the stand-in server, launches the manifest's launcher activity as
 * Android does, follows the screens it opens (a first run passes the guide) until the main screen shows its
 * feed, then prints the visible texts and writes target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, Store.seeded()).start();
        ServerTest.pointAt(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (current.getClass().getSimpleName().equals("GuideActivity")) passGuide(current);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = open(next);
            if (current.getClass().getSimpleName().equals("NewMainActivity") && feedShown(current.getWindow().getDecorView())) break;
        }
        View root = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getName());
        for (String t : visibleTexts(root, new ArrayList<>())) System.out.println("  " + t);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File png = new File("target/start.png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("Opens " + intent.getComponent().getClassName());
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** As a person does on the first run: swipe to the guide's last page and tap its start button. */
    private static void passGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_guide_start).performClick();
    }

    private static boolean feedShown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null
                && ((AbsListView) v).getAdapter().getCount() > 0) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (feedShown(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The texts of the views that show on the screen (pages beside the current one in a pager don't). */
    private static List<String> visibleTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleTexts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
