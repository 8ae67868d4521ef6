// Stand-in for Tencent call SDK's ILVCallManager: calls with no media; nobody can answer, so a call made is reported as not answered.
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILVCallManager {
    private static final ILVCallManager instance = new ILVCallManager();

    private final List<ILVCallListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Integer> activeCalls = new HashSet<>();
    private int nextCallId = 1;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private int cameraId;
    private AVRootView avRootView;

    private ILVCallManager() {
    }

    public static ILVCallManager getInstance() {
        return instance;
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void addCallListener(ILVCallListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallListener(ILVCallListener listener) {
        listeners.remove(listener);
    }

    public int makeCall(String toUserId, ILVCallOption option, final ILiveCallBack callback) {
        final int callId = startCall();
        // The callback gets the new call id before listeners hear that the call ended, because
        // both are posted to the main looper in this order; the real SDK rings the callee and
        // waits instead.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(callId);
                }
            }
        });
        endUnanswered(callId);
        return callId;
    }

    public int makeMutiCall(List<String> nums, ILVCallOption option) {
        int callId = startCall();
        endUnanswered(callId);
        return callId;
    }

    /** An incoming call is never waiting here, so accepting finds it already ended. */
    public int acceptCall(int callId, ILVCallOption option) {
        finish(callId, ILVCallConstants.END_HANGUP, "call has ended", true);
        return 0;
    }

    public int rejectCall(int callId) {
        finish(callId, ILVCallConstants.END_REFUSED, "call refused", false);
        return 0;
    }

    public int endCall(int callId) {
        finish(callId, ILVCallConstants.END_SPONSOR_CANCEL, "call cancelled", false);
        return 0;
    }

    /**
     * The camera and microphone switches are only stored here; no device is opened and no member
     * listener is told, unlike the real SDK.
     */
    public int enableCamera(int cameraId, boolean enable) {
        this.cameraId = cameraId;
        this.cameraEnabled = enable;
        return 0;
    }

    public int enableMic(boolean enable) {
        this.micEnabled = enable;
        return 0;
    }

    public int switchCamera(int cameraId) {
        this.cameraId = cameraId;
        return 0;
    }

    public int initAvView(AVRootView view) {
        this.avRootView = view;
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        avRootView = null;
    }

    private synchronized int startCall() {
        int callId = nextCallId++;
        activeCalls.add(callId);
        return callId;
    }

    private void endUnanswered(int callId) {
        finish(callId, ILVCallConstants.END_NO_ANSWER, "no answer", false);
    }

    private void finish(final int callId, final int endResult, final String endInfo, boolean reportUnknown) {
        boolean wasActive;
        synchronized (this) {
            wasActive = activeCalls.remove(callId);
        }
        if (!wasActive && !reportUnknown) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : listeners) {
                    listener.onCallEnd(callId, endResult, endInfo);
                }
            }
        });
    }
}
