// Stand-in for Tencent AV SDK's AVAudioCtrl: the audio output choice of a call (kept; no audio is played).
package com.tencent.av.sdk;

public class AVAudioCtrl {
    public static final int OUTPUT_MODE_HEADSET = 0;
    public static final int OUTPUT_MODE_SPEAKER = 1;

    private int outputMode = OUTPUT_MODE_SPEAKER;

    public boolean setAudioOutputMode(int mode) {
        if (mode != OUTPUT_MODE_HEADSET && mode != OUTPUT_MODE_SPEAKER) {
            return false;
        }
        outputMode = mode;
        return true;
    }

    public int getAudioOutputMode() {
        return outputMode;
    }
}
