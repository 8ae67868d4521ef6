/*
 * Collects a courier company, a tracking number and a fare, then submits them for an order. With
 * the type extra set to 0 it sends OrderNmLogistAdd; with 1 it sends OrderNmReturngoodsLogistAdd
 * plus the RefundID extra. On the first tap of the company field it fetches the courier list,
 * caches it in mListKuaiDi and shows it in a bottom PopupWindow holding a PickerView. Confirming a
 * choice stores the matching courier code. One TextWatcher on both inputs enables submit only
 * while both fields hold text, and an errorCode of "200" returns RESULT_OK and finishes.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.PickerView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  补充物流信息
 */

public class ReplenishLogisticsInfoActivity extends Activity implements View.OnClickListener {
    private ImageView mImgBack;
    private RadioGroup mRgAddCard;
    private RadioButton mRbThreeLogistics;
    private RadioButton mRbDidi;
    private TextView mTvCompanyName;
    private EditText mEtOrderNum;
    private EditText mEtMoney;
    private TextView mTvSure;
    private AutoLinearLayout llFare;
    private PopupWindow mPopKuaiDi;
    /**
     * Cache of courier entries. Once it holds items, later taps on the company field reuse it
     * without a network call.
     */
    private ArrayList<KuaiDiBean.Data> mListKuaiDi=new ArrayList<>();
    /**
     * Stays empty until a company is confirmed in the picker, and is sent as LogisCode, so
     * submitting before choosing sends an empty code.
     */
    private String mStrKuaiDi="";
    private String mOrderId="";
    private String mProductId="";
    private String RefundID;
    /**
     * getIntExtra falls back to 0 when the extra is absent, so a missing type is treated as
     * supplementing logistics.
     */
    private int type ; // 0 代表补充物流  1代表退货发货

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_replenish_logistics_info);
        mOrderId = getIntent().getStringExtra("ID");
        mProductId = getIntent().getStringExtra("Product_ID");
        type = getIntent().getIntExtra("type",0);
        if (type==1){
            // RefundID is read only for type 1; for type 0 it stays null and is never put in the
            // request.
            RefundID = getIntent().getStringExtra("RefundID");
        }
        initViews();
        initListeners();
    }

    /**
     * Requests the courier list. lang is "zh" when the locale country is CN and "en" otherwise;
     * for example, a US locale sends "en".
     */
    private void getKuaiDi() {
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetKuaiDi");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        map.put("APPType", "android");
        map.put("PlantType", "0");
        NetModelImpl net = new NetModelImpl();
        net.postNetValue(Constants.AccountURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("onSuccess", data);
                KuaiDiBean bean=new Gson().fromJson(data,KuaiDiBean.class);
                if (bean != null && bean.getErrorCode().equals("200")){
                    Log.e("onSuccess", ""+bean.getData().get(0).getName());
                    // Appends to the cache rather than replacing it. getKuaiDi runs only while the
                    // cache is empty, so entries are not duplicated.
                    mListKuaiDi.addAll(bean.getData());
                }
                showKuaiDiCompany();
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
            }
        }, this);
    }

    /**
     * Submit gets no listener here; the watcher attaches it as soon as both fields have text, so
     * an empty form cannot be submitted.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvCompanyName.setOnClickListener(this);
        TextWatcher watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: tracking number "A1" with an empty fare removes the listener and shows
                // the light-red background. Typing "5" into the fare then enables submit in red.
                if (mEtOrderNum.getText().toString().length()>0&&mEtMoney.getText().toString().length()>0){
                    mTvSure.setOnClickListener(ReplenishLogisticsInfoActivity.this);
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    mTvSure.setOnClickListener(null);
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.light_red_bg));
                }
            }
        };
        mEtMoney.addTextChangedListener(watcher);
        mEtOrderNum.addTextChangedListener(watcher);
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRgAddCard = (RadioGroup) findViewById(R.id.rg_add_card);
        mRbThreeLogistics = (RadioButton) findViewById(R.id.rb_three_logistics);
        mRbDidi = (RadioButton) findViewById(R.id.rb_didi);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mEtOrderNum = (EditText) findViewById(R.id.et_order_num);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        llFare= (AutoLinearLayout) findViewById(R.id.ll_fare);
        // Only the clickable flag is cleared; the button still shows, but the user cannot select
        // it.
        mRbDidi.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_company_name:
                // An empty cache triggers a fetch, and the fetch opens the picker itself when its
                // reply arrives.
                if (mListKuaiDi==null||mListKuaiDi.size()==0){
                    getKuaiDi();
                }else {
                    showKuaiDiCompany();
                }
                break;
            case R.id.tv_sure:
                orderNmLogistAdd();
                break;
        }
    }

    private ProgressDialog mProgressDialog;
    /**
     * 提交
     */
    private void orderNmLogistAdd() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();

        if (type==1){
            map.put("OP", "OrderNmReturngoodsLogistAdd");
            map.put("RefundID",RefundID);
        }else {
            map.put("OP", "OrderNmLogistAdd");
        }

        map.put("Member_ID","" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("OrderNm_ID","" + mOrderId);
        map.put("LogisCode","" +mStrKuaiDi);
        map.put("LogisticsNo","" + mEtOrderNum.getText().toString());
        map.put("LogisticsMoney","" + mEtMoney.getText().toString());
        map.put("productids","" + mProductId);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        map.put("APPType", "android");
        map.put("PlantType", "0");
        NetModelImpl net = new NetModelImpl();
        net.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                Log.e("onSuccess===?", data);
                try {
                    JSONObject object=new JSONObject(data);
                    // For any other error code, the dialog is closed and the activity stays open
                    // without a message.
                    if (object.getString("errorCode").equals("200")){
                        ReplenishLogisticsInfoActivity.this.setResult(RESULT_OK, new Intent());
                        finish();
                        ToastUtils.showToast(ReplenishLogisticsInfoActivity.this,"发货成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                Log.e("onError", error);
            }
        }, this);
    }

    /**
     * 快递公司的
     */
    private void showKuaiDiCompany() {
        // Builds a new popup on every call and stores it in mPopKuaiDi, which the three listeners
        // below dismiss.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_kuai_di, null);
        final PickerView pickerEduLimit = (PickerView) contentView.findViewById(R.id.picker_edu_limit);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_select);

        View linearParent = contentView.findViewById(R.id.linear_parent);
        ArrayList<String> listEdu = new ArrayList<>();
        // Picker rows follow the cache order, so row text matches getName of the entry at the same
        // index.
        for (int i=0;i<mListKuaiDi.size();i++){
            listEdu.add(mListKuaiDi.get(i).getName());
        }
        pickerEduLimit.setData(listEdu);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopKuaiDi.dismiss();
            }
        });
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopKuaiDi.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopKuaiDi.dismiss();
                // Matching is by name: with duplicate names the last entry's code wins, and if no
                // name matches, the previous code is kept.
                for (int i=0;i<mListKuaiDi.size();i++){
                    if (pickerEduLimit.getText().toString().equals(mListKuaiDi.get(i).getName())){
                        mStrKuaiDi=mListKuaiDi.get(i).getCode();
                    }
                }
                mTvCompanyName.setText(pickerEduLimit.getText().toString());
            }
        });
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it; a tap on
        // linear_parent dismisses it too.
        mPopKuaiDi = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopKuaiDi.setFocusable(true);
        mPopKuaiDi.setOutsideTouchable(true);
        mPopKuaiDi.setTouchable(true);
        mPopKuaiDi.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A new dialog is created on each submit. Back can cancel it, but a touch outside it cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    
    /**
     * Gson target for the courier reply: a string errorCode and a data list of entries, each with
     * a code and a display name.
     */
    class KuaiDiBean{
        private String errorCode;
        private List<Data> data;

        public void setErrorCode(String errorCode){
            this.errorCode = errorCode;
        }
        public String getErrorCode(){
            return this.errorCode;
        }
        public void setData(List<Data> data){
            this.data = data;
        }
        public List<Data> getData(){
            return this.data;
        }

        class Data{
            private String code;
            private String name;

            public void setCode(String code){
                this.code = code;
            }
            public String getCode(){
                return this.code;
            }
            public void setName(String name){
                this.name = name;
            }
            public String getName(){
                return this.name;
            }
        }
    }
}
