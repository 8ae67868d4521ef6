/*
 * A screen where the user enters a dialing code and mobile number to bind to the account
 * identified by the extras it was launched with (id, int_type, Login_ID, NickName, headimgurl).
 * onCreate reads those extras, finds the views, fetches the dialing-code list in the background
 * and wires three buttons. The code picker opens only once that list has arrived. Next posts the
 * code and number to a check operation; a 200 reply asks the user to confirm the number and then
 * requests a verification code, opening BindNewPhoneActivity on success, while 404 opens
 * BindOldPhoneActivity directly. Every next screen receives the same identity extras plus the
 * trimmed phone.
 */
package com.mireren.daxing.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.QuHaoAdapter;
import com.mireren.daxing.moudel.CheckPhoneBean;
import com.mireren.daxing.moudel.QuHaoBean;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.MyEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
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
 * Holds the identity extras as plain fields so both network callbacks can forward them unchanged
 * to whichever bind screen comes next.
 */
public class ConfigPhoneActivity extends AppCompatActivity {


    private AutoRelativeLayout ar;
    private TextView tvBack;
    private TextView tv22;
    private TextView tvTishi;
    private TextView tvQuhao;
    private MyEditText etUsername;
    private TextView tvNext;

    private String id;
    private String int_type;
    private String Login_ID;
    private String NickName;
    private String headimgurl;

    private PopupWindow mPopWnd;

    /**
     * Dialing codes from the LoadAccount_Country reply; stays null until a reply with errorCode
     * "200" arrives, and while null or empty the picker does nothing.
     */
    private List<Integer> data;

    /**
     * Kept as a field so the getYzm callbacks can dismiss the loading dialog they did not create.
     */
    private Dialog loginDialog;

    /**
     * Set to the most recently created instance in onCreate and never cleared in this class.
     */
    public static ConfigPhoneActivity configPhoneActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated into a full-screen
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_config_phone);
        configPhoneActivity = this;
        // getStringExtra returns null for a missing key, so an absent extra becomes null here and
        // is passed on as such to request params and forwarded intents.
        try {
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first: initListener attaches to the views it finds, and the request
        // parameters read tvQuhao and etUsername later.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        OkHttpUtils
                .post()
                .addParams("OP", "LoadAccount_Country")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "" + "zh" : "" + "en")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The toast is posted through runOnUiThread so it is shown on the main
                        // thread whichever thread delivers the error.
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ConfigPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that fails to parse or carries another code leaves data
                            // unchanged, so on first load the picker stays closed; nothing here
                            // retries the request.
                            QuHaoBean quHaoBean = new Gson().fromJson(response, QuHaoBean.class);
                            if (quHaoBean != null && quHaoBean.getErrorCode().equals("200")) {
                                data = quHaoBean.getData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvQuhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone();
            }
        });
    }

    private void checkPhone() {
        // Only an exactly empty field is rejected; text of spaces passes this check and is sent as
        // an empty Mobile after trim.
        if (etUsername.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getText(R.string.shoujihaoma), Toast.LENGTH_SHORT).show();
        } else {

            OkHttpUtils
                    .post()
                    .addParams("OP", "ThreePartCheckMobile")
                    .addParams("int_type", int_type)
                    .addParams("QuHao", tvQuhao.getText().toString().replace("+", ""))
                    .addParams("Login_ID", Login_ID)
                    .addParams("Mobile", etUsername.getText().toString().trim())
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "" + "zh" : "" + "en")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.ThreeLoginUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(ConfigPhoneActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", response);
                            try {
                                CheckPhoneBean checkPhoneBean = new Gson().fromJson(response, CheckPhoneBean.class);
                                if (checkPhoneBean == null) {
                                    return;
                                }
                                String errorCode = checkPhoneBean.getErrorCode();
                                // 200 means the number may be used, so the confirmation dialog is
                                // built and shown; 403 shows only the server message; 404 sends
                                // the user to BindOldPhoneActivity with the entered phone.
                                if (errorCode.equals("200")) {
                                    Dialog dialog = showYzmDialog(etUsername.getText().toString().trim(), tvQuhao.getText().toString().replace("+", ""));
                                    dialog.show();
                                } else if (errorCode.equals("403")) {
                                    // only the server message below is shown
                                } else if (errorCode.equals("404")) {
                                    Intent intent = new Intent(ConfigPhoneActivity.this, BindOldPhoneActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("int_type", int_type);
                                    intent.putExtra("Login_ID", Login_ID);
                                    intent.putExtra("NickName", NickName);
                                    intent.putExtra("headimgurl", headimgurl);
                                    intent.putExtra("phone", etUsername.getText().toString().trim());
                                    startActivity(intent);
                                }
                                // Runs after every branch, so the server's data text is toasted
                                // for 200, 403, 404 and any other code alike.
                                Toast.makeText(ConfigPhoneActivity.this, checkPhoneBean.getData(), Toast.LENGTH_SHORT).show();
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Builds but does not show the confirmation dialog; the caller calls show. With quhao "86" and
     * phone "123456" the label reads "+86 123456". OK dismisses and then requests the code; cancel
     * only dismisses.
     */
    private Dialog showYzmDialog(final String phone, final String quhao) {
        View v = LayoutInflater.from(this).inflate(R.layout.yanzhengmatishi, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tv_phone_dialog = (TextView) v.findViewById(R.id.tv_phone_dialog);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        tv_phone_dialog.setText("+" + quhao + " " + phone);
        final Dialog mloadingDialog = new Dialog(ConfigPhoneActivity.this, R.style.loading_dialog);// 创建自定义样式dialog
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mloadingDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mloadingDialog.dismiss();
                getYzm();
            }
        });
        // With back-key cancelling off, the user can leave the dialog only through one of its two
        // buttons.
        mloadingDialog.setCancelable(false);// 不可以用“返回键”取消
        mloadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//将原始的dialog去掉

        mloadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        return mloadingDialog;

    }

    /**
     * Shows a loading dialog and posts GetCode to Constants.USER for the current code and number;
     * the Mobile value is trimmed as it is elsewhere.
     */
    private void getYzm() {
        loginDialog = DeveloperUtils.createLoadingDialog(ConfigPhoneActivity.this, getResources().getString(R.string.fasong));
        loginDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        params.put("Mobile", etUsername.getText().toString().trim());
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "" + "zh" : "" + "en");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // A raw Callback is used so parseNetworkResponse turns the body into a String, which
        // onResponse then casts back.
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", e.toString());
                loginDialog.dismiss();
                ToastUtils.showToast(ConfigPhoneActivity.this, "发送失败");
            }

            @Override
            public void onResponse(Object response) {
                // The loading dialog is dismissed before parsing, so it closes even when the JSON
                // is malformed and the exception is only printed.
                loginDialog.dismiss();
                JSONObject object = null;
                try {
                    object = new JSONObject((String) response);
                    // On 200 the user moves to BindNewPhoneActivity and the server message is
                    // toasted; any other code only toasts the message and leaves this screen open.
                    if (object.getString("errorCode").equals("200")) {
                        Intent intent = new Intent(ConfigPhoneActivity.this, BindNewPhoneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("int_type", int_type);
                        intent.putExtra("Login_ID", Login_ID);
                        intent.putExtra("NickName", NickName);
                        intent.putExtra("headimgurl", headimgurl);
                        intent.putExtra("phone", etUsername.getText().toString().trim());
                        startActivity(intent);
                        ToastUtils.showToast(ConfigPhoneActivity.this, object.getString("data"));
                    } else {
                        ToastUtils.showToast(ConfigPhoneActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // The body is read once here and returned, since an OkHttp response body can be
                // consumed only a single time.
                String data = response.body().string();
                Log.e("TAG", data);
                return data;
            }
        });
    }


    private void showPopWindow() {
        // Taps before the code list loads, or when it is empty, are silently ignored.
        if (data != null && data.size() > 0) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
            RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
            TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopWnd != null) {
                        mPopWnd.dismiss();
                    }
                }
            });
            // A new popup is built on every tap and replaces mPopWnd, so the cancel button always
            // dismisses the one currently shown.
            mPopWnd = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, this);
            rv.setAdapter(quHaoAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mPopWnd.setTouchable(true);
            mPopWnd.setOutsideTouchable(true);
            // A background drawable is set so that, together with outside touchability, touches
            // outside the popup can dismiss it on platform versions that need one.
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            // Anchored to the root layout ar, which must already be assigned by initView.
            mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Caches every view lookup once; the findViewById ids must exist in activity_config_phone or
     * the later listener setup fails on null.
     */
    private void initView() {
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tv22 = (TextView) findViewById(R.id.tv_22);
        tvTishi = (TextView) findViewById(R.id.tv_tishi);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        etUsername = (MyEditText) findViewById(R.id.et_username);
        tvNext = (TextView) findViewById(R.id.tv_next);
    }
}
