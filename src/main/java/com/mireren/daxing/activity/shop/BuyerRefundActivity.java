/*
 * Lets a buyer request a refund for one product of an order, using the product, shop, order id and
 * state passed in the intent. The screen shows the product with a total of unit price times
 * quantity, and a contact widget for the shop. It then loads refund reasons from the server into a
 * list of checkboxes. Checking and unchecking reasons keeps remark as a comma-joined string. The
 * radio group sets type. On confirm the free-text note is appended and remark, type and the
 * computed total are posted together. On success the activity returns RESULT_OK and closes.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ShopOrderDetailBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.ContactWayView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 退款
 */

public class BuyerRefundActivity extends Activity implements View.OnClickListener {

    private AutoRelativeLayout mViewTop;
    private ImageView mImgBack;
    private AutoRelativeLayout mLinearRelative;
    private TextView mTvRefundName;
    private AutoRelativeLayout mRlLayout;
    private CheckBox mIvCheckGoods;
    private AutoRelativeLayout mRlIv;
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPramater;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsCount;
    private TextView mTvFactMoney;
    private ContactWayView mContact;
    private ShopOrderDetailBean.Products products;
    private ShopOrderDetailBean.Data shops;
    private TextView mTvSure;
    private EditText mTvRefundMoney;
    private RadioGroup mRadioGroup;
    private RadioButton mRbRefundMoney;
    private RadioButton mRbRefundAll;
    private RecyclerView mRecyclerRefundReason;
    private EditText mTvRefundReal;
    private ReasonBean bean;
    private RefundReasonAdapter mAdapterRefundReason;
    /**
     * Comma-joined texts of the checked reasons, e.g. "A,B"; written by the checkbox listeners
     * and, on confirm, extended with the free-text note.
     */
    private String remark="";
    private TextView tvState;
    /**
     * Refund kind sent to the server: set from the "state" extra, then overwritten by the radio
     * group, "1" for the all option and "0" for money only.
     */
    private String type="0";
    private String orderId;
    private String versionName;
    /**
     * Unit price times quantity, computed in initView and sent as RefundMoney.
     */
    private double price=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_buyer_refund);
        // The activity needs the "products" and "Shops" serializable extras, because initView
        // reads them straight away.
        products = (ShopOrderDetailBean.Products) getIntent().getSerializableExtra("products");
        shops = (ShopOrderDetailBean.Data) getIntent().getSerializableExtra("Shops");
        orderId=getIntent().getStringExtra("orderId");
        type=getIntent().getStringExtra("state");
        // initView runs first: it binds the views that initListener attaches to, and it reads
        // type, which only the radio group changes afterwards.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        get_shop_refund_reasons();
    }

    private void initListener() {
        mImgBack.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mTvRefundName.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_refund_all:
                        type="1";
                        break;
                    case R.id.rb_refund_money:
                        type="0";
                        break;
                }
            }
        });
    }

    /**
     * Fetches the refund reason list; the adapter is created only after a "200" reply has been
     * parsed into bean, because the adapter reads bean.getData() for its count and labels.
     */
    private void get_shop_refund_reasons() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "get_shop_refund_reasons");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                bean = new Gson().fromJson(response, ReasonBean.class);
                if (bean != null && bean.getErrorCode().equals("200")) {
                    mAdapterRefundReason = new RefundReasonAdapter();
                    mRecyclerRefundReason.setAdapter(mAdapterRefundReason);
                    mRecyclerRefundReason.setLayoutManager(new LinearLayoutManager(BuyerRefundActivity.this));

                }
            }

            @Override
            public void onError(String err) {
                Log.e("onError", err);
            }
        }, BuyerRefundActivity.this);
    }

    private void initView() {
        mViewTop = (AutoRelativeLayout) findViewById(R.id.view_top);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mLinearRelative = (AutoRelativeLayout) findViewById(R.id.linear_relative);
        mTvRefundName = (TextView) findViewById(R.id.tv_refund_name);
        mContact = (ContactWayView) findViewById(R.id.contact);
        mRlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        mIvCheckGoods = (CheckBox) findViewById(R.id.iv_check_goods);
        mRlIv = (AutoRelativeLayout) findViewById(R.id.rl_iv);
        mIvGoods = (ImageView) findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsPramater = (TextView) findViewById(R.id.tv_goods_pramater);
        mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvFactMoney = (TextView) findViewById(R.id.tv_fact_money);
        mTvRefundMoney = (EditText) findViewById(R.id.tv_refund_money);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRbRefundMoney = (RadioButton) findViewById(R.id.rb_refund_money);
        mRbRefundAll = (RadioButton) findViewById(R.id.rb_refund_all);
        mRecyclerRefundReason = (RecyclerView) findViewById(R.id.recycler_refund_reason);
        mTvRefundReal = (EditText) findViewById(R.id.tv_refund_real);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        tvState=(TextView) findViewById(R.id.tv_state);
        Glide.with(this).load(products.get商品主图()).into(mIvGoods);
        // Both values are parsed as doubles and multiplied; for example price "12.5" with quantity
        // 2 gives 25.0, shown as "¥ 25.0".
        price=Double.valueOf(products.get销售价())*Double.valueOf(products.getNum()+"");
        mTvGoodsName.setText(products.get商品名称());
        mTvGoodsPramater.setText(products.getModel_Value_str());
        mTvGoodsPrice.setText("¥ " + products.get销售价());
        mTvGoodsCount.setText("x " + products.getNum());
        mTvRefundName.setText(shops.getSite_title());
        mTvFactMoney.setText("¥ " + price);
        mTvRefundMoney.setText("¥ " + (price+""));
        // State "1" hides the status text and shows the radio group, so the user can choose the
        // refund kind; state "0" keeps the group hidden and labels the status "退款".
        if(type.equals("1")){
            tvState.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);
        }else if(type.equals("0")){
            tvState.setText("退款");
        }
        String mUserId;
        if("0".equals("1")) {
            mUserId = shops.getMember_ID_Parent();
        }else{
            mUserId = shops.getMember_ID_admin();
        }
        // The contact widget gets the shop admin member id with an "m_" prefix and the shop phone
        // number.
        mContact.setmIdentify("m_" + mUserId);
        mContact.setmPhoneNum(shops.getShop_tel()+"");
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refund_name:
                //去店铺
                it = new Intent(BuyerRefundActivity.this, HisShopActivity.class);
                it.putExtra("mAccountIdAdmin", products.getAccount_ID() + "");
                startActivity(it);
                break;

            // At least one checked reason or some free text is required before the request is
            // sent.
            case R.id.tv_sure:
                String faneRexplain = mTvRefundReal.getText().toString();
                if (remark.equals("") && mTvRefundReal.getText().toString().equals("")) {
                    ToastUtils.showToast(BuyerRefundActivity.this, "请选择退款原因");
                    return;
                }
                applyRefund();
                break;
        }
    }


    /**
     * Posts OP "OrderNmMallApplyRefund" for this order and product with remark, type, the computed
     * total and the app version; RefundMoney comes from price, not from the editable amount field.
     */
    private void applyRefund() {
        PackageManager pm = this.getPackageManager();
        // Falls back to "1.0" if the package lookup throws.
        versionName = "1.0";
        try {
            versionName=pm.getPackageInfo(this.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderNmMallApplyRefund");
        params.put("OrderNm_ID", orderId+"");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("OrderNm_product_IDs", products.getOrderNm_product_ID());
        params.put("RefundMoney", price+"");
        // The free text is joined after the checked reasons, e.g. remark "A,B" and note "late"
        // give "A,B,late".
        String note = mTvRefundReal.getText().toString();
        params.put("Remark", remark.equals("") ? note : (note.equals("") ? remark : remark + "," + note));
        params.put("type", type+"");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);

        Log.e("deleteOrderNum=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("deleteOrderNum=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        // "200" shows the server message, reports RESULT_OK to the caller and
                        // closes; "404" only shows the message and keeps the screen open.
                        if (obj.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(BuyerRefundActivity.this, obj.getString("data"));
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(BuyerRefundActivity.this, obj.getString("data"));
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
        }, BuyerRefundActivity.this);
    }


    /**
     * Shows one checkbox per reason string in bean.getData(); each checkbox updates the shared
     * remark.
     */
    class RefundReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(BuyerRefundActivity.this).inflate(R.layout.item_refund_resaon_checkbox, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.checkBox.setText(bean.getData().get(position));
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Trace: checking A then B gives "A,B"; unchecking A matches the "A," prefix
                    // and leaves "B"; unchecking B when it is the whole string leaves "".
                    if (isChecked) {
                        if (remark.length() > 0) {
                            remark += ("," + buttonView.getText().toString());
                        } else {
                            remark = buttonView.getText().toString();
                        }
                    } else {
                        if (remark.startsWith(buttonView.getText().toString() + ",")) {
                            // the unchecked reason is the first of several
                            remark = remark.substring(buttonView.getText().toString().length() + 1);
                        } else if (!remark.equals(buttonView.getText().toString())) {
                            remark = remark.replace("," + buttonView.getText().toString(), "");
                        } else {
                            remark = "";
                        }
                    }
                    Log.e("check1", remark.toString());
                }
            });
        }

        @Override
        public int getItemCount() {
            return bean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.check);
            }
        }
    }

    /**
     * Gson target for the reason reply: data holds the reason texts and errorCode holds the status
     * string, which is compared with "200".
     */
    class ReasonBean {
        private List<String> data;
        private String errorCode;

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public List<String> getData() {
            return data;
        }
    }

}
