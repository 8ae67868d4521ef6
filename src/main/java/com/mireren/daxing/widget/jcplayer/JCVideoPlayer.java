/*
 * Builds a black frame in code with a cover image, a centred play/pause button, a back button, a
 * one-line title and a thin bottom progress bar, and tracks a display state without playing any
 * media. setUp stores the address and title and resets to the normal state; the longer form also
 * keeps two row layouts and loads the cover through Glide. A tap on the start button moves between
 * playing and paused. Starting first resets the player held in a static field, then takes its
 * place there, and releaseAllVideos resets whichever player that field holds.
 */
package com.mireren.daxing.widget.jcplayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 视频播放器的占位视图（不播放媒体）：显示封面、标题和开始按钮。
 * 点开始进入“播放中”状态（隐藏封面、开始按钮和列表行的时长 / 标题），
 * releaseAllVideos 把正在播放的那一个恢复成初始状态。
 */
public class JCVideoPlayer extends FrameLayout {

    /**
     * State codes kept in mCurrentState; setState treats every value other than PLAYING and PAUSE,
     * PREPAREING included, as the normal state.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    /**
     * Shared by all instances: set by startPlay, and cleared when that player falls back to the
     * default state or by releaseAllVideos.
     */
    private static JCVideoPlayer sCurrentPlayer;

    public ImageView ivThumb;
    public ImageView ivStart;
    public ImageView ivBack;
    public ProgressBar pbBottom;
    private final TextView tvTitle;

    private int mCurrentState = CURRENT_STATE_NORMAL;
    private String mUrl;
    private LinearLayout mLlDuration;
    private LinearLayout mLlTitle;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 48 dp turned into pixels by the screen density, e.g. 144 px at density 3.0; the back
        // button below uses 36 dp the same way.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ivStart = new ImageView(context);
        ivStart.setImageResource(android.R.drawable.ic_media_play);
        addView(ivStart, new LayoutParams(size, size, Gravity.CENTER));

        int small = (int) (36 * getResources().getDisplayMetrics().density);
        ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        addView(ivBack, new LayoutParams(small, small, Gravity.TOP | Gravity.START));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // The left margin equals the back button's width, so the title starts beside the button
        // rather than under it.
        titleParams.leftMargin = small;
        addView(tvTitle, titleParams);

        // Horizontal bar 2 dp high along the bottom, with a maximum of 100; the default state sets
        // it back to 0.
        pbBottom = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        pbBottom.setMax(100);
        addView(pbBottom, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));

        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing, a tap pauses; from normal or paused it goes through startPlay, so
                // resuming also claims the static current-player slot.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    setState(CURRENT_STATE_PAUSE);
                } else {
                    startPlay();
                }
            }
        });
    }

    /**
     * The reset to normal also clears the static slot if it held this player, so binding a reused
     * view to a new address stops it.
     */
    public void setUp(String url, String title) {
        mUrl = url;
        tvTitle.setText(title);
        setState(CURRENT_STATE_NORMAL);
    }

    /**
     * The row layouts are stored before setUp runs, because setUp's normal-state reset calls
     * showRowInfo(true) and so shows them straight away.
     */
    public void setUp(String url, String thumb, String title, LinearLayout llDuration, LinearLayout llTitle, String id) {
        mLlDuration = llDuration;
        mLlTitle = llTitle;
        setUp(url, title);
        if (!TextUtils.isEmpty(thumb)) {
            Glide.with(getContext()).load(thumb).centerCrop().into(ivThumb);
        } else {
            Glide.with(getContext()).load((String) null).into(ivThumb);
        }
    }

    /**
     * 从审核页打开：不显示返回按钮。
     */
    public void setFromReview() {
        ivBack.setVisibility(GONE);
    }

    public String getUrl() {
        return mUrl;
    }

    private void startPlay() {
        // Only a different player is reset; when this one is already current, as when resuming
        // from pause, nothing is reset.
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.setState(CURRENT_STATE_NORMAL);
        }
        sCurrentPlayer = this;
        setState(CURRENT_STATE_PLAYING);
    }

    public void setState(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PLAYING:
                ivThumb.setVisibility(GONE);
                ivStart.setImageResource(android.R.drawable.ic_media_pause);
                showRowInfo(false);
                break;
            // Pausing only swaps the icon: the cover and the row's duration and title stay hidden
            // until the normal state.
            case CURRENT_STATE_PAUSE:
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                ivStart.setVisibility(VISIBLE);
                break;
            default:
                ivThumb.setVisibility(VISIBLE);
                ivStart.setVisibility(VISIBLE);
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                pbBottom.setProgress(0);
                showRowInfo(true);
                // The slot is cleared only when it points at this player, so resetting an idle
                // view does not drop a different player that is playing.
                if (sCurrentPlayer == this) {
                    sCurrentPlayer = null;
                }
                break;
        }
    }

    /**
     * Either row layout is null after the short setUp form and is then skipped.
     */
    private void showRowInfo(boolean show) {
        if (mLlDuration != null) {
            mLlDuration.setVisibility(show ? VISIBLE : GONE);
        }
        if (mLlTitle != null) {
            mLlTitle.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 停止正在“播放”的视频，恢复到初始状态。
     */
    public static void releaseAllVideos() {
        // setState already clears the slot in its default branch; the field is null afterwards
        // either way.
        if (sCurrentPlayer != null) {
            sCurrentPlayer.setState(CURRENT_STATE_NORMAL);
            sCurrentPlayer = null;
        }
    }
}
