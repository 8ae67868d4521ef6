/*
 * Shows one article for moderation: connect() fetches the article's details from the LIVEZX
 * endpoint, and its callback then sets up the screen according to the article's type code.
 * Depending on that code, the screen shows rendered HTML in a WebView, an on-demand player, a live
 * or TV stream behind a countdown advertisement, a photo atlas, a vote, or an event sign-up form.
 * Nothing type-dependent can run before that callback, because it is what fills zxinfo, member and
 * int_type, which most other methods read. The moderation buttons send shelf, return or delete
 * requests and finish the activity with a result code on success; for type 10 they act instead on
 * the replay item selected in the list, whose index is kept in mPos. Two main-thread handlers
 * share state with the click handlers: mHandler drives the advertisement countdown and the
 * auto-hiding of the stream controls, and handler collects downloaded bitmaps for the image
 * carousel.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.fbactivity.SignUpBean;
import com.mireren.daxing.activity.fbactivity.SignUpCallBack;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.video.FullScreenVideoActivity;
import com.mireren.daxing.adapter.DzAdapter;
import com.mireren.daxing.adapter.ReviewBackAdapter;
import com.mireren.daxing.adapter.VoteAdapter;
import com.mireren.daxing.callback.ArticleInfoCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.db.DBSManager;
import com.mireren.daxing.moudel.Comments;
import com.mireren.daxing.moudel.GuangGaoBean;
import com.mireren.daxing.moudel.ReviewBackBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.VoteDetailBean;
import com.mireren.daxing.moudel.VoteItemBean;
import com.mireren.daxing.moudel.VoteResultBean;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.MySearchResultActivity;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.HorizontalListView;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.WebViewProgressBar;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Implements OnClickListener so that one onClick switch serves most buttons, including dialog and
 * popup buttons built later, and OnPageChangeListener so that the carousel built by showCP can
 * move its indicator dots when the page changes.
 */
public class ContentAuditActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Counts the bitmaps that handler has stored into bitmaps; handler compares it with
     * array.length to decide between storing another bitmap and opening the carousel.
     */
    private int loadedBitmapCount = 0;

    /**
     * Progress bar that is started when the article data arrives and when the type 3 WebView
     * starts a page, and hidden again when that work ends.
     */
    private WebViewProgressBar pb;
    private static final String TAG = "ContentActivity";
    private DBSManager dbsManager;
    private TextView tv_time, tv_user, mTvPublisherName,mTvTitle;
    private View rl_atten;
    /**
     * Full server response from connect; nearly every handler reads getData().get(0), so it must
     * have arrived with at least one element before those handlers run.
     */
    private ZXInfo zxinfo;
    private ImageView tv_share;
    private CircleImageView ri_img, ri_img1;
    /**
     * WebView that renders the article description after getNewContent has rewritten it; the
     * JavaScript bridge named content is attached to it.
     */
    protected WebView webView;
    /**
     * URLs from the last openImage call, in page order, handed to ImagePagerActivity.
     */
    private List<String> stringList;
    /**
     * member is the article author's ID taken from the response and sent as Member_ID or
     * Articel_Member_ID in moderation requests; int_type is the numeric type code as a string,
     * compared with literals such as "2", "5", "6", "7", "8" and "10" to choose the layout.
     */
    private String member, int_type;
    /**
     * Maximum number of choices accepted by toVote; it is static, so every instance shares it and
     * it can be read from outside the class, and it is only assigned while the user has not yet
     * voted.
     */
    public static int mVoteType;
    /**
     * Set from the vote's Vote_bit_Registered field being exactly "true"; when set, getVoteResult
     * also shows the row of voters' avatars.
     */
    private boolean isRealName = false;
    private FlowLayout flowLayout;
    private MyScrollview scrollView;

    private View rlVideoView;
    private View rlVideoTv;
    /**
     * On-demand player used for type 2 and for replay items of type 10; onBackPressed and the
     * replay list both drive it.
     */
    private JCVideoPlayer mVideoView;
    /**
     * Stream player used for type 9 and for live type 10; its tag is set to true in those modes,
     * which is how onResume knows to restart it.
     */
    private PLVideoView mVideoTv;

    private View mTvLoading;
    private ImageView mImgPlay;
    private View mReGuangGao;
    private ImageView mImgGuangGao;
    private TextView mTvAdTime;
    private TextView mTvTvTitle;
    private View mImgFullScreen;
    private View mRlTvBot;
    private TextView tvGiveFabulous;
    private LinearLayout linearActivity;
    private TextView tvActivityStart;
    private TextView tvActivityEnd;
    private TextView tvActivityAddress;
    private TextView tvActivityOver;
    private TextView tvActivityConfirm;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private LinearLayout linearImageDes;
    private LinearLayoutManager layoutManager;
    private RecyclerView rvImageDes;
    /**
     * Atlas image URLs, split on '|' from PicArr; MyRecyclerAdapter indexes this array by
     * position.
     */
    private String [] atlas;
    /**
     * Atlas captions split from PicArr_Text in the same order as atlas; it may hold fewer entries,
     * which onBindViewHolder guards against.
     */
    private String [] atlasText;
    /**
     * Image URLs from openImage; downCP and showCP size their arrays from its length.
     */
    private String [] array;//图集地址集合
    /**
     * Downloaded images, allocated by downCP with one slot per URL in array.
     */
    private Bitmap[] bitmaps;
    /**
     * Indicator dots of the carousel; setImageBackground highlights exactly one of them.
     */
    private ImageView [] tips;//小点
    /**
     * One ImageView per image; MyvpAdapter hands these same views out again for every page by
     * taking the page position modulo the length.
     */
    private ImageView [] mView;//展示图片
    /**
     * Holds whichever dialog was created last, either the carousel from showCP or the
     * return-reason dialog from show; articleReturn dismisses it on success.
     */
    private Dialog mDialogRelease;
    private View mRelativeRelease;
    private TextView mTvRelease;
    private ViewPager vp;
    private EditText mEtComment;
    private TextView atlasTitle;
    private LinearLayout lvp;//小点的容器 ll_vp
    /**
     * Link read from the Url_app extra and loaded in the secondary WebView when int_type is "3".
     */
    private String Urlapp;
    /**
     * Raw field specifications split from OtherParameter, one "type:..." entry each;
     * initDynamicLayout turns them into views.
     */
    private List<String> mListActive = new ArrayList<>();
    /**
     * Parallel to mListLayout: entry i names the kind of the view at index i ("text", "radio",
     * "checkbox" or "feeOption"), and initOtherParameter walks both lists with the same index, so
     * they must always be appended together.
     */
    private List<String> mListType = new ArrayList<>();
    private List<View> mListLayout = new ArrayList<>();
    private LinearLayout mLinerTxRbCbx;
    private PopupWindow mPopPayType;
    private View mRelativeParent;
    /**
     * Sent as bit_create_group with each sign-up request.
     */
    private String bitCreateGroup = "";

    /**
     * The what value that toAlipay uses when it posts the payment result string to mHandler.
     */
    private int SDK_PAY_FLAG = 1002;
    /**
     * Created on the main thread together with the activity, so its messages are handled on the UI
     * thread; it handles the delayed hiding of the stream controls and the per-second
     * advertisement countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted 5000 ms after view_touch shows the controls; it hides the title and
                // bottom bar, but the play button stays visible while mFlagIsVisible says the user
                // paused playback.
                case 1001:
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    if (mFlagIsVisible){
                        mImgPlay.setVisibility(View.VISIBLE);
                    }else {
                        mImgPlay.setVisibility(View.GONE);
                    }

                    break;
                // One countdown tick: while the counter is positive it shows the remaining seconds
                // and schedules the next tick one second later; once the counter reaches zero it
                // starts the stream instead. Starting from 3, the screen shows 3, 2 and 1 a second
                // apart, playback begins on the fourth tick, and the counter ends at -1.
                case GUANGGAO:
                    if (mTimeGuangGao <= 0) {
                        mVideoTv.setVideoPath(mStrTvPath);
                        mVideoTv.start();
                        mReGuangGao.setVisibility(View.GONE);
                        mImgPlay.setVisibility(View.GONE);
                    } else {
                        mTvAdTime.setText(mTimeGuangGao + getString(R.string.s_jump));
                        mHandler.sendEmptyMessageDelayed(GUANGGAO, 1000);
                    }
                    // Runs in both branches, so once playback has started the counter is negative
                    // and onResume and onPause no longer treat the advertisement as pending.
                    mTimeGuangGao--;
                    break;
            }
        }
    };
    /**
     * Set to true when the user pauses the stream with the play button and back to false when
     * playback resumes; message 1001 reads it.
     */
    private boolean mFlagIsVisible;
    /**
     * Name and amount of the fee chosen in the fee block; initOtherParameter fills them, and
     * toSignUp sends them as CostsName and CostsMoney.
     */
    private String mCostsName = "";
    private String mCostsMoney = "";
    /**
     * Raw cost list of an event, made of "name:money、limit" entries joined by '|'; a non-empty
     * value adds the fee block to the form and sends the sign-up into the payment flow.
     */
    private String mCosts;
    /**
     * Article title, used for the share card and sent as Title with the return and approve
     * requests.
     */
    private String mStrTitle = "";
    private Comments commments;

    private View mLinearAddressInfo;
    private TextView mTvAddressInfo;
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private TextView mTvTotalVote;
    private View mLineaarVoteNum;

    /**
     * Its label always names the opposite action: the shelve label while the item is off the
     * shelf, the unshelve label while it is on.
     */
    private Button mBtnShelf;
    private View mBtnDelete, mBtnReturn;
    private RecyclerView mRecyclerMessages;
    private ReviewBackAdapter mAdapterMessages;
    /**
     * Replay items of a type 10 article loaded by getDataFromNet; mPos points at the one that the
     * shelf and delete buttons act on.
     */
    private ArrayList<ReviewBackBean.Data> mListMessages;
    private String mArticel_ID, mUserId;
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    private String vodUrl;
    /**
     * bit_state extra from the caller; only the exact value "False" makes flagUpOrDown true, so a
     * missing extra behaves like "True".
     */
    private String mBitState = "";
    /**
     * Chooses the request sent by optionZX: true sends Approve, false sends ApproveCancel.
     */
    private boolean flagUpOrDown;
    /**
     * Second reference to the response, kept by initActivity so that mCosts can be read from it.
     */
    private ZXInfo getArticlInfo;
    /**
     * Stream URL: for type 9 the first '|' segment of OtherParameter, for live type 10 the first
     * '|' segment of VodUrl; an empty string until then.
     */
    private String  mStrTvPath =  "";
    /**
     * The what value of a countdown tick on mHandler; it is a plain constant, distinct from 1001.
     */
    private final int GUANGGAO = 23245;
    /**
     * Target opened when the advertisement image is tapped: the first '|' segment of the
     * advertisement's Url_app.
     */
    private String mStrGuangGao;
    /**
     * Advertisement image URL with fixed width and height parameters appended; it is also passed
     * to FullScreenVideoActivity.
     */
    private String mStrGGUrl = "";
    /**
     * Remaining advertisement seconds; the default of 10 is replaced by the server value in
     * getGuangGao, and positive values mean the advertisement has not finished.
     */
    private int mTimeGuangGao = 10;
    /**
     * True only for a live type 10 article; it sends the full-screen button to
     * FullScreenLiveActivity instead of FullScreenVideoActivity.
     */
    private boolean flagIsLive = false;
    private View mLinearVoteParent;
    private ArrayList<Object> mListVote;
    private VoteAdapter mAdapterVote;
    private TextView mTvVoteTitle, mTvVoteDeadline, mTvVoteConfirm,mTvBmTotalNum;
    private NoScrollGridView mGridVote;
    private HorizontalListView mListviewVote,mListviewBmList;
    private ArrayList<String> mListVotePeople,mListBmPeople;
    private DzAdapter mAdapterVotePeople,mAdapterBmPeople;
    /**
     * Page index sent as CurrentIndex; connect sets it to 1 before each getDataFromNet call.
     */
    private int mIntPage = 1;
    private ArrayList<String> mListDz;
    private DzAdapter mAdapterDz;
    /**
     * 0 means the current user has not voted yet, so the selectable items are loaded; any other
     * value loads the results.
     */
    private int mIsVote;
    /**
     * Index into mListMessages of the selected replay item; 0 until a row is tapped, so the first
     * item is the default target.
     */
    private int mPos = 0;
    /**
     * Mirrors the selected replay item's bit_state ("True" gives true); optionRB sends state "1"
     * while it is true and "0" otherwise.
     */
    private boolean flagIsShelf = false;
    /**
     * Receives the bitmaps delivered by the Glide callbacks in downCP (what 1) and a message with
     * what 0 that starts those downloads.
     */
    private Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Each bitmap message fills the next free slot; a message that arrives when the
                // count already equals array.length opens the carousel instead of being stored.
                if (loadedBitmapCount == array.length) {
                    showCP();
                } else {
                    // Slots are filled in the order the loads complete, so slot i holds whichever
                    // image finished i-th, not necessarily array[i].
                    bitmaps[loadedBitmapCount] = (Bitmap) msg.obj;
                    loadedBitmapCount++;
                }
            } else if (msg.what == 0) {
                downCP();
            }
        }
    };

    /**
     * Sets up the window and views, reads the caller's extras, and starts loading the article; all
     * type-specific setup waits for the response to connect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, which is why the window
        // setup comes first here.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_content_audit);

        // Must run before the bit_state handling below, which writes to mBtnShelf.
        initViews();
        // The logged-in user's ID, or an empty string when nobody is logged in; it is sent as
        // Member_ID by several requests.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mArticel_ID = getIntent().getStringExtra("id");
        // A non-empty From extra hides the linear_option row; an empty or missing extra shows it.
        if (getIntent().getStringExtra("From") != null&&!getIntent().getStringExtra("From").equals("")) {
            findViewById(R.id.linear_option).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linear_option).setVisibility(View.VISIBLE);
        }
        mBitState = getIntent().getStringExtra("bit_state");

        // The null check keeps a missing extra from throwing and sends it down the else branch
        // together with "True".
        if (mBitState != null && mBitState.equals("False")) {
            mBtnShelf.setText(R.string.shangjia);
            flagUpOrDown = true;
        } else {
            mBtnShelf.setText(R.string.xiajia);
            flagUpOrDown = false;
        }
        // Asynchronous; initDatasFromNet and every other type-dependent setup run only from its
        // callback.
        connect();
    }

    /**
     * Called only from the connect callback, after int_type has been set; with int_type still null
     * the equals calls below would throw.
     */
    private void initDatasFromNet() {
        Log.d("详情页","进入" + mArticel_ID);
        pb.startProgress();
        initDatas();
        initListeners();
        setAdapters();
        // A type 6 article shows the vote block and loads its data; all other types hide it.
        if (int_type.equals("6")){
            initVote();
        } else {
            findViewById(R.id.linear_vote_parent).setVisibility(View.GONE);
        }
        // The recruit block starts hidden; for type 8 the WebView is hidden and RecruitAuditInfo
        // receives the recruit block and this activity, then getDataFromNet is called on it with
        // the article ID.
        findViewById(R.id.linear_recruit_info).setVisibility(View.GONE);
        if (int_type.equals("8")){
            webView.setVisibility(View.GONE);
            RecruitAuditInfo recruitInfo  = new RecruitAuditInfo(this, findViewById(R.id.linear_recruit_info), this);
            recruitInfo.getDataFromNet(mArticel_ID);
        }
        // The calls above only start asynchronous requests, so the progress bar is finished right
        // away; the description HTML is loaded into the WebView by connect afterwards.
        pb.finishProgress();
        pb.setVisibility(View.GONE);
    }

    /**
     * Configures the content WebView, the back button and taps on the replay list; everything sits
     * in one try whose catch does nothing, so an exception part way through leaves the remaining
     * steps undone without any message.
     */
    private void initDatas() {
        try {

            Urlapp = getIntent().getStringExtra("Url_app");
            Log.d("等于3的", "" + Urlapp);
            Log.d("视频",int_type +"," + vodUrl);
            // Type 3 loads the Url_app link into a second WebView, copies each page title into
            // tv_user, keeps link navigation inside that WebView, and hides relative_all.
            if (int_type.equals("3")) {
                final WebView tempWebview = (WebView) findViewById(R.id.web_app_url);
                ri_img1.setVisibility(View.GONE);
                tv_user.setText("");
                tempWebview.getSettings().setJavaScriptEnabled(true);  // 设置支持 javascript
                tempWebview.getSettings().setBlockNetworkImage(false);
                tempWebview.setVisibility(View.VISIBLE);
                if (Urlapp!=null){
                    tempWebview.loadUrl(Urlapp);
                }

                WebChromeClient client = new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tv_user.setText(title);
                    }
                };
                //设置我们自己的WebChromeClient
                tempWebview.setWebChromeClient(client);


                tempWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d("地址", "url" + url);
                        tempWebview.loadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Log.d("地址", "url");

                        return super.shouldOverrideUrlLoading(view, request);

                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Log.d("地址start", "url" + url);

                        pb.startProgress();
                        Log.e(TAG, "onPageStarted");

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        pb.finishProgress();
                        pb.setVisibility(View.GONE);
                        Log.e(TAG, "onPageFinished");

                    }
                });
                findViewById(R.id.relative_all).setVisibility(View.GONE);
            } else if (int_type.equals("2")) {
                rlVideoView.setVisibility(View.VISIBLE);
                mVideoView.setUp(vodUrl, mVideoTitle);
                Glide.with(this).load(mVideoPicUrl).centerCrop().into(mVideoView.ivThumb);
            } else {
                rlVideoView.setVisibility(View.GONE);
            }


            ImageView back = (ImageView) findViewById(R.id.back);
            // Mirrors onBackPressed: NewMainActivity is started when the activity came from the
            // splash screen or when the intent flags equal FLAG_ACTIVITY_NEW_TASK exactly; then
            // the stream is stopped and the activity finishes.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromsplash = getIntent().getStringExtra("fromsplash");
                    Log.d("跳转", "--->" + fromsplash);
                    if (fromsplash != null && !fromsplash.equals("")) {
                        startActivity(new Intent(ContentAuditActivity.this, NewMainActivity.class));
                    }
                    if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                        startActivity(new Intent(ContentAuditActivity.this, NewMainActivity.class));
                    }
                    mVideoTv.stopPlayback();
                    finish();

                }
            });



            // Tapping a replay item hides the stream player, loads the item's pull stream into the
            // on-demand player and starts it through ivStart, records the position in mPos for the
            // shelf and delete buttons, and sets the shelf label from the item's bit_state.
            mAdapterMessages.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    vodUrl = mListMessages.get(position).getFileStream_Pull();
                    mVideoTitle = mListMessages.get(position).getTitle();
                    mVideoPicUrl = mListMessages.get(position).getPicUrl();
                    rlVideoTv.setVisibility(View.GONE);
                    rlVideoView.setVisibility(View.VISIBLE);
                    mVideoView.setUp(vodUrl, mVideoTitle);
                    mVideoView.ivStart.callOnClick();
                    Glide.with(ContentAuditActivity.this).load(mVideoPicUrl).centerCrop().into(mVideoView.ivThumb);
                    mPos = position;
                    if (mListMessages.get(position).getBit_state().equals("True")) {
                        flagIsShelf = true;
                        mBtnShelf.setText(R.string.xiajia);
                    } else {
                        flagIsShelf = false;
                        mBtnShelf.setText(R.string.shangjia);
                    }

                }
            });
            dbsManager = new DBSManager(this); // 数据库
            // 使用默认缓存模式
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // 开启 DOM storage API 功能
            webView.getSettings().setDomStorageEnabled(true);
            // 5.0以上允许加载混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // From Lollipop on, this lets the page load http resources even when it is served
                // over https.
                webView.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            }
            webView.getSettings().setAllowFileAccess(true); // 是否允许在WebView使用File协议
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);





            // JavaScript bridge exposed as window.content; the script injected in onPageFinished
            // calls openImage with every image URL joined by '|' and the src of the tapped image.
            // For "a.jpg|b.jpg|" the split drops the trailing empty entry, giving two URLs, and
            // tapping b.jpg opens index 1; if the same src occurs twice, the last match wins.
            // WebView calls bridge methods on its own thread, not the main thread.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openImage(String url ,String src) {
                    // 在这里打开图片
                    array = url.split("\\|");
                    stringList = new ArrayList<>();
                    int position = 0;
                    for (int i = 0; i < array.length; i++){
                        if (array[i].equals(src)) {
                            position = i;
                        }
                        stringList.add(array[i]);
                    }
                    imageBrower(position, (ArrayList<String>) stringList);
                }
            }, "content"); // 这里的”Content“就是js里面的 window.content

            // Client for the description WebView: adds image tap handling after each load and
            // takes over every link navigation.
            webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            super.onReceivedSslError(view, handler, error);
                        }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // html加载完成之后，添加监听图片的点击js函数
                    String js = "var obj = document.getElementsByTagName(\"img\");" + "var o = '';" + " for(var i = 0; i < obj.length;i++){" + " " + "o += obj[i].src+\"|\";"+ "obj[i].onclick = function(){" + "window.content.openImage(o,this.src);" +	"}}";
                    webView.loadUrl("javascript:" + js);
                }

                @Override
                public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                    Log.d("地址", "url-->" + url);

                    if (url.contains("tel:")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else if (url.contains("url:")) {
                        String stringUrl = url.substring(url.indexOf(":")+1);
                        Log.d("地址", "" + stringUrl);
                        Intent intent = new Intent(ContentAuditActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", stringUrl);
                        startActivity(intent);
                    }


                    return true;
                }

            });

        } catch (Exception e) {

        }

    }

    /**
     * Creates the empty list and the DzAdapter held in mAdapterDz.
     */
    private void setAdapters() {
        mListDz = new ArrayList<>();
        mAdapterDz = new DzAdapter(this, mListDz, R.layout.listview_item_dz);
    }

    /**
     * Looks up the views and configures the stream player; it must run after setContentView, and
     * it runs before any network data exists.
     */
    private void initViews() {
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
        // Player options are set once here, ahead of every setVideoPath call in this class.
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        mVideoTv.setAVOptions(options);
        mVideoTv.setDisplayAspectRatio(3);
        mTvTvTitle = (TextView) findViewById(R.id.tv_tv_title);
        mImgFullScreen = findViewById(R.id.img_full_screen);
        mRlTvBot = findViewById(R.id.rl_tv_bot);
        tvGiveFabulous = (TextView) findViewById(R.id.tv_give_fabulous);

        mTvTitle = (TextView)         findViewById(R.id.tv_namea);
        rl_atten = (RelativeLayout)   findViewById(R.id.rl_attention);
        tv_share = (ImageView)        findViewById(R.id.tv_share);
        mTvPublisherName = (TextView)         findViewById(R.id.tv_au);
        tv_user = (TextView)          findViewById(R.id.tv_user);
        flowLayout = (FlowLayout)     findViewById(R.id.flow);
        tv_time = (TextView)          findViewById(R.id.tv_time);
        pb = (WebViewProgressBar)     findViewById(R.id.pb);
        ri_img = (CircleImageView)    findViewById(R.id.ri_img);
        ri_img1 = (CircleImageView)    findViewById(R.id.ri_img1);

        webView = (WebView)           findViewById(R.id.webview);
        scrollView = (MyScrollview)    findViewById(R.id.scll);
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView)   findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView)     findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView)    findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText)   findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);
        linearImageDes = (LinearLayout) findViewById(R.id.linear_image_des);
        rvImageDes = (RecyclerView)   findViewById(R.id.rv_image_des);
        layoutManager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(layoutManager);
        atlasTitle = (TextView) findViewById(R.id.tv_atlas_title);
        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        mTvAddressInfo.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.btn_delete);
        mBtnShelf = (Button) findViewById(R.id.btn_shelf);
        mBtnReturn = findViewById(R.id.btn_return);
        mRecyclerMessages = (RecyclerView) findViewById(R.id.recycler_messages);
        // The list exists before any fetch, so optionRB and deleteRB can check mPos against it
        // even when nothing has loaded.
        mListMessages = new ArrayList<>();
        mAdapterMessages = new ReviewBackAdapter(R.layout.recycler_item_review_back, this);
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 40 px gap below every replay row.
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());
        mRecyclerMessages.setAdapter(mAdapterMessages);
    }

    /**
     * Wires the moderation buttons, the stream overlay, the author links and the share board;
     * called from initDatasFromNet once the article has arrived.
     */
    private void initListeners() {
        mBtnDelete.setOnClickListener(this);
        mBtnShelf.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);
        // Tapping the stream toggles its overlay; when the overlay is shown, every pending message
        // on mHandler is cleared, including countdown ticks, and a new 1001 is posted, so repeated
        // taps restart the 5000 ms hide timer.
        findViewById(R.id.view_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTvTvTitle.getVisibility() == View.VISIBLE){
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                } else {
                    mTvTvTitle.setVisibility(View.VISIBLE);
                    mRlTvBot.setVisibility(View.VISIBLE);
                    mImgPlay.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(1001,5000);
                }
            }
        });
        // Opens the author's profile; the try covers a tap that arrives before zxinfo is set.
        rl_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(ContentAuditActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ri_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(ContentAuditActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Builds a web share card from the first '|' image of PicUrl, the article URL, the title,
        // and the introduction or the title when the introduction is empty, then opens a share
        // board with seven platforms and three custom buttons; the custom buttons are told apart
        // by mShowWord.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UMImage umImage = new UMImage(ContentAuditActivity.this,zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
                    UMWeb umWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
                    umWeb.setThumb(umImage);
                    umWeb.setTitle(mStrTitle);
                    umWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle :zxinfo.getData().get(0).getIntroduction() );
                    // 调用ShareAction对象的withText方法，并传入您要分享的文本内容
                    Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
                    new ShareAction(ContentAuditActivity.this).withMedia(umWeb)
                            .withText(mStrTitle)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                            .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                            .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                            .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // The custom report button opens NewWebActivity with the
                                    // article ID.
                                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                        Intent intent = new Intent(ContentAuditActivity.this, NewWebActivity.class);
                                        intent.putExtra("id", mArticel_ID);
                                        startActivity(intent);
                                    } else if(snsPlatform.mShowWord.equals("my_fans")){
                                        // Sharing to fans needs a logged-in user (otherwise the
                                        // login screen opens) whose BIT_AUTH preference is "True"
                                        // or "1" (otherwise a toast explains); the follow button
                                        // applies the same two checks.
                                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                            Intent intent = new Intent(ContentAuditActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        } else if (!SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") &&
                                                !SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1") )    {
                                            Toast.makeText(ContentAuditActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent(ContentAuditActivity.this, MyFansActivity.class);
                                            intent.putExtra("from", "art");
                                            intent.putExtra("id", mArticel_ID);
                                            intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                            intent.putExtra("type", "0");
                                            startActivity(intent);
                                        }

                                    }else if(snsPlatform.mShowWord.equals("my_follow")){
                                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                            Intent intent = new Intent(ContentAuditActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        } else if (!SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") &&
                                                !SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                            Toast.makeText(ContentAuditActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent(ContentAuditActivity.this, MyFollowActivity.class);
                                            intent.putExtra("from", "art");
                                            intent.putExtra("id", mArticel_ID);
                                            intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                            intent.putExtra("type", "0");
                                            startActivity(intent);
                                        }
                                    }else {
                                        // Any real platform shares the same card directly to that
                                        // platform.
                                        new ShareAction(ContentAuditActivity.this).withMedia(umWeb)
                                                .withText(mStrTitle)
                                                .setPlatform(share_media)
                                                .setCallback(new UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {
                                                        // The share is reported to the server as soon as it
                                                        // starts, whatever the outcome on the platform.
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
                            }).open();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        mImgPlay.setOnClickListener(this);
        mImgGuangGao.setOnClickListener(this);
        mImgFullScreen.setOnClickListener(this);
        mTvAdTime.setOnClickListener(this);
    }

    // 上报分享
    private void connectShare() {

        // Reports a share of this article; the response is only checked for null and errorCode,
        // and nothing changes in the UI. As in every request here, lang is "zh" when the locale's
        // country is "CN" and "en" otherwise, so a locale with country "TW" also sends "en".
        PostFormBuilder url = OkHttpUtils.post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX);
        url.build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Status response) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {

                    }
                }
            }
        });

    }

    // 点击图片放大显示
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // Opens the full-screen image pager at the given index of the given URL list.
        Intent intent = new Intent(ContentAuditActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void downCP() {
        // Needs array to be set; one Glide load per URL is started against the application
        // context, so the loads are not tied to this activity's lifecycle, and every decoded
        // bitmap is posted to handler with what 1.
        bitmaps = new Bitmap[array.length];
        for (int i = 0; i < array.length; i++) {
            Glide.with(getApplicationContext()).load(array[i]).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Message message = new Message();
                    message.obj = bitmap;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
        }
    }

    private void showCP() {
        // Builds a full-screen dialog around a ViewPager over the downloaded bitmaps; the first
        // dot starts highlighted, and each dot is 10 x 10 px with 5 px side margins.
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item, null);
        vp = (ViewPager) inflate.findViewById(R.id.vp);
        lvp = (LinearLayout) inflate.findViewById(R.id.ll_vp);

        tips = new ImageView[array.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            vp.addView(imageView, layoutParams);
        }

        // Each page view shows the bitmap at the same index; a slot whose load has not finished is
        // null, and that page shows no image.
        mView = new ImageView[array.length];
        for (int i = 0; i < mView.length; i++) {
            ImageView imageView = new ImageView(this);
            mView[i] = imageView;
            imageView.setImageBitmap(bitmaps[i]);
        }
        vp.setAdapter(new MyvpAdapter());
        vp.setOnPageChangeListener(this);
        // Starts far from page 0 so the user can swipe backwards; with 4 images the start page is
        // 400, and 400 % 4 = 0, so the first image shows first.
        vp.setCurrentItem(mView.length*100);

        Display display = getWindowManager().getDefaultDisplay();

        // The dialog content is sized to the whole display, and gravity BOTTOM with lp.y = 20
        // moves the window 20 px up from the bottom edge.
        int width = display.getWidth();

        int height =display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogRelease.setContentView(inflate, layoutParams);

        Window dialogWindow = mDialogRelease.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.y = 20;

        dialogWindow.setAttributes(lp);

        mDialogRelease.show();
    }
    public void show() {

        // Builds the bottom dialog that asks for a return reason; its send button only gets a
        // click listener while the field holds text.
        mDialogRelease = new Dialog(this,R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRelativeRelease = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mEtComment.setHint(R.string.reason_of_return);
        mTvRelease = (TextView) mRelativeRelease.findViewById(R.id.btn_fb);
        mTvRelease.setText(R.string.btn_return);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, s.toString());
                // An empty field removes the listener and shows the inactive background; any text
                // restores the activity as listener, so btn_fb reaches onClick only with text
                // entered.
                if (s.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(ContentAuditActivity.this);
                }
            }
        });

        Display display = getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogRelease.setContentView(mRelativeRelease, layoutParams);
        // 内容前先获得焦点，后输入内容
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();


        Window dialogWindow = mDialogRelease.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", mEtComment.hasFocus() + "");
        // Posted before show() but run 100 ms later, so the keyboard is requested after the dialog
        // has been shown and the field has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("tag3", mEtComment.hasFocus() + "");
                InputMethodManager inputManager = (InputMethodManager) mEtComment.getContext()  .getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtComment, 0);
            }
        }, 100);


        mDialogRelease.show();
    }
    /**
     * One switch for the buttons that use the activity as listener, including the pay popup
     * background and the dialog send button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The advertisement image opens its target link with an empty title and article ID.
            case R.id.img_guang_gao:
                startActivity(new Intent(this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", "" + mStrGuangGao));
                break;
            case R.id.tv_ad_time:
                // Skipping the advertisement needs a BIT_AUTH preference of "True" or "1"; for
                // other users the tap does nothing. Removing the pending tick and zeroing the
                // counter ends the countdown, so onResume later starts the stream directly.
                if (!SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True")
                        && !SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1") ) {
                } else {
                    mHandler.removeMessages(GUANGGAO);
                    mTimeGuangGao = 0;
                    mReGuangGao.setVisibility(View.GONE);
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                }

                break;
            // While the stream plays, a tap pauses it, shows the advertisement overlay without its
            // counter, and sets mFlagIsVisible; otherwise the path is set again and playback
            // starts from it, with the overlay and controls hidden.
            case R.id.img_play:
                if (mVideoTv.isPlaying()) {
                    mFlagIsVisible = true;
                    mImgPlay.setImageResource(R.drawable.click_video_play_selector);
                    mVideoTv.pause();
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mTvAdTime.setVisibility(View.GONE);
                } else {
                    mFlagIsVisible = false;
                    mImgPlay.setImageResource(R.drawable.click_video_pause_selector);
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                    mReGuangGao.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                }
                break;
            // A live article opens FullScreenLiveActivity with the article's fields; any other
            // opens FullScreenVideoActivity with the advertisement and stream path. In both cases
            // the embedded stream is stopped so that it does not keep playing behind the new
            // screen.
            case R.id.img_full_screen:
                if (flagIsLive) {
                    Intent intent1 = new Intent(this, FullScreenLiveActivity.class);
                    intent1.putExtra("imga", zxinfo.getData().get(0).getPicUrl()).putExtra("des", zxinfo.getData().get(0).getDescription()).putExtra("name", zxinfo.getData().get(0).getName()).putExtra("title", zxinfo.getData().get(0).getTitle()).putExtra("memid", zxinfo.getData().get(0).getOtherParameter()).putExtra("push", mStrTvPath).putExtra("id", "" + zxinfo.getData().get(0).getMember_ID()).putExtra("umeng", "" + zxinfo.getData().get(0).getUrl()).putExtra("lvb_id", "" + zxinfo.getData().get(0).getOtherParameter());
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, FullScreenVideoActivity.class);
                    intent1.putExtra("gg_path", mStrGuangGao);
                    intent1.putExtra("gg_url", "" + mStrGGUrl);
                    intent1.putExtra("path", mStrTvPath);
                    startActivity(intent1);
                }

                mVideoTv.stopPlayback();
                mVideoTv.setVisibility(View.VISIBLE);
                mTvAdTime.setVisibility(View.GONE);
                break;
            case R.id.tv_address_info:

                Intent intent = new Intent(this, GDNavigationActivity.class);
                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                intent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                intent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                startActivity(intent);
                break;
            case R.id.btn_delete:
                showDeletDialog();
                break;
            case R.id.btn_return:
                show();
                break;
            // Type 10 toggles the selected replay item with optionRB; every other type approves or
            // cancels approval of the article according to flagUpOrDown.
            case R.id.btn_shelf:
                if (zxinfo.getData().get(0).getInt_type() == 10) {
                    optionRB();
                } else {
                    optionZX(flagUpOrDown);
                }
                break;
            case R.id.btn_fb:
                // The length check repeats the rule of the text watcher in show, so an empty
                // reason is never sent.
                if (mEtComment.getText().toString().length() > 0) {
                    articleReturn();
                }
                break;
            case R.id.tv_activity_confirm:
                toSignUp();
                break;
            case R.id.tv_vote_confirm:
                toVote();
                break;
            case R.id.linear_view_group:
                // The popup's background area closes the payment popup.
                mPopPayType.dismiss();
                break;

        }
    }

    /**
     * Toggles the shelf state of the replay item at mPos. The bounds check covers an empty or
     * shortened list: with no items, mPos 0 is not below size 0, and nothing is sent.
     */
    private void optionRB() {
        if (mPos >= mListMessages.size()) {
            return;
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateArticle_Livebitstate");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", mUserId);
        params.put("ID", "" + mListMessages.get(mPos).getID());
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // The state sent follows flagIsShelf, the selected item's current state as read when its
        // row was tapped.
        if (flagIsShelf) {
            params.put("state", "1");
        } else {
            params.put("state", "0");
        }

        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's message is shown before errorCode is checked, so the user sees
                    // it on failure as well; only errorCode "200" flips the item and the button
                    // label.
                    ToastUtils.showToast(ContentAuditActivity.this, object.getString("data") + "");
                    if (!object.getString("errorCode").equals("200")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Flips the stored bit_state locally, so the list and label match the server
                // without reloading.
                if (mListMessages.get(mPos).getBit_state().equals("True")) {
                    mListMessages.get(mPos).setBit_state("False");
                    flagIsShelf = false;
                    mBtnShelf.setText(R.string.shangjia);
                } else {
                    flagIsShelf = true;
                    mListMessages.get(mPos).setBit_state("True");
                    mBtnShelf.setText(R.string.xiajia);
                }
                mAdapterMessages.notifyDataSetChanged();
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
            }
        }, this);
    }

    /**
     * Sends the return reason to the CHECK_VERSION URL, unlike the other moderation requests;
     * errorCode "200" closes the dialog, stops the stream and finishes, and the server message is
     * shown either way.
     */
    private void articleReturn() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Reject");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("ID", "" + mArticel_ID);
        params.put("Title", "" + mStrTitle);
        params.put("Member_ID", "" + member);
        params.put("Remark", "" + mEtComment.getText().toString());
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        mDialogRelease.dismiss();
                        mVideoTv.stopPlayback();
                        finish();
                    }
                    ToastUtils.showToast(ContentAuditActivity.this, "" + object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, this);
    }

    /**
     * Asks for confirmation; confirming deletes the selected replay item for type 10 and the whole
     * article otherwise.
     */
    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (zxinfo.getData().get(0).getInt_type() == 10) {
                    deleteRB();
                } else {
                    deleteZX();
                }
            }
        });
        dialog.show();
    }

    /**
     * Deletes the replay item at mPos and removes it locally on success; mPos is left as it was,
     * so it then names the following item, or fails the bounds check on the next call if it was
     * the last.
     */
    private void deleteRB() {
        if (mPos >= mListMessages.size()) {
            return;
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateArticle_Livebitdel");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("Article_ID", mArticel_ID);

        params.put("ID", "" + mListMessages.get(mPos).getID());
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        mListMessages.remove(mPos);
                        mAdapterMessages.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(ContentAuditActivity.this, object.getString("data") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
            }
        }, this);
    }

    /**
     * Deletes the whole article; on errorCode "200" it sets result code 98132 for the caller and
     * finishes, otherwise it only shows the server message.
     */
    private void deleteZX() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_ID", member);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // On a network error only a toast is shown, and the activity stays open.
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "请求超时，请检查您的网络连接");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("data"));
                        setResult(98132);
                        mVideoTv.stopPlayback();
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Approves the article (flag true) or cancels its approval (flag false), sending both the
     * moderator's ID from preferences and the author's ID; success finishes with result code 98133
     * or 98134 respectively.
     */
    private void optionZX(final boolean flag) {
        Map<String, String> params = new HashMap<>();
        if (flag) {
            params.put("OP", "Approve");
        } else {
            params.put("OP", "ApproveCancel");
        }
        params.put("ID", mArticel_ID);
        params.put("Title", mStrTitle);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Articel_Member_ID", member);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("AuditingActivity", "" + e.toString());
                ToastUtils.showToast(getApplicationContext(), "请求超时，请检查您的网络连接");
            }

            @Override
            public void onResponse(String response) {
                Log.e("AuditingActivity", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Any other errorCode, or a response that is not JSON, returns before a result
                    // is set, so the activity stays open.
                    if (!object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("data"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                if (flag) {
                    setResult(98133);
                } else {
                    setResult(98134);
                }
                mVideoTv.stopPlayback();
                finish();
            }

        });
    }

    /**
     * Submits the event sign-up form; initOtherParameter has to run first, because it is what
     * fills mCostsName and mCostsMoney from the fee block, and the cost check below relies on
     * that.
     */
    private void toSignUp() {
        String otherParameter = "";
        otherParameter = initOtherParameter(otherParameter);
        // For an event with costs, at least one fee option has to be checked, or a toast stops the
        // submission.
        if (mCosts != null && !mCosts.equals("")) {
            if (mCostsName == null || mCostsName.equals("")) {
                ToastUtils.showToast(this, getString(R.string.please_fee_type));
                return;
            }
        }
        if (etActivityName.getText() == null || etActivityPhoneNum.getText() == null) {
            return;
        }
        OkHttpUtils.post()
                .addParams("OP", "Apply")
                .addParams("Article_ID", mArticel_ID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("NickName", etActivityName.getText().toString())
                .addParams("Mobile", etActivityPhoneNum.getText().toString())
                .addParams("otherParameter", otherParameter)
                .addParams("bit_create_group", bitCreateGroup)
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("CostsName", mCostsName)
                .addParams("CostsMoney", mCostsMoney)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // On success an event with costs moves on to choosing a payment method using
                    // the sign-up ID from the response; a free event restarts this activity with
                    // the same intent so that the sign-up list is reloaded.
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(ContentAuditActivity.this, object.getString("data") + "");
                        if (mCosts.length() > 0) {
                            choosePayType(object.getString("ID"));
                        } else {
                            startActivity(getIntent());
                            mVideoTv.stopPlayback();
                            finish();
                        }
                    } else {
                        ToastUtils.showToast(ContentAuditActivity.this, object.getString("data") + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows a full-screen popup offering Alipay, WeChat Pay or cancel; each choice dismisses it
     * first and passes on the sign-up ID bmId.
     */
    private void choosePayType(final String bmId) {


        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvAlipay = contentView.findViewById(R.id.tv_pop_alipay);
        View tvWxpay = contentView.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo(bmId);
            }
        });
        tvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId(bmId);

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });

        mPopPayType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeParent = findViewById(R.id.relative_parent);
        mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Asks the server for a WeChat Pay order for this sign-up; errorCode "200" parses the whole
     * response into WxpayBean and starts the payment, other codes show the server message, and a
     * JSON error shows a failure toast.
     */
    private void getPreyPayId(final String bmId) {

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWxPayOrderInfo");
        params.put("Article_ID", mArticel_ID);
        params.put("ID", bmId);
        params.put("Member_ID", mUserId);
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", e.toString() + "");
            }

            @Override
            public void onResponse(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                        toWxpay(wxpayBean);
                    } else {
                        ToastUtils.showToast(ContentAuditActivity.this, object.getString("data") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ContentAuditActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * Fills the payment request from the server-supplied fields and sends it through the WeChat
     * SDK, registering the app ID first; packageValue is the fixed string the SDK uses for app
     * payments.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        try {
            PayReq req = new PayReq();
            req.appId = Constants.WX_APPID;
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            long timestamp = new Date().getTime();
            String stamp = timestamp + "";
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            Log.e("TAG", "getAppid:" + Constants.WX_APPID);
            api.registerApp(Constants.WX_APPID);
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for an Alipay order string; on errorCode "200" the data field is passed
     * unchanged to toAlipay.
     */
    private void getAlipayInfo(final String bmId) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("ID", "" + bmId);
        params.put("Article_ID", mArticel_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", mUserId);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        toAlipay(object.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentAuditActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ContentAuditActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * PayTask.pay blocks until the payment ends, so it runs on a new thread, and the result string
     * is posted to mHandler with what set to SDK_PAY_FLAG.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ContentAuditActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Serialises the dynamic form into "title:value" pairs joined by '|', walking mListType and
     * mListLayout by the same index. A text field "Name" holding "abc" and a radio "Size" with M
     * checked give "Name:abc|Size:M|" before the final trim.
     */
    private String initOtherParameter(String parameter) {
        for (int i = 0; i < mListType.size(); i++) {
            String key = mListType.get(i);
            switch (key) {
                case "text":
                    View convertviewTx = mListLayout.get(i);
                    EditText editText = (EditText) convertviewTx.findViewById(R.id.et_active);
                    TextView textViewTx = (TextView) convertviewTx.findViewById(R.id.tv_active_title);
                    // Text fields append their title, a colon, the typed text and a '|'.
                    parameter += textViewTx.getText().toString() + ":" + editText.getText().toString() + "|";
                    break;
                case "radio":
                    View convertviewRb = mListLayout.get(i);
                    TextView textViewRb = (TextView) convertviewRb.findViewById(R.id.tv_active_title);
                    parameter += textViewRb.getText().toString() + ":";
                    ArrayList<RadioButton> listRb = new ArrayList<>();
                    RadioButton rb0 = (RadioButton) convertviewRb.findViewById(R.id.rb_item0);
                    RadioButton rb1 = (RadioButton) convertviewRb.findViewById(R.id.rb_item1);
                    RadioButton rb2 = (RadioButton) convertviewRb.findViewById(R.id.rb_item2);
                    RadioButton rb3 = (RadioButton) convertviewRb.findViewById(R.id.rb_item3);
                    RadioButton rb4 = (RadioButton) convertviewRb.findViewById(R.id.rb_item4);
                    RadioButton rb5 = (RadioButton) convertviewRb.findViewById(R.id.rb_item5);
                    RadioButton rb6 = (RadioButton) convertviewRb.findViewById(R.id.rb_item6);
                    RadioButton rb7 = (RadioButton) convertviewRb.findViewById(R.id.rb_item7);
                    RadioButton rb8 = (RadioButton) convertviewRb.findViewById(R.id.rb_item8);
                    RadioButton rb9 = (RadioButton) convertviewRb.findViewById(R.id.rb_item9);
                    listRb.add(rb0);
                    listRb.add(rb1);
                    listRb.add(rb2);
                    listRb.add(rb3);
                    listRb.add(rb4);
                    listRb.add(rb5);
                    listRb.add(rb6);
                    listRb.add(rb7);
                    listRb.add(rb8);
                    listRb.add(rb9);
                    // Every checked radio button appends its text and a '|'; the layout has ten
                    // buttons.
                    for (int j = 0; j < listRb.size(); j++) {
                        if (listRb.get(j).isChecked()) {
                            parameter += listRb.get(j).getText().toString() + "|";
                        }
                    }
                    break;
                case "checkbox":
                    View convertviewCbx = mListLayout.get(i);
                    TextView textViewCbx = (TextView) convertviewCbx.findViewById(R.id.tv_active_title);
                    parameter += textViewCbx.getText().toString() + ":";
                    ArrayList<CheckBox> listCbx = new ArrayList<>();
                    CheckBox cbx0 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item0);
                    CheckBox cbx1 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item1);
                    CheckBox cbx2 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item2);
                    CheckBox cbx3 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item3);
                    CheckBox cbx4 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item4);
                    CheckBox cbx5 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item5);
                    CheckBox cbx6 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item6);
                    CheckBox cbx7 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item7);
                    CheckBox cbx8 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item8);
                    CheckBox cbx9 = (CheckBox) convertviewCbx.findViewById(R.id.cbx_item9);
                    listCbx.clear();
                    listCbx.add(cbx0);
                    listCbx.add(cbx1);
                    listCbx.add(cbx2);
                    listCbx.add(cbx3);
                    listCbx.add(cbx4);
                    listCbx.add(cbx5);
                    listCbx.add(cbx6);
                    listCbx.add(cbx7);
                    listCbx.add(cbx8);
                    listCbx.add(cbx9);
                    // Checked boxes are joined with '、', and the last character is then replaced
                    // by '|': "Days:" with Sat and Sun checked becomes "Days:Sat、Sun、", then
                    // "Days:Sat、Sun|".
                    for (int j = 0; j < listCbx.size(); j++) {
                        if (listCbx.get(j).isChecked()) {
                            parameter += listCbx.get(j).getText().toString() + "、";
                        }
                    }
                    parameter = parameter.substring(0, parameter.length() - 1);
                    parameter += "|";
                    break;
                // The fee block adds nothing to the returned string; it only records the checked
                // option's name and amount in the fields.
                case "feeOption":
                    View convertviewFee = mListLayout.get(i);
                    ArrayList<RadioButton> listRbFee = new ArrayList<>();
                    ArrayList<TextView> listTvMoney = new ArrayList<>();
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name0));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name1));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name2));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name3));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name4));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name5));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name6));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name7));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name8));
                    listRbFee.add((RadioButton) convertviewFee.findViewById(R.id.rb_name9));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money0));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money1));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money2));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money3));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money4));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money5));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money6));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money7));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money8));
                    listTvMoney.add((TextView) convertviewFee.findViewById(R.id.tv_money9));
                    for (int j = 0; j < listRbFee.size(); j++) {
                        if (listRbFee.get(j).isChecked()) {
                            mCostsName = listRbFee.get(j).getText().toString();
                            // The amount label reads like "50￥", so the part before ￥ gives "50";
                            // if several options were checked, the last one wins, and with none
                            // checked the earlier values stay.
                            mCostsMoney = listTvMoney.get(j).getText().toString().split("\\￥")[0];
                        }
                    }
                    break;
            }
        }

        // Drops the trailing '|'; an empty form gives an empty string.
        return parameter.length() == 0 ? "" : parameter.substring(0, parameter.length() - 1);

    }

    @Override
    public void onPageScrollStateChanged( int arg0 ) {
    }

    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 ) {
    }

    /**
     * Maps the huge pager position back onto an image: position 403 with 4 images highlights dot
     * 3.
     */
    @Override
    public void onPageSelected( int arg0 ) {
        setImageBackground(arg0 % mView.length);
    }

    // 小点的背景图片切换
    private void setImageBackground( int selectItems ) {
        // Highlights the dot at selectItems and clears all the others.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) { // 比对小点的位置，如果位置相同为白色
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else { // 不相同为灰色
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    /**
     * Resets the on-demand player's state, then applies the same NewMainActivity checks as the
     * back button before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        mVideoView.setState(5);

        String fromsplash = getIntent().getStringExtra("fromsplash");
        Log.d("跳转", "--->" + fromsplash);
        if (fromsplash != null && !fromsplash.equals("")) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(ContentAuditActivity.this, NewMainActivity.class));
        }

        super.onBackPressed();
    }

    /**
     * Fetches the article and drives the rest of the setup from its callback: type 3 is forwarded
     * to ShopGoodsWebActivity and this activity finishes; every other type gets its player fields,
     * initActivity, initDatasFromNet, the description HTML, tags, header, address and stream or
     * replay setup, in that order.
     */
    private void connect() {

        PostFormBuilder url = OkHttpUtils.post()
                .addParams("OP", "GetArticlInfo")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("ID", mArticel_ID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG);
        url.url(Constants.LIVEZX).build().execute(new ArticleInfoCallBack() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ZXInfo response) {
                if (response != null) {
                    try {
                        zxinfo = response;
                        ZXInfo.Data tempBean = zxinfo.getData().get(0);
                        mStrTitle = tempBean.getTitle();

                        member = tempBean.getMember_ID();
                        // Stored as a string because the type checks in the other methods compare
                        // strings.
                        int_type = tempBean.getInt_type() + "";
                        if (int_type.equals("3")) {
                            startActivity(new Intent(ContentAuditActivity.this,ShopGoodsWebActivity.class)
                                    .putExtra("WEB_TITLE", "")
                                    .putExtra("AD_ARTICLE_ID", "" + tempBean.getID())
                                    .putExtra("GOODS_SHOP_URL", "" + tempBean.getUrl()));
                            // Fade transition to the forwarded page; the stream is stopped before
                            // finishing, as on every exit path.
                            overridePendingTransition(R.anim.fade, R.anim.hold);
                            mVideoTv.stopPlayback();
                            finish();
                        } else {
                            vodUrl = tempBean.getVodUrl();
                            // The first entry of the '|' separated PicUrl is the video thumbnail:
                            // "a.jpg|b.jpg" gives "a.jpg".
                            mVideoPicUrl = tempBean.getPicUrl().split("\\|")[0];
                            mVideoTitle = tempBean.getTitle();
                            try {
                                // Has its own try, so a parsing failure in the event or atlas
                                // setup still lets initDatasFromNet run.
                                initActivity(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            initDatasFromNet();
                            // Loads the description after getNewContent has resized its images and
                            // turned phone numbers and URLs into links, with about:blank as base
                            // URL.
                            webView.loadDataWithBaseURL("about:blank", getNewContent(zxinfo.getData().get(0).getDescription()), "text/html", "utf-8", null);
                            Log.d("网页", "" + zxinfo.getData().get(0).getDescription() );
                            if (int_type.equals("7")) {   //图集
                                webView.loadDataWithBaseURL("about:blank", getNewContent(zxinfo.getData().get(0).getDescription()), "text/html", "utf-8", null);
                            }
                            // Labels are comma separated; each becomes a tag that opens a search
                            // for its own text, and the index is copied into finalI so that the
                            // listener can use it.
                            if (zxinfo.getData().get(0).getLable() != null && !zxinfo.getData().get(0).getLable().equals("")) {   //标签通过flowLayout实现
                                final String[] lab = zxinfo.getData().get(0).getLable().split(",");
                                for (int i = 0; i < lab.length; i++) {
                                    TextView tv = new TextView(ContentAuditActivity.this);
                                    tv.setText(lab[i]);
                                    tv.setTextColor(getResources().getColor(R.color.gray));
                                    tv.setBackgroundResource(R.drawable.btn_shape_bq);
                                    final int finalI = i;
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(ContentAuditActivity.this, MySearchResultActivity.class).putExtra("keyword", "" + lab[finalI]));
                                        }
                                    });
                                    tv.setPadding(30, 10, 30, 10);
                                    flowLayout.addView(tv);
                                }

                            }
                            // Every '-' in PubDate becomes '/' before TimeFormatUtils formats it.
                            tv_time.setText(TimeFormatUtils.getDate(getApplicationContext(), tempBean.getPubDate().replace("-", "/")));
                            Glide.with(getApplicationContext()).load(tempBean.getHeadimgurl()).error(R.drawable.default_head_icon).into(ri_img);
                            String name = zxinfo.getData().get(0).getName();
                            String headUrl = zxinfo.getData().get(0).getHeadimgurl();
                            mTvPublisherName.setText(name);
                            Glide.with(getApplicationContext()).load(headUrl).error(R.drawable.default_head_icon).into(ri_img1);
                            tv_user.setText(zxinfo.getData().get(0).getName());
                            mTvTitle.setText(mStrTitle);
                            if (zxinfo.getData().get(0).getIsPraise() == 1) {
                                Drawable drawable = getResources().getDrawable(R.drawable.lx_dzz);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            if (zxinfo.getData().get(0).getIsAttention() == 1) {
                                Drawable drawable = getResources().getDrawable(R.drawable.lx_s11c);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            Log.d("网页", "" + zxinfo.getData().get(0).getDescription());
                            // Called only for its logging; the value it returns is not kept.
                            getContent(zxinfo.getData().get(0).getDescription());
                            mAddressInfo = tempBean.getAddress();
                            mAddressX = tempBean.getAddress_X() + "";
                            mAddressY = tempBean.getAddress_Y() + "";
                            // The address row appears only when the address is non-empty; tapping
                            // it opens navigation with the coordinates as strings.
                            if (mAddressInfo != null && mAddressInfo.length() > 0) {
                                mTvAddressInfo.setText(mAddressInfo);
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                            } else {
                                mLinearAddressInfo.setVisibility(View.GONE);
                            }

                            // Type 9 is a stream with an advertisement: the advertisement is
                            // fetched, the stream path is taken from OtherParameter, the player
                            // tag marks stream mode for onResume, and the screen is kept on.
                            if (zxinfo.getData().get(0).getInt_type() == 9) {
                                getGuangGao();
                                rlVideoTv.setVisibility(View.VISIBLE);
                                mStrTvPath = "" + zxinfo.getData().get(0).getOtherParameter().split("\\|")[0];
                                mVideoTv.setTag(true);
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            } else {
                                rlVideoTv.setVisibility(View.GONE);
                            }

                            // Type 10 always loads the replay list from page 1; a live article
                            // also shows the stream with its advertisement, while a recorded one
                            // plays in the on-demand player.
                            if (zxinfo.getData().get(0).getInt_type() == 10) {//热播精彩
                                if (zxinfo.getData().get(0).getIsLive().equals("1")) {//直播
                                    flagIsLive = true;
                                    getGuangGao();
                                    mVideoTv.setDisplayAspectRatio(2);
                                    rlVideoTv.setVisibility(View.VISIBLE);
                                    mStrTvPath = zxinfo.getData().get(0).getVodUrl().split("\\|")[0];
                                    mVideoTv.setTag(true);
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                    mIntPage = 1;
                                    mTvLoading.setVisibility(View.GONE);
                                    getDataFromNet();
                                } else {
                                    mTvLoading.setVisibility(View.GONE);
                                    mIntPage = 1;
                                    getDataFromNet();

                                    if (!int_type.equals("2")) {
                                        rlVideoTv.setVisibility(View.GONE);
                                        rlVideoView.setVisibility(View.VISIBLE);
                                        String vod = "";
                                        // 此处是进行筛选 ---> 播放的URL
                                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                                vod = vodUrl.split("\\|")[i];
                                            }
                                        }

                                        mVideoView.setUp(vod, mVideoTitle);
                                        mVideoView.setFromReview();
                                        mVideoView.ivStart.callOnClick();
                                        Glide.with(ContentAuditActivity.this).load(mVideoPicUrl).centerCrop().into(mVideoView.ivThumb);
                                    }
                                }

                            }
                            mTvTvTitle.setText("" + zxinfo.getData().get(0).getTitle());

                        }

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response only shows a "no information" toast and leaves the screen
                    // empty.
                    ToastUtils.showToast(ContentAuditActivity.this, getString(R.string.no_zx_info));
                }
            }
        });

    }

    /**
     * Loads the stream advertisement and starts its countdown at once; on a network error the
     * stream path is only set, without starting playback.
     */
    private void getGuangGao() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetTvAdv");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("ClearCache", "1");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    GuangGaoBean gaoBean = new Gson().fromJson(response, GuangGaoBean.class);
                    if (gaoBean == null) {
                        return;
                    }
                    // Keeps PicUrl up to its first '&' and appends a fixed size: "img?id=1&w=2"
                    // becomes "img?id=1&width=800&height=450".
                    mStrGGUrl = gaoBean.getData().get(0).getPicUrl().split("\\&")[0] + "&width=800&height=450";
                    Glide.with(getApplicationContext()).load(mStrGGUrl).centerCrop().into(mImgGuangGao);
                    mStrGuangGao = gaoBean.getData().get(0).getUrl_app().split("\\|")[0];
                    // OtherParameter holds the countdown length in seconds, and sending GUANGGAO
                    // right away shows that number immediately.
                    mTimeGuangGao = Integer.valueOf(gaoBean.getData().get(0).getOtherParameter());
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(GUANGGAO);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mVideoTv.setVideoPath(mStrTvPath);
            }
        }, this);
    }

    //修改html图片尺寸
    protected String getNewContent( String htmltext ) {

        // Parses the HTML with jsoup, turns phone numbers and URLs into links in the text nodes
        // directly under body and directly under each of its children (deeper nodes are left
        // alone), and stretches every image to full width with automatic height.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Element myElement = doc.body();

        // 获取直属子节点
        Elements elementChilds = myElement.children();

        // 遍历直属子节点
        for (Element elementChild : elementChilds) {
            List<TextNode> textNodeListChilds = elementChild.textNodes();
            // 遍历Html直接属子节点文本节点
            for (TextNode textNodeChild : textNodeListChilds) {
                linkifyTextNode(textNodeChild);
            }
        }
        List<TextNode> textNodeList = myElement.textNodes();
        // 遍历Html正文直接节点
        for (TextNode textNode : textNodeList) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            linkifyTextNode(textNode);
        }

        // 遍历图片的属性，改变大小
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    // 将文本节点中的电话号码和网址替换为链接节点，其余文字按文本保留
    private void linkifyTextNode( TextNode textNode ) {
        // Escapes &, < and > in the node's text, wraps phone numbers and then URLs in anchors,
        // inserts the result before the node as HTML and removes the node. The escaping comes
        // first so that only the added anchors become markup: "Call 12345678901 <now>" ends up as
        // a tel: link followed by the literal text "<now>".
        String text = textNode.getWholeText();
        textNode.text(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        containsPhoneText(textNode);
        containsUrlText(textNode);
        textNode.before(textNode.getWholeText());
        textNode.remove();
    }

    /**
     * True when the string contains at least one digit: "a1" gives true, "" gives false.
     */
    public boolean HasDigit( String content ) {
        boolean flag = false;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the first run of digits, or an empty string when there is none: "ab12cd345" gives
     * "12".
     */
    public String getNumbers( String content ) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * The whole string has to be one of four forms: three digits, a dash and eight digits; four
     * digits, a dash and seven digits; eleven digits; or seven digits. "1234567" matches,
     * "12345678" does not.
     */
    private boolean checkPhoneText( String text ) {
        Pattern pattern = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Wraps each URL match in an anchor whose href starts with "url:", which
     * shouldOverrideUrlLoading recognises. Because the pattern ends in $, a match has to reach the
     * end of the node's text, and each replacement swaps every occurrence of the matched text.
     */
    private void containsUrlText( TextNode textNode ) {
        String text = textNode.getWholeText();
        String strUrl = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*$";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher matcherUrl = pattern.matcher(text);
        while (matcherUrl.find()) {
            textNode.text(textNode.getWholeText().replace(matcherUrl.group(), "<a href=\"url:"+ matcherUrl.group() + "\">" + matcherUrl.group() + "</a>"));
        }
    }
    /**
     * Wraps every phone-number match in a tel: anchor, with $0 standing for the whole match; at
     * each position the dashed forms are tried before the plain digit runs, so "13800000000"
     * becomes a single eleven-digit link.
     */
    private void containsPhoneText( TextNode textNode ) {
        String text = textNode.getWholeText();
        String strUrl = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}"; // 带区号的固定电话、11位手机号、7位号码
        Pattern pattern = Pattern.compile(strUrl);
        Matcher m = pattern.matcher(text);
        textNode.text(m.replaceAll("<a href=\"tel:$0\">$0</a>"));
    }
    /**
     * Logs the src value found in the image tags and returns the document's HTML; with no images,
     * the split index fails inside the try and an empty string is returned.
     */
    private String getContent( String htmltext ) {
        String s = "";
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            String s1 = "";
            for (Element element : elements) {
                s1 = element.getElementsByAttribute("src").toString();
            }
           Log.d("VACK", s1.split("src=\"")[1].split("\" title")[0]);
            s = doc.toString();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Only request code 1 is handled: a denied or empty result shows a toast, stops the stream and
     * finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    mVideoTv.stopPlayback();
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds 40 px below every replay row.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 40);
        }

    }

    /**
     * Lists the atlas images vertically with their captions; atlas is set in initActivity before
     * this adapter is attached.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAtlas;
            TextView tvAtlas;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivAtlas = (ImageView) itemView.findViewById(R.id.atlas_image);
                tvAtlas = (TextView) itemView.findViewById(R.id.atlas_des);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            // 创建ViewHolder填充布局 item_image_des
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_image_des, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder( MyViewHolder holder, final int position ) {  // 填充数据
            Log.d("位置", "" + position);
            Glide.with(getApplicationContext()).load(atlas[position]).into(holder.ivAtlas);
            // Captions may be fewer than images: with 3 images and 2 captions, the third row's
            // caption is not set.
            if (atlasText.length > position) {
                holder.tvAtlas.setText(atlasText[position]);
            }
            // Tapping an image opens the pager at this position over the full atlas list.
            holder.ivAtlas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < atlas.length; i++) {
                        list.add(atlas[i]);
                    }
                    Intent intent = new Intent(ContentAuditActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", list);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return atlas.length == 0 ? 0 : atlas.length;
        }
    }

    /**
     * Endless carousel adapter: it reports Integer.MAX_VALUE pages and maps every page onto mView
     * with position modulo the image count.
     */
    public class MyvpAdapter extends PagerAdapter {
        //自定义的pageradapter
        @Override
        public int getCount() {//返回多少个条目
            // A practically endless count, which together with the far start position in showCP
            // lets the user swipe in both directions.
            return Integer.MAX_VALUE;
        }
        @Override
        public boolean isViewFromObject( View arg0, Object arg1 ) {
            return arg0 == arg1; //判断当前的view是否是咱们初始化的view
        }
        @Override
        public void destroyItem( View container, int position, Object object ) {//销毁掉不需要的view
            ((ViewPager) container).removeView(mView[position%mView.length]);
        }
        /**
         * Adds the shared view for this position at index 0 and returns it as the page key, which
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem( View container, int position ) {//初始化条目
            ((ViewPager) container).addView(mView[position%mView.length], 0);
            return mView[position%mView.length];
        }
    }

    /**
     * Looks up the vote views, starts with an empty list and adapter, hides the voter row and
     * fetches the vote details; toVote calls it again after a successful vote to rebuild the
     * block.
     */
    private void initVote() {
        mLinearVoteParent = findViewById(R.id.linear_vote_parent);
        mTvVoteTitle = (TextView) findViewById(R.id.tv_vote_title);
        mGridVote = (NoScrollGridView) findViewById(R.id.grid_vote_list);
        mTvVoteDeadline = (TextView) findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm = (TextView) findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote = (TextView) findViewById(R.id.tv_total_vote);
        mListVote = new ArrayList<>();
        mAdapterVote = new VoteAdapter(this, mListVote);
        mGridVote.setAdapter(mAdapterVote);

        mLineaarVoteNum = findViewById(R.id.ll_vote_num);
        mListviewVote = (HorizontalListView) findViewById(R.id.listview_vote_list);
        mListviewVote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ContentAuditActivity.this, VotePeopleActivity.class)
                        .putExtra("articleId",mArticel_ID));
            }
        });
        // 设置已投票人信息
        mLineaarVoteNum.setVisibility(View.GONE);
        getVoteDetails();
    }

    /**
     * Loads the vote's title, deadline, real-name flag and the user's voting state, then loads
     * selectable items when the user has not voted and the results otherwise; the block only
     * becomes visible on errorCode "200".
     */
    private void getVoteDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlVoteInfo");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", mArticel_ID);
        params.put("Member_ID", mUserId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.e(TAG, response);
                    VoteDetailBean bean = new Gson().fromJson(response, VoteDetailBean.class);
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        mLinearVoteParent.setVisibility(View.VISIBLE);//显示投票布局
                        mIsVote = bean.getData().get(0).getIsVote();
                        mTvVoteTitle.setText(bean.getData().get(0).getTitle());
                        mTvVoteDeadline.setText(getResources().getText(R.string.toupiaojiangyu) + bean.getData().get(0).getPubDate_AD_last() + getResources().getText(R.string.end));
                        isRealName = bean.getData().get(0).getVote_bit_Registered().equals("true");
                        if (mIsVote == 0) {//未投票
                            mVoteType = bean.getData().get(0).getVote_type();
                            getVoteItems();
                        } else {
                            getVoteResult();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Results mode: the confirm button loses its listener and shows the voted label in gray, and
     * voter avatars are loaded only for a real-name vote.
     */
    private void getVoteResult() {
        if (isRealName) {
            // 已投票
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();
        }
        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(getResources().getDrawable(R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(getResources().getColor(R.color.gray));
        mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteResult");
        params.put("Articel_ID", mArticel_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);
                try {
                    VoteResultBean resultBean = new Gson().fromJson(response, VoteResultBean.class);
                    if (resultBean == null) {
                        return;
                    }
                    mListVote.clear();
                    mListVote.addAll(resultBean.getData());
                    mAdapterVote.notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the avatars of everyone who voted; the count text is the array length, so 3 entries
     * show "3" followed by the voted-people string.
     */
    private void getVotePeople() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteMembers");
        params.put("Articel_ID", "" + mArticel_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        mTvTotalVote.setText(array.length() + getString(R.string.people_have_voted));
                        mListVotePeople = new ArrayList<>();
                        mAdapterVotePeople = new DzAdapter(getApplicationContext(), mListVotePeople, R.layout.listview_item_dz);
                        for (int i = 0; i < array.length(); i++) {
                            object = array.getJSONObject(i);
                            mListVotePeople.add(object.getString("headimgurl"));
                        }
                        mListviewVote.setAdapter(mAdapterVotePeople);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the list contents with the selectable vote items; toVote casts the entries to
     * VoteItemBean.Data.
     */
    private void getVoteItems() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteItems");
        params.put("Articel_ID", mArticel_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.e(TAG, response);
                    VoteItemBean itemBean = new Gson().fromJson(response, VoteItemBean.class);
                    if (itemBean == null) {
                        return;
                    }
                    mListVote.clear();
                    mListVote.addAll(itemBean.getData());
                    mAdapterVote.notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the event block, sets up the sign-up avatar list and the atlas; type 5 also fetches
     * its sign-ups and builds the dynamic form from OtherParameter and the costs.
     */
    private void initActivity( ZXInfo response ) {
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = (LinearLayout) findViewById(R.id.linear_rb_tx_cbx);
        mListviewBmList = (HorizontalListView) findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = (TextView) findViewById(R.id.tv_bm_total_num);
        mListBmPeople = new ArrayList<>();
        mAdapterBmPeople = new DzAdapter(this, mListBmPeople, R.layout.listview_item_dz);
        mListviewBmList.setAdapter(mAdapterBmPeople);
        if (int_type.equals("5")){
            getBmPeopleList();
        }
        getArticlInfo = response;
        tvActivityStart.setText(response.getData().get(0).getPubDate_AD_begin());
        tvActivityEnd.setText(response.getData().get(0).getPubDate_AD_last());
        tvActivityAddress.setText(response.getData().get(0).getAddress());
        tvActivityOver.setText(response.getData().get(0).getPubDate_AD_last());
        // Type 7 fills the atlas list; nested scrolling is turned off so that the list scrolls
        // with the page.
        if (response.getData().get(0).getInt_type() == 7) {//图集
            rvImageDes.setNestedScrollingEnabled(false);
            atlas = response.getData().get(0).getPicArr().split("\\|");
            atlasText = response.getData().get(0).getPicArr_Text().split("\\|");
            Log.d("描述imag:",""+ atlas[0]);
            Log.d("描述imag:",""+ atlas.length);
            Log.d("描述imag:",""+ atlasText.length);
            rvImageDes.setAdapter(new MyRecyclerAdapter());
            atlasTitle.setText(response.getData().get(0).getTitle());
        }
        if (int_type.equals("5")) {
            //活动
            linearActivity.setVisibility(View.VISIBLE);
            getArticlInfo = response;
            ZXInfo.Data tempBean = response.getData().get(0);
            tvActivityStart.setText(response.getData().get(0).getPubDate_AD_begin());
            tvActivityEnd.setText(response.getData().get(0).getPubDate_AD_last());
            tvActivityAddress.setText(response.getData().get(0).getAddress());
            tvActivityOver.setText(response.getData().get(0).getPubDate_AD_last());
            // All spaces are removed before splitting, including those inside labels:
            // "text:Name|radio:Size>S、M" gives the two entries "text:Name" and "radio:Size>S、M".
            String[] strEveryItem = tempBean.getOtherParameter().replace(" ", "").split("\\|");//解析获取字段
            for (int i = 0; i < strEveryItem.length; i++) {
                mListActive.add(strEveryItem[i]);
            }
            mCosts = getArticlInfo.getData().get(0).getCosts();
            initDynamicLayout();//动态加载布局
        }
    }




    /**
     * Loads the event's sign-ups, shows their avatars, and sets the count text from the list size.
     */
    private void getBmPeopleList() {
        OkHttpUtils.post().addParams("OP", "GetApplyResult").addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX).build().execute(new SignUpCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(SignUpBean response) {
                super.onResponse(response);
                try {
                    Log.d("活动结果", "" + response.getData().size());
                    if (response.getErrorCode().equals("200")) {
                        mListBmPeople.clear();
                        for (int i = 0 ; i < response.getData().size() ; i++){
                            mListBmPeople.add("" + response.getData().get(i).getHeadimgurl());
                        }
                        mAdapterBmPeople.notifyDataSetChanged();
                        mTvBmTotalNum.setVisibility(View.VISIBLE);
                        mTvBmTotalNum.setText(mListBmPeople.size() + getString(R.string.people_have_bm));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns each entry of mListActive into a form view, then adds the fee block when mCosts is
     * non-empty; each view is added to the container, mListLayout and mListType.
     */
    private void initDynamicLayout() {
        try {
            for (int i = 0; i < mListActive.size(); i++) {
                List<RadioButton> mListRb = new ArrayList<>();
                List<CheckBox> mListCbx = new ArrayList<>();
                String strItem = mListActive.get(i);

                if (strItem.length() > 0) {
                    // The type is the text before the first ':', and strItem becomes the part
                    // between the first and second ':'; an entry with no ':' throws, and the outer
                    // catch then skips every later field and the fee block.
                    String type = strItem.split("\\:")[0].trim();
                    strItem = strItem.split("\\:")[1];
                    switch (type) {
                        case "text":
                            View convertViewTx = LayoutInflater.from(ContentAuditActivity.this).inflate(R.layout.grid_item_active_text, null);
                            EditText etActive = (EditText) convertViewTx.findViewById(R.id.et_active);
                            TextView tvTxTitle = (TextView) convertViewTx.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            tvTxTitle.setText(strItem.split("\\:")[0]);
                            mListType.add("text");
                            mListLayout.add(convertViewTx);
                            mLinerTxRbCbx.addView(convertViewTx);
                            break;
                        case "radio":
                            View convertViewRb = LayoutInflater.from(ContentAuditActivity.this).inflate(R.layout.grid_item_active_radio, null);
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item0));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item1));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item2));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item3));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item4));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item5));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item6));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item7));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item8));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item9));
                            TextView tvRbTitle = (TextView) convertViewRb.findViewById(R.id.tv_active_title);
                            RadioGroup rgActiveOption = (RadioGroup) convertViewRb.findViewById(R.id.rg_active_option);
                            // Options follow '>' and are separated by '、': "Size>S、M、L" gives the
                            // title "Size" and fills rb_item0 to rb_item2. The layout has ten
                            // buttons, so an eleventh option throws into the outer catch.
                            String rbTitle = strItem.split("\\>")[0];
                            String[] rbOptions = strItem.split("\\>")[1].split("\\、");
                            tvRbTitle.setText(rbTitle);
                            rgActiveOption.setVisibility(View.VISIBLE);
                            for (int j = 0; j < rbOptions.length; j++) {
                                mListRb.get(j).setVisibility(View.VISIBLE);
                                mListRb.get(j).setText(rbOptions[j]);
                            }
                            mLinerTxRbCbx.addView(convertViewRb);
                            mListType.add("radio");
                            mListLayout.add(convertViewRb);
                            break;
                        case "checkbox":
                            View convertViewCbx = LayoutInflater.from(ContentAuditActivity.this).inflate(R.layout.grid_item_active_checkbox, null);
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item0));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item1));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item2));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item3));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item4));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item5));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item6));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item7));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById( R.id.cbx_item8));
                            mListCbx.add((CheckBox)convertViewCbx.findViewById(R.id.cbx_item9));
                            TextView tvCbxTitle = (TextView) convertViewCbx.findViewById(R.id.tv_active_title);
                            LinearLayout linearActiveCbx = (LinearLayout) convertViewCbx.findViewById(R.id.linear_active_cbx);
                            // Same format as radio: the title before '>' and up to ten options
                            // separated by '、'.
                            String cbxTitle = strItem.split("\\>")[0];
                            String[] cbxOptions = strItem.split("\\>")[1].split("\\、");
                            tvCbxTitle.setText(cbxTitle);
                            linearActiveCbx.setVisibility(View.VISIBLE);
                            for (int j = 0; j < cbxOptions.length; j++) {
                                mListCbx.get(j).setVisibility(View.VISIBLE);
                                mListCbx.get(j).setText(cbxOptions[j]);
                            }
                            mListType.add("checkbox");
                            mListLayout.add(convertViewCbx);
                            mLinerTxRbCbx.addView(convertViewCbx);
                            break;

                    }
                }

            }
            if (mCosts.length() > 0) {
                List<RadioButton> listRbFee = new ArrayList<>();
                List<TextView> listTvMoneyFee = new ArrayList<>();
                List<TextView> listTvLimitFee = new ArrayList<>();
                View convertViewFee = LayoutInflater.from(ContentAuditActivity.this).inflate(R.layout.grid_item_active_fee, null);
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name0));
                listRbFee.add((RadioButton)convertViewFee. findViewById(R.id.rb_name1));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name2));
                listRbFee.add((RadioButton)convertViewFee. findViewById(R.id.rb_name3));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name4));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name5));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name6));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name7));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name8));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name9));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money0));
                listTvMoneyFee.add((TextView)convertViewFee. findViewById(R.id.tv_money1));
                listTvMoneyFee.add((TextView)convertViewFee. findViewById(R.id.tv_money2));
                listTvMoneyFee.add((TextView)convertViewFee. findViewById(R.id.tv_money3));
                listTvMoneyFee.add((TextView)convertViewFee. findViewById(R.id.tv_money4));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money5));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money6));
                listTvMoneyFee.add((TextView)convertViewFee. findViewById(R.id.tv_money7));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money8));
                listTvMoneyFee.add((TextView)convertViewFee. findViewById(R.id.tv_money9));
                listTvLimitFee.add((TextView)convertViewFee. findViewById(R.id.tv_limit0));
                listTvLimitFee.add((TextView)convertViewFee. findViewById(R.id.tv_limit1));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit2));
                listTvLimitFee.add((TextView)convertViewFee. findViewById(R.id.tv_limit3));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit4));
                listTvLimitFee.add((TextView)convertViewFee. findViewById(R.id.tv_limit5));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit6));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit7));
                listTvLimitFee.add((TextView)convertViewFee. findViewById(R.id.tv_limit8));
                listTvLimitFee.add((TextView)convertViewFee. findViewById(R.id.tv_limit9));
                // Each fee entry reads "name:money、limit": "Adult:50、0" shows "50￥" with the
                // no-limit text, and "Child:20、30" shows "20￥" with the limit hint around "30";
                // more than ten entries throw into the outer catch.
                String[] feeOptions = mCosts.split("\\|");
                for (int i = 0; i < feeOptions.length; i++) {
                    String temp = feeOptions[i];
                    String name = temp.split("\\:")[0];
                    String money = temp.substring(temp.indexOf(":") + 1, temp.indexOf("、"));
                    String limit = temp.split("\\、")[1];
                    listRbFee.get(i).setText(name);
                    listRbFee.get(i).setVisibility(View.VISIBLE);
                    listTvMoneyFee.get(i).setText(money + "￥");
                    listTvMoneyFee.get(i).setVisibility(View.VISIBLE);
                    if (limit.equals("0")) {
                        listTvLimitFee.get(i).setText(R.string.number_no_limit);
                    } else {
                        listTvLimitFee.get(i).setText(getString(R.string.number_limit_hint_0) + limit + getString(R.string.number_limit_hint_1));
                    }
                    listTvLimitFee.get(i).setVisibility(View.VISIBLE);
                }
                // The click handler keeps a single choice across all ten buttons itself by
                // unchecking them all and then checking the one clicked.
                for (int i = 0; i < listRbFee.size(); i++) {
                    final int finalI = i;
                    listRbFee.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < listRbFee.size(); j++) {
                                listRbFee.get(j).setChecked(false);
                            }
                            listRbFee.get(finalI).setChecked(true);
                        }
                    });
                }
                // Added after all dynamic fields, so when present "feeOption" is the last entry of
                // mListType.
                mListType.add("feeOption");
                mListLayout.add(convertViewFee);
                mLinerTxRbCbx.addView(convertViewFee);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the checked items as '|' joined IDs and names; choosing items 4 and 7 sends "4|7".
     * With nothing checked nothing is sent, and choosing more than mVoteType items only shows a
     * hint.
     */
    private void toVote() {
        String articleVoteId = "";
        String voteName = "";
        for (int i = 0; i < mListVote.size(); i++) {
            // The cast relies on mListVote holding vote items; in results mode getVoteResult
            // removes the confirm listener, so this is not reached from that button.
            VoteItemBean.Data bean = (VoteItemBean.Data) mListVote.get(i);
            if (bean.isSelect()) {
                articleVoteId += bean.getID() + "|";
                voteName += bean.getVoteName() + "|";
            }
        }
        if (articleVoteId.length() == 0) {
            return;
        }
        articleVoteId = articleVoteId.substring(0, articleVoteId.length() - 1);
        voteName = voteName.substring(0, voteName.length() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Vote");
        params.put("Article_ID", mArticel_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("Article_vote_ID", articleVoteId);
        params.put("VoteName", voteName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        int length = voteName.split("\\|").length;
        Log.e(TAG,"length" + length);
        if (length > mVoteType ){
            ToastUtils.showToast(this,getString(R.string.choose_hint) + mVoteType + getString(R.string.choose_hint_1));
        } else {
            OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
                @Override
                public void onError( Request request, Exception e ) {
                    Log.e(TAG, "" + e.toString());
                }

                @Override
                public void onResponse( String response ) {
                    Log.e(TAG, response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // On success the list is cleared and initVote reloads the block, which
                        // then follows the server's new voting state.
                        if (object.getString("errorCode").equals("200")) {
                            mListVote.clear();
                            mAdapterVote.notifyDataSetChanged();
                            initVote();
                        } else {
                            ToastUtils.showToast(ContentAuditActivity.this, object.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Only in stream mode: an unfinished advertisement shows the overlay again and restarts the
     * ticks from the stored count, and a finished one restarts the stream from its path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoTv.getTag() != null&&(boolean)mVideoTv.getTag()) {
            if (mTimeGuangGao > 0) {
                mReGuangGao.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(GUANGGAO);
            } else {
                mVideoTv.setVideoPath(mStrTvPath);
                mVideoTv.start();
            }
        }

    }

    /**
     * Pauses the stream, and while the advertisement is still counting, removes the pending tick;
     * the counter keeps its value, so onResume continues from the same second.
     */
    @Override
    protected void onPause() {
        mVideoTv.pause();
        if (mTimeGuangGao > 0) {
            mHandler.removeMessages(GUANGGAO);
        }
        super.onPause();
    }

    /**
     * Loads up to 50 replay items for page mIntPage, clearing the list first; a page with fewer
     * than 50 items ends load-more, and a network error ends it as well.
     */
    private void getDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticleLvbList");
        params.put("Member_ID", "" + member);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("CurrentIndex", "" + mIntPage);
        params.put("Article_ID", "" + mArticel_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("PageSize", "50");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess( String response ) {
                Log.e("tag", "" + response);
                try {
                    mListMessages.clear();
                    ReviewBackBean tempBean = new Gson().fromJson(response, ReviewBackBean.class);
                    if (tempBean == null) {
                        return;
                    }
                    mListMessages.addAll(tempBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    if (tempBean.getData().size() < 50) {
                        mAdapterMessages.loadMoreComplete();
                        mAdapterMessages.loadMoreEnd(false);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError( String err ) {
                Log.e("tag", "" + err);
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
            }
        }, this);
    }


}
