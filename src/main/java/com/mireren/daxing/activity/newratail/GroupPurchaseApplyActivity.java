/*
 * Runs the purchase form for one product, from picking a quantity to paying through Alipay. The
 * product id, name and unit price arrive as intent extras. The user changes the quantity, may pick
 * a coupon in CouponUseActivity and picks one payment method from a list the server sends. Paying
 * makes two server calls in a row: one creates an order number, the next fetches Alipay order
 * info. PayTask then runs on a worker thread and posts its result to mHandler. The totals are kept
 * in shared fields: num, hejiPrice (price × num), youhuiPrice (discount) and zongPrice (their
 * difference), alongside PayType and couponID.
 */
package com.mireren.daxing.activity.newratail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPurchaseApplyActivity extends Activity {
    /**
     * Message code that carries the Alipay result from the worker thread in toAlipay to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;
    private String id;
    private String user_group_id;
    private String account_id;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private TextView tvGpName;
    private TextView tvGpPrice;
    private TextView tvAdd;
    private EditText etGpNum;
    private TextView tvJian;
    private TextView tvGpHeji;
    private TextView tvGpYouhui;
    private ImageView imageView5;
    private TextView tvApplyType;
    private RecyclerView rvApplyType;
    private TextView tvGpBindphone;
    private TextView tvApply;
    private ApplyTypeBean applyTypeBean;
    /**
     * System_Class_ID of the checked payment method; an empty string means none is chosen, and
     * tvApply refuses to start an order while it is empty.
     */
    private String PayType = "";
    /**
     * Quantity ordered, starting at 1 to match the totals, which onCreate and initView set to one
     * unit price.
     */
    private int num = 1;
    /**
     * Quantity times unit price, before any discount.
     */
    private double hejiPrice = 0;
    /**
     * Amount to pay, hejiPrice minus youhuiPrice; it is recomputed whenever the quantity or the
     * coupon changes.
     */
    private double zongPrice = 0;
    /**
     * Coupon discount; it stays 0 until onActivityResult gets a non-zero amount.
     */
    private double youhuiPrice = 0;
    /**
     * Order number from the OrderNmAdd response, kept so the success handler can pass it to
     * PayDoneActivity.
     */
    private String gp_id;
    private ImageView imgDialog;
    private String name;
    private String price;
    /**
     * Every payment checkbox the adapter has bound, scanned to keep at most one checked and to
     * work out PayType.
     */
    private List<CheckBox> cbs = new ArrayList<>();
    private TextView textView12;
    private AutoLinearLayout rlApplyType;
    private View viewZtl;
    private String account_id_current;
    private AutoRelativeLayout rl_use_coupon;
    /**
     * Coupon id sent as o2o_Account_CouponUsed_ID; it stays empty when no coupon is chosen.
     */
    private String couponID = "";
    /**
     * Filled in by getApplyType and sent again with the Alipay order-info request.
     */
    private String versionName;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string that PayTask.pay returned, parsed here into status
                    // and result.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GroupPurchaseApplyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The success screen gets the order number saved in gp_id, and finish()
                        // takes the paid form off the back stack.
                        Intent intent = new Intent(GroupPurchaseApplyActivity.this, PayDoneActivity.class);
                        intent.putExtra("ID", gp_id);
                        startActivity(intent);
                        finish();

                    } else {
                        // 6001 为用户取消，不提示
                        if (!TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_group_purchase_apply);
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        account_id_current = intent.getStringExtra("Account_ID_Current");
        name = intent.getStringExtra("name");
        price = intent.getStringExtra("price");
        user_group_id = intent.getStringExtra("user_Group_ID");
        account_id = intent.getStringExtra("Account_ID");
        // price must be a numeric string: a missing or non-numeric extra throws here, and the
        // activity fails to start.
        hejiPrice = Double.valueOf(price);
        zongPrice = Double.valueOf(price);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up; initData only starts the asynchronous payment-type request.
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
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the quantity by one and recomputes both totals. For example, price "12.5"
                // with num 1 gives num 2, hejiPrice 25.0 and zongPrice 25.0 minus the discount.
                if (num >= 0) {
                    num++;
                    hejiPrice = Double.valueOf(price) * Double.valueOf(num + "");
                    zongPrice = hejiPrice - youhuiPrice;
                    etGpNum.setText(num + "");
                    // The subtotal is shown as the plain double string, e.g. "25.0".
                    tvGpHeji.setText("￥ " + hejiPrice);
                    tvApply.setText("确认支付 ￥" + zongPrice);
                }

            }
        });
        tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity stops at 0; zero is allowed here, but the pay button then rejects
                // it.
                if (num >= 1) {
                    num--;
                    hejiPrice = Double.valueOf(price) * Double.valueOf(num + "");
                    zongPrice = hejiPrice - youhuiPrice;
                    etGpNum.setText(num + "");
                    tvGpHeji.setText("￥ " + hejiPrice);
                    // Going through the double's string form and rounding half-up to two places
                    // tidies binary artefacts, e.g. 0.1 × 3 = 0.30000000000000004 is shown as
                    // "0.30".
                    BigDecimal b = new BigDecimal(zongPrice + "");
                    BigDecimal f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                    tvApply.setText("确认支付 ￥" + f1);

                }
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a non-zero quantity, then a chosen payment method, and
                // only then the order request.
                if (num == 0) {
                    Toast.makeText(GroupPurchaseApplyActivity.this, "请至少选择一个团购", Toast.LENGTH_SHORT).show();
                } else if (PayType.equals("")) {
                    Toast.makeText(GroupPurchaseApplyActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    getOrderNumber();
                }
            }
        });
        rl_use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the case that onActivityResult recomputes the totals for.
                Intent intent = new Intent(GroupPurchaseApplyActivity.this, CouponUseActivity.class);
                intent.putExtra("num", num);
                intent.putExtra("Product_ID", id);
                intent.putExtra("user_Group_ID", user_group_id);
                intent.putExtra("Account_ID", account_id);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-numeric amount throws before couponID is replaced; the exception is caught, and
        // the switch below still recomputes with the previous discount.
        try {
            String newCouponID = data.getStringExtra("id");
            String money = data.getStringExtra("money");
            // A "0.00" discount returns before the totals are recomputed, so the previous discount,
            // display and couponID stay as they were; couponID is only replaced for a usable coupon.
            if (money.equals("0.00")) {
                return;
            } else if (money.equals("")) {
                youhuiPrice = 0;
            } else {
                youhuiPrice = Double.valueOf(money);
            }
            couponID = newCouponID;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Recomputes from scratch with the current quantity. For example, price "10", num 3 and
        // money "5" give hejiPrice 30.0, a pay button showing "25.00" and a discount label of
        // "-￥5.00".
        switch (requestCode) {
            case 1:
                hejiPrice = Double.valueOf(price) * Double.valueOf(num + "");
                zongPrice = hejiPrice - youhuiPrice;
                BigDecimal b = new BigDecimal(zongPrice + "");
                BigDecimal f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                tvGpHeji.setText("￥ " + hejiPrice);
                tvApply.setText("确认支付 ￥" + f1);
                tvGpYouhui.setText("-￥"+new BigDecimal(youhuiPrice+"").setScale(2));
                break;
        }
    }

    private void getOrderNumber() {
        // The pay button is disabled and the spinner shown until a response arrives, so a second
        // tap cannot start a second order; the error branches below undo both.
        tvApply.setClickable(false);
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "OrderNmAdd");
        // Group and account come from Constants here, while the current account comes from the
        // intent.
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Account_ID_Current", account_id_current);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Product_ID", id);
        params.put("Num", "" + num);
        params.put("pay_type", PayType);
        // An empty string when no coupon was applied.
        params.put("o2o_Account_CouponUsed_ID", couponID);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    if (status != null && status.getErrorCode().equals("200")) {
                        for (int i = 0; i < applyTypeBean.getData().size(); i++) {
                            if (PayType.equals(applyTypeBean.getData().get(i))) {
                                return;
                            }
                        }
                        // The server's data field holds the new order number, which becomes
                        // OrderNm_ID in the next request.
                        gp_id = status.getData();
                        int payInt = 0;
                        if (payInt == 0) {
                            GetAliPayOrderInfo(status.getData());
                        } else {
                            Toast.makeText(GroupPurchaseApplyActivity.this, "微信" + payInt, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On a non-200 code, the spinner is hidden, the button enabled again and
                        // the server's data text shown as the message.
                        hintImageView();
                        tvApply.setClickable(true);
                        Toast.makeText(GroupPurchaseApplyActivity.this, "" + (status != null ? status.getData() : ""), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                hintImageView();
                tvApply.setClickable(true);
            }
        }, this);

    }

    /**
     * Second step of checkout: it asks the server for the Alipay order string for an existing
     * order number and hands it to toAlipay.
     */
    private void GetAliPayOrderInfo(String order_number) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "GetAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("OrderNm_ID", order_number);
        params.put("version", versionName);
        // The language is "zh" only when the locale's country is CN; a zh_TW locale, for example,
        // sends "en".
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry()).equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("isSign", "");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The spinner and button are restored before Alipay starts, so the form is usable
                // again once the Alipay screen closes.
                hintImageView();
                tvApply.setClickable(true);
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    if (status != null && status.getErrorCode().equals("200")) {
                        // On success, data is the order string passed unchanged to PayTask.
                        toAlipay(status.getData());
                    } else {
                        hintImageView();
                        tvApply.setClickable(true);
                        Toast.makeText(GroupPurchaseApplyActivity.this, "" + (status != null ? status.getData() : ""), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                tvApply.setClickable(true);
                Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread; the true
     * argument asks the SDK to show its own loading view. The result goes back through mHandler
     * with SDK_PAY_FLAG.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GroupPurchaseApplyActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Shows imgDialog as a busy indicator, playing the tip animation with a linear interpolator so
     * the motion has constant speed; hintImageView undoes this.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);

        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before the view is hidden, so the indicator stops and disappears
     * together.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    private void initData() {
        getApplyType();

    }

    private void getApplyType() {
        // versionName stays "1.0" if the package lookup throws.
        PackageManager pm = getPackageManager();//包的管理类
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", id);
        params.put("Account_ID_Current", account_id_current);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry()).equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The payment list and its label are only made visible, and the adapter
                    // attached, when the server returns at least one method; otherwise PayType
                    // stays empty and checkout is blocked.
                    applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean != null) {
                        if (applyTypeBean.getErrorCode().equals("200")) {
                            if (applyTypeBean.getData().size() > 0) {
                                tvApplyType.setVisibility(View.VISIBLE);
                                rlApplyType.setVisibility(View.VISIBLE);
                                RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();
                                rvApplyType.setAdapter(rvApplyTypeAdapter);
                                rvApplyType.setLayoutManager(new LinearLayoutManager(GroupPurchaseApplyActivity.this));
                            }

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    /**
     * Reads applyTypeBean directly, so it is only created after that field has been filled.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseApplyActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The tag stores the data position, which the listener later uses to look up the
            // chosen method.
            viewHolder.cbApply.setTag(position);
            // Each box is added to cbs once. Its tag, not its index in cbs, gives the data index.
            if (!cbs.contains(viewHolder.cbApply)) {
                cbs.add(viewHolder.cbApply);
            }
            viewHolder.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            Glide.with(getApplicationContext()).load(applyTypeBean.getData().get(position).getPic()).centerCrop().crossFade().into(viewHolder.ivApplyIcon);
            viewHolder.cbApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a box unchecks every other one whose tag differs from this
                    // position, and each of those runs its own listener's else branch. The scan
                    // then sets PayType from the first box still checked. For example, if box 0 is
                    // checked and the user checks box 2, box 0 is cleared and PayType becomes item
                    // 2's System_Class_ID.
                    if (buttonView.isChecked()) {
                        for (int i = 0; i < cbs.size(); i++) {
                            // Tags are compared as strings against this item's position.
                            if (!cbs.get(i).getTag().toString().equals(position + "")) {
                                cbs.get(i).setChecked(false);
                            }
                        }
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                PayType = "";
                            }
                        }

                    } else {
                        // Unchecking a box sets PayType from whichever box is still checked, or to
                        // "" when none is.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                PayType = "";
                            }
                        }
                    }
                }


            });

        }

        @Override
        public int getItemCount() {
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivApplyIcon;
            private TextView tvApplyName;
            private CheckBox cbApply;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated item's dimensions through the autolayout library before its
                // children are looked up.
                AutoUtils.auto(itemView);
                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);
            }
        }
    }

    private void initView() {
        viewZtl = (View) findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tvGpName = (TextView) findViewById(R.id.tv_gp_name);
        tvGpPrice = (TextView) findViewById(R.id.tv_gp_price);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        etGpNum = (EditText) findViewById(R.id.et_gp_num);
        tvJian = (TextView) findViewById(R.id.tv_jian);
        tvGpHeji = (TextView) findViewById(R.id.tv_gp_heji);
        textView12 = (TextView) findViewById(R.id.textView12);
        tvGpYouhui = (TextView) findViewById(R.id.tv_gp_youhui);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        tvApplyType = (TextView) findViewById(R.id.tv_apply_type);
        rlApplyType = (AutoLinearLayout) findViewById(R.id.rl_apply_type);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        tvGpBindphone = (TextView) findViewById(R.id.tv_gp_bindphone);
        tvApply = (TextView) findViewById(R.id.tv_apply);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);
        rl_use_coupon = (AutoRelativeLayout) findViewById(R.id.rl_use_coupon);
        // The screen starts at one unit: name, unit price, subtotal and pay amount all show the
        // price extra as passed in.
        tvGpName.setText(name);
        tvGpPrice.setText("￥ " + price);
        tvGpHeji.setText("￥ " + price);
        tvApply.setText("确认支付 ￥" + price);
    }
}
