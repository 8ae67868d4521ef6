/*
 * Collects refund reasons for an order from eight checkboxes and submits a refund request.
 * onCreate reads the user id from preferences and the order details from the Intent, then initView
 * shows them and initListener wires the back button, submit button and checkboxes.
 * onCheckedChanged keeps remark as a comma-joined list of checked labels in the order they were
 * checked. Submit refuses an empty list; otherwise initData posts OrderNmApplyRefund. On errorCode
 * 200 it stores "4" under "checkid", opens GroupPurchaseActivity with orderNm_state_ID 110 and
 * closes; any other code only shows the server's message.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.AddSpaceUtil;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefundSeasonActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Filled from the "USER_ID" preference in onCreate, or "" when that preference is absent.
     */
    private String mUserId = "";
    private String orderID = "";
    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TextView mTvOrderName;
    private TextView mTvEndTime;
    private TextView mTvOrderNum;
    private TextView mTv;
    private TextView mTvTotalPrice;
    private CheckBox mCheck1;
    private CheckBox mCheck2;
    private CheckBox mCheck3;
    private CheckBox mCheck4;
    private CheckBox mCheck5;
    private CheckBox mCheck6;
    private CheckBox mCheck7;
    private CheckBox mCheck8;
    private Button mBrnSubmit;
    /**
     * Never reassigned in this class, so every request sends type "1".
     */
    private String type = "1";
    private StringBuilder sb;
    /**
     * Comma-separated labels of the checked reasons, changed only by onCheckedChanged; it is ""
     * exactly when no reason is checked, which blocks submission.
     */
    private String remark = "";
    private String versionName;
    private TextView tvCash;
    private String orderName = "";
    private String orderEndTime = "";
    private String o2ONuM = "";
    private String orderMoney = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_refund_season);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");

        // Read before initView, which writes these values into the header views.
        orderID = this.getIntent().getStringExtra("ID");
        orderName = this.getIntent().getStringExtra("OrderName");
        orderEndTime = this.getIntent().getStringExtra("OrderEndTime");
        o2ONuM = this.getIntent().getStringExtra("O2oName");
        orderMoney = this.getIntent().getStringExtra("OrderMoney");

        // initView must run before initListener, because the listeners attach to the views it
        // looks up.
        initView();

        initListener();
    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundSeasonActivity.this.finish();
            }
        });

        mBrnSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The check on remark stands in for checking all eight boxes, since
                // onCheckedChanged empties it once the last box is unchecked.
                if (remark.toString().equals("")) {
                    ToastUtils.showToast(RefundSeasonActivity.this, "请至少选择一项退款原因");
                } else {
                    initData();
                }
            }
        });

        mCheck1.setOnCheckedChangeListener(this);
        mCheck2.setOnCheckedChangeListener(this);
        mCheck3.setOnCheckedChangeListener(this);
        mCheck4.setOnCheckedChangeListener(this);
        mCheck5.setOnCheckedChangeListener(this);
        mCheck6.setOnCheckedChangeListener(this);
        mCheck7.setOnCheckedChangeListener(this);
        mCheck8.setOnCheckedChangeListener(this);

    }


    private void initData() {
        PackageManager packageManager = this.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        // Declared final so the success callback can log the same map that was sent.
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderNmApplyRefund");
        params.put("Member_ID", mUserId);
        if (("0").equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("ID", orderID);
        params.put("type", "" + type);
        params.put("user_Group_ID", Constants.GROUPID);
        // Carries the reasons as one string, for example "A,C" after checking A then C.
        params.put("Remark", "" + remark.toString());
        Log.e("RefundSeasonActivity sb", sb.toString().toLowerCase());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version",versionName);
        params.put("lang",
                new StringBuilder().append(
                        "").append(
                        getResources().getConfiguration().locale.getCountry()
                                .equals("CN") ? "zh" : "en").toString());
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("params", "" + params);


        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("RefundSeasonActivity", response + "  " + params.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("errorCode");
                    if (code.equals("200")) {
                        ToastUtils.showToast(RefundSeasonActivity.this, jsonObject.getString("data"));
                        // Saved before startActivity, so the value is already stored when
                        // GroupPurchaseActivity is opened with state 110.
                        SPUtils.setPrefString(RefundSeasonActivity.this,"checkid" , "4" );
                        Intent intent = new Intent(RefundSeasonActivity.this, GroupPurchaseActivity.class);
                        intent.putExtra("orderNm_state_ID",110);
                        startActivity(intent);
                        RefundSeasonActivity.this.finish();
                    } else {
                        ToastUtils.showToast(RefundSeasonActivity.this, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, RefundSeasonActivity.this);
    }

    private void initView() {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mTvOrderName = (TextView) findViewById(R.id.tv_order_name);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTv = (TextView) findViewById(R.id.tv);

        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mCheck1 = (CheckBox) findViewById(R.id.check_1);
        mCheck2 = (CheckBox) findViewById(R.id.check_2);
        mCheck3 = (CheckBox) findViewById(R.id.check_3);
        mCheck4 = (CheckBox) findViewById(R.id.check_4);
        mCheck5 = (CheckBox) findViewById(R.id.check_5);
        mCheck6 = (CheckBox) findViewById(R.id.check_6);
        mCheck7 = (CheckBox) findViewById(R.id.check_7);
        mCheck8 = (CheckBox) findViewById(R.id.check_8);
        mBrnSubmit = (Button) findViewById(R.id.btn_submit);

        tvCash = (TextView) findViewById(R.id.tv_cash);

        sb = new StringBuilder();

        mTvOrderName.setText(orderName);
        mTvEndTime.setText("有效期至： " + orderEndTime);
        // The order number is passed through AddSpaceUtil.addSpeaceByCredit before display rather
        // than shown raw.
        mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(o2ONuM));
        mTvTotalPrice.setText(orderMoney);
        // The same amount fills both the total price and the cash views.
        tvCash.setText(orderMoney);
    }

    /**
     * Checking a box appends its label, adding a comma only when remark is non-empty: checking A
     * gives "A", then C gives "A,C". Unchecking removes that label from the string.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked == true) {
            if (remark.length() > 0) {

                remark = remark + "," + buttonView.getText().toString();
            } else {
                remark = buttonView.getText().toString();


            }

        } else {
            // When the label is the whole string, remark becomes "". Otherwise a leading "label,"
            // is cut off, so "A,B,C" minus A becomes substring(2), giving "B,C". Any other entry
            // loses ",label", so "A,B,C" minus B gives "A,C".
            if (!(remark.equals(buttonView.getText().toString()))) {
                // the unchecked reason may be the first entry, which has no leading comma
                if (remark.startsWith(buttonView.getText().toString() + ",")) {
                    remark = remark.substring(buttonView.getText().toString().length() + 1);
                } else {
                    remark = remark.replace("," + buttonView.getText().toString(), "");
                }
            } else {
                remark = "";
            }

        }
        // Logs the reason string after each change.
        Log.e("check1", remark.toString());
    }
}
