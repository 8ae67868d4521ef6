/*
 * Detail page of one switchable site from the city/industry list. IndustryAdapter passes the row
 * as the "bean" extra and shares its picture under the transition name "transitionImg"; this
 * page shows that picture large with the site's name.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.CitySwitchListBean;
import com.mireren.daxing.utils.StatusBarCompat;

public class IndustryDetailsActivity extends Activity {

    private ImageView imgBack;
    private ImageView imgIndustry;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_industry_details_screens);
        imgBack = (ImageView) findViewById(R.id.img_industry_detail_back);
        imgIndustry = (ImageView) findViewById(R.id.img_industry_detail);
        tvName = (TextView) findViewById(R.id.tv_industry_detail_name);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        CitySwitchListBean.DataBean bean = (CitySwitchListBean.DataBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            tvName.setText(bean.getCity_Name());
            Glide.with(this).load(bean.getLogo_App()).into(imgIndustry);
        }
    }
}
