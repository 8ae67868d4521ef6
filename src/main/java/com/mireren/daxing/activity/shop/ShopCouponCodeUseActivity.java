/*
 * Manual entry of a coupon code by a shop, the typed twin of scanning it. ShopCouponListActivity
 * passes the shop account as "Account_ID_Current"; the entered code goes to
 * ShopCapturResultActivity exactly as a scanned code does ("result" and "Account_ID_Current").
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

public class ShopCouponCodeUseActivity extends Activity implements View.OnClickListener {

    private ImageView imgBack;
    private EditText etCode;
    private TextView tvConfirm;
    /**
     * This screen only forwards it to ShopCapturResultActivity.
     */
    private int accountIdCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_coupon_code_use_screens);
        imgBack = (ImageView) findViewById(R.id.img_coupon_code_back);
        etCode = (EditText) findViewById(R.id.et_coupon_code);
        tvConfirm = (TextView) findViewById(R.id.tv_coupon_code_confirm);
        imgBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // This is 0 when the extra is missing, and that 0 is then forwarded.
        accountIdCurrent = getIntent().getIntExtra("Account_ID_Current", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_coupon_code_back:
                finish();
                break;
            case R.id.tv_coupon_code_confirm:
                // Spaces around the code are trimmed. Blank input shows the coupon_code_hint
                // message instead of opening the result.
                String code = etCode.getText().toString().trim();
                if (code.equals("")) {
                    Toast.makeText(this, getString(R.string.coupon_code_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // These are the same extras a scan result carries, so ShopCapturResultActivity
                // cannot tell a typed code from a scanned one.
                Intent intent = new Intent(this, ShopCapturResultActivity.class);
                intent.putExtra("result", code);
                intent.putExtra("Account_ID_Current", accountIdCurrent);
                startActivity(intent);
                // Because this screen finishes, Back from the result screen skips the input and
                // returns to the screen that opened it.
                finish();
                break;
        }
    }
}
