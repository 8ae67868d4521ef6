/*
 * Shows a refund request form for one ordered product and submits it to the server. onCreate reads
 * the member, order, type and product from the Intent and binds the views. It then starts two
 * server calls, one for member details shown in the contact block and one for the list of refund
 * reasons, before building both lists and wiring the clicks. The product list always holds just
 * the passed product. Tapping a reason toggles its chosen flag, and the confirm button joins the
 * chosen reasons into one remark and posts the refund; a successful post returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.RefundProductAdapter;
import com.mireren.daxing.moudel.BusinessOrderDetailBean;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.ContactWayView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Intent values and the reason list in fields that the request callbacks, the click
 * handlers and the submit step all share.
 */
public class CommodityRefundActivity extends Activity implements View.OnClickListener {

    private AutoRelativeLayout mViewTop;
    private ImageView mImgBack;
    private AutoLinearLayout mLinearRelative;
    private TextView mTvRefundName;
    private ContactWayView mContact;
    private RecyclerView mRecyclerRefundProduct;
    private TextView mTvFactMoney;
    private TextView mTvRefundMoney;
    private RecyclerView mRecyclerRefundReason;
    private TextView mTvSure;
    /**
     * Member id taken from the Intent extra Member_ID; it is sent in the member lookup and becomes
     * the contact identity.
     */
    private String mConsumerId = "";
    private RefundProductAdapter mAdapterRefundProduct;
    private RefundReasonAdapter mAdapterRefundReason;
    private ArrayList<BusinessOrderDetailBean.Products> mListProduct;
    private ArrayList<Data> mListReason;
    /**
     * Along with mParentId and mStrPhone, this is filled only by a successful getMemberInfo reply.
     */
    private String mStrImgUrl = "";
    private String mParentId = "";
    private String mStrPhone = "";
    /**
     * The single product being refunded; setAdapter and orderNmMallRefund read its price, count
     * and id, so the Intent must carry it under "Product".
     */
    private BusinessOrderDetailBean.Products mProducts;
    private String mOrderId = "";
    private String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_commodity_refund);
        // mOrderId and mType are passed on unchanged in the refund request.
        mConsumerId = getIntent().getStringExtra("Member_ID");
        mOrderId = getIntent().getStringExtra("ID");
        mType = getIntent().getStringExtra("type");
        mProducts = (BusinessOrderDetailBean.Products) getIntent().getSerializableExtra("Product");
        initViews();
        // initDatas runs before setAdapter, but the reason callback uses the list and adapter that
        // setAdapter creates, so it relies on being delivered after onCreate returns.
        initDatas();
        setAdapter();
        initListeners();
    }

    private void setAdapter() {
        mAdapterRefundProduct = new RefundProductAdapter(R.layout.item_replenish_logistice, this);
        mRecyclerRefundProduct.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRefundProduct.setAdapter(mAdapterRefundProduct);
        mListProduct = new ArrayList<>();
        // The list always has exactly this one product, so the product adapter shows a single row.
        mListProduct.add(mProducts);
        mAdapterRefundProduct.setNewData(mListProduct);
        // Both amounts show the sale price times quantity, the same amount orderNmMallRefund sends;
        // when either field is empty they show the sale price as given, while 0.0 is sent.
        String money = saleTotal(mProducts.get销售价());
        mTvFactMoney.setText("¥" + money);
        mTvRefundMoney.setText("¥" + money);

        mAdapterRefundReason = new RefundReasonAdapter(R.layout.item_refund_reason);
        mRecyclerRefundReason.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRefundReason.setAdapter(mAdapterRefundReason);
        // Starts empty; get_shop_refund_reasons fills it and then hands it to the adapter.
        mListReason = new ArrayList<>();
    }

    private void initDatas() {
        getMemberInfo();//获取客户信息
        get_shop_refund_reasons();
    }

    private void get_shop_refund_reasons() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "get_shop_refund_reasons");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Sends zh when the device locale country is CN and en for any other country.
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                ReasonBean bean;
                try {
                    bean = new Gson().fromJson(response, ReasonBean.class);
                } catch (JsonSyntaxException e) {
                    Log.e("onSuccess", "" + e.toString());
                    return;
                }
                // The reasons come from the JSON data array, which Gson maps onto ReasonBean.data
                // by field name; errorCode is not checked here.
                if (bean == null || bean.getString() == null) {
                    return;
                }
                List<String> list = bean.getString();
                for (int i = 0; i < list.size(); i++) {
                    // Each reason becomes an unchosen Data entry at the same index as in the
                    // reply, so ["A","B"] gives row A and then row B.
                    mListReason.add(i, new Data(list.get(i)));
                }
                // The adapter gets the shared list itself, so later toggles in the click listener
                // change the same objects the adapter draws.
                mAdapterRefundReason.setNewData(mListReason);
            }

            @Override
            public void onError(String err) {
                Log.e("onError", err);
            }
        }, this);

    }


    private void getMemberInfo() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "Get_Member_Info");
        params.put("Member_ID", "" + mConsumerId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    PersonalInfoBean bean = new Gson().fromJson(response, PersonalInfoBean.class);
                    if (bean == null) {
                        return;
                    }
                    // Only errorCode 200 fills the screen; any other code is just logged and the
                    // contact block stays unset.
                    if (bean.getErrorCode().equals("200")) {
                        PersonalInfoBean.Data tempBean = bean.getData().get(0);
                        // The parent id is taken from the first data record and kept as text.
                        mParentId = bean.getData().get(0).getMember_ID_Parent();
                        mStrImgUrl = "" + tempBean.getHeadimgurl();//设置头像
                        mStrPhone = "" + tempBean.getMobile();//设置电话
                        mTvRefundName.setText(tempBean.getNickName());
                        String userId;
                        // The literal comparison is always false, so userId is always mConsumerId
                        // and mParentId does not reach the contact view.
                        if ("0".equals("1")) {
                            userId = mParentId;
                        } else {
                            userId = mConsumerId;
                        }
                        // The contact view gets the id with an m_ prefix, so member 42 becomes
                        // m_42, along with the phone from the same record.
                        mContact.setmIdentify("m_" + userId);
                        mContact.setmPhoneNum(mStrPhone);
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
                Log.e("tag", "" + err);
            }
        }, this);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mAdapterRefundReason.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles only the tapped reason, so several reasons can be chosen at once; the
                // full refresh then redraws every radio button from its flag.
                if (mListReason.get(position).isChoose()) {
                    mListReason.get(position).setChoose(false);
                } else {
                    mListReason.get(position).setChoose(true);
                }
                mAdapterRefundReason.notifyDataSetChanged();
            }
        });

        mTvRefundMoney.setOnClickListener(this);

        mTvSure.setOnClickListener(this);
    }

    private void initViews() {
        mViewTop = (AutoRelativeLayout) findViewById(R.id.view_top);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mLinearRelative = (AutoLinearLayout) findViewById(R.id.linear_relative);
        mTvRefundName = (TextView) findViewById(R.id.tv_refund_name);
        mContact = (ContactWayView) findViewById(R.id.contact);
        mRecyclerRefundProduct = (RecyclerView) findViewById(R.id.recycler_refund_product);
        mTvFactMoney = (TextView) findViewById(R.id.tv_fact_money);
        mTvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        mRecyclerRefundReason = (RecyclerView) findViewById(R.id.recycler_refund_reason);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refund_money:
                // Tapping the refund amount only shows a toast and never submits.
                ToastUtils.showToast(this, "确认退款");
                break;
            case R.id.tv_sure:
                orderNmMallRefund();
                break;
        }
    }

    /**
     * Sale price times quantity as text, e.g. "25.0" for 12.5 and 2; whenEmpty is returned instead
     * when either field is empty.
     */
    private String saleTotal(String whenEmpty) {
        if (mProducts.get销售价().equals("") || mProducts.getNum().equals("")) {
            return whenEmpty;
        }
        return "" + Double.valueOf(mProducts.get销售价()) * Double.valueOf(mProducts.getNum() + "");
    }

    private void orderNmMallRefund() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderNmMallRefund");
        params.put("type", "" + mType);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("OrderNm_ID", mOrderId);
        params.put("OrderNm_product_IDs", mProducts.getOrderNm_product_ID());
        // The refund is sale price times quantity, so 12.5 and 2 give 25.0, which is sent as
        // "25.0"; it is 0.0 when either field is empty.
        params.put("RefundMoney", saleTotal("0.0"));
        String remark = "";
        // Walks the reasons in list order and puts each chosen name in front with a separator, so
        // choosing A and then B produces "B|A|".
        for (int i = 0; i < mListReason.size(); i++) {
            if (mListReason.get(i).isChoose()) {
                remark = mListReason.get(i).getName() + "|" + remark;//拼接退款原因
            }
        }
        // With no reason chosen the remark is empty; the user gets a prompt and nothing is sent.
        if (remark.equals("")) {
            ToastUtils.showToast(this, "请选择退款原因");
        } else {
            // Drops the trailing separator left by the loop, turning "B|A|" into "B|A".
            remark = remark.substring(0, remark.length() - 1);//去掉"|"
            params.put("Remark", "" + remark);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
            params.put("APPType", "android");
            params.put("PlantType", "0");
            netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    Log.e("success", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // On errorCode 200 the caller gets RESULT_OK with an empty Intent and the
                        // screen closes; the server's data text is shown as a toast on success and
                        // failure alike.
                        if (object.getString("errorCode").equals("200")) {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                        ToastUtils.showToast(CommodityRefundActivity.this, object.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String err) {
                    Log.e("onError", "" + err);
                }
            }, this);
        }
    }

    /**
     * Draws each reason as a radio button whose checked state mirrors the item's isChoose flag;
     * both states are set explicitly, so a recycled row never keeps an old check.
     */
    private class RefundReasonAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
        public RefundReasonAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Data item) {
            RadioButton rb = helper.getView(R.id.rb_refund_reason);
            if (item.isChoose()) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rb.setText(item.getName());

        }
    }

    /**
     * One refund reason row, holding the text from the server and whether the user has chosen it;
     * isChoose starts false.
     */
    class Data {
        private String name;
        private boolean isChoose;

        public Data(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }

    /**
     * Gson target for the reasons reply, holding errorCode and the data array of reason strings,
     * which getString and setString expose.
     */
    class ReasonBean {

        private String errorCode;
        private List<String> data;

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setString(List<String> data) {
            this.data = data;
        }

        public List<String> getString() {
            return data;
        }

        public class Data {
        }
    }
}
