/*
 * The signed-in member's own information, opened from the "settings" entry of the main screen's
 * side menu (only when a USER_ID is stored). It posts Get_Member_Info for that member to
 * Constants.USER and shows the avatar, nickname, gender, mobile, signature, address and e-mail of
 * the first record. Each row opens the screen that edits it (nickname, signature, address and
 * e-mail on ModifyPersonalSignActivity, gender, password); the record is read again on return.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class PersonalInfoActivity extends Activity {

    private ImageView imgBack;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvMobile;
    private TextView tvSign;
    private TextView tvAddress;
    private TextView tvEmail;
    private TextView tvPassword;
    /**
     * The gender code from the last server reply; it stays 0 until a reply arrives and is passed
     * to the gender editor as text.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_personal_info_screens);
        imgBack = (ImageView) findViewById(R.id.img_personal_info_back);
        ivHead = (ImageView) findViewById(R.id.iv_personal_info_head);
        tvName = (TextView) findViewById(R.id.tv_personal_info_name);
        tvSex = (TextView) findViewById(R.id.tv_personal_info_sex);
        tvMobile = (TextView) findViewById(R.id.tv_personal_info_mobile);
        tvSign = (TextView) findViewById(R.id.tv_personal_info_sign);
        tvAddress = (TextView) findViewById(R.id.tv_personal_info_address);
        tvEmail = (TextView) findViewById(R.id.tv_personal_info_email);
        tvPassword = (TextView) findViewById(R.id.tv_personal_info_password);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves every editable row. It first builds an intent for
        // ModifyPersonalSignActivity carrying the user id and the row's current text; for gender
        // and password, setClass only swaps the target, so those extras still go along.
        View.OnClickListener edit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalInfoActivity.this, ModifyPersonalSignActivity.class)
                        .putExtra("user_id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                        .putExtra("content", ((TextView) v).getText().toString());
                // Rows are told apart by object identity, not by id.
                if (v == tvSex) {
                    intent.setClass(PersonalInfoActivity.this, ModifyGenderActivity.class).putExtra("gender", "" + sex);
                } else if (v == tvPassword) {
                    intent.setClass(PersonalInfoActivity.this, ModifyPasswordActivity.class);
                } else {
                    // 6 nickname, 1 function introduction (the signature), 2 address, 3 e-mail
                    intent.putExtra("action", v == tvName ? 6 : v == tvSign ? 1 : v == tvAddress ? 2 : 3);
                }
                startActivity(intent);
            }
        };
        // The mobile row is left out, so it shows the number but opens no editor.
        for (TextView row : new TextView[]{tvName, tvSex, tvSign, tvAddress, tvEmail, tvPassword}) {
            row.setOnClickListener(edit);
        }
        // What is stored locally shows at once; the server's record replaces it.
        tvName.setText(SPUtils.getPrefString(getApplicationContext(), "username", ""));
        // With no stored avatar, Glide is not called and the layout's own image stays.
        String headimgurl = SPUtils.getPrefString(getApplicationContext(), "headimgurl", "");
        if (!headimgurl.equals("")) {
            Glide.with(this).load(headimgurl).into(ivHead);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also runs right after onCreate, the first fetch starts here, and a
        // fetch is sent again each time the screen returns to the front.
        getMemberInfo();
    }

    private void getMemberInfo() {
        // lang is "zh" only when the locale's country is CN, and "en" otherwise; Member_ID is
        // empty when no USER_ID is stored.
        OkHttpUtils.post()
                .addParams("op", "Get_Member_Info")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so the screen keeps the stored values or the last
                    // record it showed.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            PersonalInfoBean bean = new Gson().fromJson(response, PersonalInfoBean.class);
                            // Only an errorCode of "200" with at least one record is shown, and
                            // only the first record is used. A parse failure is caught and changes
                            // nothing on screen.
                            if (bean != null && "200".equals(bean.getErrorCode())
                                    && bean.getData() != null && bean.getData().size() > 0) {
                                show(bean.getData().get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void show(PersonalInfoBean.Data data) {
        // Every text row is overwritten from the record, including the name first taken from local
        // storage.
        tvName.setText(data.getNickName());
        // 1 is male, 2 is female, anything else is kept private.
        sex = data.getSex();
        if (data.getSex() == 1) {
            tvSex.setText(getString(R.string.nan));
        } else if (data.getSex() == 2) {
            tvSex.setText(getString(R.string.nv));
        } else {
            tvSex.setText(getString(R.string.baomi));
        }
        tvMobile.setText(data.getMobile());
        tvSign.setText(data.getJob_business());
        tvAddress.setText(data.getAddress());
        tvEmail.setText(data.getEmail());
        // A blank avatar address keeps the image already shown, for example the locally stored
        // one.
        if (data.getHeadimgurl() != null && !data.getHeadimgurl().equals("")) {
            Glide.with(this).load(data.getHeadimgurl()).into(ivHead);
        }
    }
}
