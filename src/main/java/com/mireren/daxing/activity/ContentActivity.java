package com.mireren.daxing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.adapter.DzAdapter;
import com.mireren.daxing.adapter.VoteAdapter;
import com.mireren.daxing.db.DBSManager;
import com.mireren.daxing.moudel.CommentsForContent;
import com.mireren.daxing.moudel.HaveAccountBean;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.MySignUpActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.HorizontalListView;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.WebViewProgressBar;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.activity.brvah.FabulousListActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.fbactivity.SignUpBean;
import com.mireren.daxing.activity.fbactivity.SignUpCallBack;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.video.FullScreenVideoActivity;
import com.mireren.daxing.callback.ArticleInfoCallBack;
import com.mireren.daxing.callback.FabulousListCallBack;
import com.mireren.daxing.callback.PlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.FabulousListJson;
import com.mireren.daxing.moudel.GuangGaoBean;
import com.mireren.daxing.moudel.PLDate;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.VoteDetailBean;
import com.mireren.daxing.moudel.VoteItemBean;
import com.mireren.daxing.moudel.VoteResultBean;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.activity.MySearchResultActivity;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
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
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;
import java.io.IOException;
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
 * Views registered with setOnClickListener(this) are routed to onClick by view id; the ViewPager
 * built in showCP reports page changes here to move its dot indicator; MyScrollview calls
 * onScrolledToBottom, which loads the next comment page.
 */
public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    /**
     * Log tag used by the comment-delete request in MyAdapter.
     */
    private static final String TAG = "ContentActivity";
    // 支付相关
    private static final int SDK_PAY_FLAG = 1002;

    /**
     * Message code on mHandler that reruns connectCom; connectCom posts it again 120 s after each
     * successful first-page load, so the first comment page is polled while it is shown.
     */
    private static final int COMMENT = 1003;
    /**
     * Message code posted by connectCom one second after a reload that cont requested; mHandler
     * then scrolls to 300 px above the comment list.
     */
    private static final int REFRESH_SUCCESS = 47362;
    /**
     * Message code on mHandler that advances mPlPage and loads that comment page through
     * connectCom.
     */
    private static final int LOAD_MORE = 0x29b;
    private static final int CALL_PHONE = 2;

    /** The shop number that a call waits on while the CALL_PHONE permission is asked for. */
    private String callTel;

    /**
     * Article id from the intent extra "id"; sent as Articel_ID, Article_ID or ID in nearly every
     * request and passed to the screens opened from here.
     */
    protected String mArticel_ID;
    /**
     * Intent extra "review_id"; when non-empty, connect adds it as Live_ID and the article
     * response switches the page to replay playback in the JCVideoPlayer.
     */
    private String mReviewId;
    /**
     * The parsed article response; nearly every reader uses only its first data entry,
     * getData().get(0).
     */
    private ZXInfo zxinfo;
    /**
     * The article's publisher Member_ID, set from the article response; sent as Articel_Member_ID
     * with new comments and passed on to the comment and replay screens.
     */
    private String member;
    protected WebView webView;
    private Button btn_gz;
    private Dialog mDialogRelease;
    /**
     * Article type as a string, set from Int_type in the article response; branches here use "2"
     * for plain video, "3" for a goods link that is forwarded to ShopGoodsWebActivity, "5" for
     * sign-up, "6" for voting, "7" for an image atlas and "8" for recruit info.
     */
    private String int_type;
    /**
     * Created in initDatas.
     */
    private DBSManager dbsManager;
    /**
     * Sign-up name and phone inputs, read by toSignUp; initViews and initActivity both assign them
     * from the same ids.
     */
    private EditText etActivityName, etActivityPhoneNum;
    private TextView tvActivityAddress, tvActivityConfirm, tvActivityOver, tvActivityStart, tvActivityEnd;
    /**
     * Payment-choice popup built by choosePayType; its three buttons and its background click all
     * dismiss it.
     */
    private PopupWindow mPopPayType;
    private LinearLayout linearActivity;

    /**
     * Message code on mHandler whose msg.obj bitmap becomes the background of relative_parent.
     */
    private static final int SUCCESS = 3737;
    private static final int FAIL = 34678;
    /**
     * Count of bitmaps stored so far by handler; compared with array.length to decide when to open
     * the pager dialog.
     */
    private int n = 0;
    /**
     * Slots for the bitmaps that downCP downloads; sized to array.length by downCP and read by
     * showCP when it builds the pager pages.
     */
    private Bitmap[] bitmaps;
    /**
     * Image URLs that the page script passed to openImage, split on "|"; the pager dialog sizes
     * its pages and dots from its length.
     */
    private String[] array;
    /**
     * For int_type 7, the article's PicArr split on "|"; MyRecyclerAdapter shows one row per
     * entry.
     */
    private String[] atlas;
    /**
     * Captions matching atlas by index, from PicArr_Text split on "|"; it can be shorter than
     * atlas, in which case the extra rows hide their caption.
     */
    private String[] atlasText;
    private TextView atlasTitle;
    /**
     * Comment pages merged by connectCom: page 1 replaces it, later pages are appended, and cont
     * and deleteComment edit it in place, so an index in its data list is the same as the row
     * position in myAdapter.
     */
    private CommentsForContent commments;
    /**
     * Article response stored by initActivity.
     */
    private ZXInfo getArticlInfo;
    /**
     * True when the vote info's Vote_bit_Registered is "true"; getVoteResult then also loads the
     * list of voters.
     */
    private boolean isRealName = false;
    private TextView tv_sc;
    /**
     * Dot indicators for the pager dialog, one per image; setImageBackground marks the one whose
     * index equals the selected page modulo the count.
     */
    private ImageView[] tips;
    /**
     * Pager pages, one ImageView per downloaded bitmap; MyvpAdapter maps its unbounded positions
     * onto this array with the remainder.
     */
    private ImageView[] mView;
    private CircleImageView ri_img;
    private CircleImageView ri_img1;
    private NotificationButton no;
    private NotificationButton no1;
    private NotificationButton no2;
    /**
     * Shop block under the article, shown by getAccountTrue only when the publisher has an admin
     * account.
     */
    private AutoRelativeLayout rl_account;
    private View view_account;
    private ImageView iv_account_phone;
    private TextView tv_account_name, tv_address;
    /**
     * Raw sign-up field definitions from the article's OtherParameter, such as "text:Name" or
     * "radio:Size>S、M", filled by initActivity for int_type 5.
     */
    private List<String> mListActive = new ArrayList<>();
    /**
     * Field kind for each generated sign-up row ("text", "radio", "checkbox", "feeOption"); index
     * i here belongs to the view at index i of mListLayout, and initOtherParameter depends on that
     * pairing.
     */
    private List<String> mListType = new ArrayList<>();
    /**
     * Inflated sign-up rows in the same order as mListType, so the values can be read back from
     * them when the form is sent.
     */
    private List<View> mListLayout = new ArrayList<>();

    /**
     * Spinner shown while a WeChat share starts; showProgressDialog replaces it on each call and
     * the share callbacks dismiss the current one.
     */
    private ProgressDialog mProgressDialog;

    private NoScrollGridView mGridVote;
    private VoteAdapter mAdapterVote;
    /**
     * Shared by the vote grid for both the selectable items and the result rows, which is why it
     * holds Object; toVote casts its entries to VoteItemBean.Data.
     */
    private ArrayList<Object> mListVote;
    /**
     * Largest number of options one vote may select, from the vote info; toVote rejects a
     * selection with more entries. Being static, its value is shared by every instance of this
     * class.
     */
    public static int mVoteType;
    /**
     * 0 means the current member has not voted yet, so the options are loaded; any other value
     * shows the results instead.
     */
    private int mIsVote;
    private TextView mTvTotalVote;
    private TextView mTvVoteConfirm;
    private View mLineaarVoteNum;
    private ArrayList<String> mListBmPeople;
    private ArrayList<String> mListVotePeople;
    private HorizontalListView mListviewBmList;
    private HorizontalListView mListviewVote;
    private HorizontalListView mListviewDz;
    private DzAdapter mAdapterBmPeople;
    private DzAdapter mAdapterVotePeople;
    private DzAdapter mAdapterDz;
    private ArrayList<String> mListDz;
    private View mTvLiveIsOver, rlVideoView;
    private View mLinearAddressInfo;
    /**
     * Address text and coordinates from the article, handed to GDNavigationActivity when the
     * address line is tapped.
     */
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    /**
     * The article's Costs string, a "|"-separated list of "name:money、limit" entries; a non-empty
     * value adds the fee choice to the sign-up form and makes a fee choice mandatory in toSignUp.
     */
    private String mCosts;
    /**
     * Intent extra "Url_app", loaded into the separate web_app_url WebView for int_type "3".
     */
    private String Urlapp;
    /**
     * "1" or "0" from the article's Bit_create_group, sent unchanged with each sign-up.
     */
    private String bitCreateGroup = "";
    /**
     * URL list built by openImage from the tapped page's images and handed to ImagePagerActivity.
     */
    private List<String> stringList;
    private FlowLayout flowLayout;
    private MyScrollview scll;
    private LinearLayoutManager layoutManager;
    private LinearLayout linearImageDes;
    private RecyclerView rvImageDes;
    private TextView tvGiveFabulous;
    private LinearLayout llGiveFabulous;
    private ImageView mImgGuangGao;
    private LinearLayout mLinerTxRbCbx;
    private View mReGuangGao;
    private int blurRadius = 10;
    private int scaleRatio = 5;
    private TextView mTvBmTotalNum;
    private ImageView mImgPlay;
    private View mImgFullScreen;
    private TextView mTvTvTitle;
    private PLVideoView mVideoTv;
    /**
     * Set when the TV player's error listener has already restarted the stream once; the prepared
     * listener clears it, so each successful prepare allows one more restart.
     */
    private boolean isRetrying;
    private View rlVideoTv;
    private View mLinearVoteParent;
    private View mBtnResume;
    private View mRlTvBot;
    /**
     * True after img_play paused the TV stream; the 1001 auto-hide message then keeps the play
     * button visible instead of hiding it.
     */
    private boolean mFlagIsVisible;
    /**
     * Target of a tap on the ad image: the first "|"-separated part of the ad's Url_app.
     */
    private String mStrGuangGao;
    /**
     * Remaining ad seconds before the TV stream starts; replaced by the ad's OtherParameter in
     * getGuangGao and lowered by one on each GUANGGAO message.
     */
    private int mTimeGuangGao = 5;
    /**
     * Message code for one step of the ad countdown, sent once per second while mTimeGuangGao is
     * positive.
     */
    private final int GUANGGAO = 23245;
    private ImageView mImgTitleSc;
    private TextView mTvVoteDeadline;

    private TextView mTvVoteTitle,
            mTvAddressInfo, mTvPublisherName;
    private View mTvRelease, mTvSeeMore;
    private View mRelativeRelease;
    private View mTvLoading;
    private View mRelativeParent;
    /**
     * Ad image URL built in getGuangGao, also passed to FullScreenVideoActivity as "gg_url".
     */
    private String mStrGGUrl = "";
    private TextView mTvAdTime;

    /**
     * Video address from the article's VodUrl, possibly replaced by the replay extras or by the
     * result of ReviewBackActivity.
     */
    private String vodUrl;
    /**
     * JCVideoPlayer used for plain videos and replays; the PLVideoView mVideoTv is used for TV and
     * live streams.
     */
    private JCVideoPlayer mVideoView;
    /**
     * Progress bar shown while the detail views are built and while the goods-link WebView loads.
     */
    private WebViewProgressBar pb;

    private ImageView tv_share;
    private TextView tv_user, tv_time, tv_dz, tv_pl;
    private View rl_atten;
    private EditText mEtComment;
    private View linear_pl;
    /**
     * True when the article's IsLive is "1"; the full-screen button then opens the live screen
     * instead of the video screen.
     */
    private boolean flagIsLive = false;
    private LinearLayout lvp;
    private ViewPager vp;
    private RecyclerView mListviewComment;
    MyAdapter myAdapter;
    /**
     * Start from the Constants values and are replaced by the article's own group and account ids
     * in connect, so later requests target the article's account.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * 1-based comment page sent as CurrentIndex with PageSize 10; reset to 1 by a reload and
     * raised by load-more and onScrolledToBottom.
     */
    private int mPlPage = 1;
    /**
     * Set to the publisher's Member_ID in the article response.
     */
    private String mCommentsMemberID = "";
    /**
     * Local praise and comment totals; they start from the article counts and are raised by one
     * after a successful praise or comment so the badges update without a reload.
     */
    private int mPraiseNum = 0;
    private int mCommentsNum = 0;
    private TextView mTvTitle;
    /**
     * Page count read from the first comment of the latest comment response; it keeps its earlier
     * value when that value cannot be read.
     */
    private int mPageCount = 1;
    /**
     * Names of the comment dialog modes; show and cont use the same literal strings "bottom",
     * "item" and "content".
     */
    private final String BOTTOM = "bottom";
    private final String ITEM_COMMENT = "item";
    private final String COMMENT_COTENT = "content";
    /**
     * Fee name and money text read from the checked fee option by initOtherParameter; toSignUp
     * demands a name whenever mCosts is set.
     */
    private String mCostsName = "";
    private String mCostsMoney = "";
    private String mStrTitle = "";
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    /**
     * Stream address for the PLVideoView; every start and restart of the TV player reuses it.
     */
    private String mStrTvPath = "";
    /**
     * Fee chosen by tapping a fee option, parsed from mCosts; it is sent as CostsMoney, and a
     * value above 0 leads toSignUp to the payment choice. It stays "0" while no fee option has
     * been tapped.
     */
    private String mPayMoney = "0";
    /**
     * Created on the main thread, so every case runs on the UI thread, including SDK_PAY_FLAG,
     * which the Alipay worker thread sends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    Log.e("onLoadMoreRequested", "加载更多");
                    mPlPage++;
                    connectCom();
                    break;
                // Sent 5 s after the TV area is tapped; hides the title and bottom bar, and hides
                // the play button unless playback was paused from it.
                case 1001:
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    if (mFlagIsVisible) {
                        mImgPlay.setVisibility(View.VISIBLE);
                    } else {
                        mImgPlay.setVisibility(View.GONE);
                    }
                    break;
                // The Alipay worker sends this after PayTask.pay returns; the sign-up list opens
                // whatever result string msg.obj holds.
                case SDK_PAY_FLAG:
                    Log.e("Tag", "" + msg.what + msg.obj);
                    startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                    break;
                case COMMENT:
                    Log.e("轮训", "-->");
                    connectCom();
                    break;
                // Not sent anywhere in this class; it sets msg.obj as the page background.
                // BitmapDrawable(Bitmap) is the form without a Resources argument.
                case SUCCESS: {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    findViewById(R.id.relative_parent).setBackground(bd);
                    break;
                }
                // Countdown trace with mTimeGuangGao 3: the messages show 3, 2 and 1 one second
                // apart, each resending GUANGGAO; the fourth message sees 0, starts the stream and
                // hides the ad and play button, so playback starts about three seconds after the
                // first message.
                case GUANGGAO:
                    // 广告倒计时结束后开始播放
                    if (mTimeGuangGao <= 0) {
                        mVideoTv.setVideoPath(mStrTvPath);
                        mVideoTv.start();
                        mReGuangGao.setVisibility(View.GONE);
                        mImgPlay.setVisibility(View.GONE);
                    } else {
                        mTvAdTime.setText(mTimeGuangGao + getString(R.string.s_jump));
                        mHandler.sendEmptyMessageDelayed(GUANGGAO, 1000L);
                    }
                    // Lowered after both branches, so once the stream starts the value becomes
                    // negative; onResume then skips the ad and plays directly.
                    mTimeGuangGao--;
                    break;
                // 300 px above the list top keeps the header above the comments in view.
                case REFRESH_SUCCESS:
                    scll.smoothScrollTo(0, mListviewComment.getTop() - 300);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Collects the bitmaps that downCP downloads: what 0 starts the downloads and what 1 carries
     * one bitmap. Each bitmap is stored at index n and n advances; once n equals array.length, the
     * next message opens the pager dialog through showCP instead of being stored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (n == array.length) {
                    showCP();
                } else {
                    bitmaps[n] = (Bitmap) msg.obj;
                    n++;
                }
            } else if (msg.what == 0) {
                downCP();
            }
        }
    };
    /**
     * Logged-in member id from preferences; the empty string means logged out, and most actions
     * then open NewLoginActivity. connect and getMemberID may replace it after the article loads.
     */
    private String mUserId;
    private String mUserParentId;

    /**
     * Set by cont before a reload of page 1; connectCom then posts REFRESH_SUCCESS once and clears
     * it.
     */
    private boolean isNowRefresh = false;
    /**
     * Load-more throttle: onScrolledToBottom only loads when 5 s have passed since the last load
     * it started. Example: bottom reached at 0 s and again at 3 s loads once; reaching it again at
     * 6 s loads the next page.
     */
    private long MIN_CLICK_DELAY_TIME = 1000 * 5;
    long lastClickTime = 0;

    /**
     * Views are looked up and the member ids read before connect runs, because connect sends
     * Member_ID and Member_ID_Parent and its callback writes into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_content);
        // Covers the page until the article response hides it; a failed request shows
        // tv_empty_data instead.
        findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        initViews();
        // Read into fields here; connect may later swap mUserId for a group-specific or
        // server-mapped id.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID","");
        mUserParentId = SPUtils.getPrefString(getApplicationContext(), "PARENT_ID","");

            mArticel_ID = getIntent().getStringExtra("id");
            mReviewId = getIntent().getStringExtra("review_id");
            // Starts the article request; everything that depends on the article is set up from
            // its response.
            connect();
        // Registration lets onEventMainThread receive AnyEventType posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the server whether the publisher (first entry of zxinfo) has an account, and shows the
     * shop block when it does; it is called from the article response, so zxinfo is set.
     */
    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", zxinfo.getData().get(0).getMember_ID());
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    Gson gson = new Gson();
                    HaveAccountBean haveAccountBean = gson.fromJson(response, HaveAccountBean.class);
                    // The block is shown only for errorCode "200" and an admin account id above 0;
                    // every other answer, and onError, leave it hidden.
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200")) {
                        // isEmpty is checked first so that get(0) is not reached on an empty list.
                        if (!haveAccountBean.getData().isEmpty() && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                            rl_account.setVisibility(View.VISIBLE);
                            view_account.setVisibility(View.VISIBLE);
                            tv_account_name.setText(haveAccountBean.getData().get(0).getSite_title());
                            //拨打电话
                            iv_account_phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The number is read when the icon is tapped; null or empty
                                    // shows a toast and no permission is requested.
                                    String shop_tel = haveAccountBean.getData().get(0).getShop_tel();
                                    if (shop_tel == null || shop_tel.equals("")) {
                                        Toast.makeText(ContentActivity.this, "号码有误", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // ACTION_CALL dials straight away instead of opening the
                                        // dialer, which needs the CALL_PHONE permission at run
                                        // time: callShop places the call once it is granted.
                                        callTel = shop_tel;
                                        MPermissions.requestPermissions(ContentActivity.this, CALL_PHONE, Manifest.permission.CALL_PHONE);
                                    }
                                }
                            });

                            // The address and both listeners are set only in the success branch.
                            tv_address.setText(haveAccountBean.getData().get(0).getShop_address());
                            // The shop page gets the admin account id as a decimal string.
                            rl_account.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ContentActivity.this, TailDetailsActivity.class).putExtra("id", haveAccountBean.getData().get(0).getAccount_ID_admin() + ""));
                                }
                            });

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * 调用获取详细信息的方法
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initDatasFromNet() {
        // Runs once from the article response, after int_type is set. initDatas, setAdapters and
        // initListeners must run in this order because initListeners registers an item-click
        // listener on myAdapter, which setAdapters creates.
        Log.d("详情页", "进入" + mArticel_ID);
        pb.startProgress();
        initDatas();
        setAdapters();
        initListeners();
        // Only int_type "6" builds the vote section; the other types hide it.
        if (int_type.equals("6")) {
            initVote();
        } else {
            findViewById(R.id.linear_vote_parent).setVisibility(View.GONE);
        }
        // Hidden first and then, for int_type "8", handed to RecruitInfo, which loads the recruit
        // data by article id while the body WebView is hidden and the resume button shown.
        findViewById(R.id.linear_recruit_info).setVisibility(View.GONE);
        if (int_type.equals("8")) {
            webView.setVisibility(View.GONE);
            mBtnResume.setVisibility(View.VISIBLE);
            RecruitInfo recruitInfo = new RecruitInfo(ContentActivity.this, findViewById(R.id.linear_recruit_info), this);
            recruitInfo.getDataFromNet(mArticel_ID);
        } else
            mBtnResume.setVisibility(View.GONE);
        // The progress bar ends here, when the views are built, not when any page load finishes.
        pb.finishProgress();
        pb.setVisibility(View.GONE);
    }

    //绑定相关推荐VIEW
    private void initRelativeRecommend() {
        // The related-articles view gets the article id and the publisher id; it loads its own
        // data.
        Log.e("参数", mArticel_ID + ";" + member);
        View mIncRelativeRecommend = findViewById(R.id.include_relative_recommend);
        RelativeRecommend rRecommend = new RelativeRecommend(ContentActivity.this, mIncRelativeRecommend, mArticel_ID, member);
        rRecommend.getDatasFromNet();
    }

    /**
     * Leaves a 2-pixel gap below every comment row.
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 2);
        }

    }

    /**
     * Sets up the body WebView, the per-type media area, the back and replay buttons and the
     * header scroll effect. The whole body is inside a catch that ignores exceptions, so a failure
     * part way leaves the later listeners unset.
     */
    private void initDatas() {
        try
        {
            // Only used by the int_type "3" branch.
            Urlapp = getIntent().getStringExtra("Url_app");
            Log.d("等于3的", "" + Urlapp);
            Log.d("视频", int_type + "," + vodUrl);
            // Loads the praise avatars and the praise total before any type branch.
            getFabulousHeadImageList();
            // int_type "3": the page of Url_app is shown in its own WebView and relative_all is
            // hidden.
            if (int_type.equals("3"))
            {
                final WebView tempWebview = (WebView) findViewById(R.id.web_app_url);
                ri_img1.setVisibility(View.GONE);
                tv_user.setText("");
                // JavaScript on, file access off and network images allowed for the goods page.
                tempWebview.getSettings().setJavaScriptEnabled(true);
                tempWebview.getSettings().setAllowFileAccess(false);
                tempWebview.getSettings().setBlockNetworkImage(false);
                tempWebview.setVisibility(View.VISIBLE);
                if (Urlapp != null)
                {
                    tempWebview.loadUrl(Urlapp);
                }
                // The page title replaces the empty publisher name at the top.
                WebChromeClient client = new WebChromeClient() {
                    //获取网站标题
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tv_user.setText(title);
                    }
                };
                tempWebview.setWebChromeClient(client);
                // Links in the goods page open inside the same WebView: the String overload loads
                // the URL itself and returns true, while the WebResourceRequest overload defers to
                // the default handling.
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

                    // The progress bar restarts for each page this WebView starts and ends when
                    // the page finishes.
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

                // Hides the rest of the article layout for this type.
                findViewById(R.id.relative_all).setVisibility(View.GONE);


            } else if (int_type.equals("2"))
            {
                // int_type "2": the JCVideoPlayer gets vodUrl and the title, and the first picture
                // of the article as its thumbnail.
                rlVideoView.setVisibility(View.VISIBLE);
                mVideoView.setUp(vodUrl
                        , mVideoTitle);
                Glide.with(this).load(mVideoPicUrl).centerCrop().into(mVideoView.ivThumb);
            } else
            {
                // Every other type hides the video container here; connect may show it again for a
                // replay or a non-live video.
                rlVideoView.setVisibility(View.GONE);

            }


            // Back button: when the intent carries a non-empty "fromsplash", rgcheck is set to "1"
            // and NewMainActivity opens before finishing; otherwise the TV stream stops, and
            // NewMainActivity is also opened when the launch flags are exactly
            // FLAG_ACTIVITY_NEW_TASK.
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
                        // An equality test, so NEW_TASK combined with any other flag does not
                        // match.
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
            // Both this view and mTvLiveIsOver open ReviewBackActivity for a result with request
            // code 2020203, which onActivityResult checks before playing the chosen replay.
            mTvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(ContentActivity.this, ReviewBackActivity.class)
                            .putExtra("article_id", mArticel_ID)
                            .putExtra("member_id", member), 2020203);
                }
            });

            // Created with this activity as context.
            dbsManager = new DBSManager(this);
            // The scroll view calls back onScrolledToBottom here, which loads the next comment
            // page.
            scll.setScanScrollChangedListener(this);
            // The scroll listener API exists from API 23; on older systems the header name and
            // avatar stay visible.
            if (Build.VERSION.SDK_INT >= 23)
            {
                scll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The header name and avatar appear once the scroll passes the combined
                        // height of tv_user and rl_atten and disappear only at scroll 0. Example:
                        // heights 60 and 120 show them beyond 180 px; between 1 and 180 px they
                        // keep their current state.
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

            // The article body is loaded from a string with about:blank as base, so the DOM
            // storage and mixed-content settings cover the pages and resources it pulls in.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);

            if (android.os.Build.VERSION.SDK_INT >= 21)
            {
                // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http images; the setting
                // exists from API 21.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            //js给java
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openImage(String url, String src) {
                    //js传入的参数
                    //url是本地所有图片的地址，src是当前图片的地址
                    array = url.split("\\|");
                    // Example: url "a.jpg|b.jpg|" and src "b.jpg" split into ["a.jpg", "b.jpg"],
                    // because split drops the trailing empty string, so po is 1 and the pager
                    // opens on the second image. If src appears twice, the later index wins; if it
                    // is missing, po stays 0.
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
                    // The cast works because stringList was just created as an ArrayList.
                    imageBrower(po, (ArrayList<String>) stringList);
                }
            }, "content");
            webView.setWebViewClient(new WebViewClient() {
                // super keeps the default response to an SSL error.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // the default implementation cancels the load
                    super.onReceivedSslError(view, handler, error);
                }

                // After each load, the script joins every img src with "|" and gives each image a
                // click handler that passes the whole list and its own src to openImage. It has to
                // run after the page finishes, when the img elements exist.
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


                // Every link is handled here and true is returned, so the body WebView never
                // navigates away from the article.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.d("地址", "url-->" + url);
                    // Tel links from getNewContent, and any URL containing "tel:", open the dialer
                    // with the number filled in; ACTION_DIAL waits for the user to place the call.
                    if (url.contains("tel:"))
                    {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (url.contains("url:"))
                    {
                        // The "url:" links made by getNewContent carry the raw text after the
                        // first colon. Example: "url:abc.com/x" becomes "abc.com/x" before it is
                        // handed to ShopGoodsWebActivity.
                        String stringUrl = url.substring(url.indexOf(":") + 1);
                        Log.d("地址", "" + stringUrl);
                        Intent intent = new Intent(ContentActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", stringUrl);
                        startActivity(intent);
                    } else
                    {
                        // Any other link also opens in ShopGoodsWebActivity, with the full URL.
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

    /**
     * Creates the two list adapters; connectCom later fills myAdapter through setNewData, and
     * getFabulousHeadImageList refills mListDz.
     */
    private void setAdapters() {
        mListDz = new ArrayList<>();
        mAdapterDz = new DzAdapter(this, mListDz, R.layout.listview_item_dz);
        mListviewDz.setAdapter(mAdapterDz);

        myAdapter = new MyAdapter(R.layout.item_com_for_content, ContentActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Gives the comment list the library's standard load-more footer.
        myAdapter.setLoadMoreView(new SimpleLoadMoreView());

        mListviewComment.setLayoutManager(manager);
        mListviewComment.addItemDecoration(new MyItemDecoration());
        mListviewComment.setAdapter(myAdapter);
    }

    /**
     * Only looks up views and sets fixed player options and click targets; nothing here depends on
     * article data.
     */
    private void initViews() {
        // Video
        rlVideoView = findViewById(R.id.ll_container);
        mVideoView = (JCVideoPlayer) findViewById(R.id.videocontroller1);
        rlVideoTv = findViewById(R.id.relative_tv);
        mVideoTv = (PLVideoView) findViewById(R.id.pl_video_tv);
        mTvLoading = findViewById(R.id.tv_loading);
        // The player shows tv_loading itself while it buffers.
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


        // Options for the PLVideoView used by TV and live articles; the two timeouts are in
        // milliseconds.
        AVOptions options = new AVOptions();

        options.setInteger("mediacodec", 2);
        // 设置读取数据和探测数据的超时时间为10s
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10000);
        mVideoTv.setAVOptions(options);
        // The live branch in connect switches this to 2.
        mVideoTv.setDisplayAspectRatio(3);

        mTvTvTitle = (TextView) findViewById(R.id.tv_tv_title);
        mImgFullScreen = findViewById(R.id.img_full_screen);
        mRlTvBot = findViewById(R.id.rl_tv_bot);

        // Hidden until the article arrives; connect shows it, while vote and sign-up articles hide
        // it again.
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

        // Body WebView; initDatas configures it and connect loads the processed article HTML into
        // it.
        webView = (WebView) findViewById(R.id.webview);
        no1 = (NotificationButton) findViewById(R.id.no1);
        no2 = (NotificationButton) findViewById(R.id.no2);
        scll = (MyScrollview) findViewById(R.id.scll);

        // initActivity looks these up again and sets the same listener.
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
        // Shown by connect only when the article has an address.
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        mTvAddressInfo.setOnClickListener(this);
        // Opens the resume editor; shown only for int_type "8".
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnResume.setOnClickListener(this);
        mImgTitleSc.setOnClickListener(this);
    }


    /**
     * Registers the click and player listeners once the article is known. Most listeners read
     * zxinfo, mUserId and the ids when they fire, not when they are registered, so they see the
     * values connect and getMemberID left.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initListeners()
    {

        // Opens the list of members who praised the article.
        llGiveFabulous.setOnClickListener(this);
        // Jumps to the comments and sends a praise for the article.
        no1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                scll.smoothScrollTo(0,mListviewComment.getTop()-300);
                connectDZ();
            }
        });
        // Opens the publisher's profile; the catch covers a missing or empty zxinfo.
        rl_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                startActivity(intent);}catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The avatar does the same as the attention row: it opens the publisher's profile.
        ri_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent intent = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Opens the share board for the article; any exception while building it is printed and
        // the board is not shown.
        no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    // The shared link is the article's Url.
                    final UMWeb umWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
            /*
             获取的照片放入到数组中，里面包含标签，所以要通过标签分割出需要的图
             */
                    String picUrl = zxinfo.getData().get(0).getPicUrl().split("\\|")[0];
                    // A thumbnail is attached only when the first "|"-part of PicUrl is non-empty.
                    if (!picUrl.equals("")) {
                        UMImage umImage = new UMImage(ContentActivity.this, picUrl);
                        umWeb.setThumb(umImage);
                    }
                    umWeb.setTitle(mStrTitle);
                    // An empty Introduction falls back to the title as description.
                    umWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
                    Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());

                    // Seven platforms plus three custom buttons; a custom button is recognised in
                    // the callback by the keyword passed first to addButton.
                    new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL)
                            .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom",
                                    "jubao", "jubao").addButton("my_fans","my_fans","share_fensi","share_fensi")
                            .addButton("my_follow","my_follow","share_guanzhu","share_guanzhu")
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // "umeng_sharebutton_custom" opens NewWebActivity with the
                                    // article id.
                                    if(snsPlatform.mShowWord.equals("umeng_sharebutton_custom")){

                                        Intent intent = new Intent(ContentActivity.this, NewWebActivity.class);
                                        intent.putExtra("id",mArticel_ID);
                                        startActivity(intent);

                                    }else if(snsPlatform.mShowWord.equals("my_fans")){
                                        // Fans and follow sharing both need a login and a BIT_AUTH
                                        // preference of "True" or "1"; otherwise a toast explains
                                        // the refusal.
                                        if(mUserId.equals("")){
                                            Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        }else if(SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("True")||SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("1")){
                                            Intent intent = new Intent(ContentActivity.this, MyFansActivity.class);
                                            intent.putExtra("from","art");
                                            intent.putExtra("id",mArticel_ID);
                                            intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
                                            intent.putExtra("type","0");
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(ContentActivity.this,getResources().getString(R.string.sccount_not_share_fans),Toast.LENGTH_SHORT).show();

                                        }
                                    }else if(snsPlatform.mShowWord.equals("my_follow")){
                                        if(mUserId.equals("")){
                                            Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        }else if(SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("True")||SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("1")){
                                            Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
                                            intent.putExtra("id",mArticel_ID);
                                            intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
                                            intent.putExtra("from","art");
                                            intent.putExtra("type","0");
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(ContentActivity.this,getResources().getString(R.string.sccount_not_share_follow),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        // A platform tap shares the same media through that
                                        // platform; connectShare reports each share start to the
                                        // server.
                                        new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // The progress dialog is shown only for WEIXIN, but
                                                // connectShare runs when any platform share starts.
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }

                                                connectShare();
                                            }

                                            // Result, error and cancel all close the progress
                                            // dialog, which only WEIXIN opened.
                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {

                                                dismissProgressDialog();

                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                                dismissProgressDialog();

                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {

                                                dismissProgressDialog();

                                            }
                                        }).share();
                                    }

                                }
                            }).open();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The comment bar and its icon open the dialog in "bottom" mode, for a new comment on the
        // article, after a login check.
        tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUserId.equals("")){
                    Intent intent=new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }else{
                    // Empty reply target and parent comment id make cont post a top-level comment.
                    show(member, "", "", "bottom", 0);
                }
            }
        });
        linear_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUserId.equals("")){
                    Intent intent=new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }else{
                    show(member, "", "", "bottom", 0);
                }
            }
        });

        // The share icon builds the same share board as the share badge; here the thumbnail check
        // uses the whole PicUrl before taking its first "|"-part.
        tv_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                String picUrl = zxinfo.getData().get(0).getPicUrl();
                                                UMWeb umWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
                                                if (!picUrl.equals("")) {
                                                    UMImage umImage = new UMImage(ContentActivity.this, zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
                                                    umWeb.setThumb(umImage);
                                                }
                                                umWeb.setTitle(mStrTitle);
                                                umWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
                                                Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());

                                                new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                                        SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom",
                                                                "jubao", "jubao").addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                                            @Override
                                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {

                                                                    Intent intent = new Intent(ContentActivity.this, NewWebActivity.class);
                                                                    intent.putExtra("id", mArticel_ID);
                                                                    startActivity(intent);

                                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                                    if (mUserId.equals("")) {
                                                                        Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                                                        startActivity(intent);
                                                                    } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                                                        Intent intent = new Intent(ContentActivity.this, MyFansActivity.class);
                                                                        intent.putExtra("from", "art");
                                                                        intent.putExtra("id", mArticel_ID);
                                                                        intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                                                        intent.putExtra("type", "0");
                                                                        startActivity(intent);
                                                                    } else {
                                                                        Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();

                                                                    }
                                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                                    if (mUserId.equals("")) {
                                                                        Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                                                        startActivity(intent);
                                                                    } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                                                        Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
                                                                        intent.putExtra("from", "art");
                                                                        intent.putExtra("id", mArticel_ID);
                                                                        intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                                                        intent.putExtra("type", "0");
                                                                        startActivity(intent);

                                                                    } else {
                                                                        Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
                                                                        @Override
                                                                        public void onStart(SHARE_MEDIA share_media) {
                                                                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                                                                showProgressDialog();
                                                                            }

                                                                            connectShare();
                                                                        }

                                                                        @Override
                                                                        public void onResult(SHARE_MEDIA share_media) {

                                                                            dismissProgressDialog();

                                                                        }

                                                                        @Override
                                                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                                                            dismissProgressDialog();

                                                                        }

                                                                        @Override
                                                                        public void onCancel(SHARE_MEDIA share_media) {

                                                                            dismissProgressDialog();

                                                                        }
                                                                    }).share();
                                                                }

                                                            }
                                                        }).open();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

        );
        // The label is the state: while tv_sc shows R.string.shoucang1 a tap calls connecs,
        // otherwise conneqxcs, and each success swaps the label.
        tv_sc.setOnClickListener(new View.OnClickListener()

                                 {
                                     @Override
                                     public void onClick(View v) {
                                         if (getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
                                             connecs();
                                         } else {
                                             conneqxcs();
                                         }
                                     }
                                 }

        );
        // The follow button label is the state: while it shows R.string.jiaguanzhu a tap follows,
        // which needs a login, otherwise it unfollows.
        btn_gz.setOnClickListener(new View.OnClickListener()

                                  {
                                      @Override
                                      public void onClick(View v) {
                                          if (getResources().getText(R.string.jiaguanzhu).equals(btn_gz.getText().toString())) {
                                              if(!mUserId.equals("")){
                                                  try {
                                                      connectGZ();
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                              }else{
                                                  Intent intent=new Intent(ContentActivity.this, NewLoginActivity.class);
                                                  startActivity(intent);
                                              }
                                          } else {
                                              // connectQXGZ checks the login itself.
                                              connectQXGZ();
                                          }
                                      }
                                  }

        );
        // Praises the article, as the praise badge does without scrolling.
        tv_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDZ();
            }
        });
        // Jumps to 120 px above the comment list without animation.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                scll.scrollTo(0,mListviewComment.getTop()-120);

            }
        });
        // Any avatar opens the full praise list for this article.
        mListviewDz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContentActivity.this, FabulousListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ArticleID",mArticel_ID);
                startActivity(intent);
            }
        });

        // These four are handled in onClick by view id.
        mImgPlay.setOnClickListener(this);
        mImgGuangGao.setOnClickListener(this);
        mImgFullScreen.setOnClickListener(this);
        mTvAdTime.setOnClickListener(this);
        // A tap on the TV area toggles its title, bottom bar and play button. Showing them removes
        // every pending message on mHandler, including a queued COMMENT poll or GUANGGAO countdown
        // step, and schedules 1001 to hide them after 5 s.
        findViewById(R.id.view_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTvTvTitle.getVisibility()==View.VISIBLE){
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                }else {
                    mTvTvTitle.setVisibility(View.VISIBLE);
                    mRlTvBot.setVisibility(View.VISIBLE);
                    mImgPlay.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(1001,5000);
                }
            }
        });

        mVideoTv.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                Log.e("tag","电视播放onError");

                // On a playback error the same mStrTvPath is set again and playback restarts once
                // until the next prepare. Returning true reports the error as handled to the
                // player; a repeated error is passed on.
                if (isRetrying) {
                    return false;
                }
                isRetrying = true;
                mVideoTv.setVideoPath(mStrTvPath);
                mVideoTv.start();

                return true;
            }
        });
        // A successful prepare allows one more automatic restart after an error.
        mVideoTv.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                isRetrying = false;
            }
        });
        // Returning true reports every info event as handled.
        mVideoTv.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
                return true;
            }
        });
        // A comment row opens PLActivity with the article summary, the whole comment list and the
        // tapped position; the position indexes commments because both lists share their order.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {



                Intent intent = new Intent(ContentActivity.this, PLActivity.class);
                intent.putExtra("article_id",commments.getData().get(position).getMember_ID()).
                        putExtra("mem",member).
                        putExtra("nam",zxinfo.getData().get(0).getTitle()).
                        putExtra("sc",zxinfo.getData().get(0).getPicUrl().split("\\|")[0]).

                        putExtra("in",zxinfo.getData().get(0).getIntroduction()).
                        putExtra("sa",zxinfo.getData().get(0).getUrl()).
                        putExtra("s",commments.getData().get(position).getID()).
                        putExtra("id",mArticel_ID).putExtra("com",commments).
                        putExtra("UserGroupId", mUserGroupId).putExtra("AccountID", mAccountID).
                        putExtra("UserId",mUserId).putExtra("po",position);
                startActivity(intent);

            }


        });

    }
    /**
     * Pages for the image dialog: an unbounded count with each position mapped to mView by the
     * remainder, so swiping never reaches an end. Example: with 3 images, positions 299, 300 and
     * 301 show images 2, 0 and 1.
     */
    public class MyvpAdapter extends PagerAdapter {
        //页数取最大值，实现循环滑动
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Removes the same view instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View container, int position,Object object) {
            ((ViewPager) container).removeView(mView[position%mView.length]);
        }

        /**
         * Inserted at index 0 of the pager, and the view itself is the page key checked by
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mView[position % mView.length],0);
            return mView[position%mView.length];
        }
    }
    /**
     * Safe to call before any dialog was shown.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Creates a new dialog on each call; only the latest is kept for dismissal.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel it, a touch outside cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }
    /**
     * Loads the praise list, then shows the total from the first entry's RecordCount and refills
     * the avatar strip with every entry's head image. Errors and non-"200" codes leave the strip
     * unchanged.
     */
    private void getFabulousHeadImageList() {
        Log.d("点赞列表","....");
        // lang is "zh" when the locale country is "CN", otherwise "en", as in the other requests
        // here.
        OkHttpUtils
                .post()
                .addParams("OP", "GetArticlePraise")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new FabulousListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(FabulousListJson response) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Log.d("点赞列表",response.getData().toString());
                                //更新点赞人数
                                FabulousListJson.DataBean dataBean = response.getData().get(0);
                                // The total comes from the first entry.
                                tvGiveFabulous.setText(dataBean.getRecordCount() + getString(R.string.n_people_praised));
                                // Cleared before refilling, so a repeated call does not duplicate
                                // avatars.
                                mListDz.clear();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    FabulousListJson.DataBean dataBean1 = response.getData().get(i);
                                    String headImgUrl = dataBean1.getHeadimgurl();
                                    mListDz.add(headImgUrl);
                                    //刷新点赞者头像列表
                                    mAdapterDz.notifyDataSetChanged();
                                }
                            } else {
                                Log.d("ErrorCode", "请求失败，请重试");
                            }
                        }
                    }
                });
    }
    /**
     * Adds the article to the member's favourites; on code "200" the label, colour, left icon and
     * title icon switch to the favourite state. Logged-out users go to login instead.
     */
    private void connecs() {
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "ArticleAttention")
                    .addParams("Articel_ID", mArticel_ID)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Member_ID", mUserId)
                    .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    tv_sc.setText(getResources().getText(
                                            R.string.yishoucang));
                                    ToastUtils.showToast(ContentActivity.this,getResources().getString(R.string.yishoucang));
                                    tv_sc.setTextColor(Color.RED);
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lx_s11c);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_sc.setCompoundDrawables(drawable, null, null,
                                            null);
                                    mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                                }
                            }
                        }
                    });

        } else {
            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
        }
    }
    /**
     * Removes the favourite; on code "200" the label goes back to R.string.shoucang1 with black
     * text and the plain icons, which makes the next tap call connecs again.
     */
    private void conneqxcs() {
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "ArticleAttention_Del")
                    .addParams("Articel_ID", mArticel_ID)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Member_ID", mUserId)
                    .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    tv_sc.setText(getResources().getText(
                                            R.string.shoucang1));
                                    tv_sc.setTextColor(Color.BLACK);
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lxs_sc);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_sc.setCompoundDrawables(drawable, null, null,
                                            null);
                                    mImgTitleSc.setImageResource(R.drawable.item_sc_0);

                                }
                            }
                        }
                    });

        } else {
            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
        }
    }
    /**
     * Reports one share of the article; the response changes nothing on screen.
     */
    private void connectShare() {
        OkHttpUtils
                .post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("Member_Id", mUserId)
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                            }
                        }
                    }
                });
    }
    /**
     * Opens the full-screen image pager at the given index.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(ContentActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Follows the publisher through the LIVEURL endpoint and sends the member's stored "username"
     * as Name. There is no login redirect here; the follow button checks the login before calling.
     */
    private void connectGZ() {
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("Member_ID", mUserId)
                    .addParams("Member_ID_Friend", zxinfo.getData().get(0).getMember_ID())
                    .addParams("Name", SPUtils.getPrefString(ContentActivity.this.getApplicationContext(), "username", ""))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Status response) {
                            if (response != null) {
                                // Code "200" switches the button to the followed label, grey text
                                // and the followed background.
                                if (response.getErrorCode().equals("200")) {
                                    btn_gz.setText(getResources().getText(
                                            R.string.yiguanzhu));
                                    btn_gz.setTextColor(getResources().getColor(
                                            R.color.gray));
                                    btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                                }
                            }
                        }
                    });
        }
    }
    /**
     * Unfollows the publisher and restores the follow label, white text and background on code
     * "200"; logged-out users go to login.
     */
    private void connectQXGZ() {
        if (!mUserId.equals("")) {
            try {
                OkHttpUtils
                        .post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", mUserGroupId)
                        .addParams("Account_ID", mAccountID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", zxinfo.getData().get(0).getMember_ID())
                        .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType", "android")
                        .addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(Status response) {
                                if (response != null) {
                                    if (response.getErrorCode().equals("200")) {
                                        btn_gz.setText(getResources().getText(
                                                R.string.jiaguanzhu));
                                        btn_gz.setTextColor(getResources().getColor(
                                                R.color.white));
                                        btn_gz.setBackgroundResource(R.drawable.content_gz_bg);
                                    }
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
        }
    }
    /**
     * Praises the article for the logged-in member; logged-out users go to login.
     */
    private void connectDZ() {
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "Article_Praise")
                    .addParams("Articel_ID", mArticel_ID)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Member_Id", mUserId)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
                            if (response != null) {
                                // On "200" the praise area appears, the local count rises by one
                                // and the avatar list reloads. Any other code is taken to mean the
                                // article was already praised: the label shows the praised state
                                // and a toast says so.
                                if (response.getErrorCode().equals("200")) {
                                    //显示点赞者列表区域
                                    llGiveFabulous.setVisibility(View.VISIBLE);
                                    //点赞总数+1
                                    mPraiseNum = mPraiseNum + 1;
                                    no1.setNotificationNumber(mPraiseNum);
                                    tv_dz.setText(getResources().getText(
                                            R.string.yidianzan));
                                    tv_dz.setTextColor(Color.RED);
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lx_dzz);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable, null, null,
                                            null);
                                    //更新点赞者列表
                                    getFabulousHeadImageList();
                                } else {
                                    tv_dz.setText(getResources().getText(
                                            R.string.yidianzan));
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lx_dzz);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable, null, null,
                                            null);
                                    tv_dz.setTextColor(Color.RED);
                                    Toast.makeText(ContentActivity.this, R.string.have_praised, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

        } else {
            Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Starts one Glide load per URL; each bitmap is posted to handler as what 1 in the order the
     * loads complete, which need not be the order of array.
     */
    private void downCP() {
        bitmaps = new Bitmap[array.length];
        for (int i = 0; i < array.length; i++) {
            Glide.with(getApplicationContext()).load(array[i]).asBitmap().into(new
                    SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Message message = new Message();
                            message.obj = bitmap;
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    });
        }
    }
    /**
     * Full-screen dialog with a pager of the downloaded bitmaps and one dot per image; it opens
     * from the bottom edge 20 px up.
     */
    private void showCP() {
        mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);
        //填充对话框布局
        View inflate = LayoutInflater.from(ContentActivity.this).inflate(R.layout.item, null);
        vp=(ViewPager) inflate.findViewById(R.id.vp);
        lvp=(LinearLayout) inflate.findViewById(R.id.ll_vp);
        // The first dot starts as focused, the others unfocused.
        tips = new ImageView[array.length];
        for (int i = 0; i <tips.length; i++){
            ImageView imageView=new ImageView(ContentActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i]=imageView;
            if (i==0){
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            }else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin=5;
            layoutParams.rightMargin=5;
            lvp.addView(imageView,layoutParams);
        }
        mView=new ImageView[array.length];
        for (int i=0;i<mView.length;i++){
            ImageView imageView=new ImageView(ContentActivity.this);
            mView[i]=imageView;
            // Each page shows the bitmap stored at its own index.
            mView[i].setImageBitmap(bitmaps[i]);
        }
        vp.setAdapter(new MyvpAdapter());//给ViewPager设置适配器
        vp.setOnPageChangeListener(ContentActivity.this);//设置页面更新监听
        // Starting far from position 0 lets the user swipe back as well as forward. Example: 4
        // images start at 400, and 400 % 4 = 0 shows the first image.
        vp.setCurrentItem(mView.length*100);//设置当前页面
        // The dialog content is sized to the whole display.
        Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        //对话框布局宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将布局设置给Dialog
        mDialogRelease.setContentView(inflate, layoutParams);
        //获取Dialog所在的窗体
        Window dialogWindow = mDialogRelease.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        mDialogRelease.show();//显示对话框
    }

    public void show(String commentsMemberId, String content, String articleCommentsId, String type, int postion) {
        mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //填充对话框的布局
        mRelativeRelease = LayoutInflater.from(ContentActivity.this).inflate(R.layout.dialog_content, null);
        // The same fields are replaced on each call and cont reads the text from mEtComment.
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);
        if (!content.equals("")){
            mEtComment.setText("//@"+content+": ");
        }
        // The release listener is set before any typing; afterTextChanged then replaces or removes
        // it.
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cont(commentsMemberId, articleCommentsId, type, postion);
            }
        });
        mEtComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                Log.e("ContentActivity", arg0.toString());
                // An emptied input greys out the release button and removes its listener; any text
                // restores both.
                if (arg0.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cont(commentsMemberId, articleCommentsId, type, postion);
                        }
                    });
                }
            }
        });
        // The dialog is as wide as the display and as tall as its content, anchored to the bottom.
        Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        //对话框布局宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //将布局设置给Dialog
        mDialogRelease.setContentView(mRelativeRelease, layoutParams);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        //获取Dialog所在的窗体
        final Window dialogWindow = mDialogRelease.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take the soft keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", "" + mEtComment.hasFocus());
        // The keyboard request is delayed 100 ms so it runs after the dialog has been shown and
        // the input has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("tag3", "" + mEtComment.hasFocus());
                InputMethodManager inputManager = (InputMethodManager) mEtComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtComment, 0);
            }
        }, 100);
        //显示对话框
        mDialogRelease.show();
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered with this listener, by id.
        switch (v.getId()) {
            // The title favourite icon does what the favourite label does.
            case R.id.img_title_sc:
                if (getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
                    connecs();
                }else {
                    conneqxcs();
                }
                break;

            // The ad image opens its click target in the web activity.
            case R.id.img_guang_gao:
                startActivity(new Intent(ContentActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", "" + mStrGuangGao));
                break;

            // Skipping the ad needs a BIT_AUTH of "True" or "1"; other users keep waiting for the
            // countdown.
            case R.id.tv_ad_time:
                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                        SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                    mReGuangGao.setVisibility(View.GONE);
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                }
                break;

            // Playing: pause and show the ad overlay without its timer. Paused: restart the stream
            // from mStrTvPath and hide the overlay, the play button and the bottom bar.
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

            // Live articles open the live full-screen screen with the article details; other TV
            // articles open the video screen with the ad. The inline stream is stopped in both
            // cases.
            case R.id.img_full_screen:
                if (flagIsLive) {
                    Intent intent = new Intent(ContentActivity.this, FullScreenLiveActivity.class);
                    intent.putExtra("imga", zxinfo.getData().get(0).getPicUrl())
                            .putExtra("des", zxinfo.getData().get(0).getDescription())
                            .putExtra("name", zxinfo.getData().get(0).getName())
                            .putExtra("title", zxinfo.getData().get(0).getTitle())
                            .putExtra("memid", zxinfo.getData().get(0).getOtherParameter())
                            .putExtra("push", mStrTvPath)
                            .putExtra("id", "" + zxinfo.getData().get(0).getMember_ID())
                            .putExtra("umeng", "" + zxinfo.getData().get(0).getUrl())
                            .putExtra("lvb_id", "" + zxinfo.getData().get(0).getOtherParameter());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ContentActivity.this, FullScreenVideoActivity.class);
                    intent.putExtra("gg_path", mStrGuangGao);
                    intent.putExtra("gg_url", "" + mStrGGUrl);
                    intent.putExtra("path", mStrTvPath);
                    startActivity(intent);
                }
                mVideoTv.stopPlayback();
                mVideoTv.setVisibility(View.VISIBLE);
                mTvAdTime.setVisibility(View.GONE);
                break;

            // Editing a resume needs a login.
            case R.id.btn_resume:
                if (mUserId.equals("")) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(ContentActivity.this, EditResumeActivity.class)
                            .putExtra("article_id", "" + mArticel_ID));
                }
                break;

            // Opens navigation with the article's address and coordinates.
            case R.id.tv_address_info:
                Intent intent = new Intent(ContentActivity.this, GDNavigationActivity.class);
                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                intent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                intent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                startActivity(intent);
                break;

            case R.id.ll_give_fabulous:// 跳转点赞界面
                startActivity(new Intent(ContentActivity.this, FabulousListActivity.class)
                        .putExtra("ArticleID", mArticel_ID));
                break;

            case R.id.tv_activity_confirm:// 确认报名
                toSignUp();
                break;
            case R.id.tv_vote_confirm:// 确认投票
                toVote();
                break;
            // The popup's own background closes it.
            case R.id.linear_view_group:// 支付方式弹窗的背景
                mPopPayType.dismiss();
                break;

            default:
                break;
        }
    }

    /** 直播，活动，投票的报名字段 */
    private void toSignUp() {
        // Sends the sign-up form. initOtherParameter runs first because it also sets mCostsName
        // from the checked fee option.
        String otherParameter = "";
        otherParameter = initOtherParameter(otherParameter);
        // A paid event needs a fee choice. Example: mCosts "Adult:50、0" with no fee option checked
        // leaves mCostsName empty, so a toast is shown and nothing is sent.
        if (!(mCosts == null || mCosts.equals("")) && (mCostsName == null || mCostsName.equals(""))) {
            ToastUtils.showToast(ContentActivity.this, getString(R.string.please_fee_type));
        } else {
            // The name and phone are sent as typed; this check only guards against null text.
            if (etActivityName.getText() != null && etActivityPhoneNum.getText() != null) {
                Log.e("参数", "-->" + bitCreateGroup);
                // The amount sent is mPayMoney, which a fee tap sets, not mCostsMoney.
                OkHttpUtils.post()
                        .addParams("OP", "Apply")
                        .addParams("Article_ID", mArticel_ID)
                        .addParams("Account_ID", mAccountID)
                        .addParams("user_Group_ID", mUserGroupId)
                        .addParams("NickName", etActivityName.getText().toString())
                        .addParams("Mobile", etActivityPhoneNum.getText().toString())
                        .addParams("otherParameter", otherParameter)
                        .addParams("bit_create_group", bitCreateGroup)
                        .addParams("Member_ID", mUserId)
                        .addParams("CostsName", mCostsName)
                        .addParams("CostsMoney", "" + mPayMoney)
                        .addParams("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"))
                        .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEZX).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("ContentActivity", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On "200" the server's data message is shown; any other code shows
                            // the same field as the error.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ContentActivity.this, "" + jsonObject.getString("data"));
                                // An amount above 0 continues to payment with the sign-up ID from
                                // the response; a free sign-up goes straight to the member's
                                // sign-up list.
                                if (Double.valueOf(mPayMoney) > 0) {
                                    choosePayType(jsonObject.getString("ID"));
                                } else {
                                    //进入报名列表
                                    startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                                }
                            } else {
                                ToastUtils.showToast(ContentActivity.this, jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /** 选择支付方式 */
    private void choosePayType(final String bmId) {
        // Full-screen popup with Alipay, WeChat Pay and cancel; the two payment buttons dismiss it
        // before requesting the order for the given sign-up id.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View mLinearViewGroup = view.findViewById(R.id.linear_view_group);
        View mTvAlipay = view.findViewById(R.id.tv_pop_alipay);
        View mTvWxpay = view.findViewById(R.id.tv_pop_wxpay);
        View mTvCancle = view.findViewById(R.id.tv_pop_cancle);

        // The background layer takes clicks through this activity's onClick, which closes the popup.
        mLinearViewGroup.setOnClickListener(this);
        // 支付宝支付
        mTvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo(bmId);
            }
        });
        // 微信支付
        mTvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId(bmId);
            }
        });
        //取消支付
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });

        // FILL_PARENT in both directions, so the background layer covers the screen and catches
        // taps outside the choices.
        mPopPayType = new PopupWindow(view, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mRelativeParent = findViewById(R.id.relative_parent);
        mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        // Applied after the popup is shown.
        mPopPayType.setFocusable(false);
    }

    // 微信支付
    private void getPreyPayId(final String bmId) {
        // Requests a WeChat order for the sign-up; on "200" the JSON is parsed into WxpayBean and
        // handed to toWxpay, otherwise the data message is shown.
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("Article_ID", mArticel_ID);
        map.put("ID", bmId);
        map.put("Member_ID", mUserId);
        map.put("user_Group_ID", "" + mUserGroupId);
        map.put("Account_ID", "" + mAccountID);
        map.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", Constants.ISBIG);

        OkHttpUtils.post().params(map).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        WxpayBean wxpaybean = gson.fromJson(response, WxpayBean.class);
                        toWxpay(wxpaybean);
                    } else {
                        ToastUtils.showToast(ContentActivity.this, "" + json.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply shows a failure toast.
                    ToastUtils.showToast(ContentActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * Fills a WeChat PayReq from the server's order data and sends it; exceptions are printed and
     * the payment is not started. onEventMainThread opens the sign-up list when an AnyEventType
     * with message "paySuccess" is posted.
     */
    private void toWxpay(WxpayBean wxpay) {
        try {
            PayReq request = new PayReq();
            // The app id comes from Constants for both the request and the API instance.
            request.appId = Constants.WX_APPID;
            request.partnerId = wxpay.getData().getPartnerid();
            request.prepayId = wxpay.getData().getPrepayid();
            // A fixed value in WeChat's app payment request.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpay.getData().getNoncestr();
            request.timeStamp = wxpay.getData().getTimeStamp();
            request.sign = wxpay.getData().getSign();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            // The app is registered before sendReq.
            msgApi.registerApp(Constants.WX_APPID);
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝
     */
    private void getAlipayInfo(final String bmId) {
        // Requests the Alipay order string for the sign-up; on "200" the data field goes to
        // toAlipay, otherwise it is shown as a toast.
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetAliPayOrderInfo");
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("ID", "" + bmId);
        map.put("Article_ID", mArticel_ID);
        map.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("Member_ID", mUserId);
        map.put("APPType", "android");
        map.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(map).url(Constants.LIVEZX).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("errorCode").equals("200")) {
                        // The data field is the signed order string itself.
                        toAlipay(json.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentActivity.this, "" + json.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ContentActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * Starts the Alipay checkout with the order string the server returned. PayTask.pay blocks
     * until the user finishes or leaves the payment screen, so it runs on a new thread; the result
     * goes back to the UI thread through mHandler as message SDK_PAY_FLAG. pay(..., true) asks the SDK to
     * show its own loading indicator.
     */
    private void toAlipay(final String aliInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is built with this activity.
                PayTask alipay = new PayTask(ContentActivity.this);
                String result = alipay.pay(aliInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler belongs to the main looper, so the result is handled on the UI thread
                // even though this runs on the worker.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

  /**
   * Builds the "title:value" list of the sign-up rows, joined by "|". Example: text "Name" with
   * "Tom", radio "Size" with "M" checked and checkbox "Food" with "A" and "B" checked give
   * "Name:Tom|Size:M|Food:A、B". No rows give "".
   */
  private String initOtherParameter(String start)
  {
    // mListType and mListLayout are filled together, so index i names the kind of the view at
    // index i.
    for (int i = 0; i < mListType.size(); i++) {
      String temp = mListType.get(i);
      View convertView;
      EditText etContent;
      TextView tvName;
      RadioButton rb0;
      RadioButton rb1;
      RadioButton rb2;
      RadioButton rb3;
      RadioButton rb4;
      RadioButton rb5;
      RadioButton rb6;
      RadioButton rb7;
      RadioButton rb8;
      RadioButton rb9;
      switch (temp) {
        case "text":
          convertView = mListLayout.get(i);
          etContent = (EditText)convertView.findViewById(R.id.et_active);
          tvName = (TextView)convertView.findViewById(R.id.tv_active_title);
          // A text row adds its title and input followed by "|".
          start = start + tvName.getText().toString() + ":" + etContent.getText().toString() + "|";
          break;
        // A radio row adds its title, a colon and each checked button's label followed by "|"; ten
        // buttons are looked up whatever the number of options shown.
        case "radio":
          convertView = mListLayout.get(i);
          tvName = (TextView)convertView.findViewById(R.id.tv_active_title);
          start = start + tvName.getText().toString() + ":";
          ArrayList<RadioButton> listRb = new ArrayList<>();
          rb0 = (RadioButton)convertView.findViewById(R.id.rb_item0);
          rb1 = (RadioButton)convertView.findViewById(R.id.rb_item1);
          rb2 = (RadioButton)convertView.findViewById(R.id.rb_item2);
          rb3 = (RadioButton)convertView.findViewById(R.id.rb_item3);
          rb4 = (RadioButton)convertView.findViewById(R.id.rb_item4);
          rb5 = (RadioButton)convertView.findViewById(R.id.rb_item5);
          rb6 = (RadioButton)convertView.findViewById(R.id.rb_item6);
          rb7 = (RadioButton)convertView.findViewById(R.id.rb_item7);
          rb8 = (RadioButton)convertView.findViewById(R.id.rb_item8);
          rb9 = (RadioButton)convertView.findViewById(R.id.rb_item9);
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
          for (int j = 0; j < listRb.size(); j++) {
            if (listRb.get(j).isChecked()) {
              start = start + listRb.get(j).getText().toString() + "|";
            }
          }
          break;
        // Checked box labels are joined with "、"; the substring below removes the last character
        // before "|" is appended.
        case "checkbox":
          convertView = mListLayout.get(i);
          tvName = (TextView)convertView.findViewById(R.id.tv_active_title);
          start = start + tvName.getText().toString() + ":";
          ArrayList<CheckBox> listCbx = new ArrayList<>();
          CheckBox cbx0 = (CheckBox)convertView.findViewById(R.id.cbx_item0);
          CheckBox cbx1 = (CheckBox)convertView.findViewById(R.id.cbx_item1);
          CheckBox cbx2 = (CheckBox)convertView.findViewById(R.id.cbx_item2);
          CheckBox cbx3 = (CheckBox)convertView.findViewById(R.id.cbx_item3);
          CheckBox cbx4 = (CheckBox)convertView.findViewById(R.id.cbx_item4);
          CheckBox cbx5 = (CheckBox)convertView.findViewById(R.id.cbx_item5);
          CheckBox cbx6 = (CheckBox)convertView.findViewById(R.id.cbx_item6);
          CheckBox cbx7 = (CheckBox)convertView.findViewById(R.id.cbx_item7);
          CheckBox cbx8 = (CheckBox)convertView.findViewById(R.id.cbx_item8);
          CheckBox cbx9 = (CheckBox)convertView.findViewById(R.id.cbx_item9);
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
          for (int j = 0; j < listCbx.size(); j++) {
            if (listCbx.get(j).isChecked()) {
              start = start + listCbx.get(j).getText().toString() + "、";
            }
          }
          // drop the trailing separator
          start = start.substring(0, start.length() - 1);
          start = start + "|";
          break;
        // The fee row adds nothing to the text; it records the checked option's name and the part
        // of its money label before the first "￥".
        case "feeOption":
          convertView = mListLayout.get(i);
          ArrayList<RadioButton> listRbFee = new ArrayList<>();
          ArrayList<TextView> listTvMoney = new ArrayList<>();
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name0));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name1));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name2));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name3));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name4));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name5));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name6));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name7));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name8));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name9));

          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money0));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money1));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money2));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money3));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money4));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money5));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money6));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money7));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money8));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money9));
          for (int j = 0; j < listRbFee.size(); j++) {
            if (listRbFee.get(j).isChecked()) {
              mCostsName = listRbFee.get(j).getText().toString();
              mCostsMoney = listTvMoney.get(j).getText().toString().split("\\￥")[0];
            }
          }
          break;
      }
    }
    // Guards the substring below, which would get -1 on an empty string.
    if (start.length() == 0) {
      return "";
    }
    // Drops the final "|" of the last row.
    start = start.substring(0, start.length() - 1);
    return start;
  }


  /**
   * Posts the comment typed in the dialog. Top-level comments send empty Comments_Member_ID and
   * Article_Comments_ID; replies send the parent's member and id. On "200" the count badge rises
   * and the local list is updated by type without a full reload.
   */
  private void cont(String commentsMemberId, final String articleComentsId, final String type, final int position)
  {
    // Dismissed before the login check, so logging in means typing the comment again.
    mDialogRelease.dismiss();
    if (mUserId.equals("")) {
      startActivity(new Intent(this, NewLoginActivity.class));
    } else {
      // The text is read from the current dialog's input when the request is built.
      OkHttpUtils.post().addParams("OP", "Article_Comments_Add")
        .addParams("Articel_ID", mArticel_ID)
        .addParams("Articel_Member_ID", member)
        .addParams("Member_Id", mUserId)
        .addParams("CommentsContent", mEtComment.getText().toString())
        .addParams("Account_ID", mAccountID)
        .addParams("user_Group_ID", mUserGroupId)
        .addParams("Comments_Member_ID", commentsMemberId)
        .addParams("Article_Comments_ID", articleComentsId)
        .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
        .addParams("APPType", "android")
        .addParams("PlantType", Constants.ISBIG)
        .url(Constants.LIVEZX).build().execute(new PlCallBack()
      {
        @Override
        public void onError(Request request, Exception e)
        {
          Log.e("ContentActivity", "" + e.toString());
        }
        @Override
        public void onResponse(PLDate response)
        {
          if (response != null) {
            if (response.getErrorCode().equals("200")) {
              mDialogRelease.dismiss();
              mCommentsNum++;
              no.setNotificationNumber(mCommentsNum);
              switch (type) {
                case "bottom":
                  // With no comments held locally, this reloads page 1 from the server.
                  // isNowRefresh makes connectCom post message REFRESH_SUCCESS once after the load.
                  if (commments == null || commments.getData() == null || commments.getData().size() == 0) {
                    mPlPage = 1;
                    isNowRefresh = true;
                    connectCom();
                  } else {
                    // A new top-level comment is shown at index 0 from the server's reply (id,
                    // content, name, head image) with zero praises and replies and the current
                    // time.
                    commments.getData().add(0, new CommentsForContent.Data(Constants.ACCOUNT_ID, Constants.GROUPID,
                      response.getData().get(0).getID(),
                      mUserParentId,
                      mUserId,
                      response.getData().get(0).getCommentsContent(),
                      "0",
                      "0",
                      TimeFormatUtils.getNowTime(),
                      "0",
                      response.getData().get(0).getRealName(),
                      response.getData().get(0).getHeadimgurl()));
                    findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                    myAdapter.notifyDataSetChanged();
                    // Scrolls to 120 px above the comment list so the new first comment is
                    // visible.
                    scll.smoothScrollTo(0, mListviewComment.getTop() - 120);
                  }
                  break;
                // A reply to a comment or to one of its replies is inserted at index 0 of that
                // comment's reply list, whose row is given by position.
                case "content":
                case "item":
                  // A null or empty list is replaced by a new one before the insert.
                  if (commments.getData().get(position).getCommentReply() == null || commments.getData().get(position).getCommentReply().size() == 0) {
                    commments.getData().get(position).setCommentReply(new ArrayList<CommentsForContent.CommentReply>());
                  }
                  commments.getData().get(position).getCommentReply().add(0, new CommentsForContent.CommentReply(response.getData().get(0).getID(),
                    mUserParentId,
                    mUserId,
                    response.getData().get(0).getCommentsContent(),
                    articleComentsId,
                    response.getData().get(0).getRealName()));
                  // ReplyCount is kept as a string, so it is parsed, incremented and turned back
                  // into text. Example: "4" becomes "5"; "", which the binding allows, counts as 0.
                  commments.getData().get(position).setReplyCount(((commments.getData().get(position).getReplyCount().equals("") ? 0 : Integer.valueOf(commments.getData().get(position).getReplyCount())) + 1) + "");
                  myAdapter.notifyDataSetChanged();
                  break;
              }
            } else {
              // Non-"200" shows a failure toast and changes nothing.
              Toast.makeText(ContentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
          }
        }
      });


    }
  }
  /**
   * Loads the next comment page when the scroll view reaches its bottom, at most once per
   * MIN_CLICK_DELAY_TIME.
   */
  @Override
  public void onScrolledToBottom() {
    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
      lastClickTime = curClickTime;
      Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
      ++mPlPage;
      connectCom();
    }
  }
  @Override
  public void onScrolledToTop() {
  }
  @Override
  public void onPageScrollStateChanged(int arg0) {
  }
  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }
  /**
   * The remainder maps the unbounded pager position to a dot index.
   */
  @Override
  public void onPageSelected(int arg0) {

    setImageBackground(arg0 % mView.length);
  }
  /**
   * Exactly one dot, the selected one, gets the focused drawable.
   */
  private void setImageBackground(int selectItems) {
    for (int i = 0; i < tips.length; i++) {
      if (i == selectItems) {
        tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
      } else {
        tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
      }
    }
  }

  /**
   * Praises one comment: the same Article_Praise operation with Article_Comments_ID set. On "200"
   * the icon turns on and the label shows count + 1; any other code turns the icon on and shows
   * the already-praised toast.
   */
  private void connectZXDZ(final String count, String sid, final ImageView img, final TextView tv)
  {
    if (mUserId.equals("")) {
      startActivity(new Intent(this, NewLoginActivity.class));
    } else {
      OkHttpUtils.post().addParams("OP", "Article_Praise")
        .addParams("Articel_ID", mArticel_ID)
        .addParams("Member_Id", mUserId)
        .addParams("Article_Comments_ID", sid)
        .addParams("Account_ID", mAccountID)
        .addParams("user_Group_ID", mUserGroupId)
        .addParams("Articel_Member_ID", zxinfo.getData().get(0).getMember_ID())
        .addParams("Comments_Member_ID", zxinfo.getData().get(0).getID())
        .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
        .addParams("APPType", "android")
        .addParams("PlantType", Constants.ISBIG)
        .url(Constants.LIVEZX).build().execute(new StatusCallBack()
      {
        @Override
        public void onError(Request request, Exception e)
        {

        }
        @Override
        public void onResponse(Status response)
        {
          if (response != null) {
            if (response.getErrorCode().equals("200")) {
              img.setImageResource(R.drawable.item_dz_1);
              // count is the praise text bound to the row. Example: "7" becomes 8, shown as "8".
              int num = Integer.valueOf(count) + 1;
              tv.setText(num + "");

            } else {
              img.setImageResource(R.drawable.item_dz_1);
              Toast.makeText(ContentActivity.this, getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
            }
          }
        }
      });


    }
  }
  /**
   * Loads page mPlPage of the comments, 10 per page. Page 1 replaces commments, later pages are
   * appended, and the adapter is reset to the merged list.
   */
  private void connectCom() {
    OkHttpUtils.post()
      .addParams("OP", "GetComments")
      .addParams("Articel_ID", mArticel_ID)
      .addParams("Account_ID", mAccountID)
      .addParams("user_Group_ID", mUserGroupId)
      .addParams("PageSize", "10")
      .addParams("CurrentIndex", mPlPage + "")
      .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
      .addParams("APPType", "android")
      .addParams("PlantType", Constants.ISBIG)
      .url(Constants.LIVEZX).build().execute(new StringCallback()
    {
      @Override
      public void onError(Request request, Exception e) {

        // On failure the load-more footer is closed so it can be requested again.
        myAdapter.loadMoreEnd(false);
        myAdapter.loadMoreComplete();
      }

      @Override
      public void onResponse(String response)
      {
        // The footer is closed before parsing, whatever the outcome.
        myAdapter.loadMoreComplete();
        myAdapter.loadMoreEnd(false);
        try {
          JSONObject jsonObject = new JSONObject(response);
          if (jsonObject.getString("errorCode").equals("200")) {
            CommentsForContent temp = new Gson().fromJson(response, CommentsForContent.class);
            // Example: page 1 gives 10 comments; page 2 appends 10 more, so the adapter shows 20.
            if (mPlPage == 1) {
              commments = temp;
            } else {
              commments.getData().addAll(temp.getData());
            }
            // The latest-comments header appears once the list has entries; deleteComment hides it
            // again when the list empties.
            if (commments.getData().size() > 0) {
              findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
            }
            try {
              // PageCount is read from the first comment. An empty list makes get(0) throw
              // IndexOutOfBoundsException, which this catch handles and keeps the old count.
              mPageCount = Integer.valueOf(commments.getData().get(0).getPageCount());
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
              e.printStackTrace();
            }
            myAdapter.setNewData(commments.getData());
            // Each successful load drops the pending message COMMENT; while only the first page is
            // shown it posts it again to run in 120 s, so a refresh never appends a later page twice.
            mHandler.removeMessages(COMMENT);
            if (mPlPage == 1) {
              mHandler.sendEmptyMessageDelayed(COMMENT, 1000 * 120);
            }
            if (isNowRefresh) {
              mHandler.sendEmptyMessageDelayed(REFRESH_SUCCESS, 1000);
              isNowRefresh = false;
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }




    /**
     * Requests the article. Member_ID_Parent is added only when Constants.ISBIG is "1", and
     * Live_ID only for a replay. A failed request shows the empty-data view; a null response shows
     * a toast.
     */
    private void connect() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlInfo");
        params.put("Account_ID", "" + mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", "" + mUserParentId);
        }
        params.put("ID", mArticel_ID);
        params.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", mUserId);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        //如果是视频回放
        if (mReviewId != null && !mReviewId.equals("")) {
            params.put("Live_ID", "" + mReviewId);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params);
        postFormBuilder.url(Constants.LIVEZX).build().execute(new ArticleInfoCallBack() {

            @Override
            public void onError(Request request, Exception e) {
                findViewById(R.id.tv_empty_data).setVisibility(View.VISIBLE);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onResponse(ZXInfo response) {
                if (response != null) {
                    try {
                        // Both placeholders go once any response arrives.
                        findViewById(R.id.view_empty).setVisibility(View.GONE);
                        findViewById(R.id.tv_empty_data).setVisibility(View.GONE);
                        // Stored before anything below reads it.
                        ContentActivity.this.zxinfo = response;
                        // Started before setAdapters creates myAdapter; its callback uses
                        // myAdapter, so it relies on being delivered after this callback returns.
                        connectCom();
                        final ZXInfo.Data tempBean = zxinfo.getData().get(0);
                        mStrTitle = tempBean.getTitle();
                        // The publisher id is kept both for comments and for the own-article check
                        // below.
                        member = tempBean.getMember_ID();
                        mCommentsMemberID = tempBean.getMember_ID();
                        int_type = tempBean.getInt_type() + "";
                        // From here on, requests use the article's own group and account.
                        mUserGroupId = tempBean.getUser_Group_ID();
                        mAccountID = tempBean.getAccount_ID();
                        // With ISBIG "1" the member id is looked up under a key suffixed with the
                        // article's group id.
                        if (Constants.ISBIG.equals("1")) {
                            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID" + mUserGroupId, "");
                        }
                        // An empty plain USER_ID means logged out and clears mUserId; otherwise
                        // getMemberID replaces it asynchronously, so requests sent before its
                        // reply use the earlier value.
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            mUserId = "";
                        } else {
                            getMemberID();
                        }

                        // Goods articles are not shown here: their link opens in
                        // ShopGoodsWebActivity, this screen finishes, and the return skips all
                        // setup below.
                        if (int_type.equals("3")) {//如果是商品
                            startActivity(new Intent(ContentActivity.this, ShopGoodsWebActivity.class)
                                    .putExtra("WEB_TITLE", "")
                                    .putExtra("AD_ARTICLE_ID", tempBean.getID() + "")
                                    .putExtra("GOODS_SHOP_URL", "" + tempBean.getUrl()));
                            ContentActivity.this.overridePendingTransition(R.anim.fade,
                                    R.anim.hold);
                            finish();
                            return;
                        }

                        vodUrl = tempBean.getVodUrl();
                        // Only the first "|"-part of PicUrl is used as the video thumbnail.
                        mVideoPicUrl = tempBean.getPicUrl().split("\\|")[0];
                        mVideoTitle = tempBean.getTitle();

                        // A failure building the sign-up or atlas views is printed and does not
                        // stop the rest of the setup.
                        try {
                            initActivity(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //从网络获取数据
                        initDatasFromNet();
                        // The related-articles block needs member, which was set above.
                        initRelativeRecommend();


                        //在网络获取到数据执行
                        getAccountTrue();

                        // The body HTML goes through getNewContent, which links phone numbers and
                        // URLs and widens images, and is loaded with an about:blank base.
                        webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);


                        // The follow button is hidden when the logged-in member is the publisher.
                        btn_gz.setVisibility(View.VISIBLE);
                        if (mUserId.equals(member)) {
                            btn_gz.setVisibility(View.GONE);
                        }
                        tv_dz.setVisibility(View.VISIBLE);
                        tv_sc.setVisibility(View.VISIBLE);
                        Log.d("网页", "" + response.getData().get(0).getDescription());
                        if (int_type.equals("7")) {
                            webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);
                        }
                        // Lable is a comma-separated list; each part becomes a tag that searches
                        // for itself. Example: "food,travel" gives two tags, searching "food" and
                        // "travel".
                        if (response.getData().get(0).getLable() != null && !response.getData().get(0).getLable().equals("")) {//标签
                            final String[] lab = response.getData().get(0).getLable().split(",");
                            for (int i = 0; i < lab.length; i++) {
                                TextView tv = new TextView(ContentActivity.this);
                                tv.setText(lab[i]);
                                tv.setTextColor(ContentActivity.this.getResources().getColor(R.color.gray));
                                tv.setBackgroundResource(R.drawable.btn_shape_bq);
                                final int finalI = i;
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(ContentActivity.this, MySearchResultActivity.class)
                                                .putExtra("keyword", "" + lab[finalI]));
                                    }
                                });
                                tv.setPadding(30, 10, 30, 10);
                                flowLayout.addView(tv);
                            }
                        }
                        // The praise area below is shown whatever this count is.
                        if (tempBean.getInt_Praise() > 0) {//点赞人数

                        }
                        llGiveFabulous.setVisibility(View.VISIBLE);
                        // Dashes become slashes before TimeFormatUtils.getDate; the read count
                        // follows after spaces.
                        tv_time.setText(TimeFormatUtils.getDate(getApplicationContext(),
                                tempBean.getPubDate().replace("-", "/")) + "        " + tempBean.getInt_hist() + "次阅读");//发表时间

                        Glide.with(getApplicationContext())
                                .load(tempBean.getHeadimgurl())
                                .error(R.drawable.default_head_icon)
                                .into(ri_img);
                        // The local counters start from the article's totals; the share badge is
                        // set once and not changed here.
                        mPraiseNum = tempBean.getInt_Praise();
                        mCommentsNum = zxinfo.getData().get(0).getInt_Comments();
                        no.setNotificationNumber(mCommentsNum);
                        no1.setNotificationNumber(tempBean.getInt_Praise());
                        no2.setNotificationNumber(tempBean.getInt_Share());

                        final String name = tempBean.getName();
                        final String headUrl = tempBean.getHeadimgurl();

                        // The header name and avatar are filled one second later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_user.setText(name);
                                Glide.with(getApplicationContext())
                                        .load(headUrl)
                                        .error(R.drawable.default_head_icon)
                                        .into(ri_img1);
                            }
                        }, 1000);


                        mTvPublisherName.setText(name);//发布者
                        mTvTitle.setText(mStrTitle);

                        // 0 keeps the follow label; any other value shows the followed state.
                        if (tempBean.getIsAttentionMember() == 0) {
                            Log.i("msg", "获取getIsAttentionMember值为" + tempBean.getIsAttentionMember());
                            btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                        } else {//已关注
                            btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(getResources().getColor(R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }
                        // The boolean becomes "1" or "0" for the sign-up request.
                        bitCreateGroup = tempBean.getBit_create_group() ? "1" : "0";

                        // An IsPraise of 1 starts the praise label in its praised state; the
                        // favourite state below works the same way.
                        if (tempBean.getIsPraise() == 1) {//已点赞
                            tv_dz.setText(getResources().getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawable = getResources().getDrawable(R.drawable.lx_dzz);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_dz.setCompoundDrawables(drawable, null, null, null);
                        }
                        if (tempBean.getIsAttention() == 1) {//已收藏
                            tv_sc.setText(getResources().getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = getResources().getDrawable(R.drawable.lx_s11c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);

                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }
                        Log.d("网页", "" + response.getData().get(0).getDescription());


                        // Parses the body once more.
                        getContent(response.getData().get(0).getDescription());

                        mAddressInfo = tempBean.getAddress();//地址信息
                        mAddressX = tempBean.getAddress_X() + "";
                        mAddressY = tempBean.getAddress_Y() + "";
                        // The address line is shown only for a non-empty address.
                        if (mAddressInfo != null && mAddressInfo.length() > 0) {
                            mTvAddressInfo.setText(mAddressInfo);
                            mLinearAddressInfo.setVisibility(View.VISIBLE);
                        } else {
                            mLinearAddressInfo.setVisibility(View.GONE);
                        }

                        // Integer type 9 is a TV article: the stream is the first "|"-part of
                        // OtherParameter, and the ad request decides when it starts. The true tag
                        // tells onResume and the full-screen button that the TV player is in use.
                        if (zxinfo.getData().get(0).getInt_type() == 9) {
                            getGuangGao();
                            rlVideoTv.setVisibility(View.VISIBLE);
                            mStrTvPath = "" + zxinfo.getData().get(0).getOtherParameter().split("\\|")[0];
                            mVideoTv.setTag(true);
                            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            mVideoTv.setLayoutParams(pp);
                            // The screen stays on while a TV or live stream is shown.
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            rlVideoTv.setVisibility(View.GONE);
                        }

                        if (!zxinfo.getData().get(0).getVodUrl().equals("")) {//有视频
                            // A live video uses the TV player with its first VodUrl part; a
                            // non-live video, unless int_type is "2", uses the JCVideoPlayer with
                            // the m3u8 part and starts at once.
                            if (zxinfo.getData().get(0).getIsLive().equals("1")) {//直播
                                flagIsLive = true;
                                getGuangGao();
                                mVideoTv.setDisplayAspectRatio(2);
                                rlVideoTv.setVisibility(View.VISIBLE);
                                mStrTvPath = zxinfo.getData().get(0).getVodUrl().split("\\|")[0];
                                mVideoTv.setTag(true);
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            } else {//非直播
                                try {
                                    if (!int_type.equals("2")) {
                                        rlVideoTv.setVisibility(View.GONE);
                                        rlVideoView.setVisibility(View.VISIBLE);
                                        String vod = "";
                                        // Keeps the last part that contains "m3u8". Example:
                                        // "a.mp4|b.m3u8" gives "b.m3u8"; with no such part vod
                                        // stays "".
                                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                                vod = vodUrl.split("\\|")[i];
                                            }
                                        }
                                        mVideoView.setUp(vod, mVideoTitle);
                                        mVideoView.setFromReview();
                                        mVideoView.ivStart.callOnClick();
                                        Glide.with(ContentActivity.this)
                                                .load(mVideoPicUrl)
                                                .centerCrop()
                                                .into(mVideoView.ivThumb);
                                        mTvSeeMore.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        mTvTvTitle.setText("" + zxinfo.getData().get(0).getTitle());
                    } catch (Resources.NotFoundException e) {
                        // Only a missing resource is caught here; other exceptions leave the
                        // callback.
                        e.printStackTrace();
                    }
                    //如果是视频回放
                    if (mReviewId != null && !mReviewId.equals("")) {
                        // A replay always uses the JCVideoPlayer; a non-empty "vod_url" extra
                        // replaces the article's address.
                        rlVideoTv.setVisibility(View.GONE);
                        rlVideoView.setVisibility(View.VISIBLE);
                        if (getIntent().getStringExtra("vod_url") != null && !getIntent().getStringExtra("vod_url").equals("")) {
                            vodUrl = getIntent().getStringExtra("vod_url");
                        }
                        if (vodUrl == null) {
                            Toast.makeText(ContentActivity.this, "视频地址有误", Toast.LENGTH_SHORT).show();
                        } else {
                            // vodUrl is replaced inside the loop, so the split is taken from the
                            // new value on the next test. Example: "a.mp4|b.m3u8" stops at
                            // "b.m3u8"; "x.m3u8|y.mp4" stops after the first part as "x.m3u8".
                            for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                                if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                    vodUrl = vodUrl.split("\\|")[i];
                                }
                            }
                            mVideoView.setUp(vodUrl, mVideoTitle);
                            mVideoView.ivStart.callOnClick();
                            Glide.with(ContentActivity.this)
                                    .load(mVideoPicUrl)
                                    .centerCrop()
                                    .into(mVideoView.ivThumb);
                            mTvSeeMore.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showToast(ContentActivity.this, getString(R.string.no_zx_info));
                }
            }
        });

    }

    /**
     * Maps the member's parent id to a Member_ID for the article's group and account; on "200"
     * mUserId becomes the first data entry's Member_ID, and other answers keep it.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", "" + mUserParentId);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Account_ID", mAccountID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        // Sent to the CHECK_VERSION endpoint.
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        object = object.getJSONArray("data").getJSONObject(0);
                        mUserId = object.getString("Member_ID");
                    }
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
     * Loads the TV ad. With an ad, its image and target are set, the countdown length taken from
     * OtherParameter, or 0 when empty, and GUANGGAO started; without one, on a parse error or on a
     * network error the stream plays at once.
     */
    private void getGuangGao() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetTvAdv");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // ClearCache is sent as "1" with each ad request.
        params.put("ClearCache", "1");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String Response) {
                Log.e("tag", "" + Response);
                try {
                    GuangGaoBean guangGaoBean = new Gson().fromJson(Response, GuangGaoBean.class);
                    if (guangGaoBean != null && guangGaoBean.getErrorCode().equals("200")) {
                        // Keeps the part of PicUrl before the first "&" and appends fixed size
                        // parameters. Example: "p?a=1&b=2" becomes "p?a=1&width=800&height=450".
                        mStrGGUrl = guangGaoBean.getData().get(0).getPicUrl().split("\\&")[0] + "&width=800&height=450";
                        Glide.with(getApplicationContext()).load(mStrGGUrl).centerCrop().into(mImgGuangGao);
                        mStrGuangGao = guangGaoBean.getData().get(0).getUrl_app().split("\\|")[0];

                        // An empty value gives 0, so the first GUANGGAO message starts the stream
                        // immediately.
                        if (!guangGaoBean.getData().get(0).getOtherParameter().equals(""))
                            mTimeGuangGao = Integer.valueOf(guangGaoBean.getData().get(0).getOtherParameter());
                        else mTimeGuangGao = 0;
                        mReGuangGao.setVisibility(View.VISIBLE);
                       mHandler.sendEmptyMessage(GUANGGAO);
                    }else {
                        mVideoTv.setVideoPath(mStrTvPath);
                        mVideoTv.start();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mVideoTv.setVideoPath(mStrTvPath);
                mVideoTv.start();
            }
        }, ContentActivity.this);

    }


    /**
     * 为html中的电话号码和网址加上链接，并把img节点的宽度设为100%
     */
    protected String getNewContent(String htmltext) {
        // Rewrites the body HTML: phone numbers and URLs in text are wrapped in "tel:" and "url:"
        // links, which the body WebView's client opens, and every image gets width 100% and height
        // auto.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Element myElement = doc.body();
        // Only the text nodes of body's direct children and of body itself are scanned; text
        // nested deeper is left unlinked.
        Elements elementChilds = myElement.children();//所有的子元素
        for (Element elementChild : elementChilds) {
            List<TextNode> textNodeListChilds = elementChild.textNodes();
            for (TextNode textNodeChild : textNodeListChilds) {
                // Phone numbers are wrapped before URLs in each node.
                containsPhoneText(textNodeChild);
                containsUrlText(textNodeChild);
            }
        }
        List<TextNode> textNodeList = myElement.textNodes();
        for (TextNode textNode : textNodeList) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            containsPhoneText(textNode);
            containsUrlText(textNode);
        }
        for (Element element : elements) { // 遍历替换img元素的width属性

            // Images scale to the WebView width and keep their aspect ratio.
            element.attr("width", "100%").attr("height", "auto");


        }
        // Jsoup escapes the "<" and ">" that the link helpers wrote into text nodes. Only the
        // "tel:" and "url:" anchors they insert are turned back into markup; any other "&lt;" or
        // "&gt;", such as literal text in the source, stays escaped.
        return doc.toString().replaceAll("&lt;(a href=\"(tel|url):[^\"]*\")&gt;(.*?)&lt;/a&gt;", "<$1>$3</a>");
    }

    /**
     * 判断某个字符串中是否有数字
     */
    public boolean HasDigit(String content) {
        // True when the text contains at least one digit, since the pattern must match the whole
        // string. Example: "ab3" is true, "abc" is false.
        boolean flag = false;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

    /**
     * Returns the first run of digits, or "" when there is none. Example: "room 12, floor 3" gives
     * "12".
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 判断整个字符串是否为电话号码格式
     */
    private boolean checkPhoneText(String text) {
        // The text must match one of the forms as a whole: 3-8 or 4-7 digits around a dash, or 11
        // or 7 digits. Example: "0105-1234567" matches the 4-7 form.
        Pattern pattern = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 设置url
     */
    private void containsUrlText(TextNode textElement) {
        // Links a URL-like match in the node's text by wrapping it in an "url:" anchor.
        String text = textElement.getWholeText();
        // The pattern ends with $, so a match has to reach the end of the node text; a URL
        // followed by more text is not linked.
        String strUrl = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*$";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher matcherUrl = pattern.matcher(text);
        while (matcherUrl.find()) {

            // text() stores the anchor as plain text, which Jsoup escapes; getNewContent turns it
            // back into markup at the end.
            textElement.text(textElement.getWholeText().replace(matcherUrl.group(), "<a href=\"url:" + matcherUrl.group() + "\">" + matcherUrl.group() + "</a>"));

        }
    }

    /**
     * 设置电话号码
     */
    private void containsPhoneText(TextNode textElement) {
        // Wraps every phone-like number in the node's text in a "tel:" link.
        String text = textElement.getWholeText();
        // Not anchored, so the forms also match inside longer digit runs, tried in the order
        // written. Example: a 12-digit run has its first 11 digits linked.
        String strUrl = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher m = pattern.matcher(text);
        // The replacement uses a "tel:" href, so the web view can hand a tapped number to the
        // dialer. Each match is replaced once, so a number that appears twice is not wrapped again.
        textElement.text(m.replaceAll("<a href=\"tel:$0\">$0</a>"));
    }

    /**
     * Returns the body re-serialised by Jsoup, or "" when anything fails; the src of the last
     * image is logged along the way. With no image the split below has no second part, so the
     * exception is caught and "" is returned.
     */
    private String getContent(String htmltext) {

        String s = "";
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            String s1 = "";
            for (Element element : elements) {
                // Each pass overwrites s1, so only the last image counts.
                s1 = element.getElementsByAttribute("src").toString();
            }
            Log.d("VACK", s1.split("src=\"")[1].split("\" title")[0]);
            s = doc.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    finish();
                }


                break;
        }
    }

    /**
     * Places the call to the number saved in callTel once MPermissions reports the CALL_PHONE
     * request as granted.
     */
    @PermissionGrant(CALL_PHONE)
    public void callShop() {
        // ACTION_CALL calls at once instead of opening the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callTel));
        startActivity(intent);
    }



    /**
     * Stops the TV player, then clears both handlers so no delayed message touches this activity's
     * views afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoTv.stopPlayback();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back key: like the back button, it returns to NewMainActivity when "fromsplash" is set or
     * the launch flags are exactly FLAG_ACTIVITY_NEW_TASK; rgcheck is written only in the
     * "fromsplash" case here.
     */
    @Override
    public void onBackPressed() {
        // The replay player is given state 5 before leaving.
        mVideoView.setState(5);
        String fromsplash = getIntent().getStringExtra("fromsplash");
        Log.d("跳转", "--->" + fromsplash);
        if (fromsplash != null && !fromsplash.equals("")) {
            SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        } else {
            mVideoTv.stopPlayback();
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                startActivity(new Intent(this, NewMainActivity.class));
            }
            finish();
        }
    }

    /**
     * Builds the vote section: grid, confirm button, voter strip and deadline, with the praise and
     * favourite areas hidden, then loads the vote info. toVote calls it again after a vote to
     * reload everything.
     */
    private void initVote() {
        mLinearVoteParent=findViewById(R.id.linear_vote_parent);
        mTvVoteTitle=(TextView)findViewById(R.id.tv_vote_title);
        mGridVote = (NoScrollGridView) findViewById(R.id.grid_vote_list);
        mTvVoteDeadline=(TextView)findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm=(TextView)findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote=(TextView)findViewById(R.id.tv_total_vote);
        mListVote=new ArrayList<>();
        // A new list and adapter on each call; getVoteItems and getVoteResult fill this list.
        mAdapterVote=new VoteAdapter(this,mListVote) ;
        mGridVote.setAdapter(mAdapterVote);
        llGiveFabulous.setVisibility(View.GONE);
        mLineaarVoteNum=findViewById(R.id.ll_vote_num);
        mListviewVote = (HorizontalListView) findViewById(R.id.listview_vote_list);
        mListviewVote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ContentActivity.this, VotePeopleActivity.class).putExtra("articleId",mArticel_ID));
            }
        });
        // The voter count stays hidden unless the vote is by real name.
        mLineaarVoteNum.setVisibility(View.GONE);
        findViewById(R.id.ll_give_fabulous).setVisibility(View.GONE);
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);

        getVoteDetails();
    }

    /**
     * Loads the vote header. On "200" the section appears with title and deadline, and the vote
     * state decides between loading options and loading results.
     */
    private void getVoteDetails() {
        Map<String ,String>param=new HashMap<>();
        param.put("OP","GetArticlVoteInfo");
        param.put("Account_ID",mAccountID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("ID",mArticel_ID);
        param.put("Member_ID",mUserId);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    Log.e("ContentActivity",response);
                VoteDetailBean bean=new Gson().fromJson(response,VoteDetailBean.class);
                if (bean != null && bean.getErrorCode().equals("200")){
                    mLinearVoteParent.setVisibility(View.VISIBLE);
                    // IsVote is read from the first entry.
                    mIsVote=bean.getData().get(0).getIsVote();//是否已投过票
                    mTvVoteTitle.setText(bean.getData().get(0).getTitle());//标题
                    mTvVoteDeadline.setText(ContentActivity.this.getResources().getText(R.string.toupiaojiangyu)+ bean.getData().get(0).getPubDate_AD_last()+ContentActivity.this.getResources().getText(R.string.end));//投票截止时间
                    // Only the exact string "true" marks a real-name vote.
                    isRealName=bean.getData().get(0).getVote_bit_Registered().equals("true")?true:false;//是否为实名投票
                    //初始化投票内容
                    if (mIsVote==0){//投票
                        // The selection limit is set only when options are loaded for voting.
                        mVoteType=bean.getData().get(0).getVote_type();
                        getVoteItems();//获取选项列表
                    }
                    else{//查看投票结果
                        getVoteResult();
                    }
                }

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }

            }
        });
    }
    //获取投票结果
    private void getVoteResult() {
        // Results view: voters are listed for real-name votes, and the confirm button loses its
        // listener and shows the voted label in grey.
        if (isRealName){//实名投票
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();//获取投票人
        }
        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(getResources().getDrawable(R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(getResources().getColor(R.color.gray));
        mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        Map<String,String> param=new HashMap<>();
        param.put("OP","GetVoteResult");
        param.put("Articel_ID",mArticel_ID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("Account_ID",mAccountID);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    Log.e("ContentActivity",response);
                    VoteResultBean bean=new Gson().fromJson(response,VoteResultBean.class);
                    // A null parse returns before the adapter is refreshed.
                    if (bean == null) {
                        return;
                    }
                    // The result rows replace whatever the grid showed.
                    mListVote.clear();
                    mListVote.addAll(bean.getData());

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
                // Runs even after a parse exception, so the grid redraws whatever the list holds.
                mAdapterVote.notifyDataSetChanged();
            }
        });
    }
    //获取投票人列表
    private void getVotePeople(){
        // Loads who voted; on "200" the total and a new avatar adapter are set from the data
        // array.
        Map<String,String> param=new HashMap<>();
        param.put("OP","GetVoteMembers");
        param.put("Articel_ID",""+mArticel_ID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("Account_ID",mAccountID);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ContentActivity",""+e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("ContentActivity",response);
                try{
                JSONObject j=new JSONObject(response);
                if (j.getString("errorCode").equals("200")){
                    JSONArray array=j.getJSONArray("data");
                    // The total is the number of entries returned.
                    mTvTotalVote.setText(array.length()+ContentActivity.this.getString(R.string.people_have_voted));
                    mListVotePeople=new ArrayList<>();
                    mAdapterVotePeople=new DzAdapter(ContentActivity.this.getApplicationContext(),mListVotePeople,R.layout.listview_item_dz);
                    for (int i=0;i<array.length();i++){
                        j=array.getJSONObject(i);
                        mListVotePeople.add(j.getString("headimgurl"));
                    }
                    mListviewVote.setAdapter(mAdapterVotePeople);
                }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }
    //投票选项
    private void getVoteItems(){
        // Loads the selectable vote options into the shared list and refreshes the grid; a null
        // parse leaves it unchanged.
        Map<String,String> param=new HashMap<>();
        param.put("OP","GetVoteItems");
        param.put("Articel_ID",mArticel_ID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("Account_ID",mAccountID);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    Log.e("ContentActivity",response);
                    VoteItemBean bean=new Gson().fromJson(response,VoteItemBean.class);
                    if (bean == null) {
                        return;
                    }
                    mListVote.clear();
                    mListVote.addAll(bean.getData());
                    mAdapterVote.notifyDataSetChanged();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }

            }
        });
    }//总报名人数


    /**
     * 报名页面
     */
    private void initActivity(ZXInfo getArticlInfo) {
        // Fills the sign-up and atlas sections from the article. For int_type "5" it also loads
        // who signed up and builds the form rows from OtherParameter and the fee list from Costs.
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
        // Sign-up articles hide the praise and favourite areas and show the list of people who
        // signed up.
        if (int_type.equals("5")) {
            findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
            llGiveFabulous.setVisibility(View.GONE);
            //获取报名人员列表
            getBmPeopleList();
        }
        //主页接口实体类
        this.getArticlInfo = getArticlInfo;

        // The dates and address are set for every type; the sign-up panel showing them is made
        // visible only for int_type "5".
        tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
        tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
        tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        // Atlas articles (integer type 7) get a row per PicArr image with its PicArr_Text caption.
        if (getArticlInfo.getData().get(0).getInt_type() == 7) {
            rvImageDes.setNestedScrollingEnabled(false);
            // Both strings are split on "|", and entries of the two arrays are paired by index.
            atlas = getArticlInfo.getData().get(0).getPicArr().split("\\|");
            atlasText = (getArticlInfo.getData().get(0).getPicArr_Text().split("\\|"));
            Log.e("描述imag:", "" + atlas[0]);
            Log.e("描述imag:", "" + atlas.length);
            Log.e("描述imag:", "" + atlasText.length);
            rvImageDes.setAdapter(new MyRecyclerAdapter());
            if (!(getArticlInfo.getData().get(0).getTitle().equals(""))) {
                atlasTitle.setText(getArticlInfo.getData().get(0).getTitle());
            }
        }
        if (int_type.equals("5")) {
            linearActivity.setVisibility(View.VISIBLE);

            this.getArticlInfo = getArticlInfo;
            ZXInfo.Data getArticlHomeBean = getArticlInfo.getData().get(0);
            tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
            tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
            tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            // Spaces are removed before splitting on "|". Example: "text:Name|radio:Size>S、M"
            // gives two definitions.
            String[] strEveryItem = (getArticlHomeBean.getOtherParameter().replace(" ", "").split("\\|"));
            for (int i = 0; i < strEveryItem.length; i++) {
                mListActive.add(strEveryItem[i]);
            }
            mCosts = getArticlInfo.getData().get(0).getCosts();
            // Builds the rows and fills mListType and mListLayout.
            initDynamicLayout();
        }
    }

    /**
     * 获取报名人员列表
     */
    private void getBmPeopleList() {
        // Loads the people signed up for the event and shows their avatars and the count;
        // non-"200" leaves them unchanged.
        OkHttpUtils
                .post()
                .addParams("OP", "GetApplyResult")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }

                    @Override
                    public void onResponse(SignUpBean response) {
                        super.onResponse(response);
                        try {
                            Log.d("活动结果", "" + response.getData().size());
                            if (response.getErrorCode().
                                    equals("200")) {
                                // Cleared before refilling, so the count matches this response.
                                mListBmPeople.clear();
                                for (int i = 0; i < response.getData().size(); i++) {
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
     * 动态添加控件
     */
    private void initDynamicLayout() {
        // Adds one view per sign-up definition, plus a fee view when mCosts is non-empty. Any
        // exception stops the remaining rows, but rows already added stay.
        try {
            for (int i = 0; i < mListActive.size(); i++) {//i为某循环内容行数
                TextView tvTxTitle;//第一排文字标题
                EditText etActive;//第一排输入框
                ArrayList<RadioButton> mListRb = new ArrayList<>();//左边rb的集合
                ArrayList<CheckBox> mListCbx = new ArrayList<>();//左边cbx的集合


                // Empty definitions, such as from "||", add no row.
                String strItem = mListActive.get(i);
                if (strItem.length() > 0) {
                    // The kind is the text before the first colon and the definition the part
                    // after it. Example: "radio:Size>S、M" gives "radio" and "Size>S、M".
                    String type = strItem.split("\\:")[0].trim();
                    strItem = strItem.split("\\:")[1];
                    switch (type) {
                        // A text row takes its title from the definition up to any further colon.
                        case "text"://单行输入框
                            View convertViewTx = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_text, null);
                            etActive = (EditText) convertViewTx.findViewById(R.id.et_active);
                            tvTxTitle = (TextView) convertViewTx.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            tvTxTitle.setText(strItem.split("\\:")[0]);
                            mListType.add("text");
                            mListLayout.add(convertViewTx);
                            mLinerTxRbCbx.addView(convertViewTx);//单行输入框的添加
                            break;
                        // Title before ">" and options split on "、"; the layout has ten buttons,
                        // so an eleventh option throws and ends the loop. Example: "Size>S、M"
                        // shows "Size" with buttons "S" and "M".
                        case "radio"://单选框
                            View convertViewRb = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_radio, null);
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
                            tvTxTitle = (TextView) convertViewRb.findViewById(R.id.tv_active_title);
                            RadioGroup rgActiveOption = (RadioGroup) convertViewRb.findViewById(R.id.rg_active_option);
                            String rbTitle = strItem.split("\\>")[0];
                            String[] rbOptions = strItem.split("\\>")[1].split("\\、");
                            tvTxTitle.setText(rbTitle);
                            rgActiveOption.setVisibility(View.VISIBLE);
                            for (int j = 0; j < rbOptions.length; j++) {
                                mListRb.get(j).setVisibility(View.VISIBLE);
                                mListRb.get(j).setText(rbOptions[j]);
                            }
                            mLinerTxRbCbx.addView(convertViewRb);
                            mListType.add("radio");
                            mListLayout.add(convertViewRb);
                            break;
                        // Built like the radio row, with ten check boxes.
                        case "checkbox":

                            View convertViewCbx = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_checkbox, null);
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item0));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item1));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item2));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item3));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item4));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item5));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item6));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item7));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item8));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item9));
                            tvTxTitle = (TextView) convertViewCbx.findViewById(R.id.tv_active_title);
                            LinearLayout linearActiveCbx = (LinearLayout) convertViewCbx.findViewById(R.id.linear_active_cbx);
                            String cbxTitle = strItem.split("\\>")[0];
                            String[] cbxOptions = strItem.split("\\>")[1].split("\\、");
                            tvTxTitle.setText(cbxTitle);
                            linearActiveCbx.setVisibility(View.VISIBLE);
                            for (int j = 0; j < cbxOptions.length; j++) {
                                mListCbx.get(j).setVisibility(View.VISIBLE);
                                mListCbx.get(j).setText(cbxOptions[j]);
                            }
                            mListType.add("checkbox");
                            mListLayout.add(convertViewCbx);
                            mLinerTxRbCbx.addView(convertViewCbx);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Each fee entry is "name:money、limit", separated by "|".
            if (mCosts.length() > 0) {
                List<RadioButton> listRbFee = new ArrayList<>();
                List<TextView> listTvMoneyFee = new ArrayList<>();
                List<TextView> listTvLimitFee = new ArrayList<>();
                View convertViewFee = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_fee, null);
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name0));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name1));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name2));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name3));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name4));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name5));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name6));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name7));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name8));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name9));
                //所有选项的费用
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money0));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money1));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money2));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money3));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money4));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money5));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money6));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money7));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money8));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money9));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit0));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit1));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit2));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit3));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit4));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit5));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit6));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit7));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit8));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit9));
                String[] feeOptions = mCosts.split("\\|");
                for (int i = 0; i < feeOptions.length; i++) {
                    String temp = feeOptions[i];
                    // Example: "Adult:50、0" gives name "Adult", money "50" and limit "0", which
                    // shows the no-limit text; "Child:20、30" shows a limit of 30.
                    String name = temp.split("\\:")[0];
                    // The money is the text between the first ":" and the first "、".
                    String money = temp.substring(temp.indexOf(":") + 1, temp.indexOf("、"));
                    String limit = temp.split("\\、")[1];
                    listRbFee.get(i).setText(name);
                    listRbFee.get(i).setVisibility(View.VISIBLE);
                    listTvMoneyFee.get(i).setText("￥ " + money);
                    listTvMoneyFee.get(i).setVisibility(View.VISIBLE);
                    if (limit.equals("0")) {
                        listTvLimitFee.get(i).setText(R.string.number_no_limit);
                    } else {
                        listTvLimitFee.get(i).setText(getString(R.string.number_limit_hint_0) + limit + getString(R.string.number_limit_hint_1));
                    }
                    listTvLimitFee.get(i).setVisibility(View.VISIBLE);
                }
                // The buttons are not in a RadioGroup, so each tap unchecks all of them and checks
                // only itself.
                for (int i = 0; i < listRbFee.size(); i++) {
                    final int finalI = i;
                    listRbFee.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < listRbFee.size(); j++) {
                                listRbFee.get(j).setChecked(false);
                            }
                            listRbFee.get(finalI).setChecked(true);
                            try {
                                String[] costArray = mCosts.split("\\|");
                                // The amount is the text between ":" and "、" of the tapped entry.
                                // Example: "Adult:50、0" sets mPayMoney to "50".
                                mPayMoney = costArray[finalI].split("\\:")[1].split("\\、")[0];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Recorded last, so initOtherParameter reads the fee after the other rows.
                mListType.add("feeOption");
                mListLayout.add(convertViewFee);
                mLinerTxRbCbx.addView(convertViewFee);//收费选项的添加
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投票接口
     */
    private void toVote() {
        // Sends the selected vote options. The selected IDs and names are joined by "|" after the
        // trailing one is dropped; with none selected it returns silently. Example: items 4 "A"
        // and 9 "B" send "4|9" and "A|B".
        String articleVoteId = "";
        String voteName = "";
        for (int i = 0; i < mListVote.size(); i++) {
            VoteItemBean.Data bean = (VoteItemBean.Data) mListVote.get(i);
            if (bean.isSelect()) {
                articleVoteId += bean.getID() + "|";
                voteName += bean.getVoteName() + "|";
            }
        }
        // 没有选中任何选项
        if (articleVoteId.length() == 0) {
            return;
        }
        articleVoteId = articleVoteId.substring(0, articleVoteId.length() - 1);
        voteName = voteName.substring(0, voteName.length() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Vote");
        params.put("Article_ID", mArticel_ID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Account_ID", mAccountID);
        params.put("Member_ID", mUserId);
        params.put("Article_vote_ID", articleVoteId);
        params.put("VoteName", voteName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // More selections than mVoteType show a hint and send nothing. Example: two selections
        // with a limit of 1 are rejected.
        int length = voteName.split("\\|").length;
        Log.e("ContentActivity", "length" + length);
        if (length > mVoteType) {
            ToastUtils.showToast(this, getString(R.string.choose_hint) + mVoteType + getString(R.string.choose_hint_1));
        } else {
            OkHttpUtils.post()
                    .url(Constants.LIVEZX)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("ContentActivity", "" + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("ContentActivity", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Success clears the grid and rebuilds the section, which now
                                // loads the results.
                                if (object.getString("errorCode").equals("200")) {
                                    mListVote.clear();
                                    mAdapterVote.notifyDataSetChanged();
                                    initVote();
                                } else {
                                    ToastUtils.showToast(ContentActivity.this, object.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * For TV mode, marked by the true tag, an unfinished ad countdown restarts with the overlay
     * shown; otherwise the stream restarts from mStrTvPath.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoTv.getTag() != null && (Boolean) mVideoTv.getTag()) {
            // While mTimeGuangGao is still positive the ad overlay is shown and the countdown
            // message GUANGGAO is sent again instead of starting the stream.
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
     * The TV player is paused and a running ad countdown stopped, so onResume continues from the
     * remaining seconds.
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
     * Plays the replay chosen in ReviewBackActivity in the JCVideoPlayer, using the returned url,
     * title and picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2020203) {
            Log.e("tag", "2020203");
            vodUrl = data.getStringExtra("url");
            data.getStringExtra("duration");
            mVideoTitle = data.getStringExtra("title");
            mVideoPicUrl = data.getStringExtra("picture");
            rlVideoTv.setVisibility(View.GONE);
            rlVideoView.setVisibility(View.VISIBLE);
            mVideoView.setUp(vodUrl, mVideoTitle);
            mVideoView.setFromReview();
            mVideoView.ivStart.callOnClick();
            Glide.with(this).load(mVideoPicUrl).centerCrop()
                    .into(mVideoView.ivThumb);
            mTvSeeMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted AnyEventType; "paySuccess" opens the
     * member's sign-up list.
     */
    public void onEventMainThread(AnyEventType mAnyEventType) {
        if (mAnyEventType.getmMsg().equals("paySuccess")) {
            Intent intent = new Intent(this, MySignUpActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Atlas rows: one per image URL in atlas, with the caption of the same index when there is
     * one.
     */
    class MyRecyclerAdapter extends
            RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_image_des, parent, false);
            return new MyRecyclerAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.MyViewHolder holder, final int position) {
            Log.e("位置", "" + position);
            Glide.with(getApplicationContext()).load(atlas[position])
                    .into(holder.ivAtlas);
            // Rows beyond the captions hide their caption view; an empty caption keeps whatever
            // text the view already had.
            if (atlasText.length > position) {
                if (!atlasText[position].equals("")) {
                    holder.tvAtlas.setText(atlasText[position]);
                }
            } else {
                holder.tvAtlas.setVisibility(View.GONE);
            }
            // Tapping an image opens the pager over all atlas images, starting at this row.
            holder.ivAtlas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<String> arr = new ArrayList<>();
                    for (int i = 0; i < atlas.length; i++) {
                        arr.add(atlas[i]);
                    }
                    Intent intent = new Intent(ContentActivity.this,
                            ImagePagerActivity.class);
                    intent.putExtra("image_urls", arr);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
        }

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
        public int getItemCount() {
            // One row per atlas entry.
            return atlas.length == 0 ? 0 : atlas.length;
        }
    }

    /**
     * Binds one comment row: head image, text, praise count, date and name, a delete button for
     * the member's own comments, and up to five replies with name links and reply taps.
     */
    class MyAdapter extends BaseQuickAdapter<CommentsForContent.Data, BaseViewHolder> {

        public MyAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CommentsForContent.Data item) {

            final CommentsForContent.Data tempBean = item;

            // Hidden at the start of each bind.
            helper.setVisible(R.id.tv_hf, false);

            Glide.with(getApplicationContext())
                    .load(tempBean.getHeadimgurl())
                    .error(R.drawable.default_head_icon)
                    .centerCrop()
                    .into((RoundedImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_content, tempBean.getCommentsContent());
            helper.setText(R.id.tv_praise, tempBean.getInt_Praise());
            helper.setText(R.id.tv_date, TimeFormatUtils
                    .getDate(getApplicationContext(), tempBean.getPubDate()));
            helper.setText(R.id.tv_name, tempBean.getRealName());
            // The praise count and the praise icon both praise this comment, passing the row's
            // views so connectZXDZ can update them.
            helper.getView(R.id.tv_praise).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                connectZXDZ(
                                        tempBean.getInt_Praise(),
                                        tempBean.getID(),
                                        (ImageView) helper
                                                .getView(R.id.img_dz),
                                        (TextView) helper
                                                .getView(R.id.tv_praise));
                            }
                        }
                    });

            helper.getView(R.id.img_dz).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                connectZXDZ(
                                        tempBean.getInt_Praise(),
                                        tempBean.getID(),
                                        (ImageView) helper
                                                .getView(R.id.img_dz),
                                        (TextView) helper
                                                .getView(R.id.tv_praise));
                            }
                        }
                    });

            // The delete button appears only on the logged-in member's own comments.
            if (tempBean.getMember_ID().equals(mUserId)) {
                helper.setVisible(R.id.tv_comment_delete, true);
            } else {
                helper.setVisible(R.id.tv_comment_delete, false);
            }
            helper.getView(R.id.tv_comment_delete)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The adapter position at tap time is the index removed from
                                    // commments.
                                    deleteComment(tempBean.getID(),
                                            helper.getPosition());
                                }
                            });

            // Reply count label: "N replies" with a background, or a plain "reply" label
            String num = tempBean.getReplyCount();
            // A count other than "" or "0" shows the number with the replies text and a
            // background; otherwise the plain reply text on white.
            if (!num.equals("") && !num.equals("0")) {
                helper.setText(R.id.tv_hf, num + getString(R.string.replies));
                helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);
            } else {
                helper.setText(R.id.tv_hf, R.string.reply);
                helper.setBackgroundColor(R.id.tv_hf, getResources().getColor(R.color.white));
            }

            helper.getView(R.id.iv_head).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(ContentActivity.this,
                                    PersonalDetailsActivity.class);
                            in.putExtra("memberid",
                                    tempBean.getMember_ID());
                            in.putExtra("UserGroupId", mUserGroupId);
                            in.putExtra("AccountID", mAccountID);
                            startActivity(in);
                        }
                    });

            helper.getView(R.id.tv_name).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(ContentActivity.this,
                                    PersonalDetailsActivity.class);
                            in.putExtra("memberid",
                                    tempBean.getMember_ID());
                            in.putExtra("UserGroupId", mUserGroupId);
                            in.putExtra("AccountID", mAccountID);
                            startActivity(in);
                        }
                    });

            // The reply count and the reply icon both open the dialog in "item" mode for this
            // comment and row.
            helper.getView(R.id.tv_comment).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                show(tempBean.getMember_ID(), "",
                                        tempBean.getID(), "item",
                                        helper.getPosition());
                            }
                        }
                    });
            helper.getView(R.id.img_pl).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                show(tempBean.getMember_ID(), "",
                                        tempBean.getID(), "item",
                                        helper.getPosition());
                            }
                        }
                    });

            // "See more" opens PLActivity with the same extras as a row tap, after a login check.
            helper.getView(R.id.tv_seak_more).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                Intent intent = new Intent(ContentActivity.this,
                                        PLActivity.class);
                                intent.putExtra("article_id",
                                        tempBean.getMember_ID())
                                        .putExtra("mem", member)
                                        .putExtra("nam",
                                                zxinfo.getData().get(0)
                                                        .getTitle())
                                        .putExtra(
                                                "sc",
                                                zxinfo.getData().get(0)
                                                        .getPicUrl().split("\\|")[0])
                                        .putExtra(
                                                "in",
                                                zxinfo.getData().get(0)
                                                        .getIntroduction())
                                        .putExtra("sa",
                                                zxinfo.getData().get(0)
                                                        .getUrl())
                                        .putExtra("s", tempBean.getID())
                                        .putExtra("id", mArticel_ID).putExtra("com", commments)
                                        .putExtra("UserGroupId", mUserGroupId)
                                        .putExtra("AccountID", mAccountID)
                                        .putExtra("UserId", mUserId)
                                        .putExtra("po", helper.getPosition());
                                startActivity(intent);
                            }
                        }
                    });

            // The layout has five reply slots, so at most five replies are shown.
            final ArrayList<TextView> tempList = new ArrayList<>();
            tempList.add((TextView) helper.getView(R.id.tv_child_0));
            tempList.add((TextView) helper.getView(R.id.tv_child_1));
            tempList.add((TextView) helper.getView(R.id.tv_child_2));
            tempList.add((TextView) helper.getView(R.id.tv_child_3));
            tempList.add((TextView) helper.getView(R.id.tv_child_4));
            final ArrayList<View> tempListLinear = new ArrayList<>();
            tempListLinear.add(helper.getView(R.id.linear_child_0));
            tempListLinear.add(helper.getView(R.id.linear_child_1));
            tempListLinear.add(helper.getView(R.id.linear_child_2));
            tempListLinear.add(helper.getView(R.id.linear_child_3));
            tempListLinear.add(helper.getView(R.id.linear_child_4));
            final ArrayList<TextView> tempListName = new ArrayList<>();
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_0));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_1));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_2));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_3));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_4));
            // The reply count is shown as bound, empty or not.
            helper.setText(R.id.tv_comment, tempBean.getReplyCount() + "");
            if (tempBean.getCommentReply() != null
                    && tempBean.getCommentReply().size() > 0) {
                helper.setVisible(R.id.tv_child_content, true);
                int size;
                // All five reply rows are hidden first, so a recycled row does not keep replies
                // from another comment.
                for (int j = 0; j < 5; j++) {
                    tempList.get(j).setVisibility(View.GONE);
                    tempListName.get(j).setVisibility(View.GONE);
                }
                for (int i = 0; i < tempBean.getCommentReply().size(); i++) {
                    if (i < 5) {
                        tempList.get(i).setVisibility(View.VISIBLE);
                        tempListName.get(i).setVisibility(View.VISIBLE);
                    }
                }

                // Five or more replies show "see more"; exactly five also shows it.
                size = tempBean.getCommentReply().size();
                if (size >= 5) {
                    size = 5;
                    helper.setVisible(R.id.tv_seak_more, true);
                } else {
                    helper.setVisible(R.id.tv_seak_more, false);
                }
                for (int i = 0; i < size; i++) {
                    // The reply icon is highlighted when the logged-in member wrote one of the
                    // shown replies.
                    if (tempBean.getCommentReply().get(i).getMember_ID()
                            .equals(mUserId)) {
                        helper.setImageResource(R.id.img_pl,
                                R.drawable.item_pl_1);
                    }
                    final int finalI = i;
                    tempListLinear.get(i).setVisibility(View.VISIBLE);
                    try {
                        tempListName.get(i).setText(
                                tempBean.getCommentReply().get(i)
                                        .getNickName());
                        String replyName = tempBean.getCommentReply().get(
                                i).getNickName();
                        String content = tempBean.getCommentReply()
                                .get(i).getCommentsContent();
                        String replyContent = replyName + ": " + content;

                        SpannableString msp = new SpannableString(
                                replyContent);
                        // Only the name part is coloured. Example: "Ann: hi" colours characters 0
                        // to 3.
                        msp.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.steelblue)), 0,
                                tempBean.getCommentReply().get(i)
                                        .getNickName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tempList.get(i).setText(msp);
                        // The tag keeps the nickname so a tap on this reply can prefill "//@Ann:
                        // ".
                        tempList.get(i).setTag(
                                tempBean.getCommentReply().get(i).getNickName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    tempListName.get(i).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(ContentActivity.this,
                                            PersonalDetailsActivity.class);
                                    in.putExtra("memberid", ""
                                            + tempBean.getCommentReply()
                                            .get(finalI).getMember_ID());
                                    // With ISBIG "1" the profile gets the comment's own group and
                                    // account instead of none.
                                    if (Constants.ISBIG.equals("1")) {
                                        in.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                                        in.putExtra("AccountID", tempBean.getAccount_ID());
                                    }
                                    startActivity(in);
                                }
                            });
                    tempList.get(i).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mUserId.equals("")) {
                                        startActivity(new Intent(
                                                ContentActivity.this,
                                                NewLoginActivity.class));
                                    } else {
                                        // "content" mode: the reply goes into the reply list of
                                        // the comment in this row.
                                        show(tempBean.getMember_ID(), tempList
                                                .get(finalI).getTag().toString(), tempBean.getID(), "content", helper.getPosition());
                                    }
                                }
                            });

                }
            } else {
                helper.setVisible(R.id.tv_child_content, false);

            }

        }

        /**
         * Item ids are the positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Deletes the comment by id; on "200" it is removed from commments at position and the
         * header hidden when none remain. Any other code only shows the server's message.
         */
        private void deleteComment(String commentsId,
                                   final int position) {
            OkHttpUtils.post()
                    .url(Constants.LIVEZX)
                    .addParams("OP", "Article_Comments_Del")
                    .addParams("Article_Comments_ID", commentsId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID",
                            mUserGroupId)
                    .addParams(
                            "lang",
                            ""
                                    + (getResources().getConfiguration().locale
                                    .getCountry().equals("CN") ? "zh"
                                    : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response)
                                throws IOException {
                            // The body can be read only once, so it is read here and handed to
                            // onResponse as a String.
                            String body = response.body().string();

                            Log.e(TAG, body);
                            return body;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onResponse(Object response) {
                            String result = (String) response;
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                if (json.getString("errorCode").equals("200")) {
                                    ToastUtils.showToast(ContentActivity.this,
                                            json.getString("data"));
                                    commments.getData().remove(position);
                                    myAdapter.notifyDataSetChanged();
                                    // Hide the "latest comments" header once the list is empty
                                    if (commments.getData().size() == 0) {
                                        findViewById(R.id.tv_latest_comment).setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtils.showToast(ContentActivity.this,
                                            json.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }}
