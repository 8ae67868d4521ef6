/*
 * Shows a full-screen dialog with a four-column grid of publish functions fetched from the server,
 * falling back to the last cached list when the request or parsing fails. Tapping an item routes
 * by login state and its permission flags: a stored user ID is required, items marked not allowed
 * open a secondary authentication prompt, and allowed items trigger a server permission check.
 * After a response to that check, the dialog hides itself and, on an error code of "200", opens
 * the activity that matches the item's type. Opening and closing are animated, and dismissal is
 * delayed until the exit animation has had time to run.
 */
package com.mireren.daxing.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.AuthenticateAccountActivity;
import com.mireren.daxing.activity.PublishVoteActivity;
import com.mireren.daxing.activity.ReleaseActivity;
import com.mireren.daxing.activity.SendMeVideoActivity;
import com.mireren.daxing.activity.StartLiveActivity;
import com.mireren.daxing.activity.brvah.adapter.PublishAdapter;
import com.mireren.daxing.activity.carpool.FbCarPoolActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseActionActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseAtlasActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseRecruitActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.FunctionBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.Log;

/**
 * 选择发布dialog
 */
public class PublishGridDialog extends Dialog {

    /**
     * Created on the thread that builds the dialog; used only to delay dismiss() after the exit
     * animation starts.
     */
    private Handler handler;
    private RelativeLayout rlMain;
    private ImageView ivCenterBtn;
    /**
     * Used for resources, preferences, toasts and starting activities; the activities are started
     * from this context, not from the dialog.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance each time the function list loads, so any reference taken earlier
     * goes stale.
     */
    private PublishAdapter publishAdapter;
    /**
     * Starts empty and backs only the initial adapter; loaded data goes into new adapters instead.
     */
    private List<FunctionBean.Data> list;

    public PublishGridDialog(Context context) {
        this(context, R.style.main_publishdialog_style);

    }

    /**
     * init() must run before initData() because the request callbacks write into recyclerView and
     * publishAdapter, which init() creates.
     */
    private PublishGridDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        initData();
    }

    private void init() {
        handler = new Handler();
        list = new ArrayList<>();
        // Status bar colouring is only applied on API 23 and above; older devices keep the theme's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        // The views below are looked up in this layout, so setContentView must come before any
        // findViewById call.
        setContentView(R.layout.main_publish_grid_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.rv_publish_dialog);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // This adapter is not attached to the RecyclerView here; the grid shows nothing until a
        // callback in initData sets an adapter with real data.
        publishAdapter = new PublishAdapter(list,context);
        rlMain = (RelativeLayout) findViewById(R.id.mainPublish_dialog_rlMain);
        ivCenterBtn = (ImageView) findViewById(R.id.mainPublish_dialog_ivBtnMenu);
        // The centre button closes through the animated hideDialog rather than dismissing at once.
        ivCenterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }


    /**
     * Loads the function list once per dialog instance, at construction. On success the raw JSON
     * is cached under "FunctionInfo"; on failure that cache is parsed instead, so users can still
     * pick from the last list seen while offline.
     */
    private void initData() {
        String member;
        // Sends "0" as the member ID when no user ID is stored, so guests still get a list.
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
        // Only a locale country of exactly "CN" yields "zh"; for example a locale with country
        // "TW" or "US" sends "en".
        params.put("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()//
                .url(Constants.USER)//
                .params(params)
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(context,"请检查网络");
                        // The cache holds the last response that parsed with non-null data; see
                        // the save in onResponse.
                        String functionInfo = SPUtils.getPrefString(context, "FunctionInfo", "");
                        Gson gson = new Gson();
                        final FunctionBean info = gson.fromJson(functionInfo, FunctionBean.class);
                        // The list is only shown from cache when it parsed and has at least one
                        // item; otherwise the grid stays empty.
                        if (info != null && info.getData() != null && info.getData().size() > 0) {
                            publishAdapter = new PublishAdapter(info.getData(), context);
                            recyclerView.setAdapter(publishAdapter);
                            publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Login is checked at click time, not load time, so a user who
                                    // logs in after the list loaded is recognised without
                                    // reloading.
                                    if (! SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                        // A Bit_allowed of 0 shows the item's message in the auth
                                        // prompt; any other value goes on to the server-side
                                        // permission check with the item's ID and type.
                                        if (info.getData().get(position).getBit_allowed() == 0) {
                                            showAuthDialog(info.getData().get(position).getBit_auth() + "", info.getData().get(position).getMessage() + "");
                                        } else {
                                            checkRelease(info.getData().get(position).getID() + "",info.getData().get(position).getType());
                                        }
                                    } else {
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // A null body does nothing at all: no toast, no cached fallback.
                        if (response != null) {
                            try {
                                Gson gson = new Gson();
                                final FunctionBean info = gson.fromJson(response, FunctionBean.class);
                                // Missing data is handled like a network failure, so the user sees
                                // the network toast and the cached list.
                                if (info == null || info.getData() == null) {
                                    onError(null, null);
                                    return;
                                }
                                publishAdapter = new PublishAdapter(info.getData(), context);
                                recyclerView.setAdapter(publishAdapter);
                                // The response is cached only after it has parsed and its data
                                // list is non-null, so a malformed body never overwrites a good
                                // cache.
                                SPUtils.setPrefString(context, "FunctionInfo", response);
                                publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (!SPUtils.getPrefString(context, "USER_ID", "").equals("")){
                                            if (info.getData().get(position).getBit_allowed() == 0) {
                                                showAuthDialog(info.getData().get(position).getBit_auth() + "", info.getData().get(position).getMessage() + "");
                                            } else {
                                                checkRelease(info.getData().get(position).getID() + "",info.getData().get(position).getType());
                                            }
                                        }else {
                                            Intent intent = new Intent(context, NewLoginActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any exception from parsing or building the adapter also falls
                                // back to the cached list via onError.
                                onError(null, e);
                            }
                        }

                    }
                });
    }

    /**
     * Replaced by a new Dialog on each call to showAuthDialog.
     */
    private Dialog mDialogAuth;
    /**
     * Builds a title-less prompt that can't be cancelled by back or an outside touch, so it closes
     * only through its buttons. The message comes from the tapped item; auth is that item's
     * Bit_auth turned into a string.
     */
    private void showAuthDialog(String auth, String content) {
        mDialogAuth = new Dialog(context);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogAuth.setCancelable(false);
        mDialogAuth.setCanceledOnTouchOutside(false);
        Window window = mDialogAuth.getWindow();
        window.setContentView(R.layout.dialog_to_auth);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_text);
        View tvConfirm = window.findViewById(R.id.dialog_sure);
        View tvCancel = window.findViewById(R.id.dialog_cancel);
        // Shown before text and listeners are set; the changes below still apply because they only
        // touch views already in the window.
        mDialogAuth.show();

        tvContent.setText(content);

        // When Bit_auth is 1 the confirm button is removed, leaving only cancel, so the user sees
        // the message but gets no route to AuthenticateAccountActivity.
        if (auth.equals("1")) {
            tvConfirm.setVisibility(View.GONE);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialogAuth.dismiss();
                context.startActivity(new Intent(context, AuthenticateAccountActivity.class));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialogAuth.dismiss();
            }
        });
    }

    /**
     * 检查权限
     */
    private void checkRelease(String id, final int type) {
        String memberId = SPUtils.getPrefString(context, "USER_ID", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetUserFuntionAll");
        params.put("ID", id);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", memberId);
        params.put("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()//
                .url(Constants.CHECK_VERSION)
                .params(params)
                .build()//
                .execute(new StatusCallBack() {
                    // A failed request only shows a toast; the publish dialog stays open so the
                    // user can try again.
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(context,"请检查网络");
                    }

                    @Override
                    public void onResponse(Status response) {
                        // Any delivered response hides the publish dialog first, whether or not
                        // permission was granted.
                        hideDialog();
                        // A null response shows an empty toast; a non-"200" code shows the
                        // server's data field as the message.
                        if (response == null || !response.getErrorCode().equals("200")) {
                            ToastUtils.showToast(context, "" + (response != null ? response.getData() : ""));
                        } else {
                            Log.i("校验权限", "" + response);
                            Intent intent = new Intent();
                            // Types without a case here, such as 3 or 4, start nothing, and the
                            // dialog has already been hidden above.
                            switch (type) {
                                case 1:
                                    intent.setClass(context, ReleaseActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 2:
                                    intent.setClass(context, SendMeVideoActivity.class);//视频
                                    context.startActivity(intent);
                                    break;
                                case 5:
                                    intent.setClass(context, ReleaseActionActivity.class);//活动
                                    context.startActivity(intent);
                                    break;
                                case 6:
                                    intent.setClass(context, PublishVoteActivity.class);//发布投票
                                    context.startActivity(intent);
                                    break;
                                case 7:
                                    intent.setClass(context, ReleaseAtlasActivity.class);//发布图集
                                    context.startActivity(intent);
                                    break;
                                case 8:
                                    intent.setClass(context, ReleaseRecruitActivity.class);//发布招聘
                                    context.startActivity(intent);
                                    break;
                                case 10:
                                    intent.setClass(context, StartLiveActivity.class);//开始直播
                                    context.startActivity(intent);
                                    break;
                                case 11://发布拼车
                                    intent.setClass(context, FbCarPoolActivity.class);
                                    context.startActivity(intent);
                                    break;
                            }

                        }
                    }
                });
    }

    /**
     * Entrance animation: background and centre button fade in while the grid slides up from the
     * bottom.
     */
    private void showDialog() {
            rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
        // The button must be made visible again because hideDialog leaves it INVISIBLE, and the
        // same dialog may be shown again.
        ivCenterBtn.setVisibility(View.VISIBLE);
        ivCenterBtn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
        recyclerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));

    }


    /**
     * Starts the exit animations, then dismisses after 200 ms. The grid's combined slide-and-fade
     * keeps its end state (fillAfter) so it doesn't flash back into place before the dialog is
     * gone.
     */
    private void hideDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out));
        ivCenterBtn.setVisibility(View.INVISIBLE);
        Animation tranAnim = AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out);
        Animation aphaAnim = AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out);
        aphaAnim.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(tranAnim);
        set.addAnimation(aphaAnim);
        set.setFillAfter(true);
        recyclerView.startAnimation(set);
        // If the exit animations take longer than 200 ms, they are cut short by the dismiss.
        handler.postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 200L);
    }

    @Override
    public void show() {
        // super.show() goes first so the views are on screen when the entrance animations start.
        super.show();
        showDialog();
    }

    /**
     * Stretches the window to fill the screen in both directions, overriding whatever size the
     * theme would give.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * While the dialog is showing, every key, not just back, is consumed and starts the animated
     * close. Keys only go to the default handling when the dialog is not showing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isShowing()) {
            hideDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
