package com.mireren.daxing.activity;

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

public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    private static final String TAG = "ContentActivity";
    // 支付相关
    private static final int SDK_PAY_FLAG = 1002;

    private static final int COMMENT = 1003;
    private static final int REFRESH_SUCCESS = 47362;
    private static final int LOAD_MORE = 0x29b;

    protected String mArticel_ID;
    private String mReviewId;
    private ZXInfo zxinfo;
    private String member;
    protected WebView webView;
    private Button btn_gz;
    private Dialog mDialogRelease;
    private String int_type;
    private DBSManager dbsManager;
    private EditText etActivityName, etActivityPhoneNum;
    private TextView tvActivityAddress, tvActivityConfirm, tvActivityOver, tvActivityStart, tvActivityEnd;
    private PopupWindow mPopPayType;
    private LinearLayout linearActivity;

    private static final int SUCCESS = 3737;
    private static final int FAIL = 34678;
    private int n = 0;
    private Bitmap[] bitmaps;
    private String[] array;
    private String[] atlas;
    private String[] atlasText;
    private TextView atlasTitle;
    private CommentsForContent commments;
    private ZXInfo getArticlInfo;
    private boolean isRealName = false;
    private TextView tv_sc;
    private ImageView[] tips;
    private ImageView[] mView;
    private CircleImageView ri_img;
    private CircleImageView ri_img1;
    private NotificationButton no;
    private NotificationButton no1;
    private NotificationButton no2;
    private AutoRelativeLayout rl_account;
    private View view_account;
    private ImageView iv_account_phone;
    private TextView tv_account_name, tv_address;
    private List<String> mListActive = new ArrayList<>();
    private List<String> mListType = new ArrayList<>();
    private List<View> mListLayout = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    private NoScrollGridView mGridVote;
    private VoteAdapter mAdapterVote;
    private ArrayList<Object> mListVote;
    public static int mVoteType;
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
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private String mCosts;
    private String Urlapp;
    private String bitCreateGroup = "";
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
    private View rlVideoTv;
    private View mLinearVoteParent;
    private View mBtnResume;
    private View mRlTvBot;
    private boolean mFlagIsVisible;
    private String mStrGuangGao;
    private int mTimeGuangGao = 5;
    private final int GUANGGAO = 23245;
    private ImageView mImgTitleSc;
    private TextView mTvVoteDeadline;

    private TextView mTvVoteTitle,
            mTvAddressInfo, mTvPublisherName;
    private View mTvRelease, mTvSeeMore;
    private View mRelativeRelease;
    private View mTvLoading;
    private View mRelativeParent;
    private String mStrGGUrl = "";
    private TextView mTvAdTime;

    private String vodUrl;
    private JCVideoPlayer mVideoView;
    private WebViewProgressBar pb;

    private ImageView tv_share;
    private TextView tv_user, tv_time, tv_dz, tv_pl;
    private View rl_atten;
    private EditText mEtComment;
    private View linear_pl;
    private boolean flagIsLive = false;
    private LinearLayout lvp;
    private ViewPager vp;
    private RecyclerView mListviewComment;
    MyAdapter myAdapter;
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private int mPlPage = 1;
    private String mCommentsMemberID = "";
    private int mPraiseNum = 0;
    private int mCommentsNum = 0;
    private TextView mTvTitle;
    private int mPageCount = 1;
    private final String BOTTOM = "bottom";
    private final String ITEM_COMMENT = "item";
    private final String COMMENT_COTENT = "content";
    private String mCostsName = "";
    private String mCostsMoney = "";
    private String mStrTitle = "";
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    private String mStrTvPath = "";
    private String mPayMoney = "0";
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    Log.e("onLoadMoreRequested", "加载更多");
                    // The page number grows before the request, so connectCom() fetches the next
                    // comment page; nothing here stops it at mPageCount.
                    mPlPage++;
                    connectCom();
                    break;
                case 1001:
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    // The play button stays visible only when mFlagIsVisible is set; the title and
                    // bottom bar are hidden either way.
                    if (mFlagIsVisible) {
                        mImgPlay.setVisibility(View.VISIBLE);
                    } else {
                        mImgPlay.setVisibility(View.GONE);
                    }
                    break;
                case SDK_PAY_FLAG:
                    Log.e("Tag", "" + msg.what + msg.obj);
                    // Only msg.what and msg.obj are logged; whatever the payment result is, this
                    // always opens the sign-up list.
                    startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                    break;
                case COMMENT:
                    Log.e("轮训", "-->");
                    connectCom();
                    break;
                case SUCCESS: {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // Uses the BitmapDrawable constructor without Resources, so the bitmap is not
                    // scaled for screen density.
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    findViewById(R.id.relative_parent).setBackground(bd);
                    break;
                }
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
                    // Decremented after the check on every tick, including the one that starts
                    // playback, so the counter ends at -1; it must be reset before another
                    // countdown or the next GUANGGAO message starts the video at once.
                    mTimeGuangGao--;
                    break;
                case REFRESH_SUCCESS:
                    // The 300-pixel offset leaves some content above the comment list visible
                    // instead of scrolling its top edge to the very top of the scroll view.
                    scll.smoothScrollTo(0, mListviewComment.getTop() - 300);
                    break;
                default:
                    break;
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // A message with what 1 arriving once n already equals array.length triggers
                // showCP() and is not stored, so all array.length bitmaps must already be in
                // place; bitmaps must hold at least array.length slots or the store below throws.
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
    private String mUserId;
    private String mUserParentId;

    private boolean isNowRefresh = false;
    /**
     * Five seconds, stored in milliseconds, compared against lastClickTime to throttle repeated
     * clicks.
     */
    private long MIN_CLICK_DELAY_TIME = 1000 * 5;
    long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_content);
        // The empty placeholder view is shown until the article data is loaded.
        findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        initViews();
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID","");
        mUserParentId = SPUtils.getPrefString(getApplicationContext(), "PARENT_ID","");

            // The article and review IDs come from the "id" and "review_id" intent extras and must
            // be read before connect() uses them.
            mArticel_ID = getIntent().getStringExtra("id");
            mReviewId = getIntent().getStringExtra("review_id");
            connect();
        // Registered with EventBus after the request starts, so the activity has to unregister
        // when it is destroyed to avoid staying referenced.
        EventBus.getDefault().register(this);
    }

    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Reads the first entry of zxinfo's data, so zxinfo must already be loaded with a
        // non-empty list before this runs.
        params.put("Member_ID", zxinfo.getData().get(0).getMember_ID());
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    Gson gson = new Gson();
                    HaveAccountBean haveAccountBean = gson.fromJson(response, HaveAccountBean.class);
                    // The error code is compared as the string "200"; a null error code in a
                    // non-null bean throws NullPointerException, which the catch below does not
                    // handle.
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200")) {
                        // The account block is shown only when the first entry has a positive
                        // admin account ID; zero or negative leaves it hidden.
                        if (haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                            rl_account.setVisibility(View.VISIBLE);
                            view_account.setVisibility(View.VISIBLE);
                            tv_account_name.setText(haveAccountBean.getData().get(0).getSite_title());
                            //拨打电话
                            iv_account_phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The number is read at click time from the parsed response
                                    // captured by this listener.
                                    String shop_tel = haveAccountBean.getData().get(0).getShop_tel();
                                    // A null or empty number only shows a toast instead of
                                    // starting a call.
                                    if (shop_tel == null || shop_tel.equals("")) {
                                        Toast.makeText(ContentActivity.this, "号码有误", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // ACTION_CALL dials straight away instead of opening the
                                        // dialer, which needs the CALL_PHONE permission at run
                                        // time.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shop_tel));
                                        ContentActivity.this.startActivity(intent);
                                    }
                                }
                            });

                            tv_address.setText(haveAccountBean.getData().get(0).getShop_address());
                            rl_account.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The admin account ID is passed as a string extra named "id"
                                    // by appending it to an empty string.
                                    startActivity(new Intent(ContentActivity.this, TailDetailsActivity.class).putExtra("id", haveAccountBean.getData().get(0).getAccount_ID_admin() + ""));
                                }
                            });

                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Only malformed JSON is caught; a response whose data list is empty throws
                    // from get(0) above.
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
        Log.d("详情页", "进入" + mArticel_ID);
        pb.startProgress();
        initDatas();
        setAdapters();
        initListeners();
        // int_type must be set before this runs; a null value throws here. Type "6" shows the vote
        // section, all other types hide it.
        if (int_type.equals("6")) {
            initVote();
        } else {
            findViewById(R.id.linear_vote_parent).setVisibility(View.GONE);
        }
        // The recruit section is hidden for every type first, and RecruitInfo fills the hidden
        // view only for type "8".
        findViewById(R.id.linear_recruit_info).setVisibility(View.GONE);
        // Type "8" replaces the web content with recruit info and shows the resume button.
        if (int_type.equals("8")) {
            webView.setVisibility(View.GONE);
            mBtnResume.setVisibility(View.VISIBLE);
            RecruitInfo recruitInfo = new RecruitInfo(ContentActivity.this, findViewById(R.id.linear_recruit_info), this);
            recruitInfo.getDataFromNet(mArticel_ID);
        } else
            mBtnResume.setVisibility(View.GONE);
        // The progress bar is finished right after the requests are started, not when their
        // responses come back.
        pb.finishProgress();
        pb.setVisibility(View.GONE);
    }

    //绑定相关推荐VIEW
    private void initRelativeRecommend() {
        Log.e("参数", mArticel_ID + ";" + member);
        View mIncRelativeRecommend = findViewById(R.id.include_relative_recommend);
        // The article ID and member are passed in as they stand, so member must be set before this
        // is called.
        RelativeRecommend rRecommend = new RelativeRecommend(ContentActivity.this, mIncRelativeRecommend, mArticel_ID, member);
        rRecommend.getDatasFromNet();
    }
}
