/*
 * Shows one shop order to its buyer and offers the actions its current state allows. initData
 * posts the order id from the launching intent and parses the reply into shopOrderDetailBean. It
 * then fills the header views and a two-level list: one row per shop, each holding that shop's
 * products. The buttons on each product row depend on the order state string and on the product's
 * shipped count, refunded count and Int_state. For an unpaid order the page loads the offered pay
 * methods and keeps the checked one in PayType, then hands off to the WeChat or Alipay SDK.
 * Refund, comment, cancel-refund and confirm-receipt actions all end by calling initData again to
 * redraw, and every handler reads the shared bean, so they assume a successful load has already
 * happened.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.ShopOrderDetailBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.squareup.okhttp.Request;
import com.tencent.TIMConversationType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
 * Acts as the click listener for the back button, the header phone, message and voice icons and
 * the left action button; handlers set in initData replace it on that button for some order
 * states.
 */
public class ShopOrderDetailActivity extends Activity implements View.OnClickListener {

    private AutoLinearLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private ScrollView mSc;
    private TextView mTvOrderState;
    private AutoRelativeLayout mRlItem;
    private ImageView mIvAddress;
    private TextView mTvGspKey;
    private TextView mTvGspName;
    private TextView mTvGsaddressKey;
    private TextView mTvGsaddressContent;
    private RecyclerView mRecycleOrderDetail;
    private TextView mTvGoodsCount;
    private TextView mTvTotalMoney;
    private TextView mTvFare;
    private TextView mTvPayType;
    private TextView mTvPayTime;
    private TextView mTvOrderNum;
    private TextView mTvBeginTime;
    private ImageView mIvMsg;
    private ImageView mIvVoice;
    private ImageView mIvMobile;
    private TextView mTvPayState;
    private TextView mTvOrderDelete;
    /**
     * Last order reply parsed by initData and replaced on every reload; both adapters, every
     * action request and the header click handlers read it.
     */
    private ShopOrderDetailBean shopOrderDetailBean;
    /**
     * Filled from the package manager by most request methods before they build their params, with
     * 1.0 as the fallback. The two pay requests read it without refreshing it, so they send
     * whatever the last request stored.
     */
    private String versionName = "";
    /**
     * Order id taken from the orderID extra and sent as OrderNm_ID when the order is loaded.
     */
    private String orderNmId = "";
    private TextView tvDetail;
    private TextView tvOrderPayTime;
    private ImageView ivOrderNumState;
    private TextView tvRemark;
    /**
     * Request code for AddMallCommentActivity; a RESULT_OK return reloads the order.
     */
    private final int COMMENT_RESULT = 111;
    private AutoLinearLayout llLayout;
    private RecyclerView reApplyType;
    /**
     * System_Class_ID of the checked pay method, written by RvApplyTypeAdapter. It stays null
     * until a method list is bound and becomes empty when no box is checked. The pay button acts
     * only on 552 (WeChat) and 19 (Alipay).
     */
    private String PayType;
    /**
     * Request code for BuyerRefundActivity, shared by refund requests before shipping and return
     * requests after completion.
     */
    private final int BUYER_REFUND = 1;//申请退款标识
    private ApplyTypeBean applyTypeBean;
    private AutoLinearLayout llApplyType;
    private AutoLinearLayout llApplyTime;
    private View viewBg;
    private AutoRelativeLayout rl_layout;
    /**
     * Read from the launching intent and only logged next to the request params; the displayed
     * state always comes from the server reply.
     */
    private String orderNm_state_Id = "";
    /**
     * Every checkbox bound by RvApplyTypeAdapter, each tagged with its adapter position, so that
     * checking one box can clear the others.
     */
    private List<CheckBox> cbs = new ArrayList<>();

    /**
     * Message what value that routes the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_detail);
        // Registered here and unregistered in onDestroy, so onEventMainThread can close the screen
        // when a matching event is posted.
        EventBus.getDefault().register(this);
        orderNmId = getIntent().getStringExtra("orderID");
        orderNm_state_Id = getIntent().getStringExtra("OrderNm_state_ID");
        // Views must be bound before initData, whose reply callback writes to them, and before
        // initListener, which attaches listeners to them.
        initView();
        initData();
        initListener();
    }


    /**
     * Points the header icons, the back button and the left action button at this activity's
     * onClick. For states 20 and 30 (when no reminder wait is pending) and for state 40, initData
     * later replaces the left button's listener.
     */
    private void initListener() {
        mIvMsg.setOnClickListener(this);
        mIvMobile.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mImgBackTrans.setOnClickListener(this);
        mTvOrderDelete.setOnClickListener(this);
    }


    /**
     * Loads the order and redraws the page. Besides onCreate, it runs after a refund is withdrawn,
     * after receipt is confirmed, and when a refund or comment screen returns RESULT_OK.
     */
    private void initData() {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            // If the package lookup fails, the request still goes out with version 1.0.
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Each request method builds its own NetModelImpl and param map, so requests share no
        // state apart from versionName.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetOrderInfoUser");
        params.put("OrderNm_ID", orderNmId);
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", "") + "");

        }
        // Member id comes from the USER_ID preference and is empty if none is stored.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("orderDeActivity=params", params + " " + orderNm_state_Id);
        // The reply callback performs the whole page setup. Any exception inside it, such as a
        // parse error or a missing field, is caught and only printed, so the views keep whatever
        // they showed before.
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The scroll view and rl_layout become visible on any reply that arrives,
                    // before the error code is checked.
                    mSc.setVisibility(View.VISIBLE);
                    rl_layout.setVisibility(View.VISIBLE);
                    Log.e("orderDetailActivity=res", "" + response);
                    if (response != null) {
                        // The reply is parsed twice: the raw JSONObject is read first for
                        // errorCode and the 404 message, and Gson fills the bean used everywhere
                        // on the success path.
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {
                            shopOrderDetailBean = new Gson().fromJson(response, ShopOrderDetailBean.class);
                            // A new top-level adapter is set on every load, so a reload rebinds
                            // all shop and product rows from the fresh bean.
                            RvOrderDetailtAdapter rvCouponListAdapter = new RvOrderDetailtAdapter();
                            mRecycleOrderDetail.setAdapter(rvCouponListAdapter);
                            mRecycleOrderDetail.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));

                            // Receiver shown as name(phone); the header phone icon later dials
                            // this same number.
                            mTvGspName.setText(shopOrderDetailBean.get收货人_姓名() + "(" + shopOrderDetailBean.get收货人_手机号码() + ")");
                            mTvGsaddressContent.setText(shopOrderDetailBean.get收货人_详细地址());
                            // OrderID is the number shown to the user; every request and every
                            // screen started from here uses getID instead.
                            mTvOrderNum.setText(shopOrderDetailBean.getOrderID() + "");
                            // Remark and freight compare exact strings. An empty remark shows 无,
                            // and only a freight of exactly 0.00 shows 免邮; a value of 0 would
                            // print as (含运费:0).
                            if (shopOrderDetailBean.get订单_店铺_备注().equals("")) {
                                tvRemark.setText("买家留言 : 无");
                            } else {
                                tvRemark.setText("买家留言 : " + shopOrderDetailBean.get订单_店铺_备注());
                            }
                            if (shopOrderDetailBean.get订单_快递小计().equals("0.00")) {
                                mTvFare.setText("免邮");
                            } else {
                                mTvFare.setText("(含运费:" + shopOrderDetailBean.get订单_快递小计() + ")");
                            }
                            mTvGoodsCount.setText("共 " + shopOrderDetailBean.get订单_商品数量() + " 件 ，实付");
                            mTvTotalMoney.setText("￥" + shopOrderDetailBean.get订单_总额());
                            mTvPayTime.setText(shopOrderDetailBean.getPubDate_付款日期());
                            // Pay codes map to labels: 552 shows 微信 and 19 shows 支付宝. Any other
                            // code leaves the layout's text unchanged.
                            if (shopOrderDetailBean.getPay_type().equals("552")) {
                                mTvPayType.setText("微信");
                            } else if (shopOrderDetailBean.getPay_type().equals("19")) {
                                mTvPayType.setText("支付宝");
                            }
                            mTvBeginTime.setText(shopOrderDetailBean.getOrderID() + "");
                            mTvBeginTime.setText(shopOrderDetailBean.getPubDate() + "");
                            // State 10 is the unpaid order. It shows the pay method list and hides
                            // the apply time and type rows, then fetches the methods; the first
                            // bound method becomes the default PayType.
                            if (shopOrderDetailBean.getOrderNm_state_ID().equals("10")) {
                                llLayout.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.VISIBLE);
                                llApplyTime.setVisibility(View.GONE);
                                llApplyType.setVisibility(View.GONE);
                                getApplyType();
                                ivOrderNumState.setBackgroundResource(R.drawable.un_payment);
                                mTvOrderState.setText("等待付款...");
                                tvDetail.setText("请尽快付款，逾期将自动关闭");
                                tvOrderPayTime.setText("下单时间:");
                                // The pay button reads PayType at click time. Example: if the
                                // first method's System_Class_ID is 552, a click with nothing
                                // changed requests a WeChat prepay for the order's ID. If the user
                                // unchecked every box, PayType is empty and the click does
                                // nothing.
                                mTvPayState.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (PayType == null) {
                                            Toast.makeText(ShopOrderDetailActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e("PayType", PayType);
                                            if (PayType.equals("552")) {
                                                //调取微信支付
                                                getPreyPayId(shopOrderDetailBean.getID());
                                            } else if (PayType.equals("19")) {
                                                //调取支付宝

                                                GetAliPayOrderInfo(shopOrderDetailBean.getID());
                                            }
                                        }

                                    }
                                });
                            } else if (shopOrderDetailBean.getOrderNm_state_ID().equals("20") || shopOrderDetailBean.getOrderNm_state_ID().equals("30")) {
                                // States 20 and 30 cover an order that is paid but not yet
                                // shipped. They hide the pay button and turn the left button into
                                // a ship reminder.
                                ivOrderNumState.setBackgroundResource(R.drawable.un_express);
                                mTvOrderState.setText("等待卖家发货");
                                tvDetail.setText("您已经支付，请等待卖家发货");
                                mTvOrderDelete.setText("提醒发货");
                                tvOrderPayTime.setText("付款时间:");
                                mTvPayState.setVisibility(View.GONE);
                                AutoRelativeLayout.LayoutParams params1 = (AutoRelativeLayout.LayoutParams) mTvOrderDelete.getLayoutParams();
                                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params1.addRule(RelativeLayout.LEFT_OF, R.id.tv_order_delete);
                                mTvOrderDelete.setLayoutParams(params1);
                                // Only a reminder value of 0 wires the button to RemindLogist. Any
                                // other value is shown as the minutes to wait, and the button
                                // keeps this activity's onClick, which ignores that text.
                                if (shopOrderDetailBean.getPubDate_发货提醒().equals("0")) {
                                    mTvOrderDelete.setOnClickListener(new OnMultiClickListener() {
                                        @Override
                                        public void onMultiClick(View v) {
                                            RemindLogist();
                                        }
                                    });
                                } else {
                                    mTvOrderDelete.setText("请在" + shopOrderDetailBean.getPubDate_发货提醒() + "分钟后提醒发货");
                                }

                            } else if (shopOrderDetailBean.getOrderNm_state_ID().equals("40")) {
                                // State 40 is an order already shipped. The left button opens
                                // package tracking for the order ID, and the right button asks the
                                // user to confirm receipt.
                                mTvOrderState.setText("等待买家收货");
                                tvDetail.setText("包裹已经上路，请耐心等待");
                                ivOrderNumState.setBackgroundResource(R.drawable.un_reception);
                                mTvOrderDelete.setText("包裹状态");
                                mTvOrderDelete.setTextColor(Color.parseColor("#ffe66363"));
                                mTvOrderDelete.setBackgroundResource(R.drawable.package_bg);
                                mTvPayState.setText("确认收货");
                                tvOrderPayTime.setText("付款时间:");
                                mTvOrderDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(ShopOrderDetailActivity.this, PackageDetailActivity.class).putExtra("orderID", shopOrderDetailBean.getID() + ""));
                                    }
                                });
                                mTvPayState.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SureDialog();
                                    }
                                });

                            } else if (shopOrderDetailBean.getOrderNm_state_ID().equals("50")) {
                                // States 50 and 60 both show 交易成功 and a logistics button. State 50
                                // also restyles the left button and makes it clickable.
                                mTvOrderState.setText("交易成功");
                                tvDetail.setVisibility(View.GONE);
                                mTvOrderDelete.setText("删除订单");
                                mTvOrderDelete.setClickable(true);
                                mTvOrderDelete.setTextColor(Color.parseColor("#ff979797"));
                                mTvOrderDelete.setBackgroundResource(R.drawable.shop_order_detail_bg);
                                mTvPayState.setText("物流详情");
                                mTvPayState.setTextColor(Color.parseColor("#ff979797"));
                                mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                                tvOrderPayTime.setText("付款时间:");
                                mTvPayState.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(ShopOrderDetailActivity.this, PackageDetailActivity.class).putExtra("orderID", shopOrderDetailBean.getID() + ""));
                                    }
                                });

                            } else if (shopOrderDetailBean.getOrderNm_state_ID().equals("60")) {
                                // State 60 sets the same texts as 50 but does not restyle the left
                                // button.
                                mTvOrderState.setText("交易成功");
                                tvDetail.setVisibility(View.GONE);
                                mTvOrderDelete.setText("删除订单");
                                mTvPayState.setText("物流详情");
                                mTvPayState.setTextColor(Color.parseColor("#ff979797"));
                                mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                                tvOrderPayTime.setText("付款时间:");

                                mTvPayState.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(ShopOrderDetailActivity.this, PackageDetailActivity.class).putExtra("orderID", shopOrderDetailBean.getID() + ""));
                                    }
                                });
                            }
                        } else if (obj.getString("errorCode").equals("404")) {
                            // A 404 reply carries its message in data, which is shown as a toast.
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }


    /**
     * One row per shop in the order. Each bind sets the shop title and a nested product list, and
     * wires the shop's title, message, phone and voice icons to that shop's own ids and phone.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvShopName.setText(shopOrderDetailBean.getData().get(position).getSite_title());
            // Each bind builds a fresh child adapter keyed by this shop's position.
            RvOrderDetailtShopAdapter rvCouponListAdapter = new RvOrderDetailtShopAdapter(position);
            viewHolder.mRecycler.setAdapter(rvCouponListAdapter);
            viewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));

            // Tapping the shop title opens HisShopActivity for that shop's Account_ID.
            viewHolder.mTvShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ShopOrderDetailActivity.this, HisShopActivity.class);
                    it.putExtra("mAccountIdAdmin", shopOrderDetailBean.getData().get(position).getAccount_ID() + "");
                    startActivity(it);
                }
            });

            // Message and voice pass the shop's admin and parent member ids in opposite orders,
            // matching the parameter orders of toSendMessage and toAudioCall, so both end up with
            // the admin id as the member id.
            viewHolder.mIvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSendMessage(shopOrderDetailBean.getData().get(position).getMember_ID_admin(), shopOrderDetailBean.getData().get(position).getMember_ID_Parent());
                }
            });
            viewHolder.ivMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCallPhone(shopOrderDetailBean.getData().get(position).getShop_tel());
                }
            });

            viewHolder.ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAudioCall(shopOrderDetailBean.getData().get(position).getMember_ID_Parent(), shopOrderDetailBean.getData().get(position).getMember_ID_admin());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shop count. This relies on the bean being loaded, which holds because the adapter is
            // only created after a 200 reply.
            return shopOrderDetailBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvShopName;
            private ImageView mIvMsg;
            private RecyclerView mRecycler;
            private ImageView ivMobile;
            private ImageView ivVoice;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies autolayout scaling to the inflated row before its child views are looked
                // up.
                AutoUtils.auto(itemView);
                mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
                mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                ivMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            }
        }
    }

    /**
     * Lists the products of the shop at pos. For each product it shows the delivery or refund
     * state and the matching action buttons, chosen from the order state and from the product's
     * shipped count, refunded count and Int_state.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Index of the owning shop in shopOrderDetailBean.getData().
         */
        private int pos;
        private List<ShopOrderDetailBean.Products> ProductsList;

        public RvOrderDetailtShopAdapter(int pos) {
            this.pos = pos;
            this.ProductsList = shopOrderDetailBean.getData().get(pos).getProducts();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopOrderDetailActivity.this).inflate(R.layout.recycler_item_order_detail_shop, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Image, name, spec, price and count come from this adapter's ProductsList, while the
            // freight check below reads the same product through pos.
            Glide.with(ShopOrderDetailActivity.this).load(ProductsList.get(position).get商品主图()).into(viewHolder.mIvGoodsImage);
            viewHolder.mTvGoodsName.setText(ProductsList.get(position).get商品名称());
            viewHolder.mTvGuige.setText(ProductsList.get(position).getModel_Value_str());
            viewHolder.mTvPrice.setText("￥" + ProductsList.get(position).get销售价());
            viewHolder.mTvCount.setText("x " + ProductsList.get(position).getNum());//数量
            // Only a freight of exactly 0.00 shows 免邮; any other string is printed after 运费:￥.
            if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).get运费().equals("0.00")) {
                viewHolder.mTvFare.setText("免邮");
            } else {
                viewHolder.mTvFare.setText("运费:￥" + ProductsList.get(position).get运费());
            }


            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ShopOrderDetailActivity.this, ShopDetailActivity.class);
                    // The product page receives Product_ID as its id extra.
                    it.putExtra("id", "" + ProductsList.get(position).getProduct_ID());
                    startActivity(it);
                }
            });
            // Both counts are strings compared with 0. Any other text, including 00 or an empty
            // string, counts as nonzero.
            final String sendCount = ProductsList.get(position).getNum_发货();//发货数量
            final String refundCount = ProductsList.get(position).getNum_已退();//已退款数量
            String orderNmStateId = shopOrderDetailBean.getOrderNm_state_ID();//订单状态
            shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state();//退货状态
            // In states 20 and 30, a product with a nonzero shipped count is marked shipped and
            // gets a tracking button. Otherwise, a zero refunded count offers a refund, and a
            // nonzero one shows the refund progress taken from Int_state.
            if (orderNmStateId.equals("20") || orderNmStateId.equals("30")) {
                viewHolder.tvState.setVisibility(View.VISIBLE);
                if (!sendCount.equals("0")) {//已发货
                    viewHolder.tvState.setText("已发货");
                    viewHolder.tvPackageState.setVisibility(View.VISIBLE);
                    AutoRelativeLayout.LayoutParams params1 = (AutoRelativeLayout.LayoutParams) viewHolder.tvPackageState.getLayoutParams();
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params1.addRule(RelativeLayout.LEFT_OF, R.id.tv_package_state);
                    viewHolder.tvPackageState.setLayoutParams(params1);
                    viewHolder.tvPackageState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ShopOrderDetailActivity.this, PackageDetailActivity.class).putExtra("orderID", shopOrderDetailBean.getID() + ""));
                        }
                    });
                } else {//未发货
                    // This branch and the rejected-refund branch pass state 0 to
                    // BuyerRefundActivity, while the completed-order branches pass 1.
                    if (refundCount.equals("0")) {
                        viewHolder.tvState.setText("未发货");
                        viewHolder.tvRefund.setVisibility(View.VISIBLE);
                        viewHolder.tvRefund.setText("申请退款");
                        viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(ShopOrderDetailActivity.this, BuyerRefundActivity.class);
                                it.putExtra("orderId", shopOrderDetailBean.getID());
                                it.putExtra("Shops", shopOrderDetailBean.getData().get(pos));
                                it.putExtra("products", ProductsList.get(position));
                                it.putExtra("state", "0");
                                startActivityForResult(it, BUYER_REFUND);
                            }
                        });
                    } else {
                        // Example: Num_已退 of 1 with Int_state -1 shows 退款申请中 and a 撤销申请 button.
                        // That button asks for confirmation before withdrawing the request
                        // identified by RefundID.
                        if (ProductsList.get(position).getInt_state().equals("-1")) {
                            viewHolder.tvState.setText("退款申请中");
                            viewHolder.tvRefund.setVisibility(View.VISIBLE);
                            viewHolder.tvRefund.setText("撤销申请");
                            viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CanaleDialog(ProductsList.get(position).getProduct_ID(), ProductsList.get(position).getRefundID());

                                }
                            });
                        } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                            viewHolder.tvState.setText("已退款");
                        } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("0")) {
                            // A rejected refund (Int_state 0) offers the same refund request
                            // again, also with state 0.
                            viewHolder.tvState.setText("已驳回");
                            viewHolder.tvRefund.setVisibility(View.VISIBLE);
                            viewHolder.tvRefund.setText("申请退款");
                            viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent(ShopOrderDetailActivity.this, BuyerRefundActivity.class);
                                    it.putExtra("orderId", shopOrderDetailBean.getID());
                                    it.putExtra("Shops", shopOrderDetailBean.getData().get(pos));
                                    it.putExtra("products", ProductsList.get(position));
                                    it.putExtra("state", "0");
                                    startActivityForResult(it, BUYER_REFUND);
                                }
                            });
                        }
                    }

                }

            } else if (orderNmStateId.equals("50")) {

                // For a completed order in state 50 with nothing refunded, the product gets a
                // return button plus a comment button unless IsEvaluated is 1. Otherwise Int_state
                // chooses the return or refund progress text.
                viewHolder.tvPackageState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setText("已完成");
                if (refundCount.equals("0")) {
                    viewHolder.tvPackageState.setText("申请退货");
                    viewHolder.tvPackageState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //退货申请
                            Intent it = new Intent(ShopOrderDetailActivity.this, BuyerRefundActivity.class);
                            it.putExtra("orderId", shopOrderDetailBean.getID());
                            it.putExtra("Shops", shopOrderDetailBean.getData().get(pos));
                            it.putExtra("products", ProductsList.get(position));
                            it.putExtra("state", "1");
                            startActivityForResult(it, BUYER_REFUND);
                        }
                    });
                    viewHolder.tvRefund.setVisibility(View.VISIBLE);
                    // Only 1 counts as already evaluated; the text is greyed and the button
                    // background is cleared.
                    if (ProductsList.get(position).getIsEvaluated().equals("1")) {
                        viewHolder.tvRefund.setText("已评价");
                        viewHolder.tvRefund.setTextColor(Color.parseColor("#ff979797"));
                        viewHolder.tvRefund.setBackground(null);
                    } else {
                        viewHolder.tvRefund.setText("评价");
                        viewHolder.tvRefund.setTextColor(Color.WHITE);
                        viewHolder.tvRefund.setBackgroundResource(R.drawable.dfk);
                        viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(ShopOrderDetailActivity.this, AddMallCommentActivity.class);
                                // The comment screen receives the product's OrderNm_product_ID as
                                // orderId, not the order's ID, and reloads the page when it
                                // returns RESULT_OK.
                                it.putExtra("orderId", shopOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID());
                                it.putExtra("Products", shopOrderDetailBean.getData().get(pos).getProducts().get(position));
                                startActivityForResult(it, COMMENT_RESULT);
                            }
                        });
                    }


                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")) {
                    //退款申请中
                    viewHolder.tvState.setText("退款申请中");
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                    //已退款
                    viewHolder.tvState.setText("已退款");
                    // Finished refunds (-2), finished returns (-4) and returns waiting for the
                    // seller to receive the goods (-5) hide both buttons, leaving only the status
                    // text.
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.GONE);
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")) {

                    // A pending return (-3) can be withdrawn through the same confirmation dialog
                    // as a pending refund.
                    viewHolder.tvState.setText("退货申请中");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.VISIBLE);
                    viewHolder.tvRefund.setText("撤销申请");

                    viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CanaleDialog(ProductsList.get(position).getProduct_ID(), ProductsList.get(position).getRefundID());
                        }
                    });

                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")) {//退货完成
                    viewHolder.tvState.setText("已退货退款");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.GONE);

                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")) {//等待卖家收货
                    viewHolder.tvState.setText("等待卖家确认收货");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.GONE);
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("0")) {//拒绝买家退货
                    viewHolder.tvState.setText("已驳回");


                    // A rejected return offers a new return request with state 1, passing the
                    // product read through pos.
                    viewHolder.tvRefund.setVisibility(View.VISIBLE);
                    viewHolder.tvRefund.setText("申请退货");
                    viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(ShopOrderDetailActivity.this, BuyerRefundActivity.class);
                            it.putExtra("orderId", shopOrderDetailBean.getID());
                            it.putExtra("Shops", shopOrderDetailBean.getData().get(pos));
                            it.putExtra("products", shopOrderDetailBean.getData().get(pos).getProducts().get(position));
                            it.putExtra("state", "1");
                            startActivityForResult(it, BUYER_REFUND);
                        }
                    });


                }
            } else if (orderNmStateId.equals("60")) {
                // State 60 repeats state 50's refund and return branches but has no comment
                // button, and here tvState is set to 已完成 only when nothing has been refunded.
                if (refundCount.equals("0")) {
                    viewHolder.tvPackageState.setVisibility(View.VISIBLE);
                    viewHolder.tvState.setText("已完成");
                    viewHolder.tvPackageState.setText("申请退货");
                    AutoRelativeLayout.LayoutParams params1 = (AutoRelativeLayout.LayoutParams) viewHolder.tvPackageState.getLayoutParams();
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params1.addRule(RelativeLayout.LEFT_OF, R.id.tv_package_state);
                    viewHolder.tvPackageState.setLayoutParams(params1);
                    viewHolder.tvPackageState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //退货申请
                            Intent it = new Intent(ShopOrderDetailActivity.this, BuyerRefundActivity.class);
                            it.putExtra("orderId", shopOrderDetailBean.getID());
                            it.putExtra("Shops", shopOrderDetailBean.getData().get(pos));
                            it.putExtra("products", ProductsList.get(position));
                            it.putExtra("state", "1");
                            startActivityForResult(it, BUYER_REFUND);
                        }
                    });
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")) {
                    //退款申请中
                    viewHolder.tvState.setText("退款申请中");
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                    //已退款
                    viewHolder.tvState.setText("已退款");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.GONE);
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")) {

                    viewHolder.tvState.setText("退货申请中");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.VISIBLE);
                    viewHolder.tvRefund.setText("撤销申请");

                    viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CanaleDialog(ProductsList.get(position).getProduct_ID(), ProductsList.get(position).getRefundID());
                        }
                    });

                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")) {//退货完成
                    viewHolder.tvState.setText("已退货退款");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.GONE);

                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")) {//等待卖家收货
                    viewHolder.tvState.setText("等待卖家确认收货");
                    viewHolder.tvPackageState.setVisibility(View.GONE);
                    viewHolder.tvRefund.setVisibility(View.GONE);
                } else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("0")) {//拒绝买家退货
                    viewHolder.tvState.setText("已驳回");

                    viewHolder.tvRefund.setVisibility(View.VISIBLE);
                    viewHolder.tvRefund.setText("申请退货");
                    viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(ShopOrderDetailActivity.this, BuyerRefundActivity.class);
                            it.putExtra("orderId", shopOrderDetailBean.getID());
                            it.putExtra("Shops", shopOrderDetailBean.getData().get(pos));
                            it.putExtra("products", shopOrderDetailBean.getData().get(pos).getProducts().get(position));
                            it.putExtra("state", "1");
                            startActivityForResult(it, BUYER_REFUND);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Product count for this shop, read through pos rather than through this adapter's
            // ProductsList.
            return shopOrderDetailBean.getData().get(pos).getProducts().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout mRelativeLayout;
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvGuige;
            private TextView mTvPrice;
            private TextView mTvFare;
            private TextView mTvCount;
            private TextView tvPackageState;//包裹状态
            private TextView tvState;//状态
            private TextView tvRefund;//申请退款


            /**
             * tvPackageState and tvRefund are reused for different actions by state: tracking or
             * return for the first, and refund, withdraw, comment or return for the second.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvGuige = (TextView) itemView.findViewById(R.id.tv_guige);
                mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                mTvFare = (TextView) itemView.findViewById(R.id.tv_fare);
                mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
                tvPackageState = (TextView) itemView.findViewById(R.id.tv_package_state);
                tvState = (TextView) itemView.findViewById(R.id.tv_state);
                tvRefund = (TextView) itemView.findViewById(R.id.tv_refund);
            }
        }
    }

    /**
     * Asks for confirmation before withdrawing a refund or return. Confirming dismisses the dialog
     * and then sends RefundID through getCancleApplyRefund.
     */
    private void CanaleDialog(final String productId, final String RefundID) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        // The no-title feature must be requested before content is put on the window, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("是否撤销申请");
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
        tvConfirm.setText("确认");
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
                // Any exception thrown while the request is built is printed, so the click does
                // not crash the screen.
                try {
                    getCancleApplyRefund(productId, RefundID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts CancelOrderNmMallApplyRefund with the refund ID. A 200 reply shows the server message
     * and reloads the order so the rows reflect the new states, while a 404 reply only shows its
     * message.
     */
    private void getCancleApplyRefund(String productId, String RefundID) {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CancelOrderNmMallApplyRefund");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", RefundID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        if ("0".equals("1")) {

            params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        }
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("CancelOrder=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("CancelOrder=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);

                        if (obj.getString("errorCode").equals("200")) {//200
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                            initData();
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }

    //获取支付方式
    private void getApplyType() {
        // Fetches the pay methods, sending zero as both the product and current-account ids. Only
        // a 200 reply with at least one method installs RvApplyTypeAdapter, whose first bind sets
        // the default PayType.
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        // Sends zh when the locale country is CN and en otherwise.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    // Only JSON syntax errors are caught in this callback.
                    applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean != null) {
                        if (applyTypeBean.getErrorCode().equals("200")) {
                            if (applyTypeBean.getData().size() > 0) {
                                RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();
                                reApplyType.setAdapter(rvApplyTypeAdapter);
                                reApplyType.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));

                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    //提醒卖家发货
    private void RemindLogist() {
        // Sends a ship reminder for the loaded order to the mall order handler. On a 200 reply the
        // left button shows the wait in minutes returned in data.
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "RemindLogist");
        params.put("OrderNm_ID", shopOrderDetailBean.getID());
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("RemindLogist=", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {//200
                            ToastUtils.showToast(ShopOrderDetailActivity.this, "提醒卖家发货成功");
                            mTvOrderDelete.setText("请在" + obj.getString("data") + "分钟后提醒发货");
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }


    //确认收货
    public void SureDialog() {
        // Asks for confirmation before marking the order received. It uses the same dialog layout
        // as the other confirmations, with its own hint text.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("是否确认收货");
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
        tvConfirm.setText("确认");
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
                // The dialog is dismissed before the request starts, so the reply's toast appears
                // on the page rather than over the dialog.
                dialog.dismiss();
                try {
                    getSurePackage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts CommitPackage for the loaded order. A 200 reply shows the message and reloads, so the
     * page switches to whatever state the server now reports.
     */
    private void getSurePackage() {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CommitPackage");
        params.put("OrderNm_ID", shopOrderDetailBean.getID());
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);

                        if (obj.getString("errorCode").equals("200")) {//200
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                            initData();
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }


    /**
     * Created during construction on the main thread and bound to its looper, so Alipay results
     * sent from the pay thread are handled where views and toasts may be used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string. Status 9000 shows a success toast
                    // and closes the screen, 6001 stays silent, and any other status shows a
                    // failure toast.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ShopOrderDetailActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 6001 不提示，其他值判断为支付失败
                        if (!TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(ShopOrderDetailActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and sends its
     * result string to mHandler under SDK_PAY_FLAG.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShopOrderDetailActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage queues the result on the main looper, and handleMessage reads it
                // back from obj.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //    支付宝
    private void GetAliPayOrderInfo(String OrderNm_ID) {
        // Requests the Alipay order string for the order. On a 200 reply, data goes straight to
        // toAlipay; any other code shows data as a toast, and a transport error or a malformed
        // reply shows 支付失败.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("OrderNm_ID", OrderNm_ID);
        // versionName here is the value stored by the last request method; this method does not
        // refresh it.
        params.put("version", versionName);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("isSign", "");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            toAlipay(status.getData());

                        } else {
                            Toast.makeText(ShopOrderDetailActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(ShopOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                Toast.makeText(ShopOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }


    //拿到微信支付ID
    private void getPreyPayId(String bmId) {
        // Requests WeChat prepay parameters through OkHttpUtils instead of NetModelImpl. The reply
        // is first checked as raw JSON, and only a 200 reply is mapped to WxpayBean and passed to
        // toWxpay.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWxPayOrderInfo");
        params.put("OrderNm_ID", bmId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("version", versionName);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils.post()//
                .params(params).url(Constants.MallOrder)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                        // A transport failure only shows 支付失败; PayType and the page are left
                        // unchanged, so the user can tap pay again.
                        Toast.makeText(ShopOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAGresponse", "" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(ShopOrderDetailActivity.this, "" + object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ShopOrderDetailActivity.this, "支付失败");
                        }
                    }
                });

    }

    //微信支付
    private void toWxpay(WxpayBean wxpayBean) {
        // Stored before the request is sent, so code that reads wxType after the WeChat round trip
        // sees this order-payment value.
        SPUtils.setPrefString(this, "wxType", "shoporderapply");//设置支付类型
        try {
            // The partner, prepay, nonce, timestamp and sign fields all come from the server
            // reply; only the app id and package value are fixed here.
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            // sendReq only hands the request to WeChat and reports no payment result here. The
            // screen closes only when the paySuccessshopOrder event reaches onEventMainThread.
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                // Checks for exactly FLAG_ACTIVITY_NEW_TASK, so an intent carrying any extra flag
                // skips opening NewMainActivity and just finishes.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(ShopOrderDetailActivity.this, NewMainActivity.class));
                }
                finish();
                break;
            case R.id.iv_mobile:
                // The header phone dials the receiver's number from the order, while the shop rows
                // dial the shop's own phone.
                toCallPhone(shopOrderDetailBean.get收货人_手机号码());
                break;
            case R.id.iv_msg:

                // Header message and voice use the order's Member_ID and Member_ID_Parent, whereas
                // the shop rows use that shop's admin and parent ids.
                toSendMessage(shopOrderDetailBean.getMember_ID(), shopOrderDetailBean.getMember_ID_Parent());
                break;
            case R.id.iv_voice:

                toAudioCall(shopOrderDetailBean.getMember_ID_Parent(), shopOrderDetailBean.getMember_ID());
                break;
            case R.id.tv_order_delete:
                // Acts only while the button reads 取消订单; for any other text this click does
                // nothing.
                if (mTvOrderDelete.getText().toString().equals("取消订单")) {
                    DeleteDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep delivering
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Only the paySuccessshopOrder message closes the
     * screen, and other messages are ignored.
     */
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("paySuccessshopOrder")) {
            finish();
        }
    }

    /**
     * One checkbox row per pay method. The boxes are kept mutually exclusive through cbs, and the
     * checked one is mirrored into PayType.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopOrderDetailActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The tag holds the position, so the change listener can tell its own box from the
            // others in cbs.
            viewHolder.cbApply.setTag(position);
            // Each box is added to cbs once. Its tag, not its index in cbs, gives the data index.
            if (!cbs.contains(viewHolder.cbApply)) {
                cbs.add(viewHolder.cbApply);
            }
            // The first method starts checked and becomes PayType, so a user who picks nothing
            // pays with it.
            if (position == 0) {
                viewHolder.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            viewHolder.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());

            Glide.with(ShopOrderDetailActivity.this.getApplicationContext()).load(applyTypeBean.getData().get(position).getPic()).into(viewHolder.ivApplyIcon);
            viewHolder.cbApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a box clears every other box. PayType then becomes the
                    // System_Class_ID of the row tagged on the first checked box, or empty if
                    // none is checked, and unchecking runs the same search. Example: with methods
                    // 552 and 19, tapping the second box unchecks the first and sets PayType to
                    // 19.
                    if (buttonView.isChecked()) {

                        for (int i = 0; i < cbs.size(); i++) {
                            // Clearing another checked box fires that box's own listener, which
                            // runs its unchecked branch before this loop continues.
                            if (!cbs.get(i).getTag().toString().equals(position + ""))
                                cbs.get(i).setChecked(false);
                        }
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                PayType = "";
                            }

                        }
                    } else {
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                PayType = "";
                            }

                        }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivApplyIcon;
            private TextView tvApplyName;
            private CheckBox cbApply;


            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);

            }
        }
    }


    /**
     * 删除订单
     */
    public void DeleteDialog() {
        // Asks for confirmation before cancelling the order. Confirming dismisses the dialog and
        // calls deleteOrderNum, which closes the screen on success.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("确定取消该订单吗？");
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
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
                try {
                    deleteOrderNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts OrderNmDel with type 1 for the loaded order's ID. A 200 reply shows the message and
     * finishes the activity instead of reloading; a 404 reply only shows its message.
     */
    private void deleteOrderNum() {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderNmDel");
        params.put("ID", shopOrderDetailBean.getID() + "");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        if ("0".equals("1")) {

            params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("type", "1");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("deleteOrderNum=params", "" + params);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("deleteOrderNum=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);

                        if (obj.getString("errorCode").equals("200")) {//200
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                            finish();
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopOrderDetailActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }


    /**
     * 去打电话
     *
     * @param phone1
     */
    private void toCallPhone(String phone1) {
        String phone = phone1;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // An empty number shows a toast instead of opening the dialer.
        if (phone == null || phone.equals("")) {

            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {

            startActivity(intent);
        }
    }

    /**
     * 去语音通话
     *
     * @param parentId
     * @param memberId
     */
    private void toAudioCall(String parentId, String memberId) {
        // Opens ChatActivity for a one-to-one C2C conversation whose peer id is m_ followed by the
        // chosen member id; for example, member 123 becomes m_123.
        String mUserId;
        if ("0".equals("1")) {

            mUserId = parentId;
        } else {

            mUserId = memberId;
        }
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }

    /**
     * 去聊天
     *
     * @param memberId
     * @param memberIdParent
     */
    private void toSendMessage(String memberId, String memberIdParent) {
        // Uses the same peer id rule as toAudioCall, so the message and voice icons open the same
        // conversation.
        String mUserId;
        if ("0".equals("1")) {

            mUserId = memberIdParent;
        } else {

            mUserId = memberId;
        }
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns reload the order; a refund or comment screen closed without
        // saving leaves the page as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BUYER_REFUND:
                    initData();
                    break;
                case COMMENT_RESULT:
                    initData();
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Binds every view used later. The reply callback in initData makes mSc and rl_layout visible.
     */
    private void initView() {
        mRelativeTitleTrans = (AutoLinearLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mSc = (ScrollView) findViewById(R.id.sc);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        mRlItem = (AutoRelativeLayout) findViewById(R.id.rl_item);
        mIvAddress = (ImageView) findViewById(R.id.iv_address);
        mTvGspKey = (TextView) findViewById(R.id.tv_gsp_key);
        mTvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        mTvGsaddressKey = (TextView) findViewById(R.id.tv_gsaddress_key);

        mTvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        mRecycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvFare = (TextView) findViewById(R.id.tv_fare);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mIvMsg = (ImageView) findViewById(R.id.iv_msg);
        mIvVoice = (ImageView) findViewById(R.id.iv_voice);
        mIvMobile = (ImageView) findViewById(R.id.iv_mobile);
        mTvPayState = (TextView) findViewById(R.id.tv_pay_state);
        mTvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvOrderPayTime = (TextView) findViewById(R.id.tv_pay_time1);
        ivOrderNumState = (ImageView) findViewById(R.id.iv_orderNum_state);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        llLayout = (AutoLinearLayout) findViewById(R.id.ll_layout);
        reApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        llApplyType = (AutoLinearLayout) findViewById(R.id.ll_apply_type);
        llApplyTime = (AutoLinearLayout) findViewById(R.id.ll_apply_time);
        viewBg = findViewById(R.id.view);
        rl_layout = (AutoRelativeLayout) findViewById(R.id.rl_layout);

    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the back icon: exactly FLAG_ACTIVITY_NEW_TASK opens
        // NewMainActivity before finishing, and the default back handling is not called.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(ShopOrderDetailActivity.this, NewMainActivity.class));
        }
        finish();
    }

}
