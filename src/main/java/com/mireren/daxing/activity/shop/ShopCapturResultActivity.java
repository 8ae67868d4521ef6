/*
 * Result of a shop checking a customer's coupon code (scanned or typed). It receives the code as
 * "result" and the shop account as "Account_ID_Current", looks the coupon up for that shop
 * (GetCouponBySN on Constants.MallOrder, parsed into ShopCapturResutBean) and shows the coupon,
 * its validity, its owner and whether it is used. "Use" marks it used (UseCouponBySN) and
 * reloads it.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ShopCapturResutBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class ShopCapturResultActivity extends Activity implements View.OnClickListener {

    private ImageView imgBack;
    private ImageView ivCouponPic;
    private TextView tvCouponName;
    private TextView tvCouponMoney;
    private TextView tvValid;
    private TextView tvMember;
    private TextView tvState;
    private TextView tvUse;
    /**
     * Sent as the text "null" when the extra is missing, because it is concatenated into the
     * parameter.
     */
    private String code;
    private int accountIdCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_captur_result_screens);
        imgBack = (ImageView) findViewById(R.id.img_captur_back);
        ivCouponPic = (ImageView) findViewById(R.id.iv_captur_coupon_pic);
        tvCouponName = (TextView) findViewById(R.id.tv_captur_coupon_name);
        tvCouponMoney = (TextView) findViewById(R.id.tv_captur_coupon_money);
        tvValid = (TextView) findViewById(R.id.tv_captur_valid);
        tvMember = (TextView) findViewById(R.id.tv_captur_member);
        tvState = (TextView) findViewById(R.id.tv_captur_state);
        tvUse = (TextView) findViewById(R.id.tv_captur_use);
        imgBack.setOnClickListener(this);
        tvUse.setOnClickListener(this);
        // Hidden until a lookup shows an unused coupon, so nothing can be used before the coupon
        // is known.
        tvUse.setVisibility(View.GONE);

        code = getIntent().getStringExtra("result");
        // This is 0 when the extra is missing, and that 0 is still sent as Account_ID_Current.
        accountIdCurrent = getIntent().getIntExtra("Account_ID_Current", 0);
        request("GetCouponBySN");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_captur_back:
                finish();
                break;
            case R.id.tv_captur_use:
                // The reply goes through the same show path, which hides this button once
                // int_state reads 1.
                request("UseCouponBySN");
                break;
        }
    }

    /**
     * Both operations answer with the coupon as it now stands.
     */
    private void request(String op) {
        // Each call carries the shop account from the intent and the user from SPUtils "USER_ID",
        // which is "" when unset. Only op differs between the lookup and the use.
        OkHttpUtils.post()
                .addParams("OP", op)
                .addParams("SN", "" + code)
                .addParams("Account_ID_Current", "" + accountIdCurrent)
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.MallOrder)
                .build()
                .execute(new StringCallback() {
                    // Network errors are dropped, and the screen keeps what it showed before.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Gson returns null for an empty body, which is handled below;
                            // malformed JSON throws and ends in the catch.
                            ShopCapturResutBean bean = new Gson().fromJson(response, ShopCapturResutBean.class);
                            if (bean == null) {
                                return;
                            }
                            // ErrorCode is compared as the text "200". A reply with null data also
                            // counts as failure and shows the server message.
                            if ("200".equals(bean.getErrorCode()) && bean.getData() != null) {
                                show(bean.getData());
                            } else {
                                Toast.makeText(ShopCapturResultActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A broken reply to a use request leaves the coupon's state unknown,
                            // so the user is told to check later. A broken lookup reply is only
                            // logged.
                            if (op.equals("UseCouponBySN")) {
                                Toast.makeText(ShopCapturResultActivity.this, "使用结果未知，请稍后查看", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void show(ShopCapturResutBean.Data data) {
        tvCouponName.setText(data.getCouponName());
        // The amount is shown after a yuan sign, exactly as the server sends it.
        tvCouponMoney.setText("¥" + data.getCouponMoney());
        // coupon_valid is a format string that takes the begin and end dates as its two arguments.
        tvValid.setText(getString(R.string.coupon_valid, data.getValid_begindate(), data.getValid_enddate()));
        tvMember.setText(data.getNickName() + " " + data.getMobile());
        // A missing or empty picture leaves the ImageView as it is.
        if (data.getCouponPic() != null && !data.getCouponPic().equals("")) {
            Glide.with(this).load(data.getCouponPic()).into(ivCouponPic);
        }
        // int_state 1 means the coupon has been used; only an unused coupon can be used.
        if (data.getInt_state() == 1) {
            // The use date follows the used label, separated by a space.
            tvState.setText(getString(R.string.coupon_used) + " " + data.getUsepudate());
            tvUse.setVisibility(View.GONE);
        } else {
            // Any state other than 1 is treated as unused and brings the use button back.
            tvState.setText(getString(R.string.coupon_unused));
            tvUse.setVisibility(View.VISIBLE);
        }
    }
}
