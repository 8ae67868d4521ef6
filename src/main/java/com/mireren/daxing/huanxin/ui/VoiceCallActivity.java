/*
 * Voice call screen. Callers pass the other member as "username" and "memberId", the avatar as
 * "headimgurl" and "isComingCall" (false when this side calls). There is no media here: the screen
 * shows who is being called and the call state, and hanging up closes it.
 */
package com.mireren.daxing.huanxin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;

public class VoiceCallActivity extends Activity {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvState;
    private TextView tvHangup;
    private String username;
    private boolean isComingCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_call_screens);
        ivHead = (ImageView) findViewById(R.id.iv_voice_call_head);
        tvName = (TextView) findViewById(R.id.tv_voice_call_name);
        tvState = (TextView) findViewById(R.id.tv_voice_call_state);
        tvHangup = (TextView) findViewById(R.id.tv_voice_call_hangup);

        username = getIntent().getStringExtra("username");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        String headimgurl = getIntent().getStringExtra(headKey());
        tvName.setText(username);
        if (headimgurl != null && !headimgurl.equals("")) {
            Glide.with(this).load(headimgurl).into(ivHead);
        }
        if (!isComingCall) {
            tvState.setText(getString(R.string.calling));
        }
        tvHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The extra that carries the other member's avatar.
     */
    protected String headKey() {
        return "headimgurl";
    }
}
