/*
 * Shows the screen after a payment is done. On creation it reads the order ID from the launching
 * intent, starts a spinning loading image and posts a GetOrderInfo request carrying the member
 * IDs, app version and language. A reply with error code "200" and at least one data entry reveals
 * the scroll view and fills in the amount, item, points, QR image and grouped order number from
 * the first entry. The buttons either close the screen or open GroupPurchaseActivity and close. An
 * inner recycler adapter builds one recommended-seller row, and its holder strikes through the
 * current price.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.OrderInfoBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

public class PayDoneActivity extends Activity implements View.OnClickListener {
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private TextView tvSure;
    private AutoRelativeLayout relativeTitleTrans;
    private AutoLinearLayout llOrder;
    private TextView tvPayDone;
    private TextView tvPayMoney;
    private TextView tvXiaofei;
    private TextView tvCore;
    private ImageView ivOrderPic;
    private AutoLinearLayout llOrderDetail;
    private TextView tvOrder;
    private TextView tvOrderNum;
    private TextView tvMyOrderCheck;
    private RecyclerView recycleCommendOrder;
    private View viewZtl;
    /**
     * Order ID taken from the "ID" intent extra and sent as OrderNm_ID. It is null when the extra
     * is absent.
     */
    private String id;
    private ScrollView scorll;
    private ImageView imgDialog;
    /**
     * Set in GetOrderInfo and falls back to "1.0" if the package lookup fails.
     */
    private String versionName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pay_done);
        // Read before initData so the request can include it.
        id = getIntent().getStringExtra("ID");
        // Must run before initData and initListener, because both the request callbacks and the
        // listeners use the views found here.
        initView();
        initData();
        // Runs after initView, so the listener set on tvSure here replaces the one initView
        // registered. Tapping tvSure therefore finishes through this path, not through onClick.
        initListener();

    }

    private void initListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMyOrderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayDoneActivity.this, GroupPurchaseActivity.class);
                // Passes the fixed value 20 under "orderNm_state_ID" to the opened screen.
                intent.putExtra("orderNm_state_ID", 20);
                startActivity(intent);
                // Closes this screen after opening the order list, so pressing back does not
                // return here.
                finish();
            }
        });
    }

    private void initData() {
        GetOrderInfo();
    }

    /**
     * Called when the request starts. It shows imgDialog and loops the tip animation with a linear
     * interpolator, so the spin keeps a constant speed.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    /**
     * Clearing the animation before hiding stops it from running on a view that is gone. Both
     * request callbacks call this.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }


    private void GetOrderInfo() {
        showImageView();
        PackageManager pm = getPackageManager();
        // Default kept when getPackageInfo throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "GetOrderInfo");
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("OrderNm_ID", id);
        params.put("version", versionName);
        // Sends "zh" only when the locale country is exactly "CN". For example, zh_TW yields
        // country "TW" and so sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // Hidden before parsing, so the spinner goes away even when parsing fails or the
                // data is empty.
                hintImageView();
                try {
                    OrderInfoBean orderInfoBean = new Gson().fromJson(response, OrderInfoBean.class);
                    // The scroll view is made visible only here. A non-"200" code, an empty data
                    // list or malformed JSON leaves it as the layout defined it.
                    if (orderInfoBean != null && orderInfoBean.getErrorCode().equals("200")) {
                        if (orderInfoBean.getData().size() > 0) {
                            scorll.setVisibility(View.VISIBLE);
                            showView(orderInfoBean);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught here.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", err);
            }
        }, PayDoneActivity.this);

    }

    /**
     * Uses only the first data entry and assumes the list is non-empty, which the caller checks
     * first.
     */
    private void showView(OrderInfoBean orderInfoBean) {
        OrderInfoBean.DataBean dataBean = orderInfoBean.getData().get(0);
        tvPayMoney.setText("￥" + dataBean.get订单_总额());//支付金额
        tvOrder.setText(dataBean.get商品名称() + "*" + dataBean.getNum());//订单名
        tvCore.setText(dataBean.get积分());//积分
        // The image URL is taken from the O2o_Qrcode field. It is center-cropped and cross-faded
        // into ivOrderPic, loaded with the application context.
        Glide.with(getApplicationContext()).load(dataBean.getO2o_Qrcode()).centerCrop().crossFade().into(ivOrderPic);
        String o2o_num = dataBean.getO2o_Num();
        // Splits the number into four groups of four characters, so it needs at least 16
        // characters; a shorter string makes substring throw. For example, "1234567890123456" is
        // shown as "1234 5678 9012 3456". Characters after the 16th are dropped.
        String one = o2o_num.substring(0, 4);
        String two = o2o_num.substring(4, 8);
        String three = o2o_num.substring(8, 12);
        String four = o2o_num.substring(12, 16);
        tvOrderNum.setText(one + " " + two + " " + three + " " + four);


    }


    private void initView() {
        scorll = (ScrollView) findViewById(R.id.scorll);
        viewZtl = (View) findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        llOrder = (AutoLinearLayout) findViewById(R.id.ll_order);
        tvPayDone = (TextView) findViewById(R.id.tv_pay_done);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);//支付金额
        tvXiaofei = (TextView) findViewById(R.id.tv_xiaofei);
        tvCore = (TextView) findViewById(R.id.tv_core);//积分
        llOrderDetail = (AutoLinearLayout) findViewById(R.id.ll_order_detail);
        tvOrder = (TextView) findViewById(R.id.tv_order);//订单名
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);//订单号
        ivOrderPic = (ImageView) findViewById(R.id.iv_order_pic);//二维码
        tvMyOrderCheck = (TextView) findViewById(R.id.tv_my_order_check);
        recycleCommendOrder = (RecyclerView) findViewById(R.id.recycle_commend_order);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);
        // The back image is handled by onClick. tvSure's listener set here is replaced later in
        // initListener.
        imgBackTrans.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only img_back_trans has an action: it finishes the activity. Any other id falls through
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            default:
                break;
        }
    }

    //------------------------其他猜你喜欢--------------------RvPayDoneTypeAdapter------------------------------------------s-----
    class RvPayDoneTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates commend_seller with attachToRoot false, so RecyclerView adds the row
            // itself.
            View inflate = LayoutInflater.from(PayDoneActivity.this).inflate(R.layout.commend_seller, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Casts to the inner ViewHolder, which is the only type onCreateViewHolder returns.
            final ViewHolder viewHolder = (ViewHolder) holder;
        }

        @Override
        public int getItemCount() {
            // Always reports exactly one row, whatever the data.
            return 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIvCommendPic;
            private TextView mTvSellerName;
            private TextView mTvSellerDetail;
            private TextView mTvCurrentPrice;
            private TextView mTvOriginalPrice;
            private TextView mTvSale;
            private TextView mTvOnSale;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated row with AutoUtils before its child views are looked up.
                AutoUtils.auto(itemView);
                mIvCommendPic = (ImageView) itemView.findViewById(R.id.iv_commend_pic);
                mTvSellerName = (TextView) itemView.findViewById(R.id.tv_seller_name);
                mTvSellerDetail = (TextView) itemView.findViewById(R.id.tv_seller_detail);
                mTvCurrentPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
                //设置中划线
                mTvCurrentPrice.getPaint().setFlags(mTvCurrentPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
                mTvSale = (TextView) itemView.findViewById(R.id.tv_sale);
                mTvOnSale = (TextView) itemView.findViewById(R.id.tv_on_sale);
            }
        }
    }
}
