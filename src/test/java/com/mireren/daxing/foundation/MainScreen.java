package com.mireren.daxing.foundation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.moudel.ZXDate;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the main screen as the splash and the guide do, and reads what its lists hold. */
final class MainScreen {
    private MainScreen() {
    }

    static NewMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        // What the screen asks Android for on start (the battery settings page) is not what the tests follow.
        while (org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() != null) { }
        return a;
    }

    /** The fragment of class c among the activity's fragments and their children. */
    static <T extends Fragment> List<T> fragments(android.support.v4.app.FragmentActivity a, Class<T> c) {
        List<T> out = new ArrayList<>();
        collect(a.getSupportFragmentManager().getFragments(), c, out);
        return out;
    }

    private static <T extends Fragment> void collect(List<Fragment> list, Class<T> c, List<T> out) {
        for (Fragment f : list) {
            if (c.isInstance(f)) out.add(c.cast(f));
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), c, out);
        }
    }

    /** The titles of the articles that a feed list holds. */
    static List<String> titles(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = (ListAdapter) list.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            if (ad.getItem(i) instanceof ZXDate.DataBean) out.add(((ZXDate.DataBean) ad.getItem(i)).getTitle());
        }
        return out;
    }
}
