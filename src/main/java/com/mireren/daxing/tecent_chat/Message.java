/*
 * Base of every chat message type. It holds the wrapped TIMMessage, which each subclass
 * constructor sets, and a time flag that setHasTime works out from the message shown just before
 * it. Subclasses draw through the shared helpers: clearView empties a recycled bubble,
 * getBubbleView picks the side and the time visibility, and showStatus shows the send state.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.TIMMessage;

/**
 * 消息基类：包装一条 IM 消息，并把它画进聊天列表的一行
 */
public abstract class Message {

    /** Messages further apart than this (seconds) show the time above the later one. */
    private static final long TIME_GAP = 300;

    protected TIMMessage message;

    /**
     * False until setHasTime is called; ChatActivity calls it for each message before adding it to
     * the list.
     */
    private boolean hasTime;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /** 消息摘要 */
    public abstract String getSummary();

    /** 保存消息内容 */
    public abstract void save();

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public boolean hasTime() {
        return hasTime;
    }

    /** Shows the time when this is the first message or the previous one is older than TIME_GAP. */
    public void setHasTime(TIMMessage previous) {
        // Example: 1000 after 600 gives 400 > 300, so the time shows. A gap of exactly 300 seconds
        // hides it.
        hasTime = previous == null || message.timestamp() - previous.timestamp() > TIME_GAP;
    }

    /**
     * 获取显示气泡：自己发的在右边，别人发的在左边
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // It only sets visibility and returns a view, so the repeated calls from clearView and the
        // subclasses give the same result.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        if (isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.sender.setText(getSender());
            return viewHolder.leftMessage;
        }
    }

    /**
     * 清除气泡原有内容
     */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        // Rows are recycled, so child views and the click listener left from the last message
        // drawn in this bubble must be removed.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 显示发送状态
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // Any status other than Sending or SendFail, such as a finished send, hides both the
        // spinner and the error icon.
        switch (message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            default:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
        }
    }
}
