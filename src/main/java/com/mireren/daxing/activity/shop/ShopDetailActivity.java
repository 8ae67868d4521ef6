/*
 * Shows one mall product's detail page and lets the user add it to the cart, pick its options,
 * follow the shop and contact the seller. onCreate reads the product id, and initData posts the
 * detail request. Its success callback fills the picture carousel, prices, service tags, first
 * review, shop card and recommendations, then asks getProInfoList for the HTML description. The
 * cart count lives in buyCarCount and is kept in step by the detail response, by ShopEventType
 * events and by getMallProModell. The carousel's background thread steps the page index p through
 * mHandler until onDestroy clears isStart.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ShopEventType;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.adapter.TailLbtAdapter;
import com.mireren.daxing.adapter.shop.TagAdapter;
import com.mireren.daxing.moudel.CreatorListBean;
import com.mireren.daxing.moudel.GoodsDetailsBean;
import com.mireren.daxing.moudel.MallProBean;
import com.mireren.daxing.moudel.ShopInfoBean;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.ContactWayView;
import com.mireren.daxing.widget.flowlayout.FlowTagLayout;
import com.mireren.daxing.widget.flowlayout.OnTagSelectListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.tencent.TIMConversationType;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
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
 * 功能：商城-商品详情
 */
public class ShopDetailActivity extends Activity {
    /**
     * Sharer member id taken from preferences in onCreate; "0" means none, and the detail request
     * sends it as FromMember_ID.
     */
    private String mFromMember_ID = "0";
    private ScrollView scorll;
    private AutoLinearLayout linContent;
    private TextView tvShopName;
    private TextView tvShopPrice, tv_phone_consult;
    private AutoLinearLayout lin_bottom;
    private TextView tvShopYPrice;
    private TextView tvShopYishou;
    private TextView tvShopKuaidiPrice;
    private TextView tvShopAddress;
    private RecyclerView recycleBz;
    private TextView tvShopCanshu;
    private TextView tvShopTaocanleixing;
    private TextView tvShopPjNumber;
    private RoundedImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    private ImageView imgPur;
    /**
     * One ImageView per carousel page, built by getImageFromNet and handed to the pager adapter
     * once all pictures are queued.
     */
    private ArrayList<ImageView> data;
    /**
     * One indicator dot per picture (not per page), built by creatTag and recoloured in
     * onPageSelected.
     */
    private ImageView[] tag;
    private TextView tvPurContent;
    private TextView tvSeeMoreComment;
    private RoundedImageView ivHeadDianpu;
    private TextView tvDianpuName;
    private ImageView ivAddflow;
    private ImageView ivShop;
    private TextView tvAllGoods;
    private TextView tvAllGoodsNumber;
    private TextView tvFlowPeople;
    private TextView tvFlowPeopleNumber;
    private TextView tvAllScore;
    private TextView tvAllScoreNumber;
    private RecyclerView rvTuijian;
    private WebView webContent;
    private View viewZtl;
    private TextView tvTransparent;
    private AutoRelativeLayout relativeTitle;
    private ImageView imgBack;
    /**
     * Product id from the launching intent's "id" extra; every request here sends it as ProID, and
     * the comment list, share screens and seller list receive it too.
     */
    private String id;
    /**
     * First shop entry of the detail response; it stays null until a response with a non-empty
     * shop list arrives, so the phone, chat and shop-entry handlers test it before use.
     */
    private GoodsDetailsBean.DataBean.ShopInfoBean shopInfoBean;
    /**
     * Whole parsed detail response, kept after the callback because the spec dialog and the
     * product-parameter adapter read it when they open.
     */
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * Follow state of the shop owner: 1 shows the followed icon and sends DelAttention on tap, 0
     * sends AddAttention; concernOrNot flips it after a successful reply.
     */
    private int isAttention;
    private AutoRelativeLayout rl_shop_item;
    private TextView tvPurCount;
    private ImageView img_dialog1;
    private AutoRelativeLayout rl_comment;
    private TextView tv_tuijian;
    private ImageView img_sms;
    private ImageView img_audio;
    private ImageView img_phone;
    private ContactWayView mContact;
    private ImageView imgShare;
    //坐标和位置信息
    private String mLatitude = "";
    /**
     * Coordinates from the one-shot location callback, kept as strings and sent to the seller-list
     * request as x (longitude) and y (latitude).
     */
    private String mLongitude = "";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private View include_present_sales;
    //单个创客
    private CircleImageView                        mImgSalesHead;//赠送方下单人头像
    private TextView                               mTvSalesName;//赠送方下单人名称
    private ImageView                              mIvConact;//联系方式
    private ImageView                              mIvMall;//店铺
    private AutoLinearLayout mLinearSingle;//单个创客
    private AutoLinearLayout mLinearMulti;//多个创客
    /**
     * Six avatar slots, index-aligned with mListTvName, so slot i shows the avatar and name of
     * seller i in initMulti.
     */
    private ArrayList<CircleImageView> mListImaHead;
    private AutoLinearLayout mLinearMultiName;//多个创客姓名列表
    private CircleImageView                        mImgHead0;
    private CircleImageView                        mImgHead1;
    private CircleImageView                        mImgHead2;
    private CircleImageView                        mImgHead3;
    private CircleImageView                        mImgHead4;
    private CircleImageView                        mImgHead5;
    private TextView                               mTvName0;
    private TextView                               mTvName1;
    private TextView                               mTvName2;
    private TextView                               mTvName3;
    private TextView                               mTvName4;
    private TextView                               mTvName5;
    private ArrayList<TextView>                    mListTvName;
    private CircleImageView                        mImgSanGeDian;//三个点
    //轮播图
    private AutoRelativeLayout mLbtRl;
    private ViewPager                                 mLbtVp;
    private LinearLayout mLbtLlTag;
    /**
     * Non-empty picture URLs of the product, in order; its size decides the page count, the dot
     * count and whether the timer runs.
     */
    private ArrayList<String> mListLbtPic;
    private FrameLayout viewLbt;
    private String versionName;
    /**
     * Latest known cart count; getMallProModell adds one to it on a 202 reply before posting it as
     * an event.
     */
    private int buyCarCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_detail);
        // Registration lets the EventBus deliver ShopEventType to onEventMainThread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // mAccountIdAdmin is read here but used only by the single-seller mall button in
        // initSingle.
        id = getIntent().getStringExtra("id");
        mAccountIdAdmin = getIntent().getStringExtra("mAccountIdAdmin");
        //1.获取分享ID
        mFromMember_ID = SPUtils.getPrefString(getApplicationContext(), "FromMember_ID", "0");
        //2.重置分享ID
        SPUtils.setPrefString(getApplicationContext(), "FromMember_ID", "0");
        // initView must run first, because initData starts the loading animation on img_dialog1
        // and the callbacks write to the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only if getLocation ran, so it is null-checked; it is
        // stopped, released and dropped so no later fix calls back into this finished page.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        //停止轮播线程
        isStart = false;
        // After this call, cart-count events no longer reach this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for every posted ShopEventType. The count text is shown in full on
     * the button but capped at 99 on the badge: "150" gives the button "加入购物车(150)" and the badge
     * "99", while buyCarCount keeps 150. A count of 0 or less makes the badge INVISIBLE, so its
     * space stays reserved. A non-numeric count makes parseInt throw.
     */
    public void onEventMainThread(ShopEventType s) {
        String shopNum = s.getShopNum();
        tv_phone_consult.setText("加入购物车(" + shopNum + ")");
        int msgNum = Integer.parseInt(shopNum);
        buyCarCount = msgNum;
        if (msgNum > 0) {
            tvPurCount.setVisibility(View.VISIBLE);
            if (msgNum > 99) {
                msgNum = 99;
            }
            tvPurCount.setText(msgNum + "");
        } else {
            tvPurCount.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        // The loading animation runs until either callback calls hintImageView.
        showImageView();
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        // The app's version name goes with the request as "version"; if the package lookup fails,
        // "1.0" is sent.
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        if ("0".equals("1") && "1".equals("0")) {
            params.put("FromType", "1");
            if (mFromMember_ID.equals("0")) {
                getLocation();
            }
            params.put("FromMember_ID", "" + mFromMember_ID);
        } else {
            params.put("FromType", "0");
            params.put("FromMember_ID", "0");
        }
        // OP selects the server action on the shared order handler URL; ProID and the logged-in
        // member id identify the product and the viewer.
        params.put("OP", "ProInfo");
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("ProID", this.id);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version",versionName);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The add-to-cart button gets its active colours only once any reply has arrived.
                tv_phone_consult.setBackgroundColor(Color.parseColor("#E66363"));
                tv_phone_consult.setTextColor(Color.WHITE);
                hintImageView();
                try {
                    goodsDetailsBean = new Gson().fromJson(response, GoodsDetailsBean.class);
                    if ("0".equals("1") && "1".equals("0") && mFromMember_ID.equals("0")) {
                        if (goodsDetailsBean.getData().getPerList().size() > 0) {
                            initSingle(goodsDetailsBean.getData().getPerList().get(0));
                        }
                    }
                    if (goodsDetailsBean != null) {
                        // Code "200" makes both the cart button and the spec row start the cart
                        // flow with the product's id, main picture, sale price and cart count. Any
                        // other code makes both show a toast saying the item is off the shelf and
                        // can't go into the cart, but the page is still filled below.
                        if (goodsDetailsBean.getErrorCode().equals("200")) {
                            tv_phone_consult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShopMallProCart.getMallProModel(ShopDetailActivity.this, id, goodsDetailsBean.getData().getPro_Info().get(0).get商品主图(), goodsDetailsBean.getData().getPro_Info().get(0).get销售价() +"", goodsDetailsBean.getData().getBuyCar(), 0);
                                }
                            });
                            tvShopTaocanleixing.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShopMallProCart.getMallProModel(ShopDetailActivity.this, id, goodsDetailsBean.getData().getPro_Info().get(0).get商品主图(), goodsDetailsBean.getData().getPro_Info().get(0).get销售价() + "", goodsDetailsBean.getData().getBuyCar(), 0);
                                }
                            });
                        } else {
                            tv_phone_consult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(ShopDetailActivity.this, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show();
                                }
                            });
                            tvShopTaocanleixing.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(ShopDetailActivity.this, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // The content is shown for any parsed reply, whatever its error code.
                        scorll.setVisibility(View.VISIBLE);
                        GoodsDetailsBean.DataBean data = goodsDetailsBean.getData();
                        if (data != null) {
                            tv_phone_consult.setText("加入购物车(" + data.getBuyCar() + ")");
                            // Same badge rule as onEventMainThread: BuyCar "0" hides the badge,
                            // "120" shows "99".
                            int msgNum = Integer.parseInt(data.getBuyCar());
                            buyCarCount = msgNum;
                            if (msgNum > 0) {
                                tvPurCount.setVisibility(View.VISIBLE);
                                if (msgNum > 99) {
                                    msgNum = 99;
                                }
                                tvPurCount.setText(msgNum + "");
                            } else {
                                tvPurCount.setVisibility(View.INVISIBLE);
                            }
                            mListLbtPic = new ArrayList<>();
                            // Everything from the carousel to the description request needs at
                            // least one product entry; with an empty list only the cart count is
                            // updated.
                            if (data.getPro_Info().size() > 0) {
                                // The picture field is split on "|" and blank pieces are dropped.
                                // For example, "a.jpg||b.jpg|" splits to ["a.jpg", "", "b.jpg"]
                                // (split drops the trailing empty piece), which leaves two
                                // pictures.
                                for (int i = 0; i < data.getPro_Info().get(0).get商品图片().split("\\|").length; i++) {
                                    if (!data.getPro_Info().get(0).get商品图片().split("\\|")[i].equals("")) {
                                        mListLbtPic.add(data.getPro_Info().get(0).get商品图片().split("\\|")[i]);
                                    }
                                }
                                // With no pictures the carousel frame is hidden, and the scroll
                                // listener then keeps the title bar opaque.
                                if (mListLbtPic.size()==0){
                                    viewLbt.setVisibility(View.GONE);
                                }else {
                                    viewLbt.setVisibility(View.VISIBLE);
                                    setLbt();
                                }
                                GoodsDetailsBean.DataBean.ProInfoBean proInfoBean = data.getPro_Info().get(0);
                                tvShopName.setText(proInfoBean.get商品名称());
                                if ("0".equals("1") && "1".equals("0")) {
                                    tvShopYPrice.setVisibility(View.VISIBLE);
                                    String type = proInfoBean.get价格_type();
                                    switch (type) {
                                        case "1":
                                            tvShopPrice.setText("¥ " + proInfoBean.get市场价());
                                            tvShopYPrice.setVisibility(View.GONE);
                                            break;
                                        case "2":
                                            tvShopPrice.setText("¥ " + proInfoBean.get销售价());
                                            tvShopYPrice.setText("¥ " + proInfoBean.get市场价());
                                            break;
                                        case "3":
                                            tvShopPrice.setText("报备价");
                                            tvShopYPrice.setVisibility(View.GONE);
                                            break;
                                    }
                                } else {
                                    // The sale price is the main price and the market price the
                                    // second, which the next line strikes through.
                                    tvShopPrice.setText("¥ " + proInfoBean.get销售价());
                                    tvShopYPrice.setText("¥ " + proInfoBean.get市场价());
                                }
                                // The strike-through flag is OR-ed into the paint's current flags,
                                // so flags already set there are kept.
                                tvShopYPrice.getPaint().setFlags(tvShopYPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tvShopYishou.setText("已售 " + proInfoBean.getInt_sell());
                                // An empty origin leaves the origin label blank instead of showing
                                // a bare prefix.
                                if (!proInfoBean.get产地().equals("")) {
                                    tvShopAddress.setText("发货地： " + proInfoBean.get产地());
                                } else {
                                    tvShopAddress.setText("");
                                }
                                String freightDetail = proInfoBean.get运费明细();
                                // An empty freight detail is shown as free shipping.
                                if (!freightDetail.equals("")) {
                                    tvShopKuaidiPrice.setText("快递： " + freightDetail);
                                } else {
                                    tvShopKuaidiPrice.setText("免邮");
                                }

                                //产品属性构成（产品属性值ID，如：颜色：白色）
                                String product_Attribute_Arr = proInfoBean.getProduct_Attribute_Arr();
                                Log.e("product_attribute_arr", product_Attribute_Arr + "");
                                // A null or empty attribute string hides the spec row. Otherwise
                                // the row stays visible and opens the cart flow set up above.
                                if (product_Attribute_Arr == null) {
                                    tvShopTaocanleixing.setVisibility(View.GONE);
                                } else if (product_Attribute_Arr != null) {
                                    if (product_Attribute_Arr.equals("")) {
                                        tvShopTaocanleixing.setVisibility(View.GONE);
                                    }
                                }
                                List<GoodsDetailsBean.DataBean.ProServiceBean> proService = data.getProService();
                                // Service tags scroll horizontally; an empty list hides the row.
                                if (proService.size() > 0) {
                                    RvProServerAdapter rvProServerAdapter = new RvProServerAdapter(proService);
                                    recycleBz.setAdapter(rvProServerAdapter);
                                    recycleBz.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                } else {
                                    recycleBz.setVisibility(View.GONE);
                                }
                                List<GoodsDetailsBean.DataBean.ProductCommentBean> productComment = data.getProductComment();
                                // Only the first review is shown; its RecordCount supplies the
                                // total in the heading, e.g. "商品评价（12）". With no reviews the
                                // heading and the review block are hidden.
                                if (productComment.size() > 0) {
                                    GoodsDetailsBean.DataBean.ProductCommentBean productCommentBean = productComment.get(0);
                                    tvShopPjNumber.setText("商品评价（" + productCommentBean.getRecordCount() + "）");
                                    Glide.with(getApplicationContext()).load(productCommentBean.getHeadimgurl()).into(ivHead);
                                    tvName.setText(productCommentBean.getNickName());
                                    tvContent.setText(productCommentBean.getContentEvaluation());
                                    String product_Attribute_Model_Value = productCommentBean.getProduct_Attribute_Model_Value();
                                    if (product_Attribute_Model_Value != null) {
                                        if (!product_Attribute_Model_Value.equals("")) {
                                            tvPurContent.setText(product_Attribute_Model_Value);
                                        }
                                    }
                                } else {
                                    tvShopPjNumber.setVisibility(View.GONE);
                                    rl_comment.setVisibility(View.GONE);
                                }
                                List<GoodsDetailsBean.DataBean.ShopInfoBean> shopInfo = data.getShopInfo();
                                if (shopInfo.size() > 0) {
                                    shopInfoBean = shopInfo.get(0);
                                    // A shop whose Member_ID is 0 loses the follow, voice and
                                    // message icons; the phone icon stays.
                                    if (shopInfoBean.getMember_ID() == 0) {
                                        ivAddflow.setVisibility(View.GONE);
                                        img_audio.setVisibility(View.GONE);
                                        img_sms.setVisibility(View.GONE);
                                    }
                                    // The contact view gets the chat id as "m_" plus the member
                                    // id, the same form toSendMessage, toAudioCall and initSingle
                                    // build.
                                    mContact.setmIdentify("m_" + shopInfoBean.getMember_ID());
                                    mContact.setmPhoneNum(shopInfoBean.getShop_tel() + "");
                                    rl_shop_item.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The shop card opens HisShopActivity with the shop's
                                            // ID under "mAccountIdAdmin"; the shop icon in
                                            // initListener passes the same ID as "id" to
                                            // TailDetailsActivity.
                                            startActivity(new Intent(ShopDetailActivity.this, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoBean.getID() + ""));
                                        }
                                    });
                                    tvDianpuName.setText(shopInfoBean.getSite_title());
                                    // The logo skips the disk cache and falls back to the default
                                    // head icon on error.
                                    Glide.with(getApplicationContext()).load(shopInfoBean.getSite_Logo()).centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivHeadDianpu);

                                    int int_products = shopInfoBean.getInt_products();
                                    // Counts and scores of 0 or less leave the layout's own text
                                    // in place.
                                    if (int_products > 0) {
                                        tvAllGoodsNumber.setText(int_products + "");
                                    }
                                    double int_score = shopInfoBean.getInt_score();
                                    if (int_score > 0) {
                                        tvAllScoreNumber.setText(int_score + "");
                                    }
                                    double PerPerson = shopInfoBean.getPerPerson();
                                    if (PerPerson > 0) {
                                        tvFlowPeopleNumber.setText(PerPerson + "");
                                    }
                                    isAttention = shopInfoBean.getIsAttention();
                                    if (isAttention == 1) {
                                        ivAddflow.setImageResource(R.drawable.followed);
                                    } else {
                                        ivAddflow.setImageResource(R.drawable.addfollow);
                                    }
                                }
                                List<GoodsDetailsBean.DataBean.ProRecommendBean> proRecommend = data.getProRecommend();
                                // Recommended products scroll horizontally; with none, the heading
                                // and list are both hidden.
                                if (proRecommend.size() > 0) {
                                    RvProRecomonAdapter rvProRecomonAdapter = new RvProRecomonAdapter(proRecommend);
                                    rvTuijian.setAdapter(rvProRecomonAdapter);
                                    rvTuijian.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                } else {
                                    tv_tuijian.setVisibility(View.GONE);
                                    rvTuijian.setVisibility(View.GONE);
                                }
                                // The HTML description is only requested after a reply with
                                // product data has been shown.
                                getProInfoList();
                            }
                        }
                    } else {
                        // A null result (Gson returns null for empty input) hides the whole
                        // content.
                        scorll.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.e("TAGresponse", e.getMessage());
                    scorll.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                scorll.setVisibility(View.GONE);
                Log.e("TAGresponse", err + "");
            }
        }, this);
    }

    /**
     * Requested only from the location callback. It asks for page 1 with PageSize 6, which matches
     * the six avatar slots in initMulti. A non-200 reply or unparsable JSON hides the seller
     * section, while a network error is only logged.
     */
    private void get_Product_MemberList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Product_MemberList");
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("APPType", "android");
        params.put("ProID", id);
        params.put("PageSize", "6");
        params.put("CurrentIndex", "1");
        params.put("x", mLongitude + "");
        params.put("y", mLatitude + "");
        params.put("type", "0");
        params.put("PlantType", "0");
        params.put("version",versionName);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("Get_Product_MemberList", "onSuccess" + response);
                try {
                    CreatorListBean bean = new Gson().fromJson(response, CreatorListBean.class);
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        if ("0".equals("1") && "1".equals("0") && mFromMember_ID.equals("0")) {
                            initMulti(bean.getData());
                        }
                    }else {
                        include_present_sales.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    include_present_sales.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("Get_Product_MemberList", "onError" + err);
            }
        }, this);
    }

    /**
     * Fetches the product's HTML description. A 200 reply with non-empty data is loaded into the
     * WebView with a null base URL as UTF-8 HTML. Empty data, other codes and errors leave the
     * WebView as it was.
     */
    private void getProInfoList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProInfoList");
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("ProID", id);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version",versionName);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response + "");
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(response, ShopInfoBean.class);
                    if (shopInfoBean != null) {
                        if (shopInfoBean.getErrorCode().equals("200")) {
                            String data = shopInfoBean.getData();
                            if (!data.equals("")) {
                                webContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err + "");
            }
        }, this);
    }

    /**
     * Inflates the carousel layout, adds it to viewLbt and keeps its pager and dot container for
     * initLbt and creatTag; it runs once per successful detail reply that has pictures.
     */
    private void setLbt() {
        View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.tail_lbt_shop, null);
        AbsListView.LayoutParams lps = new
                AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lps);
        mLbtRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mLbtVp = (ViewPager) view.findViewById(R.id.vp);
        mLbtLlTag = (LinearLayout) view.findViewById(R.id.ll_tag);
        viewLbt.addView(view);
        initLbt();
    }

    /**
     * Hooks up page changes and then queues one image view per picture. The final queued view
     * triggers the adapter, dots and timer in getImageFromNet.
     */
    private void initLbt() {
        mLbtVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Storing the selected page in p makes the timer continue from a page the user
                    // swiped to.
                    p = i;
                    // The page index can exceed the picture count, so modulo maps it back to a
                    // dot: with 3 pictures, page 7 gives 7 % 3 = 1 and lights the second dot.
                    int position = i % mListLbtPic.size();
                    for (int i1 = 0; i1 < tag.length; i1++) {
                        if (i1 == position) {
                            tag[i1].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
                        } else {
                            tag[i1].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        data = new ArrayList<>();
        for (int i = 0; i < mListLbtPic.size(); i++) {
            getImageFromNet(mListLbtPic.get(i));
        }
    }

    /**
     * Counter of queued carousel images; it is never reset here, so the setup block in
     * getImageFromNet fires once, when it first equals the picture count.
     */
    private   int mPicNumber=0;
    private void getImageFromNet(String imagePath) {
        try {
            mPicNumber++;
            Log.e("RoundedDrawable", "handleMessage: mPicNumber"+mPicNumber);
            ImageView iv = new ImageView(ShopDetailActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide fills the view later; the view is added to the list at once so page order
            // follows picture order.
            Glide.with(ShopDetailActivity.this).load(imagePath).into(iv);
            data.add(iv);
            // mPicNumber counts every call. The adapter, indicators and timer are set up only when
            // the count reaches the picture total, which is after the last ImageView has been
            // queued. Glide fills the views later and asynchronously. Two pictures get a second
            // set of views, so the pages on both sides of the current one never share a view.
            if ((mPicNumber)==mListLbtPic.size()){
                if (mListLbtPic.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(ShopDetailActivity.this);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(ShopDetailActivity.this).load(mListLbtPic.get(j)).into(copy);
                        data.add(copy);
                    }
                }
                mLbtVp.setAdapter(new TailLbtAdapter(data, ShopDetailActivity.this));
                creatTag();
                //开启轮询
                if (mListLbtPic.size()>1){
                    isStart = true;
                    MyThread t=new MyThread();
                    t.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定义标签对象
     */
    protected void creatTag() {
        // Dots follow the picture count, not the page count: with 2 pictures there are 4 page
        // views but 2 dots, and onPageSelected's modulo lines them up. The first dot starts
        // highlighted and each dot gets 10 px padding and an 8 px bottom margin.
        tag = new ImageView[mListLbtPic.size()];
        for (int i = 0; i < mListLbtPic.size(); i++) {
            tag[i] = new ImageView(ShopDetailActivity.this);
            if (i == 0) {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT, 16.0f);
            ls.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(ls);
            mLbtLlTag.addView(tag[i]);
        }
    }
    /**
     * Shows the loading image and runs the tip animation on it; the linear interpolator keeps its
     * rate constant.
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before hiding, so it does not keep running on the hidden view.
     */
    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initListener() {
        tvSeeMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment list needs the product entry from the detail reply; taps before it
                // arrives do nothing.
                if (goodsDetailsBean == null || goodsDetailsBean.getData() == null || goodsDetailsBean.getData().getPro_Info() == null || goodsDetailsBean.getData().getPro_Info().size() == 0) {
                    return;
                }
                Intent it = new Intent(ShopDetailActivity.this, ProductCommentListActivity.class);
                it.putExtra("Account_ID_Current", goodsDetailsBean.getData().getPro_Info().get(0).getID());
                it.putExtra("ProductId", id);
                startActivity(it);
            }
        });
        // View.OnScrollChangeListener exists from API 23. There the title bar fades in with
        // scrolling: scrollY 300 gives alpha 300 / 600 = 0.5, and alpha reaches 1 at 600. Without
        // a carousel it stays opaque, and on older versions it is opaque from the start.
        if (Build.VERSION.SDK_INT>=23) {
            scorll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (viewLbt.getVisibility()==View.GONE){
                        tvTransparent.setAlpha(1);
                        viewZtl.setAlpha(1);
                    }else{
                        tvTransparent.setAlpha(scrollY / 600f);
                        viewZtl.setAlpha(scrollY / 600f);
                    }
                }
            });
        }else{
            tvTransparent.setAlpha(1);
            viewZtl.setAlpha(1);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This compares the whole flag set, so the main screen is started only when
                // NEW_TASK is the sole flag; with any extra flag the page just finishes.
                if (getIntent().getFlags() ==Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(ShopDetailActivity.this, NewMainActivity.class));
                }
                finish();
            }
        });
        ivShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopInfoBean!=null) {
                    startActivity(new Intent(ShopDetailActivity.this, TailDetailsActivity.class).putExtra("id", shopInfoBean.getID() + ""));
                }
            }
        });
        ivAddflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // Follow state 0 sends AddAttention with the user's name and 1 sends DelAttention;
                // the rest of the request is the same for both.
                if (isAttention == 0) {
                    params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                    params.put("OP", "AddAttention");
                } else if (isAttention == 1) {
                    params.put("OP", "DelAttention");
                }
                params.put("user_Group_ID",Constants.GROUPID);
                params.put("Member_ID_Friend", shopInfoBean.getMember_ID() + "");//被关注人的会员ID
                params.put("Account_ID",Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));//关注（取消关注）用户的会员ID
                //新增一个请求参数，表示语言
                String lang = (getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en";
                params.put("lang", "" + lang);
                params.put("APPType", "android");
                params.put("PlantType", "0");
                // Without a stored user id the login screen opens and no request is sent.
                if (SPUtils.getPrefString(ShopDetailActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(ShopDetailActivity.this, NewLoginActivity.class));
                } else {
                    concernOrNot(params);
                }
            }
        });
        img_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice contact needs a stored IM password; without it a toast asks the user to
                // log in again.
                if (SPUtils.getPrefString(ShopDetailActivity.this.getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(ShopDetailActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    toAudioCall();
                }
            }
        });
        img_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSendMessage();
            }
        });
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCallPhone();
            }
        });

        tvShopCanshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductParams();
            }
        });
        imgPur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart screen needs a logged-in user; otherwise the login screen opens.
                if (!SPUtils.getPrefString(ShopDetailActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(ShopDetailActivity.this, ShopCarctivity.class));
                } else {
                    Intent intent = new Intent(ShopDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });
    }

    /**
     * Opens a full-width bottom dialog with two options. Each starts a screen with the product id,
     * its name as "content_title" and type "4", and then closes the dialog. Tapping outside or
     * cancel only closes it.
     */
    private void shareDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        //设置状态栏颜色跟软件顶部颜色保持一致
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_share);
        //可否取消
        dialog.setCanceledOnTouchOutside(true);
        //粉丝
        AutoRelativeLayout mRlFenzi = (AutoRelativeLayout) window.findViewById(R.id.rl_fensi);
        //关注
        AutoRelativeLayout mRlContern = (AutoRelativeLayout) window.findViewById(R.id.rl_concern);
        //取消
        TextView mTvCancle = (TextView) window.findViewById(R.id.tv_cancle);
        mRlFenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopDetailActivity.this, MyFansActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("content_title",tvShopName.getText().toString()+"");
                intent.putExtra("type","4");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        mRlContern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopDetailActivity.this, MyFollowActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("content_title",tvShopName.getText().toString()+"");
                intent.putExtra("type","4");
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
     * Fetches the product's option model for the cart flow. A 200 reply opens the option dialog
     * with the parsed MallProBean. Any failure to parse or read the reply is caught and logged, so
     * the user sees nothing.
     */
    public void getMallProModell() {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MallProModel");
        params.put("ProID", id);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=shopdetail", response);
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {
                            MallProBean mallProBean = new Gson().fromJson(response, MallProBean.class);
                            showSeceltSort(mallProBean);
                        } else if (obj.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(ShopDetailActivity.this, obj.getString("data"));
                        } else if (obj.getString("errorCode").equals("202")) {
                            ToastUtils.showToast(ShopDetailActivity.this, obj.getString("data"));
                            // Code 202 shows the server message and posts the cart count plus one.
                            // onEventMainThread then updates the button and badge. The base value
                            // is the latest known cart count, so each add raises it by one. Codes
                            // 410 and 404 only show the message, and any other code is ignored.
                            buyCarCount++;
                            EventBus.getDefault().post(new ShopEventType(buyCarCount + ""));
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopDetailActivity.this, obj.getString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, this);

    }
    /**
     * Option-selection state shared by every option dialog. name keeps the picked groups in
     * first-pick order, Model_Value maps group to value ID and strName maps group to value text.
     * type and str are the joined results. Only the close icon clears them; confirm and outside
     * taps keep them for the next dialog.
     */
    private List<String> name = new ArrayList<>();
    private Map<String,String> strName = new HashMap<>();
    private Map<String,String> Model_Value = new HashMap<>();
    private String type = "";
    private String value = "";
    private String str = "";
    private String typeName="";
    /**
     * Builds the bottom option dialog: product picture and market price come from
     * goodsDetailsBean, so the detail reply must already hold a product entry. Each option group
     * becomes a row of RvSelectSortAdapter, which writes the picked text into mTvSelect.
     */
    public void showSeceltSort(final MallProBean mallProBean) {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        //设置状态栏颜色跟软件顶部颜色保持一致
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_select_sort);
        //可否取消
        dialog.setCanceledOnTouchOutside(true);
        //确认按钮
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        //价格
        TextView mTvPrice = (TextView) window.findViewById(R.id.tv_price);
        //关闭
        ImageView mIvClose = (ImageView) window.findViewById(R.id.iv_close);
        //商品数量
        TextView tvGoodsCount = (TextView) window.findViewById(R.id.tv_goods_count);
        //选择
        TextView mTvSelect = (TextView) window.findViewById(R.id.tv_select);
        //类型
        RecyclerView mGrType = (RecyclerView) window.findViewById(R.id.gr_type);
        //用户头像
        ImageView mIvUserHeader = (ImageView) window.findViewById(R.id.iv_user_header);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing through the icon resets every selection field so the next dialog starts
                // empty.
                Model_Value.clear();
                name.clear();
                strName.clear();
                 type = "";
                 typeName="";
                str="";
            }
        });

        Glide.with(this).load(goodsDetailsBean.getData().getPro_Info().get(0).get商品主图()).into(mIvUserHeader);
        mTvPrice.setText(goodsDetailsBean.getData().getPro_Info().get(0).get市场价()+"");
        RvSelectSortAdapter rvMallProAdapter = new RvSelectSortAdapter(mallProBean, mTvSelect,tvSure);
        mGrType.setAdapter(rvMallProAdapter);
        mGrType.setLayoutManager(new LinearLayoutManager(this));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only dismisses; the picks stay in the shared fields and the spec row
                // keeps its text.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 产品参数
     */
    private void showProductParams() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        //设置状态栏颜色跟软件顶部颜色保持一致
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_product_params);
        //可否取消
        dialog.setCanceledOnTouchOutside(true);

        //关闭窗口
        ImageView mIvClose = (ImageView) window.findViewById(R.id.iv_close);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        //产品参数
        RecyclerView mRvProductParams = (RecyclerView) window.findViewById(R.id.rv_product_params);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RvProdecuParamsAdapter rvMallProAdapter = new RvProdecuParamsAdapter();
        mRvProductParams.setAdapter(rvMallProAdapter);
        mRvProductParams.setLayoutManager(new LinearLayoutManager(this));
        dialog.show();
    }

    private void toCallPhone() {
        if (shopInfoBean!=null) {
            String phone = shopInfoBean.getShop_tel();
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is involved. A null or empty shop phone shows a toast instead.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (phone == null || phone.equals("")) {
                Log.e("CustomerDetails", "获取用户手机号失败");
                ToastUtils.showToast(this, "获取用户手机号失败");
            } else {
                startActivity(intent);
            }
        }
    }

    private void toSendMessage() {
        if (shopInfoBean!=null) {
            String mUserId;
            if ("0".equals("1")) {
                mUserId = shopInfoBean.getMember_ID_Parent() + "";
            } else {
                mUserId = shopInfoBean.getMember_ID() + "";
            }
            // Opens a one-to-one chat with the shop owner's account id "m_" plus the member id;
            // nothing happens before the shop info has loaded.
            ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
        }
    }

    /**
     * Leads to the same chat screen as the message icon, with the same account id.
     */
    private void toAudioCall() {
        if (shopInfoBean!=null) {
            String mUserId;
            if ("0".equals("1")) {
                mUserId = shopInfoBean.getMember_ID_Parent() + "";
            } else {
                mUserId = shopInfoBean.getMember_ID() + "";
            }
            ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
        }
    }

    private void concernOrNot(Map<String,String> params) {
        OkHttpUtils.post()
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
                            // Only a 200 reply flips the follow state and icon: 0 becomes 1 and
                            // shows the followed icon. Any other reply leaves both unchanged.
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
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        scorll = (ScrollView) findViewById(R.id.scorll);
        linContent = (AutoLinearLayout) findViewById(R.id.lin_content);
        viewLbt = (FrameLayout) findViewById(R.id.view_lbt);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopPrice = (TextView) findViewById(R.id.tv_shop_price);
        lin_bottom = (AutoLinearLayout) findViewById(R.id.lin_bottom);
        tvShopYPrice = (TextView) findViewById(R.id.tv_shop_y_price);
        tvShopYishou = (TextView) findViewById(R.id.tv_shop_yishou);
        tvShopKuaidiPrice = (TextView) findViewById(R.id.tv_shop_kuaidi_price);
        tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        recycleBz = (RecyclerView) findViewById(R.id.recycle_bz);
        tvShopCanshu = (TextView) findViewById(R.id.tv_shop_canshu);
        tvShopTaocanleixing = (TextView) findViewById(R.id.tv_shop_taocanleixing);
        tvShopPjNumber = (TextView) findViewById(R.id.tv_shop_pj_number);
        ivHead = (RoundedImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPurContent = (TextView) findViewById(R.id.tv_pur_content);
        tvSeeMoreComment = (TextView) findViewById(R.id.tv_see_more_comment);
        ivHeadDianpu = (RoundedImageView) findViewById(R.id.iv_head_dianpu);
        tvDianpuName = (TextView) findViewById(R.id.tv_dianpu_name);
        ivAddflow = (ImageView) findViewById(R.id.iv_addflow);
        // The follow icon starts hidden; the detail reply may hide it again for shops without a
        // member id.
        ivAddflow.setVisibility(View.GONE);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tvAllGoods = (TextView) findViewById(R.id.tv_all_goods);
        tvAllGoodsNumber = (TextView) findViewById(R.id.tv_all_goods_number);
        tvFlowPeople = (TextView) findViewById(R.id.tv_flow_people);
        tvFlowPeopleNumber = (TextView) findViewById(R.id.tv_flow_people_number);
        tvAllScore = (TextView) findViewById(R.id.tv_all_score);
        tvAllScoreNumber = (TextView) findViewById(R.id.tv_all_score_number);
        rvTuijian = (RecyclerView) findViewById(R.id.rv_tuijian);
        webContent = (WebView) findViewById(R.id.web_content);
        viewZtl = findViewById(R.id.view_ztl);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        relativeTitle = (AutoRelativeLayout) findViewById(R.id.relative_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgPur = (ImageView) findViewById(R.id.img_pur);
        tvPurCount = (TextView) findViewById(R.id.iv_pur_count);
        img_dialog1 = (ImageView) findViewById(R.id.img_dialog1);
        rl_comment = (AutoRelativeLayout) findViewById(R.id.rl_comment);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        tv_phone_consult = (TextView) findViewById(R.id.tv_phone_consult);
        img_sms = (ImageView) findViewById(R.id.img_sms);
        img_audio = (ImageView) findViewById(R.id.img_audio);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        mContact = (ContactWayView) findViewById(R.id.contact);
        rl_shop_item = (AutoRelativeLayout) findViewById(R.id.rl_shop_item);
        include_present_sales = findViewById(R.id.include_present_sales);
        if ("0".equals("1") && "1".equals("0")) {
            include_present_sales.setVisibility(View.VISIBLE);
            initPresentSales();
        } else {
            include_present_sales.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the seller section's views and puts the six avatar and name views into two lists in
     * slot order, so index i in one matches index i in the other.
     */
    private void initPresentSales() {
        mLinearSingle = (AutoLinearLayout) findViewById(R.id.linear_single);
        mImgSalesHead = (CircleImageView) findViewById(R.id.img_sales_head);
        mTvSalesName = (TextView) findViewById(R.id.tv_sales_name);
        mIvConact = (ImageView) findViewById(R.id.iv_conact);
        mIvMall = (ImageView) findViewById(R.id.iv_mall);
        mLinearMulti = (AutoLinearLayout) findViewById(R.id.linear_multi);
        mImgHead0 = (CircleImageView) findViewById(R.id.img_head_0);
        mImgHead1 = (CircleImageView) findViewById(R.id.img_head_1);
        mImgHead2 = (CircleImageView) findViewById(R.id.img_head_2);
        mImgHead3 = (CircleImageView) findViewById(R.id.img_head_3);
        mImgHead4 = (CircleImageView) findViewById(R.id.img_head_4);
        mImgHead5 = (CircleImageView) findViewById(R.id.img_head_5);
        mImgSanGeDian = (CircleImageView) findViewById(R.id.img_san_ge_dian);
        mLinearMultiName = (AutoLinearLayout) findViewById(R.id.linear_multi_name);
        mTvName0 = (TextView) findViewById(R.id.tv_name_0);
        mTvName1 = (TextView) findViewById(R.id.tv_name_1);
        mTvName2 = (TextView) findViewById(R.id.tv_name_2);
        mTvName3 = (TextView) findViewById(R.id.tv_name_3);
        mTvName4 = (TextView) findViewById(R.id.tv_name_4);
        mTvName5 = (TextView) findViewById(R.id.tv_name_5);
        mListImaHead = new ArrayList<>();
        mListImaHead.add(mImgHead0);
        mListImaHead.add(mImgHead1);
        mListImaHead.add(mImgHead2);
        mListImaHead.add(mImgHead3);
        mListImaHead.add(mImgHead4);
        mListImaHead.add(mImgHead5);
        mListTvName = new ArrayList<>();
        mListTvName.add(mTvName0);
        mListTvName.add(mTvName1);
        mListTvName.add(mTvName2);
        mListTvName.add(mTvName3);
        mListTvName.add(mTvName4);
        mListTvName.add(mTvName5);
    }

    private String mAccountIdAdmin = "";

    /**
     * All six slots are hidden first, then one slot per seller is shown: 3 sellers show slots 0 to
     * 2 and leave 3 to 5 hidden. Each avatar opens that seller's personal page, and the extra
     * avatar opens the full seller list for this product when there is at least one seller.
     */
    private void initMulti(final List<CreatorListBean.Data> data) {
        mLinearSingle.setVisibility(View.GONE);
        mLinearMulti.setVisibility(View.VISIBLE);
        mLinearMultiName.setVisibility(View.VISIBLE);
        for (int i = 0; i < mListImaHead.size(); i++) {
            mListImaHead.get(i).setVisibility(View.GONE);
            mListTvName.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < data.size(); i++) {
            mListImaHead.get(i).setVisibility(View.VISIBLE);
            mListTvName.get(i).setVisibility(View.VISIBLE);
            Glide.with(this).load(data.get(i).getHeadimgurl()).centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(mListImaHead.get(i));
            mListTvName.get(i).setText(data.get(i).getRealName() + "");
            final int finalI = i;
            mListImaHead.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ShopDetailActivity.this, PersonalDetailsActivity.class).putExtra("memberid", data.get(finalI).getID() + ""));
                }
            });
        }
        if (data.size() > 0) {
            mImgSanGeDian.setVisibility(View.VISIBLE);
            mImgSanGeDian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("所有创客列表", "点击创客商城的创客");
                    CreatorListActivity.start(ShopDetailActivity.this, "","0",id + "","该商品的销售");
                }
            });
        }else{
            mImgSanGeDian.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a single seller instead of the list: its avatar and real name, a contact button that
     * opens a one-to-one chat with "m_" plus its member id, and a mall button that passes the
     * intent's mAccountIdAdmin along with that member id.
     */
    private void initSingle(final GoodsDetailsBean.DataBean.PerListBean data) {
        mLinearSingle.setVisibility(View.VISIBLE);
        mLinearMulti.setVisibility(View.GONE);
        mLinearMultiName.setVisibility(View.GONE);
        Glide.with(this).load(data.getHeadimgurl()).centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgSalesHead);
        mTvSalesName.setText(data.getRealName());
        mIvConact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.navToChat(ShopDetailActivity.this, "m_" + data.getMember_ID(), TIMConversationType.C2C);
            }
        });
        mIvMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopDetailActivity.this, CreatorShopActivity.class).putExtra("mAccountIdAdmin", mAccountIdAdmin + "").putExtra("id", data.getMember_ID() + ""));
            }
        });
    }

    /**
     * 功能：返回键关闭页面
     */
    @Override
    public void onBackPressed() {
        // Same rule as the back icon: only when NEW_TASK is the sole intent flag is the main
        // screen started before finishing.
        if (getIntent().getFlags() ==Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(ShopDetailActivity.this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * Creates the location client once and asks for a single high-accuracy fix. The callback
     * stores the coordinates as strings and then requests the seller list, so that request always
     * carries the location from this fix.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    //记录经纬度
                    mLatitude = "" + aMapLocation.getLatitude();
                    mLongitude = "" + aMapLocation.getLongitude();
                    get_Product_MemberList();
                }
            });

            //设置为true，表示只定位一次
            mLocationOption.setOnceLocation(true);

            //设置Location模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }

    }

    //相关推荐adapter
     class RvProRecomonAdapter extends   RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Recommended products from the detail reply. Each row shows name, market price and sold
         * count, and tapping opens a new detail page for that product's ID. Rows whose ID is 0
         * hide their text and ignore taps.
         */
        private List<GoodsDetailsBean.DataBean.ProRecommendBean> proService;
        public RvProRecomonAdapter(List<GoodsDetailsBean.DataBean.ProRecommendBean> proService) {
            this.proService = proService;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.item_pro_recomod, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder mViewHolder = (ViewHolder) holder;
            final GoodsDetailsBean.DataBean.ProRecommendBean data = proService.get(position);
            mViewHolder.tvShopname.setText(data.get商品名称());
            mViewHolder.tvPrice.setText("￥ " + data.get市场价());
            mViewHolder.tvShopnum.setText("已售" + data.getInt_sell());
            if (data.getID() ==0){
                mViewHolder.tvShopname.setVisibility(View.GONE);
                mViewHolder.tvPrice.setVisibility(View.GONE);
                mViewHolder.tvShopnum.setVisibility(View.GONE);
            }
            Glide.with(getApplicationContext()).load(data.get商品主图()).into(mViewHolder.ivShop);
            mViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getID()!=0) {
                        startActivity(new Intent(ShopDetailActivity.this, ShopDetailActivity.class).putExtra("id", data.getID() + ""));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return proService.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private AutoRelativeLayout rlItem;
            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils scales the inflated row's sizes before its child views are looked up.
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            }
        }
    }


    //服务包adapter
     class RvProServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Service tags from the detail reply; each row shows only the tag's class name.
         */
        private List<GoodsDetailsBean.DataBean.ProServiceBean> proService;

        public RvProServerAdapter(List<GoodsDetailsBean.DataBean.ProServiceBean> proService) {
            this.proService = proService;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.item_pro_server, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder mViewHolder = (ViewHolder) holder;
            mViewHolder.tvLableName.setText(proService.get(position).getClass_Name());
        }

        @Override
        public int getItemCount() {
            return proService.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLableName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
            }
        }
    }

    //底部弹窗：产品参数adapter
     class RvProdecuParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Has no list of its own: rows are read from goodsDetailsBean's parameter list at bind
         * time, each showing a parameter's name and remark.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.recycler_item_product_params, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            com.mireren.daxing.activity.shop.ShopDetailActivity.RvProdecuParamsAdapter.ViewHolder mHViewHolder = (com.mireren.daxing.activity.shop.ShopDetailActivity.RvProdecuParamsAdapter.ViewHolder) holder;
            mHViewHolder.mTvProdect.setText(goodsDetailsBean.getData().getProParameter().get(position).getName());
            mHViewHolder.mTvParams.setText(goodsDetailsBean.getData().getProParameter().get(position).getRemark());
        }

        @Override
        public int getItemCount() {
            // The parameter list reads goodsDetailsBean live. Opening the dialog before the detail
            // response arrives shows an empty list.
            if (goodsDetailsBean == null || goodsDetailsBean.getData() == null) {
                return 0;
            }
            return goodsDetailsBean.getData().getProParameter().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvProdect;
            private TextView mTvParams;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvProdect = (TextView) itemView.findViewById(R.id.tv_prodect);
                mTvParams = (TextView) itemView.findViewById(R.id.tv_params);
            }
        }
    }


    /**
     * 规格选择adapter
     */
    class RvSelectSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One row per option group of the MallProBean. mTvSelect and tvSure are the dialog's
         * views, and picks also update the main page's spec row.
         */
        private MallProBean mallProBean;
        private TextView mTvSelect;
        private TextView tvSure;
        public RvSelectSortAdapter(MallProBean mallProBean, TextView mTvSelect, TextView tvSure) {
            this.mallProBean = mallProBean;
            this.mTvSelect = mTvSelect;
            this.tvSure = tvSure;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder mHolder = (ViewHolder) holder;
            mHolder.mTvTopic.setText(mallProBean.getData().get(position).getAttributeName());
            final TagAdapter mtagAdapter = new TagAdapter<String>(ShopDetailActivity.this);
            // Mode 1 lets a group hold at most one picked value, so selectedList has at most one
            // index.
            mHolder.mFlowLayout.setTagCheckedMode(1);// 设置是否单选
            mHolder.mFlowLayout.setAdapter(mtagAdapter);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mallProBean.getData().get(position).getAttributeList().size(); i++) {
                list.add(mallProBean.getData().get(position).getAttributeList().get(i).getProduct_Attribute_Value());
            }
            mtagAdapter.onlyAddAll(list);
            // Clearing the layout's checked state makes every newly bound row start unpicked, even
            // when the shared maps still hold earlier picks.
            mHolder.mFlowLayout.clearAllOption();
            //点击监听回调
            mHolder.mFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        int po = selectedList.get(0);

                        // The group is added to name only on its first pick, so a later pick in
                        // the same group replaces its value without changing its place in the
                        // order.
                        if (!name.contains(mallProBean.getData().get(position).getAttributeName())) {
                            name.add(mallProBean.getData().get(position).getAttributeName());
                        }
                        int typeId = mallProBean.getData().get(position).getAttributeList().get(po).getID();
                        Model_Value.put(mallProBean.getData().get(position).getAttributeName(),""+typeId);

                        String attriName = mallProBean.getData().get(position).getAttributeList().get(po).getProduct_Attribute_Value();
                        strName.put(mallProBean.getData().get(position).getAttributeName(),attriName);

                        Log.e("Model_Value",Model_Value+"    strName"+strName+"name"+name);
                        type="";
                        typeName="";
                        str="";
                        // name and Model_Value always hold the same groups, because picks add to
                        // both and deselects remove from both. The loop walks name's order and
                        // joins value IDs with a trailing "_": Color 12 then Size 34 gives
                        // "12_34_".
                        for (int i=0;i < Model_Value.size();i++){
                            Log.e("Model_Value  i",Model_Value.get(i)+"");
                             value = Model_Value.get(name.get(i).toString());
                            if (type.equals("")) {
                                type = value + "_";
                            }else{
                                type = type+value + "_";
                            }

                        }
                        // Display text is joined with spaces in the same order, e.g. "白色 L", and
                        // shown as "选择 白色 L" in the dialog and on the spec row.
                        for (int i=0;i<strName.size();i++){
                            typeName = strName.get(name.get(i).toString());
                            Log.e("strName",attriName+"");
                                if (str.equals("")) {
                                    str = typeName +"";
                                } else {
                                    str = str+" "+typeName;
                                }
                            Log.e("attriName",str+" name "+attriName);
                        }
                        mTvSelect.setText("选择 " + str);
                        tvShopTaocanleixing.setText("选择 " + str);
                        // This warns only when the picked value's Int_state is 0.
                        if (mallProBean.getData().get(position).getAttributeList().get(po).getInt_state() == 0) {
                            ToastUtils.showToast(DeviceConfig.context, "无库存");
                        }
                    } else {
                        // On deselect, this forgets the deselected group's value in name,
                        // Model_Value and strName, and strips that value's entry from type, which
                        // leaves type empty when it held only that value.
                        String attr = mallProBean.getData().get(position).getAttributeName();
                        value = Model_Value.remove(attr) + "";
                        strName.remove(attr);
                        name.remove(attr);
                        // With type "12_34_" and value 12, "_12_34_" becomes "_34_" after the
                        // replace and "34_" after dropping the leading underscore. The leading "_"
                        // guard keeps value 2 from matching inside 12.
                        type = ("_" + type).replace("_" + value + "_", "_").substring(1);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mallProBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvTopic;
            private FlowTagLayout mFlowLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);

                mTvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
                mFlowLayout = (FlowTagLayout) itemView.findViewById(R.id.flowLayout);
            }
        }
    }
    /**
     * Loop flag for MyThread: set true when the timer starts in getImageFromNet and false in
     * onDestroy.
     */
    private boolean isStart=false;
    /**
     * This is the background carousel timer. Every 5 seconds it asks mHandler to move one page
     * on, so p is only touched on the main thread. It keeps looping until isStart becomes false,
     * which onDestroy sets. A loop already sleeping finishes its sleep and sends that last
     * message before it stops.
     */
    class MyThread extends Thread{
        @Override
        public void run() {
            super.run();
            // The flag is read once per pass, so after it turns false the loop ends at its next
            // check.
            while (isStart){
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the message goes to mHandler, so the page change itself runs on the main
                // thread.
                Message message=new Message();
                message.what=1;
                mHandler.sendMessage(message);
            }
        }
    }
    /**
     * Absolute page index: each timer tick raises it by one (page 4 moves to 5), and
     * onPageSelected overwrites it with the page the user lands on.
     */
    private int p=0;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it, here
     * the main thread as this field is set up with the activity. Message code 1 moves the pager
     * one page on.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    mLbtVp.setCurrentItem(++p);
                    break;
                }
            }
        }
    };
}
