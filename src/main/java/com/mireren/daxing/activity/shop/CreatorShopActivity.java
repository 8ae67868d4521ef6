/*
 * Shows a member's shop home page with a header, contact buttons and a tabbed product list.
 * onCreate reads the member id and admin account id from the launching Intent, registers with
 * EventBus, binds the views, then posts a page-init request. The asynchronous response fills the
 * header (name, avatar, description, contact view, follow state) and builds one
 * CreatorShopFragment per product channel, behind a leading "全部" tab, in a ViewPager. initListener
 * wires the header buttons to chat, follow/unfollow, login or profile screens, a share sheet and
 * the cart. The fields memberInfoBean, shopInfoBean, isAttention and mListTabTitles are set only
 * when that response arrives. A channel picker started with request code 241 returns a class name
 * that is matched against the tab titles to switch pages.
 */
package com.mireren.daxing.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ShopEventType;
import com.mireren.daxing.activity.CreatorChannelListActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.fragment.CreatorShopFragment;
import com.mireren.daxing.moudel.CreatorShopBean;
import com.mireren.daxing.moudel.CreatorShopBean.Channle;
import com.mireren.daxing.moudel.CreatorShopBean.MemberInfo;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.v2.adapter.MyPagerAdapter;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.ContactWayView;
import com.mireren.daxing.widget.SmartTabLayout;
import com.squareup.okhttp.Request;
import com.tencent.TIMConversationType;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者端-商铺主页
 */
public class CreatorShopActivity extends FragmentActivity {

    private CoordinatorLayout coo;
    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivSearch;
    private AutoLinearLayout linTop;
    private AutoRelativeLayout linearHead;
    private AutoRelativeLayout rlTopOne;
    private AutoRelativeLayout rlMes;
    private TextView tvShopName;
    private AutoRelativeLayout rlDes;
    private TextView tvDescription;
    private TextView tvSet;
    private AutoRelativeLayout linearConcern;
    private ImageView ivHisfamily;
    private TextView tvUserName;
    private ImageView ivAddflow;
    private ImageView ivShop;
    private ImageView img_sms;
    private ImageView img_audio;
    private ImageView img_phone;
    private AutoRelativeLayout relativeHeadIcon;
    private CircleImageView ivUserHeader;
    private AutoRelativeLayout rlVip;
    private ImageView imgVip;
    private TextView tvClassName;
    private FrameLayout tab;
    private ImageView imgDialog;
    private ViewPager vpContent;
    /**
     * App version read from PackageManager in initData and sent as the "version" request
     * parameter.
     */
    private String versionName;
    /**
     * Follow state of the shown member: 1 means followed, 0 means not followed. It is set from the
     * page-init response and flipped only after a successful follow/unfollow request in
     * concernOrNot.
     */
    private int isAttention;
    /**
     * Member id taken from the Intent extra "id". It is sent as Member_ID, passed to every tab
     * fragment, and prefixed with "m_" for the contact view's chat identifier.
     */
    private String mUserId;
    /**
     * Account id taken from the Intent extra "mAccountIdAdmin". It is passed to the fragments, the
     * shop details screen and the fans/follow lists.
     */
    private String mAccountIdAdmin;
    /**
     * First entry of the response's member-info list. initData fills it from the same list as
     * shopInfoBean, so both refer to one object after a load. It stays null when that list is
     * empty.
     */
    private CreatorShopBean.MemberInfo memberInfoBean;
    /**
     * Set from the first member-info entry only when the list is non-empty. It feeds the shop
     * name, avatar, phone and description.
     */
    private CreatorShopBean.MemberInfo shopInfoBean;
    private SmartTabLayout mTabTitle;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Parallel to mListTabTitles: the fragment at index i belongs to the tab title at index i.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Tab titles in page order, starting with "全部". onActivityResult searches this list to jump to
     * the channel picked in CreatorChannelListActivity.
     */
    private ArrayList<String> mListTabTitles;
    /**
     * Channels from the response with a synthetic "全部" entry (ID 0) inserted at index 0.
     */
    private List<Channle> productCatalog;
    private ImageView imgDialog1;
    private ContactWayView mContact;
    private AutoRelativeLayout rl;
    private TextView tv_phone_consult;
    private CreatorShopBean hisShopBean;

    /**
     * Receives ShopEventType on the main thread, because greenrobot EventBus dispatches methods
     * with this name there. It rewrites the cart button label with the count; for example "3"
     * becomes "去购物车结算(3)". Events are delivered only between register in onCreate and unregister
     * in onDestroy.
     */
    public void onEventMainThread(ShopEventType event) {
        String num = event.getShopNum();
        tv_phone_consult.setText("去购物车结算(" + num + ")");
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if a feature is
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#ffe66363"));
        setContentView(R.layout.activity_creator_shop);
        // Both extras are read as strings. If an extra is absent the field is null, and string
        // concatenation later sends the text "null".
        mAccountIdAdmin = getIntent().getStringExtra("mAccountIdAdmin");
        mUserId = getIntent().getStringExtra("id");
        Log.e("mAccountIdAdmin", mAccountIdAdmin);
        //EventBus注册
        EventBus.getDefault().register(this);
        // initView must run first, because initData starts the spinner on imgDialog1 and
        // initListener attaches to view fields; both would fail on unbound views.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from keeping this destroyed activity and calling
        // onEventMainThread on its dead views.
        super.onDestroy();
        //EventBus解注册
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The loading spinner is hidden again in both the success and the error callback.
        showImageView();
        PackageManager pm = this.getPackageManager();
        // Fallback kept when the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // OP selects the server operation. The other keys identify the member, group and account,
        // and type, APPType and PlantType are sent as fixed values.
        map.put("OP", "Get_Member_Shop_PageInit");
        map.put("Member_ID", "" + mUserId);
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        map.put("type", "1");
        map.put("APPType", "android");
        map.put("PlantType", "0");
        map.put("version", versionName);
        // The callbacks run asynchronously, so every field they assign stays unset until the
        // response arrives.
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // The spinner is hidden before parsing, so it disappears even when the body cannot
                // be parsed.
                hintImageView();
                Log.e("Get_Member_Shop_PageInit", "" + response);
                // 跟据返回码判断
                try {
                    hisShopBean = new Gson().fromJson(response, CreatorShopBean.class);
                    // The page content is filled only when the parsed bean exists and its
                    // errorCode equals "200". Any other code leaves the page unfilled and logs
                    // nothing beyond the raw response.
                    if (hisShopBean != null && hisShopBean.getErrorCode().equals("200")) {
                        coo.setVisibility(View.VISIBLE);

                        //商铺名称和头像
                        final List<MemberInfo> shopInfo = hisShopBean.getData().getMemberInfo();
                        // On an empty list the name and avatar are not set and shopInfoBean keeps
                        // its earlier value, which is null on the first load.
                        if (shopInfo.size() > 0) {
                            shopInfoBean = shopInfo.get(0);
                            tvShopName.setText(shopInfoBean.getNickName());
                            Glide.with(getApplicationContext()).load(shopInfoBean.getHeadimgurl()).into(ivUserHeader);
                        }
                        if (shopInfoBean != null) {
                            // The contact view gets the phone number and the chat identifier "m_"
                            // plus the Intent member id. For example, id 42 gives "m_42".
                            mContact.setmPhoneNum("" + shopInfoBean.getTel());
                            mContact.setmIdentify("m_" + mUserId);
                            tvDescription.setText(shopInfoBean.getJob_business());
                        }
                        // This reads the same list as above, so memberInfoBean becomes the same
                        // element as shopInfoBean.
                        List<MemberInfo> memberInfo = hisShopBean.getData().getMemberInfo();
                        //用户名称
                        if (memberInfo.size() == 0) {
                            linearConcern.setVisibility(View.GONE);
                            img_sms.setVisibility(View.GONE);
                            img_audio.setVisibility(View.GONE);
                        } else {
                            memberInfoBean = memberInfo.get(0);
                            tvUserName.setText(memberInfoBean.getNickName());
                            isAttention = memberInfoBean.getIsAttention();
                            // Any value other than 1 shows the "add follow" icon.
                            if (isAttention == 1) {
                                ivAddflow.setImageResource(R.drawable.followed);
                            } else {
                                ivAddflow.setImageResource(R.drawable.addfollow);
                            }
                        }

                        //商品信息内容区
                        productCatalog = hisShopBean.getData().getChannle();
                        // A null channel list is replaced by an empty one, so the "全部" tab can
                        // always be added.
                        if (productCatalog == null) {
                            productCatalog = new ArrayList<>();
                        }
                        Channle productCatalogBean = new Channle();
                        productCatalogBean.setClassName("全部");
                        productCatalogBean.setID(0);
                        // Inserting at index 0 keeps tab index, title index and channel index
                        // aligned. For example, server channels [A, B] become tabs [全部, A, B] with
                        // CatalogIds 0, A's id and B's id.
                        productCatalog.add(0, productCatalogBean);
                        mListTabTitles = new ArrayList<>();
                        fragmentList = new ArrayList<>();
                        for (int i = 0; i < productCatalog.size(); i++) {
                            mListTabTitles.add(productCatalog.get(i).getClassName());
                            CreatorShopFragment fragment = new CreatorShopFragment();
                            Bundle args = new Bundle();
                            // Each fragment receives its CatalogId, the admin account and the
                            // member id as strings through its arguments Bundle.
                            args.putString("CatalogId", "" + productCatalog.get(i).getID());
                            args.putString("mAccountIdAdmin", "" + mAccountIdAdmin);
                            args.putString("Member_ID", "" + mUserId);
                            fragment.setArguments(args);
                            fragmentList.add(fragment);
                        }
                        // This holds whenever the loop ran, because "全部" guarantees at least one
                        // fragment.
                        if (fragmentList.size() > 0) {
                            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                            // Above 10 titles, which means more than 9 server channels plus "全部",
                            // a button appears that opens the full channel list. Its result comes
                            // back with request code 241.
                            if (mListTabTitles.size() > 10) {
                                findViewById(R.id.iv_addtab).setVisibility(View.VISIBLE);
                                findViewById(R.id.iv_addtab).setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(
                                                CreatorShopActivity.this,
                                                CreatorChannelListActivity.class)
                                                .putExtra("mUserId", "" + mUserId), 241);
                                    }
                                });
                            } else {
                                findViewById(R.id.iv_addtab).setVisibility(View.GONE);
                            }
                            // The adapter must be set before setViewPager, because the tab strip
                            // reads its titles and page count from the pager's adapter.
                            vpContent.setAdapter(myPagerAdapter);
                            mTabTitle.setViewPager(vpContent);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // A network error only hides the spinner and logs the message; no retry is
                // attempted.
                hintImageView();
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }

    private void initListener() {
        tv_phone_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shopping cart screen whose item count the EventBus label shows.
                startActivity(new Intent(CreatorShopActivity.this, ShopCarctivity.class));
            }
        });

        // 返回
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 语音通话
        img_audio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored "IMPassword" is treated as not being connected to chat. The user
                // is told to log in again instead of the chat opening.
                if (SPUtils.getPrefString(
                        CreatorShopActivity.this.getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(CreatorShopActivity.this,
                            CreatorShopActivity.this.getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    toAudioCall();
                }

            }
        });

        // 发送聊天
        img_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same chat-login check as the voice button before opening the message screen.
                if (SPUtils.getPrefString(
                        CreatorShopActivity.this.getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(CreatorShopActivity.this,
                            CreatorShopActivity.this.getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    toSendMessage();
                }

            }
        });

        // 拨打电话
        img_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toCallPhone();

            }
        });

        // 店铺
        ivShop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreatorShopActivity.this, TailDetailsActivity.class)
                        .putExtra("id", mAccountIdAdmin));
            }
        });

        // 他或他的家族
        ivHisfamily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a stored USER_ID the user is sent to login, with the "mainactivity" flag
                // set to "1" first. Otherwise the member's personal page opens, keyed by
                // memberInfoBean's ID.
                if (SPUtils.getPrefString(CreatorShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(CreatorShopActivity.this, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(CreatorShopActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent itHisHome = new Intent(CreatorShopActivity.this,
                            PersonalDetailsActivity.class);
                    itHisHome.putExtra("memberid", "" + memberInfoBean.getID());
                    startActivity(itHisHome);
                }
            }
        });

        // 昵称
        tvUserName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same login-or-profile flow as the avatar icon above.
                if (SPUtils.getPrefString(CreatorShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(CreatorShopActivity.this, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(CreatorShopActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent itHisHome = new Intent(CreatorShopActivity.this,
                            PersonalDetailsActivity.class);
                    itHisHome.putExtra("memberid", "" + memberInfoBean.getID());
                    startActivity(itHisHome);
                }

            }
        });

        // 关注添加，取消
        ivAddflow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // The operation follows the current state: 0 sends AddAttention with the stored
                // user name, and 1 sends DelAttention. Any other value sends no OP.
                if (isAttention == 0) { // 未关注
                    params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", "")); // 名字
                    params.put("OP", "AddAttention"); // 添加
                } else if (isAttention == 1) { // 已关注
                    params.put("OP", "DelAttention"); // 取消
                }
                params.put("Member_ID_Friend", "" + memberInfoBean.getID()); // 好友的会员
                // ID
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                // A locale country of "CN" sends "zh", and everything else sends "en". The
                // trailing + "" binds only to "en" and does not change the value.
                params.put("lang", getResources().getConfiguration().locale.getCountry()
                        .equals("CN") ? "zh" : "en" + "");
                params.put("APPType", "android");
                params.put("PlantType", "0");
                // The parameters are built first but sent only when a USER_ID is stored; otherwise
                // the login screen opens and no request is made.
                if (SPUtils.getPrefString(CreatorShopActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(CreatorShopActivity.this,
                            NewLoginActivity.class));
                } else {
                    concernOrNot(params);
                }
            }
        });

        // 描述
        tvDescription.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is shown only after the page-init response has set memberInfoBean.
                if (memberInfoBean != null) {
                    showDescriptionPop(memberInfoBean);
                }
            }
        });

        /**
         * 点击分享按钮
         */
        ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareDialog();
            }
        });
    }

    /**
     * Builds a bottom-anchored, full-width dialog offering the shop's fans list, follow list or
     * cancel.
     */
    private void shareDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        // The title feature must be removed before the dialog's content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // The status bar colour is applied only on API level 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        AutoRelativeLayout mRlFenzi = (AutoRelativeLayout) window.findViewById(R.id.rl_fensi);
        AutoRelativeLayout mRlContern = (AutoRelativeLayout) window.findViewById(R.id.rl_concern);
        TextView mTvCancle = (TextView) window.findViewById(R.id.tv_cancle);
        // Both list screens get the admin account id, the shop name shown in the header as the
        // title, and type "5". The dialog is dismissed after the screen starts.
        mRlFenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreatorShopActivity.this, MyFansActivity.class);
                intent.putExtra("id", mAccountIdAdmin);
                intent.putExtra("content_title", "" + tvShopName.getText().toString());
                intent.putExtra("type", "5");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        mRlContern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreatorShopActivity.this, MyFollowActivity.class);
                intent.putExtra("id", mAccountIdAdmin);
                intent.putExtra("content_title", "" + tvShopName.getText().toString());
                intent.putExtra("type", "5");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces the default URLSpan behaviour in the description popup. "tel:" links open the
     * dialer pre-filled with the number, which needs no call permission. Every other URL opens in
     * ShopGoodsWebActivity with an empty article id and title.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View arg0) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // NEW_TASK lets the dialer start as its own task from this click handler.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(CreatorShopActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("AD_ARTICLE_ID", "");
                intent.putExtra("WEB_TITLE", "");
                intent.putExtra("GOODS_SHOP_URL", "" + url);
                startActivity(intent);

            }
        }
    }

    /**
     * Shows the member's avatar, name and business description in a dialog. Links in the text are
     * re-wrapped so they open in-app or in the dialer. The parameter and the view locals shadow
     * the activity fields of the same names.
     */
    private void showDescriptionPop(MemberInfo shopInfoBean) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_description);
        AutoRelativeLayout layout = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
        CircleImageView ivUserHeader = (CircleImageView) window.findViewById(R.id.iv_user_header);
        AutoRelativeLayout rlVip = (AutoRelativeLayout) window.findViewById(R.id.rl_vip);
        ImageView view1 = (ImageView) window.findViewById(R.id.img_vip);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView view2 = (TextView) window.findViewById(R.id.tv_class_name);
        TextView tvUserName = (TextView) window.findViewById(R.id.tv_user_name);
        TextView tvDescription = (TextView) window.findViewById(R.id.tv_description);
        Glide.with(getApplicationContext()).load(shopInfoBean.getHeadimgurl()).into(ivUserHeader);
        tvUserName.setText(shopInfoBean.getNickName());
        tvDescription.setText(shopInfoBean.getJob_business());

        // The text is Spannable only when the TextView kept spans on it, such as the URLSpans
        // created by autoLink. Plain text skips the link rewriting.
        CharSequence text = tvDescription.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // The spans and their start and end positions are read from the original text, because
            // the builder's spans are cleared below.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing removes the original URLSpans so that only MyURLSpan handles each link.
            style.clearSpans();// should clear old spans
            for (URLSpan urlSpan : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                // Each new span covers exactly the range of the URLSpan it replaces. For example,
                // a link spanning characters 5 to 17 keeps those bounds.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvDescription.setText(style);
        }
        // The VIP row is always hidden in this popup.
        rlVip.setVisibility(View.GONE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 关注
    private void concernOrNot(Map<String, String> params) {
        // Posts the follow/unfollow request built in initListener. Only a parsed errorCode of
        // "200" changes state: isAttention flips, for example from 0 to 1 after AddAttention, and
        // the icon is updated to match.
        OkHttpUtils.post().url(Constants.CONCERN).params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure is only logged, so isAttention and the icon keep their
                        // previous state.
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            Log.e("TAGresponse", response);
                            if (object.getString("errorCode").equals("200")) {
                                isAttention = isAttention == 1 ? 0 : 1;
                                Log.e("TAGresponse", "mIsAttention" + isAttention);
                                if (isAttention == 1) {
                                    ivAddflow.setImageResource(R.drawable.followed);
                                } else {
                                    ivAddflow.setImageResource(R.drawable.addfollow);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that has no errorCode, ends here and
                            // leaves the follow state unchanged.
                            e.printStackTrace();
                        }

                    }
                });
    }

    // 拨打电话
    private void toCallPhone() {
        if (shopInfoBean != null) {
            String phone = "";
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (phone.equals("")) {
                Log.e("CustomerDetails", "获取用户手机号失败");
                ToastUtils.showToast(this, "获取用户手机号失败");
            } else {
                startActivity(intent);
            }
        }

    }

    // 发送消息
    private void toSendMessage() {
        // Opens a one-to-one chat with "m_" plus memberInfoBean's ID. It does nothing until the
        // page-init response has set memberInfoBean.
        if (memberInfoBean != null) {
            String mUserId;
            if ("0".equals("1")) {
                mUserId = memberInfoBean.getMember_ID_Parent() + "";
            } else {
                mUserId = memberInfoBean.getID() + "";
            }
            ChatActivity.navToChat(CreatorShopActivity.this, "m_" + mUserId,
                    TIMConversationType.C2C);
        }
    }

    // 语音通话
    private void toAudioCall() {
        // Opens the same one-to-one chat screen as toSendMessage, with the same "m_"-prefixed
        // identifier.
        if (memberInfoBean != null) {
            if (memberInfoBean != null) {
                String mUserId;
                if ("0".equals("1")) {
                    mUserId = memberInfoBean.getMember_ID_Parent() + "";
                } else {
                    mUserId = memberInfoBean.getID() + "";
                }
                ChatActivity.navToChat(CreatorShopActivity.this, "m_" + mUserId, TIMConversationType.C2C);
            }
        }
    }

    /**
     * Binds every view field from activity_creator_shop and mounts the tab strip. This must finish
     * before initData and initListener touch these fields.
     */
    private void initView() {
        //整个页面根布局
        rl = (AutoRelativeLayout) findViewById(R.id.rl);

        coo = (CoordinatorLayout) findViewById(R.id.coo);
        linTop = (AutoLinearLayout) findViewById(R.id.lin_top);
        linearHead = (AutoRelativeLayout) findViewById(R.id.linear_head);
        rlTopOne = (AutoRelativeLayout) findViewById(R.id.rl_top_one);
        rlMes = (AutoRelativeLayout) findViewById(R.id.rl_mes);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        rlDes = (AutoRelativeLayout) findViewById(R.id.rl_des);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvSet = (TextView) findViewById(R.id.tv_set);
        linearConcern = (AutoRelativeLayout) findViewById(R.id.linear_concern);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);

        //购物车结算
        tv_phone_consult = (TextView) findViewById(R.id.tv_phone_consult);

        ivAddflow = (ImageView) findViewById(R.id.iv_addflow);
        ivHisfamily = (ImageView) findViewById(R.id.iv_hisfamily);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        img_sms = (ImageView) findViewById(R.id.img_sms);
        img_audio = (ImageView) findViewById(R.id.img_audio);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        relativeHeadIcon = (AutoRelativeLayout) findViewById(R.id.relative_head_icon);
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_user_header);
        rlVip = (AutoRelativeLayout) findViewById(R.id.rl_vip);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tab = (FrameLayout) findViewById(R.id.tab);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        imgDialog1 = (ImageView) findViewById(R.id.img_dialog1);
        mContact = (ContactWayView) findViewById(R.id.contact);
        // The tab strip layout is inflated into the tab frame without being attached at inflate
        // time; addView attaches it. Only after that can findViewById on the activity locate
        // viewpagertab.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, tab, false));
        mTabTitle = ((SmartTabLayout) findViewById(R.id.viewpagertab));
        mTabTitle.setDividerColors(getResources().getColor(R.color.white));
    }

    /**
     * 显示加载
     */
    public void showImageView() {
        // Makes the loading icon visible and runs the "tip" animation at a constant rate through a
        // LinearInterpolator.
        imgDialog1.setVisibility(View.VISIBLE);
        // 加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 隐藏加载
     */
    public void hintImageView() {
        // The animation is cleared before hiding, so the icon stops animating rather than only
        // being hidden.
        imgDialog1.clearAnimation(); // 停止动画
        imgDialog1.setVisibility(View.GONE); // 隐藏加载的图标
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 241 is handled, and every other combination is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 241:
                    if (data != null) {
                        String channleClassName = data.getStringExtra("ClassName");
                        // The first tab whose title equals the returned ClassName becomes current.
                        // With no match the page stays where it was. mListTabTitles is filled by
                        // initData before the button that starts request 241 is shown.
                        for (int i = 0; i < mListTabTitles.size(); i++) {
                            if (mListTabTitles.get(i).equals(channleClassName)) {
                                vpContent.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
