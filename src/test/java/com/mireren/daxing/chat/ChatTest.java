/*
 * Exercises the chat screens against the EMClient chat manager and the test server. Members are
 * created, logged in and grouped through the Members helpers, and the screens are built under
 * Robolectric. The checks read adapters, started intents, popups, toasts and server tables. Steps
 * that wait on a server answer use waitFor, while purely local ones assert straight after a click.
 * Two tests set the static TopLineFragment.ivred to run the notice list with it present and then
 * null.
 */
package com.mireren.daxing.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.MessageListActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.fragment.TopLineFragment;
import com.mireren.daxing.huanxin.AddPersonActivity;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.ConversationListActivity;
import com.mireren.daxing.huanxin.ui.GroupsActivity;
import com.mireren.daxing.huanxin.ui.ModifyRemarksActivity;
import com.mireren.daxing.huanxin.ui.MyGroupBuildActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Chatting: conversations, group chats, the chat menu, finding a member, remarks and the notice list. */
public class ChatTest extends Members {

    private static ChatActivity chat(Intent intent) {
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_chat_input)).setText(text);
        a.findViewById(R.id.tv_chat_send).performClick();
        // Idling lets the posted work of the send run before callers count the rows.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sentMessageShowsInItsConversation() {
        String me = Members.add("子"), friend = Members.add("丑");
        Members.login(me, "子");
        ChatActivity a = chat(new Intent().putExtra("userId", friend));
        send(a, "你好");
        ListView lv = a.findViewById(R.id.lv_chat_messages);
        // One row in the message list, and one message in the EMClient conversation keyed by the
        // friend's ID.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(friend).getAllMsgCount());

        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        ListView conversations = list.findViewById(R.id.lv_conversation_list);
        assertEquals(1, conversations.getAdapter().getCount());
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_conversation_last)).getText().toString());
        conversations.performItemClick(row, 0, 0);
        // The conversation list opens a chat by passing the partner's ID as userId, the same extra
        // ChatActivity is built with above.
        assertEquals(friend, shadowOf(list).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void groupChatReachesItsMembers() {
        String me = Members.add("寅"), b = Members.add("卯");
        Members.login(me, "寅");
        // Members.group returns the group ID, and the group chat is opened with it in the userId
        // extra, just as a one-to-one chat uses a member ID.
        String gid = Members.group(me, "寅卯群", b);
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView lv = groups.findViewById(R.id.lv_groups_list);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(gid, open.getStringExtra("userId"));
        ChatActivity a = chat(open);
        assertEquals("寅卯群", ((TextView) a.findViewById(R.id.tv_chat_title)).getText().toString());
        send(a, "大家好");
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_chat_messages)).getAdapter().getCount());

        // the group menu's "clear history"
        a.findViewById(R.id.img_chat_more).performClick();
        // Popups are fetched from the application shadow as the most recent one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_group_clear_history).performClick();
        // Clearing the history empties the shown list, and the menu closes itself.
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_chat_messages)).getAdapter().getCount());
        assertFalse(menu.isShowing());
    }

    @Test
    public void chatMenuStartsGroupWithPartner() {
        String me = Members.add("辰"), friend = Members.add("巳");
        Members.login(me, "辰");
        ChatActivity a = chat(new Intent().putExtra("userId", friend).putExtra("chatName", "巳"));
        a.findViewById(R.id.img_chat_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Initiate_group_chat passes the partner's ID and name, taken from userId and chatName, to
        // MyGroupBuildActivity.
        menu.getContentView().findViewById(R.id.Initiate_group_chat).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyGroupBuildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend, next.getStringExtra("currentMemberId"));
        assertEquals("巳", next.getStringExtra("currentMemberName"));
    }

    @Test
    public void findMemberAndFollow() throws Exception {
        String me = Members.add("午"), other = Members.add("未来人");
        Members.login(me, "午");
        AddPersonActivity a = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        a.findViewById(R.id.tv_search).performClick(); // empty: nothing is asked
        ((EditText) a.findViewById(R.id.et_search)).setText("未来");
        a.findViewById(R.id.tv_search).performClick();
        // Uses the android.R.id.list RecyclerView inside search_person when there is one;
        // otherwise findRecycler walks the view tree.
        RecyclerView list = a.findViewById(R.id.search_person).findViewById(android.R.id.list) != null
                ? (RecyclerView) a.findViewById(R.id.search_person).findViewById(android.R.id.list) : findRecycler(a.findViewById(R.id.search_person));
        // Rows are bound after the server answers, so the wait covers both a child row and its
        // iv_add button.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.iv_add) != null);
        assertEquals("未来人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_fabulous)).getText().toString());
        // Following opens a chat with the followed member and stores an attentions row from the
        // logged-in member to them.
        list.getChildAt(0).findViewById(R.id.iv_add).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(other, next[0].getStringExtra("userId"));
        assertEquals(1, server.store.where("attentions", t -> me.equals(t.get("Member_ID")) && other.equals(t.get("Member_ID_Friend"))).size());
    }

    /**
     * Depth-first search that returns the first RecyclerView under v, or null when there is none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void remarkNamesFriendAndEmptyRemarkIsRefused() throws Exception {
        String me = Members.add("申"), friend = Members.add("酉");
        Members.login(me, "申");
        ModifyRemarksActivity a = Robolectric.buildActivity(ModifyRemarksActivity.class,
                new Intent().putExtra("merber_friend_ID", friend)).setup().get();
        // An empty remark is refused at once with a toast, before anything reaches the server.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_search)).setText("老同学");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(a::isFinishing);
        // The remark is stored in frienddisplaynames under the logged-in member's ID as
        // displayName.
        assertEquals("老同学", Store.str(server.store.where("frienddisplaynames", d -> me.equals(d.get("Member_ID"))).get(0), "displayName"));
    }

    /** A remark the server refuses (no such friend) keeps the screen open and says so. */
    @Test
    public void refusedRemarkKeepsTheScreenOpen() throws Exception {
        String me = Members.add("卯甲");
        Members.login(me, "卯甲");
        ModifyRemarksActivity a = Robolectric.buildActivity(ModifyRemarksActivity.class,
                new Intent().putExtra("merber_friend_ID", "0")).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("老同学");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open, so the remark can be edited and sent again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void noticeListShowsServerMessagesAndOpensFans() throws Exception {
        String me = Members.add("戌");
        Members.login(me, "戌");
        // The test expects a notice of SendType 22 to open MyFansActivity when its row is tapped.
        server.store.insert("messages", Store.obj("Member_ID", me, "Account_ID", "7635", "SendType", "22", "SendKey", "SendType:22;data:0",
                "title", "", "SendContent", "有人关注了你", "pubdateSend", "2024-01-02 09:00:00", "ImgUrl", "", "goToUrl", ""));
        TopLineFragment.ivred = new View(RuntimeEnvironment.getApplication()); // the headline tab that opens this list
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_messages);
        waitFor(() -> rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        assertEquals("有人关注了你", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The row is tapped with raw DOWN then UP events at its centre, 50 ms apart. For a row
        // with top 0 and height 100, y is 50.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the tap's handler run before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(MyFansActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from a notice before the headline tab has made its marker, the list still shows. */
    @Test
    public void noticeListOpensBeforeTheHeadlineTab() throws Exception {
        String me = Members.add("亥");
        Members.login(me, "亥");
        server.store.insert("messages", Store.obj("Member_ID", me, "Account_ID", "7635", "SendType", "22", "SendKey", "SendType:22;data:0",
                "title", "", "SendContent", "有人关注了你", "pubdateSend", "2024-01-02 09:00:00", "ImgUrl", "", "goToUrl", ""));
        // With ivred null the list runs as if the headline tab had not made it, and the test
        // passes once rows still appear.
        TopLineFragment.ivred = null;
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_messages);
        waitFor(() -> rv.getChildCount() > 0);
    }
}
