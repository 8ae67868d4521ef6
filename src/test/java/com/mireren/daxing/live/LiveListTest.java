/*
 * Robolectric tests of LiveListActivity. Rooms are made on the server with room, and the activity
 * loads them into rv_my_live_list. A tap on a row is checked through the Intent it starts for
 * PullActivity, which carries the room's LVB_ID as "lvb_id" and FileStream_Push as "push".
 */
package com.mireren.daxing.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.LiveActivity;
import com.mireren.daxing.activity.PullActivity;
import com.mireren.daxing.activity.brvah.LiveListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.Store;

/** The list of rooms now on line, from the server. */
public class LiveListTest extends LiveBase {

    @Test
    public void listsRoomsOnLineAndOpensOne() throws Exception {
        String anchor = member("主播甲"), me = member("观众");
        login(me, "观众");
        // room posts ChatRoomCreate and returns the anchor's record from "lives".
        Map<String, Object> room = room(anchor, "甲的直播间");
        // as the headline page's live button opens it
        LiveListActivity a = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_my_live_list);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        assertEquals("甲的直播间", ((TextView) row.findViewById(R.id.tv_live_name)).getText().toString());
        // tap sends a down and an up at the view's centre in list coordinates, so the
        // RecyclerView's own touch handling picks the row.
        tap(rv, row.findViewById(R.id.liear_live));
        Intent pull = shadowOf(a).getNextStartedActivity();
        assertEquals(PullActivity.class.getName(), pull.getComponent().getClassName());
        assertEquals(Store.str(room, "LVB_ID"), pull.getStringExtra("lvb_id"));
        assertEquals(Store.str(room, "FileStream_Push"), pull.getStringExtra("push"));
        // The open-a-live button starts the room form.
        a.findViewById(R.id.tv_live_open).performClick();
        assertEquals(LiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterARefreshTheTappedRowOpensItsOwnRoom() throws Exception {
        String first = member("主播戊"), second = member("主播己"), me = member("观众乙");
        login(me, "观众乙");
        room(first, "戊的直播间");
        LiveListActivity a = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_my_live_list);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        // A second room, made after the first load, is not shown until the refresh.
        Map<String, Object> newer = room(second, "己的直播间");
        a.onRefresh(); // as pulling the list down does
        // After the refresh the newer room is the first row.
        waitFor(() -> "己的直播间".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_live_name)).getText().toString()));
        tap(rv, rv.getChildAt(0).findViewById(R.id.liear_live));
        // Row 0 opens the newer room, so the tapped row's data comes from the refreshed list, not
        // from the first load.
        assertEquals(Store.str(newer, "LVB_ID"), shadowOf(a).getNextStartedActivity().getStringExtra("lvb_id"));
    }
}
