/*
 * Shows a terms page in a WebView, loaded from Constants.BASE_URL with the account and group ids
 * and type=1, and closes when the back image is tapped.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

/**
 * 用户责任条款
 */

public class NoDutyActivity extends Activity implements View.OnClickListener{
    /**
     * Kept as a plain View because it is only used as a click target.
     */
    private View mImgBack;
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));

        setContentView(R.layout.activity_no_duty);
        initViews();
        initListeners();
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mWebview = (WebView) findViewById(R.id.webview_no_duty);

        // The query carries ACCOUNT_ID, GROUPID and a fixed type=1. JavaScript is not enabled on
        // this WebView.
        String url=Constants.BASE_URL+"RegProvisions.aspx?Account_ID="+Constants.ACCOUNT_ID+"&user_Group_ID="+Constants.GROUPID+"&type=1";
        mWebview.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so its case is the only branch
        // needed.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
