/*
 * Compound view inflated from widgets_contact_way, with a phone button and a chat button that both
 * go to this view's onClick. Callers supply the number and the chat identify through the setters.
 * Each button does nothing while its value is empty; otherwise phone opens the dialer with the
 * number filled in, and chat opens a one-to-one (C2C) conversation through ChatActivity.navToChat.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mireren.daxing.R;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.tencent.TIMConversationType;

/**
 * 联系方式：电话按钮打开拨号盘，聊天按钮与对方（聊天标识，如 "m_57"）单聊。
 */
public class ContactWayView extends LinearLayout implements View.OnClickListener {

    private String mPhoneNum = "";
    private String mIdentify = "";

    public ContactWayView(Context context) {
        // Delegating means both constructors inflate the layout and wire up the buttons.
        this(context, null);
    }

    public ContactWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views children of this LinearLayout, so the
        // button ids can be found on it.
        LayoutInflater.from(context).inflate(R.layout.widgets_contact_way, this, true);
        findViewById(R.id.widgets_contact_phone).setOnClickListener(this);
        findViewById(R.id.widgets_contact_chat).setOnClickListener(this);
    }

    public void setmPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    public void setmIdentify(String identify) {
        mIdentify = identify;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widgets_contact_phone) {
            if (!TextUtils.isEmpty(mPhoneNum)) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
                // The view's context need not be an activity, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } else if (id == R.id.widgets_contact_chat) {
            if (!TextUtils.isEmpty(mIdentify)) {
                ChatActivity.navToChat(getContext(), mIdentify, TIMConversationType.C2C);
            }
        }
    }
}
