/*
 * Splash screen that decides where a launch goes. It sends a first run to the guide screen and a
 * missing group to city selection, and it opens browser links straight into content. Otherwise it
 * shows a server-supplied ad with a countdown before the main screen. A Handler drives the timed
 * flow with three message codes: 0 opens the main screen and finishes, 1 tries to show the ad, and
 * 2 ticks the countdown. The ad request fills mPicArr, mUrlApp and mNumN, which the handler reads
 * later. A one-shot location fix triggers a start-up report to the server.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.MyHelper;
import com.mireren.daxing.moudel.ADBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.WebViewActivityMy;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import mabeijianxi.camera.util.DeviceUtils;

public class SplashActivity extends Activity implements AMapLocationListener, View.OnClickListener {
    /**
     * Countdown length in seconds shown on the skip label. It defaults to 3, and the ad reply can
     * override it through OtherParameter.
     */
    private int mNumN = 3;
    /**
     * Created as a field, so it is bound to the main thread's looper and its messages may touch
     * views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Terminal step: clearing the queue first stops a later ad or countdown message
                // from running after finish.
                case 0:
                    startActivity(new Intent(SplashActivity.this, NewMainActivity.class));
                    mHandler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 1://加载广告页
                    // Falls back to the main screen two seconds later when no picture URL arrived
                    // or no network is connected. Both cases leave the ad hidden.
                    if (mPicArr.equals("") || !isNetworkAvailable(SplashActivity.this)) {
                        mHandler.sendEmptyMessageDelayed(0, 2000);
                        break;
                    }
                    // Removes any pending fallback 0 messages, such as the 4000 ms one, so that
                    // from here on the countdown alone decides when the main screen opens.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(2);
                    mRelativeAd.setVisibility(View.VISIBLE);
                    // Loads through the application context so the request is not tied to this
                    // short-lived activity.
                    Glide.with(getApplicationContext()).load(mPicArr).centerCrop().into(iv_guanggao);
                    iv_guanggao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the ad link only when the reply carried one. With an
                            // empty link the tap does nothing and the countdown keeps running.
                            if (!mUrlApp.equals("")) {
                                Intent intent = new Intent(SplashActivity.this, WebViewActivityMy.class);
                                intent.putExtra("getAccountLinkAPP", mUrlApp);
                                startActivity(intent);
                                mHandler.removeCallbacksAndMessages(null);
                                finish();
                            }
                        }
                    });
                    break;
                case 2://倒计时
                    // The label shows the value before it is decremented. With mNumN = 3 the ticks
                    // show 3, 2 and 1 about a second apart, and the tick that shows 1 immediately
                    // sends message 0.
                    mTvAdTime.setText(mNumN + getString(R.string.s_jump));
                    if (mNumN > 1) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(0);
                    }
                    mNumN = mNumN - 1;
                    break;
            }
        }
    };
    /**
     * 文章id
     */
    private String mArticel_ID = "";
    private LocationManager locationManager;
    /**
     * gps定位方式
     */
    private String locationProvider;
    /**
     * Created lazily in appStart; onDestroy stops it and resets it to null.
     */
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private ImageView iv_guanggao;
    private ADBean mAdBean;
    /**
     * Picture URL of the ad. An empty string means no ad, which message 1 checks.
     */
    private String mPicArr = "";
    private String mUrlApp = "";
    private View mRelativeAd;
    private TextView mTvAdTime;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just creation, and only preloads chat data when the chat helper
        // reports a logged-in user.
        if (MyHelper.getInstance().isLoggedIn()) {
            //加载会话和群聊列表
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the splash layout is drawn full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        iv_guanggao = (ImageView) findViewById(R.id.iv_guanggao);
        mRelativeAd = findViewById(R.id.relative_ad);
        mTvAdTime = (TextView) findViewById(R.id.tv_ad_time);
        //选择视图控制
        SPUtils.setPrefString(this.getApplicationContext(), "rgcheck", "1");
        SPUtils.setPrefString(this.getApplicationContext(), "isshowcityswitch", "1");
        SPUtils.setPrefString(this.getApplicationContext(), "isshowcheckverson", "");
        //引导页或城市切换页面
        if (Constants.ISBIG.equals("1")) {
            String groupid = SPUtils.getPrefString(getApplicationContext(), "GROUPID", "");
            boolean isFirst = SPUtils.getPrefBoolean(getApplicationContext(), "isFirst", false);
            if (isFirst == false) {
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                SPUtils.setPrefBoolean(getApplicationContext(), "isFirst", true);
                finish();
            } else if (groupid.equals("") && isFirst == true) {
                Intent intent = new Intent(this, CitySwitchingActivity.class);
                startActivity(intent);
                finish();
            } else {
                Constants.GROUPID = SPUtils.getPrefString(this.getApplicationContext(), "GROUPID", "");
                Constants.ACCOUNT_ID = SPUtils.getPrefString(this.getApplicationContext(), "ACCOUNT_ID", "");
                // A trailing "/" is appended to the saved base URL. An empty saved value therefore
                // yields "/".
                Constants.BASE_URL = SPUtils.getPrefString(this.getApplicationContext(), "baseurl", "") + "/";
                new Constants(Constants.BASE_URL);
                getZXMessage();
                appStart();
            }
        } else {
            // Other platform types skip the group checks; getZXMessage still performs its own
            // first-run check.
            getZXMessage();
            appStart();
        }
        mTvAdTime.setOnClickListener(this);
    }

    /**
     * Posts an AppLoadAdv request with group, account, platform and language. The language is "zh"
     * when the locale country is CN and "en" otherwise.
     */
    private void getGuanggaoMessage() {
        OkHttpUtils
                .post()
                .url(Constants.LIVEZX)
                .addParams("OP", "AppLoadAdv")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A reply that arrives while the activity is closing is ignored, so no
                        // messages get queued for a finished screen.
                        if (SplashActivity.this.isFinishing()) {
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(0, 2000);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAGresponse", "" + response);
                        if (SplashActivity.this.isFinishing()) {
                            return;
                        }
                        try {
                            mAdBean = new Gson().fromJson(response, ADBean.class);
                            // Only errorCode "200" fills the ad fields. Any other code keeps the
                            // empty defaults, so message 1 later falls back to the main screen.
                            if (mAdBean != null && mAdBean.getErrorCode().equals("200")) {
                                mPicArr = mAdBean.getData().getPicArr();
                                mUrlApp = mAdBean.getData().getUrl_app();
                                if (!mAdBean.getData().getOtherParameter().equals("")) {
                                    // A numeric OtherParameter such as "5" makes the countdown
                                    // show 5 down to 1.
                                    mNumN = Integer.valueOf(mAdBean.getData().getOtherParameter());
                                }
                            }
                            // Replaces the 4000 ms fallback and any earlier message 1 with a
                            // single ad attempt one second later, whether or not an ad was found.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON sends the user to the main screen after two seconds.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessageDelayed(0, 2000);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取咨客资讯传过来的消息
     * 浏览器消息
     * 以及本地引导页
     */
    private void getZXMessage() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();
        String dat = intent.getDataString();
        Log.e("浏览器", "-->" + intent);
        Log.e("浏览器", "-->" + action);
        Log.e("浏览器", "-->Data" + dat);
        // A launch with data, such as a browser link, skips the ad and countdown. The last path
        // segment picks the target: "art" opens an article and "mem" opens a member page. Any
        // other segment opens the main screen.
        if (uri != null) {
            mHandler.removeCallbacksAndMessages(null);
            String id = uri.getQueryParameter("id");
            mArticel_ID = id;
            String path = uri.getPath();
            // For the path "/share/art" the split gives "", "share" and "art", so the type is
            // "art". A path of "/" splits to an empty array, which yields "" and leads to the main
            // screen.
            String[] segments = path.split("/");
            String pathType = segments.length > 0 ? segments[segments.length - 1] : ""; //解析类型
            if (pathType.equals("art")) {
                Intent intent1 = new Intent();
                intent1.setClass(this, ContentActivity.class);//新界面
                // The new task flag is set on the article intent only; the member path reuses the
                // launch intent instead.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("id", "" + mArticel_ID);
                intent1.putExtra("fromsplash", "fromsplash");
                startActivity(intent1);//启动新界面
                finish();
            } else if (pathType.equals("mem")) {
                jumpToPersonalDetaile();
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } else {
            // Fallback timer: without a link, the main screen opens after four seconds unless the
            // ad reply or an ad message clears it first.
            mHandler.sendEmptyMessageDelayed(0, 4000);
            if (SPUtils.getPrefBoolean(this.getApplicationContext(), "isFirst", false)) {
                // A saved ADVERTISE value queues an early ad attempt at two seconds. The ad reply,
                // if it arrives, replaces it with its own.
                if(!SPUtils.getPrefString(getApplicationContext(),"ADVERTISE","").equals("")){
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                }
                getGuanggaoMessage();
            } else {
                // First run through this path: the flag is stored before leaving so the guide
                // shows only once, and pending messages are cleared so nothing else starts.
                SPUtils.setPrefBoolean(this.getApplicationContext(), "isFirst", true);
                Intent intent1 = new Intent(this, GuideActivity.class);
                startActivity(intent1);
                mHandler.removeCallbacksAndMessages(null);
                finish();
            }
            // Clears the stored "response" preference on every launch without a link.
            SPUtils.setPrefString(this, "response", "");
        }
    }

    /**
     * Called only from the link branch, where the intent data is non-null. The launching intent
     * itself is retargeted to ContentActivity, so its data URI and extras are passed along with
     * memberid.
     */
    private void jumpToPersonalDetaile() {
        Intent i1 = getIntent();
        String memberId = i1.getData().getQueryParameter("id");
        Log.d("浏览器id", "" + memberId);
        Intent intent1 = i1;
        intent1.setClass(this, ContentActivity.class);
        intent1.putExtra("memberid", memberId);
        intent1.putExtra("fromsplash", "fromsplash");
        startActivity(intent1);//启动新界面
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops queued messages from starting activities after the screen is gone. The location
        // client is then stopped, released and reset to null.
        mHandler.removeCallbacksAndMessages(null);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service or network list is missing or empty.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Requests a single high-accuracy fix, delivered to onLocationChanged. The null check stops a
     * repeat call from creating a second client.
     */
    private void appStart() {
        //初始化定位
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Reports the app start with member id, device ANDROID_ID, coordinates, device details,
     * language and platform. The server reply is only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("tag", "" + aMapLocation);
        String mUserId = SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", "");
        // Guests with no saved USER_ID are reported as member "0".
        if (mUserId.equals("")) {
            mUserId = "0";
        }
        String latitude = aMapLocation.getLatitude() + "";
        String longitude = aMapLocation.getLongitude() + "";
        // A fix of 0.0, 0.0 becomes the strings "0.0" and "0.0". In that case the last saved
        // coordinates are used, defaulting to "0" when none are saved.
        if (latitude.equals("0.0") && longitude.equals("0.0")) {
            latitude = SPUtils.getPrefString(this.getApplicationContext(), "Latitude", "0");
            longitude = SPUtils.getPrefString(this.getApplicationContext(), "Longitude", "0");
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "StartApp");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);//非登陆用户为0
        params.put("WeChatID", android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "");
        params.put("Longitude", longitude + "");
        params.put("Latitude", latitude + "");
        params.put("MachineVersion", DeviceUtils.getAll() + "");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", "" + result);
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // The skip label leaves at once, like message 0, and also resets rgcheck to "1".
        switch (v.getId()) {
            case R.id.tv_ad_time:
                SPUtils.setPrefString(this, "rgcheck", "1");
                startActivity(new Intent(this, NewMainActivity.class));
                mHandler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so analytics can time the visit to this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
