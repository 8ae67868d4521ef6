/*
 * Shows a web page passed in by intent inside a WebView, with a title bar, a back button and an
 * optional share board. onCreate reads the URL, title and article ID from the intent, loads the
 * page, reports a view to the server through upWatchNum, then configures the WebView and its
 * clients. The article ID held in mArticel_ID is shared by the view report, the share board's
 * report, fans and follow actions, and the share report sent by connectShare. Back navigation, by
 * button or by the system key, opens NewMainActivity first when the activity was started with
 * exactly FLAG_ACTIVITY_NEW_TASK.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.widget.WebViewProgressBar;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Settings are applied after loadUrl is called, so they rely on the load not having run yet when
 * onCreate returns.
 */
public class ShopGoodsWebActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra keys: the URL extra is required, while the title and article ID extras are
     * optional.
     */
    public static final String GOODS_SHOP_URL = "GOODS_SHOP_URL";
    public static final String AD_ARTICLE_ID = "AD_ARTICLE_ID";
    public static final String WEB_TITLE = "WEB_TITLE";
    private View mImgBack;
    private View mImgShare;
    private WebView mWebviewMall;
    private String mUrl;
    private TextView mTvTitle;
    private Dialog mDialog;
    /**
     * Stays "" when no article ID extra is given; that value and the literal "null" both hide the
     * share button.
     */
    private String mArticel_ID = "";
    private WebViewProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置状态栏颜色
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_shop_goods_web);
        mImgBack = findViewById(R.id.img_back);
        mImgShare = findViewById(R.id.tv_share);
        mWebviewMall = (WebView) findViewById(R.id.webview_mall);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        pb = (WebViewProgressBar) findViewById(R.id.pb);
        // The intent title is only a first value; onReceivedTitle later replaces it with the
        // page's own title.
        if (getIntent().getStringExtra(WEB_TITLE) != null)
            mTvTitle.setText(getIntent().getStringExtra(WEB_TITLE));
        // The intent must carry this extra, because contains is called on the result without a
        // null check.
        mUrl = getIntent().getStringExtra(GOODS_SHOP_URL);
        if (getIntent().getStringExtra(AD_ARTICLE_ID) != null)
            mArticel_ID = "" + getIntent().getStringExtra(AD_ARTICLE_ID);
        if (mArticel_ID.equals("") || mArticel_ID.equals("null"))
            mImgShare.setVisibility(View.GONE);
        if (!mUrl.contains("http")) {
            mUrl = "http://" + mUrl;
        }
        mWebviewMall.loadUrl(mUrl);
        // Runs after mArticel_ID is set, so the view report carries the article ID, or "" when
        // there is none.
        upWatchNum();
        mWebviewMall.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebviewMall.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 DOM storage API 功能
        mWebviewMall.getSettings().setDomStorageEnabled(true);
        WebSettings settings = mWebviewMall.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The mixed content mode setting only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
                // The page title overwrites whatever title came from the intent, and it is also
                // what toShare later uses as the share title and description.
                mTvTitle.setText(titles);
            }
        };
        mWebviewMall.setWebChromeClient(wvcc);
        mWebviewMall.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();//拒绝无效证书
            }

            // 非 http/https 的链接交给系统中对应的应用打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https, for example payment app links, are handed to
                // the system as a browsable VIEW intent; if no app can handle them the exception
                // is only printed, and true is returned either way so the WebView itself does not
                // try to load them.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {//如果不是正常的网页请求（有些网页会自动唤醒相应应用，比如微信支付、支付宝支付）
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is started on every page start, but onPageFinished sets it to
                // GONE and nothing here makes it visible again, so only the first load shows it.
                pb.startProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb.finishProgress();
                pb.setVisibility(View.GONE);
            }
        });
        mImgBack.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly; if any other flag is also
                // set, NewMainActivity is not opened and the activity simply finishes.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    //从外面直接跳转进了的
                    Intent intent = new Intent(ShopGoodsWebActivity.this, NewMainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_share:
                toShare();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share board for the current URL, using the title as both the share title and the
     * description. The three buttons added with addButton are told apart in the callback by
     * mShowWord, and every other entry is a real platform share.
     */
    private void toShare() {
        try {
            UMImage image = new UMImage(ShopGoodsWebActivity.this, "");
            final UMWeb thumb = new UMWeb(mUrl);
            thumb.setThumb(image);
            thumb.setTitle(mTvTitle.getText().toString());
            thumb.setDescription(mTvTitle.getText().toString());
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            new ShareAction(ShopGoodsWebActivity.this)
                    .withMedia(thumb)
                    .withText(mTvTitle.getText().toString())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                    .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                    .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                    .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                            // The report entry opens NewWebActivity, passing the article ID as
                            // "id".
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                //举报
                                Intent titleIntent = new Intent(ShopGoodsWebActivity.this, NewWebActivity.class);
                                titleIntent.putExtra("id", mArticel_ID);
                                startActivity(titleIntent);
                            } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                // Fans and follow both need a logged-in user, shown by a non-empty
                                // USER_ID preference; without one the login screen opens instead.
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(ShopGoodsWebActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    // BIT_AUTH counts as granted only when it is "True" or "1";
                                    // any other stored value shows the not-allowed toast.
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(ShopGoodsWebActivity.this, MyFansActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", mArticel_ID);
                                        intent.putExtra("content_title", mTvTitle.getText().toString());
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(ShopGoodsWebActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(ShopGoodsWebActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(ShopGoodsWebActivity.this, MyFollowActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", mArticel_ID);
                                        intent.putExtra("content_title", mTvTitle.getText().toString());
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(ShopGoodsWebActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A platform entry starts a second ShareAction aimed only at the
                                // chosen platform, reusing the same web media and text.
                                new ShareAction(ShopGoodsWebActivity.this).withMedia(thumb)
                                        .withText(mTvTitle.getText().toString())
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // The share is reported to the server in onStart,
                                                // before the result is known, so cancelled or failed
                                                // shares are reported as well.
                                                connectShare();
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                            }
                                        }).share();
                            }
                        }
                    })
                    .open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share of the current article to the Constants.LIVEZX endpoint with OP
     * Article_Share, the article ID, and the member ID from preferences ("" when logged out).
     */
    private void connectShare() {
        OkHttpUtils.post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {


                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        // A 200 error code is checked but nothing is done with it, and errors are
                        // ignored as well, so the share report has no effect on the UI.
                        if (response != null && response.getErrorCode().equals("200")) {

                        }
                    }
                });
    }

    //点击量接口
    private void upWatchNum() {
        try {
            // Sends a view report for the article with OP Update_int_hist, using the same group,
            // account, language and platform parameters as connectShare; the result and any
            // exception are only logged.
            OkHttpUtils.post().addParams("OP", "Update_int_hist").addParams("user_Group_ID", Constants.GROUPID).addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("ID", "" + mArticel_ID)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" :
                            "en" + "")
                    .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e("点击量", "-->error");
                }

                @Override
                public void onResponse(Status response) {
                    Log.e("点击量", "-->onres");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The page is reloaded every time the activity pauses, including when it is paused to open
        // the share targets or external apps.
        mWebviewMall.reload();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: an exact FLAG_ACTIVITY_NEW_TASK launch returns to
        // NewMainActivity, and in every case the activity finishes without going back through the
        // WebView's history.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            //从外面直接跳转进了的
            Intent intent = new Intent(ShopGoodsWebActivity.this, NewMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
