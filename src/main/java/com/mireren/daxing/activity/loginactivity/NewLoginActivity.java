/*
 * Runs the login screen, which offers password login and third-party login through the Umeng share
 * API. On creation it binds the views and asks for permissions. It also fills in the last phone
 * number, fetches the country dial codes and the list of enabled third-party platforms, and starts
 * network location so the coordinates go with a password login. Both login paths end the same way.
 * They store the member ID, IM password and profile through SPUtils and call getMemberParents,
 * which picks the IM account and then logs into the Hyphenate IM client or registers first. They
 * set a JPush alias and restart NewMainActivity on tab 4. The shared loginDialog field is
 * reassigned by each attempt and closed by whichever callback finishes it.
 */
package com.mireren.daxing.activity.loginactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ForgetPasswordActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.RegisterActivity;
import com.mireren.daxing.adapter.QuHaoAdapter;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.callback.UserCallBack;
import com.mireren.daxing.db.DBHelper;
import com.mireren.daxing.db.DBSManager;
import com.mireren.daxing.huanxin.MyHelper;
import com.mireren.daxing.moudel.QuHaoBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.ThreeLoginBean;
import com.mireren.daxing.moudel.ThreeLoginTypeBean;
import com.mireren.daxing.moudel.User;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the Umeng auth listener: every getPlatformInfo call passes this, so results come
 * back to onStart, onComplete, onError and onCancel below.
 */
public class NewLoginActivity extends Activity implements UMAuthListener {
    /**
     * getThreeLoginType sets each of these to VISIBLE only when the server's list holds its key:
     * "wx", "qq", "facebook" or "twitter".
     */
    private ImageView ivWxloginLogin, ivQqloginLogin, ivFacebookloginLogin, ivTuiteloginLogin;
    private ImageView tv_back;
    /**
     * Root layout of the screen, used as the anchor when the dial-code popup is shown at the
     * bottom.
     */
    private AutoRelativeLayout newlogin;
    private DBHelper dbHelper;
    private DBSManager dbsManager;
    /**
     * Holds only the latest loading dialog. Each login path assigns a new one before showing it,
     * and dismissLoadingDialog closes whichever one is current.
     */
    private Dialog loginDialog;
    private EditText etUserphone; //电话号码
    private EditText etUserpassword;//密码框
    private TextView tvQuhao;
    private Button btnNewlogin; //登录按钮
    private TextView tvZhuce; //注册
    private TextView tvLoginproblem; //登录问题
    /**
     * Set by initJPush from ANDROID_ID and read by connectLoginCallBack; it stays null until
     * initJPush has run. connectServerLogin and ThreeLogin declare locals with the same name, so
     * their writes do not touch this field.
     */
    private String m_szAndroidID;//uuid
    //权限
    public static final int PERMISSION = 0;
    //经纬度
    public double latitude = 0;
    /**
     * Both coordinates stay 0 until a network fix or a cached fix arrives. They are sent as
     * strings, so a login with no fix sends "0.0" for each.
     */
    public double longitude = 0;
    /**
     * Request code for RegisterActivity; onActivityResult checks the result code
     * (REGISTER_SUCCESS), not this value.
     */
    private int TO_REGISTER=1;
    /**
     * Country dial codes, filled in later by getQuHao's callback. The field is null until a "200"
     * reply arrives, and showPopWindow does nothing while it is null or empty.
     */
    private List<Integer> data;
    /**
     * Result code that onActivityResult treats as a finished registration whose intent carries
     * "username" and "password" extras.
     */
    public static int REGISTER_SUCCESS = 2;
    private Tencent mTencent;
    private PopupWindow mPopWnd;
    /**
     * Platform code set in onComplete just before ThreeLogin is called. It is sent as int_type and
     * passed on to ConfigPhoneActivity when the account has no member yet.
     */
    private String int_type;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static NewLoginActivity newLoginActivity;
    /**
     * Both are kept as fields so onDestroy can remove the listener that getLocationByNetwork
     * registered.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_login);
        // Assigned before any view work, so the static handle points to this instance as soon as
        // onCreate starts.
        newLoginActivity=this;
        // initView must run before initData and initListener, because their callbacks and click
        // handlers use the views it binds.
        initView();
        initData();
        initListener();
        // Location starts last. latitude and longitude stay 0 until the first fix or a cached fix
        // is read.
        getLocationByNetwork();
    }


    //初始化
    private void initData() {
        // Both requests are asynchronous and do not depend on each other; their callbacks fill
        // data and set the visibility of the third-party buttons.
        getQuHao();
        getThreeLoginType();
    }

    /**
     * Asks the server which third-party login platforms are enabled and reveals the matching
     * button for each one through NetModelImpl.postNetValue.
     */
    private void getThreeLoginType() {
        NetModelImpl netModel=new NetModelImpl();
        Map<String, String> parms=new HashMap<>();
        parms.put("OP","Load3PartItems");
        // Only this request changes its group and account on ISBIG being "1". Every other request
        // in this class always sends GROUPID and ACCOUNT_ID.
        if (Constants.ISBIG.equals("1")){
            parms.put("user_Group_ID", Constants.GROUPID_BIG);
            parms.put("Account_ID", Constants.ACCOUNT_ID_BIG);
        }else {
            parms.put("user_Group_ID", Constants.GROUPID);
            parms.put("Account_ID", Constants.ACCOUNT_ID);
        }
        // Only the locale's country is checked: "CN" gives "zh" and any other country gives "en".
        // For example, a zh_TW locale sends "en". The trailing + "" binds to "en" alone and does
        // not change it.
        parms.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        parms.put("PlantType", Constants.ISBIG);
        parms.put("APPType", "android");
        netModel.postNetValue(Constants.ThreeLoginUrl, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse",response);
                try {
                    // Malformed JSON is caught below and ignored, which leaves every button as the
                    // layout defined it.
                    ThreeLoginTypeBean threeLoginTypeBeann = new Gson().fromJson(response, ThreeLoginTypeBean.class);
                    if (threeLoginTypeBeann != null && threeLoginTypeBeann.getErrorCode().equals("200")) {
                    List<String> data=    threeLoginTypeBeann.getData();
                    // Each entry is matched against the four known keys. Unknown keys are skipped,
                    // and a repeated key just sets the same button visible again.
                    for (int i=0;i<data.size();i++){
                        String s=  data.get(i);
                        if (s.equals("qq")){
                            ivQqloginLogin.setVisibility(View.VISIBLE);
                        }else if (s.equals("wx")){
                            ivWxloginLogin.setVisibility(View.VISIBLE);
                        }else if (s.equals("facebook")){
                            ivFacebookloginLogin.setVisibility(View.VISIBLE);
                        }else if (s.equals("twitter")){
                            ivTuiteloginLogin.setVisibility(View.VISIBLE);
                        }
                    }
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();

                }
            }
            @Override
            public void onError(String err) {
                // On failure nothing changes on screen, so the third-party buttons keep their
                // layout visibility.
                Log.e("TAG", "onError: 连接服务器登录接口失败" + err);
            }
        }, NewLoginActivity.this);
    }

    /**
     * Fetches the dial-code list with OkHttpUtils directly and stores it in data for
     * showPopWindow. It always uses GROUPID and ACCOUNT_ID, whatever ISBIG is.
     */
    private void getQuHao() {
        OkHttpUtils.post().addParams("OP", "LoadAccount_Country").addParams("user_Group_ID", Constants.GROUPID).addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG).url(Constants.ThreeLoginUrl)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    QuHaoBean quHaoBean = new Gson().fromJson(response, QuHaoBean.class);
                    if (quHaoBean != null && quHaoBean.getErrorCode().equals("200")) {
                        // Only a "200" reply sets data. Otherwise it stays null and tapping
                        // tvQuhao does nothing.
                        data = quHaoBean.getData();

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //事件
    private void initListener() {
        // The dialog is shown before the request goes out; connectServerLogin's callbacks dismiss
        // it on both error and response.
        btnNewlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
                loginDialog.show();
                connectServerLogin();
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //注册
        tvZhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone field text is trimmed and passed on so registration starts with it.
                // The answer comes back through onActivityResult with request code TO_REGISTER.
                Intent intent = new Intent(NewLoginActivity.this, RegisterActivity.class);
                intent.putExtra("phone",""+etUserphone.getText().toString().trim());
                NewLoginActivity.this.startActivityForResult(intent, TO_REGISTER);
            }
        });
        //登录碰到的问题
        tvLoginproblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same phone prefill as registration, but started without expecting a result.
                Intent intent = new Intent(NewLoginActivity.this, ForgetPasswordActivity.class);
                intent.putExtra("phone",""+etUserphone.getText().toString().trim());
                startActivity(intent);
            }
        });
        //微信
        ivWxloginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each third-party button shows the dialog before checking whether the app is
                // installed; the login method dismisses it again if it is not.
                loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
                loginDialog.show();
                wxLogin();
            }
        });
        //qq登录
        ivQqloginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
                loginDialog.show();
                qqLogin();
            }
        });
        //facebook登录
        ivFacebookloginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
                loginDialog.show();
                facebookLogin();
            }
        });
        //推特登录
        ivTuiteloginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
                loginDialog.show();
                tuiteLogin();
            }
        });
        //区号
        tvQuhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
    }
    //返回键按下时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens a full-screen popup listing the dial codes. It only does so once getQuHao has filled
     * data with at least one entry.
     */
    private void showPopWindow() {
        if (data!=null&&data.size()>0){
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
            RecyclerView rv = (RecyclerView) contentView
                    .findViewById(R.id.rv);
            TextView cancel = (TextView) contentView
                    .findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (mPopWnd!=null){
                    mPopWnd.dismiss();
                }

                }
            });
            // 设置PopupWindow的View
            mPopWnd = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //使用recyleLerView
            QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao,mPopWnd,data,this);
            // A vertical LinearLayoutManager makes the list show as a single scrolling column.
            rv.setAdapter(quHaoAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // A background drawable is set as well as outside touch, so a tap outside the list
            // content can close the popup as well as the cancel text.
            mPopWnd.setTouchable(true);
            mPopWnd.setOutsideTouchable(true);
            // 设置PopupWindow的背景
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            // The popup is MATCH_PARENT in both directions, so Gravity.BOTTOM with zero offsets
            // lays it over the whole root layout.
            mPopWnd.showAtLocation(newlogin, Gravity.BOTTOM, 0, 0);
        }

    }

    // 服务器登录连接
    private void connectServerLogin() {
        // The device's ANDROID_ID is sent as WeChatID_app, together with the trimmed phone and
        // password and the current coordinates.
        final String WeChatID_app = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // UserCallBack parses the reply into a User. A reply that is null or not "200" is treated
        // as wrong credentials.
        OkHttpUtils.post().addParams("OP", "login").addParams("mobile", etUserphone.getText().toString().trim())
                .addParams("password", etUserpassword.getText().toString().trim()).addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID).addParams("WeChatID_app", WeChatID_app)
                .addParams("Longitude", "" + longitude).addParams("Latitude", "" + latitude)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL).build().execute(new UserCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog is dismissed first. The toast is posted with runOnUiThread so it
                // shows on the main thread whatever thread this callback runs on.
                Log.e("TAG", "onError:" + e);
                dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewLoginActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    }
                });

            }
            @Override
            public void onResponse(User response) {
                dismissLoadingDialog();
                // Success path: stores the identity, starts the IM setup, stores the profile, sets
                // the JPush alias and moves to the main screen.
                if (response != null && response.getErrorCode().equals("200")) {
                    final String memberId = response.getData().getMember_ID();
                    final String IMPassword = response.getData().getIM_PassWord();
                    String m_szAndroidID = Settings.Secure.getString(
                            getContentResolver(), Settings.Secure.ANDROID_ID);
                    // USER_ID must be stored before getMemberParents runs, because that method
                    // reads Member_ID back from the same preference.
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "UUID", m_szAndroidID);
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "IMPassword", IMPassword);
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "USER_ID", memberId);
                    //统计登录情况
                    MobclickAgent.onProfileSignIn(memberId);

                    //获取父账号
                    getMemberParents(IMPassword);

                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "password", etUserpassword.getText().toString());
                    final String headUrl = response.getData().getHeadimgurl();
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "headimgurl", headUrl);
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "BIT_AUTH", response.getData().getBit_auth());
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "username", response.getData().getNickName());
                    // initJPush also sets the m_szAndroidID field from ANDROID_ID.
                    initJPush();
                    SPUtils.setPrefString(NewLoginActivity.this, "phonevalue", etUserphone.getText().toString().trim());
                    // The existing main activity instance is finished, then a new one is started
                    // with "current" 4 and this screen finishes. getMemberParents and the IM login
                    // keep running in their callbacks after that.
                    NewMainActivity.mainActivity.finish();
                    SPUtils.setPrefString(NewLoginActivity.this, "rgcheck", "3");
                    //登录成功之后跳转到主页
                    Intent intent = new Intent(NewLoginActivity.this, NewMainActivity.class);
                    intent.putExtra("current", 4);
                    startActivity(intent);
                    finish();

                } else {
                    // dismissLoadingDialog has already run above, so this second call only
                    // dismisses the same dialog again.
                    Toast.makeText(NewLoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Fetches the member's parent accounts and then logs into the IM client. Each returned entry
     * is stored as "USER_ID" plus its user_Group_ID, mapped to its Member_ID. Only the first
     * entry's parent_ID is saved as PARENT_ID. For example, [{user_Group_ID:"7", Member_ID:"42",
     * parent_ID:"9"}] writes USER_ID7=42 and PARENT_ID=9. The IM user is then PARENT_ID when ISBIG
     * is "1", or USER_ID otherwise. An empty IMPassword means the account is registered through
     * registerHx before connectEC is called.
     */
    private void getMemberParents(final String IMPassword) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberParents");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Reads USER_ID from preferences, so the caller has to store it first, as both login paths
        // do.
        params.put("Member_ID", SPUtils.getPrefString(NewLoginActivity.this.getApplicationContext(), "USER_ID", ""));
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        // The request goes to the CHECK_VERSION URL with OP "GetMemberParents"; the OP value
        // selects the server action.
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    // The reply is read with org.json directly instead of a Gson bean.
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            Log.e("tag", "" + i + "\n" + temp.getString("user_Group_ID") + "\n" + temp.getString("Member_ID"));
                            // One preference per group. The key is "USER_ID" joined with the group
                            // ID, so a group ID of "7" writes key "USER_ID7".
                            SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "USER_ID" + temp.getString("user_Group_ID"), temp.getString("Member_ID"));
                            // Only the first entry sets PARENT_ID. With an empty array nothing is
                            // written, and PARENT_ID keeps an earlier value or reads back as the
                            // "" default.
                            if (i == 0) {
                                SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "PARENT_ID", temp.getString("parent_ID"));
                            }
                            Log.e("tag", "" + i + "\n" + temp.getString("parent_ID"));
                        }
                        // An empty IM password means no IM account exists yet, so the account is
                        // registered first and registerHx then calls connectEC with the returned
                        // password.
                        if (Constants.ISBIG.equals("1")) {
                            if (IMPassword.equals("")) {
                                registerHx(SPUtils.getPrefString(NewLoginActivity.this.getApplicationContext(), "PARENT_ID", ""));
                            } else {
                                connectEC(SPUtils.getPrefString(NewLoginActivity.this.getApplicationContext(), "PARENT_ID", ""), IMPassword);
                            }
                        } else {
                            if (IMPassword.equals("")) {
                                registerHx(SPUtils.getPrefString(NewLoginActivity.this.getApplicationContext(), "USER_ID", ""));
                            } else {
                                connectEC(SPUtils.getPrefString(NewLoginActivity.this.getApplicationContext(), "USER_ID", ""), IMPassword);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A missing key throws JSONException inside the loop. This stops the remaining
                    // entries and skips the IM step.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // On a network error only a log line is written and no IM login is attempted.
                Log.e("tag", "" + err);
            }
        }, NewLoginActivity.this);
    }

    //关闭加载框
    private void dismissLoadingDialog() {
        // The null check covers paths that reach this method before any dialog has been created.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    private String getHeadImg(String pic) {
        String[] strings = pic.split("\\&");
        String[] strings1 = strings[0].split("&");
        return strings1[0];
    }


    //获取定位信息
    private void getLocationByNetwork() {
        // The listener overwrites latitude and longitude on every fix; its status and provider
        // callbacks do nothing.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {


            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                // Fixes that are null are ignored, so the last good coordinates are kept.
                if (location != null) {

                    Log.e("登录，经纬度", "Location changed : Lat: "
                            + location.getLatitude() + " Lng: "
                            + location.getLongitude());
                    NewLoginActivity.this.latitude = location.getLatitude();
                    NewLoginActivity.this.longitude = location.getLongitude();
                }
            }
        };
        // Updates are requested only if fine or coarse location is already granted. This method
        // never asks for them, so without a grant the coordinates stay 0.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Network provider, at most once per 1000 ms, with a minimum distance of 0, so every
            // fix is delivered.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f, locationListener);
            // The cached network fix fills the coordinates right away, so an early login can send
            // a real position before the first update arrives.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                NewLoginActivity.this.latitude = location.getLatitude();
                NewLoginActivity.this.longitude = location.getLongitude();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions sends the result through NewLoginActivity$$PermissionProxy, which calls the
        // PERMISSION-annotated methods below.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called when the permissions requested in initView are granted.
     */
    @PermissionGrant(PERMISSION)
    public void requestSdcardSuccess() {
        Toast.makeText(this, "GRANT ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied(PERMISSION)
    public void requestSdcardFailed() {
        Toast.makeText(this, "DENY ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Asks the server to create the IM account for memberID. A "200" reply with non-empty data
     * carries the new IM password, which is stored and used at once in connectEC.
     */
    private void registerHx(final String memberID) {
        OkHttpUtils.post().addParams("OP", "EasemoReg").addParams("Member_ID", memberID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID).addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG).url(Constants.CHAT).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Status response) {
                dismissLoadingDialog();
                // A reply that is not "200" only shows a toast and leaves this screen open.
                if (response != null && response.getErrorCode().equals("200")) {
                    // When the reply is "200" but data is empty, a toast is shown and the app
                    // still goes to the main screen without an IM login.
                    if (!response.getData().equals("")) {
                        String IMPassword = response.getData();
                        SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "IMPassword", IMPassword);
                        connectEC(memberID, response.getData());
                    } else {
                        Toast.makeText(NewLoginActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重试", Toast.LENGTH_SHORT).show();
                        SPUtils.setPrefString(NewLoginActivity.this, "rgcheck", "3");
                        Intent intent = new Intent(NewLoginActivity.this, NewMainActivity.class);
                        intent.putExtra("current", 4);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(NewLoginActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //连接环信
    private void connectEC(String memberId, String password) {
        // The Hyphenate IM client logs in with the member (or parent) ID as username and the
        // server-issued IM password.
        EMClient.getInstance().login(memberId, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // After a successful login, groups and conversations are loaded and the current
                // user's profile is requested asynchronously through MyHelper.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                dismissLoadingDialog();
                MyHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                Log.e("登录", "code：" + "环信登录成功");
            }

            @Override
            public void onProgress(int i, String s) {
                Log.e("登录", "progress" + i + "status" + s);
            }

            @Override
            public void onError(int i, String s) {
                // The failure is only logged and the dialog closed; the app login state already
                // stored in preferences is left as it is.
                Log.e("登录", "code：" + i + "--：" + s);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Posts a loginCallback for memberId with the m_szAndroidID field as WeChatID_Token. That
     * field is null until initJPush has run. On "200" the same value is saved as UUID.
     */
    private void connectLoginCallBack(String memberId) {
        OkHttpUtils.post().addParams("OP", "loginCallback").addParams("Member_ID", memberId)
                .addParams("WeChatID_Token", m_szAndroidID).addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("user_Group_ID", Constants.GROUPID)
                .url(Constants.URL).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError: 连接服务器登录回调接口失败" + e);
            }

            @Override
            public void onResponse(Status response) {
                if (response != null && response.getErrorCode().equals("200")) {
                    Log.e("TAG", "onResponse: 连接服务器登录回调接口成功");
                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "UUID", m_szAndroidID);
                }
            }
        });
    }

    @Override
    protected void onUserLeaveHint() {
        // Only logs the event and then defers to the default behaviour.
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }


    /**
     * Registers ANDROID_ID with JPush both as the alias and as the only tag. The value is also
     * kept in m_szAndroidID.
     */
    private void initJPush() {
        Log.e("TAG", "3");
        m_szAndroidID = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
        Set<String> set = new HashSet<>();
        UUID.randomUUID();
        set.add(m_szAndroidID);
        // The callback only logs the JPush result code, alias and tags; no retry happens on a
        // failed code.
        JPushInterface.setAliasAndTags(getApplicationContext(), m_szAndroidID, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
            }
        });
        Log.e("TAG", "4");
    }

    //微信登录
    private void wxLogin() {
        // With auth on get user info turned on, getPlatformInfo authorizes with WeChat before it
        // fetches the profile. The result arrives in onComplete, onError or onCancel on this
        // activity.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // If the app is not installed, the dialog shown by the click handler is closed here,
        // because no auth callback will come.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
        } else {
            dismissLoadingDialog();
            Toast.makeText(this, "请安装微信应用程序", Toast.LENGTH_SHORT).show();
        }
    }

    //facebook登入
    private void facebookLogin() {
        // Same flow as wxLogin for Facebook: auth plus user info, with results delivered to this
        // listener.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // If Facebook is not installed, no auth starts, so the dialog is dismissed here.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.FACEBOOK)) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.FACEBOOK, this);

        } else {
            dismissLoadingDialog();
            Toast.makeText(this, "请安装FaceBook", Toast.LENGTH_SHORT).show();
        }
    }

    //推特登录
    private void tuiteLogin() {
        // Same flow as wxLogin for Twitter.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // If Twitter is not installed, the dialog is dismissed here and a toast is shown instead.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.TWITTER)) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.TWITTER, this);
        } else {
            dismissLoadingDialog();
            Toast.makeText(this, "请安装TWITTER应用程序", Toast.LENGTH_SHORT).show();
        }
    }

    //qq登录
    private void qqLogin() {
        // Same flow as wxLogin for QQ.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // If QQ is not installed, the dialog is dismissed here and a toast is shown.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, this);

        } else {
            dismissLoadingDialog();
            Toast.makeText(this, "请安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    //初始化控件
    private void initView() {
        // Binds every view that initData and initListener use, so it must run before them in
        // onCreate.
        newlogin = (AutoRelativeLayout) findViewById(R.id.newlogin);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        //返回按钮
        tv_back = (ImageView) findViewById(R.id.iv_back);
        //登录电话
        etUserphone = (EditText) findViewById(R.id.et_userphone);
        //登录密码
        etUserpassword = (EditText) findViewById(R.id.et_userpassword);
        //登录按钮
        btnNewlogin = (Button) findViewById(R.id.btn_newlogin);
        tvZhuce = (TextView) findViewById(R.id.tv_zhuce);
        tvLoginproblem = (TextView) findViewById(R.id.tv_loginproblem);
        ivWxloginLogin = (ImageView) findViewById(R.id.iv_wxlogin_login);  //微信登录
        ivQqloginLogin = (ImageView) findViewById(R.id.iv_qqlogin_login);  //qq登录
        ivFacebookloginLogin = (ImageView) findViewById(R.id.iv_facebooklogin_login);  //facebook登录
        ivTuiteloginLogin = (ImageView) findViewById(R.id.iv_tuitelogin_login);    //tuite登录
        // Both stores receive the full User after a successful third-party login in ThreeLogin.
        dbHelper = new DBHelper(this);
        dbsManager = new DBSManager(this);

        //动态申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Only CAMERA is checked; when it is already granted, none of the four permissions is
            // requested. The result comes back through onRequestPermissionsResult with request
            // code PERMISSION.
            MPermissions.requestPermissions(this, PERMISSION, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_APN_SETTINGS);
        }

        // phonevalue is written after each successful login, so the next visit starts with that
        // number and the cursor at its end.
        String phonevalue = SPUtils.getPrefString(this, "phonevalue", "");
        if (!phonevalue.equals("")) {
            etUserphone.setText(phonevalue);
            etUserphone.setSelection(phonevalue.length());
        }
    }


    //获取直接返回回来的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng gets the result first so a third-party auth can deliver its callback to this
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After a successful registration the returned credentials are filled in and a password
        // login starts at once. The dialog is created after the asynchronous request has been
        // queued.
        if (resultCode == REGISTER_SUCCESS) {
            etUserphone.setText(data.getStringExtra("username"));
            etUserpassword.setText(data.getStringExtra("password"));
            connectServerLogin();
            loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
            loginDialog.show();

        } else {
            // Any other result, such as a cancelled registration or a return from third-party
            // auth, closes the current dialog.
            if (loginDialog != null) {
                dismissLoadingDialog();
            }
        }
    }


    /**
     * 点击EditText外部关闭键盘
     *
     * @param ev 点击事件
     * @return 事件是否被处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the tap falls outside the focused EditText.
        // The event is then dispatched as usual, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球依然方向键滚动对象）
            View v = getCurrentFocus();
            // v may be null or not an EditText; isShouldHideInput returns false in both cases, so
            // the keyboard is left alone.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // The window consumed the event, so it is reported as handled and onTouchEvent is not
            // called.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the tap with the focused EditText's bounds in window coordinates, with strict
     * inequalities. For a field at left 100, top 200, size 500x80, a tap at (150,250) is inside
     * and returns false. A tap at (150,300), or one exactly on an edge such as x=100, returns
     * true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Auth start is only logged; the loading dialog was already shown by the button's click
        // handler.
        Log.e("TAG", "login onStart");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // A fresh loading dialog replaces the one from the click, and ThreeLogin's callbacks
        // dismiss it.
        loginDialog = DeveloperUtils.createLoadingDialog(NewLoginActivity.this, getResources().getString(R.string.loging));
        loginDialog.show();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
        }
        // uid, name and iconurl from the Umeng profile map become Login_ID, NickName and
        // headimgurl in ThreeLogin.
        final String uid = map.get("uid");
        String name = map.get("name");
        String iconurl = map.get("iconurl");
        //微信
        if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
            // Each platform sets its own int_type: WeChat "2", QQ "1", Twitter "3", Facebook "4".
            // Only WeChat and QQ also record an analytics sign-in with the uid.
            int_type = "2";
            ThreeLogin(uid, name, iconurl);
            MobclickAgent.onProfileSignIn("Wechat", uid);
            //qq
        } else if (SHARE_MEDIA.QQ.equals(share_media)) {
            int_type = "1";
            ThreeLogin(uid, name, iconurl);
            MobclickAgent.onProfileSignIn("QQ", uid);
            //facebook
        } else if (SHARE_MEDIA.FACEBOOK.equals(share_media)) {
            int_type = "4";
            ThreeLogin(uid, name, iconurl);

            //推特
        } else if (SHARE_MEDIA.TWITTER.equals(share_media)) {
            //推特登录
            int_type = "3";
            ThreeLogin(uid, name, iconurl);
        }
    }

    /**
     * Sends the third-party identity to the server and branches on the returned Member_ID. The
     * reply is parsed twice: first as a ThreeLoginBean to read the member ID, then as a User to
     * get the full profile.
     */
    private void ThreeLogin(final String uid, final String name, final String iconurl) {
        // As in password login, ANDROID_ID goes as WeChatID_app, and int_type must already be set
        // by onComplete.
        final String WeChatID_app = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        OkHttpUtils.post().addParams("OP", "ThreePartLogin").addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("WeChatID_app", WeChatID_app)
                .addParams("int_type", int_type).addParams("Login_ID", uid).addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("NickName", name).addParams("headimgurl", iconurl).addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                .url(Constants.ThreeLoginUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "Login_ID" + uid);
                Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                // The dialog is closed as soon as any reply arrives, before parsing begins.
                dismissLoadingDialog();
                final ThreeLoginBean threeLoginBean;
                try {
                    threeLoginBean = new Gson().fromJson(response, ThreeLoginBean.class);
                    // Only a non-null reply with "200" goes further; any other reply or malformed
                    // JSON leaves the user on this screen without a message.
                    if (threeLoginBean != null && threeLoginBean.getErrorCode().equals("200")) {
                        String member_id = threeLoginBean.getData().getMember_ID();
                        int i = Integer.valueOf(member_id);
                            // A positive Member_ID means the third-party account already maps to a
                            // member, so it is logged in. Otherwise, for example "0", the user
                            // goes to ConfigPhoneActivity with the server ID and the third-party
                            // profile.
                            if (i > 0) {
                                Log.e("TAG", "ThreePartLogin success");
                                final User user = new Gson().fromJson(response, User.class);
                                // The same User object is written to both stores; dbsManager calls
                                // deleteU first and then addUser.
                                dbHelper.insertUser(user);
                                dbsManager.deleteU();
                                dbsManager.addUser(user);
                                    final String memberId = user.getData().getMember_ID();
                                    final String IMPassword = user.getData().getIM_PassWord();
                                    String m_szAndroidID = Settings.Secure.getString(
                                            getContentResolver(), Settings.Secure.ANDROID_ID);
                                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "UUID", m_szAndroidID);
                                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "IMPassword", IMPassword);
                                    // USER_ID is stored before getMemberParents, which reads it
                                    // back from preferences.
                                    SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "USER_ID", memberId);
                                    getMemberParents(IMPassword);
                                //获取头像url地址
                                String headUrl = getHeadImg(user.getData().getHeadimgurl()) + "&width=100&height=100";
                                SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "headimgurl", headUrl);
                                SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "BIT_AUTH", user.getData().getBit_auth());
                                SPUtils.setPrefString(NewLoginActivity.this.getApplicationContext(), "username", user.getData().getNickName());
                                initJPush();
                                SPUtils.setPrefString(NewLoginActivity.this, "phonevalue", etUserphone.getText().toString().trim());
                                // Same handoff as password login: the old main activity is
                                // finished and a new one is started on tab 4.
                                NewMainActivity.mainActivity.finish();
                                SPUtils.setPrefString(NewLoginActivity.this, "rgcheck", "3");
                                Intent intent = new Intent(NewLoginActivity.this, NewMainActivity.class);
                                intent.putExtra("current", 4);
                                startActivity(intent);
                                finish();
                            } else {
                                // This screen stays open underneath, and the ID, platform and
                                // profile are passed so ConfigPhoneActivity can continue with the
                                // same third-party account.
                                Intent intent = new Intent(NewLoginActivity.this, ConfigPhoneActivity.class);
                                intent.putExtra("id", threeLoginBean.getData().getID());
                                intent.putExtra("int_type", int_type);
                                intent.putExtra("Login_ID", uid);
                                intent.putExtra("NickName", name);
                                intent.putExtra("headimgurl", iconurl);
                                startActivity(intent);
                            }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // A failed auth closes the dialog and shows no message.
        if (loginDialog != null) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // A cancelled auth just closes the dialog and leaves the screen as it was.
        if (loginDialog != null) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates started in getLocationByNetwork, so the manager stops sending fixes to
        // a listener that writes into this destroyed instance.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
