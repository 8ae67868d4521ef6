/*
 * Shows a two-column grid of one catalog's products, fetched page by page from the shop-mall
 * service. onCreateView reads the arguments and inflates the layout, resets the page to 1,
 * requests that page and attaches a scroll listener. When scrolling stops at the bottom and
 * nothing is pending, the listener raises CurrentIndex and requests the next page. The reply
 * callback either rebuilds the adapter for page 1 or appends to the shared data list. isLoading
 * and requestSeq allow one pending page at a time and discard replies to superseded requests.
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
import com.mireren.daxing.adapter.newretail.ShopRvGoodsAdapter;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *
 * 商城中心里面
 */
public class ShopCenterFragment extends Fragment
{
    private String catalogId;
    private View view;
    private RecyclerView mRecyclerview;
    /**
     * Sent with every request, so each page asks for 40 items.
     */
    private int PageSize = 40;
    /**
     * The page number starts at 1. It is raised before a next-page request and lowered again on
     * failure, but a decrement never takes it below 1.
     */
    private int CurrentIndex = 1;
    /**
     * Holds every loaded page in order; it is cleared only when a page-1 reply succeeds.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private String versionName;
    private HisShopGoodsBean hisShopGoodsBean;
    private ShopRvGoodsAdapter shopRvGoodsAdapter;
    private String mAccountIdAdmin;
    private String buyCar;
    /**
     * Set when a request is sent and cleared only by the callback of the latest request.
     */
    private boolean isLoading;
    /**
     * Counts requests so each callback can tell whether it still belongs to the newest one.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Must run first, because initData reads catalogId and mAccountIdAdmin and initListener
        // needs mRecyclerview.
        initView();
        // A recreated view therefore takes the page-1 branch, which installs a fresh adapter and
        // layout manager.
        CurrentIndex = 1;//分页置1
        initData();
        initListener();
        return view;
    }

    private void initListener()
    {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态变化时检测是否到底部，到底部则加载下一页
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when scrolling comes to rest; only one page is requested at a time.
                boolean slideToBottom = isSlideToBottom(mRecyclerview);
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
                    // The page number is rolled back when the page fails or comes back empty.
                    CurrentIndex++;
                    initData();
                }
            }

            //dx水平滚动距离  dy垂直滚动距禂。只要RecyclerView在滚动， 就会调用该方法
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //定义判断是否到最底部的方法
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The visible window reaches the end of the content, e.g. extent 800 + offset 1200 >=
        // range 2000; it also holds when all content fits on screen.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Fetches one page of products for catalogId; which page is taken from CurrentIndex when the
     * request is sent, and responses to requests that have since been superseded are dropped.
     */
    private void initData() {

        PackageManager packageManager = getActivity().getPackageManager();
        // Used as the fallback if the package lookup below fails.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("ID", mAccountIdAdmin);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", catalogId);
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", "0");
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Pre-increment gives each request a distinct number captured by its callback.
        final int seq = ++requestSeq;
        isLoading = true;
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // An older request's reply returns here without touching isLoading, CurrentIndex
                // or the list.
                if (seq != requestSeq) return;
                isLoading = false;
                Log.e("TAGresponse", "CurrentIndex" + CurrentIndex + "********************" + response);
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    // Empty pages and non-"200" codes leave the list as it is and roll
                    // CurrentIndex back.
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200") && hisShopGoodsBean.getData().size() > 0) {
                        if (CurrentIndex == 1) {//等于1是说明是第一页  应该清空以前
                            data.clear();
                            data.addAll(hisShopGoodsBean.getData());
                            // The adapter is created only on page 1; later pages call
                            // notifyDataSetChanged on it, so they assume page 1 succeeded earlier.
                            shopRvGoodsAdapter = new ShopRvGoodsAdapter(data, getActivity(),buyCar, mAccountIdAdmin);
                            mRecyclerview.setAdapter(shopRvGoodsAdapter);
                            // Two columns, scrolling vertically.
                            mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                        } else {
                            data.addAll(hisShopGoodsBean.getData());
                            shopRvGoodsAdapter.notifyDataSetChanged();
                        }
                    } else if (CurrentIndex > 1) {
                        // Undoes the increment from the scroll listener so the same page is
                        // requested on the next bottom scroll.
                        CurrentIndex--;
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is handled like an empty page.
                    if (CurrentIndex > 1) {
                        CurrentIndex--;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Logged before the staleness check, so errors from superseded requests still show
                // up in the log.
                Log.e("TAGresponse", "" + err);
                if (seq != requestSeq) return;
                isLoading = false;
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
            }
        }, getActivity());
    }

    private void initView() {
        Bundle arguments = getArguments();
        // getArguments must return a bundle; a missing key yields null, which is then sent as the
        // request's ID or Menu_one.
        catalogId = arguments.getString("CatalogId");
        mAccountIdAdmin = arguments.getString("mAccountIdAdmin");
        buyCar = arguments.getString("buyCar");
        // Inflated without a parent; the container passed to onCreateView is not used.
        view = View.inflate(getActivity(), R.layout.tab_personal_center_fragment, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

}
