/*
 * Shows the coupon list for the account passed in as account_id_admin, fetched with one POST to
 * the mall order endpoint and drawn in a RecyclerView. onCreate finds the views in initView, then
 * initData starts a spinning loader and sends the request. Both the success and the error callback
 * stop the loader and the swipe refresh indicator. Pull-to-refresh sets CurrentIndex back to 1 and
 * repeats the request, so the success handler replaces, rather than appends to, the shared
 * myCouponList that the inner adapter reads. The scan and enter-code rows open a QR capture screen
 * or a code entry screen, and a scan result goes on to a result screen with the same account id.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.mireren.daxing.activity.shop.ShopCapturResultActivity;
import com.mireren.daxing.activity.shop.ShopCouponCodeUseActivity;
import com.mireren.daxing.moudel.ShopCouponBean;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCouponListActivity extends Activity implements View.OnClickListener {

    /**
     * Last parsed server response; it is overwritten by every successful callback.
     */
    private ShopCouponBean myCouponListBean;
    /**
     * Set only by the scroll listener when the scroll state changes. The success handler checks it
     * before it reacts to a "400" error code.
     */
    private boolean slideToBottom;
    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private RecyclerView mRlCouponList;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Read from the launching intent, with 0 when the extra is absent. Sent as Account_ID and
     * passed on to every screen this activity opens.
     */
    private int account_id_admin;
    private ImageView img_dialog;
    private AutoRelativeLayout rlEmpty;
    private String versionName;
    private AutoRelativeLayout mRelativaEnterCode;
    private AutoRelativeLayout mRelativeScanCode;
    private int PageSize =10;
    /**
     * A value of 1 marks a fresh load, and the next non-empty response then clears myCouponList
     * before adding to it.
     */
    private int CurrentIndex =1;
    private int type=0;
    /**
     * Backing list shared with RvCouponListAdapter. The adapter reads it by position, so it must
     * hold the rows being shown.
     */
    private List<ShopCouponBean.Data>myCouponList = new ArrayList<>();

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_coupon_list);
        account_id_admin = getIntent().getIntExtra("account_id_admin", 0);
        // initView must run first, because showImageView and the network callbacks use img_dialog,
        // mSwipeRefreshWidget and rlEmpty, which are only looked up there.
        initView();
        initData();
    }

    private void initData() {
        showImageView();
        getMyCouponList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.rl_scan_code:
                // Request code 0; the scanned text comes back through onActivityResult.
                startActivityForResult(new Intent(ShopCouponListActivity.this, CaptureActivity.class), 0);
                break;
            case R.id.rl_enter_code:
                // The entry screen gets the account id under the key Account_ID_Current, not
                // account_id_admin.
                startActivity(new Intent(ShopCouponListActivity.this, ShopCouponCodeUseActivity.class).putExtra("Account_ID_Current", account_id_admin));//输入优惠券码
        }

    }
    private void getMyCouponList() {
        PackageManager pm = getPackageManager();
        // Fallback kept when the package lookup throws, so the version parameter is never left
        // unset.
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountCouponList");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", account_id_admin + "");
        map.put("version", versionName);
        // Only a country code of exactly "CN" gives "zh". For example, a zh_TW locale has country
        // "TW" and sends "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "0");
        netModel.postNetValue(Constants.MallOrder, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The loader is hidden before parsing, so it stops even when the JSON turns out to
                // be malformed.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("MyCouponListActivity", response);
                try {
                    myCouponListBean = new Gson().fromJson(response, ShopCouponBean.class);
                    // Only "200" updates the list. "400" shows the no-more-data toast and the
                    // empty view, and only while the list sits at its bottom. Any other code
                    // leaves the screen unchanged.
                    if (myCouponListBean != null && myCouponListBean.getErrorCode().equals("200")) {
                        rlEmpty.setVisibility(View.GONE);
                        // An empty data array hides the empty view but keeps the previous rows and
                        // adapter.
                        if (myCouponListBean.getData().size() > 0) {
                            if (CurrentIndex == 1) {
                                myCouponList.clear();
                            }
                            myCouponList.addAll(myCouponListBean.getData());
                            // A new adapter and layout manager are attached on every non-empty
                            // response, so the list rebinds from the first item of myCouponList.
                            RvCouponListAdapter rvCouponListAdapter = new RvCouponListAdapter();
                            mRlCouponList.setAdapter(rvCouponListAdapter);
                            mRlCouponList.setLayoutManager(new LinearLayoutManager(ShopCouponListActivity.this));
                        }
                    } else if (myCouponListBean != null && myCouponListBean.getErrorCode().equals("400") && slideToBottom) {
                        ToastUtils.showToast(ShopCouponListActivity.this, "无更多数据");
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", err);
            }
        },this);
    }
    /**
     * Makes the loading image visible and spins it with R.anim.tip. The linear interpolator keeps
     * the rotation speed constant.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }
    /**
     * Counterpart of showImageView. The animation is cleared before hiding, so it does not keep
     * running on the gone view.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
    private void initView() {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mRlCouponList = (RecyclerView) findViewById(R.id.rl_coupon_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        mRelativeScanCode = (AutoRelativeLayout) findViewById(R.id.rl_scan_code);
        mRelativaEnterCode = (AutoRelativeLayout) findViewById(R.id.rl_enter_code);
        mImgBackTrans.setOnClickListener(this);
        mRlCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputed on each scroll state change, so the flag reflects where the list
                // rested after the latest gesture.
                slideToBottom = isSlideToBottom(mRlCouponList);
                if (slideToBottom) {
                    ToastUtils.showToast(ShopCouponListActivity.this, "无更多数据");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reset to the first index makes the next successful response replace the list
                // instead of appending.
                CurrentIndex = 1;
                getMyCouponList();
            }
        });
        mRelativaEnterCode.setOnClickListener(this);
        mRelativeScanCode.setOnClickListener(this);
    }
    /**
     * 判断RecycleView是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True once the visible extent plus the scrolled offset reaches the total range. For
        // example, a range of 1000 with extent 600 and offset 400 gives 1000 >= 1000, which is
        // true. A list shorter than the view has offset 0 and extent >= range, so it also counts
        // as the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan returns without a result code of RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The capture screen returns its text under result_string. A null value means no scan
            // text, and nothing is opened.
            String result = bundle.getString("result_string");
            if (result != null) {
                Intent intent = new Intent(ShopCouponListActivity.this, ShopCapturResultActivity.class);
                intent.putExtra("result", result);
                intent.putExtra("Account_ID_Current", account_id_admin);
                startActivity(intent);
            }

        }

    }
    /**
     * Has no list of its own. getItemCount and onBindViewHolder read the activity's myCouponList
     * directly, so changes to that list show up on the next rebind.
     */
    class RvCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopCouponListActivity.this).inflate(R.layout.recycle_item_shop_coupon, parent, false);
            return new ViewHolder(inflate);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvValidBegintime.setText(myCouponList.get(position).getValid_begindate());
            viewHolder.mTvValidEndtime.setText(" 至 " + myCouponList.get(position).getValid_enddate());
            viewHolder.mTvCouponInstructions.setText(myCouponList.get(position).getCouponInstructions());
            // The empty-string prefix turns the number into text, so setText(CharSequence) is
            // called. A bare int would be taken as a string resource id.
            viewHolder.mTvCouponSaleMoney.setText("" + myCouponList.get(position).getCouponSaleMoney());
            viewHolder.mTvCouponname.setText(myCouponList.get(position).getCouponName());
            viewHolder.mTvGetCount.setText("" + myCouponList.get(position).getCouponGetCount());
            viewHolder.mTvUseCount.setText("已使用 " + myCouponList.get(position).getCouponUsedCount() + " 张");
            viewHolder.mRelativeLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Tapping a row opens GetCouponListActivity for that coupon, passing its name,
                    // its Coupon_ID and the same account id.
                    Intent it = new Intent(ShopCouponListActivity.this,GetCouponListActivity.class);
                    it.putExtra("couponName",myCouponList.get(position).getCouponName());
                    it.putExtra("Coupon_ID",myCouponList.get(position).getCoupon_ID());
                    it.putExtra("account_id_admin",account_id_admin);
                    startActivity(it);
                }
            });
        }
        @Override
        public int getItemCount() {
            return myCouponList.size();
        }
        /**
         * Looks up every view of recycle_item_shop_coupon once, after AutoUtils.auto has been
         * applied to the inflated row, so that binding only sets text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout mRelativeLayout;
            private TextView mTvSiteTitle;
            private  TextView mTvGetCount;
            private  TextView mTvUseCount;
            private TextView mTvDate;
            private TextView mTvValidBegintime;
            private TextView mTvValidEndtime;
            private TextView mTvCouponInstructions;
            private TextView mTvCouponSaleMoney;
            private TextView mTvCouponname;
            private TextView tv;
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mTvSiteTitle = (TextView) itemView.findViewById(R.id.tv_site_title);
                mTvGetCount = (TextView) itemView.findViewById(R.id.tv_get_count);
                mTvUseCount = (TextView) itemView.findViewById(R.id.tv_use_count);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvValidBegintime = (TextView) itemView.findViewById(R.id.tv_valid_begintime);
                mTvValidEndtime = (TextView) itemView.findViewById(R.id.tv_valid_endtime);
                mTvCouponInstructions = (TextView) itemView.findViewById(R.id.tv_coupon_instructions);
                mTvCouponSaleMoney = (TextView) itemView.findViewById(R.id.tv_coupon_sale_money);
                mTvCouponname = (TextView) itemView.findViewById(R.id.tv_couponname);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }
}
