/*
 * Changes the signed-in member's password. The finish button checks the three fields locally and
 * only then posts the old and new passwords for the stored USER_ID. A loading dialog, created on
 * first use and reused, covers the request. errorCode "200" shows the server's message and closes
 * the screen; any other code shows it and keeps the form open. Back also dismisses a showing
 * dialog before closing.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends Activity implements View.OnClickListener {

    private View mImgBack;
    private View mTvFinish;
    private String TAG = "ModifyPasswordActivity.class";

    private EditText mEtOld;
    private EditText mEtNew;
    private EditText mEtConfirmNew;
    private String mStrUserId;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_modify_password);

        initViews();
        initListeners();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mTvFinish = findViewById(R.id.tv_finish);
        mEtOld = (EditText) findViewById(R.id.et_old_pass);
        mEtNew = (EditText) findViewById(R.id.et_new_pass);
        mEtConfirmNew = (EditText) findViewById(R.id.et_confirm_new);

    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_finish:
                // Checks run in order and only the first failure is shown: empty old password,
                // then a new password shorter than 4 characters, then a confirmation that differs.
                // For example, old "x" with new "abc" reports the length rule even if the
                // confirmation also differs.
                String strNew = mEtNew.getText().toString();
                String strConfirmNew = mEtConfirmNew.getText().toString();
                if (mEtOld.getText().toString().length() == 0) {
                    ToastUtils.showToast(this, getString(R.string.please_old_pass));
                } else if (strNew.length() < 4) {
                    ToastUtils.showToast(this, getString(R.string.please_at_least_4));
                } else if (!strConfirmNew.equals(strNew)) {
                    ToastUtils.showToast(this, getString(R.string.pass_not_match));
                } else {
                    modifyPass();
                }
                break;
        }
    }

    private void modifyPass() {
        // Read from preferences on each submit, so the id stored at the time of the tap is used.
        mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "ChangePassword");
        params.put("Member_ID", mStrUserId);
        // Values are sent as typed, without trimming, so spaces count toward the 4-character
        // minimum checked in onClick.
        params.put("oldPassword", mEtOld.getText().toString());
        params.put("newPassword", mEtNew.getText().toString());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // Dismissed as soon as the reply arrives, before the body is read.
                mDialog.dismiss();
                String string = response.body().string();
                Log.e(TAG, string);
                return string;
            }

            @Override
            public void onError(Request request, Exception e) {
                // The dialog is dismissed on error so the form is usable again.
                mDialog.dismiss();
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Object response) {
                String string = (String) response;
                try {
                    // Both errorCode and data are required. A reply missing either, or not JSON,
                    // is only printed and the form stays open.
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("data"));

                        finish();
                    } else {
                        ToastUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // mDialog is null until the first submit, hence the check before dismissing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onBackPressed();
    }
}
