/*
 * The member's chat conversations from the Hyphenate chat manager, newest first, each with the
 * other side's id, the last message and the unread count. A tap opens ChatActivity for that
 * conversation (chatType 2 for a group). refresh() is called by the main screen when a message
 * arrives.
 */
package com.mireren.daxing.huanxin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mireren.daxing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private ListView lvConversations;
    private TextView tvEmpty;
    /**
     * Rebuilt by refresh; the adapter and click handler index into it directly.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter conversationAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list_screens, container, false);
        lvConversations = (ListView) view.findViewById(R.id.lv_conversation_list);
        tvEmpty = (TextView) view.findViewById(R.id.tv_conversation_empty);
        conversationAdapter = new ConversationAdapter();
        lvConversations.setAdapter(conversationAdapter);
        // Group conversations pass chatType 2. Others pass none, so ChatActivity's default 1 opens
        // them one-to-one. No chatName is sent, so the chat title shows the id.
        lvConversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversations.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", conversation.conversationId());
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                }
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Reloads on every resume, so returning from a chat shows the unread counts that ChatActivity
     * marked read.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        // refresh may be called before onCreateView has built the adapter and views; it does
        // nothing then.
        if (conversationAdapter == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are dropped. That keeps empty chats off the
            // list, and it is also required because the comparator reads getLastMessage() without
            // a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Sorts newest first. Example: a at time 100 and b at time 200 give
                // Long.compare(200, 100) > 0, so a goes after b. Long.compare also avoids the
                // overflow a subtraction of two long times could cause.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        conversationAdapter.notifyDataSetChanged();
        // The empty-state text shows only when no conversation has a message.
        tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_conversation_screens, parent, false);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_conversation_name);
            TextView tvLast = (TextView) convertView.findViewById(R.id.tv_conversation_last);
            TextView tvUnread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);
            EMConversation conversation = conversations.get(position);
            tvName.setText(conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            // Only text bodies give a preview; any other type clears the text left from a recycled
            // row.
            if (last != null && last.getBody() instanceof EMTextMessageBody) {
                tvLast.setText(((EMTextMessageBody) last.getBody()).getMessage());
            } else {
                tvLast.setText("");
            }
            int unread = conversation.getUnreadMsgCount();
            // With an unread count of zero the badge is hidden and emptied, and it never shows
            // "0".
            tvUnread.setText(unread > 0 ? String.valueOf(unread) : "");
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
