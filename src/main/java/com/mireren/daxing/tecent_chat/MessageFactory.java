/*
 * Wraps a received TIMMessage in the app's typed message class, chosen only by the type of its
 * first element; Text and Face both become text messages, and any other element type yields null.
 */
package com.mireren.daxing.tecent_chat;

import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import mabeijianxi.camera.util.Log;

public class MessageFactory {

    private MessageFactory() {

    }
    /**
     * Later elements are never inspected, so a message with several elements is classified by
     * element 0 alone.
     */
    public static Message getMessage(TIMMessage message) {
        Log.e("getType",message.getElement(0).getType()+"");
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Location:
                return new LocationMessage(message);
            case Video:
                return new VideoMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                return new CustomMessage(message);
        }
        return null;
    }
}
