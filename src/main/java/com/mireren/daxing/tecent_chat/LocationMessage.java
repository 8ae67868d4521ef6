/*
 * Shows a location message as a text label, a location tag followed by the element's description,
 * in the sender's bubble, followed by its send status.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.tencent.TIMLocationElem;
import com.tencent.TIMMessage;

/**
 * 位置消息
 */
public class LocationMessage extends Message {

    public LocationMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // Element 0 is cast to a location element, so only messages whose first element is a
        // location may be wrapped here.
        TIMLocationElem elem = (TIMLocationElem) message.getElement(0);
        TextView tv = new TextView(context);
        tv.setTextSize(2, 15);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setText("[位置] " + elem.getDesc());
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[位置]";
    }

    /** A place has no file to keep. */
    @Override
    public void save() {
    }
}
