/*
 * Lets the user pay an enterprise account-authentication fee by Alipay or WeChat Pay. The fee and
 * deposit come in as intent extras, and their exact sum is shown. getApplyType loads the allowed
 * payment methods (op GetAccountAuthPayStyle) into a single-choice checkbox list, which keeps the
 * chosen method's System_Class_ID in PayType. On submit, "19" fetches an Alipay order string and
 * runs PayTask on a worker thread, which posts the outcome to mHandler. "552" fetches WeChat
 * prepay data and sends a PayReq. WeChat completion comes back as an EventBus event, so
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.AccountAuthenticationResultActivity;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.WxPayBeanShopCar;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyEnterPriseMoneyActivity extends Activity {

    private TextView tvFeiyongzongji;
    private RecyclerView rvApplyType;
    private TextView tvSubmit;
    private ApplyTypeBean applyTypeBean;
    private String PayType;
    private String authid;
    private double amount;
    private String amountName;
    private String int_type;
    private double amount_deposit;
    /**
     * The what value that marks Alipay result messages; mHandler ignores every other value.
     */
    private static final int SDK_PAY_FLAG = 1002;
    private ImageView ivBack;
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there.
     * The pay thread can therefore post its result and still show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay; the return value of
                    // getResult is not used.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // "9000" and "6001" both open AccountAuthenticationResultActivity and close
                    // this screen, with different toasts. Any other status only shows a failure
                    // toast and keeps the screen open, so the user can submit again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ApplyEnterPriseMoneyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        startActivity(new Intent(ApplyEnterPriseMoneyActivity.this, AccountAuthenticationResultActivity.class));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(ApplyEnterPriseMoneyActivity.this, "取消支付", Toast.LENGTH_SHORT).show();

                        startActivity(new Intent(ApplyEnterPriseMoneyActivity.this, AccountAuthenticationResultActivity.class));

                        finish();

                    } else {
                        Toast.makeText(ApplyEnterPriseMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }

                    break;
                }
                default:
                    break;
            }
        }

    };

    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(ApplyEnterPriseMoneyActivity.this);
        setContentView(R.layout.activity_apply_enter_prise_money);
        // Needed so onEventMainThread receives the WeChat completion event; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        amountName = getIntent().getStringExtra("AmountName");
        authid = getIntent().getStringExtra("authid");
        int_type = getIntent().getStringExtra("int_type");
        // Missing amount extras default to 0, so the total shown is never computed from absent
        // values.
        amount = getIntent().getDoubleExtra("Amount", 0);
        amount_deposit = getIntent().getDoubleExtra("Amount_deposit", 0);
        Log.e("TAG", amount + "**********" + amount_deposit);
        // initView must run after the amounts are read, because it writes their sum into
        // tvFeiyongzongji.
        initView();
        getApplyType();

        initListener();
    }

    private void initListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayType is null until the adapter binds position 0, and it becomes "" when no
                // box is checked. In both cases, and for any ID other than "19" or "552", the tap
                // does nothing.
                if (PayType != null && PayType.equals("19")) {
                    GetRenzhenAliPayOrderInfoV2();
                } else if (PayType != null && PayType.equals("552")) {

                    getPreyPayId();
                }
            }
        });

    }

    private void toWxpay(WxPayBeanShopCar wxpayBean) {

        // The payment kind is stored in shared preferences under "wxType" before the request is
        // sent, so it is already set when the WeChat flow returns.
        SPUtils.setPrefString(this, "wxType", "renzhengzhifu");

        try {

            // Every request field except packageValue comes from the data object of the server's
            // prepay response; packageValue is the fixed "Sign=WXPay".
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";


            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimestamp();

            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void GetRenzhenAliPayOrderInfoV2() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetRenzhenAliPayOrderInfoV2");//进行网络请求
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The member ID comes from shared preferences under "USER_ID" and is sent as an empty
        // string if it was never stored.
        params.put("Member_ID", SPUtils.getPrefString(ApplyEnterPriseMoneyActivity.this, "USER_ID", ""));
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    if (status != null) {
                        // On "200" the data field holds the order string handed to Alipay; on any
                        // other code the same field is shown as the error text.
                        if (status.getErrorCode().equals("200")) {
                            // 调用支付宝支付
                            toAlipay(status.getData());
                        } else {
                            Toast.makeText(ApplyEnterPriseMoneyActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }

        }, this);
    }

    /**
     * 微信支付
     */
    private void getPreyPayId() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberAuthWxPay_v2");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("isSign", "1");
        Locale locale = getResources().getConfiguration().locale;
        String lang = locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + lang);                                                                //en，zh
        params.put("APPType", "android");
        params.put("PlantType", "0");

        // The reply is first read with JSONObject just to check errorCode, and Gson maps it into
        // WxPayBeanShopCar only on "200". A reply with no errorCode field throws JSONException,
        // which is caught and printed.
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                WxPayBeanShopCar wxpayBean = new Gson().fromJson(response, WxPayBeanShopCar.class);

                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(ApplyEnterPriseMoneyActivity.this, "" + object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void toAlipay(String orderInfo) {
        // A final copy so the anonymous Runnable can capture the order string.
        final String finalOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ApplyEnterPriseMoneyActivity.this);
                // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on its own
                // thread. The result string is handed to mHandler to be handled on the main
                // thread.
                String result = alipay.pay(finalOrderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);


            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFeiyongzongji = (TextView) findViewById(R.id.tv_feiyongzongji);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        // BigDecimal.valueOf uses each double's shortest decimal text, so the sum is exact in
        // decimal. For example, 0.1 plus 0.2 shows "￥ 0.3" rather than 0.30000000000000004.
        // toPlainString keeps the text out of exponent notation.
        tvFeiyongzongji.setText("￥ " + BigDecimal.valueOf(amount).add(BigDecimal.valueOf(amount_deposit)).toPlainString());
    }

    /**
     * 获取网络的数据
     */
    private void getApplyType() {

        PackageManager pm = this.getPackageManager();//context为当前Activity上下文
        // "1.0" stays as the version sent to the server if the package lookup throws.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        /**网络请求*/
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountAuthPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);

        Locale locale = getResources().getConfiguration().locale;
        String lang = locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + lang);
        params.put("APPType", "android");
        params.put("PlantType", "0");

        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean != null) {
                        if (applyTypeBean.getErrorCode().equals("200")) {
                            // The adapter is installed only when at least one method comes back.
                            // The adapter reads applyTypeBean directly for its count and rows, so
                            // this field must stay set while the list is shown.
                            if (applyTypeBean.getData().size() > 0) {
                                RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();

                                rvApplyType.setAdapter(rvApplyTypeAdapter);
                                rvApplyType.setLayoutManager(new LinearLayoutManager(ApplyEnterPriseMoneyActivity.this));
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

    /**
     * Shows one row per payment method, with an icon, a name and a checkbox. All bound checkboxes
     * are kept in cbs so that checking one can uncheck the rest.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(ApplyEnterPriseMoneyActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The tag holds the data position, and the listener reads it back to know which method
            // a box stands for.
            viewHolder.cbApply.setTag(position);
            // Each box is added to cbs once. Its tag, not its index in cbs, gives the data index.
            if (!cbs.contains(viewHolder.cbApply)) {
                cbs.add(viewHolder.cbApply);
            }
            // Each time position 0 is bound, its box is checked and PayType is set to its ID, so
            // the first method returned is the default.
            if (position == 0) {
                viewHolder.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            viewHolder.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            Glide.with(getApplicationContext()).load(applyTypeBean.getData().get(position).getPic()).into(viewHolder.ivApplyIcon);
            // Checking a box unchecks every other box with a different tag, then scans cbs for the
            // first checked box and takes its method ID. Unchecking a box runs the same scan. For
            // example, with rows 0 and 1 and row 0 checked, checking row 1 unchecks row 0, whose
            // own listener already finds row 1. The outer scan then sets the same ID again.
            viewHolder.cbApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        for (int i = 0; i < cbs.size(); i++) {
                            Object tag = cbs.get(i).getTag();
                            // The tag is compared as text with the position, so a tag of 2 matches
                            // "2".
                            if (!tag.toString().equals("" + position)) {
                                cbs.get(i).setChecked(false);
                            }
                        }

                        for (int i = 0; i < cbs.size(); i++) {
                            boolean b = cbs.get(i).isChecked();

                            if (b) {
                                // The tag was stored as an int and autoboxed, so casting it to
                                // Integer gives back the data index.
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                // "" rather than null, so that if no box is checked the submit
                                // checks simply fail to match.
                                PayType = "";
                            }
                        }
                    } else {
                        for (int i = 0; i < cbs.size(); i++) {
                            boolean b = cbs.get(i).isChecked();
                            if (b) {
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
            // The count is read from applyTypeBean each time it is asked for, so it follows
            // whatever response was last parsed.
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView ivApplyIcon;
            private final TextView tvApplyName;
            private final CheckBox cbApply;

            public ViewHolder(View itemView) {
                super(itemView);
                // The autolayout library's size adaptation is applied to the inflated row before
                // its child views are looked up.
                AutoUtils.auto(itemView);
                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);

            }
        }
    }

    /**
     * Every distinct CheckBox ever bound, in the order it was first bound; it grows with the
     * number of row views created, not with the number of data items.
     */
    private List<CheckBox> cbs = new ArrayList<>();

    /**
     * EventBus delivers this on the main thread. Only the message "paySuccessEnterprise" is
     * handled, with the same outcome as an Alipay "9000".
     */
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("paySuccessEnterprise")) {
            Toast.makeText(ApplyEnterPriseMoneyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, AccountAuthenticationResultActivity.class));
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate, so the bus stops delivering events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
