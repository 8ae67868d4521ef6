/*
 * Runs the app's main screen: five bottom tabs, a right-side drawer with the user's profile and
 * menu, and the hooks into the chat, push, location and update services. onCreate builds the views
 * and tabs, may ask about battery and notification settings, may start a one-shot location fix
 * that offers a city switch, may check for a new version, and registers the EventBus, local
 * broadcast and contact listeners. Server replies handled here write into SharedPreferences
 * through SPUtils and into the static group, account and base-URL fields of Constants, and later
 * requests read those values back. EventBus events of type AnyEventType open or close the drawer,
 * switch tabs and refresh the unread label. The chat message listener is attached in onResume and
 * removed in onStop. The isConflict and isCurrentAccountRemoved flags are saved with the instance
 * state and send a restored screen to the login page.
 */
package com.mireren.daxing.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.easemob.redpacket.utils.RedPacketUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.enterpriseactivity.AuthInfoActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.RightMenuRvAdapter;
import com.mireren.daxing.customview.PublishDialog;
import com.mireren.daxing.customview.PublishGridDialog;
import com.mireren.daxing.db.DBHelper;
import com.mireren.daxing.fragment.CenterFragment;
import com.mireren.daxing.fragment.FragmentHost;
import com.mireren.daxing.fragment.MeFragment;
import com.mireren.daxing.fragment.NewRetailRvFragment;
import com.mireren.daxing.fragment.TalentFragment;
import com.mireren.daxing.fragment.TopLineFragment;
import com.mireren.daxing.huanxin.MyHelper;
import com.mireren.daxing.huanxin.NyModel;
import com.mireren.daxing.huanxin.db.InviteMessgeDao;
import com.mireren.daxing.huanxin.runtimepermissions.PermissionsManager;
import com.mireren.daxing.huanxin.runtimepermissions.PermissionsResultAction;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.ConversationListFragment;
import com.mireren.daxing.huanxin.ui.GroupsActivity;
import com.mireren.daxing.moudel.NetJumpBean;
import com.mireren.daxing.moudel.RightMenuBean;
import com.mireren.daxing.moudel.UserGroupAccountBean;
import com.mireren.daxing.utils.AppForegroundStateManager;
import com.mireren.daxing.utils.NotificationsUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.AutoDrawLayout;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.CityBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the two buttons of the notification dialog built in
 * onCreate; every other view gets its own anonymous listener.
 */
public class MainActivity extends com.mireren.daxing.huanxin.ui.BaseActivity implements View.OnClickListener {
    private String member;
    private String id;
    private String name;
    private String Urlapp;
    private String intPares;
    private String groupid;
    private String account;
    private String auh;
    private String au;
    private String time;
    private String vodUrl;
    private String TAG = "这是main3";
    /**
     * Assigned in onCreate and never reset by the code here, so a caller cannot assume that the
     * activity it names is still alive.
     */
    public static MainActivity mainActivity;
    private FragmentHost fragmentTabHost;
    private TextView unreadLabel;
    private TextView unreadAddressLable;
    /**
     * Tab icons, indexed in step with texts and fragmentArray. Slot 2 holds 0 because the centre
     * tab is a placeholder: its indicator is made non-clickable, and taps on ivCenter open the
     * publish dialog instead.
     */
    private int[] imageButton = {R.drawable
            .selector_tab_chat, R.drawable.selector_tab_me, 0, R.drawable.selector_tab_talent, R.drawable.selector_tab_live};
    private String[] texts;
    private ImageView iv_red;
    /**
     * Fragment class for each tab position. setFragmentTabHost reads this array, texts and
     * imageButton by the same index, so all three must keep five entries in the same order.
     */
    private Class[] fragmentArray = {TopLineFragment.class, NewRetailRvFragment.class
            , CenterFragment.class, TalentFragment.class, MeFragment.class};
    /**
     * Stops showExceptionDialogFromIntent from stacking dialogs. showExceptionDialog sets it, and
     * only the dialog's OK button clears it.
     */
    private boolean isExceptionDialogShow = false;// 多账号使用，监听下线
    /**
     * Set once an offline dialog has been shown. It is saved in onSaveInstanceState so a restored
     * activity goes straight to login, and it keeps onResume from refreshing the unread label.
     */
    public boolean isConflict = false;
    /**
     * Only read and saved here. When a restored state carries it as true, onCreate logs out of
     * chat before opening login.
     */
    private boolean isCurrentAccountRemoved = false;
    //侧滑
    private AutoRelativeLayout topImg;
    private CircleImageView ivUserHeader;
    private ImageView imgVip;
    private TextView tvUserName;
    //会员等级名字
    private TextView tvClassName;
    private TextView tvDescription;
    private TextView tvFlow;
    private TextView tvFlowNum;
    private TextView tvFens;
    private TextView tvFensNum;
    private RecyclerView iconRv;
    private AutoDrawLayout drawlayout;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    private InviteMessgeDao inviteMessgeDao;
    private AlertDialog.Builder exceptionBuilder;
    private BroadcastReceiver internalDebugReceiver;
    private ImageView ivCenter;
    private String mLatitude;
    private String mLongitude;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AutoRelativeLayout relativeHeadIcon;
    private AutoRelativeLayout relaWeidenglu;
    private TextView tvRigiest;
    private TextView tvLogin;
    private AutoLinearLayout linSet;
    private AutoLinearLayout linearTrends;
    private AutoRelativeLayout right_menu;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    private AutoLinearLayout linearRenzheng;
    /**
     * Copied from the same bit_auth value in showNetView. It stays null until drawer data has
     * loaded once, and the authentication click handler treats that as a separate case.
     */
    private String int_auth_status;
    private String bit_auth;
    private AutoLinearLayout lin_one;
    private TextView tv_renzheng;
    private boolean isExit;
    private AutoLinearLayout linFankui;
    private DBHelper dbHelper;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        mainActivity = this;
        // Tab labels. Index 2 is the empty centre placeholder. Each label is also the tab's tag,
        // which onTabChanged compares against and the broadcast receiver uses to look up a
        // fragment.
        texts = new String[]{getResources()
                .getString(R.string.toutiao), getResources().getString(R.string
                .new_retail), "", getResources().getString(R.string.darenhao),
                getResources().getString(R.string.me)};
        //后台设置
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        //环信
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed",
                false)) {
            // 防止被移除后，没点确定按钮然后按了home健，长期在后台又进app导致的crash
            MyHelper.getInstance().logout(false, null);
            finish();
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict",
                false)) {
            // 防止被T后，没点确定按钮然后按了home健，长期在后台又进app导致的crash
            finish();
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        // The layout must be set before initView, init and initListener look up their views, and
        // texts must already exist because setFragmentTabHost reads it.
        setContentView(R.layout.center_layout);

        initView();
        // Location-based city detection runs only when Constants.ISBIG is "1" and both stored
        // switches equal "1". A missing preference reads as "" and disables it.
        String isshowcityswitch = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitch", "");
        String isshowcityswitchcity = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitchcity", "");
        if (Constants.ISBIG.equals("1") && isshowcityswitch.equals("1") && isshowcityswitchcity.equals("1")) {
            //定位
            appStart();

        }

        // The version check runs only while "isshowcheckverson" is unset. Any stored value, even
        // "0", skips it.
        if (SPUtils.getPrefString(getApplicationContext(), "isshowcheckverson", "").equals("")) {
            //添加检测版本功能
            checkVersion();
        }
        // 申请权限
        requestPermissions();
        // init must come before setFragmentTabHost because it finds fragmentTabHost. initListener
        // needs the views found by initView.
        dbHelper = new DBHelper(this);
        init();
        initListener();
        // Created before registerBroadcastReceiver and the contact listener, so their callbacks
        // always find the DAO that getUnreadAddressCountTotal reads.
        inviteMessgeDao = new InviteMessgeDao(this);
        setFragmentTabHost();
        fragmentTabHost.getTabWidget().setDividerDrawable(R.color.white);
        // 注册一个接收消息的BroadcastReceiver
        registerBroadcastReceiver();
        //环信添加监听
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        //初始化极光
        initJPush();
        //  检测通知
        if (NotificationsUtils.isNotificationEnabled() && noSetted) {
            Log.e("", "");
        } else {
            noSetted = false;
            Log.e("", "");
            // The confirm and cancel buttons of this dialog are dispatched to this activity's
            // onClick, which dismisses mDialog.
            mDialog = new Dialog(this);
            Window window = mDialog.getWindow();
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(R.layout.dialog_update);
            TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
            tvHint.setText("您已禁止接收通知消息，是否立即开启？");
            View tvConfirm = window.findViewById(R.id.tv_confirm);
            View tvCancel = window.findViewById(R.id.tv_cancel);
            tvConfirm.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            mDialog.show();
        }
        // Chat notification settings are forced on every creation, sound on and vibration off,
        // replacing whatever the model held before.
        settingsModel = MyHelper.getInstance().getModel();
        settingsModel.setSettingMsgSound(true);
        settingsModel.setSettingMsgVibrate(false);

        mTvConcernNum = (TextView) findViewById(R.id.tv_concern_num);
        // Cached jump data may start the personal details page before the rest of setup finishes.
        // initConcernNum then fetches the badge state for the concern counter.
        jumpContentActivity();
        initConcernNum();
        // Registration comes after all view setup, so events reaching onEventMainThread already
        // find drawlayout, right_menu and fragmentTabHost set.
        EventBus.getDefault().register(this);
        // Chooses the drawer header layout from the stored USER_ID before any server data arrives.
        showView();
    }

    private NyModel settingsModel;
    private TextView mTvConcernNum;
    private Dialog mDialog;
    /**
     * Starts true at construction. onCreate sets it to false once it has shown the notification
     * dialog.
     */
    private boolean noSetted = true;
    /**
     * Supplied through setHandler. onResume sends it message 1 while the last tab is selected.
     */
    private Handler mHandler;

    /**
     * Starts at most one high-accuracy, one-shot location fix per activity. The null check skips
     * setup when a client already exists, and onDestroy stops the client and clears it.
     */
    private void appStart() {
        //初始化定位
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {

                    // The coordinates are stored before the error check, so a failed fix still
                    // overwrites mLatitude and mLongitude. Only error code 0 with error info
                    // "success" goes on to query the city.
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";

                    if (aMapLocation.getErrorCode() == 0 && aMapLocation.getErrorInfo().equals(
                            "success")) {

                        Getuser_GroupBy_xy();

                    }
                }
            });

            //设置单次定位，定位模式为高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                    .Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            //启动定位
            mlocationClient.startLocation();

        }

    }

    /**
     * Asks the server which city group covers the current position and, when its first city
     * differs from the stored "cityname", shows a non-cancelable dialog. The dialog offers
     * switching to that city, picking another city, or closing. Longitude is sent as x and
     * latitude as y.
     */
    private void Getuser_GroupBy_xy() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "Getuser_GroupBy_xy");
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        params.put("int_City_type", "1");
        // Sends "zh" only when the locale's country is CN; a zh_TW locale, for example, sends
        // "en". The same rule is repeated in every request here.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    CityBean cityBean = new Gson().fromJson(response, CityBean.class);
                    if (cityBean != null && cityBean.getErrorCode()
                            .equals("200")) {
                        // Only the first returned city is read. A missing "cityname" preference
                        // reads as "", so on a first run any returned city shows the dialog.
                        if (!cityBean.getData().get(0).getCity_name().equals(SPUtils
                                .getPrefString(getApplicationContext(), "cityname", ""))) {
                            final Dialog dialog = new Dialog(MainActivity.this);
                            Window window = dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            window.setContentView(R.layout.dialog_updatecity);
                            // Back presses and outside taps are blocked, so the user must choose
                            // one of the dialog's actions.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
                            AutoLinearLayout linHint = (AutoLinearLayout) window
                                    .findViewById(R.id.lin_hint);
                            TextView tvCityName = (TextView) window.findViewById(R
                                    .id.tv_cityname);
                            AutoRelativeLayout linSwitch = (AutoRelativeLayout) window
                                    .findViewById(R.id.lin_switch);
                            AutoRelativeLayout rl_cancle = (AutoRelativeLayout) window
                                    .findViewById(R.id.rl_cancle);
                            TextView tvCancelText = (TextView) window.findViewById(R.id
                                    .tv_cancer);
                            TextView tvSwitch = (TextView) window.findViewById(R.id.tv_switch);
                            AutoLinearLayout linSwitchOther = (AutoLinearLayout) window
                                    .findViewById(R.id.lin_switch_other);
                            ImageView ivCitydown = (ImageView) window.findViewById(R.id
                                    .iv_citydown);
                            dialog.show();

                            tvCityName.setText(cityBean.getData().get(0).getCity_name());
                            tvSwitch.setText(getResources().getText(R
                                    .string.switchto) + cityBean.getData().get(0).getCity_name());
                            rl_cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            linSwitchOther.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(MainActivity.this,
                                            CitySwitchingActivity.class));
                                }
                            });
                            // The dialog stays open until GetUser_GroupInfo succeeds and dismisses
                            // it. On an error code or a failed request it stays up.
                            tvSwitch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GetUser_GroupInfo(cityBean.getData().get(0).getCity_name(),
                                            cityBean.getData().get(0).getId(), dialog);
                                }
                            });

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
     * Makes the chosen city's group current. It saves the city name, account id, group id, logo,
     * API base URL and full name to preferences, then copies the group, account and base URL into
     * the static Constants fields that every later request reads.
     */
    private void GetUser_GroupInfo(String cityName, String cityId, final Dialog dialog) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "GetUser_GroupInfo");
        params.put("ID", cityId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    UserGroupAccountBean userGroupAccountBean = new Gson().fromJson(response,
                            UserGroupAccountBean.class);

                    if (userGroupAccountBean != null && userGroupAccountBean
                            .getErrorCode().equals("200")) {
                        //保存当前城市的GROUPID和ACCOUNTID
                        SPUtils.setPrefString(getApplicationContext(), "cityname",
                                cityName);
                        SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID",
                                userGroupAccountBean.getData().get(0).getAccount_id());
                        SPUtils.setPrefString(getApplicationContext(), "GROUPID",
                                userGroupAccountBean.getData().get(0).getId());
                        SPUtils.setPrefString(getApplicationContext(), "logoimg", userGroupAccountBean.getData().get(0).getLogo());
                        // The base URL always gets a trailing slash: a domain value "d" becomes
                        // "d/". Paths such as "IMHandle/MemberSuggest.aspx" are then appended
                        // without a leading one.
                        SPUtils.setPrefString(getApplicationContext(), "baseurl", userGroupAccountBean.getData().get(0).getDomain_api() + "/");
                        SPUtils.setPrefString(getApplicationContext(), "fullname", userGroupAccountBean.getData().get(0).getFullname());
                        Constants.GROUPID = userGroupAccountBean.getData().get(0).getId();
                        Constants.ACCOUNT_ID = userGroupAccountBean.getData().get(0).getAccount_id();
                        Constants.BASE_URL = userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                        new Constants(Constants.BASE_URL);
                        // Runs only for a logged-in user (USER_ID not empty). It must come after
                        // the Constants assignments above, because getMemberID sends those values.
                        if (!SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            getMemberID();
                        }
                        // Tells EventBus subscribers, including this activity's onEventMainThread,
                        // that the group has changed.
                        EventBus.getDefault().post(new AnyEventType("6", 6, 6));
                        dialog.dismiss();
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
     * Looks up the current user's member id within the new group and stores it twice. One copy
     * goes under "USER_ID" plus the group id, so group "12" gives the key "USER_ID12"; the other
     * replaces plain "USER_ID", which the rest of the screen reads.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);


        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject
                            (response);
                    if (object.getString("errorCode")
                            .equals("200")) {
                        // Only the first element of "data" is used. A missing key or an empty
                        // array raises JSONException, which is logged and leaves the preferences
                        // unchanged.
                        JSONObject o = object.getJSONArray("data").getJSONObject(0);
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, o.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", o.getString("Member_ID"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);

            }
        }, this);
    }

    /**
     * Wires the drawer entries. Most of them send a logged-out user (empty USER_ID) to login
     * instead of their own target.
     */
    private void initListener() {
        tvRigiest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //注册
                startActivity(new Intent(MainActivity.this, RegisterActivity.class));
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //登录
                startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
            }
        });

        linearTrends.setOnClickListener(new View.OnClickListener() {
            //动态
            @Override
            public void onClick(View view) {
                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, MessageListActivity.class));
                    // Opening the message list hides the red dot that onEventMainThread shows for
                    // message "1".
                    iv_red.setVisibility(View.GONE);
                }
            }
        });
        linSet.setOnClickListener(new View.OnClickListener() {
            //设置
            @Override
            public void onClick(View view) {
                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, PersonalInfoActivity.class));
                }
            }
        });
        linearRenzheng.setOnClickListener(new View.OnClickListener() {
            //认证
            @Override
            public void onClick(View view) {
                // Before drawer data has loaded, a tap from a logged-in user does nothing. A
                // status of "1" opens the authentication info page, and any other value opens the
                // authentication form.
                if (int_auth_status == null) {
                    if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                        startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                    }
                } else if (int_auth_status.equals("1")) {
                    if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                        startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, AuthInfoActivity.class));
                    }
                } else {
                    if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                        startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, AuthenticateAccountActivity.class));
                    }
                }
            }
        });
        linFankui.setOnClickListener(new View.OnClickListener() {
            //反馈
            @Override
            public void onClick(View view) {
                // Builds the feedback page URL by plain concatenation, without URL encoding. With
                // user "5", group "2", account "3" and Android release "9" the query is
                // "?Member_ID=5&user_Group_ID=2&Account_ID=3&report_Device=9".
                String url = Constants.BASE_URL + "IMHandle/MemberSuggest.aspx";
                url += "?Member_ID=" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                url += "&user_Group_ID=" + Constants.GROUPID;
                url += "&Account_ID=" + Constants.ACCOUNT_ID;
                String systemVersion = getSystemVersion();
                Log.e("TAGresponse", systemVersion);
                url += "&report_Device=" + systemVersion;
                Intent intent = new Intent(MainActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("GOODS_SHOP_URL", url);
                intent.putExtra("WEB_TITLE", "");
                intent.putExtra("AD_ARTICLE_ID", "");
                startActivity(intent);
            }
        });
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                } else {
                    Intent intent = new Intent(MainActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                    startActivity(intent);
                }

            }
        });
        // Every opening of the drawer refetches its data, so the header and menu show the server
        // state at that moment.
        drawlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
                getRightMenuData();
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

    }

    /**
     * Returns the Android release string, which the feedback URL sends as report_Device.
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Chooses the header layout from login state alone. showNetView later switches to the
     * logged-in layout when the server returns an id other than "0".
     */
    private void showView() {
        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            tvFens.setVisibility(View.GONE);
            tvFensNum.setVisibility(View.GONE);
            tvFlow.setVisibility(View.GONE);
            tvFlowNum.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            tvRigiest.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);

        } else {
            tvFens.setVisibility(View.VISIBLE);
            tvFensNum.setVisibility(View.VISIBLE);
            tvFlow.setVisibility(View.VISIBLE);
            tvFlowNum.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            tvRigiest.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);

        }
    }

    /**
     * Must run after setContentView. The views found here are used by initListener, showView and
     * showNetView.
     */
    private void initView() {
        right_menu = (AutoRelativeLayout) findViewById(R.id.right_menu);
        drawlayout = (AutoDrawLayout) findViewById(R.id.drawlayout);
        topImg = (AutoRelativeLayout) findViewById(R.id.top_img);
        relativeHeadIcon = (AutoRelativeLayout) findViewById(R.id.relative_head_icon);
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_user_header);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        relaWeidenglu = (AutoRelativeLayout) findViewById(R.id.rela_weidenglu);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvFlow = (TextView) findViewById(R.id.tv_flow);
        tvFlowNum = (TextView) findViewById(R.id.tv_flow_num);
        tvFens = (TextView) findViewById(R.id.tv_fens);
        tvFensNum = (TextView) findViewById(R.id.tv_fens_num);
        tvRigiest = (TextView) findViewById(R.id.tv_rigiest);
        tvLogin = (TextView) findViewById(R.id.tv_login);

        lin_one = (AutoLinearLayout) findViewById(R.id.lin_one);
        linearTrends = (AutoLinearLayout) findViewById(R.id.linear_trends);
        linearRenzheng = (AutoLinearLayout) findViewById(R.id.linear_renzheng);
        iconRv = (RecyclerView) findViewById(R.id.icon_rv);
        //设置
        linSet = (AutoLinearLayout) findViewById(R.id.lin_set);
        //反馈
        linFankui = (AutoLinearLayout) findViewById(R.id.lin_fankui);
        // 动态是否有新消息
        iv_red = (ImageView) findViewById(R.id.iv_red);
        //认证信息的文字
        tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
    }

    /**
     * Opens an article from a launching link, where the last path segment picks the target. For
     * "/share/art" the split gives ["", "share", "art"], so ContentActivity opens with the "id"
     * query parameter. A path of "/" splits to an empty array and yields "". Any intent that
     * carries data finishes this activity, even when no segment matches.
     */
    private void getZXMessage() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String dataString = intent.getDataString();
        Log.e("浏览器", "-->" + intent);
        if (data != null) {
            String id = data.getQueryParameter("id");
            String mArticel_ID = id;
            String path = data.getPath();
            String[] segments = path.split("/");
            String s = segments.length > 0 ? segments[segments.length - 1] : "";
            if (s.equals("art")) {
                Intent intent1 = new Intent();
                intent1.setClass(this, ContentActivity.class);
                intent1.putExtra("id", mArticel_ID + "");
                intent1.putExtra("fromsplash", "fromsplash");
                startActivity(intent1);

            } else if (s.equals("mem")) {

            }
            this.finish();
        }
    }

    /**
     * Handles AnyEventType on the main thread. The message is checked first: "1" shows the red
     * dot. The open flag then decides: 1 opens the drawer, while any other value reloads chat
     * groups and conversations, switches to a numeric position if one is carried, and refreshes
     * the unread label.
     */
    public void onEventMainThread(AnyEventType event) {
        String s = event.getmMsg();
        if (s.equals("1")) {
            iv_red.setVisibility(View.VISIBLE);
        }
        // An empty message with open 0 closes the drawer and still falls into the else branch
        // below, which reloads chat data.
        if (s.equals("")) {
            if (event.getOpen() == 0) {
                drawlayout.closeDrawer(right_menu);

            }
        }
        if (event.getOpen() == 1) {
            drawlayout.openDrawer(right_menu);
        } else {
            Log.e("onEventMainThread", "!");
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            try {
                // A non-numeric position throws NumberFormatException, is logged, and leaves the
                // tab unchanged.
                if (event.getCurrentPos() != null) {
                    Integer integer = Integer.valueOf(event.getCurrentPos());
                    fragmentTabHost.setCurrentTab(integer);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            refreshUIWithMessage();
        }
    }

    /**
     * Fetches the drawer header and menu for the current group, account and user. A logged-out
     * user sends an empty Member_ID.
     */
    private void getRightMenuData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "GetSidebarInfo");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "response" + response);
                try {
                    RightMenuBean rightMenuBean = new Gson().fromJson(response,
                            RightMenuBean.class);
                    // Gson can return null for an empty body, so the bean is checked before its
                    // error code is read.
                    if (rightMenuBean != null && rightMenuBean.getErrorCode().equals("200")) {
                        // 更新view
                        showNetView(rightMenuBean);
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
     * 更新view
     *
     * @param rightMenuBean
     */
    private void showNetView(RightMenuBean rightMenuBean) {
        // Reads the first entry only, so the response must carry at least one. An ID of "0" leaves
        // the header as showView set it, but the menu is still loaded.
        List<RightMenuBean.DataBean> data = rightMenuBean.getData();
        RightMenuBean.DataBean dataBean = data.get(0);
        if (!rightMenuBean.getData().get(0).getID().equals("0")) {
            tvRigiest.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
            tvFens.setVisibility(View.VISIBLE);
            tvFensNum.setVisibility(View.VISIBLE);
            tvFlow.setVisibility(View.VISIBLE);
            tvFlowNum.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            tvUserName.setText(dataBean.getNickName());
            tvFensNum.setText(dataBean.getFunsCount());
            tvFlowNum.setText(dataBean.getAttentionCount());
            // An empty job description leaves the previous text in place instead of clearing it.
            if (!dataBean.getJob_business().equals("")) {
                tvDescription.setText(dataBean.getJob_business());
            }
            Glide.with(getApplicationContext())
                    .load(dataBean.getHeadimgurl())
                    .centerCrop()
                    .crossFade()
                    .into(ivUserHeader);
            //认证
            bit_auth = dataBean.getBit_auth();
            // A bit_auth of "1" sets the label to the authenticated text. Other values keep
            // whatever the label already showed.
            if (bit_auth.equals("1")) {
                tv_renzheng.setText(getResources().getText(R.string.yirenzheng));
            }
            // The authentication status comes from the same bit_auth value, so the VIP badge and
            // the authentication click handler follow one flag.
            int_auth_status = dataBean.getBit_auth();
            id = dataBean.getID();
            dataBean.getBit_auth();
            if (int_auth_status.equals("1")) {
                imgVip.setVisibility(View.VISIBLE);
                String class_name = dataBean.getClass_Name();
                if (!class_name.equals("")) {
                    tvClassName.setVisibility(View.VISIBLE);
                    tvClassName.setText(class_name);
                }
            } else {
                imgVip.setVisibility(View.GONE);
            }

        }
        List<RightMenuBean.DataBean.MenusBean> menus = dataBean.getMenus();
        // An empty menu list keeps the previous adapter. A non-empty one installs a new layout
        // manager and adapter on every drawer open.
        if (menus.size() > 0) {
            iconRv.setLayoutManager(new LinearLayoutManager(this));
            iconRv.setAdapter(new RightMenuRvAdapter(getApplicationContext(), menus));
        }
    }


    /**
     * Uses a JSON reply cached under "response" to open the personal details page at once. It
     * copies fields from the first data entry, and the author name is passed under the extra "au".
     */
    private void jumpContentActivity() {
        String response = SPUtils.getPrefString(this, "response", "");
        if (!response.equals("")) {
            try {
                NetJumpBean netJumpBean = new Gson().fromJson(response, NetJumpBean.class);
                if (netJumpBean.getErrorCode().equals("200")) {
                    Urlapp = netJumpBean.getData().get(0).getUrl();
                    intPares = netJumpBean.getData().get(0).getInt_Praise() + "";
                    groupid = Constants.GROUPID;
                    account = Constants.ACCOUNT_ID;
                    Log.e("TAG", groupid + "/" + account);
                    name = netJumpBean.getData().get(0).getName();
                    vodUrl = netJumpBean.getData().get(0).getVodUrl();
                    member = netJumpBean.getData().get(0).getMember_ID();
                    au = netJumpBean.getData().get(0).getName();
                    auh = netJumpBean.getData().get(0).getHeadimgurl();
                    time = netJumpBean.getData().get(0).getPubDate();
                    Intent intent1 = new Intent(this, PersonalDetailsActivity.class);
                    intent1.putExtra("id", netJumpBean.getData().get(0).getID());

                    Log.e("TAG", "id" + netJumpBean.getData().get(0).getID());
                    intent1.putExtra("Url_app", Urlapp);
                    intent1.putExtra("au", name);
                    intent1.putExtra("int_type", SPUtils.getPrefString(this, "inttype", ""));
                    intent1.putExtra("member", member);
                    intent1.putExtra("auh", auh);
                    startActivity(intent1);

                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Requests every manifest permission that is not yet granted. Results come back through
        // onRequestPermissionsResult, which forwards them to PermissionsManager; both callbacks
        // here are empty.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * Registers with the push service using the device's ANDROID_ID as both the alias and the only
     * tag, so this install can be addressed by that id. The callback only logs the result.
     */
    private void initJPush() {
        String m_szAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings
                .Secure.ANDROID_ID);
        Set<String> set = new HashSet<>();
        set.add(m_szAndroidID);

        JPushInterface.setAliasAndTags(getApplicationContext(), m_szAndroidID, set,
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
                    }
                });

    }

    /**
     * Reads the chat SDK's total unread count. Both branches leave the label invisible; the text
     * is updated only when the count is positive.
     */
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        Log.d("环信", "unreadLabel-->" + count);
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.INVISIBLE);
        } else {
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    /**
     * Reads the unread invitation count on the UI thread and only logs it; no view changes.
     */
    public void updateUnreadAddressLable() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int count = getUnreadAddressCountTotal();
                Log.d("环信", "unreadAddressLable-->" + count);
            }
        });

    }

    /**
     * 获取未读申请与通知消息
     *
     * @return
     */
    public int getUnreadAddressCountTotal() {
        int unreadAddressCountTotal = 0;
        unreadAddressCountTotal = inviteMessgeDao.getUnreadMessagesCount();
        return unreadAddressCountTotal;
    }

    /**
     * 注册群变动和联系人变动的广播接收者
     */
    private void registerBroadcastReceiver() {
        Log.d("开始注册广播", "");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction("refresh_group_money_action");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadLabel();
                updateUnreadAddressLable();

                Log.d("环信", "广播");
                ConversationListFragment conversationListFragment = (ConversationListFragment)
                        getSupportFragmentManager().findFragmentByTag(texts[3]);
                if (conversationListFragment != null) {
                    conversationListFragment.refresh();
                }

                String action = intent.getAction();
                // When a group change arrives while GroupsActivity is on top, that activity's
                // onResume is called through its static instance so its list reloads.
                if (action.equals("action_group_changed")) {
                    if (EaseCommonUtils.getTopActivity(MainActivity.this).equals
                            (GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }
                }
                if (action.equals("refresh_group_money_action")) {

                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Checks the extras in priority order: conflict, then account_removed, then user_forbidden. At
     * most one dialog is shown, and none while one is already up.
     */
    private void showExceptionDialogFromIntent(Intent intent) {
        EMLog.e(TAG, "showExceptionDialogFromIntent");
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra
                ("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra
                ("user_forbidden", false)) {
            showExceptionDialog("user_forbidden");
        }
    }


    /**
     * 显示帐号异常下线dialog
     */
    private void showExceptionDialog(String exceptionType) {
        // The flag is set before the logout and the dialog, so a second intent that arrives in the
        // meantime is ignored.
        isExceptionDialogShow = true;
        MyHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MainActivity.this.isFinishing()) {
            // clear up global variables
            try {
                // USER_ID is cleared only while no builder exists, that is, for the first dialog
                // since the last OK press; the OK handler sets the builder back to null.
                if (exceptionBuilder == null)
                    SPUtils.setPrefString(getApplicationContext(), "USER_ID", "");
                exceptionBuilder = new AlertDialog.Builder(MainActivity.this);
                exceptionBuilder.setTitle(st);
                exceptionBuilder.setMessage(getExceptionMessageId(exceptionType));
                exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        finish();
                        Intent intent = new Intent(MainActivity.this, NewLoginActivity
                                .class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                        // back from login cannot return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                exceptionBuilder.setCancelable(false);
                exceptionBuilder.create().show();
                // Saved by onSaveInstanceState, so a restored activity skips setup and opens
                // login.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.toString());
            }
        }
    }

    /**
     * Maps an exception type to its message resource. Any other value falls back to the network
     * error text.
     */
    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        }
        return R.string.Network_error;
    }

    /**
     * 初始化组件
     */
    private void init() {
        unreadLabel = (TextView) findViewById(R.id.main3_unread_count);
        //找到TabHost
        fragmentTabHost = (FragmentHost) findViewById(android.R.id.tabhost);
        ivCenter = (ImageView) findViewById(R.id.iv_center);
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates one PublishGridDialog on the first tap and shows the same instance again
                // on later taps.
                if (pgDialog == null) {
                    pgDialog = new PublishGridDialog(MainActivity.this);
                }
                pgDialog.show();
            }
        });
    }

    PublishDialog pDialog;
    private PublishGridDialog pgDialog;

    /**
     * 设置控件
     */
    private void setFragmentTabHost() {
        //绑定FragmentTabHost
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.maincontent);

        // Adds one tab per label, using texts[i] as the tag and getView(i) as the indicator. Index
        // 2 is made non-clickable, so only ivCenter reacts at that spot.
        for (int i = 0; i < texts.length; i++) {
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(texts[i])
                    .setIndicator(getView(i));
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            fragmentTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
            if (i == 2) {
                fragmentTabHost.getTabWidget().getChildAt(2).setClickable(false);
            }
        }
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Only the first, headline tab leaves the drawer unlocked; on every other tab it
                // is locked closed and cannot be swiped open. Video playback is released on every
                // change, and exceptions from the player are ignored.
                if (!tabId.equals(getResources().getString(R.string.toutiao))) {
                    drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }else{
                    drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                try {
                    JCVideoPlayer.releaseAllVideos();
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 红点的刷新
     */
    private void refreshUIWithMessage() {
        // Posts to the UI thread so it can be called from any thread, as the chat message
        // callbacks do.
        runOnUiThread(new Runnable() {
            public void run() {
                // refresh unread count
                updateUnreadLabel();
            }
        });
    }

    /**
     * Builds the indicator for tab i from the tabcontent layout. i indexes imageButton and texts,
     * so it must lie in 0..4.
     */
    private View getView(int i) {
        View view = View.inflate(this, R.layout.tabcontent, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_headimg);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        if (i == 2) {
            imageView.setClickable(false);
        }
        imageView.setImageResource(imageButton[i]);
        textView.setText(texts[i]);
        return view;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    @Override
    protected void onResume() {
        // Starts the analytics session (closed in onPause) and marks the app as visible for the
        // foreground state manager.
        MobclickAgent.onResume(this);
        AppForegroundStateManager.getInstance().onActivityVisible(this);
        Log.e("onResume", "" + fragmentTabHost.getCurrentTab());
        // Message 1 is sent only while tab index 4, the last tab, is selected, and only after a
        // handler has been passed to setHandler.
        if (mHandler != null && fragmentTabHost.getCurrentTab() == 4) {

            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        if (this != null) {
            AppForegroundStateManager.getInstance().onActivityVisible(this);
        }
        super.onResume();
        // Skipped once an offline dialog has appeared, since the chat session has already been
        // logged out.
        if (!isConflict && !isCurrentAccountRemoved) {
            updateUnreadLabel();
        }
        //设置未读消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        initConcernNum();
        //接受跳转页面广播
        try {

            // getIntent returns the launching intent unless setIntent is called, so the same
            // "position" is posted again on every resume. A missing extra makes
            // Integer.valueOf(null) throw NumberFormatException, which is logged, and nothing is
            // posted.
            String position = getIntent().getStringExtra("position");
            Integer integer = Integer.valueOf(position);
            EventBus.getDefault().post(new AnyEventType("", integer, 0));
            Log.e("TAG", "position+" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These flags are read back at the top of onCreate.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit and is consumed here without calling super. All other keys
        // keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Two back presses within 2000 ms close the screen. With exitTime 0, a press at 10000 ms shows
     * the toast and records 10000. A press at 11500 differs by 1500 and finishes, while a press at
     * 12500 would differ by 2500 and only show the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(this, getString(R.string.click_again_to_finish));
            exitTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running instance are checked for the offline extras.
        showExceptionDialogFromIntent(intent);
    }

    /**
     * 取消注册一个广播
     */
    private void unregisterBroadcastReceiver() {
        // onCreate may finish before the receiver is registered
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 创建账号监听器
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            // When the deleted contact is the user of the open chat screen, shows a toast and
            // closes that chat. This runs on the UI thread because it shows a toast and finishes
            // an activity.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (ChatActivity.activityInstance != null &&
                            ChatActivity.activityInstance.getToChatUsername() != null &&
                            username.equals(ChatActivity.activityInstance.getToChatUsername())) {
                        String st10 = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, ChatActivity.activityInstance
                                .getToChatUsername() + st10, Toast.LENGTH_LONG).show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
            updateUnreadAddressLable();
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onFriendRequestAccepted(String username) {
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    }

    /**
     * Chat message listener. While the screen is stopped it is detached, so messages that arrive
     * then are not seen here.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Posts an EventBus event for other subscribers, then hands each message to the
            // notifier and refreshes the unread label.
            EventBus.getDefault().post(new AnyEventType("huanxin", true));
            Log.d("环信", "---EMMessageListener");
            // 提示新消息
            for (EMMessage message : messages) {
                MyHelper.getInstance().getNotifier().onNewMsg(message);
            }
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //red packet code : 处理红包回执透传消息
            for (EMMessage message : messages) {
                // Every message here is cast to EMCmdMessageBody. Red packet acknowledgements go
                // to RedPacketUtil first, and every command message is then passed to the notifier
                // as well.
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                final String action = cmdMsgBody.action();//获取自定义action
                if (action.equals("refresh_group_money_action")) {
                    RedPacketUtil.receiveRedPacketAckMessage(message);
                }
                MyHelper.getInstance().getNotifier().onNewMsg(message);
            }
            refreshUIWithMessage();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onClick(View view) {
        // Handles the notification dialog's two buttons. Confirm opens the general system settings
        // screen, not an app-specific page; both buttons dismiss mDialog.
        switch (view.getId()) {
            case R.id.tv_confirm:
                mDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                mDialog.dismiss();

                break;
        }
    }

    /**
     * debug purpose only, you can ignore this
     */
    private void registerInternalDebugReceiver() {
        // On a broadcast whose action is the package name plus ".em_internal_debug", logs out of
        // chat. On success it finishes this screen and opens login, switching to the UI thread
        // first.
        internalDebugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MyHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                                startActivity(new Intent(MainActivity.this, NewLoginActivity
                                        .class));
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }
        };
        IntentFilter filter = new IntentFilter(getPackageName() + ".em_internal_debug");
        registerReceiver(internalDebugReceiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to PermissionsManager, which completes the request made in
        // requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onStop() {
        // Detaches the listener added in onResume and removes this activity from the helper's
        // activity stack.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);

        MyHelper sdkHelper = MyHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and EventBus, then stops and clears the location client if
        // appStart created one.
        unregisterBroadcastReceiver();
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Lets another component receive message 1 from onResume while the last tab is shown.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    private void checkVersion() {
        PackageManager pm = this.getPackageManager();// 获得PackageManager对象
        // Falls back to "1.0" when the package info cannot be read.
        String versionName = "1.0";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;// 获得版本名称

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap();
        params.put("OP", "CheckVersion");
        // When ISBIG is "1", the request uses the fixed big-platform group and account instead of
        // the current ones.
        if (Constants.ISBIG.equals("1")) {

            params.put("user_Group_ID", Constants.GROUPID_BIG);
            params.put("Account_ID", Constants.ACCOUNT_ID_BIG);
        } else {
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
        }
        params.put("APPType", "android");
        params.put("version", versionName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .url(Constants.CHECK_VERSION)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("CheckVer", "");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("CheckVersion", response);
                        try {
                            JSONObject jsonObject = new JSONObject
                                    (response);
                            // As handled here, error code "404" carries an update record. The
                            // template id is saved before the type is checked, so it is stored
                            // whenever "404" arrives. Type "-1" stops there, "1" shows the forced
                            // update dialog, and any other type shows the optional one.
                            if (jsonObject.getString("errorCode")
                                    .equals("404")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String type = data.getString("type");
                                String version = data.getString("version");
                                String url = data.getString("url");
                                Log.e("Template_ID_app", "" + data.getString("Template_ID_app"));
                                SPUtils.setPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT",
                                        "" + data.getString("Template_ID_app"));
                                if (type.equals("-1")) {

                                } else {
                                    if (type.equals("1")) {
                                        updateApp(true, url);
                                    } else {
                                        updateApp(false, url);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a dialog that back presses and outside taps cannot close. When b is true, cancel only
     * shows a toast and leaves the dialog up, so updating is the only way on; otherwise cancel
     * just dismisses it.
     */
    private void updateApp(boolean b, final String url) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        TextView title = (TextView) window.findViewById(R.id.tv_hint);
        title.setText("检测到新版本，建议您更新到最新版本。");
        dialog.show();
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startUpdate(url);
            }
        });

        if (b) {
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ToastUtils.showToast(MainActivity.this, "为了更好的用户体验，建议您更新到最新版本。");

                }
            });
        } else {
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void startUpdate(String url) {
        // The progress dialog cannot be cancelled, so it stays until the download fails or
        // completes.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The APK is saved in the app's external files folder "upgrade_apk", named after the app
        // name plus ".apk".
        String path = this.getExternalFilesDir("upgrade_apk") + "";
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(path,
                        getString(R.string.app_name)
                                + ".apk")//
                {
                    @Override
                    public void inProgress(float progress) {
                        // Progress is treated as a fraction and truncated: 0.437 times 100 gives
                        // 43.7, and the cast makes it 43.
                        int i = (int) (progress * 100);
                        progressDialog.setProgress(i);
                    }


                    @Override
                    public void onError(Request request, Exception e) {
                        progressDialog.dismiss();
                        ToastUtils.showToast(MainActivity.this, "更新失败，请检查网络连接。");
                    }

                    @Override
                    public void onResponse(File file) {
                        progressDialog.dismiss();
                        // The file is offered for installation only when matchesInstalledPackage
                        // accepts it. Otherwise it is deleted and a failure toast is shown.
                        if (!matchesInstalledPackage(file)) {
                            file.delete();
                            ToastUtils.showToast(MainActivity.this, "更新失败，安装包校验未通过。");
                            return;
                        }
                        Log.e(TAG, "onResponse :" + file.getAbsolutePath());
                        Log.e("OpenFile", file.getName());
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT > 23) {
                            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                            // 给目标应用一个临时授权
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {

                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        // The installer is started only when some activity resolves the intent;
                        // otherwise nothing happens.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities
                                (intent, 0);
                        if (resInfoList.size() > 0) {
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Accepts an APK only when it parses, has this app's package name, carries at least one
     * signature, and its signatures equal the installed app's element by element, in order. A
     * NameNotFoundException gives false.
     */
    private boolean matchesInstalledPackage(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 初始化关注数量
     */
    private void initConcernNum() {
        Log.d("我的", "" + SPUtils.getPrefString(this,
                "USER_ID", ""));
        Map<String, String> params = new HashMap<>();
        // The operation key in this request is the lower-case "op", and it is sent to
        // Constants.USER.
        params.put("op", "GetAttentionNewsCount");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en"));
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
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", response);
                        try {
                            JSONObject object = new JSONObject
                                    (response);
                            if (object.getString("errorCode")
                                    .equals("200")) {
                                JSONObject o = object.getJSONArray("data").getJSONObject(0);
                                //                        初始化未读数量
                                    if (!o.getString("NewsCount").equals("") &&
                                            !o.getString("NewsCount").equals("0")) {
                                    mTvConcernNum.setVisibility(View.VISIBLE);
                                } else {
                                    mTvConcernNum.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Compares the full display size with the usable size. A real height of 1920 against 1794
     * usable gives true. getRealMetrics needs API 17.
     */
    @TargetApi(17)
    private boolean hasSoftKeys(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics session opened in onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * Turns chat connection changes into plain String EventBus events: "0" on connect, "10" for
     * error 207, "20" for 206 and "30" for any other code.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            EventBus.getDefault().post("0");

        }

        @Override
        public void onDisconnected(int error) {
            if (error == 207) {
                EventBus.getDefault().post("10");
            } else if (error == 206) {
                EventBus.getDefault().post("20");

            } else {
                EventBus.getDefault().post("30");
                if (NetUtils.hasNetwork(MainActivity.this)) {

                }
            }
        }
    }

}
