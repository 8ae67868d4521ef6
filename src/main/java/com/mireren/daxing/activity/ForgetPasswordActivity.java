/*
 * Lets a user request password recovery by phone number after passing an on-screen picture code
 * check. onCreate shows the screen fullscreen, prefills the phone from the phone intent extra, and
 * draws a fresh code image, keeping the matching text in mStringYzm. Tapping the image draws a new
 * one. Tapping the recovery button checks the phone length and the typed code locally before
 * findPass posts a FindKey request. A reply with errorCode 200 shows the server message and closes
 * the screen; any other code only shows it.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.Code;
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

public class ForgetPasswordActivity extends Activity implements View.OnClickListener, TextWatcher {

    private ImageView mTvBack;
    private EditText mEtUsername;
    private EditText mEtYzm;
    private ImageView mImgYzm;
    private TextView mTvFindPass;
    private String TAG = "sswordActivity.class";
    /**
     * Text read from Code right after each createBitmap call. The check in onClick uses whichever
     * value was read last, so the bitmap and this field are always refreshed as a pair.
     */
    private String mStringYzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_find_password);
        initViews();
        String phone = getIntent().getStringExtra("phone");
        // Filled before initListeners runs, so this prefill never reaches afterTextChanged.
        mEtUsername.setText(phone);
        initListeners();
        mImgYzm.setImageBitmap(Code.getInstance().createBitmap());
        mStringYzm = Code.getInstance().getCode();
    }

    private void initViews() {
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtYzm = (EditText) findViewById(R.id.et_yzm);
        mImgYzm = (ImageView) findViewById(R.id.img_yzm);
        mTvFindPass = (TextView) findViewById(R.id.tv_find_pass);
    }

    private void initListeners() {
        mTvBack.setOnClickListener(this);
        mImgYzm.setOnClickListener(this);
        mTvFindPass.setOnClickListener(this);
        mEtUsername.addTextChangedListener(this);
        mEtYzm.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                //返回上一级页面
                finish();
                break;
            case R.id.img_yzm:   //验证码
                mImgYzm.setImageBitmap(Code.getInstance().createBitmap());
                mStringYzm= Code.getInstance().getCode();
                break;
            case R.id.tv_find_pass:  //找回密码
                // Only the length is tested. Exactly 11 characters pass whatever they are, so
                // 12345678901 passes and a 10-digit number fails.
                if (mEtUsername.getText().toString().length() != 11) {
                    ToastUtils.showToast(this, "请输入正确的手机号");
                } else if (!mEtYzm.getText().toString().equals(mStringYzm)) {
                    ToastUtils.showToast(this,"请输入正确验证码");
                } else {
                    findPass();
                }
                break;
        }
    }

    private void findPass() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "FindKey");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", mEtUsername.getText().toString());
        params.put("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {

                        // The body is read once here and returned. The library hands this String
                        // to onResponse as an Object, which is why onResponse casts it back.
                        String string = response.body().string();
                        Log.e(TAG, string);
                        return string;
                    }

                    // Request and transport failures are only logged; the user gets no message.
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(Object response) {
                        try {
                            JSONObject object = new JSONObject((String) response);
                            if (object.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ForgetPasswordActivity.this, object.getString("data"));
                                finish();
                            } else {
                                ToastUtils.showToast(ForgetPasswordActivity.this, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One watcher is shared by both fields and does nothing but log after every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Log.e(TAG, "afterTextChanged");

    }
}
