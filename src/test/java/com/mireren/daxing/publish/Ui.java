package com.mireren.daxing.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.Store;

/** Test helpers: find and click texts, hand a picture to the photo picker, read the store. */
final class Ui {
    private Ui() {
    }

    /** The shown view whose text is exactly text, under root (null when none). */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the item called text in the latest dialog. */
    static void clickInDialog(String text) {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        text(d.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks row position of the list (as a tap on it does). */
    static void clickRow(android.widget.ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** A small picture file, as the album hands back. */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /** Answers the picker intent the activity started last with the picture file. */
    static void pick(Activity a, File picture) {
        Intent started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
    }

    /** The records of a table whose field key has the value. */
    static List<Map<String, Object>> rows(Store store, String table, String key, String value) {
        return new ArrayList<>(store.where(table, r -> value.equals(Store.str(r, key))));
    }
}
