/*
 * Shows the signed-in member's account verification result and, after a rejection, lets the member
 * start verification again. onCreate binds the views, then posts a state query whose callback
 * keeps the first returned record in authState and picks a background image from its status. The
 * re-verify row's click listener reads that same authState to choose which upload screen to open
 * and what to pass it, so it depends on the query having succeeded first. The back arrow just
 * closes the screen.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.enterpriseactivity.EnterpriseCertificationActivity;
import com.mireren.daxing.activity.loginactivity.UploadPersonAuthActivity;
import com.mireren.daxing.moudel.AuthenticationStateBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountAuthenticationResultActivity extends Activity {
    private ImageView mIvAuthenticateBack;
    private TextView mTextView8;
    private AutoRelativeLayout rlLayout;
    /**
     * Holds the rejection reason; it is made visible only for status 3.
     */
    private TextView mTvRelase;
    private String versionName;
    /**
     * First record of the last successful state response. It stays null until the callback fills
     * it, and both the status rendering and the re-verify click read it.
     */
    private AuthenticationStateBean.Data authState;
    private AutoRelativeLayout rl_remark_info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_account_authentication);
        // Views must be bound first because both the network callback and the listeners write to
        // or read these fields.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        PackageManager pm = getPackageManager();
        // This value is sent if the package lookup below throws.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAuthenticationState_v2");
        // The member id is read from stored preferences under USER_ID, and an empty string is sent
        // when none is stored.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("Authentication=params", "" + params);
        // Only view changes happen in the callback. An error is just logged, with no retry, so the
        // screen keeps its layout default.
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("Authentication", "" + response);
                    if (response != null) {
                        Log.d("获取", "  , " + response);
                        JSONObject obj = new JSONObject(response);
                        // The body is parsed into the bean only when errorCode is "200". "404" and
                        // any other code leave the screen as it is.
                        if (obj.getString("errorCode").equals("200")) {
                            AuthenticationStateBean authenticationStateBean = new Gson()
                                    .fromJson(response, AuthenticationStateBean.class);
                            // Only the first record is used. A missing data list or an empty one
                            // throws here, the catch below swallows it, and the screen stays
                            // unchanged.
                            authState = authenticationStateBean.getData().get(0);
                            // A null first record is shown with the same background as status 1.
                            if (authState == null) {
                                rlLayout.setBackgroundResource(R.drawable.authentic_onit);
                            } else {
                                // Any status other than 1, 2 or 3 leaves the background and
                                // rejection views untouched.
                                if (authState.getInt_auth_status() == 1) {//待审核
                                    rlLayout.setBackgroundResource(R.drawable.authentic_onit);
                                } else if (authState.getInt_auth_status() == 2) {//审核成功
                                    rlLayout.setBackgroundResource(R.drawable.authentic_done);
                                } else if (authState.getInt_auth_status() == 3) {//审核驳回
                                    rlLayout.setBackgroundResource(R.drawable.authentic_rejected);
                                    mTvRelase.setVisibility(View.VISIBLE);
                                    mTvRelase.setText("驳回原因:" + authState.getAuthRejectRemark());
                                    rl_remark_info.setVisibility(View.VISIBLE);//重新认证提示
                                }
                            }
                        } else if (obj.getString("errorCode").equals("404")) {
                        }
                    }
                } catch (Exception e) {
                    // This also catches JSON parsing errors and any lookup failure on the response
                    // fields.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }

    private void initListener() {
        mIvAuthenticateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Type 1 opens EnterpriseCertificationActivity and type 2 opens UploadPersonAuthActivity.
        // Any other value does nothing.
        rl_remark_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authState.getInt_type_news() == 1) {
                    // The outer Intent copies the inner one, so the target is the same as with a
                    // single constructor call.
                    Intent to = new Intent(new Intent(AccountAuthenticationResultActivity.this,
                            EnterpriseCertificationActivity.class));
                    to.putExtra("AmountName", authState.getAmountName());
                    to.putExtra("Amount", authState.getFunction_Amount());
                    to.putExtra("Amount_deposit", authState.getFunction_Amount_deposit());
                    to.putExtra("authid", authState.getAuthID());
                    to.putExtra("int_type", authState.getInt_type_news());
                    to.putExtra("Authurl", authState.getAuthurl());
                    // Both branches send the same extras from authState, with state fixed to "1".
                    to.putExtra("state", "1");
                    startActivity(to);
                    // This screen finishes after starting the next one, so going back from there
                    // does not return here.
                    finish();
                } else if (authState.getInt_type_news() == 2) {
                    Intent to = new Intent(new Intent(AccountAuthenticationResultActivity.this,
                            UploadPersonAuthActivity.class));
                    to.putExtra("AmountName", authState.getAmountName());
                    to.putExtra("Amount", authState.getFunction_Amount());
                    to.putExtra("Amount_deposit", authState.getFunction_Amount_deposit());
                    to.putExtra("authid", authState.getAuthID());
                    to.putExtra("int_type", authState.getInt_type_news());
                    to.putExtra("Authurl", authState.getAuthurl());
                    to.putExtra("state", "1");
                    startActivity(to);
                    finish();
                }
            }
        });
    }

    private void initView() {
        mIvAuthenticateBack = findViewById(R.id.iv_authenticate_back);
        mTextView8 = findViewById(R.id.textView8);
        mTvRelase = findViewById(R.id.tv_relase);
        rlLayout = findViewById(R.id.rl_layout);
        rl_remark_info = findViewById(R.id.rl_remark_info);
    }
}
