/*
 * Plays a fixed live stream full screen in a PLVideoView and turns vertical swipes into volume or
 * brightness changes. onCreate sets up the view, the listeners, and the screen and audio values
 * through initial(), then starts playback; the lifecycle callbacks start, pause and stop the same
 * view. onTouchEvent records where a touch began on ACTION_DOWN. On each ACTION_MOVE it measures
 * the vertical distance from that start point: on the right half it sets the music stream volume,
 * and on the left half it sets this window's brightness. A playback error shows a short toast.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.mireren.daxing.R;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoTestActivity extends AppCompatActivity implements PLMediaPlayer.OnErrorListener,PLMediaPlayer.OnCompletionListener {
    private PLVideoView PLVideoView;
    private GestureDetector detector; // 手势检测类
    private AudioManager audioManager; // 音频控制器
    private int currentVolume; // 当前音量
    private int maxVolume; // 最大音量
    private float startY; // 屏幕触控的起点――y坐标
    private float press; // 屏幕触控的x坐标
    private int touchRang; // 滑动范围，取屏幕宽高中的较小值
    private int screenWidth; // 屏幕宽
    private int screenHeight; // 屏幕高
    /**
     * The music volume captured at ACTION_DOWN; every move is computed from this value rather than
     * from the last value set, so a swipe is always measured from where it began.
     */
    private int mVol; // 当前音量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_test);
        PLVideoView=(PLVideoView)findViewById(R.id.PLVideoView);
        // initial() must run before any touch arrives, because onTouchEvent reads the detector,
        // audioManager and screen size that it sets.
        initial();
        //视频源
        String path = "http://gslb.tv.sohu.com/live?cid=222612&type=hls";
        PLVideoView.setVideoPath(path);
        // 错误监听
        PLVideoView.setOnErrorListener(this);
        PLVideoView.setOnCompletionListener(this);
        //缓冲提示
        View loadingView = findViewById(R.id.LoadingView);
        // The same loading view serves as the buffering indicator and, below, as the cover view.
        PLVideoView.setBufferingIndicator(loadingView);
        //封面
        PLVideoView.setOnCompletionListener(this);
        PLVideoView.setCoverView(loadingView);
        //设置开始播放
        PLVideoView.start();
    }

    private void initial() {
        // Each gesture callback only defers to the SimpleOnGestureListener defaults, so feeding
        // events to this detector changes no state in this activity.
        detector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener(){
                    //长按
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }
                    //双击
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return super.onDoubleTap(e);
                    }
                    //单击
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return super.onSingleTapConfirmed(e);
                    }
                });
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel size of the default display, used both to split the screen into halves and to
        // scale swipe distance.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels; // 获得屏幕宽度
        screenHeight = metrics.heightPixels; // 获得屏幕高度
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // maxVolume is the upper bound of the volume clamp and also the scale for converting swipe
        // distance to volume steps.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    @Override
    public boolean onError(PLMediaPlayer p, int i) {
        Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onCompletion(PLMediaPlayer p) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        PLVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PLVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PLVideoView.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                press = event.getX();
                startY = event.getY();
                // Swipe distance is scaled by the shorter screen side, so a swipe of that full
                // length changes volume by maxVolume or brightness by 255 in either orientation.
                touchRang = Math.min(screenHeight, screenWidth);
                mVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                break;
            case MotionEvent.ACTION_MOVE:
                // The side is chosen from the ACTION_DOWN x against the integer half width; e.g. a
                // width of 1080 splits at 540, so a touch that starts at x=600 adjusts volume for
                // the whole gesture.
                if (press > screenWidth / 2) { //触控点位于屏幕右部，滑动控制音量
                    final float endY = event.getY();
                    final float distanceY = startY - endY;
                    // Upward movement gives a positive distance. E.g. touchRang 1080, maxVolume 15
                    // and the finger 216px above its start: 216/1080*15 = 3, so with mVol 5 the
                    // target is 8, clamped to 0..maxVolume and truncated to int.
                    final float changeVolume = distanceY / touchRang * maxVolume;
                    final int volume = (int) Math.min(Math.max(mVol + changeVolume, 0), maxVolume);
                    // No volume change is applied while the finger is still at its starting
                    // height.
                    if (changeVolume != 0) {
                        updateVolumeProgress(volume);
                    }
                } else { //触控点位于屏幕左部，滑动控制亮度
                    final float end = event.getY();
                    final float distanceY = startY - end;
                    float changeBright = distanceY/touchRang * 255;
                    // Brightness starts on every move from the system setting, defaulting to 255
                    // if the setting cannot be read, not from the window value set by the previous
                    // move.
                    final int b = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,255);
                    // Clamped to 30..255; e.g. a system value of 100 and a 216px upward swipe over
                    // touchRang 1080 give 100+51 = 151.
                    final int mBright = (int) Math.min(Math.max(b + changeBright, 30), 255);
                    final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    // Window brightness is a 0..1 fraction and affects only this window, not the
                    // system setting; 151 becomes about 0.59.
                    layoutParams.screenBrightness = mBright / 255.0f;
                    getWindow().setAttributes(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The detector's result is ignored, and the default handling decides the return value.
        return super.onTouchEvent(event);
    }
    /**
     * 更新滑动音量
     */
    private void updateVolumeProgress(int volume) {
        // Flag 0 sets the stream volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        currentVolume = volume;
    }
}
