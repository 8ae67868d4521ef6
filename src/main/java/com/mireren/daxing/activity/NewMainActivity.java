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
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.mireren.daxing.customview.PublishGridDialog;
import com.mireren.daxing.db.DBHelper;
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
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.CityBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends FragmentActivity implements View.OnClickListener {
    private AutoDrawLayout drawlayout;
    private FrameLayout flMain;
    private RadioGroup rgMain;
    private RadioButton tabTask;
    private RadioButton tabPopulationmanagement;
    private ImageView ivCenten;
    private RadioButton tabVehicleacquisition;
    private RadioButton tabBasegroup;
    private AutoRelativeLayout rightMenu;
    private AutoRelativeLayout topImg;
    private AutoRelativeLayout relativeHeadIcon;
    private CircleImageView ivUserHeader;
    private ImageView imgVip;
    private TextView tvClassName;
    private TextView tvUserName;
    private AutoRelativeLayout relaWeidenglu;
    private TextView tvDescription;
    private TextView tvFlow;
    private TextView tvFlowNum;
    private TextView tvFens;
    private TextView tvFensNum;
    private TextView tvRigiest;
    private TextView tvLogin;
    private AutoLinearLayout linOne;
    private AutoLinearLayout linearTrends;
    private ImageView ivRed;
    private AutoLinearLayout linearRenzheng;
    private TextView tvRenzheng;
    private AutoLinearLayout linSet;
    private FragmentTransaction fragmentTransaction;
    private List<Fragment> fragments;
    private TopLineFragment topLineFragment;
    private NewRetailRvFragment newRetailRvFragment;
    private TalentFragment talentFragment;
    private MeFragment meFragment;
    private PublishGridDialog pgDialog;
    private AutoLinearLayout linFankui;
    private DBHelper dbHelper;
    private RecyclerView iconRv;
    private String int_auth_status;
    private String id;
    private ImageView iv_red_message;
    private String bit_auth;
    private NyModel settingsModel;
    public static NewMainActivity mainActivity;
    private Dialog mDialog;
    private Handler mHandler;

    private InviteMessgeDao inviteMessgeDao;

    private boolean noSetted = true;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //提示新消息
            EventBus.getDefault().post(new AnyEventType("huanxin", true));
            Log.d("环信", "---EMMessageListener");
            for (EMMessage message : messages) {
                MyHelper.getInstance().getNotifier().onNewMsg(message);
            }
            // 刷新bottom bar消息未读数
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody)message.getBody();
                if (cmdMsgBody.action().equals("refresh_group_money_action")) {
                    // 红包回执透传消息
                    RedPacketUtil.receiveRedPacketAckMessage(message);
                }

                MyHelper.getInstance().getNotifier().onNewMsg(message);
            }
            // 刷新bottom bar消息未读数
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
    public boolean isConflict = false;
    private boolean isCurrentAccountRemoved = false;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        StatusBarCompat.transparencyBar(NewMainActivity.this);
        // 请求忽略电池优化
        if (Build.VERSION.SDK_INT >= 23) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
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

        // This state is written by onSaveInstanceState. When the process is recreated after the
        // account was removed or a login conflict occurred, the activity goes straight to login
        // and returns before setContentView, so none of the later setup runs.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            // Only the removed-account path logs out here. The conflict path relies on the logout
            // already done in showExceptionDialog.
            MyHelper.getInstance().logout(false, null);
            finish();
            startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
            return;
        }
        setContentView(R.layout.activity_new_main);
        // This static reference is set only after the early-return checks, so it never points to
        // an instance that finished during recreation.
        mainActivity = this;
        // initView must run before initData and initListener, because the listeners below use the
        // views; initData must run before initListener, which commits the transaction that
        // initData filled.
        initView();
        initData();
        String isshowcityswitch = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitch", "");
        String isshowcityswitchcity = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitchcity", "");
        // Location-based city switching starts only when the platform flag and both stored switch
        // flags are all "1".
        if (Constants.ISBIG.equals("1")) {
            if (isshowcityswitch.equals("1")) {
                if (isshowcityswitchcity.equals("1")) {
                    appStart();
                }

            }
        }
        // 检测版本更新
        if (SPUtils.getPrefString(getApplicationContext(), "isshowcheckverson", "").equals("")) {
            checkVersion();
        }
        // 申请手机权限

        requestPermissions();
        dbHelper = new DBHelper(this);

        init();
        initListener();
        // This restores the last tab from preferences: "2" and "3" select the second and fourth
        // tab, and any other value, including the default "1", selects the first. Calling check
        // triggers the listener set in initListener, which switches fragments.
        String rgcheck = SPUtils.getPrefString(NewMainActivity.this, "rgcheck", "1");
        if (rgcheck.equals("2")) {
            rgMain.check(R.id.tab_populationmanagement);
        } else if (rgcheck.equals("3")) {
            rgMain.check(R.id.tab_basegroup);
        } else {
            rgMain.check(R.id.tab_task);
        }

        inviteMessgeDao = new InviteMessgeDao(this);

        //注册统一广播
        registerBroadcastReceiver();
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        //jpush
        initJPush();
        initConcernNum();
        //推送提示弹框
        if (NotificationsUtils.isNotificationEnabled() && noSetted) {
            //不提示
            Log.e("", "");
        } else {
            noSetted = false;
            Log.e("", "");

            mDialog = new Dialog(NewMainActivity.this);
            Window window = mDialog.getWindow();
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(R.layout.dialog_update);
            TextView title = (TextView)window.findViewById(R.id.tv_hint);
            title.setText("您已禁止接收通知消息，是否立即开启？");

            View confirm = window.findViewById(R.id.tv_confirm);
            View mCancel = window.findViewById(R.id.tv_cancel);
            // Both buttons route to this activity's onClick, which handles them by view id and
            // dismisses mDialog.
            confirm.setOnClickListener(this);
            mCancel.setOnClickListener(this);
            mDialog.show();
        }
        //设置提示音
        settingsModel = MyHelper.getInstance().getModel();
        settingsModel.setSettingMsgSound(true);
        settingsModel.setSettingMsgVibrate(false);

        jumpContentActivity();
        // Registration comes last so that events only arrive after every view and fragment used by
        // onEventMainThread exists.
        EventBus.getDefault().register(this);
        //控制首页回来用户信息显示
        showView();
    }

    private void initConcernNum() {
        Log.d("我的", SPUtils.getPrefString(this, "USER_ID", "") + "");
        final Map<String, String> params = new HashMap<>();
        params.put("op", "GetAttentionNewsCount");
        params.put("Account_ID", Constants.ACCOUNT_ID);// 账号标识
        params.put("user_Group_ID", Constants.GROUPID);// 账号标识
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));// 账号标识
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")
                ? "zh" : "en");// 语言
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", e.toString() + "");
            }

            @Override
            public void onResponse(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray data = object.getJSONArray("data");
                        // Only the first data element is read. An empty array throws
                        // JSONException, which is caught, leaving the badge unchanged.
                        JSONObject jsonObject = data.getJSONObject(0);
                        // An empty or "0" NewsCount hides the dot; any other value, including
                        // non-numeric text, shows it.
                        if (jsonObject.getString("NewsCount").equals("")
                                || jsonObject.getString("NewsCount").equals("0")) {
                            iv_red_message.setVisibility(View.GONE);
                        } else {
                            iv_red_message.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 查看状态
    private void showView() {
        String prefString = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        if (prefString.equals("")) {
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

    private String Urlapp;
    private String member;
    private String name;
    private String intPares;
    private String vodUrl;
    private String groupid;
    private String account;
    private String auh;
    private String au;
    private String time;

    /**
     * A cached "response" string from preferences, for example one stored by a push or link entry,
     * opens the detail page for its first item on launch. Invalid JSON is caught and ignored.
     */
    private void jumpContentActivity() {
        String response = SPUtils.getPrefString(NewMainActivity.this, "response", "");
        if (!response.equals("")) {
            try {
                Gson gson = new Gson();
                NetJumpBean netJumpBean = gson.fromJson(response, NetJumpBean.class);
                String errorCode = netJumpBean.getErrorCode();
                // A null errorCode or an empty data list would throw here; only
                // JsonSyntaxException is caught.
                if (errorCode.equals("200")) {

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

                    Intent intent = new Intent(NewMainActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("id", netJumpBean.getData().get(0).getID());
                    Log.e("TAG", "id" + netJumpBean.getData().get(0).getID());
                    intent.putExtra("Url_app", Urlapp);
                    intent.putExtra("au", name);
                    intent.putExtra("int_type", SPUtils.getPrefString(NewMainActivity.this, "inttype", ""));
                    intent.putExtra("member", member);
                    intent.putExtra("auh", auh);
                    startActivity(intent);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void initJPush() {
        // The device's ANDROID_ID is used both as the push alias and as the only tag, so pushes
        // can target this device by either.
        String m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Set<String> set = new HashSet<>();
        set.add(m_szAndroidID);
        //开始注册别名
        JPushInterface.setAliasAndTags(getApplicationContext(), m_szAndroidID, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
            }
        });
    }

    private void registerBroadcastReceiver() {
        Log.d("开始注册广播", "");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction("refresh_group_money_action");
        // Every registered action first refreshes both unread counts and only then looks at the
        // action name.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadLabel();
                updateUnreadAddressLable();
                Log.d("环信", "广播");
                String action = intent.getAction();
                if (action.equals("action_group_changed")) {
                    // The groups screen is refreshed only when it is the top activity; that check
                    // and GroupsActivity.instance being set are both needed before calling
                    // onResume on it directly.
                    if (EaseCommonUtils.getTopActivity(NewMainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }

                }
                if (action.equals("refresh_group_money_action")) {
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void updateUnreadAddressLable() {
        // The address count is read on the UI thread because this method is also reached from the
        // contact-listener callback.
        runOnUiThread(new Runnable() {
            public void run() {
                int count = getUnreadAddressCountTotal();
                Log.e("TAGresponse", "unreadAddressLable-->" + count);
            }
        });
    }

    public int getUnreadAddressCountTotal() {
        int unreadAddressCountTotal = 0;
        unreadAddressCountTotal = inviteMessgeDao.getUnreadMessagesCount();
        return unreadAddressCountTotal;
    }

    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        Log.e("TAGresponse", "unreadLabel-->" + count);
    }

    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;

        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    private void init() {
        ivCenten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish dialog is created lazily and reused, so repeated taps show the same
                // instance.
                if (pgDialog == null) {
                    pgDialog = new PublishGridDialog(NewMainActivity.this);
                }
                pgDialog.show();
            }
        });
    }

    // 6.0动态获取权限
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    private void checkVersion() {
        // 获取版本号
        PackageManager pm = getPackageManager();
        // "1.0" is sent as the fallback if the package cannot be looked up.
        String version = "1.0";
        try {
            version = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CheckVersion");
        // The big-platform build asks about updates with the big account and group ids, and every
        // other build uses the current city's ids.
        if (Constants.ISBIG.equals("1")) {
            params.put("user_Group_ID", Constants.GROUPID_BIG);
            params.put("Account_ID", Constants.ACCOUNT_ID_BIG);
        } else {
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);

        }
        params.put("APPType", "android");
        params.put("version", version);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")
                ? "zh" : "en");// 语言
        // Putting the same key again only overwrites it with the same value.
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.CHECK_VERSION).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("CheckVer", "");
            }

            @Override
            public void onResponse(String response) {
                Log.e("CheckVersion", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    // The update server signals that an update exists with errorCode "404", not
                    // "200". The same response also carries the home layout template, which is
                    // stored before the update type is checked.
                    if (errorCode.equals("404")) {
                        JSONObject data = object.getJSONObject("data");
                        String type = data.getString("type");
                        String version = data.getString("version");
                        String url = data.getString("url");
                        String template_ID_app = data.getString("Template_ID_app");
                        Log.e("Template_ID_app", template_ID_app + "");
                        SPUtils.setPrefString(NewMainActivity.this.getApplicationContext(), "HOMEPAGE_LAYOUT", template_ID_app + "");
                        // A type of "-1" means no update. "1" forces the update, and any other
                        // value offers an optional one.
                        if (!type.equals("-1")) {
                            // 版本更新
                            updateApp(type.equals("1"), url);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void updateApp(boolean isForce, final String urlUpdate) {
        // The dialog is never cancelable by back or an outside tap. In forced mode the cancel
        // button only shows a toast, so the only way out is to confirm the download.
        final Dialog dialog = new Dialog(NewMainActivity.this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View mCancel = window.findViewById(R.id.tv_cancel);
        TextView title = (TextView)window.findViewById(R.id.tv_hint);
        title.setText("检测到新版本，建议您更新到最新版本。");
        dialog.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startUpdate(urlUpdate);
            }
        });
        if (isForce) {
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(NewMainActivity.this, "为了更好的用户体验，建议您更新到最新版本。");
                }
            });
        } else {
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void startUpdate(String urlUpdate) {
        final ProgressDialog progressDialog = new ProgressDialog(NewMainActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The APK always lands in the app-specific external "upgrade_apk" directory under the app
        // name plus ".apk", so each download overwrites the previous one.
        String FileDir = getExternalFilesDir("upgrade_apk") + "";
        OkHttpUtils.get().
                url(urlUpdate).
                build().
                execute(new FileCallBack(FileDir, getString(R.string.app_name) + ".apk") {
                    @Override
                    public void inProgress(float progress) {
                        // The callback's progress runs from 0 to 1 and the horizontal dialog's
                        // default max is 100. For example, 0.37 becomes 37.
                        progressDialog.setProgress((int)(100 * progress));
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        progressDialog.dismiss();
                        ToastUtils.showToast(NewMainActivity.this, "更新失败，请检查网络连接。");
                    }

                    @Override
                    public void onResponse(File file) {
                        progressDialog.dismiss();

                        Log.e("TAG", "onResponse :" + file.getAbsolutePath());
                        Log.e("OpenFile", file.getName());
                        // The signer check runs before any install intent is built; a mismatched
                        // file is deleted at once, so it never stays in the upgrade directory for
                        // a later launch.
                        if (!hasSameSigner(file)) {
                            file.delete();
                            ToastUtils.showToast(NewMainActivity.this, "更新失败。");
                            return;
                        }
                        Intent installApkIntent = new Intent();
                        installApkIntent.setAction(Intent.ACTION_VIEW);
                        installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT > 23) {
                            Uri contentUri = FileProvider.getUriForFile(NewMainActivity.this.getApplicationContext(), NewMainActivity.this.getPackageName() + ".fileprovider", file);
                            installApkIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            installApkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        // The installer is started only when some activity resolves the intent, so
                        // a device with no handler skips the install quietly instead of throwing
                        // ActivityNotFoundException.
                        if (getPackageManager().queryIntentActivities(installApkIntent, 0).size() > 0) {
                            startActivity(installApkIntent);
                        }
                    }
                });
    }

    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A null or empty signature array on either side returns false, so an archive that
            // cannot be parsed, or that carries no signatures, is never offered for install.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // The update is accepted only when the downloaded archive's signer set equals the
            // installed app's signer set, compared as sets so the order of certificates does not
            // matter. For example, archive {A} against installed {A} passes, while archive {A,B}
            // against installed {A} fails.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;
    // 声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    private String mLatitude, mLongitude;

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
                    // The coordinates are stored even on failure, but the city lookup runs only on
                    // error code 0 with the info text "success".
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";
                    if (aMapLocation.getErrorCode() == 0 && aMapLocation.getErrorInfo().equals("success")) {
                        Getuser_GroupBy_xy();

                    }

                }
            });
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            //该方法默认为false。
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    private void Getuser_GroupBy_xy() {
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap();
        params.put("OP", "Getuser_GroupBy_xy");
        // The server takes longitude as x and latitude as y.
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        params.put("int_City_type","1");
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")
                ? "zh" : "en");// 语言
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    final CityBean cityBean = gson.fromJson(response, CityBean.class);
                    if (cityBean != null) {
                        if (cityBean.getErrorCode().equals("200")) {

                            String city_name = cityBean.getData().get(0).getCity_name();
                            String s = SPUtils.getPrefString(getApplicationContext(), "cityname", "");
                            // The switch prompt appears only when the located city differs from
                            // the stored "cityname"; an empty stored name always differs.
                            if (!city_name.equals(s)) {
                                final Dialog dialog = new Dialog(NewMainActivity.this);
                                final Window window = dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                window.setContentView(R.layout.dialog_updatecity);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                TextView mTitle = (TextView)window.findViewById(R.id.tv_title);
                                AutoLinearLayout mLinHint = (AutoLinearLayout)window.findViewById(R.id.lin_hint);
                                TextView mCityName = (TextView)window.findViewById(R.id.tv_cityname);
                                AutoRelativeLayout mLinSwitch = (AutoRelativeLayout)window.findViewById(R.id.lin_switch);
                                AutoRelativeLayout mRlCancle = (AutoRelativeLayout)window.findViewById(R.id.rl_cancle);
                                TextView mCancer = (TextView)window.findViewById(R.id.tv_cancer);
                                TextView mSwitch = (TextView)window.findViewById(R.id.tv_switch);
                                AutoLinearLayout mLinSwitchOther = (AutoLinearLayout)window.findViewById(R.id.lin_switch_other);
                                ImageView mIvCitydown = (ImageView)window.findViewById(R.id.iv_citydown);
                                dialog.show();
                                mCityName.setText(cityBean.getData().get(0).getCity_name());
                                mSwitch.setText(getResources().getText(R.string.switchto) + cityBean.getData().get(0).getCity_name());
                                mRlCancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                mLinSwitchOther.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        startActivity(new Intent(NewMainActivity.this, CitySwitchingActivity.class));
                                    }
                                });
                                mSwitch.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog stays open until the group info call
                                        // succeeds, because GetUser_GroupInfo dismisses it only on
                                        // error code "200".
                                        GetUser_GroupInfo(cityBean.getData().get(0).getCity_name(), cityBean.getData().get(0).getId(), dialog);

                                    }
                                });

                            }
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

    private void GetUser_GroupInfo(final String cityname, String id, final Dialog dialog) {
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap();
        params.put("OP", "GetUser_GroupInfo");
        params.put("ID", id);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")
                ? "zh" : "en");// 语言
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    UserGroupAccountBean userGroupAccountBean = gson.fromJson(response, UserGroupAccountBean.class);
                    if (userGroupAccountBean != null) {
                        if (userGroupAccountBean.getErrorCode().equals("200")) {
                            // The city is persisted for the next launch, and also copied into the
                            // static Constants fields so requests made in this session use the new
                            // city's ids and base URL.
                            SPUtils.setPrefString(getApplicationContext(), "cityname", cityname);
                            String account_id = userGroupAccountBean.getData().get(0).getAccount_id();
                            String GROUPID = userGroupAccountBean.getData().get(0).getId();
                            String logoimg = userGroupAccountBean.getData().get(0).getLogo();
                            String fullname = userGroupAccountBean.getData().get(0).getFullname();
                            String baseurl = userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                            SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID", account_id);
                            SPUtils.setPrefString(getApplicationContext(), "GROUPID", GROUPID);
                            SPUtils.setPrefString(getApplicationContext(), "logoimg", logoimg);
                            SPUtils.setPrefString(getApplicationContext(), "baseurl", baseurl);
                            SPUtils.setPrefString(getApplicationContext(), "fullname", fullname);
                            // 切换城市 改变几个参数
                            Constants.GROUPID = userGroupAccountBean.getData().get(0).getId();
                            Constants.ACCOUNT_ID = userGroupAccountBean.getData().get(0).getAccount_id();
                            Constants.BASE_URL = userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                            // Constructing Constants with the new base URL is kept after the
                            // assignments. It runs for that side effect, so the static fields must
                            // be set first.
                            new Constants(Constants.BASE_URL);
                            // A guest gets the refresh event at once. A logged-in user first needs
                            // a member id in the new city, and getMemberID posts the same event
                            // once that id is stored.
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                EventBus.getDefault().post(new AnyEventType("6",6,6));
                            } else {
                                getMemberID();
                            }
                            dialog.dismiss();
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

    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap();
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")
                ? "zh" : "en");// 语言
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray data = object.getJSONArray("data");
                        JSONObject jsonObject = data.getJSONObject(0);
                        String memberId = jsonObject.getString("Member_ID");
                        // The member id is saved both under a key scoped by group id and under the
                        // plain "USER_ID" key that the rest of this screen reads.
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, memberId);
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", memberId);
                        EventBus.getDefault().post(new AnyEventType("6",6,6));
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
     * 初始化数据
     */
    private void initData() {
        // This transaction is committed in initListener after the show and hide calls, so all four
        // fragments are added in one commit with only the first visible.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>();
        topLineFragment = new TopLineFragment();
        newRetailRvFragment = new NewRetailRvFragment();
        talentFragment = new TalentFragment();
        meFragment = new MeFragment();
        // The list order defines the tab indexes that switchFragment uses: 0 is top line, 1 is
        // retail, 2 is talent and 3 is me.
        fragments.add(topLineFragment);
        fragments.add(newRetailRvFragment);
        fragments.add(talentFragment);
        fragments.add(meFragment);
        fragmentTransaction.add(R.id.fl_main, topLineFragment);
        fragmentTransaction.add(R.id.fl_main, newRetailRvFragment);
        fragmentTransaction.add(R.id.fl_main, talentFragment);
        fragmentTransaction.add(R.id.fl_main, meFragment);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_task:
                        // 仅首页允许滑出侧边栏
                        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        switchFragment(0);

                        break;
                    case R.id.tab_populationmanagement:
                        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        switchFragment(1);

                        EventBus.getDefault().post(new AnyEventType("drawup"));
                        break;
                    case R.id.tab_vehicleacquisition:
                        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                        switchFragment(2);

                        break;
                    case R.id.tab_basegroup:
                        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        switchFragment(3);
                        // Opening the me tab clears the attention red dot set by initConcernNum.
                        iv_red_message.setVisibility(View.GONE);

                        break;
                }

                try {
                    // Any playing video is released on every tab change, and failures are ignored
                    // so that switching tabs cannot crash.
                    JCVideoPlayer.releaseAllVideos();
                } catch (Exception e) {
                }


            }
        });
        fragmentTransaction.show(topLineFragment)
                           .hide(newRetailRvFragment)
                           .hide(talentFragment)
                           .hide(meFragment);
        fragmentTransaction.commit();
        tvRigiest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 注册页面跳转
                startActivity(new Intent(NewMainActivity.this, RegisterActivity.class));
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
            }
        });
        linearTrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否已登录，未登录需跳转至登录页
                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
                } else {
                    // 消息列表页
                    startActivity(new Intent(NewMainActivity.this, MessageListActivity.class));
                    ivRed.setVisibility(View.GONE);
                }

            }
        });
        linSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(NewMainActivity.this, PersonalInfoActivity.class));
                }
            }
        });
        linearRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 是已认证 0 是未认证
                // 判断是否登录，未登录需要跳转至登录页面
                if (int_auth_status == null) {
                    if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                        startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
                    }
                } else {
                    if (int_auth_status.equals("1")) {
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
                        } else {
                            startActivity(new Intent(NewMainActivity.this, AuthInfoActivity.class));
                        }
                    } else {
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
                        } else {
                            startActivity(new Intent(NewMainActivity.this, AuthenticateAccountActivity.class));
                        }
                    }
                }
            }
        });
        linFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转反馈页面
                String baseurl1 = Constants.BASE_URL + "IMHandle/MemberSuggest.aspx";
                String MemberID = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                baseurl1 += "?Member_ID=" + MemberID;
                baseurl1 += "&user_Group_ID=" + Constants.GROUPID;
                baseurl1 += "&Account_ID=" + Constants.ACCOUNT_ID;
                String systemVersion = getSystemVersion();
                Log.e("TAGresponse", systemVersion);
                baseurl1 += "&report_Device=" + systemVersion;

                Intent intent = new Intent(NewMainActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("GOODS_SHOP_URL", baseurl1);
                intent.putExtra("WEB_TITLE", "");
                intent.putExtra("AD_ARTICLE_ID", "");
                NewMainActivity.this.startActivity(intent);
            }
        });
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转个人主页
                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(NewMainActivity.this, NewLoginActivity.class));
                } else {
                    //登录后跳转页面
                    Intent intent = new Intent(NewMainActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                    startActivity(intent);
                }
            }
        });
        drawlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            //            如果打开就加载数据
            @Override
            public void onDrawerOpened(View drawerView) {
                // Sidebar data is fetched on every open, not cached, so the counts and menus
                // reflect the current account.
                getRightMenuData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private void getRightMenuData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetSidebarInfo");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")
                ? "zh" : "en");// 语言
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "response" + response);

                try {
                    Gson gson = new Gson();
                    RightMenuBean rightMenuBean = gson.fromJson(response, RightMenuBean.class);
                    if (rightMenuBean != null && rightMenuBean.getErrorCode().equals("200")) {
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

    private void showNetView(RightMenuBean rightMenuBean) {

        List<RightMenuBean.DataBean> data = rightMenuBean.getData();
        RightMenuBean.DataBean dataBean = data.get(0);
        // A data ID of "0" means guest: the profile fields are left as they are, but the menu list
        // below is still filled.
        if (!rightMenuBean.getData().get(0).getID().equals("0")) {
            //登录初始化数据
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
            // An empty job text keeps whatever description was shown before.
            if (!dataBean.getJob_business().equals("")) {
                tvDescription.setText(dataBean.getJob_business());
            }

            Glide.with(getApplicationContext())
                 .load(dataBean.getHeadimgurl())
                 .centerCrop()
                 .crossFade()
                 .into(ivUserHeader);
            //            bit_auth	1 是已认证 0 是未认证
            bit_auth = dataBean.getBit_auth();
            if (bit_auth.equals("1")) {
                tvRenzheng.setText(getResources().getText(R.string.yirenzheng));
            }

            // The auth status read by the certification click handler comes from Bit_auth, the
            // same field as bit_auth.
            int_auth_status = dataBean.getBit_auth();
            id = dataBean.getID();
            bit_auth = dataBean.getBit_auth();
            if (int_auth_status.equals("1")) {
                //                认证
                imgVip.setVisibility(View.VISIBLE);
                String class_name = dataBean.getClass_Name();
                if (!class_name.equals("")) {
                    tvClassName.setVisibility(View.VISIBLE);
                    tvClassName.setText(class_name);

                }
            } else {
                // 未认证
                imgVip.setVisibility(View.GONE);
            }
        }

        List<RightMenuBean.DataBean.MenusBean> menus = dataBean.getMenus();
        // An empty menu list leaves the previous adapter in place.
        if (menus.size() > 0) {
            iconRv.setLayoutManager(new LinearLayoutManager(this));
            iconRv.setAdapter(new RightMenuRvAdapter(getApplicationContext(), menus));
        }
    }

    /**
     * convenient method to switch fragment
     *
     * @param index
     */
    public void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Each switch is one transaction that shows the chosen index and hides all the others. An
        // index outside 0 to 3 hides every fragment.
        for (int i = 0; i < fragments.size(); i++) {
            if (index == i) {
                fragmentTransaction.show(fragments.get(index));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commit();
    }

    private void initView() {
        drawlayout = (AutoDrawLayout)findViewById(R.id.drawlayout);
        flMain = (FrameLayout)findViewById(R.id.fl_main);
        rgMain = (RadioGroup)findViewById(R.id.rg_main);
        tabTask = (RadioButton)findViewById(R.id.tab_task);
        tabPopulationmanagement = (RadioButton)findViewById(R.id.tab_populationmanagement);
        ivCenten = (ImageView)findViewById(R.id.iv_centen);
        tabVehicleacquisition = (RadioButton)findViewById(R.id.tab_vehicleacquisition);
        tabBasegroup = (RadioButton)findViewById(R.id.tab_basegroup);
        rightMenu = (AutoRelativeLayout)findViewById(R.id.right_menu);
        topImg = (AutoRelativeLayout)findViewById(R.id.top_img);
        relativeHeadIcon = (AutoRelativeLayout)findViewById(R.id.relative_head_icon);
        ivUserHeader = (CircleImageView)findViewById(R.id.iv_user_header);
        imgVip = (ImageView)findViewById(R.id.img_vip);
        tvClassName = (TextView)findViewById(R.id.tv_class_name);
        tvUserName = (TextView)findViewById(R.id.tv_user_name);
        relaWeidenglu = (AutoRelativeLayout)findViewById(R.id.rela_weidenglu);
        tvDescription = (TextView)findViewById(R.id.tv_description);
        tvFlow = (TextView)findViewById(R.id.tv_flow);
        tvFlowNum = (TextView)findViewById(R.id.tv_flow_num);
        tvFens = (TextView)findViewById(R.id.tv_fens);
        tvFensNum = (TextView)findViewById(R.id.tv_fens_num);
        tvRigiest = (TextView)findViewById(R.id.tv_rigiest);
        tvLogin = (TextView)findViewById(R.id.tv_login);
        linOne = (AutoLinearLayout)findViewById(R.id.lin_one);
        linearTrends = (AutoLinearLayout)findViewById(R.id.linear_trends);
        ivRed = (ImageView)findViewById(R.id.iv_red);
        linearRenzheng = (AutoLinearLayout)findViewById(R.id.linear_renzheng);
        tvRenzheng = (TextView)findViewById(R.id.tv_renzheng);
        iconRv = (RecyclerView)findViewById(R.id.icon_rv);
        linSet = (AutoLinearLayout)findViewById(R.id.lin_set);
        linFankui = (AutoLinearLayout)findViewById(R.id.lin_fankui);
        iv_red_message = (ImageView)findViewById(R.id.iv_red_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // mDialog is only ever the notification prompt, whose buttons share these ids. The
                // confirm button opens general system settings.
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

    public void onEventMainThread(AnyEventType event) {
        String s = event.getmMsg();
        // Message "1" shows the trends red dot. An empty message with open equal to 0 closes the
        // drawer. Open equal to 1 opens it, and every other event reloads groups and conversations
        // and refreshes the unread count.
        if (s.equals("1")) {
            ivRed.setVisibility(View.VISIBLE);
        }
        if (s.equals("")&&event.getOpen()==0) {
            drawlayout.closeDrawer(rightMenu);
        }
        if (event.getOpen() == 1) {
            drawlayout.openDrawer(rightMenu);
        } else {
            // 在接收到EventBus发送的消息后，刷新会话列表，使“有人@我”有效
            Log.e("onEventMainThread", "!");
            // 重新载入
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            try {
                if (event.getCurrentPos() != null) {
                    // A position that is not a number is caught and only logged.
                    Integer pos = Integer.valueOf(event.getCurrentPos());

                    Toast.makeText(this, pos + "", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            refreshUIWithMessage();

        }

    }

    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                // 刷新bottom bar消息未读数
                updateUnreadLabel();
            }
        });
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        AppForegroundStateManager.getInstance().onActivityVisible(this);
        super.onResume();
        // The unread label is skipped after a conflict or an account removal, since the chat
        // session has been logged out.
        if (!isConflict && !isCurrentAccountRemoved) {
            updateUnreadLabel();
        }
        // The message listener is added here and removed in onStop, so messages are only handled
        // by this listener while the activity is started.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        try {
            // A missing "position" extra makes valueOf throw, which is caught. Otherwise an event
            // with that position and open equal to 0 is posted, which leads to the reload path in
            // onEventMainThread.
            String position = getIntent().getStringExtra("position");
            Integer integer = Integer.valueOf(position);
            EventBus.getDefault().post(new AnyEventType("", integer, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These flags are read back in onCreate to send a recreated instance straight to login.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish;
        // Back never finishes the activity directly; exit decides based on the time of the
        // previous press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            isFinish = false;
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }

    private long exitTime = 0;

    public void exit() {
        // A second back press within 2000 ms finishes the activity and resets the saved tab to the
        // first. Otherwise the toast is shown and the timer restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(NewMainActivity.this, getString(R.string.click_again_to_finish));
            exitTime = System.currentTimeMillis();
        } else {
            SPUtils.setPrefString(NewMainActivity.this, "rgcheck", "1");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showExceptionDialogFromIntent(intent);
    }

    private boolean isExceptionDialogShow = false;

    private void showExceptionDialogFromIntent(Intent intent) {
        EMLog.e("TAG", "showExceptionDialogFromIntent");
        // Only the first matching flag is handled, in the order conflict, account removed,
        // forbidden, and only while no exception dialog is showing.
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("user_forbidden", false)) {
            showExceptionDialog("user_forbidden");
        }
    }

    private android.app.AlertDialog.Builder exceptionBuilder;

    private void showExceptionDialog(String exceptionType) {
        isExceptionDialogShow = true;
        // Logout happens before the dialog, even when the activity is finishing and no dialog is
        // shown.
        MyHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                // The stored user id is cleared only for the first dialog; the builder is set back
                // to null when the dialog is confirmed.
                if (exceptionBuilder == null) {
                    SPUtils.setPrefString(getApplicationContext(), "USER_ID", "");
                }
                exceptionBuilder = new android.app.AlertDialog.Builder(NewMainActivity.this);
                exceptionBuilder.setTitle(st);
                exceptionBuilder.setMessage(getExceptionMessageId(exceptionType));
                exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        //弹框点击确定退出程序
                        finish();
                        SPUtils.setPrefString(NewMainActivity.this, "rgcheck", "1");
                        Intent intent = new Intent(NewMainActivity.this, NewLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                exceptionBuilder.setCancelable(false);
                exceptionBuilder.create().show();
                // Setting isConflict suppresses the unread refresh in onResume until the user
                // leaves.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e("tag", "---------color conflictBuilder error" + e.toString());
            }
        }
    }

    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        } else {
            // Unknown types fall back to the network error text.
            return R.string.Network_error;
        }
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        MyHelper sdkHelper = MyHelper.getInstance();
        sdkHelper.popActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate and the EventBus registration are both released only
        // here. The message listener is released earlier, in onStop.
        unregisterBroadcastReceiver();
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    private void unregisterBroadcastReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }

    }

    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The open chat is closed only when it is with the deleted contact; the null
                    // checks cover the case where no chat screen exists.
                    if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.getToChatUsername() != null &&
                            username.equals(ChatActivity.activityInstance.getToChatUsername())) {
                        String st10 = getResources().getString(R.string.have_you_removed);

                        Toast.makeText(NewMainActivity.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_LONG)
                             .show();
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
}
