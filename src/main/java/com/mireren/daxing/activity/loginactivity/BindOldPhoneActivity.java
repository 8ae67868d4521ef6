/*
 * Links a third-party login to an existing phone account and then signs the user in. onCreate
 * reads the third-party identity and a prefilled phone from the Intent, binds the views and
 * listeners, and loads country calling codes into data for the area-code picker. The get-code
 * button starts a countdown and asks the server to send a code to the typed number. The next
 * button posts the bind request. On success it stores the user, saves preferences, fetches parent
 * accounts, registers a push alias and logs into EMClient. When the IM login succeeds it opens
 * NewMainActivity, sends a login callback and finishes this screen and two earlier screens.
 */
package com.mireren.daxing.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class BindOldPhoneActivity extends AppCompatActivity {

    private AutoRelativeLayout ar;
    private TextView tvBack, tv22, tvQuhao, tvTishi, tvGetYzm, tvNext;
    private MyEditText etUsername, etPassword;
    private AutoLinearLayout llyanzheng;
    private ShowTiemTextView tvShowTime;
    /**
     * Copied from the launching Intent in onCreate and sent unchanged with the bind request;
     * getStringExtra leaves a field null when its extra is absent.
     */
    private String int_type, Login_ID, NickName, headimgurl;
    /**
     * Created in oldPhoneBind and dismissed on each end of the login chain: request error,
     * rejected credentials, IM login success or IM login failure.
     */
    private Dialog loginDialog;
    /**
     * Set by initJPush and later sent as WeChatID_Token by connectLoginCallback, so initJPush has
     * to run before that callback; the success path in oldPhoneBind calls initJPush before
     * connectEC, which keeps this order.
     */
    private String m_szAndroidID;
    private DBHelper dbHelper;
    private DBSManager dbsManager;
    /**
     * A new timer is built on every tap of the get-code button, and onDestroy cancels only the
     * latest one.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Filled asynchronously by initData; it stays null until the country request returns code
     * "200", and showPopWindow does nothing until then.
     */
    private List<Integer> data;
    /**
     * Holds the picker built most recently; its cancel button and the adapter both use this
     * reference to dismiss it.
     */
    private PopupWindow mPopWnd;
    /**
     * Sent as ThreePartID in the bind request.
     */
    private String id;
    /**
     * Shown in the phone field by initView, so it is read before initView runs.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_old_phone);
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
        // initView runs first because initListener attaches handlers to the views it finds and
        // because it writes phone into the field. initData only starts a request, so the picker
        // stays empty until the reply arrives.
        initView();
        initData();
        initListener();
    }

    /**
     * Builds a new full-screen area-code picker on each tap. Nothing opens while data is null or
     * empty, for example when the country request has not returned or has failed.
     */
    private void showPopWindow() {
        if (data != null) {
            if (data.size() > 0) {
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
                // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
                mPopWnd = new PopupWindow(contentView, -1, -1);
                // The adapter receives the area-code label and the window, so the handling of a
                // chosen code lives in the adapter.
                QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, this);
                rv.setAdapter(quHaoAdapter);
                rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mPopWnd.setTouchable(true);
                mPopWnd.setOutsideTouchable(true);
                // A non-null background goes with setOutsideTouchable. On older Android versions a
                // PopupWindow with no background is not dismissed by outside touches.
                mPopWnd.setBackgroundDrawable(new BitmapDrawable());
                // Anchored to the root layout and pinned to the bottom with no offset.
                mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
            }
        }

    }

    /**
     * Creates the two database helpers that the success path of oldPhoneBind uses, then requests
     * the country list with OP LoadAccount_Country.
     */
    private void initData() {
        dbHelper = new DBHelper(this);
        dbsManager = new DBSManager(this);
        OkHttpUtils.post()
                .addParams("OP", "LoadAccount_Country")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.ThreeLoginUrl)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                // The toast is posted through runOnUiThread so it is shown on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindOldPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                try {
                    QuHaoBean quHaoBean = new Gson().fromJson(response, QuHaoBean.class);
                    // data is replaced only on code "200"; any other code leaves the earlier
                    // value, which is null on first load.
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
                oldPhoneBind();
            }
        });
        tvGetYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts down 60000 ms in 1000 ms ticks on the get-code button, which is about 60
                // ticks. It starts before the request is sent and whatever the phone field holds.
                mCountDownTimerUtils = new CountDownTimerUtils(tvGetYzm, 60000, 1000, getResources().getString(R.string.wangjimima), BindOldPhoneActivity.this);
                mCountDownTimerUtils.start();
                findPass();
            }
        });
    }

    /**
     * Posts FindKey to Constants.USER with the trimmed phone field as Mobile, to request a code
     * for that number.
     */
    private void findPass() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "FindKey");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", etUsername.getText().toString().trim());
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);


        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // The body is read into a String here, and that String is the Object handed to
                // onResponse, which casts it back.
                String string = response.body().string();
                Log.e("TAG", string);
                return string;
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", e.toString());
            }

            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject object = new JSONObject((String) response);
                    // Both branches show the server's data field, so the user sees the server's
                    // message whether or not the code is "200".
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(BindOldPhoneActivity.this, object.getString("data"));
                    } else {
                        ToastUtils.showToast(BindOldPhoneActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then posts ThreePartOldMobileLogin with the typed phone and
     * password, the third-party fields from the Intent and the selected area code. The reply is
     * parsed into a User by UserCallBack.
     */
    private void oldPhoneBind() {
        try {
            loginDialog = DeveloperUtils.createLoadingDialog(this, getResources().getString(R.string.loading));
            loginDialog.show();
            Log.e("TAG", "etUsername.getText().toString().trim()" + etUsername.getText().toString().trim());
            OkHttpUtils.post()
                    .addParams("OP", "ThreePartOldMobileLogin")
                    //旧手机绑定
                    .addParams("Mobile", etUsername.getText().toString().trim())
                    .addParams("Password", etPassword.getText().toString().trim())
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
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.ThreeLoginUrl)
                    .build().execute(new UserCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                    loginDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BindOldPhoneActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(User response) {
                    // A null user, or a code other than "200", is treated as a wrong phone number
                    // or password.
                    if (response != null && response.getErrorCode().equals("200")) {
                        // The user is kept in both stores. dbsManager is cleared first, so it
                        // holds only this user after addUser.
                        dbHelper.insertUser(response);
                        dbsManager.deleteU();
                        dbsManager.addUser(response);
                        // USER_ID has to be saved before getMemberParents, which reads it back
                        // from preferences as Member_ID.
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", response.getData().getMember_ID());
                        // Started without waiting, so the parent lookup runs while the rest of the
                        // login carries on.
                        getMemberParents();
                        SPUtils.setPrefString(getApplicationContext(), "headimgurl", response.getData().getHeadimgurl());
                        SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", response.getData().getBit_auth());
                        SPUtils.setPrefString(getApplicationContext(), "username", response.getData().getNickName());
                        initJPush();
                        // The loading dialog stays open here; connectEC closes it once the IM
                        // login succeeds or fails.
                        connectEC(response);
                    } else {
                        Toast.makeText(BindOldPhoneActivity.this, getResources().getText(R.string.yonghumingmimacuowu), Toast.LENGTH_SHORT).show();
                        loginDialog.dismiss();
                    }
                }

            });
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Posts GetMemberParents to CHECK_VERSION for the saved USER_ID. For each entry it stores
     * Member_ID under "USER_ID" plus its user_Group_ID, so group "5" writes key "USER_ID5". Only
     * the first entry's parent_ID is saved as PARENT_ID.
     */
    private void getMemberParents() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberParents");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        // An empty data array writes nothing, which leaves PARENT_ID and the
                        // per-group keys as they were.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            Log.e("tag", i + "" + "\n" + temp.getString("user_Group_ID") + "\r" + temp.getString("Member_ID"));
                            SPUtils.setPrefString(getApplicationContext(), "USER_ID" + temp.getString("user_Group_ID"), temp.getString("Member_ID"));
                            if (i == 0) {
                                SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", temp.getString("parent_ID"));
                            }
                            Log.e("tag", i + "" + "\n" + temp.getString("parent_ID"));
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

    @Override
    protected void onUserLeaveHint() {
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }

    private void initJPush() {
        // ANDROID_ID is used as the JPush alias and as the single tag, and is also kept for
        // connectLoginCallback.
        m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Set<String> set = new HashSet<>();
        UUID.randomUUID();
        set.add(m_szAndroidID);
        // The result code is only logged, so a failed registration does not stop the login.
        JPushInterface.setAliasAndTags(getApplicationContext(), m_szAndroidID, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
            }
        });
    }

    /**
     * Logs into EMClient with the IM password from the login reply. The account is the parent ID
     * when Constants.ISBIG equals "1", otherwise the member ID.
     */
    private void connectEC(final User user) {
        String member_id;
        if (Constants.ISBIG.equals("1")) {
            member_id = user.getData().getParent_ID();
        } else {
            member_id = user.getData().getMember_ID();
        }
        String password = user.getData().getIM_PassWord();
        EMClient.getInstance().login(member_id, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded into memory right after the IM login
                // succeeds, before the main screen opens.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.i("TAG", "登录聊天服务器成功！");
                loginDialog.dismiss();

                // Saves "3" under rgcheck before moving to the main screen.
                SPUtils.setPrefString(BindOldPhoneActivity.this, "rgcheck", "3");
                Intent intent = new Intent(BindOldPhoneActivity.this, NewMainActivity.class);
                // NewMainActivity is opened with the extra current set to 4.
                intent.putExtra("current", 4);
                startActivity(intent);
                // The login callback is sent after navigation and its outcome does not affect it.
                connectLoginCallBack(user);
                // The static references to the login and phone-setup screens are finished so Back
                // does not return to them. Both must be non-null when this runs.
                NewLoginActivity.newLoginActivity.finish();
                ConfigPhoneActivity.configPhoneActivity.finish();
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("TAGresponse", "登录聊天服务器失败！" + message);
                loginDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindOldPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /*
       * 登录回调接口
       * */
    private void connectLoginCallBack(User user) {
        // Posts loginCallback to Constants.URL with the member ID and the ANDROID_ID from
        // initJPush. Only on code "200" is that ID saved under the UUID preference.
        OkHttpUtils.post()
                .addParams("OP", "loginCallback")
                .addParams("Member_ID", user.getData().getMember_ID())
                .addParams("WeChatID_Token", m_szAndroidID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("TAG", "onError: 连接服务器登录回调接口失败" + e);
            }

            @Override
            public void onResponse(Status status) {
                if (status != null && status.getErrorCode().equals("200")) {
                    Log.i("TAG", "onResponse: 连接服务器登录回调接口成功");
                    SPUtils.setPrefString(getApplicationContext(), "UUID", m_szAndroidID);
                }
            }
        });
    }

    /**
     * Binds every view field by id; the views must exist in activity_bind_old_phone or the casts
     * fail.
     */
    private void initView() {
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tv22 = (TextView) findViewById(R.id.tv_22);
        tvTishi = (TextView) findViewById(R.id.tv_tishi);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        etUsername = (MyEditText) findViewById(R.id.et_username);
        etPassword = (MyEditText) findViewById(R.id.et_password);
        llyanzheng = (AutoLinearLayout) findViewById(R.id.llyanzheng);
        tvShowTime = (ShowTiemTextView) findViewById(R.id.tv_show_time);
        tvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // The phone from the Intent prefills the number field, so a user who binds the offered
        // number only has to enter the password.
        etUsername.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
