/*
 * Shows the order behind the code passed in the intent's "result" extra and lets the user redeem
 * it. onCreate reads the extras, binds the views and posts a GetOrderInfoByNum request; on success
 * the reply fills in the product name and quantity, the code in groups of four, and the QR image,
 * and keeps the raw code in o2o_num. The confirm button opens a dialog, and confirming posts
 * UseTuangou with that stored code. A reply with ErrorCode "200" opens UseDonectivity and closes
 * this screen. The imgDialog spinner is shown before each request and hidden in both callbacks.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.OrderDetailBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class CapturResultActivity extends Activity {

    private AutoRelativeLayout rlTop;
    private TextView tvTop;
    private TextView tvAccountName;
    private ImageView ivErweima;
    private TextView tvCouponCode;
    private TextView tvCouponCodeOk;
    private ImageView imgDialog;
    private ImageView img_back_trans;
    private String versionName;
    /**
     * Read from the "Account_ID_Current" extra, which defaults to 0 when the extra is missing, and
     * sent unchanged with the redeem request.
     */
    private int account_id_current;
    /**
     * Stays empty until an order lookup succeeds. The confirm dialog checks for emptiness so that
     * no redeem request goes out without a code.
     */
    private String o2o_num="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_captur_result);
        account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);
        String result = getIntent().getStringExtra("result");
        // initView must run before initData, because GetOrderInfoByNum calls showImageView, which
        // needs imgDialog to be bound already.
        initView();
        initData(result);
        initListener();
    }

    private void initListener() {
        img_back_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Redeeming always goes through a confirmation dialog first and is never sent straight
        // from this click.
        tvCouponCodeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });
    }
    /**
     * 使用团购券
     */
    private void useCouponCode(String o2o_num) {
        // The spinner is shown before posting and hidden again in both onSuccess and onError, so
        // it never stays up after a reply.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "UseTuangou");
        params.put("o2o_Num", o2o_num);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Account_ID_Current", account_id_current+"");
        // The value is "zh" only when the locale's country is CN and "en" otherwise. The appended
        // empty string binds to "en" alone and changes nothing.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(response, Status.class);
                    if (status != null) {
                        // Only ErrorCode "200" counts as success. Any other code shows the
                        // server's Data text as a toast, and a null parse result shows nothing at
                        // all.
                        if (status.getErrorCode().equals("200")) {
                            startActivity(new Intent(CapturResultActivity.this,UseDonectivity.class));
                            finish();
                        }else {
                            Toast.makeText(CapturResultActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(CapturResultActivity.this, "使用结果未知，请稍后查看订单状态", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    private void initData(String result) {
        /**
         * 根据二维码获取订单信息
         */
        GetOrderInfoByNum(result);
    }

    private void GetOrderInfoByNum(String result) {
        showImageView();
        PackageManager pm = getPackageManager();
        // Falls back to "1.0" when the package lookup fails, so the version parameter is never
        // null.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
            params.put("OP", "GetOrderInfoByNum");
            params.put("o2o_Num", result);
            params.put("version", versionName);
            params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
            params.put("APPType", "android");
            params.put("PlantType", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Gson gson = new Gson();
                    OrderDetailBean orderDetailBean = gson.fromJson(response, OrderDetailBean.class);
                    // A non-200 reply shows a fixed error toast. A 200 reply with an empty data
                    // list leaves the views unchanged and shows no message.
                    if (orderDetailBean != null && orderDetailBean.getErrorCode().equals("200")) {
                        if (orderDetailBean.getData().size()>0) {
                            Log.e("TAGresponse", orderDetailBean.getData().get(0).getO2o_Qrcode());
                            OrderDetailBean.Data data = orderDetailBean.getData().get(0);
                            tvAccountName.setText(data.get商品名称() + " * " + data.getNum());
                            // The raw code is stored before it is formatted, so the redeem request
                            // sends it without spaces.
                            o2o_num = data.getO2o_Num();
                            //每四位加一个空格
                            String a=o2o_num.substring(0,4);
                            String a1=o2o_num.substring(4,8);
                            String a2=o2o_num.substring(8,12);
                            String a3=o2o_num.substring(12,16);
                            tvCouponCode.setText(a+" "+a1+" "+a2+" "+a3);
                            // Glide is given the application context, so the image load is not
                            // tied to this activity's lifecycle.
                            Glide.with(getApplicationContext()).load(data.getO2o_Qrcode()).into(ivErweima);
                        }
                    } else {
                        Toast.makeText(CapturResultActivity.this,"数据查询有误",Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);
    }

    private void initView() {
        rlTop = (AutoRelativeLayout) findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.tv_top);
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        ivErweima = (ImageView) findViewById(R.id.iv_erweima);
        tvCouponCode = (TextView) findViewById(R.id.tv_coupon_code);
        tvCouponCodeOk = (TextView) findViewById(R.id.tv_coupon_code_ok);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);
        img_back_trans = (ImageView) findViewById(R.id.img_back_trans);
    }

    /**
     * 打开加载dialog
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        // The animation is loaded again on every call and runs with a linear interpolator, so it
        // moves at an even speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }
    /**
     * 关闭加载dialog
     */
    public void hintImageView() {
        // The animation is cleared before the view is hidden, so no running animation is left on a
        // view that is gone.
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // Window features must be requested before any content is set on the window, so this call
        // has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("确定使用吗？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Does nothing when the lookup has not yet filled in o2o_num. The dialog is
                // dismissed either way.
                if(!o2o_num.equals("")){
                    useCouponCode(o2o_num);
                }
            }
        });
        dialog.show();
    }
}
