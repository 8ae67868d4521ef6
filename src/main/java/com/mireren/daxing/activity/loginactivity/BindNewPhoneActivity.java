/*
 * Lets a user who arrived through a third-party login attach a mobile number and finish signing
 * in. onCreate reads the third-party identity from the intent extras, binds the views, fetches the
 * area-code list and wires the buttons. The code buttons call getYzm. The bind button calls
 * bindNewPhone, whose success starts a chain: the user is stored locally and in SharedPreferences,
 * getMemberParents runs, initJPush runs, and connectEC logs in to the chat server. When that login
 * succeeds, connectLoginCallBack runs and the activity opens the main screen. loginDialog is
 * shared by every network step, and m_szAndroidID is written by initJPush and read later by
 * connectLoginCallBack.
 */
package com.mireren.daxing.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 绑定手机号
 */

public class BindNewPhoneActivity extends AppCompatActivity {

    private DBHelper dbHelper;
    private DBSManager dbsManager;
    /**
     * Reassigned by each getYzm and bind click, so a callback always dismisses whichever dialog
     * was created most recently.
     */
    private Dialog loginDialog;
    /**
     * Set only in initJPush. connectLoginCallBack reads it afterwards, so it is null until a bind
     * has succeeded.
     */
    private String m_szAndroidID;
    private AutoRelativeLayout ar;
    /**
     * Drives the countdown on tvGetYzm; mCountDownTimerUtils1 drives tv_yuyinyanzheng. Both are
     * created in initView and cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private CountDownTimerUtils mCountDownTimerUtils1;
    private PopupWindow mPopWnd;

    /**
     * What 0 means: 15000 ms after the countdown starts, the ll_yuyin row becomes visible. It is
     * never hidden again, so repeated messages have no further effect.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ll_yuyin.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private TextView tvBack;
    private TextView tvQuhao;
    private MyEditText etUsername;
    private AutoLinearLayout llyanzheng;
    private ShowTiemTextView tvShowTime;
    private TextView tvGetYzm;
    private AutoLinearLayout llyanzhengma;
    private MyEditText etYzm;
    private TextView tvRegister;
    private TextView tvCancle;
    private View view;
    private MyEditText etPassword;
    /**
     * Area-code list from the LoadAccount_Country request in initData. It stays null until that
     * request returns code "200", and showPopWindow does nothing while it is null or empty.
     */
    private List<Integer> data;
    /**
     * Sent to the server as ThreePartID; together with int_type, Login_ID, NickName and headimgurl
     * it is passed through to bindNewPhone unchanged.
     */
    private String id;
    private String int_type;
    private String Login_ID;
    private String NickName;
    private String headimgurl;
    /**
     * Prefills the number field in initView, so it must be read from the intent before initView
     * runs.
     */
    private String phone;
    private AutoLinearLayout ll_yuyin;
    private ShowTiemTextView tv_show_timeyuyin;
    private TextView tv_yuyinyanzheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_new_phone);
        // A missing extra gives null rather than throwing; those nulls are then passed to
        // addParams in bindNewPhone.
        try {
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
            phone = getIntent().getStringExtra("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: initView needs phone from the extras, and initData creates dbHelper and
        // dbsManager before any bind response can use them. initListener comes last because it
        // attaches to views that initView finds.
        initView();
        initData();

        initListener();

    }

    private void initListener() {
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvQuhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        tvRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog created here stays open through the bind request and the chat login
                // that follows; connectEC or the failure branch dismisses it.
                loginDialog = DeveloperUtils.createLoadingDialog(BindNewPhoneActivity.this,
                        getResources().getString(R.string.binding));
                loginDialog.show();
                bindNewPhone();
            }
        });
        tvGetYzm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty number is rejected here. The number's format is left to the
                // server, and neither timer starts for an empty field.
                if (etUsername.getText().toString().equals("")) {
                    Toast.makeText(BindNewPhoneActivity.this, getResources().getText(R.string.shoujihaoma), Toast.LENGTH_SHORT).show();
                } else {
                    // Restarts the same countdown that initView already started, and schedules the
                    // voice-row reveal again 15 seconds later.
                    mCountDownTimerUtils.start();
                    mHandler.sendEmptyMessageDelayed(0, 15000);
                    getYzm("1");
                }
            }
        });
        tv_yuyinyanzheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first code button, this one sends no empty-number check and schedules
                // no handler message.
                mCountDownTimerUtils1.start();
                getYzm("2");
            }
        });
    }

    /**
     * Asks the server for a verification code: sendType "1" comes from tvGetYzm, "2" from
     * tv_yuyinyanzheng. The dialog is dismissed in both the error and the response paths. Any
     * server reply shows its "data" text whatever the error code; a reply that is not JSON only
     * prints a stack trace.
     */
    private void getYzm(String sendtype) {
        loginDialog = DeveloperUtils.createLoadingDialog(this,
                getResources().getString(R.string.fasong));
        loginDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Drops the plus sign from the shown code: "+86" becomes "86".
        params.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        params.put("Mobile", etUsername.getText().toString().trim());
        params.put("sendType", sendtype);

        // The + "" binds only to "en", so the value is "zh" when the locale country is "CN",
        // otherwise "en". For example, country "US" gives "en".
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.USER)
                .params(params)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // Runs off the UI thread, so the raw body is read here and handed to onResponse as
                // a String, which is why onResponse casts it.
                String string = response.body().string();
                Log.e("TAG", string);
                return string;
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", e.toString());
                loginDialog.dismiss();
                ToastUtils.showToast(BindNewPhoneActivity.this, "发送失败");
            }

            @Override
            public void onResponse(Object response) {
                loginDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(BindNewPhoneActivity.this, jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(BindNewPhoneActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the number, password, code and the third-party identity to Constants.ThreeLoginUrl in
     * one request. There is no client-side check that the fields are filled in. WeChatID_app,
     * Longitude, Latitude and MachineVersion are always sent as empty strings.
     */
    private void bindNewPhone() {
        OkHttpUtils.post()
                .addParams("OP", "ThreePartNewMobileLogin")
                .addParams("Mobile", etUsername.getText().toString().trim())
                .addParams("Password", etPassword.getText().toString().trim())
                .addParams("Code", etYzm.getText().toString().trim())
                .addParams("int_type", int_type)
                .addParams("Login_ID", Login_ID)
                .addParams("NickName", NickName)
                .addParams("headimgurl", headimgurl)
                .addParams("ThreePartID", id)
                .addParams("QuHao", tvQuhao.getText().toString().replace("+", ""))
                .addParams("WeChatID_app", "")
                .addParams("Longitude", "")
                .addParams("Latitude", "")
                .addParams("MachineVersion", "")
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
                        // Shows the toast through runOnUiThread, while the dismiss on the line
                        // above is called directly from the callback.
                        BindNewPhoneActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BindNewPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(User response) {

                        // A null response, or one with an error code other than "200", shows the
                        // wrong credentials toast and dismisses the dialog.
                        if (response != null && response.getErrorCode().equals("200")) {
                            // The user goes into both stores. dbsManager.deleteU runs before
                            // addUser, so the record written by addUser replaces the one that
                            // deleteU clears.
                            dbHelper.insertUser(response);
                            dbsManager.deleteU();
                            dbsManager.addUser(response);
                            // Must come before getMemberParents, which reads USER_ID back from
                            // preferences to build its request; reversing them would send an old
                            // or empty Member_ID.
                            SPUtils.setPrefString(getApplicationContext(), "USER_ID", response.getData().getMember_ID());
                            getMemberParents();
                            SPUtils.setPrefString(getApplicationContext(), "headimgurl", response.getData().getHeadimgurl());
                            SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", response.getData().getBit_auth());
                            SPUtils.setPrefString(getApplicationContext(), "username", response.getData().getNickName());
                            // Must run before connectEC, because connectEC's success path calls
                            // connectLoginCallBack, which sends m_szAndroidID as set here.
                            initJPush();
                            connectEC(response);
                        } else {
                            Toast.makeText(BindNewPhoneActivity.this, getResources().getText(R.string.yonghumingmimacuowu), Toast.LENGTH_SHORT).show();
                            loginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fetches the member's records across user groups from Constants.CHECK_VERSION. Its result is
     * written only to preferences and nothing waits for it, so it runs alongside the chat login.
     * Errors and non-"200" replies are only logged.
     */
    private void getMemberParents() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberParents");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            Log.e("tag", i + "\n" + object.getString("user_Group_ID") + "\r" + object.getString("Member_ID"));
                            // One key per group: a record with user_Group_ID "7" and Member_ID
                            // "123" stores "123" under "USER_ID7". A later record with the same
                            // group id overwrites the earlier one.
                            SPUtils.setPrefString(getApplicationContext(), "USER_ID" + object.getString("user_Group_ID"), object.getString("Member_ID"));
                            // PARENT_ID comes only from the first record in the array. An empty
                            // array leaves the stored PARENT_ID unchanged.
                            if (i == 0) {
                                SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", object.getString("parent_ID"));
                            }

                            Log.e("tag", i + "\n" + object.getString("parent_ID"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("tag", err + "");
            }
        }, this);
    }

    /**
     * 连接环信
     *
     * @param user
     */
    private void connectEC(final User user) {
        // 环信登录
        String member_id;
        // The chat login name depends on the build flag: when Constants.ISBIG is "1" the parent id
        // is used, otherwise the member id. The password is always IM_PassWord from the bind
        // response.
        if (Constants.ISBIG.equals("1")) {
            member_id = user.getData().getParent_ID();
        } else {
            member_id = user.getData().getMember_ID();
        }
        final String password = user.getData().getIM_PassWord();
        EMClient.getInstance().login(member_id, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.i("TAG", "登录聊天服务器成功！");
                // The loading dialog stays open through the whole chain: the bind request, then
                // the chat server login. It is only dismissed here, in the chat error callback, or
                // when the bind response is null or not "200".
                loginDialog.dismiss();
                MyHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Writes "3" under "rgcheck" before leaving this screen.
                SPUtils.setPrefString(BindNewPhoneActivity.this, "rgcheck", "3");

                Intent intent = new Intent(BindNewPhoneActivity.this, NewMainActivity.class);
                // Opens the main activity with "current" set to 4.
                intent.putExtra("current", 4);
                startActivity(intent);
                // Fire-and-forget: navigation and the finish calls below do not wait for this
                // request.
                connectLoginCallBack(user);
                // Both static activity references must be non-null when chat login succeeds, or a
                // NullPointerException is thrown before this activity finishes.
                NewLoginActivity.newLoginActivity.finish();
                ConfigPhoneActivity.configPhoneActivity.finish();
                finish();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // On chat login failure the user stays on this screen, although the bind and local
            // storage have already completed.
            @Override
            public void onError(int code, String message) {
                Log.i("TAG", "登录聊天服务器失败！");
                loginDialog.dismiss();
                BindNewPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindNewPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Reports the login to Constants.URL, sending the device ANDROID_ID as WeChatID_Token. Only a
     * "200" reply stores that id under "UUID"; failures are only logged.
     */
    private void connectLoginCallBack(User user) {
        OkHttpUtils.post()
                .addParams("OP", "loginCallback")
                .addParams("Member_ID", user.getData().getMember_ID())
                .addParams("WeChatID_Token", m_szAndroidID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
                        if (response != null && response.getErrorCode().equals("200")) {
                            Log.i("TAG", "onResponse: 连接服务器登录回调接口成功");
                            SPUtils.setPrefString(getApplicationContext(), "UUID", m_szAndroidID);
                        }
                    }
                });
    }

    @Override
    protected void onUserLeaveHint() {
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }

    /**
     * Registers the device with JPush, using ANDROID_ID both as the alias and as the only tag. The
     * result code is only logged, so a failed registration does not stop the login chain.
     */
    private void initJPush() {
        m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Set<String> set = new HashSet<>();
        UUID.randomUUID();
        set.add(m_szAndroidID);
        // A set holding a single value: for an id "abc", the alias is "abc" and the tags are
        // {"abc"}.
        JPushInterface.setAliasAndTags(getApplicationContext(), m_szAndroidID, set, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
            }
        });


    }

    private void showPopWindow() {
        // Guards against the area-code request not having returned yet, having failed, or having
        // returned no entries.
        if (data == null || data.size() <= 0) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWnd != null) {
                    mPopWnd.dismiss();
                }
            }
        });

        // Fills the screen and is anchored to the bottom of the root layout ar. QuHaoAdapter is
        // handed tvQuhao and this popup.
        mPopWnd = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, this);
        rv.setAdapter(quHaoAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPopWnd.setTouchable(true);
        mPopWnd.setOutsideTouchable(true);
        // A background drawable is set together with outside touchability, since some platform
        // versions dismiss a PopupWindow on outside touch only when it has a background.
        mPopWnd.setBackgroundDrawable(new BitmapDrawable());
        mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Creates the database helpers and starts the area-code request. data is filled only on a
     * "200" reply; a parse error leaves it null, so the area-code picker then stays closed.
     */
    private void initData() {
        dbHelper = new DBHelper(this);
        dbsManager = new DBSManager(this);
        OkHttpUtils.post().addParams("OP", "LoadAccount_Country")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG).url(Constants.ThreeLoginUrl)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                BindNewPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindNewPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                try {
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
        view = (View) findViewById(R.id.view);
        etPassword = (MyEditText) findViewById(R.id.et_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);

        ll_yuyin = (AutoLinearLayout) findViewById(R.id.ll_yuyin);
        tv_show_timeyuyin = (ShowTiemTextView) findViewById(R.id.tv_show_timeyuyin);
        tv_yuyinyanzheng = (TextView) findViewById(R.id.tv_yuyinyanzheng);

        // A null phone extra leaves the field empty.
        etUsername.setText(phone);
        // Passed 60000 and 1000, i.e. a 60-second countdown in one-second steps. The second timer
        // also gets its own label string.
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetYzm, 60000, 1000,this);
        mCountDownTimerUtils1 = new CountDownTimerUtils(tv_yuyinyanzheng, 60000, 1000, getResources().getString(R.string.fasongyuyinyanzheng),this);
        // The countdown and the 15-second reveal of the voice row start as soon as the screen
        // opens, before any button is pressed.
        mCountDownTimerUtils.start();
        mHandler.sendEmptyMessageDelayed(0, 15000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 15-second message so handleMessage cannot touch ll_yuyin after the
        // activity is gone; the timers are cancelled for the same reason.
        mHandler.removeCallbacksAndMessages(null);
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils1.cancel();
    }
}
