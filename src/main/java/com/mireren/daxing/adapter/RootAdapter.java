/*
 * Shows live-room chat messages from an EMMessage list. The name view gets the message's
 * "username" string attribute followed by a colon. The content view gets the text of text
 * messages. A null list counts as empty.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mireren.daxing.R;

import java.util.List;

/**
 * 直播间聊天室消息列表：发送人（消息的 "username" 属性）和文字内容。
 */
public class RootAdapter extends BaseAdapter {

    private final List<EMMessage> mList;
    private final LayoutInflater mInflater;

    public RootAdapter(Context context, List<EMMessage> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.widgets_item_live_message, parent, false);
        }
        EMMessage message = mList.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.widgets_tv_msg_name);
        TextView tvContent = (TextView) convertView.findViewById(R.id.widgets_tv_msg_content);
        // A missing attribute falls back to "", so an unnamed sender shows just ":".
        tvName.setText(message.getStringAttribute("username", "") + ":");
        if (message.getBody() instanceof EMTextMessageBody) {
            tvContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
        } else {
            // Non-text bodies clear the content; otherwise a recycled row would keep the previous
            // message's text.
            tvContent.setText("");
        }
        return convertView;
    }
}
