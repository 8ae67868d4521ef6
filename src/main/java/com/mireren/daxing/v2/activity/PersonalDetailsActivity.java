/*
 * Shows the profile page of one member, whose id comes in the Intent, whether that member is the
 * logged-in user or someone else. onCreate reads the member, group and account ids from the
 * Intent, with fallbacks. It also reads the logged-in member id from preferences and may refresh
 * that id with a GetMemberID request. It binds the views in initViews, then intData posts a
 * Member_Info request whose callback fills the header, the follow icon, the description and one
 * pager tab per non-empty content type. Later clicks go through onClick to follow or unfollow
 * (concernOrNot), chat, the shop page, the image viewer, the description editor (its reply arrives
 * in onActivityResult) and the share board in share(). Description text is rebuilt wherever it is
 * set, so that each URLSpan becomes a MyURLSpan and link clicks go through this activity.
 */
package com.mireren.daxing.v2.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.activity.ModifyPersonalInfoActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.NewWebActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.base.BaseActivity;
import com.mireren.daxing.fragment.GoodsFragment;
import com.mireren.daxing.fragment.PersonalCenterFragment;
import com.mireren.daxing.fragment.ShopFragment;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.moudel.ParentIdInfo;
import com.mireren.daxing.utils.FastBlur;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.adapter.MyPagerAdapter;
import com.mireren.daxing.v2.callback.MemberInfoCallBack;
import com.mireren.daxing.v2.moudel.MemberInfo;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.SmartTabLayout;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己或他人的个人信息界面
 */
public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the id of the member being shown; onCreate copies its value into
     * tempMemberId.
     */
    public static final String MEMBER_ID = "memberid";
    private CoordinatorLayout coo;
    private RelativeLayout rl;
    private View mImgBack;
    private View mImgShare;
    private View mImgVip;
    private TextView mTvClassName;
    private ImageView ivHeader;
    private TextView tvUserFollow;
    private TextView tvUserFans;
    private TextView tvUserName;
    private ImageView ivAddflow;
    /**
     * Follow state of the viewed member as sent by the server. A value of 1 shows the "followed"
     * icon and any other value shows "addfollow". concernOrNot flips it only after the server
     * answers with errorCode "200".
     */
    private int mIsAttention = 0;
    private ImageView ivConact;
    private ImageView ivShop;
    private TextView tv_set;
    private String mStrHead;
    private TextView mTvDescription;
    private ViewGroup mTabViewGroup;
    private SmartTabLayout mTabTitle;
    private ViewPager vpContent;
    private String TAG = "PersonalDetailsActivity.class";
    /**
     * fragmentList and mListTabTitles are filled side by side in intData, so the title at index i
     * always belongs to the fragment at index i, as MyPagerAdapter expects.
     */
    private List<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;
    /**
     * Avatar URL from the Member_Info response. onClick uses it for the image viewer,
     * showDescriptionPop uses it for the dialog header, and loadBackGround checks it to pick the
     * background source.
     */
    public String mImgUrl;
    /**
     * Link shared through UMWeb in share(); it stays null until the profile response arrives.
     */
    private String mShareUrl;
    public String mNickName;
    /**
     * Substring searched for in the tab titles to choose the first visible page. The default empty
     * value means the pager keeps page 0.
     */
    private String mCurrentItem = "";
    private String user_fbsp;
    private ImageView img_dialog;
    /**
     * VIP row in the header; intData hides it when bit_auth is "0".
     */
    private AutoRelativeLayout rl_vip;

    /**
     * Message codes passed from the loadBackGround threads to handler; handler only acts on
     * SUCCESS.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;
    /**
     * Defaults that onCreate replaces with the "UserGroupId" and "AccountID" Intent extras when
     * those are present.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private String mJobBusiness;
    private String bit_auth;
    /**
     * bit_auth value of the viewed member from the response. onClick compares it to "1" to choose
     * between opening the chat directly and asking first in a dialog.
     */
    private String bit_auth1;
    /**
     * Admin account id of the viewed member. When the response gives null, "" or "0", the shop
     * icon is hidden; otherwise TailDetailsActivity receives it as "id".
     */
    private String mAccountIdAdmin = "";
    /**
     * Top header block; its scroll flags change when the profile has no tabs.
     */
    private AutoLinearLayout lin_top;
    /**
     * Parent id of the viewed member. When the response has "0", getParentId replaces it later,
     * asynchronously. It is the chat "userId" whenever Constants.ISBIG is "1".
     */
    private String parentId;
    /**
     * Image URL that loadBackGround uses as the background when the avatar URL contains
     * "No_images".
     */
    private String color_shop_back;
    /**
     * showProgressDialog creates a new instance for each WeChat share; dismissProgressDialog
     * closes the most recent one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Id of the member being viewed. onCreate turns null into "", so the equals calls made on it
     * later cannot throw.
     */
    private String tempMemberId;
    private String tempMemberIdLoginIn;
    /**
     * This handler is created while the activity is being built, so it is bound to that thread's
     * Looper and handleMessage runs on the UI thread. Background threads can only touch rl through
     * it. On SUCCESS it uses the bitmap as the background of rl and also writes it to bg.png in
     * the external cache directory.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // Both SUCCESS senders in loadBackGround put a Bitmap in obj, so this cast
                    // relies on that pairing.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    rl.setBackground(bd);
                    // A failed save is only printed; the background set above stays in place.
                    try {
                        saveBitmap(bitmap, "bg.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public void showImageView() {

    }

    public void hintImageView() {

    }

    private Bitmap getBitmap(String bitName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getExternalCacheDir() + "/" + bitName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(fis);
    }

    /**
     * Writes the bitmap as PNG into the external cache directory under bitName. Any existing file
     * is deleted first so that the new image replaces it. PNG is lossless, so Android ignores the
     * quality value of 90. Open and write errors are printed rather than passed to the caller.
     */
    private void saveBitmap(Bitmap bitmap, String bitName) throws IOException {
        File file = new File(getExternalCacheDir() + "/" + bitName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order here matters: the window feature and status bar come first, then the layout, then
     * the Intent extras and the logged-in id. initViews must run before intData because the
     * response callback writes into the views it binds.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#919191"));
        setContentView(R.layout.activity_content_details);
        tempMemberId = getIntent().getStringExtra(MEMBER_ID);
        // Missing extras fall back to Constants.GROUPID and Constants.ACCOUNT_ID, so the request
        // parameters below are never null.
        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        if (mUserGroupId == null) {
            mUserGroupId = Constants.GROUPID;
        }
        mAccountID = getIntent().getStringExtra("AccountID");
        if (mAccountID == null) {
            mAccountID = Constants.ACCOUNT_ID;
        }
        // The logged-in id is stored per group, under "USER_ID" followed by the group id. For
        // group "3" the key is "USER_ID3". The value is empty when nobody is logged in for that
        // group.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID" + mUserGroupId, "");
        // getMemberID is asynchronous. initViews and intData below still see the preference value
        // of mUserId; only code that runs after the reply, such as the click handlers, sees the
        // value it stores.
        if (!SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("") && Constants.ISBIG.equals("1")) {
            getMemberID();
        }
        // isSelf and initViews call equals on tempMemberId, so a missing extra is turned into ""
        // here.
        if (tempMemberId == null) {
            tempMemberId = "";
        }
        if (getIntent().getStringExtra("item") != null) {
            mCurrentItem = getIntent().getStringExtra("item");
        }
        initViews();
        // The list must exist before intData, because the response callback appends the tab
        // fragments to it.
        fragmentList = new ArrayList<>();
        intData();

    }

    /**
     * Posts GetMemberID with the stored PARENT_ID and the current group and account. On errorCode
     * "200" it replaces mUserId with Member_ID from the first element of "data". On a network
     * error it only logs, and mUserId keeps its preference value.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("user_Group_ID", mUserGroupId);
        params.put("Account_ID", mAccountID);
        // Only the country code "CN" maps to "zh"; every other country, including an empty one,
        // sends "en".
        String type = getResources().getConfiguration().locale.getCountry();
        if (type.equals("CN")) {
            type = "zh";
        } else {
            type = "en";
        }
        params.put("lang", "" + type);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    // getJSONArray and getJSONObject(0) throw JSONException when "data" is missing
                    // or empty. The catch below then leaves mUserId as it was.
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        object = array.getJSONObject(0);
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
     * Parent id of the viewed member; intData stores it just before it calls isSelf.
     */
    private String tempParentId = "";
    private String mUserId = "";
    /**
     * Set by isSelf. It decides whether the tv_description case in onClick opens the description
     * editor.
     */
    private boolean flagIsSelf;

    /**
     * Treats the profile as the user's own when the viewed id equals mUserId or the viewed parent
     * id equals the stored PARENT_ID. On the own profile with an empty description, it shows a
     * placeholder resource text with its links rewritten and reveals tv_set to open the editor.
     * For other members it replaces the description click so that it opens the full-text dialog.
     * It relies on intData having set mJobBusiness just before the call.
     */
    private void isSelf(final MemberInfo.Data tempBean) {
        if (tempMemberId.equals(mUserId) || tempParentId.equals(SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""))) {
            flagIsSelf = true;
            if (mJobBusiness.equals("")) {
                mTvDescription.setText(getResources().getText(R.string.shezhigongnengjieshao));
                CharSequence text = mTvDescription.getText();
                // Only text that comes back as a Spannable is rebuilt; any other text stays
                // exactly as it was set.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) text;
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    // The spans are copied into a new builder, every span is cleared, and each
                    // URLSpan range is attached again as a MyURLSpan, so a tap runs
                    // MyURLSpan.onClick instead of the default link handling. For example, a
                    // URLSpan over characters 4 to 15 becomes a MyURLSpan over 4 to 15.
                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
                    // edges.
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();//should clear old spans
                    for (URLSpan urlSpan : urls) {
                        MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                        style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvDescription.setText(style);
                }
                tv_set.setVisibility(View.VISIBLE);
                // Same path as tapping the description on the user's own profile. Request code 1
                // brings the edited text back through onActivityResult.
                tv_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PersonalDetailsActivity.this, ModifyPersonalInfoActivity.class);
                        intent.putExtra("action", 1);
                        intent.putExtra("content", "" + mJobBusiness);
                        if (mJobBusiness != null) {
                            startActivityForResult(intent, 1);
                        }
                    }
                });
            }

        } else {
            flagIsSelf = false;
            // This replaces the activity listener that initViews set, so for other members the
            // tv_description case in onClick never runs once the profile has loaded.
            mTvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a description longer than 40 characters opens the dialog. With 41
                    // characters it opens; with exactly 40 nothing happens.
                    if (mTvDescription.getText().toString().length() > 40) {
                        showDescriptionPop(tempBean);
                    }
                }
            });
        }
    }

    /**
     * Builds a dialog from dialog_description that shows the avatar, the nickname and the whole
     * description, with links rewritten as in isSelf. The VIP row follows the same bit_auth and
     * int_type_news rules as the page header. The close icon is the only control that dismisses it
     * through this code.
     */
    private void showDescriptionPop(MemberInfo.Data tempBean) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The title feature is requested before the content view is set, which is the order
        // Android accepts.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_description);

        AutoRelativeLayout rl_vip = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
        CircleImageView iv_user_header = (CircleImageView) window.findViewById(R.id.iv_user_header);
        AutoRelativeLayout rl_vip_ = (AutoRelativeLayout) window.findViewById(R.id.rl_vip);
        ImageView img_vip = (ImageView) window.findViewById(R.id.img_vip);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_class_name = (TextView) window.findViewById(R.id.tv_class_name);
        TextView tv_user_name = (TextView) window.findViewById(R.id.tv_user_name);
        TextView tv_description = (TextView) window.findViewById(R.id.tv_description);
        Glide.with(getApplicationContext()).load(mImgUrl).crossFade().centerCrop().into(iv_user_header);
        tv_user_name.setText(mNickName);
        tv_description.setText(mJobBusiness);
        CharSequence text = tv_description.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_description.setText(style);
        }
        if (tempBean.getBit_auth().equals("0")) {
            rl_vip_.setVisibility(View.GONE);
        } else {
            rl_vip_.setVisibility(View.VISIBLE);
            // Types 1, 2 and 3 behave the same: a non-empty Class_Name replaces the label text,
            // and an empty one leaves the layout text. Any other type hides the label.
            if (tempBean.getInt_type_news() == 1) {
                if (!tempBean.getClass_Name().equals("")) {
                    tv_class_name.setText(tempBean.getClass_Name());
                }
            } else if (tempBean.getInt_type_news() == 2) {
                if (!tempBean.getClass_Name().equals("")) {
                    tv_class_name.setText(tempBean.getClass_Name());
                }

            } else if (tempBean.getInt_type_news() == 3) {
                if (!tempBean.getClass_Name().equals("")) {
                    tv_class_name.setText(tempBean.getClass_Name());
                }

            } else {
                tv_class_name.setVisibility(View.GONE);
            }
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Binds every view the response callback and onClick use. It inflates the tab title layout
     * into the tab container and hides the add-tab button. The own-profile check here uses mUserId
     * as it is at this moment, which is the preference value.
     */
    private void initViews() {
        rl_vip = (AutoRelativeLayout) findViewById(R.id.rl_vip);
        coo = (CoordinatorLayout) findViewById(R.id.coo);
        rl = (RelativeLayout) findViewById(R.id.rl);
        mImgBack = findViewById(R.id.iv_back);
        mImgShare = findViewById(R.id.iv_share);
        mImgVip = findViewById(R.id.img_vip);
        mTvClassName = (TextView) findViewById(R.id.tv_class_name);
        ivHeader = (ImageView) findViewById(R.id.iv_user_header);
        tvUserFollow = (TextView) findViewById(R.id.tv_user_follow);
        tvUserFans = (TextView) findViewById(R.id.tv_user_fans);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        ivAddflow = (ImageView) findViewById(R.id.iv_addflow);
        ivConact = (ImageView) findViewById(R.id.iv_conact);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tv_set = (TextView) findViewById(R.id.tv_set);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mTabViewGroup = (ViewGroup) findViewById(R.id.tab);
        // Inflating with attachToRoot false and then calling addView gives the title layout the
        // container's layout params. The viewpagertab lookup below only works after this line.
        mTabViewGroup.addView(LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, mTabViewGroup, false));
        mTabTitle = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mTabTitle.setDividerColors(getResources().getColor(R.color.white));
        findViewById(R.id.iv_addtab).setVisibility(View.GONE);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        lin_top = (AutoLinearLayout) findViewById(R.id.lin_top);

        mImgBack.setOnClickListener(this);
        mImgShare.setOnClickListener(this);

        // On the user's own profile the follow, contact and shop icons are hidden. isSelf later
        // uses a wider self rule, with the parent id, but does not change these icons.
        if (tempMemberId.equals(mUserId)) {
            ivAddflow.setVisibility(View.GONE);
            ivConact.setVisibility(View.GONE);
            ivShop.setVisibility(View.GONE);
        }

        ivAddflow.setOnClickListener(this);
        ivConact.setOnClickListener(this);
        ivShop.setOnClickListener(this);
        // The header opens the image viewer, and the description goes to the tv_description case
        // in onClick unless isSelf replaces that listener.
        ivHeader.setOnClickListener(this);
        mTvDescription.setOnClickListener(this);
    }

    /*
        加载网络图片
     */
    private Bitmap getImageFromNet(String url) {
        // Downloads the image at url and decodes it. The call blocks, so Android requires it to
        // run off the main thread; loadBackGround calls it from new threads. It returns null for
        // any response code other than 200 and for any exception.
        HttpURLConnection conn = null;
        try {
            //1.封装remoteUrl
            URL mURL = new URL(url);
            //2.打开连接
            conn = (HttpURLConnection) mURL.openConnection();
            //3.设置请求方式
            conn.setRequestMethod("GET");
            //3.1 设置超时
            conn.setConnectTimeout(10000);
            // The connection gets 10 seconds to connect and 5 seconds between reads before a
            // SocketTimeoutException, which the catch below prints.
            conn.setReadTimeout(5000);
            //开始连接
            conn.connect();
            //4.判断请求码
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                //5.拿流、解析
                InputStream is = conn.getInputStream();
                // The stream is decoded while the return value is computed, so decoding finishes
                // before the finally block disconnects.
                return BitmapFactory.decodeStream(is);
            } else {
                Log.d("lyf--", "访问失败===responseCode：" + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Posts Member_Info with the viewed id and the logged-in id. The callback fills the header,
     * works out whether the profile is the user's own, builds the tabs and selects the requested
     * tab. When the response is null or its code is not "200", nothing on screen changes and coo
     * keeps its layout visibility.
     */
    private void intData() {
        String Member_ID_LoginIn = mUserId;
        OkHttpUtils.post().addParams("OP", "Member_Info").
                addParams("Member_ID", tempMemberId).
                addParams("Member_ID_LoginIn", Member_ID_LoginIn).
                addParams("Account_ID", mAccountID).
                addParams("user_Group_ID", mUserGroupId).
                addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                addParams("APPType", "android").
                addParams("PlantType", Constants.ISBIG).url(Constants.USER).build().execute(new MemberInfoCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(MemberInfo response) {
                try {
                    // coo is made visible only after a successful reply.
                    if (response != null && response.getErrorCode().equals("200")) {
                        coo.setVisibility(View.VISIBLE);
                        // Only the first element of "data" is read, and it describes the viewed
                        // member.
                        final MemberInfo.Data tempBean = response.getData().get(0);
                        parentId = response.getData().get(0).getMember_ID_Parent();
                        // A parent id of "0" starts getParentId, which replaces parentId later,
                        // asynchronously.
                        if (parentId.equals("0")) {
                            getParentId();
                        }
                        color_shop_back = tempBean.getColor_shop_Back();
                        mAccountIdAdmin = tempBean.getAccount_ID_admin();
                        if (mAccountIdAdmin == null || mAccountIdAdmin.equals("") || mAccountIdAdmin.equals("0")) {
                            ivShop.setVisibility(View.GONE);
                        }
                        bit_auth1 = tempBean.getBit_auth();
                        mImgUrl = tempBean.getHeadimgurl();
                        // Glide shows default_head_icon when the avatar cannot be loaded.
                        Glide.with(getApplicationContext()).load(mImgUrl).error(R.drawable.default_head_icon)
                                .into(ivHeader);
                        mIsAttention = tempBean.getIsAttention();
                        if (mIsAttention == 1) {
                            ivAddflow.setImageResource(R.drawable.followed);
                        } else {
                            ivAddflow.setImageResource(R.drawable.addfollow);
                        }
                        mNickName = tempBean.getNickName();
                        mJobBusiness = tempBean.getJob_business();
                        // An empty description leaves the text view alone here; isSelf may then
                        // put the placeholder text in it.
                        if (!mJobBusiness.equals("")) {
                            mTvDescription.setText(mJobBusiness);
                            CharSequence text = mTvDescription.getText();
                            if (text instanceof Spannable) {
                                int end = text.length();
                                Spannable sp = (Spannable) text;
                                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                                SpannableStringBuilder style = new SpannableStringBuilder(text);
                                style.clearSpans();//should clear old spans
                                for (URLSpan urlSpan : urls) {
                                    MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                                    style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                mTvDescription.setText(style);
                            }

                        }
                        // isSelf compares this value, so it must be stored before the call below.
                        tempParentId = tempBean.getMember_ID_Parent();
                        isSelf(tempBean);
                        mShareUrl = tempBean.getShareUrl();
                        mStrHead = tempBean.getHeadimgurl();
                        // Same VIP and class-name rules as in showDescriptionPop, applied to the
                        // page header.
                        if (tempBean.getBit_auth().equals("0")) {
                            rl_vip.setVisibility(View.GONE);
                        } else {
                            rl_vip.setVisibility(View.VISIBLE);
                            if (tempBean.getInt_type_news() == 1) {
                                if (!tempBean.getClass_Name().equals("")) {
                                    mTvClassName.setText(tempBean.getClass_Name());
                                }
                            } else if (tempBean.getInt_type_news() == 2) {
                                if (!tempBean.getClass_Name().equals("")) {
                                    mTvClassName.setText(tempBean.getClass_Name());
                                }

                            } else if (tempBean.getInt_type_news() == 3) {
                                if (!tempBean.getClass_Name().equals("")) {
                                    mTvClassName.setText(tempBean.getClass_Name());
                                }

                            } else {
                                mTvClassName.setVisibility(View.GONE);
                            }
                        }

                        /*********************关注，粉丝，用户名*************************/
                        tvUserFollow.setText("" + tempBean.getAttentionCount());
                        tvUserFans.setText("" + tempBean.getFunsCount());
                        tvUserName.setText(tempBean.getNickName());
                        Log.d("个人中心", "" + response.getData().toString());
                        /*********************全部，文章，视频，图集*************************/
                        mListTabTitles = new ArrayList<>();
                        if (tempBean.getInt_Member_Article() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.quanbu).toString());
                            PersonalCenterFragment fragment0 = new PersonalCenterFragment();
                            Bundle args0 = new Bundle();
                            args0.putString("args", "");
                            args0.putString("memberId", "" + tempMemberId);
                            args0.putString("AccountID", "" + mAccountID);
                            args0.putString("UserGroupId", "" + mUserGroupId);
                            fragment0.setArguments(args0);
                            fragmentList.add(fragment0);
                        }
                        if (tempBean.getInt_Article_count_1() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.wenzhang).toString());
                            PersonalCenterFragment fragment1 = new PersonalCenterFragment();
                            Bundle args1 = new Bundle();
                            args1.putString("args", "1");
                            args1.putString("memberId", "" + tempMemberId);
                            args1.putString("AccountID", "" + mAccountID);
                            args1.putString("UserGroupId", "" + mUserGroupId);
                            fragment1.setArguments(args1);
                            fragmentList.add(fragment1);
                        }
                        if (tempBean.getInt_Article_count_2() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.shipin).toString());
                            PersonalCenterFragment fragment2 = new PersonalCenterFragment();
                            Bundle args2 = new Bundle();
                            args2.putString("args", "2");
                            args2.putString("memberId", "" + tempMemberId);
                            args2.putString("AccountID", "" + mAccountID);
                            args2.putString("UserGroupId", "" + mUserGroupId);
                            fragment2.setArguments(args2);
                            fragmentList.add(fragment2);
                        }
                        if (tempBean.getInt_Article_count_5() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.huodong).toString());
                            PersonalCenterFragment fragment3 = new PersonalCenterFragment();
                            Bundle args3 = new Bundle();
                            args3.putString("args", "5");
                            args3.putString("memberId", "" + tempMemberId);
                            args3.putString("AccountID", "" + mAccountID);
                            args3.putString("UserGroupId", "" + mUserGroupId);
                            fragment3.setArguments(args3);
                            fragmentList.add(fragment3);
                        }
                        if (tempBean.getInt_Article_count_6() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.toupiao).toString());
                            PersonalCenterFragment fragment3 = new PersonalCenterFragment();
                            Bundle args3 = new Bundle();
                            args3.putString("args", "6");
                            args3.putString("memberId", "" + tempMemberId);
                            args3.putString("AccountID", "" + mAccountID);
                            args3.putString("UserGroupId", "" + mUserGroupId);
                            fragment3.setArguments(args3);
                            fragmentList.add(fragment3);
                        }
                        if (tempBean.getInt_Article_count_7() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.tuji).toString());
                            PersonalCenterFragment fragment3 = new PersonalCenterFragment();
                            Bundle args3 = new Bundle();
                            args3.putString("args", "7");
                            args3.putString("memberId", "" + tempMemberId);
                            args3.putString("AccountID", "" + mAccountID);
                            args3.putString("UserGroupId", "" + mUserGroupId);
                            fragment3.setArguments(args3);
                            fragmentList.add(fragment3);
                        }
                        if (tempBean.getInt_Article_count_8() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.zhaopin).toString());
                            PersonalCenterFragment fragment3 = new PersonalCenterFragment();
                            Bundle args3 = new Bundle();
                            args3.putString("args", "8");
                            args3.putString("memberId", "" + tempMemberId);
                            args3.putString("AccountID", "" + mAccountID);
                            args3.putString("UserGroupId", "" + mUserGroupId);
                            fragment3.setArguments(args3);
                            fragmentList.add(fragment3);
                        }
                        if (tempBean.getInt_Article_count_10() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.zhibo).toString());
                            PersonalCenterFragment fragment3 = new PersonalCenterFragment();
                            Bundle args3 = new Bundle();
                            args3.putString("args", "10");
                            args3.putString("memberId", "" + tempMemberId);
                            args3.putString("AccountID", "" + mAccountID);
                            args3.putString("UserGroupId", "" + mUserGroupId);
                            fragment3.setArguments(args3);
                            fragmentList.add(fragment3);
                        }
                        /*************店铺和商品*************************/
                        if (tempBean.getInt_type_news() == 2) {
                            if (tempBean.getRole_Arr().contains("销售")) {
                                mListTabTitles.add(getResources().getText(R.string.dianpu).toString());
                                ShopFragment fragment4 = new ShopFragment();
                                Bundle args4 = new Bundle();
                                args4.putString(ShopFragment.USER_ID, "" + tempMemberId);
                                fragment4.setArguments(args4);
                                fragmentList.add(fragment4);
                                mListTabTitles.add(getResources().getText(R.string.shangpin).toString());
                                GoodsFragment fragment5 = new GoodsFragment();
                                Bundle args5 = new Bundle();
                                args5.putString(GoodsFragment.USER_ID, "" + tempMemberId);
                                fragment5.setArguments(args5);
                                fragmentList.add(fragment5);
                            }
                        }
                        /********************政务店铺*****************/
                        if (tempBean.getInt_type_news() == 1) {
                            if (tempBean.getRole_Arr().contains("政委")) {
                                mListTabTitles.add(getResources().getText(R.string.dianpu).toString());
                                ShopFragment fragment4 = new ShopFragment();
                                Bundle args4 = new Bundle();
                                args4.putString(ShopFragment.USER_ID, "" + tempMemberId);
                                fragment4.setArguments(args4);
                                fragmentList.add(fragment4);
                            }
                        }
                        // With no tabs the tab strip is hidden. lin_top is left with only
                        // SCROLL_FLAG_SNAP and no scroll flag, so the AppBarLayout no longer
                        // scrolls it away.
                        if (fragmentList.size() > 0) {
                            mTabViewGroup.setVisibility(View.VISIBLE);
                        } else {
                            mTabViewGroup.setVisibility(View.GONE);
                            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) lin_top.getLayoutParams();
                            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        }
                        // The adapter gets the same list objects that were filled above, and
                        // setViewPager links the title strip to the pager pages.
                        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                        vpContent.setAdapter(myPagerAdapter);
                        mTabTitle.setViewPager(vpContent);
                        // Every title that contains mCurrentItem selects its page, so the last
                        // match wins. With titles "AB" and "ABC" and item "AB", page 1 ends up
                        // selected.
                        for (int i = 0; i < mListTabTitles.size(); i++) {
                            if (!mCurrentItem.equals("")) {
                                if (mListTabTitles.get(i).contains(mCurrentItem)) {
                                    vpContent.setCurrentItem(i);
                                }
                            }
                        }
                        try {
                            user_fbsp = getIntent().getStringExtra("USER_FBSP");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts GetMember_partentID to the CHECK_VERSION URL. On errorCode "200" it stores Parent_ID
     * from the first data item in parentId. Network errors are ignored, so a chat opened before
     * this reply, or after a failed one, still uses "0" when ISBIG is "1".
     */
    private void getParentId() {
        OkHttpUtils.post().addParams("OP", "GetMember_partentID").addParams("Member_ID", tempMemberId)
                .addParams("Account_ID", mAccountID).addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHECK_VERSION).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    Gson gson = new Gson();
                    ParentIdInfo info = gson.fromJson(response, ParentIdInfo.class);
                    if (info.getErrorCode().equals("200")) {
                        parentId = info.getData().get(0).getParent_ID();
                    }
                }
            }
        });
    }

    /**
     * 加载个人中心背景
     */
    private void loadBackGround() {
        // Loads the page background on a new thread and hands the result to handler. When the
        // avatar URL contains "No_images", the color_shop_back image is used as it is. Otherwise
        // the avatar is shrunk by scaleRatio and blurred with blurRadius. For a 500x400 avatar,
        // the scaled copy is 100x80 before the blur.
        if (mImgUrl.contains("No_images")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getImageFromNet(color_shop_back);
                    if (bitmap != null) {
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = FAIL;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getImageFromNet(mImgUrl);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleRatio,
                            bitmap.getHeight() / scaleRatio, false);
                    Bitmap blurBitmap = FastBlur.doBlur(scaledBitmap, blurRadius, true);
                    if (blurBitmap != null) {
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        msg.obj = blurBitmap;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = FAIL;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }

    }

    /**
     * Blur radius and downscale divisor, used only by loadBackGround. Blurring the smaller copy
     * keeps FastBlur's work proportional to the reduced pixel count.
     */
    private int blurRadius = 10;
    private int scaleRatio = 5;

    /**
     * Sends the follow or unfollow request built in onClick to Constants.CONCERN. Only a reply
     * with errorCode "200" flips mIsAttention and swaps the icon; any other reply leaves both
     * unchanged. Network errors are only logged.
     */
    private void concernOrNot(Map<String, String> params) {
        OkHttpUtils.post().url(Constants.CONCERN).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAGresponse", e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    Log.e("TAGresponse", response);
                    if (object.getString("errorCode").equals("200")) {
                        // 1 becomes 0, and any other value, including 0, becomes 1.
                        mIsAttention = (mIsAttention == 1) ? 0 : 1;
                        Log.e("TAGresponse", "mIsAttention" + mIsAttention);
                        if (mIsAttention == 1) {
                            ivAddflow.setImageResource(R.drawable.followed);
                        } else {
                            ivAddflow.setImageResource(R.drawable.addfollow);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Handles every click on the views registered in initViews. The params map is built on each
     * click, but only the follow case fills and uses it.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_user_header:
                try {
                    int pos = 0;
                    intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_index", pos);
                    ArrayList<String> imgUrls = new ArrayList<>();
                    // Keeps the avatar URL up to its first '&' and appends a 500x500 size request.
                    // For example, "a?b&c" becomes "a?b&width=500&height=500". A URL with no '&'
                    // is kept whole before the suffix is added. A null URL throws, and the catch
                    // below prints the error.
                    String temp = mImgUrl.split("\\&")[0] + "&width=500&height=500";
                    imgUrls.add(temp);
                    intent.putExtra("image_urls", imgUrls);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                // When the page was opened with a non-empty "fromsplash" extra, Back also sets
                // rgcheck to "1" and starts NewMainActivity before finishing.
                String fromsplash = getIntent().getStringExtra("fromsplash");
                Log.d("跳转", "--->" + fromsplash);
                if (fromsplash != null) {
                    if (!fromsplash.equals("")) {
                        SPUtils.setPrefString(this, "rgcheck", "1");
                        startActivity(new Intent(this, NewMainActivity.class));
                    }
                }
                finish();
                break;
            case R.id.tv_description:
                Log.e("TAG", "flagIsSelf" + flagIsSelf);
                // Only the user's own profile opens the editor here, because isSelf replaces this
                // listener for other members.
                if (flagIsSelf) {
                    intent = new Intent();
                    intent.setClass(this, ModifyPersonalInfoActivity.class);
                    intent.putExtra("action", 1);
                    intent.putExtra("content", "" + mJobBusiness);
                    if (mJobBusiness != null) {
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.iv_addflow:
                // Follow state 0 sends AddAttention with the stored username, and 1 sends
                // DelAttention. Any other value sends the request without an "OP" entry.
                if (mIsAttention == 0) {
                    params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                    params.put("OP", "AddAttention");
                } else if (mIsAttention == 1) {
                    params.put("OP", "DelAttention");
                }
                params.put("Member_ID_Friend", tempMemberId);
                params.put("user_Group_ID", mUserGroupId);
                params.put("Account_ID", mAccountID);
                params.put("Member_ID", mUserId);
                params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
                params.put("APPType", "android");
                params.put("PlantType", Constants.ISBIG);
                // Without a logged-in id, the user goes to the login screen and no request is
                // sent.
                if (mUserId.equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    concernOrNot(params);
                }
                break;

            case R.id.iv_conact:
                // The login screen opens when there is no member id or no stored IM password;
                // both are needed to go on.
                if (mUserId.equals("") || SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    Log.d("联系他", "--->");
                    try {
                        // A bit_auth1 of "1" opens the chat at once; any other value asks first
                        // through showPopupWindow. Before the profile loads, bit_auth1 is null,
                        // the comparison throws, and the catch below only prints it.
                        if (bit_auth1.equals("1")) {
                            intent = new Intent(PersonalDetailsActivity.this, ChatActivity.class);
                            // When ISBIG is "1" the chat partner id is the viewed member's
                            // parentId; otherwise it is the viewed member's own id.
                            if (Constants.ISBIG.equals("1")) {
                                intent.putExtra("userId", parentId);
                            } else {
                                intent.putExtra("userId", tempMemberId);
                            }
                            intent.putExtra("UserGroupId", mUserGroupId);
                            intent.putExtra("AccountID", mAccountID);
                            intent.putExtra("memberId", tempMemberId);
                            // Chat also needs the generic "USER_ID" preference to be non-empty;
                            // without it, the login screen opens instead.
                            if (!SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                            }
                        } else {
                            showPopupWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.iv_shop:
                // Opens the shop detail page with the admin account id. The icon is hidden when
                // that id is missing or "0".
                Intent shopIntent = new Intent(PersonalDetailsActivity.this, TailDetailsActivity.class);
                shopIntent.putExtra("id", "" + mAccountIdAdmin);
                startActivity(shopIntent);
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    /**
     * Shows the confirm dialog used for members whose bit_auth is not "1". Confirm dismisses the
     * dialog and builds the same chat Intent as the direct path in onClick, including the login
     * check. Cancel only dismisses it.
     */
    private void showPopupWindow() {
        final Dialog dialog = new Dialog(this);
        // The title feature has to be requested before setContentView; otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_layout);
        Window window = dialog.getWindow();
        View tvConfirm = window.findViewById(R.id.dialog_sure);
        View tvCancel = window.findViewById(R.id.dialog_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {//确定监听
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PersonalDetailsActivity.this, ChatActivity.class);
                if (Constants.ISBIG.equals("1")) {
                    intent.putExtra("userId", parentId);
                } else {
                    intent.putExtra("userId", tempMemberId);
                }
                intent.putExtra("memberId", tempMemberId);
                intent.putExtra("UserGroupId", mUserGroupId);
                intent.putExtra("AccountID", mAccountID);
                if (!SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {//取消监听
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /************
     * 分享
     ***********/
    private void share() {
        // Opens the share board with the avatar as thumbnail, the profile link, and the nickname
        // with a fixed suffix as the title. The description falls back to that same title when
        // mJobBusiness is empty. The board lists seven share platforms plus three custom buttons,
        // and the callback tells them apart by mShowWord. Any exception while building it, such as
        // a null mJobBusiness before the profile loads, is caught and printed, and no board
        // appears.
        try {
            final UMImage umImage = new UMImage(this, mStrHead);
            final UMWeb umWeb = new UMWeb(mShareUrl);
            umWeb.setThumb(umImage);
            umWeb.setTitle(mNickName + "的个人动态");
            umWeb.setDescription(mJobBusiness.equals("") ? (mNickName + "的个人动态") : mJobBusiness);
            new ShareAction(this).withMedia(umWeb).withText(mJobBusiness).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                    .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                    .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                    .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The "umeng_sharebutton_custom" button opens NewWebActivity with the
                            // viewed member id; it needs no login.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                Intent intent = new Intent(PersonalDetailsActivity.this, NewWebActivity.class);
                                intent.putExtra("id", tempMemberId);
                                startActivity(intent);
                            } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                                } else {
                                    // The fans and follow lists need a logged-in USER_ID and a
                                    // stored BIT_AUTH of "True" or "1"; any other value shows a
                                    // toast instead.
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(PersonalDetailsActivity.this, MyFansActivity.class);
                                        intent.putExtra("id", tempMemberId);
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(PersonalDetailsActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(PersonalDetailsActivity.this, MyFollowActivity.class);
                                        intent.putExtra("id", tempMemberId);
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(PersonalDetailsActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A platform entry shares again to the one chosen platform, with a
                                // fixed text made from the nickname. The spinner appears only when
                                // WeChat starts, but result, error and cancel dismiss it for every
                                // platform, which dismissProgressDialog allows because it checks
                                // for null.
                                new ShareAction(PersonalDetailsActivity.this).withMedia(umWeb).withText(mNickName + "的个人动态").setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }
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
                    })
                    .open();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks for null so that share callbacks for platforms that never showed a dialog can call
     * this freely.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so dismissProgressDialog only
        // reaches the latest one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * Accepts the editor's reply for any request code, as long as the result is RESULT_OK. It
     * shows the returned "content" with its links rewritten and stores it as mJobBusiness, so
     * share and the dialog use the new text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            mTvDescription.setText(content);
            CharSequence text = mTvDescription.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for (URLSpan urlSpan : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTvDescription.setText(style);
            }
            mJobBusiness = content;
            // getLineCount is 0 until the text view has been laid out, so the check is posted to
            // run after layout. Text that wraps past two lines drops to 12sp.
            mTvDescription.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvDescription.getLineCount() > 2) {
                        mTvDescription.setTextSize(12);
                    }
                }
            });

        }
    }

    /**
     * ClickableSpan that replaces each URLSpan in the description, so link taps open screens
     * chosen by this activity. It keeps the original URL string unchanged.
     */
    private class MyURLSpan extends ClickableSpan {

        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View arg0) {
            // phone links open the dialer, everything else opens in the web page
            if (url.startsWith("tel:")) {
                // NEW_TASK is set on the dial Intent, so the dialer starts as its own task. Every
                // other URL goes to ShopGoodsWebActivity with empty article id and title.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PersonalDetailsActivity.this.startActivity(intent);
            } else {
                Intent intent = new Intent(PersonalDetailsActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("AD_ARTICLE_ID", "");
                intent.putExtra("WEB_TITLE", "");
                intent.putExtra("GOODS_SHOP_URL", "" + url);
                startActivity(intent);
            }
        }

    }
}
