// Stand-in for Umeng's ShareAction: the share board is a plain dialog; a share is recorded and reported cancelled (no platform app here).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private static final String TAG = "ShareAction";
    /** Every share asked for, in order: "platform text media". */
    private static final List<String> SHARED = new ArrayList<>();

    private final Activity activity;
    private UMWeb media;
    private String text;
    private SHARE_MEDIA platform;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    /** Entries added with addButton: their show words, in order. */
    private final List<String> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
        if (DeviceConfig.context == null && activity != null) {
            DeviceConfig.context = activity.getApplicationContext();
        }
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    /** Adds an entry to the board; showWord names it (and is looked up as a string resource for its label). */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(showWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Records the share. No platform app can take it here, so the callback is told that it
     * started and then that it was cancelled, on the main thread.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        String entry = target + " " + text + " " + media;
        synchronized (SHARED) {
            SHARED.add(entry);
        }
        Log.d(TAG, "share " + entry);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(target);
                    listener.onCancel(target);
                }
            }
        });
    }

    /**
     * Shows the share board: the display list, then the added buttons. A pick goes to the board
     * listener when one is set; otherwise a platform pick shares to that platform.
     */
    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        final List<SHARE_MEDIA> media = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (SHARE_MEDIA p : displayList) {
            entries.add(new SnsPlatform(p.name()));
            media.add(p);
            labels.add(p.name());
        }
        for (String word : buttons) {
            entries.add(new SnsPlatform(word));
            media.add(null);
            int id = activity.getResources().getIdentifier(word, "string", activity.getPackageName());
            labels.add(id != 0 ? activity.getString(id) : word);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(entries.get(which), media.get(which));
                        } else if (media.get(which) != null) {
                            setPlatform(media.get(which));
                            share();
                        }
                    }
                })
                .show();
    }
}
