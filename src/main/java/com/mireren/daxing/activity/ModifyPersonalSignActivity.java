/*
 * Edits one profile text field, chosen by the integer "action" extra, and posts the new value to
 * the user endpoint. initDatas uses the action to set the title, hints and keyboard type, and
 * prefills the text. The finish button rejects empty input and calls modifyInfo, which builds a
 * form post whose field name depends on the same action. On an errorCode of "200" the new text is
 * returned to the caller with RESULT_OK, actions 1 and 6 also cache it in preferences, and the
 * screen closes. One loading dialog, created on first use and reused, covers the request.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class ModifyPersonalSignActivity extends Activity implements View.OnClickListener {

    private String TAG = "ModifyPersonalInfoActivity.class";
    private View mImgBack;
    private TextView mTvTitle;
    private View mTvFinish;
    private EditText mEtContent;
    /**
     * Action codes 1 to 7 select the field. Any other value, including the default 0, keeps the
     * layout's title and sends only the common parameters.
     */
    private int mAction;
    /**
     * Key of the optional intent extra that names the member to edit.
     */
    public static final String USER_ID = "user_id";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_modify_personal_sign);
        initViews();
        initListeners();
        initDatas();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvFinish = findViewById(R.id.tv_finish);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    private String mStringUserId;
    private void initDatas() {
        String userId = getIntent().getStringExtra(USER_ID);
        // Falls back to the stored user id whenever no id or an empty id was passed.
        if(userId == null || userId.equals("")){
            mStringUserId = SPUtils.getPrefString(getApplicationContext(),"USER_ID", "");
        }else{
            mStringUserId = userId;
        }
        // Defaults to 0 when absent, which matches no case below.
        mAction = getIntent().getIntExtra("action", 0);
        String content = getIntent().getStringExtra("content");
        // Both hint rows start hidden, and only actions 1 and 6 turn them back on, so each case
        // only shows what it needs.
        findViewById(R.id.linear_hint1).setVisibility(View.INVISIBLE);
        findViewById(R.id.linear_hint2).setVisibility(View.INVISIBLE);
        // Prefills the current value; action 6 clears it again below, so a nickname edit always
        // starts empty.
        mEtContent.setText(content);
        switch (mAction) {
            case 1:
                mTvTitle.setText(getResources().getText(R.string.shezhigongnengjieshao));
                findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
                TextView tvHint = (TextView) findViewById(R.id.tv_hint);
                tvHint.setText(getResources().getText(R.string.gongnengjieshaohint));
                break;
            case 2:
                mTvTitle.setText(getResources().getText(R.string.shezhidizhi));
                break;
            case 3:
                mTvTitle.setText(getResources().getText(R.string.shezhiyouxiang));
                // Action 3 switches to an email keyboard and action 7 to a numeric one; the other
                // actions keep the layout's input type.
                mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 4:
                mTvTitle.setText(getResources().getText(R.string.shezhigongsimingcheng));
                break;
            case 5:
                mTvTitle.setText(getResources().getText(R.string.sheshizhiwei));
                break;
            case 6:
                mTvTitle.setText(getResources().getText(R.string.shezhinicheng));
                mEtContent.setText("");
                findViewById(R.id.linear_hint1).setVisibility(View.VISIBLE);
                findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
                break;
            case 7:
                mTvTitle.setText(getResources().getText(R.string.yaoyueren));
                // This hint is only made visible here and never hidden by this class.
                findViewById(R.id.tv_invite_hint).setVisibility(View.VISIBLE);
                mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_finish:
                // Only the exact empty string is rejected; text made only of spaces still goes
                // through.
                if (mEtContent.getText().toString().equals("")) {
                    ToastUtils.showToast(this, "输入信息不能为空");
                    return;
                }
                modifyInfo();
                break;
        }
    }

    private void modifyInfo() {
        // The dialog is created once and then reused by later submits.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();

        final String content = mEtContent.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        // Action 7 sends the upper-case "OP" key with ChangeInvite and puts the typed number in
        // Mobile. Every other action sends the lower-case "op" key with Member_UpdateInfo.
        if (mAction == 7) {
            params.put("OP", "ChangeInvite");
            params.put("Mobile", content);
        } else {
            params.put("op", "Member_UpdateInfo");
        }
        params.put("Member_ID", mStringUserId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        switch (mAction) {
            case 1:
                params.put("job_business", content);
                break;
            case 2:
                params.put("Address", content);
                break;
            case 3:
                params.put("Email", content);
                break;
            case 4:
                params.put("CompanyName", content);
                break;
            case 5:
                params.put("job_position", content);
                break;
            case 6:
                params.put("NickName", content);
                break;
            case 7:
                break;

        }
        String lang = "";
        // Only a locale whose country is CN sends "zh"; every other country sends "en", even with
        // Chinese as the language.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        params.put("lang", lang+"");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The dialog closes here, while the body is read and before onResponse
                        // runs; onError closes it too. The body string is returned as an Object
                        // and cast back in onResponse.
                        mDialog.dismiss();
                        return response.body().string();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response) {
                        String result = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // errorCode is compared as the string "200". The server's "data" text
                            // is shown in both branches. A missing key throws JSONException, which
                            // is caught and printed, and the screen stays open.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ModifyPersonalSignActivity.this, jsonObject.getString("data"));
                                Intent intent = new Intent();
                                intent.putExtra("content", content);
                                setResult(RESULT_OK, intent);
                                // Only action 1 (key "job_business") and action 6 (key "nikename")
                                // are cached locally. The other actions reach the caller only
                                // through the "content" result extra.
                                switch (mAction) {
                                    case 1:
                                        SPUtils.setPrefString(getApplicationContext(), "job_business", content);
                                        break;
                                    case 6:
                                        SPUtils.setPrefString(getApplicationContext(), "nikename", content);
                                        break;
                                }
                                finish();
                            } else {
                                ToastUtils.showToast(ModifyPersonalSignActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Null until modifyInfo first runs; after that the same instance is reused.
     */
    private Dialog mDialog;

    /**
     * Closes a loading dialog that is still showing before the default back handling finishes the
     * activity.
     */
    public void onBackPressed() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onBackPressed();
    }
}
