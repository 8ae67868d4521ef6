/*
 * Shows a recharge confirmation. The account and amount passed in the launching intent are written
 * into the layout, and both the back image and the finish text close the screen.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;
import com.zhy.autolayout.AutoRelativeLayout;

public class RechargeSuccsessActivity extends Activity {
    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private ImageView ivTop;
    private TextView tvUnm;
    private TextView tvPrice;
    private TextView tvFinsh;
    /**
     * These defaults are replaced in onCreate by the intent extras, which are null when absent.
     */
    private String mAccount="";
    private String mMoney="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(RechargeSuccsessActivity.this);
        setContentView(R.layout.activity_recharge_succsess);


        Intent intent=getIntent();
        mAccount=intent.getStringExtra("account");
        mMoney=intent.getStringExtra("money");


        // The extras are read first but written to the views only after initView has found them;
        // the amount is shown after a yuan sign.
        initView();
        initListener();
        tvUnm.setText(mAccount);
        tvPrice.setText("¥" + mMoney);
    }

    private void initListener() {
        // Both listeners just finish the activity, returning to whatever screen launched it.
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        tvUnm = (TextView) findViewById(R.id.tv_unm);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvFinsh = (TextView) findViewById(R.id.tv_finsh);
    }



}
