/*
 * Shows a full-screen, four-column grid of publish functions fetched from the server, and sends a
 * tapped function either to an authentication prompt or to a server permission check that opens
 * the matching publishing screen. The constructor builds the views and then fires two independent
 * requests. The first fetches the function list; its raw reply is cached in preferences and
 * replayed when the request fails. The second fetches the account authentication state, which the
 * prompt's confirm button reads later. Opening and closing are animated, and closing waits 200 ms
 * before dismissing so the exit animations can play.
 */
package com.mireren.daxing.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.AccountAuthenticationResultActivity;
import com.mireren.daxing.activity.AuthenticateAccountActivity;
import com.mireren.daxing.activity.PublishVoteActivity;
import com.mireren.daxing.activity.ReleaseActivity;
import com.mireren.daxing.activity.SendMeVideoActivity;
import com.mireren.daxing.activity.StartLiveActivity;
import com.mireren.daxing.activity.brvah.adapter.PublishAdapter;
import com.mireren.daxing.activity.carpool.FbCarPoolActivity;
import com.mireren.daxing.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseActionActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseAtlasActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseRecruitActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.AuthenticationStateBean;
import com.mireren.daxing.moudel.FunctionBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishGridDialog extends Dialog {
    private RecyclerView recyclerView;
    private PublishAdapter publishAdapter;
    /**
     * Backing list for the placeholder adapter made in init. It stays empty, because real data
     * arrives in a new adapter built from the reply.
     */
    private List<FunctionBean.Data> list;
    private Context context;
    /**
     * Static, so the one-second tap throttle in the cached-menu handler is shared by every
     * instance of this dialog. It moves only when a tap is accepted.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private RelativeLayout rlMain;
    private ImageView ivCenterBtn;
    /**
     * Created in init on the constructing thread's looper. hideDialog uses it to delay dismiss
     * until the exit animation has run.
     */
    private Handler handler;
    private String versionName;
    private Dialog mDialogAuth;
    /**
     * Filled asynchronously by getAuthState. It stays null until a reply parses, and also after a
     * failed request, which is why the prompt's confirm handler checks for null.
     */
    private AuthenticationStateBean authState;
    private ImageView img_dialog;
    public PublishGridDialog(Context context) {
        this(context, R.style.main_publishdialog_style);
    }

    /**
     * Order matters: init inflates the layout and finds img_dialog and recyclerView, which
     * initData uses at once for the spinner and later for the adapter. getAuthState runs alongside
     * and may finish before or after the menu request.
     */
    private PublishGridDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        initData();
        getAuthState();
    }

    /**
     * Posts GetAuthenticationState_v2 for the stored user and keeps the parsed reply in authState;
     * nothing on screen changes. The version sent is the installed package's versionName, or "1.0"
     * when the package lookup throws. A parse error or a network error is only logged, so
     * authState keeps its previous value.
     */
    private void getAuthState() {
        Log.e("TAGresponse", "getAuthState***************");
        PackageManager pm = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAuthenticationState_v2");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "getAuthState11111" + response);
                try {
                    Gson gson = new Gson();
                    authState = gson.fromJson(response, AuthenticationStateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, context);
    }

    /**
     * Starts the loading indicator. Setting a LinearInterpolator replaces the tip animation's own
     * interpolator, so it runs at a constant rate.
     */
    public  void showImageView(){
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);

    }
    /**
     * Called by both request callbacks before they touch the grid, so the indicator never stays up
     * once a reply or failure arrives.
     */
    public void hintImageView(){
        //清空动画
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    /**
     * Runs from the constructor, before the dialog is shown, so setContentView here makes the
     * views available to initData. On Android 6.0 (M) and later the status bar also takes the
     * theme colour.
     */
    private void init() {
        handler = new Handler();
        list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        setContentView(R.layout.main_publish_grid_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.rv_publish_dialog);
        img_dialog= (ImageView) findViewById(R.id.img_dialog);

        // Four columns, so an eight-item menu fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // This adapter is never attached to the RecyclerView. initData's callbacks replace it and
        // call setAdapter themselves.
        publishAdapter = new PublishAdapter(list, context);

        rlMain = (RelativeLayout) findViewById(R.id.mainPublish_dialog_rlMain);
        ivCenterBtn = (ImageView) findViewById(R.id.mainPublish_dialog_ivBtnMenu);
        // The centre button closes through the exit animation rather than dismissing at once.
        ivCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

    }

    /**
     * Requests the full function list. Member_ID falls back to "0" when no user is stored, so
     * guests still get a menu. lang is "zh" only when the locale's country is CN (e.g. zh_CN);
     * anything else, including zh_TW, sends "en".
     */
    private void initData() {

        showImageView();
        String member = null;
        if (SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "").equals("")) {
            member = "0";
        } else {
            member = SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "");
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetFuntionAllGroup");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", member);
        params.put("lang", context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "" + "zh" : "" + "en");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hintImageView();
                        ToastUtils.showToast(context, "请检查网络");
                        String functionInfo = SPUtils.getPrefString(context, "FunctionInfo", "");
                        Gson gson = new Gson();
                        final FunctionBean info = gson.fromJson(functionInfo, FunctionBean.class);
                        if (info != null && info.getData() != null && info.getData().size() > 0) {
                            publishAdapter = new PublishAdapter(info.getData(), context);
                            recyclerView.setAdapter(publishAdapter);
                            publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Example: with taps at 5000 and 5600 ms, the second is only
                                    // 600 ms after the accepted one and is ignored. A tap at 6100
                                    // ms is 1100 ms after it and goes through.
                                    long curClickTime = System.currentTimeMillis();
                                    if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                                        lastClickTime = curClickTime;
                                        // A logged-in user is routed by the item's Bit_allowed. A
                                        // value of 0 opens the prompt with Bit_auth and the item's
                                        // message; any other value starts the permission check
                                        // with the item's ID and type. A guest gets the login
                                        // screen, with mainactivity set to "1" first.
                                        if (!SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                            if (info.getData().get(position).getBit_allowed() == 0) {//false
                                                showAuthDialog(info.getData().get(position).getBit_auth() + "", info.getData().get(position).getMessage()+"");
                                            } else {//true
                                                checkRelease(info.getData().get(position).getID() + "", info.getData().get(position).getType());
                                            }
                                        } else {
                                            SPUtils.setPrefString(context, "mainactivity", "1");
                                            Intent intent = new Intent(context, NewLoginActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onResponse(final String response) {
                        //获取菜单数据  发布等
                        hintImageView();
                        // A reply without a data list, or any exception while parsing or binding,
                        // falls back to onError, which shows the cached menu. Nothing is cached then.
                        if (response != null) {
                            try {
                                Gson gson = new Gson();
                                final FunctionBean info = gson.fromJson(response, FunctionBean.class);
                                if (info == null || info.getData() == null) {
                                    onError(null, null);
                                    return;
                                }
                                publishAdapter = new PublishAdapter(info.getData(), context);
                                recyclerView.setAdapter(publishAdapter);
                                SPUtils.setPrefString(context, "FunctionInfo", response);
                                publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Unlike the cached-menu handler, this handler has no tap
                                        // throttle and does not set mainactivity before opening
                                        // login. position indexes the same list the adapter was
                                        // built from.
                                        if (!SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                            if (info.getData().get(position).getBit_allowed() == 0) {//false
                                                showAuthDialog(info.getData().get(position).getBit_auth() + "", info.getData().get(position).getMessage()+"");
                                            } else {//true
                                                checkRelease(info.getData().get(position).getID() + "", info.getData().get(position).getType());
                                            }
                                        } else {
                                            Intent intent = new Intent(context, NewLoginActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                onError(null, e);
                            }
                        }
                    }
                });
    }


    /**
     * Builds a fresh modal prompt on each call and replaces mDialogAuth. Neither back nor an
     * outside tap closes it, so one of its two buttons must.
     */
    private void showAuthDialog( String auth,String content) {
        mDialogAuth = new Dialog(context);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogAuth.setCancelable(false);
        mDialogAuth.setCanceledOnTouchOutside(false);
        Window window = mDialogAuth.getWindow();
        window.setContentView(R.layout.dialog_to_auth);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_text);
        View tvConfirm = window.findViewById(R.id.dialog_sure);
        View tvCancel = window.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();
        tvContent.setText(content);
        // With auth "1" the confirm button is hidden, leaving only cancel, so the user can read
        // the message but not start authentication from here.
        if (auth.equals("1")) {
            tvConfirm.setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing stored user goes to login. A null authState (request pending or
                // failed) goes to the authentication screen. Error code 200 reads only the first
                // data entry: auth status 0 opens the application screen with that entry's amounts
                // and ids, and any other status opens the result screen. Code 404 goes to
                // authentication. Any other code just closes the prompt.
                if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(context, "mainactivity", "1");
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                } else {
                    if (authState == null) {
                        Intent intent = new Intent(context, AuthenticateAccountActivity.class);
                        context.startActivity(intent);
                        mDialogAuth.dismiss();
                        return;
                    }
                    if (authState.getErrorCode().equals("200")) {//查询成功
                        if (authState.getData().get(0).getInt_auth_status() == 0) {
                            Intent its = new Intent(context, ApplyEnterPriseMoneyActivity.class);
                            its.putExtra("AmountName", authState.getData().get(0).getAmountName());
                            its.putExtra("Amount", authState.getData().get(0).getFunction_Amount());
                            its.putExtra("Amount_deposit", authState.getData().get(0).getFunction_Amount_deposit());
                            its.putExtra("authid", authState.getData().get(0).getAuthID() + "");
                            its.putExtra("int_type", authState.getData().get(0).getInt_type_news() + "");
                            context.startActivity(its);
                        } else {
                            Intent it = new Intent(context, AccountAuthenticationResultActivity.class);
                            // The whole first entry travels as a Serializable extra, so its class
                            // must implement Serializable or this cast throws ClassCastException.
                            it.putExtra("authState", (Serializable) authState.getData().get(0));
                            context.startActivity(it);
                        }
                    } else if (authState.getErrorCode().equals("404")) {//404    去认证
                        Intent intent = new Intent(context, AuthenticateAccountActivity.class);
                        context.startActivity(intent);
                    }
                }
                mDialogAuth.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAuth.dismiss();
            }
        });
    }

    /**
     * Asks the server whether the user may use the function with this ID, posting
     * GetUserFuntionAll to Constants.CHECK_VERSION. StatusCallBack hands back the reply as a
     * Status.
     */
    private void checkRelease(String id, final int type) {
        String member_id = SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "");
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetUserFuntionAll");
        params.put("ID", id);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", member_id);
        params.put("lang", context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "" + "zh" : "" + "en");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils.post()
                .url(Constants.CHECK_VERSION)
                .params(params)
                .build()
                .execute(new StatusCallBack() {

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(context, "请检查网络");
                    }

                    @Override
                    public void onResponse(Status response) {
                        // The dialog starts closing on every reply, before the result is checked.
                        // A refusal therefore leaves the user on the screen underneath, with a
                        // toast showing the reply's data.
                        hideDialog();
                        if (response != null && response.getErrorCode().equals("200")) {
                            Log.i("校验权限", response + "");
                            Intent intent = new Intent();
                            // type comes from the tapped item. Values without a case, such as 3,
                            // open nothing even though the dialog is already closing.
                            switch (type) {
                                case 5:  //5是同城活动
                                    intent.setClass(context, ReleaseActionActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 11: //拼车
                                    intent.setClass(context, FbCarPoolActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 8:  //同城招聘
                                    intent.setClass(context, ReleaseRecruitActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 6:  //投票
                                    intent.setClass(context, PublishVoteActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 1: //求助
                                    intent.setClass(context, ReleaseActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 7://图册
                                    intent.setClass(context, ReleaseAtlasActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 2://视频
                                    intent.setClass(context, SendMeVideoActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 10://直播
                                    intent.setClass(context, StartLiveActivity.class);
                                    context.startActivity(intent);
                                    break;
                            }
                        } else if (response != null) {
                            ToastUtils.showToast(context, response.getData() + "");
                        }
                    }
                });
    }

    /**
     * Entry animations: the background and centre button fade in while the grid slides up from the
     * bottom. Only show calls this, after the window exists.
     */
    private void showDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
        ivCenterBtn.setVisibility(View.VISIBLE);
        ivCenterBtn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
        recyclerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));

    }

    /**
     * The centre button hides at once. The grid runs slide-out and fade-out together, and
     * fillAfter keeps it at the end state so it does not flash back before dismiss. dismiss is
     * posted 200 ms later, so any part of an exit animation longer than that is cut off.
     */
    private void hideDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out));
        ivCenterBtn.setVisibility(View.INVISIBLE);
        Animation tranAnim = AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out);
        Animation aphaAnim = AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out);
        aphaAnim.setFillAfter(true);
        // Passing true makes both child animations use the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(tranAnim);
        set.addAnimation(aphaAnim);
        set.setFillAfter(true);
        recyclerView.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    @Override
    public void show() {
        // super.show comes first so the window is up before the entry animations start.
        super.show();
        showDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen; FILL_PARENT is the older name of MATCH_PARENT.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is not checked, so while the dialog shows, every key that reaches here starts
        // the animated hide and is consumed.
        if (isShowing()) {
            hideDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
