/*
 * Start-live screen of the anchor. LiveActivity and StartLiveActivity open it with the room's
 * "img", "des", "name", "memberid", "rtmp", "lvb_id" and sometimes "id" and "shareurl". There is
 * no camera or streaming here: the screen shows the room's cover, name and description as the
 * anchor's page while live, and the close button ends it.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;

public class SWCameraStreamingActivity extends Activity {

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvDes;
    private TextView tvState;
    private TextView tvClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sw_camera_streaming_screens);
        ivCover = (ImageView) findViewById(R.id.iv_streaming_cover);
        tvName = (TextView) findViewById(R.id.tv_streaming_name);
        tvDes = (TextView) findViewById(R.id.tv_streaming_des);
        tvState = (TextView) findViewById(R.id.tv_streaming_state);
        tvClose = (TextView) findViewById(R.id.tv_streaming_close);

        tvName.setText(getIntent().getStringExtra("name"));
        tvDes.setText(getIntent().getStringExtra("des"));
        tvState.setText(getString(R.string.streaming_state));
        String img = getIntent().getStringExtra("img");
        if (img != null && !img.equals("")) {
            Glide.with(this).load(img).into(ivCover);
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
