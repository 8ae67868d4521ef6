/*
 * Binds a third-party login to a mobile number and then completes a full sign-in. onCreate reads
 * the third-party identity from the intent, loads the country code list into data, wires the
 * listeners and creates the code countdown. Typing a number arms the code button through check,
 * and the register button shows loginDialog and posts either the old or the new number bind. A 200
 * reply saves the user to the database and preferences, fetches parent ids and registers a push
 * alias, then logs into the chat client. Chat login success opens the main screen and posts the
 * login callback with the device id that initJPush stored.
 */
package com.mireren.daxing.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.adapter.QuHaoAdapter;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.callback.UserCallBack;
import com.mireren.daxing.db.DBHelper;
import com.mireren.daxing.db.DBSManager;
import com.mireren.daxing.huanxin.MyHelper;
import com.mireren.daxing.moudel.QuHaoBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.User;
import com.mireren.daxing.utils.CountDownTimerUtils;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.MyEditText;
import com.mireren.daxing.widget.ShowTiemTextView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定登录
 */

public class BindPhoneActivity extends AppCompatActivity {
    private AutoRelativeLayout ar;
    private TextView tvBack;
    private TextView tvCancle;
    private TextView tvQuhao;
    private MyEditText etUsername;
    private ShowTiemTextView tvShowTime;
    private TextView tvGetYzm;
    private MyEditText etYzm;
    private MyEditText etPassword;
    private TextView tvRegister;
    private DBHelper dbHelper;
    private DBSManager dbsManager;
    private PopupWindow mPopWnd;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Arms the code button. Any non-empty edit of the number field sets it, and each click or
     * emptying the field clears it, so one edit allows at most one code request.
     */
    private boolean check;
    /**
     * Device ANDROID_ID, filled by initJPush and read later by connectLoginCallBack; it stays null
     * until a bind reply with code 200 runs initJPush.
     */
    private String m_szAndroidID;
    private String id;
    private String int_type;
    private String Login_ID;
    private String NickName;
    private String headimgurl;
    /**
     * Replaced by a new dialog on each register click; dismissed by the bind error paths or by
     * either chat login outcome.
     */
    private Dialog loginDialog;
    /**
     * Country code list from getQuHao; it stays null until a 200 reply arrives, and showPopWindow
     * does nothing while it is null or empty.
     */
    private List<Integer> data;
    private boolean isNew;//判断是新号码还是旧号码
    private View view;
    private AutoLinearLayout llyanzhengma;
    private AutoLinearLayout llyanzheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_phone);
        //获取传过来的值
        try {
            // getStringExtra gives null for a missing extra; these values are kept as read and
            // sent unchanged as the third-party fields of both bind requests.
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
            Log.e("TAG", id + int_type + Login_ID + NickName
                + headimgurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        getQuHao();//获取区号数据
        initListener();
        // Counts sixty seconds in one second steps, which is 60 ticks; it is started in getYzm and
        // cancelled in onDestroy.
        mCountDownTimerUtils =
            new CountDownTimerUtils(tvGetYzm, 60000, 1000, this);
    }

    /**
     * 获取区号
     */
    private void getQuHao() {
        // lang is "zh" only when the locale country is exactly "CN"; any other country, such as
        // "TW", sends "en". Every request in this activity uses the same rule.
        OkHttpUtils.post()
            .addParams("OP", "LoadAccount_Country")
            .addParams("user_Group_ID", Constants.GROUPID)
            .addParams("Account_ID", Constants.ACCOUNT_ID)
            .addParams("lang", "" + (getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en"))
            .addParams("APPType", "android")
            .addParams("PlantType", Constants.ISBIG)
            .url(Constants.ThreeLoginUrl)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure is only logged, so data stays null and the code picker
                    // does not open.
                    Log.e("TAG",
                        "onError: 连接服务器登录接口失败" + e);

                }

                @Override
                public void onResponse(String response) {
                    try {
                        QuHaoBean quHaoBean =
                            new Gson().fromJson(response, QuHaoBean.class);
                        // Only a 200 errorCode stores the list; a parse failure or another code
                        // leaves data as it was.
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
        tvGetYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", check + "");
                // A click while check is false is ignored. For example, typing "13800000000" sets
                // check, the first click sends GetCode and clears check, and a second click sends
                // nothing until the field is edited again.
                if (check) {
                    check = false;
                    String phone = etUsername.getText().toString();
                    // Only the length is checked, against 11 characters, whatever country code is
                    // selected; a wrong length still clears check, so the field must be edited
                    // before a retry.
                    if (phone.length() == 11) {
                        //获取验证码接口
                        getYzm();

                    } else {
                        ToastUtils.showToast(BindPhoneActivity.this,
                            "请输入正确的手机号");

                    }
                }
            }
        });
        //监听号码输入框
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An entered number enables one code request. When the field becomes empty it
                // resets the verification controls to visible and disables code requests.
                if (etUsername.getText().toString().equals("")) {
                    check = false;
                    llyanzheng.setVisibility(View.VISIBLE);
                    tvGetYzm.setText("手机号校验");
                    llyanzhengma.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                } else {
                    check = true;
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //绑定登录
        tvRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new loading dialog is shown before either request; the branch chosen by isNew
                // decides whether a verification code is sent with the bind.
                loginDialog = DeveloperUtils.createLoadingDialog(
                    BindPhoneActivity.this, "正在登录,请稍候");
                loginDialog.show();
                //判断是新号码还是旧号码
                if (isNew) {
                    //校验新号码，绑定
                    newPhoneBind();
                } else {
                    //校验旧号码，绑定
                    oldPhoneBind();
                }
            }
        });
        // Opens the country code picker, which only appears once data has loaded.
        tvQuhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });

    }

    /**
     * 校验旧号码 三方绑定
     */
    private void oldPhoneBind() {
        Log.e("TAG", "etUsername.getText().toString().trim()" +
            etUsername.getText().toString()
                .trim());
        // Old number bind sends the number, password and third-party identity without a code.
        // QuHao strips the plus sign, so a label of "+86" is sent as "86", and the location and
        // device fields go as empty strings.
        OkHttpUtils.post()
            .addParams("OP", "ThreePartOldMobileLogin")
            .addParams("Mobile", etUsername.getText().toString().trim())
            .addParams("Password", etPassword.getText().toString().trim())
            .addParams("int_type", int_type)
            .addParams("Login_ID",  Login_ID)
            .addParams("NickName",  NickName)
            .addParams("headimgurl",  headimgurl)
            .addParams("ThreePartID", id)
            .addParams("QuHao", tvQuhao.getText().toString().replace("+", ""))
            .addParams("WeChatID_app", "")
            .addParams("Longitude", "")
            .addParams("Latitude", "")
            .addParams("MachineVersion", "")
            .addParams("lang", "" + (getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en"))
            .addParams("Account_ID", Constants.ACCOUNT_ID)
            .addParams("user_Group_ID", Constants.GROUPID)
            .addParams("APPType", "android")
            .addParams("PlantType", Constants.ISBIG)
            .url(Constants.ThreeLoginUrl)
            .build()
            .execute(new UserCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                    // A failed request closes the dialog without any message to the user.
                    loginDialog.dismiss();
                }

                @Override
                public void onResponse(User response) {
                    // A 200 code keeps the loading dialog open until connectEC dismisses it. Any
                    // other code, or a null response, shows the wrong credentials toast and
                    // dismisses it.
                    if (response != null && response.getErrorCode().equals("200")) {
                        //将user对象存入数据库中
                        dbHelper.insertUser(response);
                        dbsManager.deleteU();
                        dbsManager.addUser(response);
                        //获取用户ID
                        SPUtils.setPrefString(getApplicationContext(),
                            "USER_ID", response.getData().getMember_ID());
                        // getMemberParents reads USER_ID from preferences, so it must come after
                        // the write just above; calling it earlier would send the previous or
                        // empty member id.
                        getMemberParents();
                        //获取头像
                        SPUtils.setPrefString(getApplicationContext(),
                            "headimgurl",
                            response.getData().getHeadimgurl());
                        SPUtils.setPrefString(getApplicationContext(),
                            "BIT_AUTH",
                            response.getData().getBit_auth());
                        // After this write, initJPush fills m_szAndroidID and only then does
                        // connectEC start the chat login, whose success sends that id; swapping
                        // them would post the callback with a null id.
                        SPUtils.setPrefString(getApplicationContext(),
                            "username",
                            response.getData().getNickName());

                        //初始化极光推送
                        initJPush();
                        //连接环信服务器
                        connectEC(response);
                    } else {
                        Toast.makeText(BindPhoneActivity.this, "用户名或密码错误",
                            Toast.LENGTH_SHORT).show();
                        loginDialog.dismiss();
                    }

                }
            });

    }

    /**
     * Fetches the member's parent ids from CHECK_VERSION, using the USER_ID preference, and fills
     * per-group preferences. It runs alongside the chat login, and nothing waits for its result.
     */
    private void getMemberParents() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberParents");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(),
            "USER_ID", ""));
        params.put("lang", "" + (getResources().getConfiguration()
            .locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params,
            new NetConnectionBack() {
                @Override
                public void onSuccess(String s) {
                    Log.e("tag", s + "");
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws JSONException when errorCode is missing, which ends the
                        // handler in the catch below.
                        if (jsonObject.getString("errorCode").equals("200")) {
                            JSONArray data =
                                jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject1 =
                                    data.getJSONObject(i);
                                Log.e("tag", i + "\n" +
                                    jsonObject1.getString("user_Group_ID") +
                                    "\r" + jsonObject1.getString("Member_ID"));
                                // Each entry writes one key built from its group id; for example,
                                // user_Group_ID "5" with Member_ID "100" stores "USER_ID5" =
                                // "100". A JSONException on a later entry stops the loop but keeps
                                // the keys already written.
                                SPUtils.setPrefString(getApplicationContext(),
                                    "USER_ID" + jsonObject1
                                        .getString("user_Group_ID"),
                                    jsonObject1.getString("Member_ID"));
                                // PARENT_ID comes from the first entry only; an empty array writes
                                // no keys and leaves PARENT_ID unchanged.
                                if (i == 0) {
                                    SPUtils.setPrefString(
                                        getApplicationContext(),
                                        "PARENT_ID",
                                        jsonObject1.getString("parent_ID"));
                                }
                                Log.e("tag", i + "\n" +
                                    jsonObject1.getString("parent_ID"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    // Failure is only logged; USER_ID and the other login data already saved are
                    // kept.
                    Log.e("tag", s + "");

                }
            }, this);
    }

    /**
     * 校验新号码
     */
    private void newPhoneBind() {
        // New number bind sends the same fields as oldPhoneBind plus the Code typed into the
        // verification field.
        OkHttpUtils.post()
            .addParams("OP", "ThreePartNewMobileLogin")
            .addParams("Mobile", etUsername.getText().toString().trim())
            .addParams("Password", etPassword.getText().toString().trim())
            .addParams("Code", etYzm.getText().toString().trim())
            .addParams("int_type", int_type)
            .addParams("Login_ID",  Login_ID)
            .addParams("NickName",  NickName)
            .addParams("headimgurl",  headimgurl)
            .addParams("ThreePartID", id)
            .addParams("QuHao", tvQuhao.getText().toString().replace("+", ""))
            .addParams("WeChatID_app", "")
            .addParams("Longitude", "")
            .addParams("Latitude", "")
            .addParams("MachineVersion", "")
            .addParams("lang", "" + (getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en"))
            .addParams("Account_ID", Constants.ACCOUNT_ID)
            .addParams("user_Group_ID", Constants.GROUPID)
            .addParams("APPType", "android")
            .addParams("PlantType", Constants.ISBIG)
            .url(Constants.ThreeLoginUrl)
            .build()
            .execute(new UserCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                    loginDialog.dismiss();
                }

                @Override
                public void onResponse(User response) {
                    // A 200 code keeps the loading dialog open until connectEC dismisses it. Any
                    // other code shows the wrong credentials toast and dismisses it.
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            //将user对象存入数据库中
                            dbHelper.insertUser(response);
                            dbsManager.deleteU();
                            dbsManager.addUser(response);
                            //获取用户ID
                            SPUtils.setPrefString(getApplicationContext(),
                                "USER_ID", response.getData().getMember_ID());
                            // As in oldPhoneBind, USER_ID must be stored before getMemberParents
                            // reads it back.
                            getMemberParents();
                            //获取头像
                            SPUtils.setPrefString(getApplicationContext(),
                                "headimgurl",
                                response.getData().getHeadimgurl());
                            SPUtils.setPrefString(getApplicationContext(),
                                "BIT_AUTH",
                                response.getData().getBit_auth());
                            SPUtils.setPrefString(getApplicationContext(),
                                "username",
                                response.getData().getNickName());

                            //初始化极光推送
                            initJPush();
                            //连接环信服务器
                            connectEC(response);
                        } else {
                            Toast.makeText(BindPhoneActivity.this, "用户名或密码错误",
                                Toast.LENGTH_SHORT).show();
                            loginDialog.dismiss();
                        }
                    } else {
                        // A null reply closes the dialog without a toast, while oldPhoneBind shows
                        // the error toast for null.
                        loginDialog.dismiss();
                    }

                }
            });

    }

    /**
     * 连接环信服务器
     */
    private void connectEC(final User user) {
        // Logs into the chat client with the member id and the IM password from the bind reply.
        String m_id = user.getData().getMember_ID();
        String password = user.getData().getIM_PassWord();
        EMClient.getInstance().login(m_id, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.i("TAG", "登录聊天服务器成功！");
                loginDialog.dismiss();
                //获取当前用户
                MyHelper.getInstance().getUserProfileManager()
                    .asyncGetCurrentUserInfo();
                SPUtils.setPrefString(BindPhoneActivity.this, "rgcheck", "3");
                Intent intent =
                    new Intent(BindPhoneActivity.this, NewMainActivity.class);
                // Opens the main screen with current set to 4, then posts the login callback
                // before finish(). That callback's reply may arrive after this activity closes,
                // and it only writes preferences through the application context.
                intent.putExtra("current", 4);
                startActivity(intent);
                //返回登录状态
                connectLoginCallBack(user);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // On failure the dialog closes and the user stays on this screen, while the user
                // data already saved to the database and preferences remains.
                Log.i("TAG", "登录聊天服务器失败！");
                loginDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new full-screen picker on each call instead of reusing mPopWnd.
     */
    private void showPopWindow() {
        if (data != null) {
            if (data.size() > 0) {
                View contentView =
                    LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
                RecyclerView rv=(RecyclerView) contentView.findViewById(R.id.rv);
                TextView cancel=(TextView) contentView.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mPopWnd) {
                            //退出时，关闭mPopWnd
                            mPopWnd.dismiss();
                        }
                    }
                });
                mPopWnd = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                // The adapter receives the code label and the popup along with data.
                QuHaoAdapter quHaoAdapter=new QuHaoAdapter(tvQuhao,mPopWnd,data,BindPhoneActivity.this);
                rv.setAdapter(quHaoAdapter);
                rv.setLayoutManager(new LinearLayoutManager(BindPhoneActivity.this,LinearLayoutManager.VERTICAL,false));
                mPopWnd.setTouchable(true);
                mPopWnd.setOutsideTouchable(true);
                // Setting a background drawable together with outside touch lets the back key
                // dismiss the popup on older platform versions.
                mPopWnd.setBackgroundDrawable(new BitmapDrawable());
                // Anchored at the bottom of the root layout looked up in initView.
                mPopWnd.showAtLocation(ar,Gravity.BOTTOM,0,0);

            }
        }
    }
    /**
     * 登录回调接口
     */
    private void connectLoginCallBack(User user) {
        // Reports the login to URL with the device id as WeChatID_Token; m_szAndroidID must
        // already be set by initJPush.
        OkHttpUtils.post()
            .addParams("OP", "loginCallback")
            .addParams("Member_ID", user.getData().getMember_ID())
            .addParams("WeChatID_Token", m_szAndroidID)
            .addParams("lang", "" + (getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en"))
            .addParams("Account_ID", Constants.ACCOUNT_ID)
            .addParams("user_Group_ID", Constants.GROUPID)
            .addParams("APPType", "android")
            .addParams("PlantType", Constants.ISBIG)
            .url(Constants.URL)
            .build()
            .execute(new StatusCallBack() {

                @Override
                public void onError(Request request, Exception e) {
                    Log.i("TAG", "onError: 连接服务器登录回调接口失败" + e);

                }

                @Override
                public void onResponse(Status response) {
                    // Only a 200 reply stores the device id under "UUID"; network errors are only
                    // logged, and other codes are ignored.
                    if (response != null && response.getErrorCode().equals("200")) {
                        Log.i("TAG", "onResponse: 连接服务器登录回调接口成功");
                        SPUtils.setPrefString(getApplicationContext(), "UUID",
                            m_szAndroidID);
                    }

                }
            });
    }

    @Override
    protected void onUserLeaveHint() {
        // Only logs the event and keeps the default behaviour.
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }

    /**
     * 初始化极光
     */
    private void initJPush() {
        // ANDROID_ID serves as both the alias and the single tag. The registration result is only
        // logged, so a push failure does not stop the login.
        m_szAndroidID = Settings.Secure.getString(
            getContentResolver(), Settings.Secure.ANDROID_ID);
        Set<String> set = new HashSet<>();
        UUID.randomUUID();
        set.add(m_szAndroidID);
        JPushInterface.setAliasAndTags(
            getApplicationContext(), m_szAndroidID,
            set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.e("注册回调",
                        "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
                }
            });
    }

    /**
     * 获取验证码
     */

    private void getYzm() {
        // The countdown starts before the request is sent, so it runs for the full minute even if
        // the request fails.
        mCountDownTimerUtils.start();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        params.put("Mobile", etUsername.getText().toString().trim());
        params.put("lang", "" + (getResources().getConfiguration()
            .locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
            .url(Constants.USER)
            .params(params)
            .build()
            .execute(new Callback() {

                // Returns the raw body text, which onResponse receives as its Object and casts
                // back to String.
                @Override
                public Object parseNetworkResponse(Response response)
                    throws IOException {
                    String string = response.body().string();
                    Log.e("TAG", string);
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Errors are only logged; no toast is shown, and the countdown keeps running.
                    Log.e("TAG", e.toString());
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) response);
                        // Both branches show the server's "data" text, so the success and failure
                        // messages both come from the server; a missing key ends in the catch with
                        // no toast.
                        if (jsonObject.getString("errorCode")
                            .equals("200")) {
                            ToastUtils.showToast(BindPhoneActivity.this,
                                jsonObject.getString("data"));

                        } else {
                            ToastUtils.showToast(BindPhoneActivity.this
                                , jsonObject.getString("data"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Looks up every view and creates both database helpers; the rest of the activity uses these
     * fields and assumes this ran first.
     */
    private void initView() {
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        etUsername = (MyEditText) findViewById(R.id.et_username);
        llyanzheng = (AutoLinearLayout) findViewById(R.id.llyanzheng);
        tvShowTime = (ShowTiemTextView) findViewById(R.id.tv_show_time);
        tvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);
        llyanzhengma = (AutoLinearLayout) findViewById(R.id.llyanzhengma);
        etYzm = (MyEditText) findViewById(R.id.et_yzm);
        view = findViewById(R.id.view);
        etPassword = (MyEditText) findViewById(R.id.et_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        dbHelper = new DBHelper(this);
        dbsManager = new DBSManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, which was created at the end of onCreate and may still be ticking
        // from getYzm.
        mCountDownTimerUtils.cancel();
    }
}
