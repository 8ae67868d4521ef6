/*
 * One chat, single or group, on the Hyphenate chat manager. Callers pass the other side's id as
 * "userId" (a member id, or a group id with "chatType" 2 and the group's "chatName"); "memberId"
 * and "UserGroupId" may come along and are not needed here. The screen lists the conversation's
 * messages, marks them read, sends typed text with the sender's avatar and name as attributes
 * (as the share pickers do), and redraws when messages for this conversation arrive.
 * activityInstance/getToChatUsername let MainActivity close the chat of a removed friend.
 * The title bar's menu button opens the group menu (PopWindowChatGroup) in a group chat and the
 * one-to-one menu (PopWindowChatFragment) otherwise; both hand "clear history" back here.
 */
package com.mireren.daxing.huanxin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.inter.DiaoYong;
import com.mireren.daxing.huanxin.widget.PopWindowChatFragment;
import com.mireren.daxing.huanxin.widget.PopWindowChatGroup;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements DiaoYong {
    /**
     * Value of the "chatType" extra for a group chat; anything else is a one-to-one chat.
     */
    public static final int CHATTYPE_GROUP = 2;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this screen, so an older
     * chat closing late cannot clear a newer one.
     */
    public static ChatActivity activityInstance;

    private String toChatUsername;
    private int chatType;
    private TextView tvTitle;
    private ListView lvMessages;
    private EditText etInput;
    /**
     * Backs MessageAdapter; refresh rebuilds it from the conversation each time.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;

    /**
     * Listener callbacks are handled through runOnUiThread, so refresh touches the list and
     * adapter only on the UI thread.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // Only messages for this chat's id trigger a redraw; toChatUsername is never null
                // here, because onCreate replaces a missing extra with "".
                if (toChatUsername.equals(message.conversationId())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                    // One refresh reloads the whole conversation, so the rest of the batch need
                    // not be checked.
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_chat_screens);
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        if (toChatUsername == null) {
            toChatUsername = "";
        }
        // A missing extra gives 1, which is not CHATTYPE_GROUP, so the screen opens as a
        // one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        tvTitle = (TextView) findViewById(R.id.tv_chat_title);
        lvMessages = (ListView) findViewById(R.id.lv_chat_messages);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        final String chatName = getIntent().getStringExtra("chatName");
        // With no usable chatName, the title falls back to the other side's id.
        tvTitle.setText(chatName != null && !chatName.equals("") ? chatName : toChatUsername);
        findViewById(R.id.img_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This screen is passed to either pop-up as its DiaoYong, so "clear history" calls
        // clearHistory here.
        findViewById(R.id.img_chat_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatType == CHATTYPE_GROUP) {
                    new PopWindowChatGroup(ChatActivity.this, toChatUsername, chatName, ChatActivity.this).showPopupWindow(v);
                } else {
                    new PopWindowChatFragment(ChatActivity.this, toChatUsername, chatName, ChatActivity.this).showPopupWindow(v);
                }
            }
        });
        findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces reaches sendText as "" and is not sent.
                sendText(etInput.getText().toString().trim());
            }
        });
        messageAdapter = new MessageAdapter();
        lvMessages.setAdapter(messageAdapter);
        // Registered after the adapter exists, because the listener calls refresh, which uses
        // messageAdapter. onDestroy removes it again.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * The conversation type follows chatType, so a group id is looked up as a group conversation
     * and any other id as a one-to-one chat.
     */
    private EMConversation conversation() {
        return EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
    }

    private void refresh() {
        EMConversation conversation = conversation();
        messages.clear();
        if (conversation != null) {
            // Messages are marked read before they are copied, so returning to
            // ConversationListFragment shows the lower unread count.
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        messageAdapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            // Scrolls to the newest message, the last one in the list; an empty list is skipped
            // because setSelection(-1) has no row to show.
            lvMessages.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void clearHistory() {
        conversation().clearAllMessages();
        refresh();
    }

    /**
     * Nothing is sent when the text is empty or the chat has no recipient id.
     */
    private void sendText(String text) {
        if (text.equals("") || toChatUsername.equals("")) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            // One-to-one messages keep the default chat type; only group chats set it.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The preference "username" is sent under the attribute name "UserName"; an unset
        // preference sends "".
        message.setAttribute("headimgurl", SPUtils.getPrefString(this, "headimgurl", ""));
        message.setAttribute("UserName", SPUtils.getPrefString(this, "username", ""));
        EMClient.getInstance().chatManager().sendMessage(message);
        etInput.setText("");
        // Redraws at once so the sent message appears without waiting for the listener, which here
        // handles only received messages.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_message_screens, parent, false);
            }
            TextView tvFrom = (TextView) convertView.findViewById(R.id.tv_chat_message_from);
            TextView tvText = (TextView) convertView.findViewById(R.id.tv_chat_message_text);
            EMMessage message = messages.get(position);
            // Each row shows the sender's id, not a display name.
            tvFrom.setText(message.getFrom());
            if (message.getBody() instanceof EMTextMessageBody) {
                // Non-text bodies are shown with empty text, because a recycled row may still hold
                // an older message's text.
                tvText.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                tvText.setText("");
            }
            return convertView;
        }
    }
}
