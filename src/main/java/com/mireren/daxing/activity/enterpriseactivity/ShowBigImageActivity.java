/*
 * Full-screen viewer that shows one bundled sample image, chosen by the "sampleNum" extra, and
 * closes when the image is tapped. Values "1" to "4" load front_id, back_id, hand_id and
 * enterprise_sample, each fitted to the center. Any other value leaves the image view as the
 * layout defines it.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

public class ShowBigImageActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is removed and
        // the status bar tinted first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_img_scan);
        String sampleNum =  getIntent().getStringExtra("sampleNum");
        if(sampleNum.equals("1")){
            Glide.with(this).load(R.drawable.front_id).fitCenter().into((ImageView)findViewById(R.id.img_scan));
        }else  if(sampleNum.equals("2")){
            Glide.with(this).load(R.drawable.back_id).fitCenter().into((ImageView)findViewById(R.id.img_scan));
        }else if(sampleNum.equals("3")){
            Glide.with(this).load(R.drawable.hand_id).fitCenter().into((ImageView)findViewById(R.id.img_scan));
        }else if(sampleNum.equals("4")){
            Glide.with(this).load(R.drawable.enterprise_sample).fitCenter().into((ImageView)findViewById(R.id.img_scan));
        }

        // Tapping the image closes the screen, just as the back key does.
        findViewById(R.id.img_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
