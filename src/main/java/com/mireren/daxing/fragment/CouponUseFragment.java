/*
 * Shows a paged list of coupon member records that it fetches from the server. onCreateView reads
 * the user ID from preferences and account_id_admin, Coupon_ID and type from the arguments, then
 * builds the views, requests page 1 and attaches listeners. Pull-to-refresh resets currentIndex to
 * 1, and reaching the bottom while idle requests the next page, with the loading flag stopping
 * requests from overlapping. Each reply is parsed into CouponMemberBean: page 1 replaces
 * couponMemberList and later pages append to it. The inner adapter reads that shared list
 * directly, and a 404 reply or a failed request moves the page index back.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.MyCitiesActivity;
import com.mireren.daxing.moudel.CouponMemberBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUseFragment extends Fragment {

    private FragmentActivity mActivity;
    private String mUserId;
    private String versionName;
    private AutoRelativeLayout rlEmpty;
    private ImageView mImgDialog;
    private RecyclerView mRlCouponList;
    private CouponMemberBean couponMemberBean;
    /**
     * A 1-based page number sent as CurrentIndex, with 10 rows a page.
     */
    private int currentIndex = 1;
    /**
     * Shared by the response callback, which fills it, and the inner adapter, which reads it.
     */
    private List<CouponMemberBean.Data> couponMemberList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private int Coupon_ID;
    private int account_id_admin;
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_coupon_use, null, false);
        mActivity = getActivity();
        mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
        // getArguments must not be null, and a missing key falls back to 0.
        account_id_admin = getArguments().getInt("account_id_admin", 0);
        Coupon_ID = getArguments().getInt("Coupon_ID", 0);
        type = getArguments().getInt("type", 0);
        // initView has to run first, because initData uses mImgDialog and the list that it finds,
        // and the listeners are attached to those same views.
        initView(inflate);
        initData();
        initListeners();
        return inflate;
    }

    private void initListeners() {
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes the reply clear the list rather than append to
                // it.
                currentIndex = 1;
                initData();
            }
        });
        mRlCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires on every scroll-state change while at the bottom; a page is only
                // requested when no other request is still in flight.
                if (!loading && isSlideToBottom(mRlCouponList)) {
                    // currentIndex goes back when the server answers 404, so later scrolls ask
                    // for the same page again instead of pages further past the end.
                    currentIndex++;
                    getCouponList();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initView(View inflate) {
        mSwipeRefreshWidget = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_widget);
        mRlCouponList = (RecyclerView) inflate.findViewById(R.id.rl_coupon_list);
        mImgDialog = (ImageView) inflate.findViewById(R.id.img_dialog);
        rlEmpty = (AutoRelativeLayout) inflate.findViewById(R.id.rl_empty);
        // Adds a 1 px gap under each row.
        mRlCouponList.addItemDecoration(new MyItemDecoration());
    }

    private void initData() {
        // The loading image stays visible until a reply or an error hides it.
        showImageView();
        getCouponList();
    }

    public void showImageView() {
        mImgDialog.setVisibility(View.VISIBLE);
        // The linear interpolator makes the tip animation run at an even rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);
    }

    private void getCouponList() {
        PackageManager packageManager = mActivity.getPackageManager();
        // "1.0" is sent when the package lookup fails.
        versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetGroupMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", "" + account_id_admin);
        params.put("Coupon_ID", "" + Coupon_ID);
        params.put("Type", "" + type);
        params.put("PageSize", "10");
        params.put("CurrentIndex", "" + currentIndex);
        params.put("version", versionName);
        // "zh" is sent only when the locale's country is CN, so zh_TW sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        // Set before posting, and cleared at the start of both onSuccess and onError, so the
        // scroll listener can ask again after either one.
        loading = true;

        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The spinner and the refresh indicator are stopped before parsing, so a malformed
                // reply still stops them.
                loading = false;
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("getCouponListActivity", response);
                try {
                    Gson gson = new Gson();
                    couponMemberBean = gson.fromJson(response, CouponMemberBean.class);
                    // With code 200 and an empty data list, the list and its adapter are left as
                    // they are.
                    if (couponMemberBean != null&&couponMemberBean.getErrorCode().equals("200")) {
                        rlEmpty.setVisibility(View.GONE);
                        if (couponMemberBean.getData().size() > 0) {
                            // Page 1 means a first load or a refresh, so old rows are dropped
                            // before the new ones are added.
                            if (currentIndex == 1) {
                                couponMemberList.clear();
                            }
                            couponMemberList.addAll(couponMemberBean.getData());
                            // The adapter and layout manager are set once; later pages refresh the
                            // existing adapter in place so the scroll position is kept.
                            if (mRlCouponList.getAdapter() == null) {
                                RvCouponMemberListAdapter rvCouponListAdapter = new RvCouponMemberListAdapter();
                                mRlCouponList.setAdapter(rvCouponListAdapter);
                                mRlCouponList.setLayoutManager(new LinearLayoutManager(mActivity));
                            } else {
                                mRlCouponList.getAdapter().notifyDataSetChanged();
                            }
                        }
                    } else if (couponMemberBean != null && couponMemberBean.getErrorCode().equals("404")) {
                        if (currentIndex == 1) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            currentIndex--;
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(mActivity, "无更多数据");
                        }
                    } else {
                        // Any other code only hides the loading image again, and the list is left
                        // unchanged.
                        hintImageView();
                    }
                } catch (JsonSyntaxException e) {
                    // Moving back one page makes the next scroll ask for the same page again,
                    // while page 1 stays at 1.
                    if (currentIndex > 1) currentIndex--;
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String err) {
                loading = false;
                // Moves back as the parse failure does, and also stops the refresh indicator
                // because onSuccess never ran.
                if (currentIndex > 1) currentIndex--;
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", err);
            }
        }, mActivity);
    }

    /**
     * True when the shown extent plus the scroll offset reaches the full range, for example 800 +
     * 1200 >= 2000. A list shorter than the view also counts, because its offset is 0 and its
     * extent covers the range.
     */
    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Keeps no data of its own, and each bind and getItemCount read the fragment's
     * couponMemberList.
     */
    class RvCouponMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.recycle_item_coupon_member, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Glide.with(mActivity.getApplicationContext()).load(couponMemberList.get(position).getHeadimgurl()).into(viewHolder.mIvImage);
            viewHolder.tvName.setText(couponMemberList.get(position).getName());
            // Keeps the first 10 characters, the date part of a timestamp such as "2020-01-01
            // 12:00:00"; a value of 10 characters or fewer is shown whole, and a null value throws.
            if (couponMemberList.get(position).getPubdate_last().length() > 10) {
                viewHolder.tv_date.setText(couponMemberList.get(position).getPubdate_last().substring(0, 10));
            } else {
                viewHolder.tv_date.setText(couponMemberList.get(position).getPubdate_last());
            }
            // Any type other than 0 or 1 leaves the visibility a recycled holder already had.
            if (type == 1) {
                viewHolder.tv_type.setVisibility(View.VISIBLE);
            } else if (type == 0) {
                viewHolder.tv_type.setVisibility(View.GONE);
            }
            // A useType outside 1 to 3 hides the label even when type is 1. With type 0 a known
            // useType still sets the text, but the label stays hidden.
            switch (couponMemberList.get(position).getUseType()) {
                case "1":
                    viewHolder.tv_type.setText("服务订单");
                    break;
                case "2":
                    viewHolder.tv_type.setText("商城订单");
                    break;
                case "3":
                    viewHolder.tv_type.setText("线下支付");
                    break;
                default:
                    viewHolder.tv_type.setVisibility(View.GONE);
                    break;
            }
            // Opens MyCitiesActivity for the member, passing the ID as a string along with the
            // head image and name.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, MyCitiesActivity.class).putExtra("userId", "" + couponMemberList.get(position).getID())
                            .putExtra("head_img", couponMemberList.get(position).getHeadimgurl())
                            .putExtra("nickname", couponMemberList.get(position).getName()));
                    Log.e("userid", "" + couponMemberList.get(position).getID());
                }
            });
        }

        public void showImageView() {
            // Acts on the fragment's mImgDialog in the same way as the fragment's own
            // showImageView.
            mImgDialog.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            mImgDialog.startAnimation(operatingAnim);
        }

        public void hintImageView() {
            mImgDialog.clearAnimation();
            mImgDialog.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return couponMemberList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvImage;
            private TextView tvName;

            private TextView tv_date;
            private TextView tv_type;
            private AutoLinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                linearLayout = (AutoLinearLayout) itemView.findViewById(R.id.linearLayout);
                mIvImage = (ImageView) itemView.findViewById(R.id.iv_pic);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * True from the moment a page request is posted until its reply or error arrives.
     */
    private boolean loading;

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so the 1 px of background between rows serves as a
            // divider.
            outRect.set(0, 0, 0, 1);
        }
    }
}
