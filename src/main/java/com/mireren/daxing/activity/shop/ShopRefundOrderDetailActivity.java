/*
 * Shows the details of one shop refund (or return) request and lets the buyer act on it according
 * to its state. onCreate reads the "orderID" extra, binds views, starts the fetch in initData and
 * wires the click listeners. The network callback parses the reply into shopOrderDetailBean, fills
 * the header labels and attaches RvOrderDetailtAdapter, whose rows each nest a
 * RvOrderDetailtShopAdapter for that shop's products. Many actions re-read shopOrderDetailBean
 * later: calls, chats, cancelling the request and the logistics and package screens. Those taps
 * assume the fetch has already succeeded.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.ShopOrderDetailBean;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.tencent.TIMConversationType;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reuses the ordinary order-detail layout and relabels its rows for a refund: amount, refund
 * destination, reason and related order. The refund state from the server decides which status
 * text and action button are shown.
 */
public class ShopRefundOrderDetailActivity  extends Activity implements View.OnClickListener{
    private ShopOrderDetailBean shopOrderDetailBean;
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
    private AutoLinearLayout llBusinessAddress;
    private TextView tvBusinessName;
    private TextView tvBusinessAddredd;
    private String versionName = "";
    private String orderNmId = "";
    private final int COMMENT_RESULT = 111;
    /**
     * Request code for ReplenishLogisticsInfoActivity, which the buyer opens to enter the return
     * tracking number; onActivityResult matches on it.
     */
    private final int SURE_DELIVER = 11;
    private String orderNm_state_Id = "";
    private RecyclerView reApplyType;
    private AutoLinearLayout llApplyType;
    private AutoLinearLayout llApplyTime;
    private AutoLinearLayout ll_refunt_num;
    private TextView tv_order_refunt_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_detail);
        // Used as the ID parameter both when fetching the refund and when cancelling it, so it
        // must be set before initData runs.
        orderNmId = getIntent().getStringExtra("orderID");
        // Views must be bound before initData and initListener, because both use the fields set
        // here.
        initView();
        initData();
        initListener();
    }

    private TextView tvDetail;
    private TextView tvOrderPayTime;
    private ImageView ivOrderNumState;
    private TextView tvRemark;
    private AutoLinearLayout llLayout;
    private ApplyTypeBean applyTypeBean;
    private AutoRelativeLayout rl_layout;
    private View viewBg;
    private TextView tvPayType1;
    private TextView tvBeginTime1;
    private TextView tvOrderNum1;

    private String PayType;

/**
 * Posts the GetOrderInfoUser_Refund request with the refund ID, the stored user id, group,
 * account, platform and app version. The callback fills the whole screen. Nothing is drawn from
 * the reply unless errorCode is "200"; a "404" only shows the server's data text as a toast.
 */
private void initData() {
    PackageManager pm = this.getPackageManager();
    // Falls back to "1.0" when the package info lookup fails, so the version parameter is never
    // left empty.
    versionName = "1.0";
    try {
        versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    }
    NetModelImpl netModel = new NetModelImpl();
    Map<String, String> params = new HashMap<>();
    params.put("OP","GetOrderInfoUser_Refund" );
    params.put("ID", orderNmId);
    if("0".equals("1")){
        params.put("Member_ID_Parent",""+ SPUtils.getPrefString(this, "PARENT_ID", ""));
    }
    params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
    params.put("user_Group_ID", Constants.GROUPID);
    params.put("Account_ID",Constants.ACCOUNT_ID);
    params.put("APPType", "android");
    params.put("PlantType", "0");
    params.put("version",versionName);

    Log.e("orderDeActivity=params", params + " " + orderNm_state_Id);
    // Any exception while parsing or binding (bad JSON, a missing field, an empty data list) is
    // caught and printed below, which leaves the screen partly filled.
    netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
        @Override
        public void onSuccess(String response) {
            try {
                // The scroll view and bottom bar are shown before the reply is checked, so they
                // are visible even when the server answers with an error code.
                mSc.setVisibility(View.VISIBLE);
                rl_layout.setVisibility(View.VISIBLE);
                Log.e("orderDetailActivity=res", "" + response);
                if (response != null) {
                    // The same reply is parsed twice: the raw JSONObject is read first for
                    // errorCode and the 404 data text, and Gson fills the bean on the success path.
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("errorCode").equals("200")) {
                        shopOrderDetailBean = new Gson().fromJson(response, ShopOrderDetailBean.class);
                        // One row per shop in getData(); each row builds its own nested product
                        // list in RvOrderDetailtAdapter.onBindViewHolder.
                        RvOrderDetailtAdapter rvCouponListAdapter = new RvOrderDetailtAdapter();
                        mRecycleOrderDetail.setAdapter(rvCouponListAdapter);
                        mRecycleOrderDetail.setLayoutManager(new LinearLayoutManager(ShopRefundOrderDetailActivity.this));
                        // Receiver shown as "name(phone)", for example "Li(13800000000)".
                        mTvGspName.setText(shopOrderDetailBean.get收货人_姓名() + "(" + shopOrderDetailBean.get收货人_手机号码() + ")");
                        mTvGsaddressContent.setText(shopOrderDetailBean.get收货人_详细地址());
                        mTvOrderNum.setText(shopOrderDetailBean.getOrderID()+"");
                        tvRemark.setVisibility(View.GONE);
                        mTvFare.setVisibility(View.GONE);
                        // The goods-count and total rows are turned into a red "refund amount"
                        // line, showing the requested refund amount with a ￥ prefix.
                        mTvGoodsCount.setText("退款金额：");
                        mTvGoodsCount.setTextColor(Color.parseColor("#DD4B51"));
                        mTvTotalMoney.setText("￥ "+shopOrderDetailBean.get申请退款金额());
                        mTvPayTime.setText(shopOrderDetailBean.getPubDate_付款日期());
                        // These captions relabel rows from the order layout: the pay-type row
                        // shows where the refund goes, the begin-time row shows the refund note,
                        // and the order-number row shows the related order.
                        tvPayType1.setText("退款去向:");
                        tvBeginTime1.setText("退货原因:");
                        tvOrderNum1.setText("关联订单:");
                        tv_order_refunt_num.setText(shopOrderDetailBean.getBillNo());
                        // Server line breaks written as "<br/>" become real newlines, so a note
                        // "a<br/>b" shows on two lines.
                        mTvBeginTime.setText(shopOrderDetailBean.get退款备注().replace("<br/>","\n"));
                        // Pay type "552" shows as 微信 and "19" as 支付宝; any other value leaves the
                        // label as it is in the layout.
                        if(shopOrderDetailBean.getPay_type().equals("552")){
                            mTvPayType.setText("微信");
                        }else if(shopOrderDetailBean.getPay_type().equals("19")){
                            mTvPayType.setText("支付宝");
                        }
                        // 按退款状态显示提示文字和操作按钮
                        mTvPayState.setVisibility(View.VISIBLE);
                        // Refund state drives the UI. "10" is pending and offers withdrawal. "20"
                        // means the seller agreed and the goods must be sent back. "30" is
                        // rejected. "40" is waiting for the seller to receive the goods. "50" is
                        // complete.
                        if(shopOrderDetailBean.getProduct_Library_Billint_state().equals("10")){
                            mTvOrderState.setText("退款申请中");
                            // With this text, the activity-level onClick handles taps on the
                            // button and opens the withdraw dialog.
                            mTvPayState.setText("撤销申请");
                        }else if(shopOrderDetailBean.getProduct_Library_Billint_state().equals("20")){
                            mTvOrderState.setText("卖家已同意退款申请，请寄回商品");
                            mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                            mTvPayState.setText("我已发货，填写快递单号");
                            llBusinessAddress.setVisibility(View.VISIBLE);

                            // Return-receiver details come from the first product of the first
                            // shop, so getData() and its product list must both be non-empty here.
                            tvBusinessName.setText(shopOrderDetailBean.getData().get(0).getProducts().get(0).getRemark_退货收货人信息());

                            // Replaces the activity-level listener set in initListener, so in this
                            // state a tap opens the logistics form instead of the withdraw check.
                            mTvPayState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it=new Intent(ShopRefundOrderDetailActivity.this,ReplenishLogisticsInfoActivity.class);
                                    it.putExtra("ID",shopOrderDetailBean.getID());
                                    it.putExtra("Product_ID",shopOrderDetailBean.getData().get(0).getProducts().get(0).getProduct_ID());
                                    // type 1 and RefundID are passed with the refund ID and the
                                    // first product's ID; onActivityResult updates this screen
                                    // when the form returns RESULT_OK.
                                    it.putExtra("type",1);
                                    it.putExtra("RefundID",shopOrderDetailBean.getData().get(0).getProducts().get(0).getRefundID());
                                    startActivityForResult(it,SURE_DELIVER);
                                }
                            });


                        }else if(shopOrderDetailBean.getProduct_Library_Billint_state().equals("30")){
                            mTvOrderState.setText("已驳回");
                            // A rejected request has no further action, so the button is hidden.
                            mTvPayState.setVisibility(View.GONE);
                        }else if(shopOrderDetailBean.getProduct_Library_Billint_state().equals("40")){
                            mTvOrderState.setText("等待卖家确认收货，完成退款");
                            mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                            mTvPayState.setText("查看包裹状态");
                            llBusinessAddress.setVisibility(View.GONE);
                            // Opens the package tracking screen with this refund's ID and the
                            // first product's RefundID.
                            mTvPayState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ShopRefundOrderDetailActivity.this, RefuntPackageDetailActivity.class).putExtra("orderID",""+shopOrderDetailBean.getID()).putExtra("RefundID",shopOrderDetailBean.getData().get(0).getProducts().get(0).getRefundID()));
                                }
                            });


                        }else if(shopOrderDetailBean.getProduct_Library_Billint_state().equals("50")){
                            mTvOrderState.setText("卖家已同意退款申请。");
                            // Once the refund is complete the button keeps only its text and loses
                            // its background, so it reads as a status label.
                            mTvPayState.setBackgroundDrawable(null);
                            mTvPayState.setText("退款完成");
                            llBusinessAddress.setVisibility(View.GONE);
                        }

                        tvOrderPayTime.setText("付款时间:");
                        tvDetail.setVisibility(View.GONE);
                        mTvOrderDelete.setVisibility(View.GONE);
                        // These settings apply to every successful reply whatever the state,
                        // including the grey button text colour.
                        mTvPayState.setTextColor(Color.parseColor("#ff979797"));
                    }else if (obj.getString("errorCode").equals("404")) {
                        ToastUtils.showToast(ShopRefundOrderDetailActivity.this, obj.getString("data"));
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
    }, ShopRefundOrderDetailActivity.this);

}
    /**
     * Shared handler for the back arrow, the delete label and the state button. The call and chat
     * cases use shopOrderDetailBean, so they rely on a successful fetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                // A main screen is started first only when the launching intent's flags equal
                // exactly FLAG_ACTIVITY_NEW_TASK; in every case this screen then finishes.
                if(getIntent().getFlags()==Intent.FLAG_ACTIVITY_NEW_TASK){
                    startActivity(new Intent(ShopRefundOrderDetailActivity.this, NewMainActivity.class));
                }
                finish();
                break;
            case R.id.iv_mobile:
                // Dials the receiver's phone number from the refund record.
                toCallPhone(shopOrderDetailBean.get收货人_手机号码());
                break;
            case R.id.iv_msg:
                // Opens the chat with this record's Member_ID; the argument order matches
                // toSendMessage(emp_id, PARENT_ID).
                toSendMessage(shopOrderDetailBean.getMember_ID(),shopOrderDetailBean.getMember_ID_Parent());
                break;
            case R.id.iv_voice:
                // Parent id is passed first here because toAudioCall takes (PARENT_ID, emp_id).
                toAudioCall(shopOrderDetailBean.getMember_ID_Parent(), shopOrderDetailBean.getMember_ID());
                break;
            case R.id.tv_pay_state:
                // The button text is what marks the pending state ("10"), so the withdraw dialog
                // only opens while the button reads 撤销申请.
                if (mTvPayState.getText().toString().equals("撤销申请")) {
                    CanaleDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must run after initView; the refund states "20" and "40" later replace the state button's
     * listener set here.
     */
    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mTvOrderDelete.setOnClickListener(this);
        mTvPayState.setOnClickListener(this);
    }

    /**
     * Confirmation dialog for withdrawing the refund request. Cancel only dismisses it. Confirm
     * dismisses it and sends the cancel request, and any exception thrown while sending is printed
     * rather than propagated.
     */
    private void CanaleDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView mTextView = (TextView) window.findViewById(R.id.tv_hint);
        mTextView.setText("是否撤销申请");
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
                try { //撤销退款申请
                    getCancleApplyRefund();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }

    /**
     * Posts CancelOrderNmMallApplyRefund for the same refund ID and user as the fetch, recomputing
     * the app version the same way.
     */
    private void getCancleApplyRefund() {
        PackageManager pm = this.getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CancelOrderNmMallApplyRefund");
        params.put("Member_ID",SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", orderNmId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        if("0".equals("1")){
            params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        }
        params.put("APPType","android");
        params.put("PlantType", "0");
        params.put("version",versionName);
        Log.e("CancelOrder=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("CancelOrder=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        // On success the server's data text is shown, the order detail screen
                        // opens for the order ID from the fetched bean, and this screen closes;
                        // "404" only shows the text.
                        if (obj.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(ShopRefundOrderDetailActivity.this, obj.getString("data"));
                            // Depends on shopOrderDetailBean from initData; the cancel button only
                            // appears after a successful fetch has filled it.
                            Intent it = new Intent(ShopRefundOrderDetailActivity.this, ShopOrderDetailActivity.class);
                            it.putExtra("orderID", "" + shopOrderDetailBean.getID());
                            startActivity(it);
                            finish();

                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopRefundOrderDetailActivity.this, obj.getString("data"));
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
        }, ShopRefundOrderDetailActivity.this);
    }
    /**
     * Opens the dialer with the number pre-filled rather than calling directly. An empty number
     * shows a failure toast and nothing is started. The number must not be null, since equals is
     * called on it.
     */
    private void toCallPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is built before this check but only started when a number is present.
        if (mobile == null || mobile.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(ShopRefundOrderDetailActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }

    }
    /**
     * Opens the same C2C chat screen as toSendMessage, using the id prefixed with "m_"; note its
     * parameters are parent first, then employee.
     */
    private void toAudioCall(String PARENT_ID, String emp_id) {
        String mUserId;
        if("0".equals("1")){
            mUserId = PARENT_ID;
        }else{
            mUserId = emp_id;
        }
        //聊天界面
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }
    /**
     * Starts a one-to-one chat through ChatActivity with the chosen id prefixed by "m_", so an id
     * "42" opens conversation "m_42".
     */
    private void toSendMessage(String emp_id, String PARENT_ID) {
        String mUserId;
        if("0".equals("1")){
            mUserId = PARENT_ID;
        }else{
            mUserId = emp_id;
        }
        //聊天界面
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);

    }

    /**
     * Binds every view from activity_shop_order_detail; several of them are only relabelled or
     * hidden later by the fetch callback.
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
        tvOrderPayTime= (TextView) findViewById(R.id.tv_pay_time1);
        ivOrderNumState= (ImageView) findViewById(R.id.iv_orderNum_state);
        tvRemark= (TextView) findViewById(R.id.tv_remark);
        llLayout= (AutoLinearLayout) findViewById(R.id.ll_layout);
        reApplyType= (RecyclerView) findViewById(R.id.rv_apply_type);
        llApplyType= (AutoLinearLayout) findViewById(R.id.ll_apply_type);
        llApplyTime= (AutoLinearLayout) findViewById(R.id.ll_apply_time);
        viewBg=  findViewById(R.id.view) ;
        tvPayType1= (TextView) findViewById(R.id.tv_pay_type1);
        tvBeginTime1= (TextView) findViewById(R.id.t_begin_timee1);
        tvOrderNum1= (TextView) findViewById(R.id.tv_order_num1);
        llBusinessAddress= (AutoLinearLayout) findViewById(R.id.ll__business_address);
        tvBusinessName= (TextView) findViewById(R.id.tv_business_name);
        tvBusinessAddredd= (TextView) findViewById(R.id.tv_business_address);
        rl_layout= (AutoRelativeLayout) findViewById(R.id.rl_layout);

        ll_refunt_num= (AutoLinearLayout) findViewById(R.id.ll_refunt_num);
        tv_order_refunt_num= (TextView) findViewById(R.id.tv_order_refunt_num);
        // The refund-number row is hidden in the shared layout by default and is always shown on
        // this screen.
        ll_refunt_num.setVisibility(View.VISIBLE);
        mTvTransparent.setText("退款(货)详情");

    }

    /**
     * Handles the return from the logistics form without re-fetching. After RESULT_OK for
     * SURE_DELIVER it switches the UI straight to the "40" state and installs that state's
     * package-tracking listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SURE_DELIVER:

                    // Text and listener must match the "40" branch in initData so that a later
                    // reload shows the same thing.
                    mTvOrderState.setText("等待卖家确认收货，完成退款");
                    mTvPayState.setText("查看包裹状态");
                    llBusinessAddress.setVisibility(View.GONE);
                    mTvPayState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ShopRefundOrderDetailActivity.this, RefuntPackageDetailActivity.class).putExtra("orderID",""+shopOrderDetailBean.getID()).putExtra("RefundID",shopOrderDetailBean.getData().get(0).getProducts().get(0).getRefundID()));
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Behaves like the back arrow in onClick: the main screen is started only when the intent
     * flags are exactly FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void onBackPressed() {
        if(getIntent().getFlags()==Intent.FLAG_ACTIVITY_NEW_TASK){
            startActivity(new Intent(ShopRefundOrderDetailActivity.this, NewMainActivity.class));
        }
        finish();
    }
    /**
     * Product list nested inside one shop row. The item count and item data both come from the
     * shop at pos.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index of the shop in shopOrderDetailBean.getData() that this list belongs to.
         */
        private int pos;
        private List<ShopOrderDetailBean.Products> ProductsList;

        public RvOrderDetailtShopAdapter(int pos) {
            this.pos = pos;
            this.ProductsList = shopOrderDetailBean.getData().get(pos).getProducts();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopRefundOrderDetailActivity.this).inflate(R.layout.recycler_item_order_detail_shop, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Loads the main image with Glide, then sets name, model text, "￥" price and "x n"
            // quantity; the per-item fare row is always hidden.
            Glide.with(ShopRefundOrderDetailActivity.this).load(ProductsList.get(position).get商品主图()).into(viewHolder.mIvGoodsImage);
            viewHolder.mTvGoodsName.setText(ProductsList.get(position).get商品名称());
            viewHolder.mTvGuige.setText(ProductsList.get(position).getModel_Value_str());
            viewHolder.mTvPrice.setText("￥" + ProductsList.get(position).get销售价());
            viewHolder.mTvCount.setText("x " + ProductsList.get(position).getNum());
            viewHolder.mTvFare.setVisibility(View.GONE);
            // Tapping a product opens its product page, passing the Product_ID as a string extra
            // "id".
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ShopRefundOrderDetailActivity.this, ShopDetailActivity.class);
                    it.putExtra("id", ""+ProductsList.get(position).getProduct_ID());
                    startActivity(it);
                }
            });


        }

        /**
         * Counts products of shop pos in the fetched bean, so the bean must be loaded before the
         * list lays out.
         */
        @Override
        public int getItemCount() {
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
            private TextView tvPackageState;
            private TextView tvState;
            private TextView tvRefund;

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

                tvPackageState= (TextView) itemView.findViewById(R.id.tv_package_state);
                tvState= (TextView) itemView.findViewById(R.id.tv_state);
                tvRefund= (TextView) itemView.findViewById(R.id.tv_refund);

            }
        }


    }

    /**
     * One row per shop in the refund data. Each row shows the shop title and a nested product
     * list, and wires shop, chat, phone and chat-call buttons to that shop's own ids and phone.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopRefundOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            //商城店铺名
            viewHolder.mTvShopName.setText(shopOrderDetailBean.getData().get(position).getSite_title());
            // A new inner adapter and layout manager are made on every bind; position tells the
            // inner adapter which shop's products to count.
            RvOrderDetailtShopAdapter rvCouponListAdapter = new RvOrderDetailtShopAdapter(position);
            viewHolder.mRecycler.setAdapter(rvCouponListAdapter);
            viewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(ShopRefundOrderDetailActivity.this));
            viewHolder.mTvShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ShopRefundOrderDetailActivity.this, HisShopActivity.class);
                    it.putExtra("mAccountIdAdmin", "" + shopOrderDetailBean.getData().get(position).getAccount_ID());
                    startActivity(it);
                }
            });

            // Chats with the shop's admin member id; position is final so the listener uses the
            // row it was bound to.
            viewHolder.mIvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSendMessage(shopOrderDetailBean.getData().get(position).getMember_ID_admin(), shopOrderDetailBean.getData().get(position).getMember_ID_Parent());

                }
            });
            // Dials the shop's phone number; an empty value gives the toast in toCallPhone
            // instead.
            viewHolder.ivMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCallPhone(shopOrderDetailBean.getData().get(position).getShop_tel());

                }
            });
            // Parent id goes first to match toAudioCall's parameter order.
            viewHolder.ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAudioCall(shopOrderDetailBean.getData().get(position).getMember_ID_Parent(), shopOrderDetailBean.getData().get(position).getMember_ID_admin());

                }
            });
        }

        /**
         * Number of shop rows equals the size of the fetched data list; this adapter is only
         * attached after a "200" reply has filled the bean.
         */
        @Override
        public int getItemCount() {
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
                AutoUtils.auto(itemView);
                mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
                mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                ivMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);

            }
        }


    }
}
