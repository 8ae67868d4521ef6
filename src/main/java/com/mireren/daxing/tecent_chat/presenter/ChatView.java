package com.mireren.daxing.tecent_chat.presenter;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * 聊天界面，接收 ChatPresenter 的结果
 */
public interface ChatView {

    /** One new message of this conversation; null asks for a refresh. */
    void showMessage(TIMMessage message);

    /** Earlier messages of this conversation, newest first. */
    void showMessage(List<TIMMessage> messages);

    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);
}
