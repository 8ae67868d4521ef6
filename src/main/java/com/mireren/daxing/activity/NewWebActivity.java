/*
 * Opens a web page in a WebView for the member given by the "id" intent extra. The URL is built
 * from the stored USER_ID (empty if unset), that id and Constants.ACCOUNT_ID. JavaScript is
 * enabled, and a progress bar runs until the page finishes loading. The back image closes the
 * screen.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.widget.WebViewProgressBar;

public class NewWebActivity extends Activity{

    private ImageView imgBack;
    private WebViewProgressBar webPb;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_new_web);

        // If the extra is missing, id is null, and string concatenation puts the text "null" into
        // the query.
        String id = getIntent().getStringExtra("id");

        String url ="http://api.complaints.example/IMHandle/MemberComplaint.aspx?Member_ID=" + SPUtils.getPrefString(this, "USER_ID", "") +
                "&Member_Friend_ID=" + id + "&Member_Friend_Request_ID=(" + null + ")&Account_ID="+Constants.ACCOUNT_ID;

        initView();

        // The bar starts before loading begins and is hidden in onPageFinished, after
        // finishProgress has run.
        webPb.startProgress();
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webPb.finishProgress();
                webPb.setVisibility(View.GONE);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        webPb = (WebViewProgressBar) findViewById(R.id.web_pb);
        web = (WebView) findViewById(R.id.web);
    }
}
