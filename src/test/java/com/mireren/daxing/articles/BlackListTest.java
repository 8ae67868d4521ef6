/*
 * Checks the blacklist screen against the blacklist table in the server's store. Each test creates
 * the members and their blacklist rows, then logs in as the blocker. It finds the RecyclerView
 * inside the screen's container and lays it out at 1000x2000 so that rows exist. A click on a
 * row's switch removes the entry on the server, and a second click adds it back. The second test
 * rebinds one view holder to another position to check that the switch follows each friend.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.activity.MyBlackListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The blacklist: who the member blocked (from chat), unblocking and blocking again with the switch. */
public class BlackListTest extends ArticlesBase {

    /**
     * Depth-first search that returns the first RecyclerView found (the view itself included), or
     * null when the tree has none. The screen's id names a container around the list.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Counts the entries where member 17 blocked member 18: 0 means unblocked, 1 means blocked
     * once, and a duplicate would give 2.
     */
    private int blocked() {
        return store().where("blacklist", b -> "17".equals(b.get("Member_ID")) && "18".equals(b.get("Member_Friend_ID"))).size();
    }

    @Test
    public void unblockAndBlockAgain() throws Exception {
        member("17", "拉黑者");
        member("18", "被拉黑的");
        login("17");
        store().insert("blacklist", Store.obj("Member_ID", "17", "Member_Friend_ID", "18", "user_Group_ID", "1085"));
        MyBlackListActivity act = Robolectric.buildActivity(MyBlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBlackListActivity.class)).setup().get();
        RecyclerView rv = recycler(act.findViewById(R.id.rrl_my_recycler_view));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        // Without a measure and layout pass the RecyclerView creates no child views, so
        // getChildAt(0) would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getChildAt(0);
        assertEquals("被拉黑的", ((TextView) row.findViewById(R.id.tv_name_fabulous)).getText().toString());
        row.findViewById(R.id.switch_notification).performClick();
        // Each toggle is waited for because the store changes only once the server has handled the
        // request.
        waitFor(() -> blocked() == 0);
        row.findViewById(R.id.switch_notification).performClick();
        waitFor(() -> blocked() == 1);
    }

    /** The row whose switch was turned off, bound to another friend as a scrolled list reuses it, shows that friend blocked; bound back, its own friend unblocked. */
    @Test
    @SuppressWarnings("unchecked")
    public void reusedRowShowsItsOwnFriendsSwitch() throws Exception {
        member("24", "拉黑二人者");
        member("25", "先被拉黑的");
        member("26", "后被拉黑的");
        login("24");
        store().insert("blacklist", Store.obj("Member_ID", "24", "Member_Friend_ID", "25", "user_Group_ID", "1085"));
        store().insert("blacklist", Store.obj("Member_ID", "24", "Member_Friend_ID", "26", "user_Group_ID", "1085"));
        MyBlackListActivity act = Robolectric.buildActivity(MyBlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBlackListActivity.class)).setup().get();
        RecyclerView rv = recycler(act.findViewById(R.id.rrl_my_recycler_view));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        // The holder is looked up by adapter position, so the holder for friend 25 is found
        // whatever order the child views have.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        EaseSwitchButton blockSwitch = row.itemView.findViewById(R.id.switch_notification);
        blockSwitch.performClick();
        waitFor(() -> store().where("blacklist", b -> "25".equals(b.get("Member_Friend_ID"))).isEmpty());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Rebinding the same holder to position 1 imitates a recycled row. Friend 26's switch must
        // show open, so the switch state comes from the bound item and not from the view that was
        // last clicked.
        adapter.onBindViewHolder(row, 1);
        assertEquals("后被拉黑的", ((TextView) row.itemView.findViewById(R.id.tv_name_fabulous)).getText().toString());
        assertTrue(blockSwitch.isSwitchOpen());
        adapter.onBindViewHolder(row, 0);
        assertFalse(blockSwitch.isSwitchOpen());
    }
}
