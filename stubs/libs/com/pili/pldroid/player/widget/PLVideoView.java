// Stand-in for Pili's PLVideoView: a plain FrameLayout that keeps the path, options and play state and reports a set path prepared; no media is played.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout {

    private String videoPath;
    private AVOptions avOptions;
    private int displayAspectRatio;
    private boolean playing;
    private View bufferingIndicator;
    private View coverView;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A new path stops what was playing; once the looper runs, the stream is reported prepared (it has no frames). */
    public void setVideoPath(final String path) {
        this.videoPath = path;
        this.playing = false;
        if (path != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (path.equals(videoPath) && onPreparedListener != null) {
                        onPreparedListener.onPrepared(new PLMediaPlayer());
                    }
                }
            });
        }
    }

    /** Playing once a path is set; no frames come, as there is no decoder here. */
    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAVOptions(AVOptions options) {
        this.avOptions = options;
    }

    public void setDisplayAspectRatio(int ratio) {
        this.displayAspectRatio = ratio;
    }

    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        this.coverView = view;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}
