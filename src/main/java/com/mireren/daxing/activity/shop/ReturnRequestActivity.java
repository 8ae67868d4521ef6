/*
 * Shows a shop owner one refund or return request and lets them act on it. onCreate reads the
 * logged-in user id from preferences and the request id from the "orderID" intent extra, then
 * posts GetOrderInfoShopOwner_Refund. The response fills the labels, the one-item product list,
 * the shop return address and two state fields, Product_Library_Billint_state and mIntState. These
 * two fields later decide what the approve and reject buttons do and which operation name each
 * audit post sends. Both action posts close the screen when the reply's errorCode is "200", and
 * the address picker's result feeds the return-goods audit.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.tencent.TIMConversationType;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every clickable view of the screen through the single onClick switch, keyed on view id.
 * The adapter's item clicks are the one exception and get their own listener.
 */
public class ReturnRequestActivity extends Activity implements View.OnClickListener {


    //返回
    private ImageView mImgBack;
    //查看订单详情
    private View mTvScanOrder;
    //用户id
    private String mUserId = "";
    /**
     * Lists the refunded product. The detail response only ever puts its first product here.
     */
    private RecyclerView mRecyclerRefundProduct;

    //上级用户ID
    private String mParentId;
    //申请人用户ID
    private String mMemberId = "";
    //订单ID
    private String mOrderId = "";

    //申请退货的ID
    private String mRefundId;

    /**
     * Summary labels filled from the detail response. mTvOrderNum also opens the order detail when
     * clicked.
     */
    private TextView mTvOrderNum, mTvFactMoney, mTvRequestType, mTvRequestReason, mTvRequestMoney;
    private AutoLinearLayout mLinearRelative;
    private TextView mTvRefundName;
    private ImageView mImgMsg;

    //聊天按钮
    private ImageView mImgVoice, mImgMobile;
    //同意 / 驳回按钮
    private TextView mTvApprovalRefund, mTvRejectRefund;

    private CircleImageView mImgHead;

    //电话号码
    private String mStrPhone;
    /**
     * Holds the applicant's avatar URL. It is built with "" + value, so a null from the response
     * becomes the text "null" rather than null.
     */
    private String mStrImgUrl;
    private TextView mTvPayType;

    /**
     * Created in setAdapter before initListeners attaches its item click listener, so that order
     * must be kept.
     */
    private MyAdapter mAdapterReturn;
    /**
     * Backing list shared by the adapter and the item click handler. Positions in the adapter
     * index straight into this list.
     */
    private ArrayList<TempBean.Products> mListReturn;
    private View mViewTop;

    /**
     * Only the most recent dialog is kept here. A second showProgressDialog call replaces the
     * reference before the first dialog is dismissed.
     */
    private ProgressDialog mProgressDialog;
    private View mLinearAddress;
    /**
     * Request code for the address editor. onActivityResult only handles results that carry this
     * code together with RESULT_OK.
     */
    private final int MODIFY_ADDRESS = 8976;
    /**
     * Shop return contact: name, phone and address. They come from the first data entry of the
     * detail response, can be replaced by the address editor, and are sent with the return-goods
     * audit.
     */
    private String mShopTel = "", mShopAddress = "", mNickName = "";
    private TextView mTvAddressContent;
    /**
     * Holds the first product's int_state from the detail response. It stays "-1" until the
     * response arrives; "-3" switches orderNmMallAuditRefund to the return-goods operation.
     */
    private String mIntState = "-1";

    /**
     * Copied from the detail response only for the states "10" and "40"; any other state leaves it
     * empty. A value of "40" turns the approve button into confirm-receipt and the reject button
     * into the logistics view.
     */
    private String Product_Library_Billint_state = "";

    /**
     * Setup order matters. Views must be bound before anything touches them. setAdapter must run
     * before initListeners, which registers on mAdapterReturn. The detail callback writes into
     * mListReturn and mAdapterReturn, which setAdapter creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_return_request);

        // Both ids default to empty when missing. The pref key and the extra name must match what
        // the login code and the caller actually write.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mRefundId = getIntent().getStringExtra("orderID");
        initViews();
        getOrderInfoUserRefund();
        setAdapter();
        initListeners();

    }

    /**
     * Builds the empty adapter and list. The detail response later adds one product and hands the
     * list back through setNewData.
     */
    private void setAdapter() {
        mAdapterReturn = new MyAdapter(R.layout.item_replenish_logistice);
        mRecyclerRefundProduct.setLayoutManager(new LinearLayoutManager(ReturnRequestActivity.this));
        mListReturn = new ArrayList<>();
        mRecyclerRefundProduct.setAdapter(mAdapterReturn);
    }


    /**
     * 初始化事件
     */
    private void initListeners() {
        mTvScanOrder.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgVoice.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
        mImgMobile.setOnClickListener(this);
        mTvRejectRefund.setOnClickListener(this);
        mTvApprovalRefund.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mTvRefundName.setOnClickListener(this);
        // Opens the product page for the tapped row. Product_ID is passed as a string, e.g. 1024
        // is sent as "1024", under the "id" extra.
        mAdapterReturn.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(ReturnRequestActivity.this, ShopDetailActivity.class);
                it.putExtra("id", "" + mListReturn.get(position).getProduct_ID());
                startActivity(it);
            }
        });
        // The order number label and the scan-order view both open the same order detail screen.
        mTvOrderNum.setOnClickListener(this);
        mLinearAddress.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTvScanOrder = findViewById(R.id.tv_scan_order);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mViewTop = findViewById(R.id.view_top);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);

        mRecyclerRefundProduct = (RecyclerView) findViewById(R.id.recycler_refund_product);

        mTvFactMoney = (TextView) findViewById(R.id.tv_fact_money);
        mTvRequestType = (TextView) findViewById(R.id.tv_request_type);
        mTvRequestReason = (TextView) findViewById(R.id.tv_request_reason);
        mTvRequestMoney = (TextView) findViewById(R.id.tv_request_money);
        mLinearRelative = (AutoLinearLayout) findViewById(R.id.linear_relative);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvRefundName = (TextView) findViewById(R.id.tv_refund_name);
        mImgMsg = (ImageView) findViewById(R.id.img_msg);
        mImgVoice = (ImageView) findViewById(R.id.img_voice);
        mImgMobile = (ImageView) findViewById(R.id.img_mobile);
        mTvRejectRefund = (TextView) findViewById(R.id.tv_reject_refund);
        mTvApprovalRefund = (TextView) findViewById(R.id.tv_approval_refund);

        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mLinearAddress = findViewById(R.id.linear_address);
        mTvAddressContent = (TextView) findViewById(R.id.tv_address_content);
    }

    @Override
    public void onClick(View view) {
        // Most navigation cases check for an empty id first. Before the detail response arrives,
        // mOrderId and mMemberId are still "", so those taps do nothing.
        switch (view.getId()) {
            case R.id.tv_scan_order:
                if (!mOrderId.equals("")) {
                    startActivity(new Intent(ReturnRequestActivity.this, BusinessOrderDetailActivity.class)
                            .putExtra("orderID", "" + mOrderId));
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_head:
            case R.id.tv_refund_name:
                if (!mMemberId.equals("")) {
                    startActivity(new Intent(ReturnRequestActivity.this, PersonalDetailsActivity.class)
                            .putExtra("memberid", "" + mMemberId));
                }
                break;
            case R.id.img_voice:
                // An empty stored IMPassword means the chat login is not available. In that case a
                // toast asks the user to log in again instead of opening the call screen.
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    ToastUtils.showToast(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录");
                } else {
                    toAudioCall();
                }
                break;
            case R.id.img_msg:
                toSendMessage();
                break;
            case R.id.img_mobile:
                toCallPhone();
                break;
            case R.id.tv_order_num:
                if (!mOrderId.equals("")) {
                    startActivity(new Intent(ReturnRequestActivity.this, BusinessOrderDetailActivity.class)
                            .putExtra("orderID", mOrderId));
                }
                break;
            case R.id.tv_reject_refund:
                // In state "40" this button opens the logistics view, passing both the order id
                // and the refund id, but only when both are non-empty. In any other state it sends
                // the audit with type "1".
                if (Product_Library_Billint_state.equals("40")) {
                    if (!mOrderId.equals("") && !mRefundId.equals("")) {
                        startActivity(new Intent(ReturnRequestActivity.this, RefuntPackageDetailActivity.class)
                                .putExtra("orderID", "" + mOrderId)
                                .putExtra("RefundID", "" + mRefundId));
                    }
                } else {
                    orderNmMallAuditRefund("1");
                }
                break;
            case R.id.tv_approval_refund:
                // In state "40" approval means confirming that the returned goods arrived.
                // Otherwise it sends the audit with type "0", e.g. state "10" with mIntState "-1"
                // posts OrderNmMallAuditRefund, type "0".
                if (Product_Library_Billint_state.equals("40")) {
                    OrderNmMallReceiptReturnGoods();
                } else {
                    orderNmMallAuditRefund("0");
                }
                break;
            case R.id.linear_address:
                // Opens the address editor in update mode, prefilled with the current return
                // contact. The result comes back through onActivityResult under MODIFY_ADDRESS.
                Intent intent = new Intent(ReturnRequestActivity.this, ShopAddAddressActivity.class);
                intent.putExtra("state", "1");
                intent.putExtra("addressId", "update");
                intent.putExtra("name", "" + mNickName);
                intent.putExtra("phone", "" + mShopTel);
                intent.putExtra("address", "" + mShopAddress);
                startActivityForResult(intent, MODIFY_ADDRESS);
                break;
        }
    }

    /**
     * 确认收货
     */
    private void OrderNmMallReceiptReturnGoods() {
        // Confirms the returned goods were received. It sends the refund id under "ID", and on
        // errorCode "200" closes the screen.
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderNmMallReceiptReturnGoods");
        params.put("Member_ID", "" + mUserId);
        params.put("ID", "" + mRefundId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Language follows the device country, not its language: country "CN" sends "zh" and any
        // other country, e.g. "TW" or "US", sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // finish() runs before the toast, but the toast still appears because it is
                    // shown on the application's toast layer. The server's "data" text is shown
                    // whether the call succeeded or not. A reply without either key throws
                    // JSONException and nothing is shown.
                    if (object.getString("errorCode").equals("200")) {
                        finish();
                    }
                    ToastUtils.showToast(ReturnRequestActivity.this, object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                dismissProgressDialog();
                Log.e("GetOrderInfoUser_Refund", "" + err);
            }
        }, this);
    }

    /**
     * 退款审核
     */
    private void orderNmMallAuditRefund(String type) {
        // The type argument carries the decision: onClick passes "1" for reject and "0" for
        // approve.
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // When the product's int_state is "-3", a different operation is used and the shop's
        // return address, phone and name are attached. For example, approving with mIntState "-3"
        // posts OrderNmMallAuditReturnGoods with type "0" plus Address, Mobile and Name. Any other
        // state posts OrderNmMallAuditRefund without the address fields.
        if (mIntState.equals("-3")) {
            params.put("OP", "OrderNmMallAuditReturnGoods");
            params.put("Address", "" + mShopAddress);
            params.put("Mobile", "" + mShopTel);
            params.put("Name", "" + mNickName);
        } else {
            params.put("OP", "OrderNmMallAuditRefund");
        }
        params.put("Member_ID", "" + mUserId);
        params.put("ID", "" + mRefundId);
        params.put("type", "" + type);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetOrderInfoUser_Refund", "" + response);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // Only errorCode "200" closes the screen. The server's "data" message is
                    // toasted in every parsed case.
                    if (object.getString("errorCode").equals("200")) {
                        finish();
                    }
                    ToastUtils.showToast(ReturnRequestActivity.this, object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                dismissProgressDialog();
                Log.e("GetOrderInfoUser_Refund", "" + err);
            }
        }, this);
    }

    /**
     * 获取退款订单详情
     */
    private void getOrderInfoUserRefund() {
        // Loads the refund request by the id received from the intent. The callback is the only
        // place that fills the shared fields read by onClick, the chat helpers and the audit
        // calls.
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetOrderInfoShopOwner_Refund");
        params.put("Member_ID", "" + mUserId);
        params.put("ID", "" + mRefundId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.e("onSuccess", "" + response);
                try {
                    // Gson maps JSON keys to TempBean's field names, including the Chinese ones.
                    // Renaming a field silently leaves it null. Only JsonSyntaxException is caught
                    // here.
                    TempBean bean = new Gson().fromJson(response, TempBean.class);
                    if (bean == null) {
                        return;
                    }
                    // Any errorCode other than "200" is only logged; the screen keeps its empty
                    // labels.
                    if (bean.getErrorCode().equals("200")) {
                        mParentId = bean.getMember_ID_Parent();
                        mMemberId = bean.getMember_ID();
                        mStrImgUrl = "" + bean.getHeadimgurl();
                        // mOrderId takes the bean's ID, while the order number label shows
                        // OrderID. The two are separate response fields, and the navigation extras
                        // use ID.
                        mOrderId = bean.getID();
                        Glide.with(getApplicationContext()).load(mStrImgUrl).into(mImgHead);
                        mStrPhone = "" + bean.get收货人_手机号码();
                        mTvRefundName.setText(bean.getRealName());
                        mTvRequestMoney.setText("¥" + bean.get申请退款金额());
                        mTvOrderNum.setText("退款(货)编号：" + bean.getOrderID());
                        mTvFactMoney.setText("¥" + bean.get订单_总额_已付());
                        // The server sends line breaks in the remark as "<br/>". They are turned
                        // into newlines for the TextView.
                        mTvRequestReason.setText(bean.get退款备注().replace("<br/>", "\n"));
                        // Only the first data entry and its first product are used. The code
                        // expects both lists to be non-empty.
                        mListReturn.add(bean.getData().get(0).getProducts().get(0));
                        mAdapterReturn.setNewData(mListReturn);
                        mShopTel = bean.getData().get(0).getShop_tel();
                        mShopAddress = bean.getData().get(0).getShop_address();
                        mNickName = bean.getData().get(0).getNickName();
                        // Shown as name(phone) followed by the address on a new line, e.g.
                        // "Li(123)\nStreet 1". onActivityResult rebuilds the text in the same
                        // format.
                        mTvAddressContent.setText(mNickName + "(" + mShopTel + ")\n" + mShopAddress);
                        // The bottom button bar is visible only for states "10" and "40". State
                        // "50" hides it and shows the already-refunded label. State "40" also
                        // relabels both buttons and hides the address row, since goods are already
                        // on their way back.
                        switch (bean.getProduct_Library_Billint_state()){
                            case "10":
                                findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                                Product_Library_Billint_state = "10";
                                break;
                            case "40":
                                findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                                mTvApprovalRefund.setText("确认收货并退款");
                                mTvRejectRefund.setText("查看物流详情");
                                Product_Library_Billint_state = "40";
                                mLinearAddress.setVisibility(View.GONE);
                                break;
                            case "50":
                                findViewById(R.id.view_bottom).setVisibility(View.GONE);
                                findViewById(R.id.tv_has_refunded).setVisibility(View.VISIBLE);
                                break;
                            default:
                                findViewById(R.id.view_bottom).setVisibility(View.GONE);
                                break;
                        }
                        // Maps the payment code to a label: "19" and "552" each get their own
                        // payment method name, and any other code leaves the label empty.
                        switch (bean.getPay_type()) {
                            case "19":
                                mTvPayType.setText("支付宝");
                                break;
                            case "552":
                                mTvPayType.setText("微信");
                                break;
                            default:
                                mTvPayType.setText("");
                                break;
                        }
                        // The product state chooses the button wording between refund and
                        // goods-return. It runs after the bill-state switch, so for "-1" or "-3"
                        // it overwrites the "40" labels set above. It is also the value
                        // orderNmMallAuditRefund checks later.
                        mIntState = bean.getData().get(0).getProducts().get(0).getInt_state();
                        switch (mIntState) {
                            case "-1":
                                mTvRejectRefund.setText("驳回退款申请");
                                mTvApprovalRefund.setText("同意退款申请");
                                break;
                            case "-3":
                                mTvRejectRefund.setText("驳回退货申请");
                                mTvApprovalRefund.setText("同意退货申请");
                                break;
                        }
                    } else {
                        Log.e("CustomerDetails", "" + bean.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
                    Log.e("CustomerDetails", "" + e.toString());
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String err) {
                dismissProgressDialog();
                Log.e("tag", "" + err);
            }
        }, this);
    }

    /**
     * 电话
     */
    private void toCallPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call. Nothing
        // starts when the number is empty.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + mStrPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (mStrPhone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * 发送消息
     */
    private void toSendMessage() {
        // The condition compares two different literals, so cmID is always mMemberId, the
        // applicant. The chat peer id is that id with an "m_" prefix, e.g. "123" becomes "m_123".
        String cmID;
        if ("0".equals("1")) {
            cmID = mParentId;
        } else {
            cmID = mMemberId;
        }
        ChatActivity.navToChat(this, "m_" + cmID, TIMConversationType.C2C);
    }

    /**
     * 语音聊天
     */
    private void toAudioCall() {
        // Opens the same one-to-one chat as toSendMessage, with the same "m_" plus applicant id,
        // rather than a separate call screen.
        String cmID;
        if ("0".equals("1")) {
            cmID = mParentId;
        } else {
            cmID = mMemberId;
        }
        ChatActivity.navToChat(this, "m_" + cmID, TIMConversationType.C2C);
    }


    /**
     * Gson target for the detail response. Field names must stay equal to the JSON keys, and every
     * value, numbers included, is kept as a String.
     */
    class TempBean {

        private String errorCode;
        private String ID;
        private String int_type;
        private String OrderNm_state_ID;
        private String 收货人_姓名;
        private String 收货人_详细地址;
        private String 收货人_手机号码;
        private String 收货人_固定电话;
        private String pay_type;
        private String OrderID;
        private String pubDate;
        private String pubDate_付款日期;
        private String 订单_商品数量;
        private String 订单_总额;
        private String 申请退款金额;
        private String 订单_快递小计;
        private String 订单_总额_已付;
        private String 订单_店铺_备注;
        private String pubDate_发货提醒;
        private String Member_ID;
        private String Member_ID_Parent;
        private String headimgurl;
        private String RealName;
        private String Product_Library_Billint_state;
        private String 退款备注;
        /**
         * List of shop entries. Only index 0 is read, for the shop contact and its products.
         */
        private List<Data> data;

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void set收货人_姓名(String 收货人_姓名) {
            this.收货人_姓名 = 收货人_姓名;
        }

        public String get收货人_姓名() {
            return 收货人_姓名;
        }

        public void set收货人_详细地址(String 收货人_详细地址) {
            this.收货人_详细地址 = 收货人_详细地址;
        }

        public String get收货人_详细地址() {
            return 收货人_详细地址;
        }

        public void set收货人_手机号码(String 收货人_手机号码) {
            this.收货人_手机号码 = 收货人_手机号码;
        }

        public String get收货人_手机号码() {
            return 收货人_手机号码;
        }

        public void set收货人_固定电话(String 收货人_固定电话) {
            this.收货人_固定电话 = 收货人_固定电话;
        }

        public String get申请退款金额() {
            return 申请退款金额;
        }

        public void set申请退款金额(String 申请退款金额) {
            this.申请退款金额 = 申请退款金额;
        }

        public String get收货人_固定电话() {
            return 收货人_固定电话;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate_付款日期(String pubDate_付款日期) {
            this.pubDate_付款日期 = pubDate_付款日期;
        }

        public String getPubDate_付款日期() {
            return pubDate_付款日期;
        }

        public void set订单_商品数量(String 订单_商品数量) {
            this.订单_商品数量 = 订单_商品数量;
        }

        public String get订单_商品数量() {
            return 订单_商品数量;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void set订单_快递小计(String 订单_快递小计) {
            this.订单_快递小计 = 订单_快递小计;
        }

        public String get订单_快递小计() {
            return 订单_快递小计;
        }

        public void set订单_总额_已付(String 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }

        public String get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void set订单_店铺_备注(String 订单_店铺_备注) {
            this.订单_店铺_备注 = 订单_店铺_备注;
        }

        public String get订单_店铺_备注() {
            return 订单_店铺_备注;
        }

        public void setPubDate_发货提醒(String pubDate_发货提醒) {
            this.pubDate_发货提醒 = pubDate_发货提醒;
        }

        public String getPubDate_发货提醒() {
            return pubDate_发货提醒;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setProduct_Library_Billint_state(String Product_Library_Billint_state) {
            this.Product_Library_Billint_state = Product_Library_Billint_state;
        }

        public String getProduct_Library_Billint_state() {
            return Product_Library_Billint_state;
        }

        public void set退款备注(String 退款备注) {
            this.退款备注 = 退款备注;
        }

        public String get退款备注() {
            return 退款备注;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public List<Data> getData() {
            return data;
        }

        /**
         * Shop-level part of the response. Its shop_tel, shop_address and NickName become the
         * default return contact.
         */
        class Data {

            private String Account_ID;
            private String Member_ID_admin;
            private String Member_ID_Parent;
            private String shop_tel;
            private List<Products> products;
            private String site_title;
            private String site_url;
            private String shop_address;
            private String NickName;

            public String getShop_address() {
                return shop_address;
            }

            public void setShop_address(String shop_address) {
                this.shop_address = shop_address;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String nickName) {
                NickName = nickName;
            }

            public void setSite_title(String site_title) {
                this.site_title = site_title;
            }

            public String getSite_title() {
                return site_title;
            }

            public void setSite_url(String site_url) {
                this.site_url = site_url;
            }

            public String getSite_url() {
                return site_url;
            }

            public void setAccount_ID(String Account_ID) {
                this.Account_ID = Account_ID;
            }

            public String getAccount_ID() {
                return Account_ID;
            }

            public void setMember_ID_admin(String Member_ID_admin) {
                this.Member_ID_admin = Member_ID_admin;
            }

            public String getMember_ID_admin() {
                return Member_ID_admin;
            }

            public void setMember_ID_Parent(String Member_ID_Parent) {
                this.Member_ID_Parent = Member_ID_Parent;
            }

            public String getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setShop_tel(String shop_tel) {
                this.shop_tel = shop_tel;
            }

            public String getShop_tel() {
                return shop_tel;
            }

            public void setProducts(List<Products> products) {
                this.products = products;
            }

            public List<Products> getProducts() {
                return products;
            }
        }

        /**
         * One ordered product row. The adapter shows its name, image, price, count and model text,
         * and int_state drives the audit operation choice.
         */
        public class Products {

            private String Account_ID;
            private String OrderNm_product_ID;
            private String Product_ID;
            private String Model_Value_str;
            private String 商品名称;
            private String 商品主图;
            private String Num;
            private String Num_发货;
            private String Num_已退;
            private String Num_已采购;
            private String ISCanDeliver;
            private String ISCanRefund;
            private String 销售价;
            private String 市场价;
            private String 运费;
            private String 积分;
            private String IsEvaluated;
            /**
             * Request state compared against "-1" and "-3" in the activity.
             */
            private String int_state;
            private String RefundID;

            public void setAccount_ID(String Account_ID) {
                this.Account_ID = Account_ID;
            }

            public String getAccount_ID() {
                return Account_ID;
            }

            public void setOrderNm_product_ID(String OrderNm_product_ID) {
                this.OrderNm_product_ID = OrderNm_product_ID;
            }

            public String getOrderNm_product_ID() {
                return OrderNm_product_ID;
            }

            public void setProduct_ID(String Product_ID) {
                this.Product_ID = Product_ID;
            }

            public String getProduct_ID() {
                return Product_ID;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void setNum(String Num) {
                this.Num = Num;
            }

            public String getNum() {
                return Num;
            }

            public void setNum_发货(String Num_发货) {
                this.Num_发货 = Num_发货;
            }

            public String getNum_发货() {
                return Num_发货;
            }

            public void setNum_已退(String Num_已退) {
                this.Num_已退 = Num_已退;
            }

            public String getNum_已退() {
                return Num_已退;
            }

            public void setNum_已采购(String Num_已采购) {
                this.Num_已采购 = Num_已采购;
            }

            public String getNum_已采购() {
                return Num_已采购;
            }

            public void setISCanDeliver(String ISCanDeliver) {
                this.ISCanDeliver = ISCanDeliver;
            }

            public String getISCanDeliver() {
                return ISCanDeliver;
            }

            public void setISCanRefund(String ISCanRefund) {
                this.ISCanRefund = ISCanRefund;
            }

            public String getISCanRefund() {
                return ISCanRefund;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set市场价(String 市场价) {
                this.市场价 = 市场价;
            }

            public String get市场价() {
                return 市场价;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String get运费() {
                return 运费;
            }

            public void set积分(String 积分) {
                this.积分 = 积分;
            }

            public String get积分() {
                return 积分;
            }

            public void setIsEvaluated(String IsEvaluated) {
                this.IsEvaluated = IsEvaluated;
            }

            public String getIsEvaluated() {
                return IsEvaluated;
            }

            public void setInt_state(String int_state) {
                this.int_state = int_state;
            }

            public String getInt_state() {
                return int_state;
            }

            public void setRefundID(String RefundID) {
                this.RefundID = RefundID;
            }

            public String getRefundID() {
                return RefundID;
            }
        }
    }

    /**
     * Binds each product into item_replenish_logistice. The views are looked up by id in that
     * layout, so the ids must exist there.
     */
    class MyAdapter extends BaseQuickAdapter<TempBean.Products, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TempBean.Products item) {
            helper.setText(R.id.tv_goods_name, item.get商品名称());
            Glide.with(mContext).load(item.get商品主图()).into(((ImageView) helper.getView(R.id.iv_goods)));
            helper.setText(R.id.tv_goods_price, "¥" + item.get销售价());
            helper.setText(R.id.tv_goods_count, "x " + item.getNum());
            helper.setText(R.id.tv_goods_pramater, item.getModel_Value_str());
        }
    }

    /**
     * A fresh dialog per request. Back can cancel it, but touching outside cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * The null check covers the case where no dialog has been shown yet.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * Only an OK result for MODIFY_ADDRESS is handled. The returned name, phone and address
     * replace the contact sent by the next return-goods audit, and the label is rebuilt in the
     * same format as after loading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MODIFY_ADDRESS:
                    mNickName = data.getStringExtra("name");
                    mShopTel = data.getStringExtra("phone");
                    mShopAddress = data.getStringExtra("address");
                    mTvAddressContent.setText(mNickName + "(" + mShopTel + ")\n" + mShopAddress);
                    break;
            }
        }
    }

}
