/*
 * Lets a signed-in user fill in a name, phone and remark and send them as a resume for one
 * article. onCreate reads the user id from preferences and the article id from the launching
 * intent. initViews then restores the last typed values from preferences, and initListeners
 * attaches watchers that write every edit back, so a draft survives leaving the screen. Tapping
 * submit checks that name and phone are non-empty, then toSubmit posts all fields with the fixed
 * account and platform values. The screen closes only when the server answers with errorCode 200.
 */
package com.mireren.daxing.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditResumeActivity extends AppCompatActivity implements View.OnClickListener {

    private AutoLinearLayout mActivityRelease;
    private AutoRelativeLayout mRlone;
    private ImageView mIvBack;
    private TextView mTvSubmit;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtRemark;

    private AutoLinearLayout mLinearAddressDetails;
    /**
     * Defaults to an empty string; onCreate replaces it with the stored USER_ID value, which
     * itself falls back to empty when nothing was saved.
     */
    private String mUserId = "";
    /**
     * Set from the article_id intent extra; if the extra is absent this becomes null, and the
     * string concatenation in toSubmit sends the text null.
     */
    private String mArticleId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mArticleId =getIntent().getStringExtra("article_id");
        // initViews must run before initListeners: the setText calls that restore the draft happen
        // while no watcher is attached, so restoring does not write the same values straight back
        // to preferences.
        initViews();
        initListeners();
    }

    private void initViews() {
        mActivityRelease = (AutoLinearLayout) findViewById(R.id.activity_release);
        mRlone = (AutoRelativeLayout) findViewById(R.id.rlone);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtRemark = (EditText) findViewById(R.id.et_remark);

        // Each field is refilled from the same preference key its watcher writes, so the pairs
        // RESUME_NAME, RESUME_PHONE and RESUME_REMARK must stay in step with initListeners.
        mEtName.setText(SPUtils.getPrefString(getApplicationContext(), "RESUME_NAME", ""));
        mEtPhone.setText(SPUtils.getPrefString(getApplicationContext(), "RESUME_PHONE", ""));
        mEtRemark.setText(SPUtils.getPrefString(getApplicationContext(), "RESUME_REMARK", ""));

        mLinearAddressDetails = (AutoLinearLayout) findViewById(R.id.linear_address_details);

    }

    private void initListeners() {
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every change, so the stored name always equals the full current field
            // text, including an empty string after the field is cleared.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                SPUtils.setPrefString(getApplicationContext(),"RESUME_NAME", temp);
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                SPUtils.setPrefString(getApplicationContext(),"RESUME_PHONE", temp);
            }
        });

        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                SPUtils.setPrefString(getApplicationContext(),"RESUME_REMARK", temp);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only an exactly empty field is rejected, so a value made of spaces passes, and
                // the remark may stay empty. Name is checked before phone, so at most one toast
                // shows per tap.
                if (mEtName.getText().toString().equals("")) {
                    ToastUtils.showToast(this, "" + getString(R.string.enter_your_real_name));
                } else if (mEtPhone.getText().toString().equals("")) {
                    ToastUtils.showToast(this, "" + getString(R.string.shoujihaoma));
                } else {
                    toSubmit();
                }
                break;
        }

    }

    private void toSubmit() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "ArticleResumeAdd");
        params.put("Member_ID", "" + mUserId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Country CN gives zh; any other country, for example TW or US, gives en.
        params.put("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("RealName", "" + mEtName.getText().toString());
        params.put("Mobile", "" + mEtPhone.getText().toString());
        params.put("Remark",""+mEtRemark.getText().toString());
        params.put("Article_ID", "" + mArticleId);
        params.put("APPType",  "android");
        params.put("PlantType",  Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // errorCode is compared as a string. Both branches show the data field as the
                    // message, but only the 200 case finishes the activity.
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(EditResumeActivity.this, "" + object.getString("data"));
                        finish();
                    } else {
                        ToastUtils.showToast(EditResumeActivity.this, "" + object.getString("data"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, this);



    }
}
