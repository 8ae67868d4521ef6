/*
 * Alerts the user to an incoming call for as long as the service runs: when started it either
 * vibrates or loops a bundled sound, depending on the ringer mode, and destroying the service
 * stops both. Starting and stopping come from outside, through startService and stopService.
 */
package com.mireren.daxing.tecent_chat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

/**
 * 来电提示
 */
public class NoticeService extends Service {

    /**
     * Held between onStart and onDestroy so the looping playback can be stopped and released.
     */
    private MediaPlayer myMediaPlayer = null;
    private Vibrator mVibrator;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("TAGresponse", "onStart");
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = mAudioManager.getRingerMode();
        // Silent mode neither plays nor vibrates, vibrate mode plays no sound, and only normal
        // mode loads the audio.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
                // Pattern is off 100 ms, on 500, off 100, on 1000; repeat index 1 keeps it going
                // until cancel() in onDestroy.
                mVibrator.vibrate(new long[]{100, 500, 100, 1000}, 1);//重复
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                int SYSTEMVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                int RINGVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int RINGVolume2 = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Copies the system-stream volume onto the music stream the player uses, so the
                // alert follows system loudness; for example, a system volume of 5 sets music to
                // 5.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SYSTEMVolume, 0);
                try {
                    AssetFileDescriptor afd = getAssets().openFd("notice.mp3");
                    // A second onStart on the running service would otherwise leave the earlier
                    // looping player running.
                    if (myMediaPlayer != null) {
                        myMediaPlayer.release();
                    }
                    myMediaPlayer = new MediaPlayer();
                    myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        myMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        // The descriptor is only needed until setDataSource returns.
                        afd.close();
                    }
                    myMediaPlayer.prepare();
                    myMediaPlayer.start();//开始播放
                    myMediaPlayer.setLooping(true);//设置循环播放
                } catch (IOException e) {
                    Log.e("TAGresponse", e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAGresponse", "onCreate");
    }

    @Override
    public void onDestroy() {
        // Either field may be null, because which one gets set depends on the ringer mode at
        // start.
        if (myMediaPlayer != null) {
            myMediaPlayer.pause();
            myMediaPlayer.stop();
            myMediaPlayer.release();
            myMediaPlayer = null;
        }
        if (mVibrator != null)
            mVibrator.cancel();
        super.onDestroy();
    }

}
