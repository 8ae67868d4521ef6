/*
 * Drives a sign-up screen: it prefills the mobile field from the "phone" extra, loads a list of
 * integers for the tv_quhao picker from Constants.ThreeLoginUrl, and posts GetCode and Register
 * requests to Constants.USER. Both requests carry the tv_quhao text with "+" removed, the username
 * field and a locale-based lang value, so the picker choice should be made before a code is asked
 * for. A tap on tv_get_yzm starts a 60-second countdown and tells mHandler to reveal ll_yuyin 15
 * seconds later; tapping tv_yuyinyanzheng there requests a code with sendType "2" instead of "1".
 * A Register reply that parses to a RegisterBean ends the activity with
 * NewLoginActivity.REGISTER_SUCCESS and the typed username and password.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.QuHaoAdapter;
import com.mireren.daxing.moudel.QuHaoBean;
import com.mireren.daxing.moudel.RegisterBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.CountDownTimerUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.MyEditText;
import com.mireren.daxing.widget.ShowTiemTextView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the shared OnClickListener for the back, cancel, get-code and register views, routing
 * by view id in onClick, and is added as a TextWatcher to the username, password and code fields.
 */
public class RegisterActivity extends Activity implements
        View.OnClickListener, TextWatcher {

    /**
     * Log tag for getYzm and toRegister; getQuHao logs under the literal "TAG" instead.
     */
    private String TAG = "RegisterActivity.class";

    private ImageView mTvBack;
    private View mTvCancle;
    private TextView mTvGetYzm;
    private MyEditText mEtUsername, mEtYzm, mEtPassword;
    private EditText et_passwordyanzheng;
    private TextView tv_quhao, tv_yuyinyanzheng;
    private View mTvRegister;
    private TextView mTvAppName;
    private AutoLinearLayout ll_yuyin;
    /**
     * mCountDownTimerUtils drives tv_get_yzm and mCountDownTimerUtils1 drives tv_yuyinyanzheng;
     * both are built in onCreate and cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils, mCountDownTimerUtils1;
    private ShowTiemTextView tv_show_timeyuyin;

    /**
     * Set by getQuHao only when the server replies with errorCode "200"; it stays null until then,
     * and showPopWindow does nothing while it is null or empty.
     */
    private List<Integer> data;

    /**
     * 区号弹窗的引用
     */
    private PopupWindow mPopWnd;


    /**
     * Root layout used as the parent when the picker popup is shown at the bottom of the screen.
     */
    private AutoRelativeLayout ar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_register);

        // initViews must run before the extra is written into mEtUsername and before
        // initListeners, since both use the fields it assigns.
        initViews();
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the field empty.
        String phone = intent.getStringExtra("phone");
        mEtUsername.setText(phone);
        getQuHao();
        initListeners();

        // Each countdown runs 60000 ms in 1000 ms steps, 60 ticks; the second one is also given
        // the R.string.fasongyuyinyanzheng text.
        mCountDownTimerUtils = new CountDownTimerUtils(mTvGetYzm, 60000, 1000, this);
        mCountDownTimerUtils1 = new CountDownTimerUtils(tv_yuyinyanzheng, 60000, 1000, getResources().getString(R.string.fasongyuyinyanzheng), this);
    }


    /**
     * Fetches the picker list asynchronously; lang is "zh" only when the locale country is exactly
     * "CN", so a zh_TW device still sends "en".
     */
    private void getQuHao() {
        OkHttpUtils

                .post()
                .addParams("OP", "LoadAccount_Country")//api
                .addParams("user_Group_ID", Constants.GROUPID)//集团ID
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))//--语言包
                .addParams("APPType", "android")//--平台
                .addParams("PlantType", Constants.ISBIG)//--项目标识
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e);

                        // The toast goes through runOnUiThread so it appears on the main thread
                        // whichever thread runs this callback.
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            // Malformed JSON throws JsonSyntaxException, which is caught below and
                            // only printed; data then keeps whatever value it had.
                            QuHaoBean quHaoBean = new Gson().fromJson(s, QuHaoBean.class);
                            // An empty body or a missing errorCode is treated like any other
                            // response whose errorCode is not "200".
                            if (quHaoBean != null && "200".equals(quHaoBean.getErrorCode())) {
                                // Replaces the list wholesale; a picker opened later reads this
                                // reference.
                                data = quHaoBean.getData();

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Looks up every view the activity uses and builds the clickable terms text in mTvAppName.
     */
    private void initViews() {
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mTvCancle = findViewById(R.id.tv_cancle);
        tv_quhao = (TextView) findViewById(R.id.tv_quhao);
        mTvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);

        mEtUsername = (MyEditText) findViewById(R.id.et_username);
        et_passwordyanzheng = (EditText) findViewById(R.id.et_passwordyanzheng);
        mEtYzm = (MyEditText) findViewById(R.id.et_yzm);
        mEtPassword = (MyEditText) findViewById(R.id.et_password);
        mTvRegister = findViewById(R.id.tv_register);
        mTvAppName = (TextView) findViewById(R.id.tv_app_name);
        String prefix = getResources().getText(R.string.zhuceshixiang).toString();
        String suffix = getResources().getText(R.string.zhuceshixiang1).toString();
        String appName = getResources().getString(R.string.app_name).toString();
        String texta = prefix + appName + suffix;
        SpannableStringBuilder ssb = new SpannableStringBuilder(texta);
        // LinkMovementMethod is what hands taps on the TextView to its ClickableSpan; without it
        // TextClick.onClick would not fire.
        mTvAppName.setMovementMethod(LinkMovementMethod.getInstance());
        // The span runs from the first "《" up to but not including the first "》"; e.g. for
        // "A《App》B" indexOf gives 1 and 5, so "《App" is clickable.
        ssb.setSpan(new TextClick(), texta.indexOf("《"), texta.indexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAppName.setText(ssb);

        ll_yuyin = (AutoLinearLayout) findViewById(R.id.ll_yuyin);
        tv_show_timeyuyin = (ShowTiemTextView) findViewById(R.id.tv_show_timeyuyin);
        tv_yuyinyanzheng = (TextView) findViewById(R.id.tv_yuyinyanzheng);

    }

    /**
     * Tapping the span opens ShopGoodsWebActivity with an empty title and the RegProvisions.aspx
     * page built from Constants.BASE_URL, ACCOUNT_ID, GROUPID and type=1; the span is drawn in
     * red.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID=" + Constants.GROUPID + "&type=1";
            startActivity(new Intent(RegisterActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("GOODS_SHOP_URL", "" + url));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }
    }

    /**
     * Wires clicks and text watchers; tv_quhao and tv_yuyinyanzheng get their own listeners
     * instead of going through onClick.
     */
    private void initListeners() {
        mTvBack.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        mTvGetYzm.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtYzm.addTextChangedListener(this);

        tv_quhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });


        tv_yuyinyanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the second countdown, then requests a code with sendType "2", where the
                // get-code button sends "1".
                mCountDownTimerUtils1.start();
                getYzm("2");
            }
        });
    }

    /**
     * Builds a new full-screen PopupWindow on every call, so mPopWnd refers to the latest one,
     * which the cancel view and the outer linear_parent area dismiss.
     */
    private void showPopWindow() {

        // Returns silently until getQuHao has stored a non-empty list, so taps before the reply
        // arrives or after a failed load do nothing.
        if (data == null || data.size() <= 0)
            return;

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_quhao_select, null);

        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        View linearParent = contentView.findViewById(R.id.linear_parent);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWnd != null)
                    mPopWnd.dismiss();
            }
        });

        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWnd != null)
                    mPopWnd.dismiss();
            }
        });

        mPopWnd = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // mPopWnd is created before the adapter because the adapter is handed both it and tv_quhao
        // along with the list.
        QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tv_quhao, mPopWnd, data, this);
        rv.setAdapter(quHaoAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mPopWnd.setTouchable(true);
        mPopWnd.setOutsideTouchable(true);
        // Outside-touch dismissal of a PopupWindow depends on a background being set, hence the
        // empty BitmapDrawable.
        mPopWnd.setBackgroundDrawable(new BitmapDrawable());

        // Shown on ar at the bottom with zero offsets; being MATCH_PARENT both ways, it covers the
        // window.
        mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // tv_back and tv_cancle share the finish branch; ids without a case fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_get_yzm://获取界面的验证码
                String phone = mEtUsername.getText().toString();
                // Only an exactly empty field is rejected; text of spaces passes on to getYzm.
                if (phone.equals(""))
                    ToastUtils.showToast(this, getResources().getString(R.string.shoujihaoma));
                else {
                    //15s后显示语音验证码
                    mHandler.sendEmptyMessageDelayed(0, 15000);
                    // Every accepted tap queues another delayed message 0 and restarts the
                    // 60-second countdown before the request is sent, so the countdown runs even
                    // if the request later fails.
                    mCountDownTimerUtils.start();
                    getYzm("1");
                }
                break;
            case R.id.tv_register:
                String username = mEtUsername.getText().toString();
                String yzm = mEtYzm.getText().toString();
                String password = mEtPassword.getText().toString();
                String passwordyanzheng = et_passwordyanzheng.getText().toString();
                // Checks run in order: matching passwords, then a non-empty code, then a non-empty
                // password; two empty password fields pass the first check and are stopped by the
                // third, and only when all pass does toRegister send the request.
                if (!password.equals(passwordyanzheng)) {
                    Toast.makeText(this, getResources().getText(R.string.mimabixuyizhi), Toast.LENGTH_SHORT).show();
                } else {
                    if (yzm.length() == 0)
                        ToastUtils.showToast(this, getResources().getText(R.string.yanzhengmabunengweikong).toString());
                    else if (password.length() == 0)
                        ToastUtils.showToast(this, getResources().getText(R.string.mimabunengweikong).toString());
                    else
                        toRegister();
                }



                break;
        }
    }

    //获取验证码
    private void getYzm(String sendType) {
        // sendType is "1" from the get-code button and "2" from the voice entry; QuHao is
        // tv_quhao's text with every "+" removed, e.g. "+44" becomes "44".
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("QuHao", tv_quhao.getText().toString().replace("+", ""));
        params.put("Mobile", mEtUsername.getText().toString());
        params.put("sendType", sendType);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback<Object>() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read once here and handed to onResponse as a String; OkHttp
                        // response bodies can be consumed only once.
                        String string = response.body().string();
                        Log.e(TAG, string);
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, e.toString());
                        ToastUtils.showToast(RegisterActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(Object response) {
                        try {
                            // Whatever errorCode holds, the server's data text is toasted; a reply
                            // lacking errorCode or data, or one that is not JSON, throws
                            // JSONException and only prints the trace.
                            JSONObject jobj = new JSONObject((String) response);
                            if (jobj.getString("errorCode")
                                    .equals("200")) {
                                ToastUtils.showToast(RegisterActivity.this, jobj.getString("data"));
                            } else {
                                ToastUtils.showToast(RegisterActivity.this, jobj.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the registration with the typed mobile, code and password, the device ANDROID_ID under
     * WeChatID, an empty Mobile_invite, and the same stripped tv_quhao and lang values as getYzm.
     */
    private void toRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Register");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", mEtUsername.getText().toString());
        params.put("WeChatID", "" + android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID));
        params.put("Mobile_invite", "");
        params.put("QuHao", "" + tv_quhao.getText().toString().replace("+", ""));
        params.put("verifyMobile", mEtYzm.getText().toString());
        params.put("password", mEtPassword.getText().toString());
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, e.toString());
                        ToastUtils.showToast(RegisterActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Success rests on the body parsing as a RegisterBean: any non-null
                            // result counts, while an empty body makes Gson return null and leads
                            // to the failure toast.
                            RegisterBean registerBean = new Gson().fromJson(response, RegisterBean.class);
                            if (registerBean != null) {
                                ToastUtils.showToast(RegisterActivity.this, "注册成功");

                                /**
                                 * 返回结果，并且携带账号和密码
                                 */
                                Intent intent = new Intent();
                                intent.putExtra("username", mEtUsername.getText().toString());
                                intent.putExtra("password", mEtPassword.getText().toString());
                                // The credentials go back under "username" and "password" with
                                // result code NewLoginActivity.REGISTER_SUCCESS before the
                                // activity closes.
                                setResult(NewLoginActivity.REGISTER_SUCCESS, intent);
                                finish();

                            } else {
                                ToastUtils.showToast(RegisterActivity.this, "注册失败,请检查验证码输入是否有误");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            try {
                                // When the body does not fit RegisterBean it is parsed again as
                                // Status and its data text is shown; if that also fails, nothing
                                // is shown.
                                Status status = new Gson().fromJson(response, Status.class);
                                if (status != null) {
                                    ToastUtils.showToast(RegisterActivity.this, status.getData());
                                }
                            } catch (JsonSyntaxException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 显示语音验证入口
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0, sent from the get-code branch of onClick, is handled; it reveals
            // ll_yuyin, and other codes are ignored.
            switch (msg.what) {
                case 0:
                    ll_yuyin.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps a queued reveal from running after the activity is gone,
        // and both countdowns are cancelled so they stop updating its views.
        mHandler.removeCallbacksAndMessages(null);
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils1.cancel();
    }
}
