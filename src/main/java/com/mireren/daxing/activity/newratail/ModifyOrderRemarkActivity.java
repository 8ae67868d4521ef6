/*
 * Lets the user edit an order's remark and post it to the server. onCreate reads the account id,
 * order id and current remark from the launching Intent, then initView fills the edit box and
 * wires the back, clear and save actions. A TextWatcher keeps the remark field equal to the box
 * text. Save calls initData, which sends the ModifyOrderRemark request with that remark plus app
 * and locale data. On errorCode 200 it shows the server's message and closes; on 404 it only shows
 * the message.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.MyEditText;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyOrderRemarkActivity extends Activity implements View.OnClickListener {

    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TextView mTvDelete;
    private MyEditText mEtRemark;
    private Button mBtnSave;
    /**
     * Starts as the Intent's "remark" extra and is overwritten by afterTextChanged on every edit,
     * so the request always carries the box's current text.
     */
    private String remark;
    private String orderNumId;
    /**
     * Defaults to 0 when the Intent lacks the extra, and is sent as its decimal string.
     */
    private int account_id_current;
    private String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_modify_order_remark);
        // These extras must be read before initView, which writes remark into the edit box and
        // uses its length.
        account_id_current = this.getIntent().getIntExtra("Account_ID_Current",0);
        orderNumId = this.getIntent().getStringExtra("ID");
        remark = this.getIntent().getStringExtra("remark");
        initView();
    }

    private void initData() {
        PackageManager packageManager = this.getPackageManager();
        // This fallback stays in place if the package lookup throws NameNotFoundException.
        versionName="1.0";
        try {
            versionName = packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ModifyOrderRemark");
        map.put("OrderNm_ID", orderNumId);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Account_ID_Current", account_id_current + "");
        map.put("Remark", remark);
        map.put("version", versionName);
        // Sends "zh" only when the locale country is exactly "CN"; any other country sends "en".
        map.put("lang",
                new StringBuilder().append(
                        "").append(
                        getResources().getConfiguration().locale.getCountry()
                                .equals("CN") ? "zh" : "en").toString());

        map.put("APPType", "android");
        map.put("PlantType", "0");

        Log.e("orderid",orderNumId+" GROUPID "+Constants.GROUPID+" ACCOUNT_ID"+Constants.ACCOUNT_ID+" remark"+remark);

        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("ModifyOrderRemark", "response" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("errorCode");
                    // Other codes leave the screen open with no message, and a reply lacking
                    // errorCode or data ends in the catch below.
                    if (code.equals("200")) {
                        ToastUtils.showToast(ModifyOrderRemarkActivity.this, jsonObject.getString("data"));
                        ModifyOrderRemarkActivity.this.finish();
                    } else if (code.equals("404")) {
                        ToastUtils.showToast(ModifyOrderRemarkActivity.this, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse  dispose", err);
            }
        }, ModifyOrderRemarkActivity.this);
    }

    private void initView() {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mEtRemark = (MyEditText) findViewById(R.id.et_remark);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        //赋值
        mEtRemark.setText(remark);

        mImgBackTrans.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        // Puts the cursor after the preset text; this needs the Intent to have supplied a non-null
        // remark.
        mEtRemark.setSelection(remark.length());

        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after this change, so the toast shows whenever the total
                // length reaches 140 or more characters.
                if (s.length()>=140){
                    ToastUtils.showToast(ModifyOrderRemarkActivity.this, "字数已达上线");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the only place the edited text reaches remark, so initData sends
                // whatever the box held after the last change.
                remark = s.toString();
            }
        });

        mBtnSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each accepted tap builds and sends a new request from the current remark.
                initData();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.tv_delete:
                // Clearing the box fires the TextWatcher, which resets remark to an empty string.
                mEtRemark.setText("");
                break;
        }
    }
}
