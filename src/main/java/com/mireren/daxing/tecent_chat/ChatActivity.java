/*
 * Shows one conversation and lets the user send text to it. navToChat puts the peer id and
 * conversation type into the Intent, and onCreate reads them back, storing the peer in preferences
 * before it wires the list, the input and the send button. It then makes sure the IM user is
 * logged in before calling presenter.start(). The ChatPresenter calls back through the ChatView
 * methods here, which convert each TIMMessage, add it to messageList and redraw through
 * ChatAdapter, which shares that list. Leaving the screen marks messages read in onPause, and the
 * presenter is stopped in onDestroy.
 */
package com.mireren.daxing.tecent_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.R;
import com.mireren.daxing.tecent_chat.presenter.ChatPresenter;
import com.mireren.daxing.tecent_chat.presenter.ChatView;
import com.mireren.daxing.utils.SPUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天界面：显示一个会话的消息，输入文字发送
 */
public class ChatActivity extends Activity implements ChatView {

    /**
     * Intent keys written by navToChat and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String EXTRA_IDENTIFY = "identify";
    private static final String EXTRA_TYPE = "type";

    /**
     * Backing list of the adapter, held oldest first; the adapter reads it directly, so every
     * change must be followed by notifyDataSetChanged.
     */
    private final List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private EditText input;
    private TextView title;
    private ChatPresenter presenter;
    private String identify;
    private TIMConversationType type;

    /**
     * 打开聊天界面
     *
     * @param identify 对方的 IM 帐号（单聊）或群号
     * @param type     会话类型
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_IDENTIFY, identify);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tecent_chat);
        identify = getIntent().getStringExtra(EXTRA_IDENTIFY);
        // The type travels as a Serializable enum; if an extra is missing, the screen falls back
        // to an empty peer and a one-to-one (C2C) chat.
        type = (TIMConversationType) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (identify == null) {
            identify = "";
        }
        if (type == null) {
            type = TIMConversationType.C2C;
        }
        // The message bubbles (call records) call back whoever is stored as the current chat peer.
        SPUtils.setPrefString(getApplicationContext(), "chat_identify", identify);

        title = (TextView) findViewById(R.id.tecent_chat_title);
        title.setText(identify);
        listView = (ListView) findViewById(R.id.tecent_chat_list);
        input = (EditText) findViewById(R.id.tecent_chat_input);
        Button send = (Button) findViewById(R.id.tecent_chat_send);
        adapter = new ChatAdapter(this, R.layout.item_tecent_chat_message, messageList);
        listView.setAdapter(adapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                // Input that is empty or only whitespace is ignored, but any other text is sent
                // untrimmed.
                if (text.trim().length() == 0) {
                    return;
                }
                presenter.sendMessage(new TextMessage(text).getMessage());
                // The box is cleared as soon as the message is handed over; a failure shows up
                // later as a toast in onSendMessageFail.
                input.setText("");
            }
        });
        // The presenter exists before any click can reach the send handler, because clicks are
        // only dispatched after onCreate returns.
        presenter = new ChatPresenter(this, identify, type);
        // Once IM is in use, new messages that arrive while the app is in the background are notified.
        PushUtil.getInstance(getApplicationContext());
        loadPeerProfile();

        // A non-empty login user means a session already exists. Otherwise the code logs in first,
        // and both callbacks start the presenter, so the chat opens even when login fails.
        if (TIMManager.getInstance().getLoginUser().length() > 0) {
            presenter.start();
        } else {
            // The IM account of a member is "m_" followed by the member id, as the shops address it.
            String userId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
            // With no stored USER_ID, login is tried with an empty identifier.
            TIMManager.getInstance().login(userId.length() > 0 ? "m_" + userId : "", "", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Toast.makeText(ChatActivity.this, R.string.tecent_chat_login_failed, Toast.LENGTH_SHORT).show();
                    presenter.start();
                }

                @Override
                public void onSuccess() {
                    presenter.start();
                }
            });
        }
    }

    /**
     * For one-to-one chats only, asks for the peer's profile and, on success, swaps the title from
     * the raw id to the nickname when one is set. It also stores the nickname and face URL under
     * "chat_name" and "chat_img", using empty strings for nulls. On error the title keeps the id.
     */
    private void loadPeerProfile() {
        if (type != TIMConversationType.C2C) {
            return;
        }
        List<String> users = new ArrayList<>();
        users.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (profiles.isEmpty()) {
                    return;
                }
                TIMUserProfile profile = profiles.get(0);
                String nickName = profile.getNickName();
                if (nickName != null && nickName.length() > 0) {
                    title.setText(nickName);
                }
                SPUtils.setPrefString(getApplicationContext(), "chat_name", nickName == null ? "" : nickName);
                SPUtils.setPrefString(getApplicationContext(), "chat_img", profile.getFaceUrl() == null ? "" : profile.getFaceUrl());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.readMessages();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    /**
     * A null message only redraws. A message whose id is already shown also only redraws, so
     * status changes such as a finished send update the existing row instead of adding a copy.
     * Types the factory cannot convert and typing notices are dropped. New rows get their time
     * flag against the last row and are scrolled into view.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        for (Message shown : messageList) {
            if (shown.getMessage().getMsgId().equals(message.getMsgId())) {
                adapter.notifyDataSetChanged();
                return;
            }
        }
        Message mMessage = MessageFactory.getMessage(message);
        if (mMessage == null) {
            return;
        }
        if (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING) {
            return;
        }
        mMessage.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
        messageList.add(mMessage);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Handles a page of older history. The page arrives newest first and is reversed to oldest
     * first. Each kept message sets its time flag against the previous kept one, and the first
     * always shows its time. Example: timestamps [1000, 900, 100] become [100, 900, 1000], with
     * flags true, true (800 > 300) and false (100).
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        // The page comes newest first; it is older than everything shown, so it goes on top.
        List<TIMMessage> ordered = new ArrayList<>(messages);
        Collections.reverse(ordered);
        List<Message> page = new ArrayList<>();
        TIMMessage previous = null;
        for (TIMMessage item : ordered) {
            Message mMessage = MessageFactory.getMessage(item);
            if (mMessage == null) {
                continue;
            }
            if (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING) {
                continue;
            }
            mMessage.setHasTime(previous);
            previous = item;
            page.add(mMessage);
        }
        // The old top row showed its time only because nothing came before it; it is checked again
        // against the newest message of the page. Example: 1200 after 1000 gives 200, so its time
        // is hidden.
        if (!messageList.isEmpty() && previous != null) {
            messageList.get(0).setHasTime(previous);
        }
        messageList.addAll(0, page);
        adapter.notifyDataSetChanged();
        // The old top row now sits at index page.size(), so selecting it keeps the user's place
        // instead of jumping.
        listView.setSelection(page.size());
        presenter.readMessages();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // Redraws so showStatus replaces the sending spinner; on failure the redraw shows the
        // error icon.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        Toast.makeText(this, getString(R.string.tecent_chat_send_failed) + " " + desc, Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }
}
