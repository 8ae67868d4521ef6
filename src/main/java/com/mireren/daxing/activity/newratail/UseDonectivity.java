/*
 * Shows a fixed confirmation screen after a coupon code is used: it makes the status bar
 * transparent, inflates its layout and looks up its views. Its only behaviour is that tapping
 * tvCouponCodeOk closes the screen.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;
import com.zhy.autolayout.AutoRelativeLayout;

public class UseDonectivity extends Activity {

    private AutoRelativeLayout rlTop;
    private ImageView ivGou;
    private TextView tvStateUseGp;
    private TextView tvSeeAllDd;
    private TextView tvCouponCodeOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_use_donectivity);
        rlTop = (AutoRelativeLayout) findViewById(R.id.rl_top);
        ivGou = (ImageView) findViewById(R.id.iv_gou);
        tvStateUseGp = (TextView) findViewById(R.id.tv_state_use_gp);
        tvSeeAllDd = (TextView) findViewById(R.id.tv_see_all_dd);
        tvCouponCodeOk = (TextView) findViewById(R.id.tv_coupon_code_ok);
        // finish() sets no result, so the previous screen only sees the activity return.
        tvCouponCodeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
