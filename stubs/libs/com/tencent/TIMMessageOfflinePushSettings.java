// Stand-in for Tencent IM's TIMMessageOfflinePushSettings: one message's offline push options (kept with the message, nothing is pushed).
package com.tencent;

import android.net.Uri;

public class TIMMessageOfflinePushSettings {

    public enum NotifyMode {Normal, Custom}

    public static class AndroidSettings {
        private NotifyMode notifyMode = NotifyMode.Normal;
        private Uri sound;

        public void setNotifyMode(NotifyMode notifyMode) {
            this.notifyMode = notifyMode;
        }

        public NotifyMode getNotifyMode() {
            return notifyMode;
        }

        public void setSound(Uri sound) {
            this.sound = sound;
        }

        public Uri getSound() {
            return sound;
        }
    }

    public static class IOSSettings {
        private boolean badgeEnabled;
        private String sound;

        public void setBadgeEnabled(boolean badgeEnabled) {
            this.badgeEnabled = badgeEnabled;
        }

        public boolean isBadgeEnabled() {
            return badgeEnabled;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public String getSound() {
            return sound;
        }
    }

    private boolean enabled;
    private AndroidSettings androidSettings;
    private IOSSettings iosSettings;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAndroidSettings(AndroidSettings androidSettings) {
        this.androidSettings = androidSettings;
    }

    public AndroidSettings getAndroidSettings() {
        return androidSettings;
    }

    public void setIosSettings(IOSSettings iosSettings) {
        this.iosSettings = iosSettings;
    }

    public IOSSettings getIosSettings() {
        return iosSettings;
    }
}
