package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

import java.io.File;

/**
 * 小视频消息：显示截图，点击用系统播放器打开
 */
public class VideoMessage extends Message {

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        // Element 0 is cast to a video element, and it is final so the click listener can read its
        // paths.
        final TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Uses the same 120dp box as images, converted to pixels through the screen density.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        if (elem.getSnapshotPath() != null && elem.getSnapshotPath().length() > 0) {
            Glide.with(context).load(new File(elem.getSnapshotPath())).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a local video path the tap does nothing.
                if (elem.getVideoPath() == null || elem.getVideoPath().length() == 0) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(elem.getVideoPath())), "video/*");
                // Starts only if some app can handle the Intent; otherwise the tap is ignored, so
                // startActivity cannot fail for lack of a player.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });
        getBubbleView(viewHolder).addView(imageView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }

    /** The video stays where its path points; there is nothing further to keep. */
    @Override
    public void save() {
    }
}
