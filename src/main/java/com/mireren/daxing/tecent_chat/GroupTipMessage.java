/*
 * Shows a group event as one centred line in place of a bubble. getSummary builds that line from
 * the tip's type, its affected users and its operator.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.view.View;

import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * 群事件消息（加入、退出、踢出、修改资料），显示在列表中间
 */
public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Both panels are hidden and no send status is shown. The text replaces the time that the
        // adapter just put in the same view.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(getSummary());
    }

    @Override
    public String getSummary() {
        TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        List<String> users = elem.getUserList();
        // Join and Kick name the affected users, joined with "、", such as "a、b"; if that list is
        // empty they fall back to the operator. Quit and ModifyGroupInfo always name the operator.
        // Other tip types give an empty line.
        String names = users.isEmpty() ? elem.getOpUser() : join(users);
        switch (elem.getTipsType()) {
            case Join:
                return names + " 加入了群";
            case Quit:
                return elem.getOpUser() + " 退出了群";
            case Kick:
                return names + " 被移出了群";
            case ModifyGroupInfo:
                return elem.getOpUser() + " 修改了群资料";
            default:
                return "";
        }
    }

    /**
     * Puts the separator only between names, so one user gives just that name and an empty list
     * gives "".
     */
    private static String join(List<String> users) {
        StringBuilder builder = new StringBuilder();
        for (String user : users) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(user);
        }
        return builder.toString();
    }

    /** A group notice has no file to keep. */
    @Override
    public void save() {
    }
}
