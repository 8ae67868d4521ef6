/*
 * Wraps a text message, which may mix text and emoticon elements. One constructor wraps a received
 * message, and the other builds a new unsent message with one text element from what the user
 * typed. Display passes all elements to CustomMessage.getString, while the summary joins the text
 * elements with the emoticon entries for face elements.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本消息（文字与表情）
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds a fresh message with a single text element; ChatActivity passes its getMessage() to
     * the presenter to send.
     */
    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        TextView tv = new TextView(context);
        tv.setTextSize(2, 15);
        Resources resources = context.getResources();
        tv.setTextColor(resources.getColor(R.color.black));
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); ++i) {
            elems.add(message.getElement(i));
        }
        // Every element is rendered, not only the first, so text and emoticons appear in their
        // original order.
        tv.setText(CustomMessage.getString(elems, context));
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Face:
                    int index = ((TIMFaceElem) elem).getIndex();
                    // A face index outside emoticonData is skipped, and any other element type
                    // adds nothing to the summary.
                    if (index >= 0 && index < EmoticonUtil.emoticonData.length) {
                        result.append(EmoticonUtil.emoticonData[index]);
                    }
                    break;
                case Text:
                    result.append(((TIMTextElem) elem).getText());
                    break;
                default:
                    break;
            }
        }
        return result.toString();
    }

    /** A text message has no file to keep. */
    @Override
    public void save() {
    }
}
