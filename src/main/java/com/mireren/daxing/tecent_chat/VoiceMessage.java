/*
 * Shows a voice message in a chat bubble as a text label with its duration, and plays the
 * recording from its local path when the label is tapped. showMessage builds the label, attaches
 * the click handler and then shows the send status. play creates a new MediaPlayer for each tap
 * and releases it when playback ends or loading fails.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.IOException;

/**
 * 语音消息，点击播放
 */
public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // Element 0 is assumed to be a sound element; any other element type fails this cast.
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        TextView tv = new TextView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size is 15sp.
        tv.setTextSize(2, 15);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        // The duration is followed by a double quote, e.g. a duration of 7 gives the label [语音]
        // 7".
        tv.setText("[语音] " + elem.getDuration() + "\"");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(elem.getPath());
            }
        });
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    private void play(String path) {
        // With no path there is nothing to play, so the tap does nothing.
        if (path == null || path.length() == 0) {
            return;
        }
        // Each tap gets its own player, so repeated taps play overlapping copies.
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            // The completion listener is set before start so the end of playback is always seen,
            // and prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play voice error " + e.getMessage());
            // No completion callback will come after a failure, so the player is released here.
            player.release();
        }
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    /** The recording stays where its path points; there is nothing further to keep. */
    @Override
    public void save() {
    }
}
