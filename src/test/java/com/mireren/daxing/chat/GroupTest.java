/*
 * Builds a chat group through MyGroupBuildActivity, opened with a partner's id and name. It then
 * checks the started ChatActivity's extras, the server's chatgroupmembers rows and the chat
 * client's group. The tick helper, shared with GroupDetailTest, clicks a row's checkbox found by
 * the name the row shows.
 */
package com.mireren.daxing.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.MyGroupBuildActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

/** Building a chat group from a one-to-one chat's menu, and what the group screens do with it. */
public class GroupTest extends Members {

    /** Ticks the row of the member named name in the build list. */
    static void tick(RecyclerView list, String name) {
        // Only laid-out children are scanned, so a row that is off screen or not yet bound is not
        // found and the helper throws; callers wait for the rows first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView tv = row.findViewById(R.id.tv_name_fabulous);
            // Rows without the name view are skipped, and contentEquals compares with whatever
            // CharSequence the view holds.
            if (tv != null && name.contentEquals(tv.getText())) {
                row.findViewById(R.id.cb_group_add_personal).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void buildGroupFromChatPartner() throws Exception {
        // partner and fan both follow me, so the list shows two rows. Only fan is ticked, yet
        // partner still ends up in the group as the screen's current member.
        String me = Members.add("甲"), partner = Members.add("乙"), fan = Members.add("丙");
        Members.follow(partner, me);
        Members.follow(fan, me);
        Members.login(me, "甲");
        // as PopWindowChatFragment's "start a group chat" opens it
        Intent intent = new Intent().putExtra("currentMemberId", partner).putExtra("currentMemberName", "乙");
        ActivityController<MyGroupBuildActivity> c = Robolectric.buildActivity(MyGroupBuildActivity.class, intent).setup();
        MyGroupBuildActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.rv_my_group_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        tick(list, "丙");
        a.findViewById(R.id.tv_add_ok).performClick();
        // A one-slot array lets the lambda keep the intent, because getNextStartedActivity removes
        // it from the queue and a second call would return null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("chatType", 0));
        // The chat name joins the three names with 、 in this order: me, partner, then the ticked
        // fan.
        assertEquals("甲、乙、丙", next[0].getStringExtra("chatName"));
        String groupId = next[0].getStringExtra("userId");
        assertEquals(3, server.store.where("chatgroupmembers", m -> groupId.equals(m.get("Group_ID"))).size());
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        assertNotNull("the chat service holds the built group", group);
        assertEquals(me, group.getOwner());
        // The chat client's members are partner and fan, without the owner.
        assertEquals(new HashSet<>(Arrays.asList(partner, fan)), new HashSet<>(group.getMembers()));
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().contains(group));
    }

    @Test
    public void pullToRefreshBeforeTheListArrives() throws Exception {
        String me = Members.add("戊甲"), partner = Members.add("戊乙"), fan = Members.add("戊丙");
        Members.follow(fan, me);
        Members.login(me, "戊甲");
        Intent intent = new Intent().putExtra("currentMemberId", partner).putExtra("currentMemberName", "戊乙");
        // create() only: the screen is not started or resumed, so the refresh comes before the
        // first page. The list must still fill afterwards.
        MyGroupBuildActivity a = Robolectric.buildActivity(MyGroupBuildActivity.class, intent).create().get();
        a.onRefresh(); // the list's first page has not come yet
        RecyclerView list = a.findViewById(R.id.rv_my_group_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
    }
}
