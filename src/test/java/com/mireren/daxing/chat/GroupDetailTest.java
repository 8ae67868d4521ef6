/*
 * Drives the group screens in Robolectric against a group put straight into the server's store by
 * Members.group. Each result is then checked on both sides: the chat client's group and the
 * server's chatgroupmembers rows. Each test adds fresh members and follows fans to the owner where
 * an invite list needs rows. It logs one member in, and only then builds a screen with the group
 * id as the groupId extra. Lists load asynchronously, so every step that reads or clicks rows
 * first waits on the adapter and on laid-out children. The chat client's member list leaves the
 * owner out while the server stores the owner as a row, so their counts differ by one.
 */
package com.mireren.daxing.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.group.ModifyGroupNameActivity;
import com.mireren.daxing.huanxin.ui.MyGroupAddPerson2Activity;
import com.mireren.daxing.huanxin.ui.MyGroupAddPersonActivity;
import com.mireren.daxing.huanxin.ui.MyGroupBuildActivity;
import com.mireren.daxing.huanxin.ui.MyGroupDetailActivity;
import com.mireren.daxing.huanxin.ui.MyGroupSeeMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group screens on a group that the server and the chat service hold. */
public class GroupDetailTest extends Members {

    /**
     * Opens the detail screen for groupId and returns once the member list has an adapter and at
     * least one laid-out row. Callers read names and counts right away, so returning earlier would
     * race the load.
     */
    private static MyGroupDetailActivity openDetail(String groupId) throws Exception {
        // as the group chat's menu (PopWindowChatGroup) opens it
        MyGroupDetailActivity a = Robolectric.buildActivity(MyGroupDetailActivity.class,
                new Intent().putExtra("groupId", groupId)).setup().get();
        RecyclerView rv = a.findViewById(R.id.group_perple_rv);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return a;
    }

    @Test
    public void detailListsMembersAndOwnerInvites() throws Exception {
        // fan follows me, so the invite list has a row for fan to tick.
        String me = Members.add("丁"), b = Members.add("戊"), fan = Members.add("己");
        Members.follow(fan, me);
        Members.login(me, "丁");
        String gid = Members.group(me, "丁、戊", b);
        MyGroupDetailActivity detail = openDetail(gid);
        assertEquals("丁、戊", ((TextView) detail.findViewById(R.id.tv_groupname)).getText().toString());
        // Two rows: the owner me and the member b.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.group_perple_rv)).getAdapter()).getData().size());

        // The owner may invite, so the add button starts MyGroupAddPerson2Activity. That screen is
        // then built from the very intent the detail screen sent, keeping its extras.
        detail.findViewById(R.id.iv_add_people).performClick();
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyGroupAddPerson2Activity.class.getName(), invite.getComponent().getClassName());
        MyGroupAddPerson2Activity add = Robolectric.buildActivity(MyGroupAddPerson2Activity.class, invite).setup().get();
        RecyclerView list = add.findViewById(R.id.rv_my_group_list);
        // At least one row, since fan is the only follower; tick throws unless the row is laid
        // out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 1);
        GroupTest.tick(list, "己");
        add.findViewById(R.id.tv_add_ok).performClick();
        waitFor(add::isFinishing);
        // The invite screen has to finish with RESULT_OK after the add.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(EMClient.getInstance().groupManager().getGroup(gid).getMembers().contains(fan));
        // Three server rows, for me, b and fan, because the server's group record counts the owner
        // as a member.
        assertEquals(3, server.store.where("chatgroupmembers", m -> gid.equals(m.get("Group_ID"))).size());
    }

    /**
     * The same invite on MyGroupAddPersonActivity, opened directly with the group id rather than
     * from the detail screen; only the chat client's membership is checked.
     */
    @Test
    public void ownerInvitesFans() throws Exception {
        String me = Members.add("子甲"), b = Members.add("子乙"), fan = Members.add("子丙");
        Members.follow(fan, me);
        Members.login(me, "子甲");
        String gid = Members.group(me, "子群", b);
        MyGroupAddPersonActivity add = Robolectric.buildActivity(MyGroupAddPersonActivity.class,
                new Intent().putExtra("groupId", gid)).setup().get();
        RecyclerView list = add.findViewById(R.id.rv_my_group_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 1);
        GroupTest.tick(list, "子丙");
        add.findViewById(R.id.tv_add_ok).performClick();
        waitFor(add::isFinishing);
        assertTrue(EMClient.getInstance().groupManager().getGroup(gid).getMembers().contains(fan));
    }

    /**
     * After the list has loaded, a second follower is added and the screen refreshed. Only the new
     * fan is ticked, and the earlier fan must not end up in the group, so the refresh has to leave
     * no stale ticks.
     */
    @Test
    public void ownerInvitesFanShownAfterRefresh() throws Exception {
        String me = Members.add("寅甲"), b = Members.add("寅乙"), fan = Members.add("寅丙"), newFan = Members.add("寅丁");
        Members.follow(fan, me);
        Members.login(me, "寅甲");
        String gid = Members.group(me, "寅群", b);
        MyGroupAddPersonActivity add = Robolectric.buildActivity(MyGroupAddPersonActivity.class,
                new Intent().putExtra("groupId", gid)).setup().get();
        RecyclerView list = add.findViewById(R.id.rv_my_group_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 1);
        Members.follow(newFan, me);
        add.onRefresh(); // the new fan now heads the list
        // Two items in the adapter's data show the reload landed, and two laid-out rows let tick
        // find the new fan's row.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2 && list.getChildCount() >= 2);
        GroupTest.tick(list, "寅丁");
        add.findViewById(R.id.tv_add_ok).performClick();
        waitFor(add::isFinishing);
        java.util.List<String> members = EMClient.getInstance().groupManager().getGroup(gid).getMembers();
        assertTrue(members.contains(newFan) && !members.contains(fan));
    }

    /** A ticked fan's row view, reused for other fans while scrolling, shows each fan's own tick. */
    @Test
    public void tickStaysWithItsFanWhileScrolling() throws Exception {
        String me = Members.add("辰甲"), b = Members.add("辰乙");
        // Twenty followers give the list enough rows to scroll well past the first ones.
        for (int i = 0; i < 20; i++) Members.follow(Members.add("辰" + i), me);
        Members.login(me, "辰甲");
        // The group is built inline and its id goes straight into the groupId extra.
        MyGroupAddPersonActivity add = Robolectric.buildActivity(MyGroupAddPersonActivity.class,
                new Intent().putExtra("groupId", Members.group(me, "辰群", b))).setup().get();
        firstTickStaysWhileScrolling(add.findViewById(R.id.rv_my_group_list));
    }

    /** The same on the group's invite screen and on the build screen, scrolling down and back up. */
    @Test
    public void tickStaysWithItsFanWhileScrollingOnInviteAndBuild() throws Exception {
        String me = Members.add("巳甲"), b = Members.add("巳乙");
        for (int i = 0; i < 20; i++) Members.follow(Members.add("巳" + i), me);
        Members.login(me, "巳甲");
        // MyGroupAddPerson2Activity takes the group id, while MyGroupBuildActivity instead takes
        // the chat partner b as currentMemberId and currentMemberName.
        firstTickStaysWhileScrolling(Robolectric.buildActivity(MyGroupAddPerson2Activity.class,
                new Intent().putExtra("groupId", Members.group(me, "巳群", b))).setup().get().findViewById(R.id.rv_my_group_list));
        firstTickStaysWhileScrolling(Robolectric.buildActivity(MyGroupBuildActivity.class, new Intent()
                .putExtra("currentMemberId", b).putExtra("currentMemberName", "巳乙")).setup().get().findViewById(R.id.rv_my_group_list));
    }

    /** Ticks the first row, then scrolls down and back up: only the first fan's row is ever ticked. */
    private static void firstTickStaysWhileScrolling(RecyclerView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 1);
        // Before any scroll, child 0 is adapter position 0, so this ticks the first fan.
        list.getChildAt(0).findViewById(R.id.cb_group_add_personal).performClick();
        // Eighty steps of 30 pixels: forty down (1200 pixels in all), then forty up, which returns
        // the list to its start and brings position 0 back into view.
        for (int i = 0; i < 80; i++) {
            list.scrollBy(0, i < 40 ? 30 : -30);
            for (int r = 0; r < list.getChildCount(); r++) {
                CheckBox box = list.getChildAt(r).findViewById(R.id.cb_group_add_personal);
                // After each step every laid-out row is checked. Rows without the checkbox are
                // passed over, any other row's box must be clear, and position 0's must stay
                // ticked, so a recycled view can neither carry the tick to another fan nor lose
                // it.
                assertTrue(box == null || box.isChecked() == (list.getChildAdapterPosition(list.getChildAt(r)) == 0));
            }
        }
    }

    @Test
    public void ownerRemovesMemberInSeeMore() throws Exception {
        String me = Members.add("丑甲"), b = Members.add("丑乙"), c = Members.add("丑丙");
        Members.login(me, "丑甲");
        String gid = Members.group(me, "丑群", b, c);
        // as the group detail's "see more" row opens it
        MyGroupSeeMoreActivity more = Robolectric.buildActivity(MyGroupSeeMoreActivity.class,
                new Intent().putExtra("groupId", gid)).setup().get();
        RecyclerView rv = more.findViewById(R.id.rv_group_see_more);
        // Exactly three rows: me, b and c.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 3);
        BaseQuickAdapter<?, ?> members = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        rv.getChildAt(0).performLongClick(); // the owner: nothing to confirm
        // Long-clicking a member's row asks for confirmation, and the positive button removes that
        // member.
        rv.getChildAt(2).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> members.getData().size() == 2);
        // getMembers leaves the owner out, so the one remaining member plus the owner gives 2.
        assertEquals(2, EMClient.getInstance().groupManager().getGroup(gid).getMembers().size() + 1);
        // Server rows: me and the one member left.
        assertEquals(2, server.store.where("chatgroupmembers", m -> gid.equals(m.get("Group_ID"))).size());
    }

    @Test
    public void ownerRenamesGroupButNotToNothing() throws Exception {
        String me = Members.add("庚"), b = Members.add("辛");
        Members.login(me, "庚");
        String gid = Members.group(me, "旧名", b);
        Intent rename = new Intent().putExtra("groupId", gid).putExtra("groupName", "旧名");
        ModifyGroupNameActivity a = Robolectric.buildActivity(ModifyGroupNameActivity.class, rename).setup().get();
        EditText et = a.findViewById(R.id.et_content);
        // An empty name is refused: clicking finish leaves the screen open.
        et.setText("");
        a.findViewById(R.id.tv_finish).performClick();
        assertTrue(!a.isFinishing());
        et.setText("新名");
        a.findViewById(R.id.tv_finish).performClick();
        waitFor(a::isFinishing);
        // The new name comes back in the result intent and is also set on the chat client's group.
        assertEquals("新名", shadowOf(a).getResultIntent().getStringExtra("groupName"));
        assertEquals("新名", EMClient.getInstance().groupManager().getGroup(gid).getGroupName());
    }

    @Test
    public void memberCannotInviteAndLeavesGroup() throws Exception {
        // owner builds the group and me is only a member, so me is the one logged in.
        String owner = Members.add("壬"), me = Members.add("癸");
        Members.login(me, "癸");
        String gid = Members.group(owner, "壬、癸", me);
        MyGroupDetailActivity detail = openDetail(gid);
        detail.findViewById(R.id.iv_add_people).performClick();
        // A member's click on add starts no screen and only shows the not-owner toast.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("你不是群主,没有邀请权限", ShadowToast.getTextOfLatestToast());

        // Leaving asks for confirmation, and after the positive button the screen finishes.
        detail.findViewById(R.id.btn_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        // Only me's row for this group has to be gone from the server; the owner's row is not
        // checked.
        assertTrue(server.store.where("chatgroupmembers", m -> gid.equals(m.get("Group_ID")) && me.equals(m.get("Member_ID"))).isEmpty());
        // The group must also drop out of the chat client's own list of groups.
        assertTrue(!EMClient.getInstance().groupManager().getAllGroups().contains(EMClient.getInstance().groupManager().getGroup(gid)));
    }
}
