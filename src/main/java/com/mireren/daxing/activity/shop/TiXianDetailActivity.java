/*
 * Shows the details of one record whose ID arrives as the "id" intent extra. onCreate reads that
 * extra and the app's version name, binds the views, starts the request and wires the back button,
 * in that order. A spinning image runs while the request is out, and either callback stops it. On
 * success the JSON reply is parsed into TiXianDetailBean and its first data entry fills the text
 * views. Its state value picks the background of rl_center; for "2" it also swaps which sections
 * are visible and shows the remarks text.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.TiXianDetailBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class TiXianDetailActivity extends Activity {

    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    /**
     * Read from the intent in onCreate and sent as the "ID" parameter; it is null when the extra
     * is absent.
     */
    private String id;
    private TextView tvTixianPrice;
    private TextView tvYujiTime;
   /**
    * Sent as the "version" parameter; it keeps "1.0" when the package lookup throws.
    */
   private String versionName;
    private TextView tvUnm;
    private TextView tvPrice;
    private TextView tvShouxufeiPrice;
    private TextView tvTime;
    private AutoRelativeLayout rl_center;
    private ImageView img_dialog;
    private AutoLinearLayout lin_content;
    private View view;
    private AutoLinearLayout llLayout;
    private TextView tvRelase;
    private AutoRelativeLayout rlLayout;
    private View viewBg;
    private View view1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_ti_xian_detail);
        id =getIntent().getStringExtra("id");
        PackageManager pm = this.getPackageManager();
        versionName="1.0";
        try {
            versionName=  pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // initView must run before initData, because showImageView and the response callbacks use
        // the view fields it assigns.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tvTixianPrice = (TextView) findViewById(R.id.tv_tixian_price);
        tvYujiTime = (TextView) findViewById(R.id.tv_yuji_time);
        tvUnm = (TextView) findViewById(R.id.tv_unm);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvShouxufeiPrice = (TextView) findViewById(R.id.tv_shouxufei_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rl_center = (AutoRelativeLayout) findViewById(R.id.rl_center);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        lin_content = (AutoLinearLayout) findViewById(R.id.lin_content);
        view = findViewById(R.id.view);
        llLayout = (AutoLinearLayout) findViewById(R.id.ll_layout);
        tvRelase = (TextView) findViewById(R.id.tv_relase);
        rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        view1 = findViewById(R.id.view1);
        viewBg = findViewById(R.id.view_bg);
    }
    /**
     * 显示图片
     */
    public void showImageView(){
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }
    /**
     * 关闭图片
     */
    public void hintImageView(){
        // The animation is cleared before hiding, so it stops rather than running on a hidden
        // view.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
    /**
     * Posts a form of string parameters to the shop handler URL. Member_ID comes from the
     * "USER_ID" preference and falls back to an empty string. The activity is passed as the
     * callback's context.
     */
    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String,String> params= new HashMap<String, String>();
        params.put("OP", "TixianApplyInfo");
        params.put("Member_ID", SPUtils.getPrefString(this,"USER_ID",""));
        params.put("ID", id);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.ShopMallHandlerURL,params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAGresponse",s);
                // The spinner is hidden before parsing, so it goes away even when parsing later
                // throws.
                hintImageView();
                TiXianDetailBean tiXianDetailBean=null;
                try {
                    tiXianDetailBean=new Gson().fromJson(s,TiXianDetailBean.class);
                    // Any code other than "200", or an empty data list, leaves lin_content in its
                    // layout state, so the page shows no details.
                    if(tiXianDetailBean!=null&&tiXianDetailBean.getErrorCode().equals("200")
                            &&tiXianDetailBean.getData()!=null&&!tiXianDetailBean.getData().isEmpty()){
                        lin_content.setVisibility(View.VISIBLE);
                        // Only the first entry of the data list is shown.
                        TiXianDetailBean.DataBean   dataBean= tiXianDetailBean.getData().get(0);
                        String amounts = dataBean.getAmounts();
                        // The same amounts string is shown twice: here with a leading minus and a
                        // currency suffix, and below with a currency prefix.
                        tvTixianPrice.setText("- "+amounts+" 元");
                        tvUnm.setText(dataBean.getBankName()+"("+dataBean.getCardNo()+")");
                        tvPrice.setText("￥ "+amounts);
                        tvShouxufeiPrice.setText("￥ "+dataBean.getAmounts_ServiceCharge());
                        tvTime.setText(dataBean.getPubDate_Apply());
                        String int_state = dataBean.getInt_State();
                        // State "1" only swaps the background. Any state other than "1" or "2"
                        // leaves the layout's default look.
                        if(int_state.equals("1")){
                            rl_center.setBackgroundResource(R.drawable.withdraw_checked);
                        }else if(int_state.equals("2")){
                            rl_center.setBackgroundResource(R.drawable.withdraw_rejected);
                            // For state "2", llLayout and view1 are hidden while viewBg, view and
                            // rlLayout are shown, and tvRelase carries the remarks.
                            llLayout.setVisibility(View.GONE);
                            viewBg.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            rlLayout.setVisibility(View.VISIBLE);
                            tvRelase.setText(dataBean.getRemarks());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed reply is only logged, and the page stays as the layout defines
                    // it.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String e) {
                // On a network error the spinner is hidden and nothing else on the page changes.
                hintImageView();
                Log.e("TAGresponse",e);
            }
        }, this);
    }
}
