package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mireren.daxing.activity.PullActivity;
import com.mireren.daxing.huanxin.MyHelper;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/** Watching a live broadcast: the host's room, following the host, and chatting in the room. */
public class PullTest extends ServerTest {
    private static Intent liveOf(String host) {
        // As the live list opens it: both "id" and "memid" carry the host's member ID.
        return new Intent().putExtra("img", "").putExtra("name", "主播").putExtra("des", "").putExtra("push", "rtmp://127.0.0.1/live/30")
                .putExtra("lvb_id", "room30").putExtra("id", host).putExtra("memid", host);
    }

    @Test
    public void followsHostAndChatsInRoom() throws Exception {
        if (server.store.byId("members", "30") == null) {
            server.store.insert("members", Store.obj("ID", "30", "user_Group_ID", "1085", "NickName", "主播小王", "headimgurl", ""));
        }
        Member.login("1");
        PullActivity a = Robolectric.buildActivity(PullActivity.class, liveOf("30")).setup().get();
        assertEquals("直播间号30", ((TextView) a.findViewById(R.id.tv_mem)).getText().toString());
        TextView follow = a.findViewById(R.id.tv_gz);
        Thread.sleep(300);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        assertEquals(1, server.store.where("attentions", x -> Store.str(x, "Member_ID").equals("1")
                && Store.str(x, "Member_ID_Friend").equals("30")).size());
        // Coming back to the room shows the host as followed.
        PullActivity again = Robolectric.buildActivity(PullActivity.class, liveOf("30")).setup().get();
        TextView follow2 = again.findViewById(R.id.tv_gz);
        waitFor(() -> follow2.getText().toString().equals("已关注"));
        follow2.performClick();
        waitFor(() -> follow2.getText().toString().equals("关注"));
        assertEquals(0, server.store.where("attentions", x -> Store.str(x, "Member_ID").equals("1")
                && Store.str(x, "Member_ID_Friend").equals("30")).size());
        // A message sent in the room shows in its list with the sender's name.
        again.findViewById(R.id.iv_edit).performClick();
        ((EditText) again.findViewById(R.id.et_nr)).setText("主播好！");
        again.findViewById(R.id.et_ok).performClick();
        ListView list = again.findViewById(R.id.lv_fd);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1000);
        assertNotNull(Ui.text(list, "主播好！"));
        assertNotNull(Ui.text(list, "测试用户:"));
    }

    @Test
    public void roomOfAHostWhoIsNoLongerAMemberStaysOpen() throws Exception {
        Member.login("1");
        PullActivity a = Robolectric.buildActivity(PullActivity.class, liveOf("9998")).setup().get();
        finishRequests(); // the server answers the host's info with no member
        assertFalse(a.isFinishing());
        assertEquals("直播间号9998", ((TextView) a.findViewById(R.id.tv_mem)).getText().toString());
    }

    @Test
    public void roomLeftAsSoonAsOpenedStopsItsStream() {
        if (server.store.byId("members", "30") == null) {
            server.store.insert("members", Store.obj("ID", "30", "user_Group_ID", "1085", "NickName", "主播小王", "headimgurl", ""));
        }
        Member.login("1");
        // opened and covered at once, many times over: a player set up later, on another thread, shows only now and then
        for (int i = 0; i < 20; i++) {
            ActivityController<PullActivity> c = Robolectric.buildActivity(PullActivity.class, liveOf("30")).create();
            PLVideoView player = c.get().findViewById(R.id.PLVideoView);
            assertTrue(player.isPlaying());
            c.start().stop();
            assertFalse(player.isPlaying());
        }
    }

    @Test
    public void otherViewersCommentsShowInTheRoom() throws Exception {
        if (server.store.byId("members", "30") == null) {
            server.store.insert("members", Store.obj("ID", "30", "user_Group_ID", "1085", "NickName", "主播小王", "headimgurl", ""));
        }
        Member.login("1");
        MyHelper.getInstance().logout(false, null);
        EMClient.getInstance().login("1", "pw", null);
        ActivityController<PullActivity> c = Robolectric.buildActivity(PullActivity.class, liveOf("30")).setup();
        PullActivity a = c.get();
        TextView count = a.findViewById(R.id.tsaum);
        waitFor(() -> count.getText().toString().equals("1人"));
        ListView list = a.findViewById(R.id.lv_fd);
        comment("画面清楚");
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1000);
        assertNotNull(Ui.text(list, "观众小李:"));
        // the room is left for a moment (home, the share sheet) and shown again
        c.pause().stop().restart().start().resume();
        comment("还在吗");
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /** Another viewer's comment in room30, as the chat service hands it to the room's members. */
    private static void comment(String text) {
        EMMessage said = EMMessage.createTxtSendMessage(text, "room30");
        said.setFrom("31");
        said.setChatType(EMMessage.ChatType.ChatRoom);
        said.setAttribute("username", "观众小李");
        EMClient.getInstance().chatManager().sendMessage(said);
    }
}
