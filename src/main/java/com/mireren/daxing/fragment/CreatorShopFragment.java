/*
 * Shows a two-column grid of goods that a server returns page by page, filtered by the catalog and
 * member identifiers passed in the fragment's arguments. onCreateView reads those arguments and
 * inflates the layout, resets paging, requests the first page and then attaches a scroll listener.
 * Reaching the bottom of the list asks for the next page through the same request method. The
 * scroll listener and the network callbacks share the isLoading and hasMore flags and the
 * CurrentIndex counter. The first page builds the adapter and layout manager, and later pages
 * append to the same list and refresh that adapter.
 */
package com.mireren.daxing.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.newretail.CreatorShopBeanAdapter;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorShopFragment extends Fragment {

    /**
     * Number of items asked for in each request.
     */
    private int PageSize = 40;
    /**
     * One-based page number sent with each request; page 1 rebuilds the list and adapter, and
     * higher pages append.
     */
    private int CurrentIndex = 1;
    /**
     * True from sending a request until its reply or error arrives, so scroll events in between
     * send nothing.
     */
    private boolean isLoading = false;
    /**
     * Set to false only when a page after the first comes back with status "200" and no items;
     * nothing here sets it true again except onCreateView.
     */
    private boolean hasMore = true;
    private RecyclerView mRecyclerview;
    /**
     * Backing list shared with the adapter: cleared and refilled on page 1, extended on later
     * pages.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();

    private HisShopGoodsBean hisShopGoodsBean;
    private String versionName;
    private View view;
    private String catalogId;
    private String mMember_ID;
    private String mAccountIdAdmin;
    private CreatorShopBeanAdapter shopRvGoodsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView();
        // A Fragment instance can keep its fields when its view is created again, so paging
        // restarts from the first page here.
        CurrentIndex = 1;
        hasMore = true;

        // initView must run first, because the request reads the argument fields and the reply
        // uses mRecyclerview.
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll state change; a further page is requested only when no
                // page is loading and the server has not yet returned an empty page.
                boolean slideToBottom = isSlideToBottom(mRecyclerview);
                if (slideToBottom && !isLoading && hasMore) {
                    // The page number advances before the request is sent and goes back if the
                    // page fails or is empty, so the next bottom hit asks for it again.
                    CurrentIndex++;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Bottom is reached when visible extent plus scroll offset covers the whole range, e.g.
        // extent 800 + offset 1200 >= range 2000; a list shorter than the view also counts, and a
        // null view returns false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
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

        params.put("OP", "GetProducts_Member");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("PlantType", "0");
        params.put("Member_ID", mMember_ID);
        params.put("ID", mAccountIdAdmin);
        params.put("type", "0");
        params.put("Menu_one", "" + catalogId);
        params.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        // Set before the request is posted and cleared in both callbacks.
        isLoading = true;
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "CurrentIndex" + CurrentIndex + "********************" + response);
                isLoading = false;
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    // A page counts only if it parses, has status "200" and holds at least one
                    // item.
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200") && hisShopGoodsBean.getData().size() > 0) {
                        // Page 1 replaces all rows and installs a new adapter and a vertical grid
                        // of two columns.
                        if (CurrentIndex == 1) {
                            data.clear();
                            data.addAll(hisShopGoodsBean.getData());
                            shopRvGoodsAdapter = new CreatorShopBeanAdapter(data, getActivity(), "0", mMember_ID, mAccountIdAdmin, false);
                            mRecyclerview.setAdapter(shopRvGoodsAdapter);
                            mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                        } else {

                            // Later pages append, so page 2 with 40 items gives 80 rows.
                            data.addAll(hisShopGoodsBean.getData());
                            shopRvGoodsAdapter.notifyDataSetChanged();
                        }
                    } else if (CurrentIndex > 1) {
                        // Any other status still rolls the counter back but keeps hasMore true, so
                        // the next bottom hit retries the same page.
                        if (hisShopGoodsBean != null && "200".equals(hisShopGoodsBean.getErrorCode())) {
                            hasMore = false;
                        }
                        CurrentIndex--;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (CurrentIndex > 1) {
                        CurrentIndex--;
                    }
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
                isLoading = false;
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
            }
        }, getActivity());
    }

    /**
     * 初始化视图和组件
     */
    private void initView() {
        Bundle arguments = getArguments();
        // getArguments() must return a bundle, and these three keys feed the request parameters.
        catalogId = arguments.getString("CatalogId");
        mAccountIdAdmin = arguments.getString("mAccountIdAdmin");
        mMember_ID = arguments.getString("Member_ID");

        view = View.inflate(getActivity(), R.layout.tab_personal_center_fragment, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
    }
}
