package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.DzAdapter;
import com.mireren.daxing.db.DBSManager;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.HorizontalListView;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.WebViewProgressBar;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页文章 内容
 */
public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        MyScrollview.ISmartScrollChangedListener {
    private String[] array;
    private List<String> stringList;
    private View rl_atten;

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 2);
        }

    }

    private MyScrollview scll;
    private TextView tvGiveFabulous;
    private LinearLayout llGiveFabulous;
    private String vodUrl;
    private PLVideoView mVideoTv;
    private View linear_pl;
    private ImageView mImgPlay;
    private View mTvLiveIsOver;
    private View mTvSeeMore;

    private String Urlapp;
    private TextView atlasTitle;
    private Button btn_gz;
    private DBSManager dbsManager;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private FlowLayout flowLayout;
    private String int_type;
    private ImageView iv_account_phone;
    private LinearLayoutManager layoutManager;
    private LinearLayout linearActivity;
    private LinearLayout linearImageDes;
    private DzAdapter mAdapterDz;
    protected String mArticel_ID;
    private View mBtnResume;
    private View mImgFullScreen;
    private ImageView mImgGuangGao;
    private ImageView mImgTitleSc;
    private View mLinearAddressInfo;
    private ArrayList<String> mListDz;
    private RecyclerView mListviewComment;
    private HorizontalListView mListviewDz;
    private View mReGuangGao;
    private View mRlTvBot;
    private TextView mTvAdTime;
    private TextView mTvAddressInfo;
    private View mTvLoading;
    private TextView mTvPublisherName;
    private TextView mTvTitle;
    private TextView mTvTvTitle;
    private JCVideoPlayer mVideoView;
    private String member;
    MyAdapter myAdapter;
    private NotificationButton no;
    private NotificationButton no1;
    private NotificationButton no2;
    private WebViewProgressBar pb;
    private CircleImageView ri_img;
    private CircleImageView ri_img1;
    private View rlVideoTv;
    private View rlVideoView;
    private AutoRelativeLayout rl_account;
    private RecyclerView rvImageDes;
    private TextView tvActivityAddress;
    private TextView tvActivityConfirm;
    private TextView tvActivityEnd;
    private TextView tvActivityOver;
    private TextView tvActivityStart;
    private TextView tv_account_name;
    private TextView tv_address;
    private TextView tv_dz;
    private TextView tv_pl;
    private TextView tv_sc;
    private ImageView tv_share;
    private TextView tv_time;
    private TextView tv_user;
    private View view_account;
    protected WebView webView;
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    private Handler handler;

    private void initDatas() {
        try
        {
            Urlapp = getIntent().getStringExtra("Url_app");
            Log.d("等于3的", "" + Urlapp);
            Log.d("视频", int_type + "," + vodUrl);
            getFabulousHeadImageList();
            if (int_type.equals("3"))
            {
                final WebView tempWebview = (WebView) findViewById(R.id.web_app_url);
                ri_img1.setVisibility(View.GONE);
                tv_user.setText("");
                tempWebview.getSettings().setJavaScriptEnabled(true);
                tempWebview.getSettings().setAllowFileAccess(false);
                tempWebview.getSettings().setBlockNetworkImage(false);
                tempWebview.setVisibility(View.VISIBLE);
                if (Urlapp != null)
                {
                    tempWebview.loadUrl(Urlapp);
                }
                WebChromeClient client = new WebChromeClient() {
                    //获取网站标题
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tv_user.setText(title);
                    }
                };
                tempWebview.setWebChromeClient(client);
                tempWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        Log.d("地址", "url" + url);
                        tempWebview.loadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                        Log.d("地址", "url");

                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Log.d("地址start", "url" + url);
                        pb.startProgress();
                        Log.e("ContentActivity", "onPageStarted");


                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        pb.finishProgress();
                        pb.setVisibility(View.GONE);
                        Log.e("ContentActivity", "onPageFinished");

                    }
                });

                findViewById(R.id.relative_all).setVisibility(View.GONE);


            } else if (int_type.equals("2"))
            {
                rlVideoView.setVisibility(View.VISIBLE);
                mVideoView.setUp(vodUrl
                        , mVideoTitle);
                Glide.with(this).load(mVideoPicUrl).centerCrop().into(mVideoView.ivThumb);
            } else
            {
                rlVideoView.setVisibility(View.GONE);

            }


            ImageView back = (ImageView) findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String fromsplash = getIntent().getStringExtra("fromsplash");
                    Log.d("跳转", "--->" + fromsplash);
                    if (fromsplash != null && !fromsplash.equals(""))
                    {

                        SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
                        ContentActivity.this.startActivity(new Intent(ContentActivity.this, NewMainActivity.class));
                        finish();

                    } else
                    {
                        mVideoTv.stopPlayback();
                        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK)
                        {
                            SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
                            ContentActivity.this.startActivity(new Intent(ContentActivity.this, NewMainActivity.class));
                        }
                        finish();
                    }
                }
            });


            // 1 注册监听
            mTvLiveIsOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 2 打开回放界面
                    startActivityForResult(new Intent(ContentActivity.this, ReviewBackActivity.class)
                            .putExtra("article_id", mArticel_ID)
                            .putExtra("member_id", member), 2020203);
                }
            });
            mTvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(ContentActivity.this, ReviewBackActivity.class)
                            .putExtra("article_id", mArticel_ID)
                            .putExtra("member_id", member), 2020203);
                }
            });

            dbsManager = new DBSManager(this);
            scll.setScanScrollChangedListener(this);
            if (Build.VERSION.SDK_INT >= 23)
            {
                scll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int height = tv_user.getHeight();
                        int height2 = rl_atten.getHeight();
                        if (scrollY > height + height2)
                        {

                            ri_img1.setVisibility(View.VISIBLE);
                            tv_user.setVisibility(View.VISIBLE);
                        } else if (scrollY == 0)
                        {
                            ri_img1.setVisibility(View.INVISIBLE);
                            tv_user.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else
            {
                tv_user.setVisibility(View.VISIBLE);
                ri_img1.setVisibility(View.VISIBLE);
            }

            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            if (android.os.Build.VERSION.SDK_INT >= 21)
            {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            //js给java
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openImage(String url, String src) {
                    //js传入的参数
                    //url是本地所有图片的地址，src是当前图片的地址
                    array = url.split("\\|");
                    stringList = new ArrayList<>();
                    int po = 0;
                    for (int i = 0; i < array.length; i++)
                    {
                        if (array[i].equals(src))
                        {
                            po = i;
                        }
                        stringList.add(array[i]);
                    }
                    imageBrower(po, (ArrayList<String>) stringList);
                }
            }, "content");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // the default implementation cancels the load
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //页面完成回调
                    super.onPageFinished(view, url);
                    //执行js代码
                    String js = "var obj = document.getElementsByTagName(\"img\");" +
                            "var o = ''; " +
                            "for(var i = 0; i < obj.length;i++){ " +
                            "o += obj[i].src+\"|\";" +
                            "obj[i].onclick = function(){" +
                            "window.content.openImage(o,this.src);" +
                            "}" +
                            "}";
                    webView.loadUrl("javascript:" + js);

                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.d("地址", "url-->" + url);
                    if (url.contains("tel:"))
                    {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (url.contains("url:"))
                    {
                        String stringUrl = url.substring(url.indexOf(":") + 1);
                        Log.d("地址", "" + stringUrl);
                        Intent intent = new Intent(ContentActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", stringUrl);
                        startActivity(intent);
                    } else
                    {
                        Intent intent = new Intent(ContentActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", url);
                        startActivity(intent);
                    }
                    return true;
                }

            });

        } catch (Exception e)
        {
        }
    }

    private void setAdapters() {
        mListDz = new ArrayList<>();
        mAdapterDz = new DzAdapter(this, mListDz, R.layout.listview_item_dz);
        mListviewDz.setAdapter(mAdapterDz);

        myAdapter = new MyAdapter(R.layout.item_com_for_content, ContentActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        myAdapter.setLoadMoreView(new SimpleLoadMoreView());

        mListviewComment.setLayoutManager(manager);
        mListviewComment.addItemDecoration(new MyItemDecoration());
        mListviewComment.setAdapter(myAdapter);
    }

    private void initViews() {
        // Video
        rlVideoView = findViewById(R.id.ll_container);
        mVideoView = (JCVideoPlayer) findViewById(R.id.videocontroller1);
        rlVideoTv = findViewById(R.id.relative_tv);
        mVideoTv = (PLVideoView) findViewById(R.id.pl_video_tv);
        mTvLoading = findViewById(R.id.tv_loading);
        mVideoTv.setBufferingIndicator(mTvLoading);

        mImgPlay = (ImageView) findViewById(R.id.img_play);
        mReGuangGao = findViewById(R.id.re_guang_gao);
        mImgGuangGao = (ImageView) findViewById(R.id.img_guang_gao);
        mTvAdTime = (TextView) findViewById(R.id.tv_ad_time);
        view_account = findViewById(R.id.view_account);

        mTvLiveIsOver = findViewById(R.id.tv_live_is_over);
        mTvSeeMore = findViewById(R.id.tv_scan_more);
        rl_account = (AutoRelativeLayout) findViewById(R.id.rl_account);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_account_phone = (ImageView) findViewById(R.id.iv_account_phone);


        AVOptions options = new AVOptions();

        options.setInteger("mediacodec", 2);
        // 设置读取数据和探测数据的超时时间为10s
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10000);
        mVideoTv.setAVOptions(options);
        mVideoTv.setDisplayAspectRatio(3);

        mTvTvTitle = (TextView) findViewById(R.id.tv_tv_title);
        mImgFullScreen = findViewById(R.id.img_full_screen);
        mRlTvBot = findViewById(R.id.rl_tv_bot);

        llGiveFabulous = (LinearLayout) findViewById(R.id.ll_give_fabulous);
        llGiveFabulous.setVisibility(View.GONE);
        tvGiveFabulous = (TextView) findViewById(R.id.tv_give_fabulous);

        mListviewDz = (HorizontalListView) findViewById(R.id.listview_dz_list);
        mTvTitle = (TextView) findViewById(R.id.tv_namea);

        rl_atten = (RelativeLayout) findViewById(R.id.rl_attention);
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_share = (ImageView) findViewById(R.id.tv_share);
        mListviewComment = (RecyclerView) findViewById(R.id.lv);
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);

        mTvPublisherName = (TextView) findViewById(R.id.tv_au);
        tv_user = (TextView) findViewById(R.id.tv_user);
        no = (NotificationButton) findViewById(R.id.no);
        flowLayout = (FlowLayout) findViewById(R.id.flow);

        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_gz = (Button) findViewById(R.id.btn_gz);
        //进度条
        pb = (WebViewProgressBar) findViewById(R.id.pb);
        //头像
        ri_img = (CircleImageView) findViewById(R.id.ri_img);
        ri_img1 = (CircleImageView) findViewById(R.id.ri_img1);
        tv_dz = (TextView) findViewById(R.id.tv_dz);

        webView = (WebView) findViewById(R.id.webview);
        no1 = (NotificationButton) findViewById(R.id.no1);
        no2 = (NotificationButton) findViewById(R.id.no2);
        scll = (MyScrollview) findViewById(R.id.scll);

        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);

        mImgTitleSc = (ImageView) findViewById(R.id.img_title_sc);
        linearImageDes = (LinearLayout) findViewById(R.id.linear_image_des);
        rvImageDes = (RecyclerView) findViewById(R.id.rv_image_des);
        layoutManager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(layoutManager);
        atlasTitle = (TextView) findViewById(R.id.tv_atlas_title);

        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        mTvAddressInfo.setOnClickListener(this);
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnResume.setOnClickListener(this);
        mImgTitleSc.setOnClickListener(this);
    }

}
