/*
 * Shows the splash ad's link. SplashActivity passes the address as "getAccountLinkAPP" and
 * finishes itself, so leaving this page goes on to NewMainActivity as the splash would have.
 */
package com.mireren.daxing.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.utils.StatusBarCompat;

public class WebViewActivityMy extends Activity {

    private WebView wvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_web_my_screens);
        wvWeb = (WebView) findViewById(R.id.wv_web_my);
        findViewById(R.id.img_web_my_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        // The default WebViewClient keeps link navigation inside this WebView instead of handing
        // it to a browser app.
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("getAccountLinkAPP");
        // With no address or an empty one, the page stays blank, and leaving still goes on to the
        // main screen.
        if (url != null && !url.equals("")) {
            wvWeb.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only on its first page does it leave for
        // NewMainActivity.
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            toMain();
        }
    }

    private void toMain() {
        // The back button and system back both end here: the main screen opens and this page is
        // removed from the stack.
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }
}
