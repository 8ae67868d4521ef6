/*
 * Lets the user edit one profile text value picked by the integer "action" extra, posts it to the
 * server and hands it back to the caller. onCreate builds the views and listeners, then initDatas
 * resolves the member id, sets the title and hint rows for that action and pre-fills the text box.
 * Tapping finish rejects empty input or calls modifyInfo, which builds a form whose field key
 * depends on the same action value and posts it with OkHttpUtils. On errorCode "200" the text goes
 * back in a RESULT_OK intent and the activity finishes; otherwise the server's "data" message is
 * toasted. mAction, mStringUserId and mDialog are shared by setup, the request and its callbacks.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

public class ModifyPersonalInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key for the member id; public so launching code can use the same key.
     */
    public static final String USER_ID = "user_id";
    private String TAG = "ModifyPersonalInfoActivity.class";
    private View mImgBack;
    private TextView mTvTitle;
    private View mTvFinish;
    private EditText mEtContent;
    private String mStringUserId;
    /**
     * Values 1 to 7 pick the field; any other value, including the default 0, leaves the title
     * unset and sends no field key.
     */
    private int mAction;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_modify_personal_info);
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

    private void initDatas() {
        String userId = getIntent().getStringExtra(USER_ID);
        // An empty id is treated like a missing one and falls back to the stored "USER_ID"
        // preference; if that is absent too, "" is what gets sent.
        if(userId != null && !userId.equals("")){
            this.mStringUserId = userId;
        }else{
            this.mStringUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }
        this.mAction = getIntent().getIntExtra("action", 0);
        String content = getIntent().getStringExtra("content");
        // Both hint rows start hidden so that only the cases below show them.
        findViewById(R.id.linear_hint1).setVisibility(View.INVISIBLE);
        findViewById(R.id.linear_hint2).setVisibility(View.INVISIBLE);
        // The text is pre-filled before the switch, so case 6 clears it again and the nickname box
        // always opens blank.
        this.mEtContent.setText(content);
        switch (this.mAction) {
            case 1:
                this.mTvTitle.setText(getResources().getText(R.string.shezhigongnengjieshao));
                findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_hint)).setText(getResources().getText(R.string.gongnengjieshaohint));
                break;
            case 2:
                this.mTvTitle.setText(getResources().getText(R.string.shezhidizhi));
                break;
            case 3:
                this.mTvTitle.setText(getResources().getText(R.string.shezhiyouxiang));
                break;
            case 4:
                this.mTvTitle.setText(getResources().getText(R.string.shezhigongsimingcheng));
                break;
            case 5:
                this.mTvTitle.setText(getResources().getText(R.string.sheshizhiwei));
                break;
            case 6:
                this.mTvTitle.setText(getResources().getText(R.string.shezhinicheng));
                mEtContent.setText("");
                findViewById(R.id.linear_hint1).setVisibility(View.VISIBLE);
                findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
                break;
            case 7:
                this.mTvTitle.setText(getResources().getText(R.string.yaoyueren));
                findViewById(R.id.tv_invite_hint).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_finish:
                // Only an exactly empty string is refused; text of only spaces still goes to
                // modifyInfo.
                if(mEtContent.getText().toString().equals("")){
                    ToastUtils.showToast(this,"输入信息不能为空");
                }else{
                    modifyInfo();
                }
                break;
        }
    }

    private void modifyInfo() {
        // Built on first submit and reused on later ones, so repeated taps don't create new
        // dialogs.
        if (mDialog == null)
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        mDialog.show();
        // Read once and final so the callbacks below can capture it; later edits to the box don't
        // change what is returned.
        final String content = this.mEtContent.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        // Action 7 uses the ChangeInvite operation and sends the text as "Mobile"; the field
        // switch below has no case 7, so no profile key is added for it.
        if (this.mAction == 7) {
            params.put("OP", "ChangeInvite");
            params.put("Mobile", content);
        } else {
            params.put("op","Member_UpdateInfo");
        }
        params.put("Member_ID", this.mStringUserId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        switch (this.mAction) {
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
        }
        // "zh" only when the locale's country is exactly "CN"; a zh_TW locale, for example, sends
        // "en".
        params.put("lang", "" + (getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.USER).params(params).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The dialog is closed as soon as the body has been read, before
                        // onResponse runs; onError closes it on its own path.
                        mDialog.dismiss();
                        return response.body().string();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        mDialog.dismiss();
                        ToastUtils.showToast(ModifyPersonalInfoActivity.this, "修改失败,请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response) {
                        // This is the body string returned by parseNetworkResponse above.
                        String string = (String) response;
                        try {
                            JSONObject object = new JSONObject(string);
                            // A missing "errorCode" or "data" key throws JSONException, which
                            // lands in the catch below with the generic failure toast.
                            String errorCode = object.getString("errorCode");
                            if (errorCode.equals("200")) {
                                ToastUtils.showToast(ModifyPersonalInfoActivity.this, object.getString("data"));
                                Intent intent = new Intent();
                                intent.putExtra("content", content);
                                // The caller gets the new text under "content", the same extra key
                                // this activity reads when it is opened.
                                setResult(RESULT_OK, intent);
                                // action 6 edits the nickname, keep the cached copy in sync
                                if(mAction==6){
                                    SPUtils.setPrefString(getApplicationContext(), "nikename", content);
                                }
                                finish();
                            } else {
                                // On a non-200 code the activity stays open with the text kept, so
                                // the user can edit and submit again.
                                ToastUtils.showToast(ModifyPersonalInfoActivity.this, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ModifyPersonalInfoActivity.this, "修改失败,请稍后重试");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Closes a loading dialog still showing from an unfinished request before the activity
        // goes back.
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
        super.onBackPressed();
    }
}
