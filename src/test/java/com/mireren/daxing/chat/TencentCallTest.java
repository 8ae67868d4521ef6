/*
 * Drives the IM chat, call and incoming-call screens and the push receiver, idling the main looper
 * wherever the screens post work or wait on a callback. The first test seeds a conversation with a
 * call-record message, opens the chat through ChatActivity.navToChat, and redials from the
 * record's bubble. It then follows the call screen until it gives up. The incoming-call tests
 * build TakeCallActivity from an intent carrying callId, callType and hostid, then accept, reject
 * or end the call. The last test sends the notification-opened broadcast and checks which screen
 * starts.
 */
package com.mireren.daxing.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.tecent_chat.CallActivity;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.tecent_chat.NoticeService;
import com.mireren.daxing.tecent_chat.TakeCallActivity;
import com.mireren.daxing.utils.SPUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Tencent IM chat with its call records, outgoing and incoming calls (no media), and the JPush receiver. */
public class TencentCallTest extends Members {

    /**
     * Depth-first search of v and its descendants for a TextView whose text equals text; returns
     * the first match, or null.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void callRecordRedialsAndUnansweredCallEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored name shows up later in the call invitation's description.
        SPUtils.setPrefString(app, "USER_ID", "1");
        SPUtils.setPrefString(app, "username", "测试用户");
        TIMManager.getInstance().login("m_1", "", null);
        ShadowLooper.idleMainLooper();
        TIMMessage record = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // A custom element that the chat list shows as the call-record bubble searched for below;
        // Sender names the other party.
        elem.setData("{\"UserAction\":132,\"CallType\":1,\"Sender\":\"m_9\"}".getBytes("UTF-8"));
        record.addElement(elem);
        // Sent into the one-to-one conversation with m_9, so the chat opened next holds exactly
        // this one message.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "m_9").sendMessage(record, null);

        ChatActivity.navToChat(app, "m_9", TIMConversationType.C2C);
        // navToChat starts the screen from the application, and ChatActivity is built from that
        // very intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = chat.findViewById(R.id.tecent_chat_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no view to reuse, then searched for the
        // bubble's text.
        View row = list.getAdapter().getView(0, null, list);
        TextView bubble = findText(row, "语音电话:无人接听");
        assertNotNull("call record bubble", bubble);
        // Clicking the record redials: a CallActivity intent with callId 0, the record's CallType
        // 1 as callType, and m_9 as the only number.
        bubble.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(0, call.getIntExtra("callId", -1));
        assertEquals(1, call.getIntExtra("callType", 0));
        assertEquals(new ArrayList<>(java.util.List.of("m_9")), call.getStringArrayListExtra("CallNumbers"));
        ShadowLooper.idleMainLooper();
        // Once the looper runs, the last message to m_9 is the call invitation, whose description
        // begins with the stored username.
        TIMMessage invitation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "m_9").getLastMsgs(1).get(0);
        assertEquals("测试用户发起语音通话", ((TIMCustomElem) invitation.getElement(0)).getDesc());

        CallActivity calling = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        // Unanswered, the call screen toasts and finishes when the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("对方未接听", ShadowToast.getTextOfLatestToast());
        assertTrue(calling.isFinishing());
    }

    @Test
    public void incomingCallAcceptedReachesCallScreenWithCaller() {
        Application app = RuntimeEnvironment.getApplication();
        // A ring as the screen receives it: call 7 of type 1 from m_5.
        Intent ring = new Intent(app, TakeCallActivity.class).putExtra("callId", 7).putExtra("callType", 1).putExtra("hostid", "m_5");
        TakeCallActivity take = Robolectric.buildActivity(TakeCallActivity.class, ring).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(NoticeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("邀请你语音聊天", ((TextView) take.findViewById(R.id.tv_call_state)).getText().toString());
        take.findViewById(R.id.iv_accept).performClick();
        // Accepting passes the caller and the call id on to CallActivity.
        Intent call = shadowOf(take).getNextStartedActivity();
        assertEquals("m_5", call.getStringExtra("hostid"));
        assertEquals(7, call.getIntExtra("callId", 0));
        CallActivity calling = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        calling.findViewById(R.id.btn_mic).performClick(); // mute: the mic button turns blue
        assertEquals(0xFF77D1F9, ((TextView) calling.findViewById(R.id.tv_mic)).getCurrentTextColor());
        // Running the looper ends the call here: the screen toasts and finishes.
        ShadowLooper.idleMainLooper();
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(calling.isFinishing());
    }

    @Test
    public void rejectedIncomingCallScreenIsNoLongerToldOfCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent ring = new Intent(app, TakeCallActivity.class).putExtra("callId", 8).putExtra("callType", 1).putExtra("hostid", "m_5");
        ActivityController<TakeCallActivity> c = Robolectric.buildActivity(TakeCallActivity.class, ring).setup();
        // After rejecting and being destroyed, the screen must be gone from the call manager's
        // private listeners list, read by reflection, so that it gets no later call events.
        c.get().findViewById(R.id.iv_reject).performClick();
        c.pause().stop().destroy(); // as Android closes a finished screen
        Field listeners = ILVCallManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(ILVCallManager.getInstance())).contains(c.get()));
    }

    /** The caller hangs up before the caller's profile comes: the closed screen starts no picture load. */
    @Test
    public void callEndedBeforeTheCallerIsKnown() {
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), TakeCallActivity.class).putExtra("callId", 9).putExtra("callType", 1).putExtra("hostid", "m_6");
        // create() only: the call ends before the screen is shown and before the caller's profile
        // arrives.
        ActivityController<TakeCallActivity> c = Robolectric.buildActivity(TakeCallActivity.class, ring).create();
        c.get().onCallEnd(9, 0, "hung up");
        c.destroy(); // as Android closes a finished screen
        // The test passes if the profile arriving after destroy throws nothing.
        ShadowLooper.idleMainLooper(); // the profile comes to the closed screen
    }

    @Test
    public void openedPushOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package are set to the app's own, so the broadcast reaches its receiver,
        // and the extras carry the JSON the receiver reads.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"SendType\":\"22\",\"data\":\"0\"}");
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // For this SendType the receiver starts MyFansActivity.
        assertEquals(MyFansActivity.class.getName(), opened.getComponent().getClassName());
    }
}
