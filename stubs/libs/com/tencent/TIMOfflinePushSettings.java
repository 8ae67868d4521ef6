// Stand-in for Tencent IM's TIMOfflinePushSettings: the account's offline push switch and sounds (kept, nothing is pushed).
package com.tencent;

import android.net.Uri;

public class TIMOfflinePushSettings {
    private boolean enabled;
    private Uri c2cMsgRemindSound;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        this.c2cMsgRemindSound = sound;
    }

    public Uri getC2cMsgRemindSound() {
        return c2cMsgRemindSound;
    }
}
