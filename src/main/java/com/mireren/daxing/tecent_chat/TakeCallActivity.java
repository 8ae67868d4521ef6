/*
 * Full-screen incoming-call screen. It reads the call id, call type and caller id from the
 * starting intent, starts NoticeService to ring or vibrate, and fetches the caller's profile to
 * show the nickname, the avatar and whether a voice or video chat is offered. Accepting hands
 * those values to CallActivity, and rejecting declines the call. A call-end callback also closes
 * the screen, and every path finishes the activity; onDestroy then stops the ringing service and
 * unregisters the call listener.
 */
package com.mireren.daxing.tecent_chat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.widget.CircleImageView;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class TakeCallActivity extends Activity implements ILVCallListener {
    private CircleImageView head;
    private TextView tvNick;
    private TextView tvCallState;
    private AutoRelativeLayout llBtns,rootLayout;
    private ImageView ivReject;  //拒绝
    private TextView tvReject;//拒绝文字
    private ImageView ivAccept; //接受
    private TextView tvAccept;//接受文字
    private AutoLinearLayout llTopContainer;
    private Intent intent;
    /**
     * Call id from the intent extras, or 0 when absent; passed to rejectCall or on to
     * CallActivity.
     */
    private int callId;
    /**
     * 1 means voice; any other value, including the default 0, is shown as video.
     */
    private int callType;
    private String hostid;
    /**
     * Filled from the caller's profile and passed on when accepting; it stays empty until the
     * profile arrives.
     */
    private String nickName= "";
    private String faceUrl="";
    private MediaPlayer myMediaPlayer ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature are applied before setContentView, because a
        // window feature must be requested before content is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_take_call);
        callId= getIntent().getIntExtra("callId",0);
        callType= getIntent().getIntExtra("callType",0);
        hostid= getIntent().getStringExtra("hostid");
        initView();
        // The listener is added after initView, so onCallEnd can finish the activity once the
        // views exist. It is removed in onDestroy.
        ILVCallManager.getInstance().addCallListener(this);
        initData();
        initListener();
        // Kept in a field so onDestroy stops the same service, ending the ringing or vibration
        // however the screen closes.
        intent =new Intent(TakeCallActivity.this,NoticeService.class);
        startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (intent !=null){
            stopService(intent);
        }
        ILVCallManager.getInstance().removeCallListener(this);
        super.onDestroy();
    }

    private void initData() {
        List<String> users =new ArrayList<>();
        // Looks up only the caller; onError does nothing, so an error leaves the layout's default
        // texts in place.
        users.add(hostid + "");
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // The screen may already be closed (the caller hung up first); Glide refuses a
                // load for a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // An empty result also leaves the views unchanged.
                if (timUserProfiles.size() > 0) {

                    nickName=timUserProfiles.get(0).getNickName();
                    faceUrl=timUserProfiles.get(0).getFaceUrl();
                    tvNick.setText(timUserProfiles.get(0).getNickName());
                    Glide.with(TakeCallActivity.this).load(timUserProfiles.get(0).getFaceUrl()).into(head);
                    if (callType == 1) {//语音通话
                        tvCallState.setText("邀请你语音聊天");
                    } else {
                        tvCallState.setText("邀请你视频聊天");
                    }
                }
            }
        });
    }

    private void initListener() {
        ivAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptCall(callId, hostid, callType);
                // Finishing triggers onDestroy, which stops the ringing service after CallActivity
                // has been started.
                finish();
            }
        });
        ivReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the call manager the call is declined, then closes the screen.
                ILVCallManager.getInstance().rejectCall(callId);
                finish();
            }
        });
    }
    /**
     * Builds the CallActivity intent from the same values this screen received, plus the nickname
     * and face URL.
     */
    private void acceptCall(int callId, String hostId, int callType) {
        Intent intent = new Intent();
        intent.setClass(this, CallActivity.class);
        intent.putExtra("hostid", hostId);
        intent.putExtra("callId", callId);
        intent.putExtra("callType", callType);
        // nickName starts as an empty string, so this check holds even before the profile arrives,
        // and empty values are passed in that case.
        if (nickName  != null ) {
            intent.putExtra("nickName", nickName);
            intent.putExtra("faceUrl", faceUrl);
        }
        startActivity(intent);
    }


    /**
     * Resolves the views; it must run before initData and initListener, which use head, tvNick,
     * tvCallState and the two buttons.
     */
    private void initView() {
        rootLayout=(AutoRelativeLayout) findViewById(R.id.root_layout);
        llBtns=(AutoRelativeLayout) findViewById(R.id.ll_btns);
        llTopContainer=(AutoLinearLayout) findViewById(R.id.ll_top_container);
         head=(CircleImageView) findViewById(R.id.head);
         tvNick=(TextView) findViewById(R.id.tv_nick);
         tvCallState=(TextView) findViewById(R.id.tv_call_state);
         ivReject=(ImageView) findViewById(R.id.iv_reject);  //拒绝
         tvReject=(TextView) findViewById(R.id.tv_reject);//拒绝文字
         ivAccept=(ImageView) findViewById(R.id.iv_accept);
         tvAccept=(TextView) findViewById(R.id.tv_accept);


    }

    @Override
    public void onCallEstablish(int callId) {
        Log.e("TAGresponse", "onCallEstablish");
    }

    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        Log.e("TAGresponse", "onCallEnd" + endInfo);
        finish();
    }

    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        Log.e("TAGresponse", "onException");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as not handled and never reaches the default handler, so the screen
        // stays until the call is accepted, rejected or ended.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return  false;
        } else {
            return super.onKeyDown(keyCode,event);
        }
    }




}
