/*
 * Shows the signed-in member's coupons as a paged list. onCreate reads the stored member id, binds
 * the views and sends the first request. getMyCouponList posts the page number, page size and app
 * details, then on success parses the JSON into MyCouponListBean and adds its Data entries to
 * myCouponList. Pull-to-refresh resets CurrentIndex to 1 so the next reply with data clears the
 * list first, while reaching the bottom of the RecyclerView raises CurrentIndex and fetches the
 * next page. The inner adapter reads myCouponList directly, so the list is the state it shares
 * with the activity, and a spinning image shows while a request runs.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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
import com.mireren.daxing.moudel.MyCouponListBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponListActivity extends Activity {

    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    /**
     * Member id read once in onCreate from shared preferences; it is an empty string when none is
     * stored, and is then sent as it is.
     */
    private String mUserId = "";
    private RecyclerView mRlCouponList;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Page size and 1-based page number sent with each request; when CurrentIndex is 1, a reply
     * with data replaces the rows instead of being appended.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    /**
     * Sent as the type parameter; nothing in this class changes it from 0.
     */
    private int type = 0;
    private MyCouponListBean myCouponListBean;
    /**
     * Rows the adapter shows; it grows across pages and is cleared only when a page-1 reply brings
     * data.
     */
    private List<MyCouponListBean.Data> myCouponList = new ArrayList<>();
    private ImageView img_dialog;
    private String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_coupon_list);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Views must be bound before initData runs, because showImageView and the request
        // callbacks use img_dialog and the refresh widget.
        initView();
        initData();
    }

    private void initData() {
        showImageView();
        getMyCouponList();
    }

    private void getMyCouponList() {
        PackageManager packageManager = this.getPackageManager();
        // Fallback sent as version when the package's own info cannot be read.
        versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("Member_ID", mUserId);
        Log.e("userid", mUserId);
        // The parent member id is added only when Constants.ISBIG is "1"; ISBIG itself is always
        // sent as PlantType.
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("CurrentIndex", "" + CurrentIndex);
        params.put("PageSize", "" + PageSize);
        params.put("type", "" + type);
        params.put("version", versionName);
        // A locale country of CN maps to zh, and every other country maps to en.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);

        netModel.postNetValue(Constants.MY_COUPON_LIST, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both progress indicators stop before parsing, so they are already off whatever
                // the reply holds.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("MyCouponListActivity==response==>>", response);
                try {
                    myCouponListBean = new Gson().fromJson(response, MyCouponListBean.class);
                    if (myCouponListBean!=null){
                        if (myCouponListBean.getErrorCode().equals("200")) {
                            // A 200 reply with an empty Data list leaves the current rows
                            // untouched.
                            if (myCouponListBean.getData().size() > 0) {
                                // A page-1 result replaces the old rows, as after pull-to-refresh;
                                // later pages are appended, so page 2 with 10 entries grows a
                                // 10-row list to 20.
                                if (CurrentIndex==1) {
                                    myCouponList.clear();
                                }
                                myCouponList.addAll(myCouponListBean.getData());
                                // The adapter and layout manager are set after the first page with
                                // data and later only notified; since the adapter reads
                                // myCouponList, it shows every page loaded so far.
                                if (mRlCouponList.getAdapter() == null) {
                                    RvCouponListAdapter rvCouponListAdapter = new RvCouponListAdapter();
                                    mRlCouponList.setAdapter(rvCouponListAdapter);
                                    mRlCouponList.setLayoutManager(new LinearLayoutManager(MyCouponListActivity.this));
                                } else {
                                    mRlCouponList.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }else {
                            // Any error code steps the page number back so the same page is asked
                            // for again. Error code 400 is taken to mean there are no further pages
                            // and shows a toast; any other code hides the loading image again.
                            if (CurrentIndex > 1) {
                                CurrentIndex--;
                            }
                            if (myCouponListBean.getErrorCode().equals("400")) {
                                ToastUtils.showToast(MyCouponListActivity.this, "没有更多数据了");
                            }else{
                                hintImageView();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged; the rows stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // On failure the current rows stay, the page number steps back and both progress
                // indicators stop.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    /**
     * Shows img_dialog and spins it with the tip animation; the linear interpolator keeps the
     * speed constant.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding, so the image stops animating instead of running
        // while gone.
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

        //RecyclerView上滑查看更多
        mRlCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //上滑加载更多
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when scrolling comes to rest; at the bottom, the page number is raised
                // before the request so that the request asks for the next page.
                boolean slideToBottom = isSlideToBottom(mRlCouponList);
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CurrentIndex++;
                    getMyCouponList();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // Back to page 1 so the next reply with data replaces the whole list.
                CurrentIndex=1;
                getMyCouponList();
            }
        });
    }

    /**
     * Returns true when the visible extent plus the scroll offset reaches the total scroll range,
     * meaning the end of the content is on screen; for example extent 800 plus offset 1200 against
     * range 2000 gives true, while offset 1100 gives false. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Adapter over the activity's myCouponList; the item count always follows that list's current
     * size.
     */
    class RvCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(MyCouponListActivity.this).inflate(R.layout.personal_coupon_list, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (myCouponList.get(position).getInt_state()==-1){
                viewHolder.mRelativeLayout.setBackgroundResource(R.drawable.coupon_lose_big);
            } else {
                viewHolder.mRelativeLayout.setBackgroundDrawable(viewHolder.mDefaultBackground);
            }
            // The plant-name view shows Fullname and the fullname view shows Site_title; each
            // value is read from the coupon at this position.
            viewHolder.mTvPlantName.setText(myCouponList.get(position).getFullname());
            viewHolder.mTvFullname.setText(myCouponList.get(position).getSite_title());
            viewHolder.mTvValidBegintime.setText(myCouponList.get(position).getValid_begindate());
            // The end date is prefixed with the separator 至 so the begin and end views read as one
            // range.
            viewHolder.mTvValidEndtime.setText(" 至 "+myCouponList.get(position).getValid_enddate());
            viewHolder.mTvCouponInstructions.setText(myCouponList.get(position).getCouponInstructions());
            // The sale money is turned into text by joining it with an empty string.
            viewHolder.mTvCouponSaleMoney.setText(myCouponList.get(position).getCouponSaleMoney()+"");
            viewHolder.mTvCouponname.setText(myCouponList.get(position).getCouponName());
        }

        @Override
        public int getItemCount() {
            return myCouponList.size();
        }

        /**
         * Holds one inflated row's views, looked up once when the row is created, so binding only
         * sets text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout mRelativeLayout;
            private Drawable mDefaultBackground;
            private TextView mTvPlantName;
            private TextView mTvSiteTitle;
            private TextView mTvFullname;
            private TextView mTvDate;
            private TextView mTvValidBegintime;
            private TextView mTvValidEndtime;
            private TextView mTvCouponInstructions;
            private TextView mTvCouponSaleMoney;
            private TextView mTvCouponname;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout library's sizing to the row before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mDefaultBackground = mRelativeLayout.getBackground();
                mTvSiteTitle = (TextView) itemView.findViewById(R.id.tv_site_title);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                mTvFullname = (TextView) itemView.findViewById(R.id.tv_fullname);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvValidBegintime = (TextView) itemView.findViewById(R.id.tv_valid_begintime);
                mTvValidEndtime = (TextView) itemView.findViewById(R.id.tv_valid_endtime);
                mTvCouponInstructions = (TextView) itemView.findViewById(R.id.tv_coupon_instructions);
                mTvCouponSaleMoney = (TextView) itemView.findViewById(R.id.tv_coupon_sale_money);
                mTvCouponname = (TextView) itemView.findViewById(R.id.tv_couponname);
            }
        }
    }
}
