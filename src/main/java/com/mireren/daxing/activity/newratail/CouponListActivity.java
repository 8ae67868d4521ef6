/*
 * Shows a coupon list for one account, filtered by channel tabs. On creation the layout is built
 * with a fixed first tab, and then three calls run in order: the channel request, the loading
 * spinner, and the coupon request. The channel response adds one tab per channel and only then
 * installs the tab listener. Selecting a tab changes Channel_one and fetches the list again.
 * Pull-to-refresh fetches again with the current filter. Every coupon response builds a new
 * adapter, and that adapter reads the shared couponListBean field when it binds rows.
 */
package com.mireren.daxing.activity.newratail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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
import com.mireren.daxing.moudel.ChannelDataBean;
import com.mireren.daxing.moudel.CouponListBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lint is suppressed because rows and tabs are given text built by concatenation, such as the
 * price with a currency sign or the count with a suffix.
 */
@SuppressLint("SetTextI18n")
public class CouponListActivity extends Activity {

    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TabLayout mTlLayout;
    private RecyclerView mRvCouponList;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private ImageView img_dialog;
    /**
     * Holds the latest successful coupon response with rows; the adapter reads its data list at
     * bind time, so replacing this field changes what the current adapter shows.
     */
    private CouponListBean couponListBean;
    /**
     * Kept after the channel request so the tab listener can map a tab position back to a channel
     * ID.
     */
    private ChannelDataBean channelDataBean;
    private String versionName;
    private String mUserId="";
    /**
     * Sent as Channel_two on every coupon request; no code here ever changes it from the empty
     * string.
     */
    private String Channel_two="";
    /**
     * Channel filter for the coupon request; "0" goes with the first tab, and the tab listener
     * sets it to a channel ID otherwise.
     */
    private String Channel_one="0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_coupon_list);
        // Read once at creation and kept in mUserId; the request parameters built below never
        // include it.
        mUserId= SPUtils.getPrefString(getApplicationContext(),"USER_ID","");
        initView();
        initData();
    }

    /**
     * The two requests are fired together and may complete in either order; the coupon list does
     * not wait for the channel tabs.
     */
    private void initData() {
        getAccountChannelList();
        showImageView();
        getCouponList();
    }

    /**
     * Asks for top-level channels (parentid "0") of the configured group and turns each into a tab
     * after the fixed first tab.
     */
    private void getAccountChannelList() {

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("parentid", "0");
        netModel.postNetValue(Constants.CHANNEL_LIST, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("CouponListActivity==list==>>", response);

                try {

                    // 解析json数据
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean != null) {

                        // Tabs and the listener are added only on error code "200"; otherwise the
                        // screen keeps just the first tab and tab taps do nothing.
                        if (channelDataBean.getErrorCode().equals("200")) {

                            if (channelDataBean.getData().size() > 0) {

                                for (int i = 0; i < channelDataBean.getData().size(); i++) {
                                    // Channels are appended in response order, so channel i ends
                                    // up at tab position i + 1.
                                    mTlLayout.addTab(mTlLayout.newTab().setText(channelDataBean.getData().get(i).getChannel_Name()));
                                }
                            }

                            mTlLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    Log.e("CouponListActivity",tab.getText().toString()+tab.getPosition());
                                    // The list is hidden while the new channel loads; it becomes
                                    // visible again only if the response has at least one coupon.
                                    mRvCouponList.setVisibility(View.GONE);

                                    // 第一个标签为"全部"，频道标签从位置1开始
                                    int position = tab.getPosition();
                                    // For example, tapping tab 2 reads getData().get(1), which is
                                    // the second channel, and uses its ID as the filter.
                                    Channel_one = position == 0 ? "0" : channelDataBean.getData().get(position - 1).getID();
                                    Log.e("Channel_one===initview",""+Channel_one);

                                    showImageView();
                                    getCouponList();
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });


                        }

                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse",err);
            }
        }, this);

    }

    /**
     * Sends the current Channel_one and Channel_two filters plus app and locale details, then
     * replaces the adapter with the response.
     */
    private void getCouponList() {

        PackageManager pm = this.getPackageManager();
        // Used when the package lookup fails, so the version parameter always has a value.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_one",Channel_one);
        Log.e("Channel_one",""+ Channel_one);

        params.put("Channel_two",Channel_two);
        params.put("version",versionName);
        // Only the locale's country decides this: country "CN" sends "zh", and any other country,
        // such as "TW" or "US", sends "en".
        params.put("lang", ""+(this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType","android");
        params.put("PlantType", Constants.ISBIG);

        netModel.postNetValue(Constants.COUPON_LIST,params,new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("CouponListActivity==response==>>",response);
                // The spinner and the refresh indicator are stopped before parsing, so they also
                // stop when the body fails to parse.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);

                try {

                    CouponListBean bean = new Gson().fromJson(response, CouponListBean.class);

                    if (bean != null && bean.getErrorCode().equals("200")){

                        // When the list is empty, no adapter is set and visibility is left
                        // unchanged, so a list hidden by a tab switch stays hidden.
                        if (bean.getData().size()>0){

                            couponListBean = bean;
                            mRvCouponList.setVisibility(View.VISIBLE);
                            // A new adapter is made for every response instead of updating the old
                            // one; it reads couponListBean, which was just assigned.
                            RvCouponListAdapter rvCouponListAdapter = new RvCouponListAdapter();
                            mRvCouponList.setAdapter(rvCouponListAdapter);
                            mRvCouponList.setLayoutManager(new LinearLayoutManager(CouponListActivity.this));
                        }

                    }else {
                        hintImageView();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse",err);
            }
        },this);
    }

    /**
     * Binds rows straight from couponListBean.getData(), so its size and order follow the last
     * accepted response.
     */
    class RvCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false gives the row its layout params
            // without adding it to the parent twice.
            View inflate = LayoutInflater.from(CouponListActivity.this).inflate(R.layout.recycler_item_coupon, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            // Shows the money value after a currency sign; the count line below adds a quantity
            // suffix the same way.
            viewHolder.mTvCouponMoney.setText("￥"+couponListBean.getData().get(position).getCouponMoney());
            viewHolder.mTvCouponName.setText(couponListBean.getData().get(position).getCouponName());
            viewHolder.mTvSiteTitle.setText(couponListBean.getData().get(position).getSite_title());
            viewHolder.mTvPageCount.setText(couponListBean.getData().get(position).getCouponCount()+"张");
        }

        @Override
        public int getItemCount() {
            return couponListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private AutoRelativeLayout mRelativeLayout;
            private TextView mTvSiteTitle,mTvPageCount,mTvCouponMoney,mTvCouponName;


            public ViewHolder(View itemView) {
                super(itemView);
                // Rescales the row's dimensions through AutoUtils before the child views are
                // looked up.
                AutoUtils.auto(itemView);

                mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
                mTvSiteTitle = itemView.findViewById(R.id.tv_site_title);
                mTvPageCount = itemView.findViewById(R.id.tv_page_count);
                mTvCouponMoney = itemView.findViewById(R.id.tv_coupon_money);

                mTvCouponName = itemView.findViewById(R.id.tv_coupon_name);

            }
        }
    }

    /**
     * Shows the loading image and spins it with a linear interpolator, so it turns at a constant
     * speed while requests are in flight.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before the view is hidden, so it stops running once the view is
        // gone.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }


    private void initView() {

        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mTlLayout = (TabLayout) findViewById(R.id.tl_layout);
        mRvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);

        // This fixed first tab exists before any channels load and stands for the unfiltered view
        // (Channel_one "0").
        mTlLayout.addTab(mTlLayout.newTab().setText("全部"));

        Log.e("Channel_one===init",""+Channel_one);
        //顶部刷新
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing keeps the current channel filter because it reuses the Channel_one
                // and Channel_two fields.
                getCouponList();

            }
        });
    }
}
