/*
 * Shows one group-purchase order: the order ID from the launching intent is posted as a
 * "GetOrderInfo" request, the JSON reply is parsed into an OrderDetailBean, and its first data row
 * fills the status, goods, buyer and payment views. onCreate must bind the views in initView
 * before initListener attaches handlers to them. onResume then runs initData, so the order is
 * fetched again every time the screen returns to the foreground. The parsed bean is kept in a
 * field that the call, chat, profile, product and remark handlers all read later, so they depend
 * on a successful load having happened first.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.MyCitiesActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.OrderDetailBean;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.AddSpaceUtil;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CircleImageView;
import com.tencent.TIMConversationType;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页
 */
public class GroupPurchaseOrderDetailActivity extends Activity implements View.OnClickListener {


    private ImageView mImgBackTrans;
    private AutoRelativeLayout mRelativeTitleTrans;
    private TextView mTvTransparent;
    private TextView mTvRemark;
    private ImageView mIv;
    private CircleImageView mIvPic;
    private ImageView mIvMobile;
    private ImageView mIvVoice;
    private ImageView mIvMsg;
    private AutoRelativeLayout mRelativeLayout;
    private ImageView mIvGoodsImage;
    private TextView mTvGoodsName;
    private TextView mTvBestBefore;
    private TextView mTvPrice;
    private TextView mTvDecimal;
    private TextView mTvCount;
    private TextView mTvOrderTotalPrice;
    private TextView mTvShop1;
    private TextView mTv1;
    private TextView mTvOrderPlantName;
    private TextView mTvOrderDetailNum;
    private TextView mTvOrderDate;
    private TextView mTvOrderTime;
    private TextView mTvOrderPhone;
    private TextView mTvOrderCount;
    private TextView mTvOrderTotal;
    private TextView mTvPayType;
    private TextView mTvOrderPay;
    private TextView mTvOrderDisbursements;
    private Button mBtnApplyRefund;
    private AutoRelativeLayout mRlScanCode;
    private AutoRelativeLayout mRlEnterCode;

    /**
     * Read from preferences once in onCreate; the click handlers read "USER_ID" from preferences
     * again instead, so they see the login state at the moment of the click.
     */
    private String mUserId;
    private TextView tvState;
    private TextView tvRealName;
    private TextView tvPayMoney;
    /**
     * Order ID taken from the "ID" intent extra; it is sent as OrderNm_ID and is also handed to
     * the remark editor.
     */
    private String id;
    /**
     * Stays null until the first response parses, and is replaced on each reload; every handler
     * reads only getData().get(0).
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Sent as the "version" request parameter; it falls back to "1.0" when the package lookup
     * fails.
     */
    private String versionName;
    /**
     * Defaults to 0 when the launching intent has no "Account_ID_Current" int extra; it is
     * forwarded unchanged to the coupon and remark screens.
     */
    private int account_id_current;
    private ScrollView scrollView;
    private ImageView img_dialog;
    private AutoLinearLayout ll_refresh;
    private TextView mTvRefresh;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView so the transparent status bar is in place when the layout
        // is inflated.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_group_purchase_order_detail);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);
        id = getIntent().getStringExtra("ID");

        // Must run before initListener, which calls setOnClickListener on the views found here and
        // would hit null references otherwise.
        initView();
        initListener();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the order is fetched again after any screen
        // opened from here closes, so edited data such as the remark is shown again.
        initData();
    }

    private void initData() {
        // The spinner starts before the request and is hidden first in both onSuccess and onError,
        // so it never stays visible after a reply.
        showImageView();
        PackageManager pm = getPackageManager();
        // The default is assigned before the try, so a NameNotFoundException leaves "1.0" in place
        // instead of null.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetOrderInfo");
        params.put("OrderNm_ID", id);
        params.put("version", versionName);
        // Only the country is tested: a zh_CN locale sends "zh", while zh_TW (country TW) or any
        // other locale sends "en".
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        // The request runs asynchronously; the activity is passed as the last argument alongside
        // the callback, and the views are filled only inside onSuccess.
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse", "response" + response);

                try {
                    orderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
                    // The content is made visible only when the reply parses and its error code is
                    // exactly "200"; any other code leaves the views as they are, with only the
                    // spinner hidden.
                    if (orderDetailBean != null && orderDetailBean.getErrorCode().equals("200")) {
                        scrollView.setVisibility(View.VISIBLE);
                        // State 10 shows "awaiting payment" and labels the date row "order time";
                        // 20 is "pending" and 40 "completed". Every other code falls through to
                        // "refund requested", and all non-10 states label the date row "payment
                        // time".
                        if (orderDetailBean.getData().get(0).getOrderNm_state_ID().equals("10")) {
                            tvState.setText("订单状态： 待付款");
                            mTvOrderDate.setText("订单时间");
                        } else if (orderDetailBean.getData().get(0).getOrderNm_state_ID().equals("20")) {
                            tvState.setText("订单状态： 待处理");
                            mTvOrderDate.setText("付款时间");
                        } else if (orderDetailBean.getData().get(0).getOrderNm_state_ID().equals("40")) {
                            tvState.setText("订单状态： 已完成");
                            mTvOrderDate.setText("付款时间");
                        } else {
                            tvState.setText("订单状态： 退款申请");
                            mTvOrderDate.setText("付款时间");
                        }

                        // Only pay type "19" shows Alipay; any other value, including an
                        // unexpected one, is shown as WeChat Pay.
                        if (orderDetailBean.getData().get(0).getPay_type().equals("19")) {
                            mTvPayType.setText("支付宝支付");
                        } else {
                            mTvPayType.setText("微信支付");

                        }

                        // The application context is given to Glide, so these loads are not bound
                        // to this activity's lifecycle.
                        Glide.with(getApplicationContext()).load(orderDetailBean.getData().get(0).getHeadimgurl()).into(mIvPic);
                        Glide.with(getApplicationContext()).load(orderDetailBean.getData().get(0).get商品主图()).into(mIvGoodsImage);
                        tvRealName.setText(orderDetailBean.getData().get(0).getRealName());
                        mTvGoodsName.setText(orderDetailBean.getData().get(0).get商品名称());
                        mTvBestBefore.setText("有效期至：" + orderDetailBean.getData().get(0).getO2o_pubDate_End());
                        mTvPrice.setText(orderDetailBean.getData().get(0).get销售价());
                        mTvDecimal.setText(orderDetailBean.getData().get(0).get市场价());
                        // The market price is drawn struck through so it reads as the original
                        // price beside the sale price.
                        mTvDecimal.getPaint().setFlags(mTvDecimal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mTvCount.setText("数量：" + orderDetailBean.getData().get(0).getNum());
                        mTvOrderTotalPrice.setText("订单合计：￥" + orderDetailBean.getData().get(0).get订单_总额());

                        // The paid amount is rounded half-up to two places before the sign test.
                        // For example, "-0.004" becomes -0.00, which compares equal to zero, so
                        // the server's paid string is shown; "-0.005" becomes -0.01, so every paid
                        // field shows "￥ 0.00".
                        BigDecimal bigDecimal = new BigDecimal(orderDetailBean.getData().get(0).getPaidMoney());
                        bigDecimal = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP);
                        int r = bigDecimal.compareTo(BigDecimal.ZERO);
                        if (r < 0) {
                            tvPayMoney.setText("￥ 0.00");
                            mTvOrderPay.setText("￥ 0.00");
                            mTvOrderDisbursements.setText("￥ 0.00");
                        } else {
                            // The rounded BigDecimal is used only for the sign test; the text
                            // shown is the separate paid-total string from the bean, without
                            // reformatting.
                            tvPayMoney.setText("￥" + orderDetailBean.getData().get(0).get订单_总额_已付());
                            mTvOrderPay.setText(orderDetailBean.getData().get(0).get订单_总额_已付());
                            mTvOrderDisbursements.setText(orderDetailBean.getData().get(0).get订单_总额_已付());
                        }

                        mTvOrderPlantName.setText(orderDetailBean.getData().get(0).getPlantName());
                        // The raw OrderID is passed through AddSpaceUtil.addSpeaceByCredit before
                        // display rather than shown as received.
                        mTvOrderDetailNum.setText(AddSpaceUtil.addSpeaceByCredit(orderDetailBean.getData().get(0).getOrderID()));
                        mTvOrderTime.setText(orderDetailBean.getData().get(0).getPubDate());
                        mTvOrderPhone.setText(orderDetailBean.getData().get(0).getMobile());
                        mTvOrderCount.setText(orderDetailBean.getData().get(0).getNum());
                        mTvOrderTotal.setText(orderDetailBean.getData().get(0).get订单_总额());
                        // The leading spaces are part of the displayed text; the remark view also
                        // opens the remark editor when tapped.
                        mTvRemark.setText("     备注：" + orderDetailBean.getData().get(0).get订单_店铺_备注());


                    }

                } catch (JsonSyntaxException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse  dispose", err);
            }
        }, this);
    }

    //开启加载动画
    public void showImageView() {
        // The overlay is made visible before the rotation starts so the animation is on screen
        // from its first frame.
        ll_refresh.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator gives the R.anim.tip animation a constant speed instead of the
        // default easing.
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    //关闭加载动画
    public void hintImageView() {
        // The animation is cleared before the overlay is hidden so it stops running once the view
        // is gone.
        img_dialog.clearAnimation();
        ll_refresh.setVisibility(View.GONE);
    }


    /**
     * Only looks up views; nothing is filled here, because the data arrives later in initData's
     * callback.
     */
    private void initView() {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mIv = (ImageView) findViewById(R.id.iv);
        mIvPic = (CircleImageView) findViewById(R.id.iv_pic);
        mIvMobile = (ImageView) findViewById(R.id.iv_mobile);
        mIvVoice = (ImageView) findViewById(R.id.iv_voice);
        mIvMsg = (ImageView) findViewById(R.id.iv_msg);
        mRelativeLayout = (AutoRelativeLayout) findViewById(R.id.relativeLayout);
        mIvGoodsImage = (ImageView) findViewById(R.id.iv_goods_image);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvBestBefore = (TextView) findViewById(R.id.tv_best_before);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvDecimal = (TextView) findViewById(R.id.tv_decimal);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvOrderTotalPrice = (TextView) findViewById(R.id.tv_order_total_price);
        mTvShop1 = (TextView) findViewById(R.id.tv_shop1);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTvOrderPlantName = (TextView) findViewById(R.id.tv_order_plant_name);
        mTvOrderDetailNum = (TextView) findViewById(R.id.tv_order_detail_num);
        mTvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderPhone = (TextView) findViewById(R.id.tv_order_phone);
        mTvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        mTvOrderTotal = (TextView) findViewById(R.id.tv_order_total);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        mTvOrderDisbursements = (TextView) findViewById(R.id.tv_order_disbursements);

        mBtnApplyRefund = (Button) findViewById(R.id.btn_apply_refund);
        mRlScanCode = (AutoRelativeLayout) findViewById(R.id.rl_scan_code);
        mRlEnterCode = (AutoRelativeLayout) findViewById(R.id.rl_enter_code);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvRealName = (TextView) findViewById(R.id.tv_realname);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        ll_refresh = (AutoLinearLayout) findViewById(R.id.ll_refresh);
    }

    /**
     * Back, scan, enter-code, remark, goods row and avatar all share onClick and are told apart by
     * view ID; the refresh, phone, voice and message views each get their own OnMultiClickListener
     * instead.
     */
    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mRlScanCode.setOnClickListener(this);
        mRlEnterCode.setOnClickListener(this);
        mTvRemark.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);
        mIvPic.setOnClickListener(this);
        mTvRefresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The retry button reruns the whole load, including the spinner and the version
                // lookup.
                initData();
            }
        });

        mIvMobile.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toCallPhone();
            }
        });

        mIvVoice.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toAudioCall();
            }
        });

        mIvMsg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toSendMessage();
            }
        });
    }

    /**
     * 打电话
     */
    private void toCallPhone() {
        // The phone number comes from the loaded order, so nothing happens before a completed load.
        if (!hasOrderDetails()) {
            return;
        }
        String phone = orderDetailBean.getData().get(0).getMobile();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is built first but started only when the number is non-empty; an empty number
        // shows a toast instead.
        if (phone == null || phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(GroupPurchaseOrderDetailActivity.this, "获取用户手机号失败");
        } else {
            startActivity(in);
        }
    }

    /**
     * 语音通话
     */
    private void toAudioCall() {
        if (!hasOrderDetails()) {
            return;
        }
        String mUserId1;
        if ("0".equals("1")) {
            mUserId1 = orderDetailBean.getData().get(0).getMember_ID_Parent();
        } else {
            mUserId1 = orderDetailBean.getData().get(0).getMember_ID();
        }


    }

    /**
     * 发送信息
     */
    private void toSendMessage() {
        if (!hasOrderDetails()) {
            return;
        }
        String mUserId1;
        if ("0".equals("1")) {
            mUserId1 = orderDetailBean.getData().get(0).getMember_ID_Parent();
        } else {
            mUserId1 = orderDetailBean.getData().get(0).getMember_ID();
        }
        // The chat is opened only when a USER_ID is stored; with an empty one, a "connection
        // failed, please log in again" toast appears instead.
        if (SPUtils.getPrefString(GroupPurchaseOrderDetailActivity.this, "USER_ID", "").equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
            Toast.makeText(GroupPurchaseOrderDetailActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();

        } else {
            // The peer is the order's Member_ID with an "m_" prefix, so member 123 opens a
            // one-to-one (C2C) conversation with "m_123".
            ChatActivity.navToChat(GroupPurchaseOrderDetailActivity.this, "m_" + mUserId1, TIMConversationType.C2C);

        }


    }


    private boolean hasOrderDetails() {
        return orderDetailBean != null && orderDetailBean.getData() != null && !orderDetailBean.getData().isEmpty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                // The flags are compared for exact equality: only an intent whose flags are solely
                // FLAG_ACTIVITY_NEW_TASK opens NewMainActivity before finishing, and any extra
                // flag skips that step.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(GroupPurchaseOrderDetailActivity.this, NewMainActivity.class));
                }
                finish();
                break;
            //买家用户的详情页
            case R.id.iv_pic:
                if (!hasOrderDetails()) {
                    break;
                }
                // The numeric ID is turned into a String with + "", and the avatar URL and real
                // name are passed along with it.
                startActivity(new Intent(GroupPurchaseOrderDetailActivity.this, MyCitiesActivity.class).putExtra("userId", orderDetailBean.getData().get(0).getID() + "").putExtra("head_img", orderDetailBean.getData().get(0).getHeadimgurl()).putExtra("nickname", orderDetailBean.getData().get(0).getRealName()));


                break;
            //团购详情页
            case R.id.relativeLayout:
                Intent intent = new Intent(GroupPurchaseOrderDetailActivity.this, GroupPurchaseDetailActivity.class);
                // This local variable hides the field of the same name and reads preferences
                // fresh, so a login or logout since onCreate is taken into account.
                String mUserId = SPUtils.getPrefString(this, "USER_ID", "");
                if (mUserId.equals("")) {
                    // The same intent is redirected to the login screen and carries no extras, so
                    // the product detail is not opened after login from here.
                    intent.setClass(GroupPurchaseOrderDetailActivity.this, NewLoginActivity.class);
                } else if (!hasOrderDetails()) {
                    break;
                } else {
                    intent.putExtra("ID", orderDetailBean.getData().get(0).getProduct_ID());
                    // Account_ID_Current is sent as a String here, whereas the coupon and remark
                    // screens receive it as the int field.
                    intent.putExtra("Account_ID_Current", orderDetailBean.getData().get(0).getAccount_ID_Current() + "");
                }
                startActivity(intent);
                break;
            //券码验证
            case R.id.rl_enter_code:
                startActivity(new Intent(GroupPurchaseOrderDetailActivity.this, CouponCodeUseActivity.class).putExtra("Account_ID_Current", account_id_current));
                break;
            //扫描
            case R.id.rl_scan_code:
                // The scanner is started for a result with request code 0.
                startActivityForResult(new Intent(GroupPurchaseOrderDetailActivity.this, CaptureActivity.class), 0);
                break;
            //修改备注
            case R.id.tv_remark:
                if (!hasOrderDetails()) {
                    break;
                }
                Intent itRemark = new Intent(GroupPurchaseOrderDetailActivity.this, ModifyOrderRemarkActivity.class);
                itRemark.putExtra("Account_ID_Current", account_id_current);
                // The editor gets the order ID and account from this screen and the current remark
                // text from the loaded bean.
                itRemark.putExtra("ID", id);
                itRemark.putExtra("remark", orderDetailBean.getData().get(0).get订单_店铺_备注());
                startActivity(itRemark);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exact-flag test as the back icon, so the hardware back button and the
        // on-screen back icon behave the same way.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(GroupPurchaseOrderDetailActivity.this, NewMainActivity.class));

        }
        finish();
    }

}
