/*
 * Lists the user's chats, one row per one-to-one or group conversation, newest activity first,
 * with the last message summary, its time and the unread count. refresh rebuilds the list from the
 * IM manager each time the screen resumes and each time the MessageEvent observable notifies this
 * observer. Tapping a row opens ChatActivity for that peer and type. The observer is registered in
 * onCreate and removed in onDestroy.
 */
package com.mireren.daxing.tecent_chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.tecent_chat.event.MessageEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表：每个单聊、群聊一行，显示最后一条消息和未读数，点开进入聊天
 */
public class ConversationListActivity extends Activity implements Observer {

    /**
     * Shared with the adapter; refresh clears and refills it in place, so the adapter always sees
     * the same list object.
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tecent_conversation_list);
        empty = (TextView) findViewById(R.id.tecent_conversation_empty);
        ListView listView = (ListView) findViewById(R.id.tecent_conversation_list);
        adapter = new ConversationAdapter(this, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, which refresh keeps in
                // sorted order.
                TIMConversation conversation = conversations.get(position);
                ChatActivity.navToChat(ConversationListActivity.this, conversation.getPeer(), conversation.getType());
            }
        });
        // Paired with deleteObserver in onDestroy so the shared observable stops calling this
        // activity once it is gone.
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        refresh();
    }

    /**
     * Walks indexes 0 to count - 1 of the manager's conversations. It keeps an entry only if it is
     * not null, not a System conversation and has at least one message, then sorts and redraws.
     */
    private void refresh() {
        conversations.clear();
        long count = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < count; i++) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            // Only chats that hold a message are listed; system conversations are not chats.
            if (conversation == null || conversation.getType() == TIMConversationType.System
                    || conversation.getLastMsgs(1).isEmpty()) {
                continue;
            }
            conversations.add(conversation);
        }
        // Sorts newest first by last message time; the comparator returns -1 when a is newer.
        // Example: ta = 200 and tb = 100 gives -1, so a comes first. Every entry here has a last
        // message, because empty ones were skipped above.
        Collections.sort(conversations, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                long ta = a.getLastMsgs(1).get(0).timestamp();
                long tb = b.getLastMsgs(1).get(0).timestamp();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        // The empty-state text shows only when no conversation passed the filter.
        empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private static class ConversationAdapter extends ArrayAdapter<TIMConversation> {

        ConversationAdapter(Context context, List<TIMConversation> objects) {
            super(context, R.layout.item_tecent_conversation, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView without a holder, so the four findViewById calls run for every
            // row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_tecent_conversation, parent, false);
            TIMConversation conversation = getItem(position);
            TextView name = (TextView) view.findViewById(R.id.tecent_conversation_name);
            TextView lastMessage = (TextView) view.findViewById(R.id.tecent_conversation_last_message);
            TextView time = (TextView) view.findViewById(R.id.tecent_conversation_time);
            TextView unread = (TextView) view.findViewById(R.id.tecent_conversation_unread);
            // The row title is the raw peer id, not a nickname.
            name.setText(conversation.getPeer());
            List<TIMMessage> last = conversation.getLastMsgs(1);
            if (last.isEmpty()) {
                lastMessage.setText("");
                time.setText("");
            } else {
                Message message = MessageFactory.getMessage(last.get(0));
                // Messages the factory cannot convert show an empty summary instead of failing.
                lastMessage.setText(message == null ? "" : message.getSummary());
                time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(last.get(0).timestamp() * 1000)));
            }
            long unreadNum = conversation.getUnreadMessageNum();
            // A zero count leaves the badge text blank.
            unread.setText(unreadNum > 0 ? String.valueOf(unreadNum) : "");
            return view;
        }
    }
}
