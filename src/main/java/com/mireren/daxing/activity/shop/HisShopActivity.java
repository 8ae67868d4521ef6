/*
 * Shows one seller's shop page. onCreate reads the seller id from the Intent, posts a
 * MallProductIndex request, and on a "200" reply fills the header from the first shop and member
 * entries. It then builds one ShopCenterFragment tab per product menu entry, after a leading "全部"
 * entry. Header clicks open the cart, dialer, chat, profile, fans or follows lists, or a
 * description dialog, and the follow icon sends a second request that flips the follow state.
 * EventBus delivers ShopEventType to refresh the cart count, so the register in onCreate is paired
 * with the unregister in onDestroy. shopInfoBean and memberInfoBean stay null until a reply has
 * been parsed.
 */
package com.mireren.daxing.activity.shop;

import android.app.Dialog;
import android.content.Intent;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ShopEventType;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.fragment.ShopCenterFragment;
import com.mireren.daxing.moudel.HisShopBean;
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
 * 店铺首页
 */
public class HisShopActivity extends FragmentActivity {
    /**
     * imgDialog1 is the loading indicator that showImageView and hintImageView toggle around the
     * shop request.
     */
    private ImageView imgVip, imgDialog, ivBack, ivShare, ivAddflow, imgDialog1, ivShop, ivHisfamily, ivSearch, img_sms, img_audio, img_phone;
    private TextView tvShopName, tvDescription, tvSet, tvUserName, tvClassName, tv_phone_consult;
    private ViewPager vpContent;
    private FrameLayout tab;
    private SmartTabLayout mTabTitle;
    /**
     * Tab titles, index-aligned with fragmentList; both are rebuilt on each successful shop reply.
     */
    private ArrayList<String> mListTabTitles;//栏目名称集合
    private ArrayList<Fragment> fragmentList;
    private MyPagerAdapter myPagerAdapter;
    private AutoRelativeLayout rlVip, rlTopOne, rlMes, rlDes, linearHead, relativeHeadIcon, linearConcern, rl;
    private AutoLinearLayout linTop;
    private CircleImageView ivUserHeader;
    private CoordinatorLayout coo;
    /**
     * Only 1 shows the followed icon; any other value shows addfollow. It is read from the member
     * info and flipped by concernOrNot after a successful request.
     */
    private int isAttention;//1关注0未关注
    /**
     * Menu list from the reply with an extra "全部" entry of ID 0 inserted at index 0; tab i shows
     * entry i.
     */
    private List<HisShopBean.DataBean.ProductMenuBean> productCatalog; // 栏目的集合信息
    private HisShopBean hisShopBean;
    private HisShopBean.DataBean.ShopInfoBean shopInfoBean;
    private HisShopBean.DataBean.MemberInfoBean memberInfoBean;
    /**
     * Read from the Intent extra of the same name and reused as the shop request ID, the
     * fragments' argument, the TailDetailsActivity id and the fans or follows list id.
     */
    private String mAccountIdAdmin; // 卖家id
    /**
     * Receives the shop phone and the peer identity "m_" plus the shop's member ID once the reply
     * is parsed.
     */
    private  ContactWayView mContact;
    /**
     * App version sent with the shop request; stays "1.0" if the package lookup fails.
     */
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before initView's findViewById calls.
        // initView must run before initData, because showImageView uses imgDialog1, and before
        // initListener, which attaches handlers to those views.
        super.onCreate(savedInstanceState);
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#ffe66363"));
        setContentView(R.layout.activity_his_shop);
        mAccountIdAdmin = getIntent().getStringExtra("mAccountIdAdmin");
        Log.e("mAccountIdAdmin",mAccountIdAdmin);
        // Registered before the data load so that events posted by the shop fragments reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this activity and calling into its views after
        // it is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the UI thread, so it can set text directly. For example, a shop
     * number of "3" shows "去购物车结算(3)".
     */
    public void onEventMainThread(ShopEventType event) {// 用于fragment里面的点击事件，回传值
        String num = event.getShopNum();
        tv_phone_consult.setText("去购物车结算(" + num + ")");
    }

    private void initData() {
        // The indicator stays visible until onSuccess or onError hides it.
        showImageView();//显示加载动画

        PackageManager pm = getPackageManager();
        versionName = "1.0";
        // The version comes from this app's own PackageInfo; a NameNotFoundException leaves the
        // "1.0" fallback.
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Member_ID_LoginIn is an empty string when no USER_ID is stored, so the shop is requested
        // without a logged-in member.
        params.put("OP", "MallProductIndex");
        params.put("ID", mAccountIdAdmin);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        // Both callbacks hide the loading indicator before anything else, so it stops even when
        // parsing fails.
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                // Only JsonSyntaxException is caught here, so a malformed body logs a stack trace
                // and the page stays unfilled.
                try {
                    Gson gson = new Gson();
                    hisShopBean = gson.fromJson(response, HisShopBean.class);
                    // Content becomes visible only when errorCode is "200"; any other code leaves
                    // the page as it was and hides only the indicator.
                    if (hisShopBean != null && hisShopBean.getErrorCode().equals("200")) {

                        coo.setVisibility(View.VISIBLE);
                        List<HisShopBean.DataBean.ShopInfoBean> shopInfo = hisShopBean.getData().getShopInfo();
                        // Only the first shop entry is used. An empty shop list leaves the page
                        // without shop data.
                        if (shopInfo.isEmpty()) return;
                        shopInfoBean = shopInfo.get(0);
                        // The contact widget gets the shop's phone as a string and the shop's
                        // member ID prefixed with "m_", the same peer format the chat calls use.
                        mContact.setmPhoneNum(""+shopInfoBean.getShop_tel());
                        mContact.setmIdentify("m_"+shopInfoBean.getMember_ID());
                        tvShopName.setText(shopInfoBean.getSite_title());
                        tvDescription.setText(shopInfoBean.getShop_Introduction());
                        // DiskCacheStrategy.NONE makes Glide load the logo without its disk cache;
                        // a failed load shows default_head_icon.
                        Glide.with(getApplicationContext()).load(shopInfoBean.getSite_Logo())
                                .centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivUserHeader);

                        List<HisShopBean.DataBean.MemberInfoBean> memberInfo = hisShopBean.getData().getMemberInfo();
                        // An empty member list hides the follow area and both IM buttons, so
                        // memberInfoBean stays null and the chat handlers do nothing.
                        if (memberInfo.size() == 0) {//没有个人信息时隐藏部分控件
                            linearConcern.setVisibility(View.GONE);
                            img_sms.setVisibility(View.GONE);
                            img_audio.setVisibility(View.GONE);
                        } else {
                            memberInfoBean = memberInfo.get(0);
                            tvUserName.setText(memberInfoBean.getNickName());

                            // The icon is set from the server's attention flag; concernOrNot later
                            // flips the same field locally.
                            isAttention = memberInfoBean.getIsAttention();
                            if (isAttention == 1) {
                                ivAddflow.setImageResource(R.drawable.followed);
                            } else {
                                ivAddflow.setImageResource(R.drawable.addfollow);
                            }
                        }

                        // The initial cart count comes from the reply; later ShopEventType events
                        // replace this text.
                        tv_phone_consult.setText("去购物车结算(" + hisShopBean.getData().getBuyCar() + ")");
                        Log.e("去购物车结算", "" + hisShopBean.getData().getBuyCar());


                        // Worked case: menus A (ID 5) and B (ID 7) become [全部 (0), A (5), B (7)],
                        // giving three tabs with CatalogId "0", "5" and "7". The insert changes
                        // the list held inside hisShopBean.
                        productCatalog = hisShopBean.getData().getProductMenu();
                        if (productCatalog == null)
                            productCatalog = new ArrayList<>();
                        HisShopBean.DataBean.ProductMenuBean productCatalogBean2 = new HisShopBean.DataBean.ProductMenuBean();
                        productCatalogBean2.setMenu_name("全部");
                        productCatalogBean2.setID(0);
                        productCatalog.add(0, productCatalogBean2);//全部选项

                        mListTabTitles = new ArrayList<>();//栏目名称集合
                        fragmentList = new ArrayList<>();
                        // APP栏目初始化
                        for (int i = 0; i < productCatalog.size(); i++) {
                            // Title i and fragment i come from the same menu entry, which keeps
                            // titles and pages aligned.
                            mListTabTitles.add(productCatalog.get(i).getMenu_name());
                            // 初始化对应栏目的Fragment
                            ShopCenterFragment fragment = new ShopCenterFragment();
                            Bundle bundle = new Bundle();
                            // CatalogId is passed as a string; the "全部" entry passes "0".
                            bundle.putString("CatalogId", "" + productCatalog.get(i).getID());
                            bundle.putString("mAccountIdAdmin", "" + mAccountIdAdmin);
                            // Every fragment also gets the cart count and seller id from this
                            // reply.
                            bundle.putString("buyCar", hisShopBean.getData().getBuyCar());
                            fragment.setArguments(bundle);
                            fragmentList.add(fragment);
                        }
                        // 根据fragmentList初始化对应栏目Adapter
                        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                        vpContent.setAdapter(myPagerAdapter);
                        mTabTitle.setViewPager(vpContent);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // On a network error the content is left as it was and only the error text is
                // logged.
                hintImageView();
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }

    private void initListener() {

        //购物车
        tv_phone_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart screen directly, with no extras and no login check.
                startActivity(new Intent(HisShopActivity.this, ShopCarctivity.class));
            }
        });
        //返回键
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //语音电话
        img_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored IMPassword blocks the IM action and shows a connection-failed
                // toast that asks the user to log in again.
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(HisShopActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    // toAudioCall opens the same one-to-one chat screen that toSendMessage opens.
                    toAudioCall();
                }
            }
        });
        //发消息
        img_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(HisShopActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    toSendMessage();
                }
            }
        });
        //打电话
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toCallPhone does nothing until shopInfoBean has been filled by the shop reply.
                toCallPhone();
            }
        });

        //进某人的店铺
        ivShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TailDetailsActivity for the seller, passing the seller id as "id".
                startActivity(new Intent(HisShopActivity.this, TailDetailsActivity.class)
                        .putExtra("id", mAccountIdAdmin));

            }
        });
        //进"他"/"她"的家
        ivHisfamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//个人中心
                // Without a stored USER_ID, the "mainactivity" preference is set to "1" before the
                // login screen opens; otherwise the member's profile opens with the member ID as
                // "memberid".
                if (SPUtils.getPrefString(HisShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(HisShopActivity.this, "mainactivity", "1");
                    Intent intent2 = new Intent();
                    intent2.setClass(HisShopActivity.this, NewLoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent itHisHome = new Intent(HisShopActivity.this, PersonalDetailsActivity.class);
                    itHisHome.putExtra("memberid", "" + memberInfoBean.getID());
                    startActivity(itHisHome);
                }
            }
        });
        //进"他"/"她"的家
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//个人中心
                // Has the same login check and target as the ivHisfamily handler above.
                if (SPUtils.getPrefString(HisShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(HisShopActivity.this, "mainactivity", "1");
                    Intent intent2 = new Intent();
                    intent2.setClass(HisShopActivity.this, NewLoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent itHisHome = new Intent(HisShopActivity.this, PersonalDetailsActivity.class);
                    itHisHome.putExtra("memberid", "" + memberInfoBean.getID());
                    startActivity(itHisHome);
                }
            }
        });
        //关注/取消关注
        ivAddflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> params = new HashMap<>();
                // The operation follows isAttention: 0 sends AddAttention along with the stored
                // username as Name, and 1 sends DelAttention. Any other value adds no OP.
                if (isAttention == 0) {//未关注调用关注接口
                    params.put("Name", SPUtils.getPrefString(getApplicationContext(),"username",""));
                    params.put("OP", "AddAttention");
                } else if (isAttention == 1) {//已经关注调用取消关注接口
                    params.put("OP", "DelAttention");
                }
                params.put("Member_ID_Friend", "" + memberInfoBean.getID());
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                // 向服务器传递当前请求使用的语言标识 zh.中文  en.英文
                params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
                params.put("APPType", "android");
                params.put("PlantType", "0");
                // The parameters are built before the login check, but the request is sent only
                // when a USER_ID is stored; otherwise the login screen opens.
                if (SPUtils.getPrefString(HisShopActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(HisShopActivity.this, NewLoginActivity.class));
                } else {
                    concernOrNot(params);
                }
            }
        });
        //完整描述
        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the shop reply arrives shopInfoBean is null, so the click is ignored.
                if (shopInfoBean != null) {
                    showDescriptionPop(shopInfoBean);
                }
            }
        });
        //分享按钮
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog();


            }
        });
    }

    //粉丝/关注弹出框
    private void shareDialog() {
        // Builds a full-width dialog anchored to the bottom of the screen that offers this
        // seller's fans and follows lists.
        final Dialog dialog = new Dialog(HisShopActivity.this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // The status bar color is applied only on Android M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }

        // The content layout is set after the window attributes, and the row views are then looked
        // up in that layout.
        window.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        AutoRelativeLayout mRlFenzi, mRlContern;
        TextView mTvCancle;
        mRlFenzi = (AutoRelativeLayout) window.findViewById(R.id.rl_fensi);
        mRlContern = (AutoRelativeLayout) window.findViewById(R.id.rl_concern);
        mTvCancle = (TextView) window.findViewById(R.id.tv_cancle);

        mRlFenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both rows pass the seller id, the current shop name text and type "5" to their
                // list screens.
                Intent intent = new Intent(HisShopActivity.this, MyFansActivity.class);
                intent.putExtra("id", mAccountIdAdmin);
                intent.putExtra("content_title", "" + tvShopName.getText().toString());
                intent.putExtra("type", "5");
                startActivity(intent);
                // Each row dismisses the dialog after starting its screen; the cancel row only
                // dismisses it.
                dialog.dismiss();
            }
        });
        mRlContern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HisShopActivity.this, MyFollowActivity.class);
                intent.putExtra("id", mAccountIdAdmin);
                intent.putExtra("content_title", "" + tvShopName.getText().toString());
                intent.putExtra("type", "5");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //完整描述
    private void showDescriptionPop(HisShopBean.DataBean.ShopInfoBean shopInfoBean) {
        // Shows the shop's logo, title and full introduction in a plain dialog built from
        // dialog_description.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_description);
        AutoRelativeLayout layout = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
        CircleImageView ivUserHeader = (CircleImageView) window.findViewById(R.id.iv_user_header);
        AutoRelativeLayout rlVip = (AutoRelativeLayout) window.findViewById(R.id.rl_vip);
        ImageView imgVip = (ImageView) window.findViewById(R.id.img_vip);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tvClassName = (TextView) window.findViewById(R.id.tv_class_name);
        TextView tvUserName = (TextView) window.findViewById(R.id.tv_user_name);
        TextView tvDescription = (TextView) window.findViewById(R.id.tv_description);
        // Unlike the header, this logo load sets no error image or cache strategy.
        Glide.with(this.getApplicationContext())
                .load(shopInfoBean.getSite_Logo())
                .into(ivUserHeader);
        tvUserName.setText(shopInfoBean.getSite_title());
        tvDescription.setText(shopInfoBean.getShop_Introduction());
        // 设置字符串转化为android代码超链接功能

        CharSequence text = tvDescription.getText();
        // If the TextView has turned the text into links, getText returns a Spannable holding
        // URLSpans; plain text skips this block and keeps its default behavior.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The builder copies the original spans, so they are cleared to leave only the
            // MyURLSpan replacements to handle clicks.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urls) {
                // Each URLSpan is replaced by a MyURLSpan over the same start and end, so clicks
                // go through MyURLSpan.onClick.
                HisShopActivity.MyURLSpan myURLSpan = new HisShopActivity.MyURLSpan(urlSpan.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tvDescription.setText(style);

        }
        // The VIP row is always hidden in this dialog.
        rlVip.setVisibility(View.GONE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //关联当前用户的关注状态
    private void concernOrNot(Map<String, String> params) {
        // Posts the follow or unfollow parameters to Constants.CONCERN; a network error is only
        // logged and leaves the state unchanged.
        OkHttpUtils
                .post()
                .url(Constants.CONCERN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.e("TAGresponse", response);
                            // Only errorCode "200" flips the state: 1 becomes 0 and 0 becomes 1,
                            // while any other value, such as 2, becomes 1. A missing errorCode
                            // throws JSONException, which is caught.
                            if (object.getString("errorCode").equals("200")) {
                                isAttention = (isAttention == 1 ? 0 : 1);
                                Log.e("TAGresponse", "mIsAttention" + isAttention);
                                // The icon is redrawn from the flipped local value; the server is
                                // not asked again.
                                if (isAttention == 1) {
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

    //打开拨号界面
    private void toCallPhone() {
        // With no shop data yet, the call button does nothing.
        if (shopInfoBean !=null ) {
            String phone = shopInfoBean.getShop_tel();
            // The intent is built before the phone is checked; ACTION_DIAL only opens the dialer
            // with the number filled in and does not place the call.
            Intent phoneintent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
            phoneintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null or empty shop phone shows a toast instead of opening the dialer.
            if (phone == null || phone.equals("")) {
                Log.e("CustomerDetails", "获取用户手机号失败");
                ToastUtils.showToast(HisShopActivity.this, "获取用户手机号失败");
            } else {
                HisShopActivity.this.startActivity(phoneintent);
            }
        }
    }

    //会话
    private void toSendMessage() {
        // Nothing happens until a member entry exists; replies without member info leave this
        // null.
        if (memberInfoBean!= null) {
            String mUserId;
            if ("0" .equals( "1")) {//客服
                mUserId = memberInfoBean.getMember_ID_Parent() + "";

            } else {//商家，个人号
                mUserId = memberInfoBean.getID() + "";
            }
            // Opens a one-to-one conversation with peer "m_" plus the chosen ID; for example,
            // member ID 42 gives "m_42".
            ChatActivity.navToChat(HisShopActivity.this, "m_" + mUserId, TIMConversationType.C2C);

        }
    }

    /**
     * Opens the same one-to-one chat screen as toSendMessage, using the same peer ID.
     */
    private void toAudioCall() {
        if (memberInfoBean != null) {
            if (memberInfoBean != null) {
                String mUserId;
                if ("0" .equals( "1")) {//客服
                    mUserId = memberInfoBean.getMember_ID_Parent() + "";

                } else {//商家，个人号
                    mUserId = memberInfoBean.getID() + "";
                }
                ChatActivity.navToChat(HisShopActivity.this, "m_" + mUserId, TIMConversationType.C2C);
            }
        }
    }

    private void initView() {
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
        mContact= (ContactWayView) findViewById(R.id.contact);

        // The tab strip layout is inflated with attachToRoot false and then added to the tab
        // frame, so findViewById can find viewpagertab afterwards.
        tab.addView(LayoutInflater.from(HisShopActivity.this).inflate(R.layout.demo_basic_title_offset_auto_center, tab, false));
        mTabTitle = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The add-tab button from the inflated strip is hidden.
        findViewById(R.id.iv_addtab).setVisibility(View.GONE);
        mTabTitle.setDividerColors(getResources().getColor(
                R.color.white));
    }

    /**
     * Replaces each link span in the description dialog so that link clicks start this app's
     * screens.
     */
    private class MyURLSpan extends ClickableSpan {

        /**
         * The href taken from the original URLSpan.
         */
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // Any URL starting with "tel:" opens the dialer; every other link opens inside
            // ShopGoodsWebActivity with an empty article ID and title.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(HisShopActivity.this,
                        ShopGoodsWebActivity.class);
                intent.putExtra("AD_ARTICLE_ID", "");
                intent.putExtra("WEB_TITLE", "");
                intent.putExtra("GOODS_SHOP_URL", "" + url);
                startActivity(intent);
            }
        }
    }


    /**
     * 显示进度条
     */
    public void showImageView() {
        // The indicator is made visible and started with the tip animation; hintImageView undoes
        // both.
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        // A linear interpolator keeps the animation at a constant speed instead of easing in and
        // out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 隐藏进度条
     */
    public void hintImageView() {
        // The animation is cleared before the view is hidden so that it no longer runs.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
