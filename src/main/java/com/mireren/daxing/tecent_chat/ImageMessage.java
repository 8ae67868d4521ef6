/*
 * Shows an image message as a bounded thumbnail loaded by Glide from the element's local path,
 * followed by the send status.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * 图片消息
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Converts 120dp to pixels; at density 2.0 this gives a 240px box. setAdjustViewBounds
        // keeps the aspect ratio inside it.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        // Without a local path nothing is loaded and the bubble holds an empty image view.
        if (elem.getPath() != null && elem.getPath().length() > 0) {
            Glide.with(context).load(new File(elem.getPath())).into(imageView);
        }
        getBubbleView(viewHolder).addView(imageView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    /** The picture stays where its path points; there is nothing further to keep. */
    @Override
    public void save() {
    }
}
