// Stand-in for Tencent iLive's ILiveLoginManager: the iLive identity, which is the user logged in to the IM stand-in.
package com.tencent.ilivesdk.core;

import com.tencent.TIMManager;

public class ILiveLoginManager {

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    private static final ILiveLoginManager instance = new ILiveLoginManager();
    private TILVBStatusListener statusListener;

    private ILiveLoginManager() {
    }

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        this.statusListener = listener;
    }
}
