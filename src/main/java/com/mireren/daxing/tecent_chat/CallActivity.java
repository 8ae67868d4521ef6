/*
 * Runs one audio or video call screen on the Tencent iLive call SDK. onCreate reads the peer, call
 * type and call id from the Intent: a call id of 0 starts an outgoing call (single or multi-party)
 * and starts NoticeService, while any other id accepts that incoming call. The activity registers
 * itself as the SDK call listener, so onCallEstablish rearranges the video views and onCallEnd or
 * onException closes the screen. The camera, mic, speaker and beauty buttons flip local flags and
 * SDK state together, and every exit path ends on ChatActivity.navToChat with the call id as the
 * chat identifier.
 */
package com.mireren.daxing.tecent_chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

/**
 * Serves as call listener, member listener and click handler at once, so all SDK callbacks and
 * button presses land on this one instance.
 */
public class CallActivity extends Activity implements ILVCallListener,
        ILVBCallMemberListener, View.OnClickListener {
    private AutoRelativeLayout btnEndCall;
    private ImageView btnCamera;
    private ImageView btnMic;
    private ImageView btnSpeaker;
    private TextView tvTitle;
    private AVRootView avRootView;
    /**
     * The three flags start true to match the default icons set in onCreate; each toggle method
     * flips its flag after calling the SDK.
     */
    private boolean bCameraEnable = true;
    private boolean bMicEnalbe = true;
    private boolean bSpeaker = true;
    /**
     * Read from the "callType" extra, defaulting to 2. Type 1 gets dark icons on a white control
     * bar with the camera, switch and beauty controls hidden; any other value gets white icons.
     */
    private int mCallType;
    /**
     * Zero means an outgoing call until makeCall or makeMutiCall replaces it with the id they
     * return; the end and navigation calls all use this field.
     */
    private int mCallId;
    private String mHostId;
    /**
     * Only ever 0 or 1, toggled by switchCamera and reused by changeCamera so re-enabling turns on
     * the camera last chosen.
     */
    private int mCurCameraId = 0;
    private TextView tv_speaker;
    private TextView tv_mic;
    private TextView tv_camera;
    private ImageView btn_switch_camera;
    private ImageView head;
    private TextView tv_notice;
    private String nickName;
    private String faceUrl;
    /**
     * Only set on outgoing calls, which is why onCallEstablish and onCallEnd check it for null
     * before stopping the service.
     */
    private Intent sintent;

    private LinearLayout llBeauty;
    private SeekBar sbBeauty;
    /**
     * Last SeekBar progress, kept so the toast shown on release can report it.
     */
    private int mBeautyRate;
    private LinearLayout lin_beauty;
    private LinearLayout lin_camra;
    private AutoRelativeLayout rlControl;

    /**
     * Looks up every view onCreate and the toggles touch; it must run after setContentView or the
     * lookups find nothing.
     */
    private void initView() {
        avRootView = findViewById(R.id.av_root_view);
        btnEndCall = (AutoRelativeLayout) findViewById(R.id.btn_end);
        btnSpeaker = (ImageView) findViewById(R.id.btn_speaker);
        tvTitle = (TextView) findViewById(R.id.tv_call_title);
        tv_camera = findViewById(R.id.tv_camera);
        tv_mic = findViewById(R.id.tv_mic);
        tv_speaker = findViewById(R.id.tv_speaker);
        tv_notice = findViewById(R.id.tv_notice);
        btnCamera = (ImageView) findViewById(R.id.btn_camera);
        btn_switch_camera = (ImageView) findViewById(R.id.btn_switch_camera);
        btnMic = (ImageView) findViewById(R.id.btn_mic);
        head = findViewById(R.id.head);
        llBeauty = findViewById(R.id.ll_beauty_setting);
        lin_beauty = findViewById(R.id.lin_beauty);
        lin_camra = findViewById(R.id.lin_camra);
        rlControl = findViewById(R.id.rl_control);
        btnEndCall.setVisibility(View.VISIBLE);
    }

    private void changeCamera() {
        // When turning off, the camera is disabled before the local view is closed; when turning
        // on, the view is reopened before the camera is enabled, both for our own user id.
        if (bCameraEnable) {
            ILVCallManager.getInstance().enableCamera(mCurCameraId, false);
            avRootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, true);
        } else {
            avRootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, false);
            ILVCallManager.getInstance().enableCamera(mCurCameraId, true);
        }
        bCameraEnable = !bCameraEnable;
        // The icon follows the new flag value: blue marks the off state, and the on state uses
        // black or white by call type so it contrasts with the control bar background chosen in
        // onCreate.
        if (bCameraEnable) {
            if (mCallType == 1) {
                btnCamera.setImageResource(R.drawable.icon_video_black);
                tv_camera.setTextColor(Color.parseColor("#000000"));
            } else {
                btnCamera.setImageResource(R.drawable.icon_video_white);
                tv_camera.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            btnCamera.setImageResource(R.drawable.icon_video_blue);
            tv_camera.setTextColor(Color.parseColor("#77D1F9"));
        }
    }

    /**
     * Same pattern as changeCamera: call the SDK with the opposite of the current flag, flip the
     * flag, then repaint icon and label from the new value.
     */
    private void changeMic() {
        if (bMicEnalbe) {
            ILVCallManager.getInstance().enableMic(false);
        } else {
            ILVCallManager.getInstance().enableMic(true);
        }
        bMicEnalbe = !bMicEnalbe;
        if (bMicEnalbe) {
            if (mCallType == 1) {
                btnMic.setImageResource(R.drawable.icon_mute_black);
                tv_mic.setTextColor(Color.parseColor("#000000"));
            } else {
                btnMic.setImageResource(R.drawable.icon_mute_white);
                tv_mic.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            btnMic.setImageResource(R.drawable.icon_mute_blue);
            tv_mic.setTextColor(Color.parseColor("#77D1F9"));
        }
    }

    private void changeSpeaker() {
        // bSpeaker true means the loudspeaker is active, so a press while it is true switches
        // output to the earpiece and the label then reads "听筒"; the next press restores "扬声器".
        if (bSpeaker) {
            // 听筒
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
        } else {
            // 设置为扬声器模式
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
        }
        bSpeaker = !bSpeaker;
        if (bSpeaker) {
            if (mCallType == 1) {
                btnSpeaker.setImageResource(R.drawable.icon_loudspeaker_black);
                tv_speaker.setTextColor(Color.parseColor("#000000"));
            } else {
                btnSpeaker.setImageResource(R.drawable.icon_loudspeaker_white);
                tv_speaker.setTextColor(Color.parseColor("#ffffff"));
            }
            tv_speaker.setText("扬声器");
        } else {
            btnSpeaker.setImageResource(R.drawable.icon_loudspeaker_blue);
            tv_speaker.setTextColor(Color.parseColor("#77D1F9"));
            tv_speaker.setText("听筒");
        }
    }

    private void switchCamera() {
        // Flips between camera ids 0 and 1, for example 0 becomes 1 and 1 becomes 0, then tells
        // the SDK to use the new id.
        mCurCameraId = (mCurCameraId == 0) ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(mCurCameraId);
    }

    private void setBeauty() {
        // The SeekBar and its listener are set up only on the first press; later presses just show
        // the panel again.
        if (sbBeauty == null) {
            sbBeauty = (SeekBar) findViewById(R.id.sb_beauty_progress);
            sbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    Toast.makeText(CallActivity.this, "beauty " + mBeautyRate + "%", Toast.LENGTH_SHORT).show();
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mBeautyRate = progress;
                    // Casting before dividing keeps the fraction: progress 50 gives 50 * 9 = 450,
                    // then 450 / 100 = 4.5f.
                    ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam((float) (mBeautyRate * 9) / 100);
                }
            });
        }
        llBeauty.setVisibility(View.VISIBLE);
        // Beauty panel and control bar take turns; btn_beauty_setting_finish in onClick restores
        // the bar and hides the panel.
        rlControl.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and no-title are set before setContentView, since window features have to be
        // requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_simple_call);
        initView();
        // The listener is registered before any call is made or accepted so no establish or end
        // callback is missed; onDestroy removes it.
        ILVCallManager.getInstance().addCallListener(this);
        Intent intent = getIntent();
        mHostId = intent.getStringExtra("hostid");
        nickName = intent.getStringExtra("nickName");
        faceUrl = intent.getStringExtra("faceUrl");
        mCallType = intent.getIntExtra("callType", 2);
        if (mCallType == 1) {
            btnCamera.setImageResource(R.drawable.icon_video_black);
            tv_camera.setTextColor(Color.parseColor("#000000"));
            btnMic.setImageResource(R.drawable.icon_mute_black);
            tv_mic.setTextColor(Color.parseColor("#000000"));
            btnSpeaker.setImageResource(R.drawable.icon_loudspeaker_black);
            tv_speaker.setTextColor(Color.parseColor("#000000"));
            rlControl.setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.view_bottom).setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            btnCamera.setImageResource(R.drawable.icon_video_white);
            tv_camera.setTextColor(Color.parseColor("#ffffff"));
            btnMic.setImageResource(R.drawable.icon_mute_white);
            tv_mic.setTextColor(Color.parseColor("#ffffff"));
            btnSpeaker.setImageResource(R.drawable.icon_loudspeaker_white);
            tv_speaker.setTextColor(Color.parseColor("#ffffff"));
        }
        mCallId = intent.getIntExtra("callId", 0);
        // One option object serves both branches; it routes member events back to this activity
        // and carries the call type read above.
        ILVCallOption option = new ILVCallOption(mHostId).callTips("CallSDK Demo")
                .setMemberListener(this).imsupport(false).setCallType(mCallType);

        if (mCallId == 0) {// 当callid为0时，为主动呼叫
            tv_notice.setVisibility(View.VISIBLE);
            List<String> nums = intent.getStringArrayListExtra("CallNumbers");
            //判断长度是否多于1
            if (nums.size() > 1) {
                mCallId = ILVCallManager.getInstance().makeMutiCall(nums, option);
            } else {
                Log.e("TAGresponse", mHostId + "***" + mCallType + "***" + mCallId + "**" + nums.get(0));
                mCallId = ILVCallManager.getInstance().makeCall(nums.get(0),
                        option, new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                Log.e("TAGresponse", "mCallId" + mCallId);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                Log.e("TAGresponse", "onError" + errMsg);
                            }
                        });
            }
            // The notice service runs while an outgoing call is ringing and is stopped once the
            // call connects or ends.
            sintent = new Intent(this, NoticeService.class);
            startService(sintent);
            tvTitle.setVisibility(View.VISIBLE);

            if (mCallType == 1) {
                lin_beauty.setVisibility(View.GONE);
                btn_switch_camera.setVisibility(View.GONE);
                lin_camra.setVisibility(View.GONE);
            }

            tvTitle.setText(nickName);
            head.setVisibility(View.VISIBLE);
            Glide.with(this).load(faceUrl).into(head);
        } else {// 当callId不为0，为被动接听
            // For an incoming call the existing id is accepted directly, so no NoticeService is
            // started and sintent stays null.
            ILVCallManager.getInstance().acceptCall(mCallId, option);
            if (mCallType == 1) {
                tvTitle.setVisibility(View.VISIBLE);

                lin_beauty.setVisibility(View.GONE);
                lin_camra.setVisibility(View.GONE);
                btn_switch_camera.setVisibility(View.GONE);
                tvTitle.setText(nickName + "\n\n语音通话中...");
                head.setVisibility(View.VISIBLE);
                Glide.with(this).load(faceUrl).into(head);
            }
        }

        //当前正在通话界面,需要注册被t监听
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                finish();
                ChatActivity.navToChat(CallActivity.this, mCallId + "", TIMConversationType.C2C);
            }
        });
        avRootView.setAutoOrientation(false);

        // Gives the SDK the root view it draws local and remote video into; done last, after the
        // call has been made or accepted.
        ILVCallManager.getInstance().initAvView(avRootView);
    }

    @Override
    protected void onResume() {
        // The call manager is told about resume and pause so it can follow the activity's
        // lifecycle.
        ILVCallManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        ILVCallManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering both listeners first keeps callbacks from reaching a destroyed activity
        // while the manager tears down.
        ILVCallManager.getInstance().removeCallListener(this);
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        ILVCallManager.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back ends the call before leaving, so leaving the screen never leaves the call running.
        ILVCallManager.getInstance().endCall(mCallId);
        ChatActivity.navToChat(CallActivity.this, mCallId + "", TIMConversationType.C2C);
        finish();
    }

    @Override
    public void onClick(View v) {
        // All buttons share this handler and are told apart by view id.
        if (v.getId() == R.id.btn_end) {
            ILVCallManager.getInstance().endCall(mCallId);
            finish();
            ChatActivity.navToChat(CallActivity.this, mCallId + "", TIMConversationType.C2C);
        } else if (v.getId() == R.id.btn_camera) {
            changeCamera();
        } else if (v.getId() == R.id.btn_mic) {
            changeMic();
        } else if (v.getId() == R.id.btn_switch_camera) {
            switchCamera();
        } else if (v.getId() == R.id.btn_speaker) {
            changeSpeaker();
        } else if (v.getId() == R.id.btn_beauty) {
            setBeauty();
        } else if (v.getId() == R.id.btn_beauty_setting_finish) {
            llBeauty.setVisibility(View.GONE);
            rlControl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCallEstablish(int callId) {
        if (sintent != null) {
            stopService(sintent);
        }
        // Once connected the ringing notice goes away; for type 2 the title and avatar are also
        // hidden so the video can show, while type 1 keeps them with the in-call text.
        btnEndCall.setVisibility(View.VISIBLE);
        tv_notice.setVisibility(View.GONE);
        if (mCallType == 2) {
            tvTitle.setVisibility(View.GONE);
            head.setVisibility(View.GONE);
        }
        tvTitle.setText(nickName + "\n\n语音通话中");
        Log.e("ILVB-DBG", "onCallEstablish->0:" + avRootView.getViewByIndex(0)
                .getIdentifier() + "/" + avRootView.getViewByIndex(1)
                .getIdentifier() + "**10");
        // 交换摄像头带画面用户到大窗口
        avRootView.swapVideoView(0, 1);
        // 非主屏Item支持拖动
        for (int i = 1; i < 10; i++) {
            AVVideoView minorView = avRootView.getViewByIndex(i);
            Log.e("ILVB-DBG", "onCallEstablish->:" + i);
            if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                minorView.setMirror(true);
                Log.e("ILVB-DBG", "minorViewonCallEstablish->:" + i);
            }
            minorView.setDragable(true);
            // A final copy of the loop counter is needed so each gesture listener keeps its own
            // index.
            final int index = i;
            minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    avRootView.swapVideoView(0, index);
                    return false;
                }
            });
        }
    }

    @Override
    public void onCallEnd(final int callId, int endResult, String endInfo) {
        Log.e("XDBG_END", "onCallEnd->id: " + callId + "|" + endResult + "|" + endInfo);
        // Results 3, 2, 4 and 5 each show a toast (rejected, not answered, call ended, busy); only
        // 2 and 1 also call endCall, and every result then stops the notice service and returns to
        // chat.
        if (endResult == 3) {
            Toast.makeText(CallActivity.this, "对方拒绝了你的通话请求", Toast.LENGTH_SHORT).show();
        } else if (endResult == 2) {
            Toast.makeText(CallActivity.this, "对方未接听", Toast.LENGTH_SHORT).show();
            ILVCallManager.getInstance().endCall(callId);
        } else if (endResult == 4) {

            Toast.makeText(CallActivity.this, "通话结束", Toast.LENGTH_SHORT).show();
        } else if (endResult == 5) {

            Toast.makeText(CallActivity.this, "对方正忙", Toast.LENGTH_SHORT).show();
        } else if (endResult == 1) {
            ILVCallManager.getInstance().endCall(callId);
        }
        if (sintent != null) {
            stopService(sintent);
        }
        // Navigation uses the stored mCallId, not the callId passed in, to pick the chat.
        ChatActivity.navToChat(CallActivity.this, mCallId + "", TIMConversationType.C2C);
        finish();
    }

    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        Log.e("XDBG_END", "onException: " + iExceptionId + "|" + errCode + "|" + errMsg);
        // Any SDK exception ends the current call and returns to chat the same way the end button
        // does.
        ILVCallManager.getInstance().endCall(mCallId);
        ChatActivity.navToChat(CallActivity.this, mCallId + "", TIMConversationType.C2C);
        finish();
    }

    @Override
    public void onCameraEvent(String id, boolean bEnable) {
    }

    @Override
    public void onMicEvent(String id, boolean bEnable) {
    }

}
