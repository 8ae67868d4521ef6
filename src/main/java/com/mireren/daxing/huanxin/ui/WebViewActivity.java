/*
 * Complaint page of the chat menus ("complain" in the single and group chat pop-ups). It loads
 * the member complaint page for the signed-in member, the page NewWebActivity also uses.
 */
package com.mireren.daxing.huanxin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;

public class WebViewActivity extends Activity {

    /**
     * Kept as a field, so onBackPressed can walk back through the page's history.
     */
    private WebView wvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_huanxin_web_screens);
        wvWeb = (WebView) findViewById(R.id.wv_huanxin_web);
        findViewById(R.id.img_huanxin_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built from the "USER_ID" preference, "" when it is unset, and the app's
        // Constants.ACCOUNT_ID.
        String url = "http://api.complaints.example/IMHandle/MemberComplaint.aspx?Member_ID="
                + SPUtils.getPrefString(this, "USER_ID", "") + "&Account_ID=" + Constants.ACCOUNT_ID;
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in this WebView, and closes the screen only
        // when there is no page to go back to.
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
