/*
 * Lets the user pick a coupon for a product and returns the choice to the caller. Product, group,
 * account and quantity come from the launching Intent, and pages of usable coupons are then
 * requested from the order endpoint. Results build up in couponList, which the single adapter
 * shows. Page 1 replaces the list and later pages are appended. Tapping a row returns its id and
 * money. Back, whether the title arrow or the hardware key, returns an empty id and "0.00". Every
 * exit uses result code 1.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.UseCouponBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUseActivity extends Activity {

    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private SwipeRefreshLayout swipeRefreshWidget;
    private RecyclerView rvGroupBuying;
    private ImageView imgDialog;

    private UseCouponBean useCouponBean;
    /**
     * Backing list for rvAdapter; it is created in initView before any request, so the adapter
     * never sees null.
     */
    private List<UseCouponBean.DataBean> couponList;
    private String user_group_id;
    private String account_id;

    private String versionName;
    /**
     * Sent as the type parameter on every request; no code here changes it from "1".
     */
    private String type = "1";
    private int pagerSize = 10;
    /**
     * One-based page number; refresh resets it to 1, and reaching the bottom moves it up by one
     * before the next request.
     */
    private int currentIndex = 1;
    private RvAdapter rvAdapter;
    private String product_id;
    /**
     * Quantity sent as Num; it defaults to 1 when the Intent has no "num" extra.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_coupon_use);

        // Product_ID, user_Group_ID and Account_ID are read without defaults and go into the
        // request as they are.
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 1);
        product_id = intent.getStringExtra("Product_ID");
        user_group_id = intent.getStringExtra("user_Group_ID");
        account_id = intent.getStringExtra("Account_ID");

        initView();
        // initView must run first so imgDialog and the adapter exist before the spinner starts and
        // the request can bind results.
        showImageView();
        initData();
        initListener();
    }

    /**
     * 数据
     */
    private void initData() {

        // The version falls back to "1.0" when the package lookup fails.
        PackageManager pm = this.getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountCouponUsed");
        params.put("user_Group_ID", user_group_id);
        params.put("Account_ID", account_id);
        // The parent and member IDs come from shared preferences, with the empty string as the
        // fallback.
        params.put("Member_ID_parent", SPUtils.getPrefString(this,"PARENT_ID",""));
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        params.put("type", type);
        // For example, the third page after two scrolls sends CurrentIndex "3" with PageSize "10".
        params.put("CurrentIndex", "" + currentIndex);
        params.put("PageSize", "" + pagerSize);
        params.put("Num", "" + num);
        params.put("Product_ID", product_id);
        params.put("version", versionName);
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Loading indicators are cleared first, so they stop whether or not the body
                // parses.
                swipeRefreshWidget.setRefreshing(false);
                hintImageView();
                Log.e("TAGresponse", response);

                try {

                    useCouponBean = new Gson().fromJson(response, UseCouponBean.class);
                    if (useCouponBean != null) {

                        if (useCouponBean.getErrorCode().equals("200")) {

                            if (currentIndex == 1) {
                                // Page 1 replaces the contents, even when empty, which keeps a
                                // refresh from showing the same or old coupons.
                                couponList.clear();
                            }
                            if (useCouponBean.getData().size() > 0) {

                                couponList.addAll(useCouponBean.getData());
                            }
                            rvAdapter.notifyDataSetChanged();

                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                swipeRefreshWidget.setRefreshing(false);
                hintImageView();
                if (currentIndex > 1) {
                    currentIndex--;
                }
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    /**
     * 事件监听
     */
    private void initListener() {

        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gives the caller the same "no coupon" result as the hardware back key: an empty
                // id and money "0.00".
                Intent mIntent = new Intent();
                mIntent.putExtra("id", "");
                mIntent.putExtra("money", "0.00");
                setResult(1, mIntent);
                finish();
            }
        });

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh goes back to page 1 so the success handler clears the list before
                // adding.
                currentIndex = 1;
                initData();
            }
        });

        //上拉加载
        rvGroupBuying.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // This is checked only when scrolling stops, so each stop at the bottom asks for
                // one more page.
                boolean slideToBottom = isSlideToBottom(rvGroupBuying);

                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    currentIndex++;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Loading对话方法
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    /**
     * 隐藏Loading对话框
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    /**
     * 是否已滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {

        // Checks whether the visible part reaches the end of the content. For example, extent 800
        // plus offset 1200 is at least range 2000, so it counts as the bottom.
        if (recyclerView == null) return false;

        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The hardware back key returns the "no coupon" result itself instead of letting the
        // default back handling finish without one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent mIntent = new Intent();
            mIntent.putExtra("id", "");
            mIntent.putExtra("money", "0.00");
            setResult(1, mIntent);
            finish();

            // Returns false after finishing, so the event is reported as not handled even though
            // the activity is already closing.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rvGroupBuying = (RecyclerView) findViewById(R.id.rv_group_buying);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);

        // Created before the adapter so getItemCount works at once, even before the first
        // response.
        couponList = new ArrayList<>();

        rvAdapter = new RvAdapter();
        rvGroupBuying.setAdapter(rvAdapter);
        rvGroupBuying.setLayoutManager(new LinearLayoutManager(this));
    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(CouponUseActivity.this).inflate(R.layout.recycle_item_use_coupon, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            // Rows read from couponList, which only the success handler changes, followed by
            // notifyDataSetChanged.
            final UseCouponBean.DataBean dataBean = couponList.get(position);

            viewHolder.tvPlantypename.setText(dataBean.getFullname());
            viewHolder.tvAccountname.setText(dataBean.getSite_title());
            viewHolder.tvUseTimeContent.setText(dataBean.getValid_begindate() + " 至 " + dataBean.getValid_enddate());
            viewHolder.tvCouponPrice.setText("" + dataBean.getCouponSaleMoney());
            viewHolder.tvCouponUseBiaozhun.setText(dataBean.getCouponName());

            String couponInstructions = dataBean.getCouponInstructions();
            // The three description views are cleared first, so a recycled row shows no text
            // from an earlier coupon.
            viewHolder.tvDes1.setText("");
            viewHolder.tvDes2.setText("");
            viewHolder.tvDes3.setText("");
            if (!couponInstructions.equals("")) {

                // The pipe is escaped because split takes a regex. For example, "a|b|c|d" fills
                // the three lines with a, b and c and drops d.
                String[] split = couponInstructions.split("\\|");

                if (split.length > 0) {
                    viewHolder.tvDes1.setText(split[0]);
                }
                if (split.length > 1) {
                    viewHolder.tvDes2.setText(split[1]);
                }
                if (split.length > 2) {
                    viewHolder.tvDes3.setText(split[2]);
                }
            }

            viewHolder.rlItemCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent();
                    // The chosen coupon's id and sale money go back as strings with result code 1,
                    // the same code the back paths use, so callers tell them apart by the extras.
                    mIntent.putExtra("id", "" + dataBean.getId());
                    mIntent.putExtra("money", "" + dataBean.getCouponSaleMoney());
                    setResult(1, mIntent);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Follows couponList, which grows by one page per bottom-of-list load until refresh
            // resets it.
            return couponList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rlItemCoupon;
            private TextView tvLaizi, tvPlantypename, tvUseTime, tvUseTimeContent, tvDes1, tvDes2, tvDes3, tvCouponPrice, tvCouponUseBiaozhun, tvAccountname;

            public ViewHolder(View itemView) {
                super(itemView);
                // Rescales the row's dimensions through AutoUtils before the child views are
                // looked up.
                AutoUtils.auto(itemView);

                rlItemCoupon = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_coupon);
                tvLaizi = (TextView) itemView.findViewById(R.id.tv_laizi);
                tvPlantypename = (TextView) itemView.findViewById(R.id.tv_plantypename);
                tvAccountname = (TextView) itemView.findViewById(R.id.tv_accountname);
                tvUseTime = (TextView) itemView.findViewById(R.id.tv_use_time);
                tvUseTimeContent = (TextView) itemView.findViewById(R.id.tv_use_time_content);
                tvDes1 = (TextView) itemView.findViewById(R.id.tv_des1);
                tvDes2 = (TextView) itemView.findViewById(R.id.tv_des2);
                tvDes3 = (TextView) itemView.findViewById(R.id.tv_des3);
                tvCouponPrice = (TextView) itemView.findViewById(R.id.tv_coupon_price);
                tvCouponUseBiaozhun = (TextView) itemView.findViewById(R.id.tv_coupon_use_biaozhun);

            }
        }
    }

}
