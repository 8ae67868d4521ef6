/*
 * Plays one video, whose path comes from the starting intent, in a fullscreen window with a
 * PLVideoView, and lays a top panel, a bottom panel, an ad image and a start button over it. A
 * main-thread Handler runs two timers: message 0 updates the clock text every second, and
 * HIDE_MEDIA_CONROLLER hides the panels five seconds after the last interaction, because each
 * touch or control removes that message and posts it again. Touches reach a GestureDetector
 * through onTouchEvent: a single tap shows or hides the panels and a long press toggles playback,
 * while vertical drags change the music stream volume on the right half of the screen and the
 * window brightness on the left half. Volume state is shared by currentVolume, isMute, the volume
 * SeekBar and the AudioManager music stream. The ad image is shown while playback is paused and
 * opens a web page when clicked.
 */
package com.mireren.daxing.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FullScreenVideoActivity extends Activity {
    /**
     * Message code posted with a 5000 ms delay to hide the panels; removing it before posting it
     * again restarts the countdown.
     */
    private static final int HIDE_MEDIA_CONROLLER = 2;
    /**
     * Set only by showMediaConroller and hideMediaConroller, so a single tap can tell which of the
     * two to call.
     */
    private boolean isShowMediaController = false;

    private PLVideoView PLVideoView;
    private AutoLinearLayout llTop;
    private TextView tvName;
    private TextView tvSystemtime;
    private ImageView btnVideoVoice;
    private SeekBar seekbarVoice;
    private AutoLinearLayout llBottom;
    private TextView tvCurrent;
    private SeekBar seekbarVideo;
    private TextView tvDuration;
    private ImageView btnVideoExit;
    private ImageView btnVideoPlayPause;
    private Button btnVideoSwichScreen;
    private TextView LoadingView;
    private ImageView start, mImgGuangGao;
    private static final int SHOW_NET_SPEED = 3;
    private static final int SCREEN_FULL = 2;
    private static final int SCREEN_DEFAULT = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_MEDIA_CONROLLER:
                    //隐藏控制面板
                    hideMediaConroller();
                    break;
                case 0:
                    String systemTime = getSystemTime();
                    tvSystemtime.setText(systemTime);
                    // Message 0 posts itself again each second, so the clock keeps ticking until
                    // the back key or onDestroy clears every message.
                    handler.sendEmptyMessageDelayed(0, 1000);

            }
        }
    };
    private GestureDetector detector;
    private int screenWidth;
    private int screenHeight;
    private AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;
    private boolean isMute;
    /**
     * Set when a playback error starts a reload and cleared on the next prepare, which limits
     * automatic recovery to one attempt between successful prepares.
     */
    private boolean isRetrying;
    private String path, mGgPath, mGgUrl;

    /**
     * 硬件解码。
     */
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    /**
     * 软件解码。
     */
    public static final int MEDIA_CODEC_SW_DECODE = 0;
    /**
     * 自动判断启用硬件或软件解码。
     */
    public static final int MEDIA_CODEC_AUTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, and keep-screen-on stops the display from sleeping
        // during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_full_screen_video);
        // initView has to run before any code that touches views. initVideo reads maxVolume and
        // creates audioManager, which seekbarVoice.setMax and updateVolume need further down.
        initView();
        initVideo();
        // The extras are read inside the try block, so a failure while loading the ad image is
        // only printed, and any fields assigned before the failure keep their values.
        try {
            path = getIntent().getStringExtra("path");
            mGgPath = getIntent().getStringExtra("gg_path");
            mGgUrl = getIntent().getStringExtra("gg_url");
            Glide.with(this.getApplicationContext()).load(mGgUrl).centerCrop().into(mImgGuangGao);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("TAG", "path" + path);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        PLVideoView.setDisplayAspectRatio(3);
        // These options are applied to the view before the path is set.
        AVOptions options = new AVOptions();
        // 解码方式: 硬解优先，失败后自动切换到软解
        options.setInteger("mediacodec", MEDIA_CODEC_AUTO);
        // 超时时间
        options.setInteger("timeout", 10 * 1000);
        //设置获取帧超时时间
        options.setInteger("get-av-frame-timeout", 20 * 1000);
        //直播流
        options.setInteger("live-streaming", 5 * 1000);
        //设置最大缓存时长 "10 秒"
        options.setInteger("max-cache-buffer-duration", 10 * 1000);
//        设置缓存的时长，因为卡顿可以缓存
        options.setInteger("cache-buffer-duration", 4 * 1000);
        PLVideoView.setAVOptions(options);
        PLVideoView.setVideoPath(path);

        // Setting the path starts preparation, and playback begins only from this callback once
        // the source is ready.
        PLVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
//                准备完了播放
                isRetrying = false;
                PLVideoView.start();
            }
        });
        // Shows the clock at once instead of after the first one-second tick.
        String systemTime = getSystemTime();
        tvSystemtime.setText(systemTime);
        handler.sendEmptyMessageDelayed(0, 1000);
        //延时隐藏
        handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
        initListener();
//        初始化声音
        seekbarVoice.setMax(maxVolume);
        // Starts the music stream at level 7 and moves the bar to match; isMute is still false
        // here, so the unmuted branch of updateVolume runs.
        updateVolume(7);
    }

    private void initVideo() {
        // 手势识别
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                playAndPause();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap fires only once a double tap has been ruled out. Hiding
                // the panels drops the pending auto-hide, and showing them posts a new one.
                if (isShowMediaController) {
                    //隐藏并移除消息
                    hideMediaConroller();
                    handler.removeMessages(HIDE_MEDIA_CONROLLER);
                } else {
                    showMediaConroller();
                    //发消息
                    handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        // 获取屏幕的宽和高
        // 对象
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 赋值
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // 把值设置给成员变量
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // maxVolume sets the upper bound for every volume path below, and currentVolume starts
        // from the current system level.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 显示控制面板
     */
    private void showMediaConroller() {
        isShowMediaController = true;
        llTop.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏控制面板
     */
    private void hideMediaConroller() {
        isShowMediaController = false;
        llTop.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }

    /**
     * 播放暂停
     */
    private void playAndPause() {
        // Pausing shows the ad image and the start overlay and switches the icon. Resuming hides
        // both overlays, so the ad is visible only while paused.
        if (PLVideoView.isPlaying()) {//播放--->暂停
            PLVideoView.pause();
            mImgGuangGao.setVisibility(View.VISIBLE);
            start.setVisibility(View.VISIBLE);
            btnVideoPlayPause.setImageResource(R.drawable.bofang);
        } else {//暂停--->播放
            PLVideoView.start();
            mImgGuangGao.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            btnVideoPlayPause.setImageResource(R.drawable.zanting);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Each control restarts the five-second auto-hide, so the panels stay up while the user is
        // using them.
        btnVideoPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAndPause();
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);

            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAndPause();
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);

            }
        });
        // The player shows LoadingView while it buffers and hides it afterwards.
        PLVideoView.setBufferingIndicator(LoadingView);
        //退出
        btnVideoExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                // Exit and switch-screen both just finish the activity, and onDestroy then clears
                // the message that was just posted.
                finish();
            }
        });
        //切换屏幕：直接退出
        btnVideoSwichScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                finish();
            }

        });
//        设置声音
        seekbarVoice.setOnSeekBarChangeListener(new MyVoiceOnSeekBarChangeListener());
        // Toggles mute and reapplies the remembered level. For example, with currentVolume 9 one
        // tap sets the stream and the bar to 0 but keeps currentVolume at 9, and a second tap
        // restores the stream to 9.
        btnVideoVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMute = !isMute;
                updateVolume(currentVolume);
            }
        });
//        播放错误监听：重新加载并播放
        PLVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                Log.e("TAGonError", "onError播放错污" + i);
                // On a playback error the same path is reloaded and started again once until the
                // next successful prepare. Returning true marks the error as handled, so the
                // player's default error handling is skipped; a repeated error is passed on.
                if (isRetrying) {
                    return false;
                }
                isRetrying = true;
                // The reload pauses the player, sets the same path again and starts it. A later
                // prepare callback clears isRetrying.
                PLVideoView.pause();
                PLVideoView.setVideoPath(path);
                PLVideoView.start();
                return true;
            }
        });
        //广告
        mImgGuangGao.setOnClickListener(v -> {
            // Opens the ad page with the gg_path extra as its URL and empty title and article id.
            startActivity(new Intent(this, ShopGoodsWebActivity.class)
                    .putExtra("GOODS_SHOP_URL", "" + mGgPath)
                    .putExtra("WEB_TITLE", "")
                    .putExtra("AD_ARTICLE_ID", "")
            );
        });
    }

    /**
     * Changes volume only for user drags, so the setProgress calls in the volume methods do not
     * loop back through this listener. Touching the bar suspends auto-hide until the finger lifts.
     */
    class MyVoiceOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * 状态改变的时候
         *
         * @param seekBar
         * @param progress
         * @param fromUser
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                updateVolumeProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            handler.removeMessages(HIDE_MEDIA_CONROLLER);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);

        }
    }

    /**
     * Uses isMute: when muted it zeroes the stream and the bar but still stores progress, so
     * unmuting can restore it. It neither clamps the value nor changes isMute.
     */
    private void updateVolume(int progress) {
        if (isMute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            seekbarVoice.setProgress(0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            seekbarVoice.setProgress(progress);
        }
        currentVolume = progress;
    }

    /**
     * 找到所有的组件
     */
    private void initView() {

        PLVideoView = (PLVideoView) findViewById(R.id.PLVideoView);

        //1.播放器总面板
        llTop = (AutoLinearLayout) findViewById(R.id.ll_top);

        tvName = (TextView) findViewById(R.id.tv_name);

        tvSystemtime = (TextView) findViewById(R.id.tv_systemtime);

        btnVideoVoice = (ImageView) findViewById(R.id.btn_video_voice);

        seekbarVoice = (SeekBar) findViewById(R.id.seekbar_voice);

        llBottom = (AutoLinearLayout) findViewById(R.id.ll_bottom);

        tvCurrent = (TextView) findViewById(R.id.tv_current);

        seekbarVideo = (SeekBar) findViewById(R.id.seekbar_video);

        tvDuration = (TextView) findViewById(R.id.tv_duration);

        btnVideoExit = (ImageView) findViewById(R.id.btn_video_exit);

        btnVideoPlayPause = (ImageView) findViewById(R.id.btn_video_play_pause);

        btnVideoSwichScreen = (Button) findViewById(R.id.btn_video_swich_screen);
        LoadingView = (TextView) findViewById(R.id.LoadingView);
        start = (ImageView) findViewById(R.id.start);
        mImgGuangGao = (ImageView) findViewById(R.id.img_guang_gao);
    }

    /**
     * 定义成员变量
     */
    private float press;//手指按下去的X的坐标值
    private float starTY;//手指按下去的Y的坐标值
    private int mVol;    //当前的音量
    private int touchRang;    //滑动的总范围

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                press = event.getX();
                starTY = event.getY();
                // The shorter side of the screen is the full drag range, so dragging that whole
                // length moves volume from zero to maximum or shifts brightness by the full 255
                // steps.
                touchRang = Math.min(screenHeight, screenWidth);
                // The starting volume is captured on touch down, so each move is computed from the
                // start of the gesture and does not add up across moves.
                mVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                //移除HideMediaContronllfer事件
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                break;

            case MotionEvent.ACTION_MOVE:
                // 屏幕右半边调节音量，左半边调节亮度
                if (press > screenWidth / 2) {
                    // 音量处理
                    //手指的移动Y值
                    float endY = event.getY();
                    float distanceY = starTY - endY;//滑动的距离
                    //滑动的距离=====要去匹配出最终要设置的值
                    //总距离：最大值 = 瞬时滑动距离：修改的距离
                    //修改的距离 = 瞬时滑动距离*最大值 / 总距离(distantY/touchRang)
                    //修改值 = 原有声音+修改值
                    float delaValue = distanceY / touchRang * maxVolume;

                    //总音量=初始化+最后的滑动距离
                    int voice = (int) Math.min(Math.max(mVol + delaValue, 0), maxVolume);
                    // A move with no vertical travel leaves the volume as it is.
                    if (delaValue != 0) {
                        updateVolumeProgress(voice);
                    }
                } else {
                    // 屏幕亮度处理
                    float endY = event.getY();

                    float distanceY = starTY - endY;
                    //windowManager.LayoutParams.screenBrightness需要一个（0-1）的float值
                    float delBrightness = distanceY / touchRang * 255;

                    //对Android手机来讲  0--255
                    int currBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

                    int brightness = (int) Math.min(Math.max(currBrightness + delBrightness, 30), 255);

                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    //最大值为1，最小值为0
                    layoutParams.screenBrightness = brightness / 255f;

                    getWindow().setAttributes(layoutParams);
                }

                break;
            case MotionEvent.ACTION_UP:
                // 重新发消息
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return true, so the default volume key handling is skipped; other keys go to
        // the superclass.
        boolean isKEYDOWNKeyCode = true;
        //KeyEvent.KEYCODE_VOLUME_DOWN 控制音量减按钮
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // At level 0 this makes -1, which updateVolumeProgress clamps back to 0 and stores, so
            // the counter never stays out of range.
            currentVolume--;
            updateVolumeProgress(currentVolume);
            //移除消息队列中的制定消息
            handler.removeMessages(HIDE_MEDIA_CONROLLER);
            handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            currentVolume++;
            updateVolumeProgress(currentVolume);
            //移除消息队列中的制定消息
            handler.removeMessages(HIDE_MEDIA_CONROLLER);
            handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);

        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Clears the clock tick and the auto-hide before finishing, and the superclass
                // still receives the key.
                handler.removeCallbacksAndMessages(null);
                finish();
            }
            isKEYDOWNKeyCode = super.onKeyDown(keyCode, event);
        }
        return isKEYDOWNKeyCode;
    }

    /**
     * Clamps the value and sets isMute from the result, so level 0 counts as muted. For example,
     * with maxVolume 15 a request for 16 sets the stream, the bar and currentVolume to 15.
     */
    private void updateVolumeProgress(int volume) {
        // 限制在 0 到最大音量之间
        volume = Math.max(0, Math.min(volume, maxVolume));
        Log.e("TAG", "volume" + volume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        seekbarVoice.setProgress(volume);
        if (volume <= 0) {
            isMute = true;
        } else {
            isMute = false;
        }
        currentVolume = volume;
    }


    /**
     * 显示系统时间
     *
     * @return
     */
    private String getSystemTime() {
        // HH gives 24-hour time, and each tick creates a new formatter on the main thread.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the ad image each time the activity returns to the foreground, including after the
        // ad page it opened is closed; the start overlay is left as it is.
        mImgGuangGao.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses in the background and does not resume in onResume, so the user restarts
        // it.
        PLVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player, then clears every pending message so that no clock tick or auto-hide
        // runs against views after destruction.
        PLVideoView.stopPlayback();
        handler.removeCallbacksAndMessages(null);
    }
}
