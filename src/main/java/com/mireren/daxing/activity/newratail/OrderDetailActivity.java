/*
 * Shows the details of one order and lets the user pay for it with Alipay. onCreate reads the user
 * id from preferences and the order id from the intent, binds the views, then posts a detail
 * request. The success callback fills the views from the first data entry and picks the status
 * layout from the state code. When the pay type is 19, the bottom button fetches signed order info
 * from the server and hands it to PayTask on a worker thread. PayTask's result comes back through
 * mHandler on the main thread, which closes the screen on status 9000.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.OrderDetailBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends Activity implements View.OnClickListener {
    private ImageView mImgBackTrans;
    private ImageView mIvShare;
    private AutoRelativeLayout mRelativeLayout;
    private ImageView mIvGoodsImage;
    private TextView mTvGoodsName;
    private ImageView mIvMore;
    private TextView mTvBestBefore;
    private TextView mTvPrice;
    private TextView mTvState;
    private TextView mTvOrderNum;
    private TextView mTvBestBefore2;
    private ImageView mIvCord;
    private WebView mTvOrderName;
    private TextView mTvOrderDetailNum;
    private TextView mTvOrderTime;
    private TextView mTvOrderPhone;
    private TextView mTvOrderCount;
    private TextView mTvOrderTotal;
    private TextView mTvOrderPay;
    private TextView mTvOrderDisbursements;
    private Button mBtnApplyRefund;
    private String orderNumId;
    /**
     * Read from the "USER_ID" preference with an empty fallback, and sent as Member_ID in the
     * detail request.
     */
    private String mUserId = "";
    /**
     * Set by the detail callback and read again later by the pay button's listener, so the
     * listener always sees the latest parsed response.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Filled in getOrderDetail and reused by GetAliPayOrderInfo. The pay button only gets its
     * listener after the detail response arrives, so the version is already set by the time a pay
     * request is built.
     */
    private String versionName;
    private TextView mTvDecimal;
    private AutoRelativeLayout mRlOrderDetail;
    private TextView tvShop;
    private TextView tvPayType;
    private ImageView ivEnterRed;
    private TextView tvOrderDate;
    private TextView tvOrderPlantName;


    /**
     * Tags the message that the pay thread posts to mHandler, so handleMessage can tell pay
     * results from other messages.
     */
    private static final int SDK_PAY_FLAG = 1002;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_order_detail);
        // Must run before initData, because getOrderDetail sends this id with the request.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID",
                "");
        // If the intent has no "OrderNm_ID" extra this is null, and the "" + orderNumId in the
        // request then sends the literal text "null".
        orderNumId = getIntent().getStringExtra("OrderNm_ID");
        initView();
        initData();
    }

    private void initData() {
        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        PackageManager pm = this.getPackageManager();
        // Fallback that is kept when the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {

            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", mUserId);
        // The parent member id is sent only when Constants.ISBIG is "1"; otherwise the key is left
        // out of the request entirely.
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("OrderNm_ID", "" + orderNumId);
        params.put("version", versionName);
        // Only the locale's country decides this: zh_CN gives "zh", while zh_TW (country TW) or
        // en_US gives "en".
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals(
                "CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // The request runs asynchronously, and the views are filled only inside onSuccess. Until
        // then the layout shows whatever it declares by default.
        netModel.postNetValue(Constants.ORDER_DETAIL_URL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GroupPurchaseActivity==response==>>", response);
                try {
                    // Malformed JSON, an empty data list (get(0)) or a non-numeric pay type or
                    // state (parseInt) are all caught below and leave the screen unfilled.
                    orderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
                    // Any error code other than "200" leaves the screen unfilled with no message
                    // to the user; only a null bean or that code is checked.
                    if (orderDetailBean != null && orderDetailBean.getErrorCode().equals("200")) {

                        // Every field shown comes from data entry 0, so the response is expected
                        // to carry at least one order.
                        Glide.with(getApplicationContext()).load(orderDetailBean.getData().get(0).get商品主图()).centerCrop().crossFade().into(mIvGoodsImage);
                        mTvGoodsName.setText(orderDetailBean.getData().get(0).get商品名称());
                        mTvBestBefore.setText("有效期至：" + orderDetailBean.getData().get(0).getO2o_pubDate_End());
                        mTvBestBefore2.setText(orderDetailBean.getData().get(0).getO2o_pubDate_End());
                        mTvPrice.setText(orderDetailBean.getData().get(0).get销售价());
                        mTvDecimal.setText(orderDetailBean.getData().get(0).get市场价());
                        mTvOrderTime.setText(orderDetailBean.getData().get(0).getPubDate());
                        tvShop.setText(orderDetailBean.getData().get(0).getAccountName());
                        tvOrderPlantName.setText(orderDetailBean.getData().get(0).getPlantName());
                        // The button gets a pay listener only for pay type 19. For any other type
                        // it keeps no listener, even in states where it is made visible.
                        int pay_type = Integer.parseInt(orderDetailBean.getData().get(0).getPay_type());
                        if (pay_type == 19) {
                            tvPayType.setText("支付宝支付");
                            mBtnApplyRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the order's ID field, not the intent's orderNumId, to
                                    // the pay request.
                                    GetAliPayOrderInfo(orderDetailBean.getData().get(0).getID());
                                }
                            });
                        }
                        // The state code picks one of four layouts. 10 is unpaid, showing the pay
                        // button and hiding the detail block. 20, 40 and 110 show the detail block
                        // with their own labels, and any other code hides both the label and the
                        // button.
                        int state = Integer.parseInt(orderDetailBean.getData().get(0).getOrderNm_state_ID());
                        if (state == 10) {
                            mBtnApplyRefund.setVisibility(View.VISIBLE);
                            tvOrderDate.setText("订单时间");
                            mBtnApplyRefund.setText("去支付");
                            mRlOrderDetail.setVisibility(View.GONE);
                        } else if (state == 20) {   //未消费
                            mRlOrderDetail.setVisibility(View.VISIBLE);
                            mBtnApplyRefund.setVisibility(View.VISIBLE);
                            mTvState.setText("未消费");
                            mBtnApplyRefund.setOnClickListener(v -> startActivity(new Intent(OrderDetailActivity.this, RefundSeasonActivity.class).putExtra("ID", orderDetailBean.getData().get(0).getID())
                                    .putExtra("OrderName", orderDetailBean.getData().get(0).get商品名称()).putExtra("OrderEndTime", orderDetailBean.getData().get(0).getO2o_pubDate_End())
                                    .putExtra("O2oName", orderDetailBean.getData().get(0).getO2o_Num()).putExtra("OrderMoney", orderDetailBean.getData().get(0).get订单_总额())));
                            // In state 20 the code image is the server's QR code URL; in state 40
                            // it is swapped for a local drawable.
                            Glide.with(getApplicationContext()).load(orderDetailBean.getData().get(0).getO2o_Qrcode()).centerCrop().crossFade().into(mIvCord);
                        } else if (state == 40) {

                            mRlOrderDetail.setVisibility(View.VISIBLE);
                            mTvState.setText("已消费");
                            mBtnApplyRefund.setVisibility(View.VISIBLE);
                            mBtnApplyRefund.setOnClickListener(null);
                            mTvBestBefore2.setTextColor(getResources().getColor(R.color.font_color));
                            mTvState.setTextColor(getResources().getColor(R.color.font_color));
                            mTvOrderNum.setTextColor(getResources().getColor(R.color.font_color));
                            // Strike-through marks the validity date and code number as used up
                            // for a consumed order.
                            mTvBestBefore2.getPaint().setFlags(mTvBestBefore2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mTvOrderNum.getPaint().setFlags(mTvOrderNum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            Glide.with(getApplicationContext()).load(R.drawable.order_complete).centerCrop().crossFade().into(mIvCord);
                        }else if (state==110){
                            mRlOrderDetail.setVisibility(View.VISIBLE);
                            mTvState.setText("退款中");
                            ivEnterRed.setVisibility(View.VISIBLE);
                            // In state 110 the button is hidden, so no pay action can be started
                            // from here.
                            mTvState.setTextColor(getResources().getColor(R.color.red_normal));
                            mBtnApplyRefund.setVisibility(View.GONE);
                        } else {
                            mTvState.setVisibility(View.GONE);
                            mBtnApplyRefund.setVisibility(View.GONE);
                        }
                        // mTvOrderNum is set twice. The later getO2o_Num() call further down wins,
                        // so the OrderID written here never stays visible in that view.
                        mTvOrderNum.setText(orderDetailBean.getData().get(0).getOrderID());
                        // The product description is rendered as HTML with a null base URL, so
                        // relative links in it have no base to resolve against.
                        mTvOrderName.loadDataWithBaseURL(null,orderDetailBean.getData().get(0).get商品描述(), "text/html", "utf-8", null);
                        mTvOrderDetailNum.setText(orderDetailBean.getData().get(0).getOrderID());
                        mTvOrderPhone.setText(orderDetailBean.getData().get(0).getMobile());
                        mTvOrderNum.setText(orderDetailBean.getData().get(0).getO2o_Num());
                        // Total, pay and actual-paid views all show the same order total field.
                        mTvOrderTotal.setText(orderDetailBean.getData().get(0).get订单_总额());
                        mTvOrderPay.setText(orderDetailBean.getData().get(0).get订单_总额());
                        mTvOrderDisbursements.setText(orderDetailBean.getData().get(0).get订单_总额());


                    }
                } catch (JsonSyntaxException | IndexOutOfBoundsException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {

                // Network failures are only logged; the user sees no feedback and the views stay
                // at their defaults.
                Log.e("TAGresponse", err);
            }
        }, OrderDetailActivity.this);
    }
    /**
     * 支付宝支付
     */
    private void GetAliPayOrderInfo(String OrderNm_ID) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Unlike the detail call, this request carries an "op" selector plus group and account ids
        // from Constants. It also re-reads the user id from preferences rather than using mUserId.
        params.put("op", "GetAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID",Constants.ACCOUNT_ID );
        params.put("Member_ID", ""+SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("OrderNm_ID", OrderNm_ID);
        params.put("version", versionName);
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals(
                "CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // Sent as an empty value, so the key is always present in the request.
        params.put("isSign", "");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    if (status != null && status.getErrorCode().equals("200")) {
                        // On success the data field holds the order string that the Alipay SDK
                        // expects, and it is passed straight to toAlipay.
                        toAlipay(status.getData());
                    } else {
                        // On a non-200 code the server's data text is toasted as the error
                        // message. If parsing gave null, an empty toast is shown.
                        Toast.makeText(OrderDetailActivity.this, "" + (status != null ? status.getData() : ""), Toast.LENGTH_SHORT).show();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(OrderDetailActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                Toast.makeText(OrderDetailActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
            }
        }, OrderDetailActivity.this);

    }
    /**
     * 调用支付宝支付
     */

    private void toAlipay(final String orderInfo) {

        // PayTask.pay blocks while the Alipay UI runs, so it runs on its own thread; the result
        // must be sent back to the main thread before touching views.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                // The second argument asks the SDK to show its loading indicator while it works.
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result string to mHandler, which processes it on the thread that
                // created the handler.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created during field initialization, which happens when the activity is constructed on the
     * main thread. It is therefore bound to the main looper, which is what allows Toast and
     * finish() here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the SDK result string; only resultStatus drives the branch
                    // below, and resultInfo is not used further.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Stores "checkid" = "2" in preferences before closing the screen, so
                        // other screens reading that key can react to the successful payment.
                        SPUtils.setPrefString(OrderDetailActivity.this, "checkid", "2");

                        finish();
                    } else {
                        // 6001 不提示失败
                        if (!TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Must run before getOrderDetail's callback fires, since the callback writes into every view
     * found here.
     */
    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mRelativeLayout = (AutoRelativeLayout) findViewById(R.id.relativeLayout);
        mIvGoodsImage = (ImageView) findViewById(R.id.iv_goods_image);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mTvBestBefore = (TextView) findViewById(R.id.tv_best_before);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBestBefore2 = (TextView) findViewById(R.id.tv_best_before2);
        mIvCord = (ImageView) findViewById(R.id.iv_cord);
        mTvOrderName = (WebView) findViewById(R.id.web_order_name);
        mTvOrderDetailNum = (TextView) findViewById(R.id.tv_order_detail_num);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderPhone = (TextView) findViewById(R.id.tv_order_phone);
        mTvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        mTvOrderTotal = (TextView) findViewById(R.id.tv_order_total);
        mTvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        mTvOrderDisbursements = (TextView) findViewById(R.id.tv_order_disbursements);
        mBtnApplyRefund = (Button) findViewById(R.id.btn_apply_refund);
        mTvDecimal = (TextView) findViewById(R.id.tv_decimal);
        // The market-price view is struck through once here, so it stays crossed out in every
        // order state.
        mTvDecimal.getPaint().setFlags(mTvDecimal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mRlOrderDetail = (AutoRelativeLayout) findViewById(R.id.relative_detail);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        ivEnterRed = (ImageView) findViewById(R.id.enter_red);
        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvOrderPlantName = (TextView) findViewById(R.id.tv_order_plant_name);
        //设置点击事件
        mImgBackTrans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; the pay button uses its own
        // anonymous listener.
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }
}
