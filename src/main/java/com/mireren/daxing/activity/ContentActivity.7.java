package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.ArticleInfoCallBack;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.MySearchResultActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail screen. It loads one article by id and shows its HTML body, author, labels,
 * counters and address. Depending on the type and live flags, it either forwards to the goods page
 * or sets up live or on-demand video.
 */
public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        MyScrollview.ISmartScrollChangedListener {
    private PLVideoView mVideoTv;
    private JCVideoPlayer mVideoView;

    protected String mArticel_ID;

    private ZXInfo zxinfo;
    private Button btn_gz;
    private NotificationButton no, no1, no2;
    private CircleImageView ri_img;

    private TextView tv_user, tv_time, tv_dz, tv_sc;
    private TextView mTvPublisherName;
    private TextView mTvTitle;
    private String vodUrl;
    private CircleImageView ri_img1;
    private LinearLayout llGiveFabulous;
    private View mTvSeeMore;
    private ImageView mImgTitleSc;
    private String member;
    protected WebView webView;
    private String int_type;
    private FlowLayout flowLayout;
    private String bitCreateGroup = "";
    private String mUserGroupId;
    private String mAccountID;

    private String mCommentsMemberID;
    private String mReviewId;
    private int mPraiseNum;//点赞数量
    private int mCommentsNum;//评论数量
    private String mStrTitle = "";
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";

    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private View mLinearAddressInfo;
    private TextView mTvAddressInfo;

    private View rlVideoView, rlVideoTv;
    private String mStrTvPath = "";
    private boolean flagIsLive;
    private TextView mTvTvTitle;
    private String mUserParentId;
    private String mUserId;


    /**
     * Requests GetArticlInfo for mArticel_ID. A failed request only shows the empty-data view,
     * while a null response shows a toast.
     */
    private void connect() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlInfo");
        // A null id is concatenated as the text "null", not omitted.
        params.put("Account_ID", "" + mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        // Member_ID_Parent is sent only when ISBIG is "1".
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", "" + mUserParentId);
        }
        params.put("ID", mArticel_ID);
        // "zh" is sent only when the locale's country is exactly "CN"; every other locale gets
        // "en".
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
                        findViewById(R.id.view_empty).setVisibility(View.GONE);
                        findViewById(R.id.tv_empty_data).setVisibility(View.GONE);
                        ContentActivity.this.zxinfo = response;
                        // The response is stored in zxinfo before connectCom is called and before
                        // any field is read from it.
                        connectCom();
                        // Only the first entry of the data list is used for the whole screen.
                        final ZXInfo.Data tempBean = zxinfo.getData().get(0);
                        mStrTitle = tempBean.getTitle();
                        member = tempBean.getMember_ID();
                        mCommentsMemberID = tempBean.getMember_ID();
                        int_type = tempBean.getInt_type() + "";
                        mUserGroupId = tempBean.getUser_Group_ID();
                        mAccountID = tempBean.getAccount_ID();
                        if (Constants.ISBIG.equals("1")) {
                            // When ISBIG is "1", the user id is first read from the group-scoped
                            // key "USER_ID" plus the group id. The check below can still overwrite
                            // it.
                            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID" + mUserGroupId, "");
                        }
                        // With no global "USER_ID" stored, mUserId becomes "", whatever was read
                        // above. Otherwise getMemberID replaces it later, asynchronously, so the
                        // comparison at the follow button below sees whichever value is set at
                        // that moment.
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            mUserId = "";
                        } else {
                            getMemberID();
                        }

                        // Type "3" hands the article to ShopGoodsWebActivity and finishes. The
                        // return leaves onResponse entirely, so none of the later setup runs,
                        // including the replay block below.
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
                        // The cover picture field may hold several URLs separated by "|". The bar
                        // is escaped because split takes a regex. Only the first URL is kept, so
                        // "a.jpg|b.jpg" gives "a.jpg".
                        mVideoPicUrl = tempBean.getPicUrl().split("\\|")[0];
                        mVideoTitle = tempBean.getTitle();

                        // A failure inside initActivity is logged and skipped, so the network data
                        // and WebView still load.
                        try {
                            initActivity(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //从网络获取数据
                        initDatasFromNet();


                        //在网络获取到数据执行
                        getAccountTrue();

                        // The HTML is loaded with an "about:blank" base URL, so relative links in
                        // the description have no site to resolve against.
                        webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);


                        btn_gz.setVisibility(View.VISIBLE);
                        // The follow button is hidden only when the current user id equals the
                        // publisher's Member_ID.
                        if (mUserId.equals(member)) {
                            btn_gz.setVisibility(View.GONE);
                        }
                        tv_dz.setVisibility(View.VISIBLE);
                        tv_sc.setVisibility(View.VISIBLE);
                        Log.d("网页", "" + response.getData().get(0).getDescription());
                        // Type "7" loads the same HTML into the WebView a second time.
                        if (int_type.equals("7")) {
                            webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);
                        }
                        if (response.getData().get(0).getLable() != null && !response.getData().get(0).getLable().equals("")) {//标签
                            // Labels are comma-separated. Each one becomes a clickable tag in the
                            // flow layout that opens a search for that label. finalI fixes the
                            // index for each listener.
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
                        if (tempBean.getInt_Praise() > 0) {//点赞人数

                        }
                        llGiveFabulous.setVisibility(View.VISIBLE);
                        // Each hyphen in PubDate becomes a slash before it is passed to
                        // TimeFormatUtils. The read count is appended after a run of spaces.
                        tv_time.setText(TimeFormatUtils.getDate(getApplicationContext(),
                                tempBean.getPubDate().replace("-", "/")) + "        " + tempBean.getInt_hist() + "次阅读");//发表时间

                        Glide.with(getApplicationContext())
                                .load(tempBean.getHeadimgurl())
                                .error(R.drawable.default_head_icon)
                                .into(ri_img);
                        // The praise, comment and share counts feed the three notification badges.
                        mPraiseNum = tempBean.getInt_Praise();
                        mCommentsNum = zxinfo.getData().get(0).getInt_Comments();
                        no.setNotificationNumber(mCommentsNum);
                        no1.setNotificationNumber(tempBean.getInt_Praise());
                        no2.setNotificationNumber(tempBean.getInt_Share());

                        final String name = tempBean.getName();
                        final String headUrl = tempBean.getHeadimgurl();

                        // The author name and second avatar are filled in one second later on the
                        // main thread. The publisher name below is set immediately.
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

                        // An IsAttentionMember value of 0 means not yet followed. Any other value
                        // shows the followed text, colour and background.
                        if (tempBean.getIsAttentionMember() == 0) {
                            Log.i("msg", "获取getIsAttentionMember值为" + tempBean.getIsAttentionMember());
                            btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                        } else {//已关注
                            btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(getResources().getColor(R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }
                        // The boolean is kept as the string "1" or "0".
                        bitCreateGroup = tempBean.getBit_create_group() ? "1" : "0";

                        // The liked and collected states are restyled only when they equal 1.
                        // Otherwise the layout defaults stay.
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


                        getContent(response.getData().get(0).getDescription());

                        mAddressInfo = tempBean.getAddress();//地址信息
                        mAddressX = tempBean.getAddress_X() + "";
                        mAddressY = tempBean.getAddress_Y() + "";
                        // The address row shows only for a non-empty address. Address_X and
                        // Address_Y are stored as strings even when the row is hidden.
                        if (mAddressInfo != null && mAddressInfo.length() > 0) {
                            mTvAddressInfo.setText(mAddressInfo);
                            mLinearAddressInfo.setVisibility(View.VISIBLE);
                        } else {
                            mLinearAddressInfo.setVisibility(View.GONE);
                        }

                        // Type 9 plays a stream from the first "|" segment of OtherParameter. It
                        // sizes the video view to fill its parent and keeps the screen on while
                        // this window is shown.
                        if (zxinfo.getData().get(0).getInt_type() == 9) {
                            getGuangGao();
                            rlVideoTv.setVisibility(View.VISIBLE);
                            mStrTvPath = "" + zxinfo.getData().get(0).getOtherParameter().split("\\|")[0];
                            mVideoTv.setTag(true);
                            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            mVideoTv.setLayoutParams(pp);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            rlVideoTv.setVisibility(View.GONE);
                        }

                        // An empty VodUrl means there is no video. A live item uses the first "|"
                        // segment, while a non-live item that is not type "2" uses the embedded
                        // player.
                        if (!zxinfo.getData().get(0).getVodUrl().equals("")) {//有视频
                            if (zxinfo.getData().get(0).getIsLive().equals("1")) {//直播
                                flagIsLive = true;
                                getGuangGao();
                                // The live view uses aspect ratio mode 2 and, like type 9, keeps
                                // the screen on.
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
                                        // The last "|" segment containing "m3u8" wins. If none
                                        // matches, vod stays "".
                                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                                vod = vodUrl.split("\\|")[i];
                                            }
                                        }
                                        mVideoView.setUp(vod, mVideoTitle);
                                        mVideoView.setFromReview();
                                        // Playback is started programmatically by clicking the
                                        // player's start button.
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
                        e.printStackTrace();
                    }
                    //如果是视频回放
                    if (mReviewId != null && !mReviewId.equals("")) {
                        rlVideoTv.setVisibility(View.GONE);
                        rlVideoView.setVisibility(View.VISIBLE);
                        if (getIntent().getStringExtra("vod_url") != null && !getIntent().getStringExtra("vod_url").equals("")) {
                            vodUrl = getIntent().getStringExtra("vod_url");
                        }
                        // If vodUrl is still null here, only a toast is shown and the player is
                        // not set up.
                        if (vodUrl == null) {
                            Toast.makeText(ContentActivity.this, "视频地址有误", Toast.LENGTH_SHORT).show();
                        } else {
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
     * Asks the server for the member id of the current parent, group and account. Only errorCode
     * "200" replaces mUserId, using the first entry of data. A malformed body or a network error
     * leaves it unchanged, and the reply arrives after onResponse has already compared ids.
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

}
