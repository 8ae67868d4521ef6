/*
 * Robolectric tests drive FullScreenLiveActivity, the screen a viewer watches a live on, against
 * the test server, its store and the chat client. Every test makes fresh members with member and
 * signs one in through login's preferences. It then builds the activity from an Intent holding the
 * extras an article's full-screen button sets: the room id under both "memid" and "lvb_id", and
 * the pull URL under "push". Results are read from the views, from the store's "attentions"
 * records and from the chat room's member count. comment delivers a room message as another member
 * while the screen is open.
 */
package com.mireren.daxing.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.FullScreenLiveActivity;
import com.mireren.daxing.huanxin.MyHelper;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Watching a live full screen: the room's comments (its chat room), its viewer count, following, leaving. */
public class FullScreenLiveTest extends LiveBase {

    @Test
    public void viewerCommentsFollowsAndLeaves() throws Exception {
        String anchor = member("主播戊"), me = member("观众己");
        login(me, "观众己");
        MyHelper.getInstance().logout(false, null); // as the main screen's logout: no earlier member's rooms are left
        // Chat login under the viewer's member ID, after the logout above, so the room the screen
        // joins holds this one account and the count expected below is "1人".
        EMClient.getInstance().login(me, "pw", null);
        // The anchor publishes a live through the same OP the publish form posts. The article then
        // gets the fields the Intent reads next: otherParameter as the room id, vodUrl as a
        // "|"-separated list whose first part is the push URL, and url.
        Map<String, String> p = new HashMap<>();
        p.put("Member_ID", anchor);
        p.put("Title", "戊的直播");
        p.put("PicUrl", server.baseUrl() + "upload/live/w.jpg");
        p.put("user_Group_ID", "1085");
        p.put("Account_ID", "7635");
        post("ajax/ArticleHandle.ashx", "PublishArticleLvb", p);
        // Live articles have int_type "10"; get(0) takes the anchor's only one.
        Map<String, Object> live = server.store.where("articles", a -> anchor.equals(a.get("Member_ID")) && "10".equals(a.get("int_type"))).get(0);
        // as an article's full-screen button opens a live
        Intent intent = new Intent().putExtra("imga", Store.str(live, "PicUrl")).putExtra("des", "").putExtra("name", "主播戊")
                .putExtra("title", "戊的直播").putExtra("memid", Store.str(live, "otherParameter"))
                .putExtra("push", Store.str(live, "vodUrl").split("\\|")[0]).putExtra("id", Store.str(live, "Member_ID"))
                .putExtra("umeng", Store.str(live, "url")).putExtra("lvb_id", Store.str(live, "otherParameter"));
        // setup() runs create, start and resume, so the screen is fully shown before anything is
        // read.
        FullScreenLiveActivity a = Robolectric.buildActivity(FullScreenLiveActivity.class, intent).setup().get();
        TextView count = a.findViewById(R.id.tsaum);
        // The count and the player both change some time after setup returns, so both are waited
        // for rather than asserted at once.
        waitFor(() -> count.getText().toString().equals("1人"));
        waitFor(() -> ((PLVideoView) a.findViewById(R.id.PLVideoView)).isPlaying());

        // iv_edit opens the input; et_ok then sends what et_nr holds.
        a.findViewById(R.id.iv_edit).performClick();
        ((EditText) a.findViewById(R.id.et_nr)).setText("主播好");
        a.findViewById(R.id.et_ok).performClick();
        ListView lv = a.findViewById(R.id.lv_fd);
        // Exactly one row: the room is new, so the list holds only the comment just sent.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        // The row shows the viewer's name from login, not the member ID, with a colon after it.
        assertEquals("观众己:", ((TextView) row.findViewById(R.id.widgets_tv_msg_name)).getText().toString());
        assertEquals("主播好", ((TextView) row.findViewById(R.id.widgets_tv_msg_content)).getText().toString());

        TextView follow = a.findViewById(R.id.tv_gz);
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        // Following writes one attention record from viewer (Member_ID) to anchor
        // (Member_ID_Friend); a duplicate would make this count 2.
        assertEquals(1, server.store.where("attentions", t -> me.equals(t.get("Member_ID")) && anchor.equals(t.get("Member_ID_Friend"))).size());
        // A second tap unfollows, and the label goes back to "关注".
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("关注"));

        a.findViewById(R.id.iv_exit).performClick();
        assertTrue(a.isFinishing());
        // Idling runs the work queued by finishing before the room is fetched; the room then has
        // no members, so leaving the screen also left the chat room.
        ShadowLooper.idleMainLooper();
        assertEquals(0, EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(Store.str(live, "otherParameter")).getMemberCount());
    }

    @Test
    public void screenLeftAsSoonAsOpenedStopsItsStream() {
        String me = member("观众庚");
        login(me, "观众庚");
        Intent intent = new Intent().putExtra("imga", "").putExtra("des", "").putExtra("name", "主播").putExtra("memid", "r40")
                .putExtra("push", "rtmp://127.0.0.1/live/40").putExtra("id", me).putExtra("lvb_id", "r40");
        // opened and covered at once, many times over: a player set up later, on another thread, shows only now and then
        for (int i = 0; i < 20; i++) {
            // Only create(): the player is already playing before start.
            ActivityController<FullScreenLiveActivity> c = Robolectric.buildActivity(FullScreenLiveActivity.class, intent).create();
            PLVideoView player = c.get().findViewById(R.id.PLVideoView);
            assertTrue(player.isPlaying());
            // start then stop with no resume between, as when the screen is covered at once;
            // playback has to stop all the same.
            c.start().stop();
            assertFalse(player.isPlaying());
        }
    }

    @Test
    public void liveOfAHostWhoIsNoLongerAMemberStaysOpen() throws Exception {
        String me = member("观众辛");
        login(me, "观众辛");
        // Host ID "9998" matches no member record made here, so the host's info comes back without
        // a member.
        Intent intent = new Intent().putExtra("imga", "").putExtra("des", "").putExtra("name", "主播").putExtra("memid", "r42")
                .putExtra("push", "rtmp://127.0.0.1/live/42").putExtra("id", "9998").putExtra("lvb_id", "r42");
        FullScreenLiveActivity a = Robolectric.buildActivity(FullScreenLiveActivity.class, intent).setup().get();
        finishRequests(); // the server answers the host's info with no member
        // The screen stays open rather than closing on that empty answer.
        assertFalse(a.isFinishing());
    }

    @Test
    public void otherViewersCommentsShowInTheList() throws Exception {
        // other is only a member record; comment sends as them without any chat login of their
        // own.
        String me = member("观众壬"), other = member("观众癸");
        login(me, "观众壬");
        MyHelper.getInstance().logout(false, null);
        EMClient.getInstance().login(me, "pw", null);
        Intent intent = new Intent().putExtra("imga", "").putExtra("des", "").putExtra("name", "主播").putExtra("memid", "r41")
                .putExtra("push", "rtmp://127.0.0.1/live/41").putExtra("id", me).putExtra("lvb_id", "r41");
        ActivityController<FullScreenLiveActivity> c = Robolectric.buildActivity(FullScreenLiveActivity.class, intent).setup();
        FullScreenLiveActivity a = c.get();
        TextView count = a.findViewById(R.id.tsaum);
        waitFor(() -> count.getText().toString().equals("1人"));
        ListView lv = a.findViewById(R.id.lv_fd);
        // Sent while the screen is open, so it has to reach the list as an incoming room message.
        comment("r41", other, "观众癸", "画面清楚");
        waitFor(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("观众癸:", ((TextView) row.findViewById(R.id.widgets_tv_msg_name)).getText().toString());
        // the screen is left for a moment (home, the share sheet) and shown again
        c.pause().stop().restart().start().resume();
        comment("r41", other, "观众癸", "还在吗");
        // The second comment still reaches the list after the screen came back, and waiting for
        // exactly 2 shows it was added once.
        waitFor(() -> lv.getAdapter().getCount() == 2);
    }

    /** A viewer's comment in the room, as the chat service hands it to the room's members. */
    static void comment(String room, String from, String name, String text) {
        // Addressed to the room id, the same value the screen got as "lvb_id".
        EMMessage m = EMMessage.createTxtSendMessage(text, room);
        // The sender is set to the other member, so the message does not come from the signed-in
        // viewer.
        m.setFrom(from);
        // The ChatRoom type routes it as a room message rather than a one-to-one chat.
        m.setChatType(EMMessage.ChatType.ChatRoom);
        // The "username" attribute carries the name the row shows, here as "观众癸:".
        m.setAttribute("username", name);
        // Sent through the viewer's own client, the only account logged in.
        EMClient.getInstance().chatManager().sendMessage(m);
    }
}
