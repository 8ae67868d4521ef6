/*
 * Adapts the Message list to the chat ListView. Every row uses one layout that holds a left panel,
 * a right panel and a centred time text, and the view lookups are cached in a ViewHolder stored as
 * the view's tag. For each row the adapter fills in the time text and then lets the Message
 * subclass choose a panel, fill its bubble and set which parts are visible.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireren.daxing.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天列表的适配器，每条消息由自己的 showMessage 画出
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    private final int resourceId;

    public ChatAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A recycled view already carries the holder set at inflate time, so no lookups are
        // repeated.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.tecent_chat_left_message);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.tecent_chat_right_message);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.tecent_chat_left_panel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.tecent_chat_right_panel);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.tecent_chat_sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.tecent_chat_error);
            viewHolder.sender = (TextView) view.findViewById(R.id.tecent_chat_sender);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.tecent_chat_time);
            view.setTag(viewHolder);
        }
        Message data = getItem(position);
        if (data != null) {
            // IM timestamps are in seconds and Date needs milliseconds, hence the × 1000. The text
            // is set on every row, but whether it is visible is decided by the Message, and a
            // group notice overwrites it with its own text afterwards.
            viewHolder.systemMessage.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(data.getMessage().timestamp() * 1000)));
            data.showMessage(viewHolder, getContext());
        }
        return view;
    }

    /**
     * The views that Message subclasses show, hide and fill. systemMessage serves as both the time
     * label and the text of group notices.
     */
    public static class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView systemMessage;
    }
}
