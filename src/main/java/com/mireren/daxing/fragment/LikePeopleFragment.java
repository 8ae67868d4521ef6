/*
 * Lists, page by page, the members that a server returns for a likes query about the user named in
 * the fragment's arguments, with pull-to-refresh and load-more. onCreateView binds the views and
 * the adapter, starts the spinning image, loads page 1 and only then wires the listeners. Refresh
 * sets CurrentIndex back to 1 and load-more raises it, and both call the same initData. Both of
 * its callbacks stop the refresh indicator, end the adapter's load-more state and hide the
 * spinner. On success the reply then replaces or extends MListData before handing it to the
 * adapter, or the empty view is shown. CurrentIndex and MListData are shared between the listeners
 * and these callbacks.
 */
package com.mireren.daxing.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.PeopleLikeAdapter;
import com.mireren.daxing.moudel.LikePeopleBean;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikePeopleFragment extends Fragment {

    private PeopleLikeAdapter adapter;
    private SwipeRefreshLayout mSrLikeMe;
    private RecyclerView mRecyclerPeopleLike;
    private AutoRelativeLayout mRlEmpty;
    private ImageView mIvEmpty;
    private ImageView mImgDialog1;
    /**
     * Number of members asked for in each request.
     */
    private int PageSize = 10;
    /**
     * One-based page number; only refresh sets it back to 1, load-more raises it, and nothing here
     * lowers it.
     */
    private int CurrentIndex = 1;
    private LikePeopleBean shopOrderListBean;
    /**
     * Rows handed to the adapter with setNewData; cleared whenever page 1 returns data.
     */
    private List<LikePeopleBean.Data> MListData = new ArrayList<>();
    private String versionName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragement_like_me, null);

        initView(rootView);
        // The spinner stays visible until the first reply or error calls hintImageView.
        showImageView();
        initData();
        // Must come after initView, since the load-more listener is set on the adapter created
        // there.
        initListeners();
        return rootView;
    }

    private void initListeners() {
        mSrLikeMe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply replace the rows instead of adding to them.
                CurrentIndex = 1;
                initData();
            }
        });

        // The adapter calls this when the user reaches the end of mRecyclerPeopleLike; each call
        // requests the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                CurrentIndex++;
                initData();
            }
        }, mRecyclerPeopleLike);
    }

    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("OP", "GetMemberLikes");
        params.put("Member_ID", "" + getArguments().getString("USER_ID"));
        if ("0".equals("1"))
            params.put("Member_ID_Parent", "" + getArguments().getString("Member_ID_Parent"));

        // SearchType is passed through unchanged from the arguments.
        params.put("SearchType", getArguments().getString("SearchType"));
        params.put("OrderType", "0");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        // Installed version name, or "1.0" if the package lookup fails.
        params.put("version", versionName);
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // Every reply ends the adapter's load-more state, whatever page it answered.
                adapter.loadMoreEnd(false);
                hintImageView();
                mSrLikeMe.setRefreshing(false);
                try {
                    shopOrderListBean = new Gson().fromJson(response, LikePeopleBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A 200 reply with no items on page 1 empties the list and shows the
                        // empty view.
                        if (shopOrderListBean.getData().size() > 0) {
                            mRlEmpty.setVisibility(View.GONE);
                            // Page 1 clears before adding, so with 10 items per page, page 1 then
                            // page 2 gives 20 rows.
                            if (CurrentIndex == 1)
                                MListData.clear();
                            MListData.addAll(shopOrderListBean.getData());
                            // The whole accumulated list is handed to the adapter again after each
                            // page.
                            adapter.setNewData(MListData);
                        } else if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.setNewData(MListData);
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        if (CurrentIndex == 1)
                            mRlEmpty.setVisibility(View.VISIBLE);
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.setNewData(MListData);
                            com.mireren.daxing.utils.ToastUtils.showToast(getActivity(), "无更多数据");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Same cleanup as a successful reply, so neither the refresh indicator nor the
                // spinner stays on after a failure.
                mSrLikeMe.setRefreshing(false);
                adapter.loadMoreEnd(false);
                hintImageView();
                // A failed first page shows the empty view only when no rows from an earlier load
                // are in the list.
                if (CurrentIndex == 1 && MListData.isEmpty())
                    mRlEmpty.setVisibility(View.VISIBLE);
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());
    }

    private void initView(View rootView) {
        mSrLikeMe = (SwipeRefreshLayout) rootView.findViewById(R.id.sr_like_me);
        mRecyclerPeopleLike = (RecyclerView) rootView.findViewById(R.id.recycler_people_like);
        mRlEmpty = (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        mIvEmpty = (ImageView) rootView.findViewById(R.id.iv_empty);
        mImgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        // The adapter starts without data and is attached here, before any request is sent.
        adapter = new PeopleLikeAdapter(getActivity(), R.layout.item_info_like_me_list);
        mRecyclerPeopleLike.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerPeopleLike.setAdapter(adapter);
    }

    /**
     * 显示加载的进度条
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        // A linear interpolator keeps the loaded animation at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 隐藏加载
     */
    public void hintImageView() {
        // The animation is cleared before hiding the image, so it stops instead of only becoming
        // invisible.
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }
}
