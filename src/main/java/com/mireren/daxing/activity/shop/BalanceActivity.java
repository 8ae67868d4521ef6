/*
 * Shows a balance total and a checklist of billed orders, and sends the checked orders off to be
 * split and settled. Each resume posts an OrderBillingList request; on a "200" reply the parsed
 * bean is kept in banlanceBean and a new RvAdapter renders its data list. Row icons and the
 * check-all box flip check flags on those same data objects and recompute price, the sum of
 * checked subtotals shown in tvJiesuanPrice. The settle button gathers the checked order IDs into
 * IDs, then SplitOrder posts them and, on success, reloads everything through initData. A rotating
 * image serves as the busy indicator around both requests.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.BanlanceBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class BalanceActivity extends Activity {

    private ImageView ivBack;
    private TextView tvBalanceOfPayments, tvWithdrawalsBalance, tvRecharge, tvWithdrawals, tvJiesuan;
    private RecyclerView rvList;
    private ImageView img_dialog;
    private AutoRelativeLayout rlThree,rlone;
    private AutoLinearLayout linTwo;
    private static String temStr;
    private TextView tvJiesuanPrice;
    private CheckBox cbAll;
    private RvAdapter rvAdapter;
    /**
     * Running total of the subtotals of checked rows. Every toggle resets it to zero and re-sums,
     * so it always matches the current flags.
     */
    private double price = 0.00;
    /**
     * Latest parsed billing reply, or null before the first successful parse. The adapter and both
     * checkbox handlers read its data list directly, and each row's check flag lives on these
     * objects.
     */
    private BanlanceBean banlanceBean;
    /**
     * App version sent with every request. It is set in initData.
     */
    private String  versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_balance);
        // Binds the views and wires the check-all and settle handlers once. The remaining
        // listeners are set in onResume.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the withdraw, recharge or statement
        // screens, so the balance and list are fetched again each time.
        initData();
        initListenr();
    }

    private void initData() {

        // The spinner is shown before the request, and both callbacks hide it.
        showImageView();

        PackageManager pm=getPackageManager();
        // Fallback sent as the version when the package lookup throws.
        versionName= "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderBillingList");
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("bit_Split_bill", "0");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version",versionName);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    banlanceBean = new Gson().fromJson(response, BanlanceBean.class);
                    if (banlanceBean != null) {
                        // The balance is shown whenever parsing yields an object, even when the
                        // error code isn't "200". Only a "200" reply builds the list.
                        tvWithdrawalsBalance.setText(banlanceBean.getBalance_Total());
                    }
                    if (banlanceBean != null && banlanceBean.getErrorCode().equals("200")) {
                        String balance_total = banlanceBean.getBalance_Total();
                        tvWithdrawalsBalance.setText(banlanceBean.getBalance_Total());

                        // A new adapter replaces the old one on each successful load, so rows
                        // reflect the latest banlanceBean. Until the first success, rvAdapter
                        // stays null.
                        rvAdapter = new RvAdapter();
                        rvList.setAdapter(rvAdapter);
                        rvList.setLayoutManager(new LinearLayoutManager(BalanceActivity.this));
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body is only logged, and the previous balance and list stay on
                    // screen.
                    e.printStackTrace();
                    Log.e("TAGresponse", e.getMessage());
                }
            }

            @Override
            public void onError(String err) {
                // Failures only hide the spinner and log, and nothing on screen changes.
                hintImageView();
                Log.e("TAGresponse", err);
            }
        }, this);
    }


    private static  void setString(String str, TextView tv1, TextView tv2) {
        if (!TextUtils.isEmpty(str)) {
            temStr=str;
            if(str.contains("e")||str.contains("E")){
                temStr=getStringOutE(str);
            }
            if (!temStr.contains(".")) {
                tv1.setText(getString(temStr));
            }else{
                String[] strs = temStr.split("\\.");
                String str1 = getString(strs[0]);
                String str2 = strs[1];
                tv1.setText(str1);
                tv2.setText("."+str2);
            }
        }
    }
    private static String getString(String str){
        DecimalFormat df=new DecimalFormat("###,###");
        return df.format(Double.parseDouble(str));
    }

    private static String getStringOutE(String str){
        BigDecimal bd=new BigDecimal(str);
        return bd.toPlainString();
    }
    private void initListenr() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBalanceOfPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, BalanceOfPaymentsActivity.class));
            }
        });
        tvWithdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no reply has been parsed yet, banlanceBean is null and the call below throws.
                // The catch swallows it, so the withdraw screen does not open.
                try {
                    Intent intent = new Intent(BalanceActivity.this, BalanceWithdrawActivity.class);
                    // The balance goes to the withdraw screen as a string extra named "balance".
                    intent.putExtra("balance",banlanceBean.getBalance_Total()+"");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BalanceActivity.this, ChargeBalanceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        rlone = (AutoRelativeLayout) findViewById(R.id.rlone);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBalanceOfPayments = (TextView) findViewById(R.id.tv_balance_of_payments);
        linTwo = (AutoLinearLayout) findViewById(R.id.lin_two);
        tvWithdrawalsBalance = (TextView) findViewById(R.id.tv_withdrawals_balance);
        tv_withdrawals_balance1 = (TextView) findViewById(R.id.tv_withdrawals_balance1);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        tvWithdrawals = (TextView) findViewById(R.id.tv_withdrawals);
        rlThree = (AutoRelativeLayout) findViewById(R.id.rl_three);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        // Check-all sets every row's flag to the box state and recomputes price. It does nothing
        // until a list has loaded, since it needs both banlanceBean and rvAdapter.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                price = 0;
                if (banlanceBean != null && rvAdapter != null) {
                    if (isChecked) {
                        for (int i = 0; i < banlanceBean.getData().size(); i++) {
                            banlanceBean.getData().get(i).setCheck(true);
                            price =price +banlanceBean.getData().get(i).get订单_商品小计();
                        }
                        // The total is rounded half up to two places through a decimal string. For
                        // example, checked subtotals of 10.0 and 2.5 sum to 12.5 and show as "￥
                        // 12.50".
                        tvJiesuanPrice.setText("￥ "+new BigDecimal(price+"").setScale(2, BigDecimal.ROUND_HALF_UP));
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < banlanceBean.getData().size(); i++) {
                            banlanceBean.getData().get(i).setCheck(false);
                        }
                        // Unchecking all shows a zero total without any rounding step.
                        tvJiesuanPrice.setText("￥ "+0.0);
                        rvAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        tvJiesuan = (TextView) findViewById(R.id.tv_jiesuan);
        tvJiesuanPrice = (TextView) findViewById(R.id.tv_jiesuan_price);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvJiesuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // IDs is cleared on each click so it holds only the current selection. It is built
                // as a comma list with a trailing comma, e.g. checked order IDs 12 and 15 give
                // "12,15,".
                IDs = "";
                if (banlanceBean != null) {
                    for (int i = 0; i < banlanceBean.getData().size(); i++) {
                        if (banlanceBean.getData().get(i).isCheck()) {
                            IDs  +=banlanceBean.getData().get(i).getOrderNm_ID() + ",";
                        }
                    }
                }
                // SplitOrder decides what happens when the selection is empty.
                SplitOrder();
            }


        });
    }
    /**
     * Selected order IDs, built by the settle click and read by SplitOrder.
     */
    private String IDs;
    /**
     * Makes the busy image visible and runs R.anim.tip with a linear interpolator, so it turns at
     * a constant speed.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * Stops the animation before hiding the image. Every request callback calls this.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
    private void SplitOrder() {

        // An empty IDs means no row was checked. In that case only a toast asks the user to pick
        // orders to settle, and no request is sent.
        if (IDs.equals("")) {
            Toast.makeText(BalanceActivity.this, "请选择需要结算的订单", Toast.LENGTH_SHORT).show();
        } else {

            showImageView();

            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "SplitOrder");
            if ("0".equals("1")) {
                params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
            }
            params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
            // The comma list from the settle click is sent as is, trailing comma included.
            params.put("IDs", IDs);
            Log.e("TAGresponse", SPUtils.getPrefString(this, "USER_ID", "") + "*******" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "********" + IDs);
            params.put("APPType", "android");
            params.put("PlantType", "0");
            params.put("version",versionName);
            // This request is posted to the shop mall endpoint, not the order endpoint that
            // initData uses.
            netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {

                @Override
                public void onSuccess(String response) {

                    hintImageView();
                    Log.e("TAGresponse", response);
                    try {
                        Status status = new Gson().fromJson(response, Status.class);
                        // On "200" the server's data text is toasted, then initData fetches the
                        // balance and list again, replacing banlanceBean and the adapter.
                        if (status != null && status.getErrorCode().equals("200")) {

                            Toast.makeText(BalanceActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                            initData();
                            String s = "0.00";

                            // The shown total is reset because the reload replaces the rows that
                            // were checked.
                            tvJiesuanPrice.setText(s);
                        } else {
                            // Any other reply toasts the server's data field, or an empty text
                            // when parsing gave null.
                            Toast.makeText(BalanceActivity.this, "" + (status != null ? status.getData() : ""), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String err) {
                    hintImageView();
                    Log.e("TAGresponse", err);
                }
            }, this);
        }
    }

    /**
     * Renders banlanceBean's data list. The adapter is only created after a successful load, so
     * banlanceBean is non-null whenever it binds.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(BalanceActivity.this).inflate(R.layout.balance_item_rv, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position indexes straight into the same data list that getItemCount sizes.
            final BanlanceBean.DataBean dataBean = banlanceBean.getData().get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            // check holds the flag as it was at bind time, and the click handler captures it. The
            // notifyDataSetChanged after each click rebinds the row, so the next click sees the
            // new state.
            final boolean check = dataBean.isCheck();
            if (check) {
                viewHolder.ivCheckOrder.setImageResource(R.drawable.xuanzhongbule);
            } else {
                viewHolder.ivCheckOrder.setImageResource(R.drawable.mall_cart_blank);
            }
            String int_type = dataBean.getInt_type();
            // Only types "3" and "6" get a title prefix. Any other type shows the order number
            // alone.
            if (int_type.equals("3")) {
                viewHolder.tvItemOrder.setText("购物订单" + dataBean.getOrderID());
            } else if (int_type.equals("6")) {
                viewHolder.tvItemOrder.setText("服务订单" + dataBean.getOrderID());
            } else {
                viewHolder.tvItemOrder.setText("" + dataBean.getOrderID());
            }
            viewHolder.tvItemOrderTime.setText(dataBean.getPubDate());
            // The subtotal is shown with a plus sign and without rounding.
            viewHolder.tvItemOrderPrice.setText("+ " + dataBean.get订单_商品小计());
            viewHolder.ivCheckOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (check) {
                        viewHolder.ivCheckOrder.setImageResource(R.drawable.mall_cart_blank);
                        banlanceBean.getData().get(position).setCheck(false);
                    } else {
                        viewHolder.ivCheckOrder.setImageResource(R.drawable.xuanzhongbule);
                        banlanceBean.getData().get(position).setCheck(true);
                    }
                    // The handler re-sums all checked rows instead of adding or subtracting one.
                    // This keeps the total matching the flags after any mix of row clicks and
                    // check-all.
                    price = 0;
                    for (int i = 0; i < banlanceBean.getData().size(); i++) {
                        if (banlanceBean.getData().get(i).isCheck()) {
                            price =price + banlanceBean.getData().get(i).get订单_商品小计();
                        }
                    }
                    tvJiesuanPrice.setText("￥ "+new BigDecimal(price+"").setScale(2, BigDecimal.ROUND_HALF_UP));
                    // Rebinding every row refreshes the icons and the captured check values.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {

            return banlanceBean.getData().size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AutoRelativeLayout rlItem;
        private ImageView ivCheckOrder;
        private TextView tvItemOrder;
        private TextView tvItemOrderTime;
        private TextView tvItemOrderPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Adapts the row's sizes through AutoUtils before its child views are looked up.
            AutoUtils.auto(itemView);
            rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
            ivCheckOrder = (ImageView) itemView.findViewById(R.id.iv_check_order);
            tvItemOrder = (TextView) itemView.findViewById(R.id.tv_item_order);
            tvItemOrderTime = (TextView) itemView.findViewById(R.id.tv_item_order_time);
            tvItemOrderPrice = (TextView) itemView.findViewById(R.id.tv_item_order_price);
        }
    }

    private TextView tv_withdrawals_balance1;
}
