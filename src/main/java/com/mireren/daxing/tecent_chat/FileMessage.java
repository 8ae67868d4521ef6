/*
 * Shows a file message as a text label, a file tag followed by the file name, in the sender's
 * bubble, followed by its send status.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // Element 0 is cast to a file element, so this class may only wrap messages whose first
        // element is a file.
        TIMFileElem elem = (TIMFileElem) message.getElement(0);
        TextView tv = new TextView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp.
        tv.setTextSize(2, 15);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setText("[文件] " + elem.getFileName());
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[文件]";
    }

    /** The file stays where its path points; there is nothing further to keep. */
    @Override
    public void save() {
    }
}
