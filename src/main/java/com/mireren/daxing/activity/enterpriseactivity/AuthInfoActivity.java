/*
 * Shows the signed-in member's verification review status and, when a fee is still owed, lets them
 * pay it through Alipay or WeChat. onCreate loads the status from the server. The reply fills the
 * status text, icon, rejection reason and pay button, and stores the status, class name and type
 * for the click handler. The pay button opens a full-screen chooser: Alipay fetches an order
 * string and pays on a worker thread, then posts to mHandler, which relaunches the screen, while
 * WeChat fetches a prepay payload and hands it to the WeChat app. A "paySuccess" event arriving
 * through EventBus re-runs the status query, so the register call in onCreate must stay paired
 * with the unregister in onDestroy.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.AuthInfoStateCallBack;
import com.mireren.daxing.moudel.AuthInfoBean;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated fields are filled by AuthInfoActivity$$ViewInjector when ButterKnife.inject runs
 * in onCreate, and they stay null before that call.
 */
public class AuthInfoActivity extends Activity {
    /**
     * Anchor view that the payment chooser popup is shown against.
     */
    @InjectView(R.id.linear_auth_result)
    LinearLayout linearLayout;
    @InjectView(R.id.img_info_back)
    ImageView imgInfoBack;
    @InjectView(R.id.tv_check_auth)
    TextView tvCheckAuth;
    @InjectView(R.id.tv_check_auth_content)
    TextView tvCheckAuthContent;
    @InjectView(R.id.iv_icon_smile)
    ImageView ivIconSmile;
    @InjectView(R.id.rl_shenhe)
    RelativeLayout rlShenhe;
    @InjectView(R.id.tv_go_pay)
    TextView tvGoPay;

    /**
     * Status code taken from the first server record. It stays null until a status query succeeds,
     * and onViewClicked acts only when it is "3".
     */
    private String authStatus;
    /**
     * Forwarded as the "class_Name" extra when the member re-enters the verification flow.
     */
    private String className;
    /**
     * Chooses which verification screen onViewClicked opens.
     */
    private String intTypeNews;
    /**
     * 缴费的popupwindow
     */
    private PopupWindow mPopPayType;
    /**
     * 支付宝支付需要
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its payload, relaunches this activity with its own intent and
            // finishes the current instance, so the new onCreate reloads the status. The handler
            // is created in a field initializer on the main thread, so this runs where UI calls
            // are allowed.
            startActivity(getIntent());
            AuthInfoActivity.this.finish();
        }
    };
    private int SDK_PAY_FLAG = 1002;
    /**
     * Replaced by each showProgressDialog call and dismissed in both callbacks of the Alipay order
     * request.
     */
    private ProgressDialog mProgressDialog;
    private PersonalInfoBean mPersonalBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.layout_auth_info);
        // Must run before getAuthState, whose callback writes to the bound views.
        ButterKnife.inject(this);
        //获取认证审核的状态
        getAuthState();
        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //缴费
                goPay();

            }
        });
        // Lets onEventMainThread receive payment events.
        EventBus.getDefault().register(this);
    }

    /**
     * 跳入支付
     */
    private void goPay() {
        // Inflated with no parent, so the root's layout params are ignored; the PopupWindow below
        // sizes it to match the parent instead.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View viewGrop = contentView.findViewById(R.id.linear_view_group);
        View tvAlipay = contentView.findViewById(R.id.tv_pop_alipay);
        View tvWxpay = contentView.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);

        // The outer group fills the screen around the options, so a tap anywhere outside them
        // dismisses the popup.
        viewGrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });
        // Each option dismisses the popup first and then starts its request, so the chooser is
        // gone before any dialog or payment app appears.
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo();
            }
        });
        tvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId();

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });

        //为了实现用户点击弹窗外部弹窗消失而设置的背景
        mPopPayType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listeners above read mPopPayType, which is assigned before the popup is shown, so no
        // click can find it unset. Each goPay call builds a new popup.
        mPopPayType.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * 获取支付宝订单信息
     */
    private void getAlipayInfo() {
        // The spinner is dismissed in both onError and onResponse, so it does not outlive the
        // request.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Country "CN" sends "zh"; every other country sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        // Posts to Constants.LIVEZX. On errorCode "200" the "data" field is the order string
        // passed to toAlipay; otherwise the same field is shown as a toast.
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                toAlipay(object.getString("data"));
                            } else {
                                ToastUtils.showToast(AuthInfoActivity.this, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取微信预支付码
     */
    private void getPreyPayId() {
        // No progress dialog is shown on this path, and the request goes to Constants.USER rather
        // than the Alipay endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("tag",""+e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the full response is parsed a second time with Gson into
                            // WxpayBean, whose data object supplies the PayReq fields.
                            if (object.getString("errorCode").equals("200")) {
                                Log.e("微信","200");
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(AuthInfoActivity.this, "" + object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 跳转微信支付页面
     */
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信","towxpay");
        try {
            //通过微信分享SDK拉起微信app,进行支付
            PayReq request = new PayReq();
            // Partner id, prepay id, nonce, timestamp and signature all come from the server
            // payload. Only the app id comes from Constants, and that same id is registered with
            // the API below.
            request.appId = Constants.WX_APPID;
            request.partnerId = wxpayBean.getData().getPartnerid();
            request.prepayId = wxpayBean.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpayBean.getData().getNoncestr();
            request.timeStamp = wxpayBean.getData().getTimeStamp();
            String stringTimeStamp = new Date().getTime() + "";
            request.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(AuthInfoActivity.this, Constants.WX_APPID);
            mabeijianxi.camera.util.Log.e("TAG", "getAppid:" + Constants.WX_APPID);
            // registerApp is called with the request's app id on every payment, before sendReq.
            api.registerApp(Constants.WX_APPID);
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转支付宝
     * @param orderInfo
     */
    private void toAlipay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs inside this runnable. Its
        // result string is wrapped in a Message and sent to mHandler, whose handleMessage then
        // runs on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AuthInfoActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 自定义进度条
     */
    private void showProgressDialog() {
        // Each call creates a fresh dialog in the field. The back key can cancel it, but taps
        // outside it cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    /**
     * 获取认证审核的状态
     */
    private void getAuthState() {
        // Sends the same group, account, language and platform fields as the payment calls, plus
        // the member id under the lowercase key "member_ID", to Constants.USER.
        OkHttpUtils
                .post()
                .addParams("OP", "GetMember_AuthInfo")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("member_ID", SPUtils.getPrefString(AuthInfoActivity.this, "USER_ID", ""))
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.USER)
                .build()
                .execute(new AuthInfoStateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(AuthInfoBean response) {
                        // Only the first record of the data list is read. Its status, class name
                        // and type are cached in fields for onViewClicked, and its reject remark
                        // is used only for status "3".
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                List<AuthInfoBean.DataBean> mAuthDataList = response.getData();
                                authStatus = mAuthDataList.get(0).getInt_auth_status();
                                className = mAuthDataList.get(0).getClass_Name();
                                // Concatenating with "" yields a String whatever type
                                // getInt_type_news returns.
                                intTypeNews = "" + mAuthDataList.get(0).getInt_type_news();
                                String authReject = mAuthDataList.get(0).getAuthRejectRemark();

                                mabeijianxi.camera.util.Log.e("审核", "authStatus:" + authStatus
                                        + ",authReject:" + authReject);
                                //1为待审核
                                if (authStatus.equals("1")) {
                                    // Status codes other than "1", "2" and "3" leave the text and
                                    // icon as the layout inflated them.
                                    tvCheckAuth.setText(getResources().getText(R.string.daishenhe));
                                    Glide.with(AuthInfoActivity.this)
                                            .load(R.drawable.icon_smile)
                                            .into(ivIconSmile);
                                } else if (authStatus.equals("2")) {
                                    //2为审核通过
                                    Glide.with(AuthInfoActivity.this)
                                            .load(R.drawable.icon_smile)
                                            .into(ivIconSmile);
                                    tvCheckAuth.setText(getResources().getText(R.string.gongxini));
                                } else if (authStatus.equals("3")) {
                                    //3为审核未通过
                                    Glide.with(AuthInfoActivity.this)
                                            .load(R.drawable.icon_no_smile)
                                            .into(ivIconSmile);
                                    tvCheckAuth.setText(getResources().getText(R.string.shenheyibohui));
                                    // The reason line becomes visible only in the "3" case,
                                    // showing the R.string.hohuiyuanyin label followed by the
                                    // remark.
                                    tvCheckAuthContent.setVisibility(View.VISIBLE);
                                    tvCheckAuthContent.setText(getResources().getText(R.string.hohuiyuanyin) + authReject);
                                }
                                //缴费提示的显示
                                String amount = mAuthDataList.get(0).getAmount();
                                String amountPaid = mAuthDataList.get(0).getAmount_Paid();

                                // Both amounts arrive as strings. For example, amount "50" with
                                // paid "20" shows the pay button, paid "50" hides it, and amount
                                // "0" skips the inner check, so the button keeps whatever
                                // visibility it had.
                                float amountInt = Float.valueOf(amount);
                                float amountPaidInt = Float.valueOf(amountPaid);
                                if (amountInt > 0) {
                                    if (amountPaidInt < amountInt) {
                                        tvGoPay.setVisibility(View.VISIBLE);
                                    } else {
                                        tvGoPay.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 控件的点击事件
     * @param view
     */
    @OnClick({R.id.img_info_back, R.id.rl_shenhe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_info_back:
                // When the launching intent's flags equal exactly FLAG_ACTIVITY_NEW_TASK, a fresh
                // AuthInfoActivity is started before this one finishes. An intent carrying any
                // other flag alongside NEW_TASK fails the equality test and skips the relaunch.
                if (getIntent()!= null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(this, AuthInfoActivity.class));
                }
                finish();
                break;
            case R.id.rl_shenhe:
                //若authStatus = "3"，则可重新进入认证审核
                if ("3".equals(authStatus)) {
                    Intent intent = new Intent();
                    // Type "1" opens EnterpriseActivity; "2" and every other value open
                    // CreatorAuthenticationActivity. Every branch passes the same "fromAuth"
                    // marker and class name.
                    if (intTypeNews.equals("1")) {
                        intent.setClass(AuthInfoActivity.this, EnterpriseActivity.class);
                        intent.putExtra("fromAuth", "fromAuth");
                        intent.putExtra("class_Name", className);
                    } else if (intTypeNews.equals("2")) {
                        intent.setClass(AuthInfoActivity.this, CreatorAuthenticationActivity.class);
                        intent.putExtra("fromAuth", "fromAuth");
                        intent.putExtra("class_Name", className);
                    } else {
                        intent.setClass(AuthInfoActivity.this, CreatorAuthenticationActivity.class);
                        intent.putExtra("fromAuth", "fromAuth");
                        intent.putExtra("class_Name", className);
                    }

                    startActivity(intent);
                    // Finishing removes this status screen from the back stack once the
                    // verification screen is open.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Applies the same exact-flag relaunch rule as the back icon, before the default handling
        // finishes the activity.
        if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, AuthInfoActivity.class));
        }
        super.onBackPressed();
    }

    /**
     * EventBus接口
     * @param s
     */
    public void onEventMainThread(AnyEventType s) {
        // Only the "paySuccess" message acts here. It re-queries the status so the text and pay
        // button refresh in place, without the relaunch used after Alipay.
        if (s.getmMsg().equals("paySuccess")) {
            getAuthState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
