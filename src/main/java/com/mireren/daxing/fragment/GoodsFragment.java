/*
 * Shows a seller's products in a paged vertical list loaded by HTTP POST. onCreateView finds the
 * views, starts a spinning loading image, sends the page-1 request and then builds the list and
 * adapter. The first response replaces the list through showData according to state. When the
 * adapter asks for more, the page counter goes up and initMoreDatas appends the next page to the
 * same list that item clicks read from. Tapping a row opens ShopGoodsWebActivity with that
 * product's name, ID and app link.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.adapter.GoodsAdapter;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.moudel.MyGoodsInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerGoods;
    /**
     * Backing list shared with the adapter through setNewData, so a row position in the view is
     * also an index into this list.
     */
    private ArrayList<MyGoodsInfo.Data> mListGoods;
    /**
     * Argument key under which the member ID is stored; both requests read it from the fragment
     * arguments.
     */
    public static String USER_ID = "userId";
    private String mUserId;
    private GoodsAdapter myAdapter;
    /**
     * 1-based page index sent as CurrentIndex; only onLoadMoreRequested advances it, and nothing
     * here sets it back.
     */
    private int mIntPage = 1;
    private GoodsAdapter mAdapterGoods;
    private MyGoodsInfo goodsInfo;
    /**
     * Picks how showData treats a response: STATE_NORMAL and STATE_REFRESH replace the list,
     * STATE_MORE leaves it unchanged.
     */
    private int state;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;
    private ImageView img_dialog;
    private boolean isShow;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertview = inflater.inflate(R.layout.fragment_shop_goods, null);
        initViews(convertview);
        // The state is set before the first request so that its response replaces the list.
        state = STATE_NORMAL;
        showImageView();
        // initDatas only starts the request; setAdapter, called next, creates the list and adapter
        // that the response handlers write to.
        initDatas();
        setAdapter();
        initListeners();
        return convertview;
    }

    private void setAdapter() {
        mListGoods = new ArrayList<MyGoodsInfo.Data>();
        myAdapter = new GoodsAdapter(R.layout.tab_goods_item, getActivity());
        // Gives the adapter a custom footer view to show while another page is loading.
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerGoods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerGoods.addItemDecoration(new MyItemDecoration());
        mRecyclerGoods.setAdapter(myAdapter);
    }

    private void initViews(View convertview) {
        mRecyclerGoods = (RecyclerView) convertview.findViewById(R.id.recycler_shop_goods);
        img_dialog = (ImageView) convertview.findViewById(R.id.img_dialog);
    }

    /**
     * Makes img_dialog visible and runs the tip animation with a linear interpolator, so it plays
     * at a constant rate while a request is pending.
     */
    private void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * Clears the animation before hiding the view, and every response and error handler calls
     * this.
     */
    private void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    private void initListeners() {
        // Registers this fragment as the adapter's load-more listener, so scrolling to the end
        // calls onLoadMoreRequested.
        myAdapter.setOnLoadMoreListener(this);
        mRecyclerGoods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each extra is built with "" + value, so every one is passed as a String.
                startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "" + mListGoods.get(position).get商品名称())
                        .putExtra("AD_ARTICLE_ID", "" + mListGoods.get(position).getProduct_ID())
                        .putExtra("GOODS_SHOP_URL", "" + mListGoods.get(position).getProductLinkApp())
                );
            }
        });
    }

    private void initDatas() {
        // The member ID is read from the arguments again on each request.
        mUserId = getArguments().getString(USER_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Get_SalerProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        // Asks for 10 products per page, starting at the page held in mIntPage.
        params.put("PageSize", "10");
        params.put("CurrentIndex", mIntPage + "");
        // Sends "zh" when the device locale's country is CN, as in zh_CN, and "en" for any other
        // country, such as en_US or zh_TW.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hintImageView();
                // Ends the adapter's load-more state on failure as well as on success.
                myAdapter.loadMoreEnd(false);
                ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                myAdapter.loadMoreEnd(false);
                hintImageView();
                try {
                    goodsInfo = new Gson().fromJson(response, MyGoodsInfo.class);
                    // Only an error code of "200" counts as success; any other code, or an empty
                    // body that Gson parses to null, leaves the list as it was.
                    if (goodsInfo != null && "200".equals(goodsInfo.getErrorCode())) {
                        showData();
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request as initDatas for the page in mIntPage but appends the result to
     * mListGoods instead of going through showData, and shows no toast when the request fails.
     */
    private void initMoreDatas() {
        mUserId = getArguments().getString(USER_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Get_SalerProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("PageSize", "10");
        params.put("CurrentIndex", mIntPage + "");
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                myAdapter.loadMoreEnd(false);
                hintImageView();
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                hintImageView();
                myAdapter.loadMoreEnd(false);
                try {
                    goodsInfo = new Gson().fromJson(response, MyGoodsInfo.class);
                    if (goodsInfo != null && "200".equals(goodsInfo.getErrorCode())) {
                        // Appends rather than replaces: with 10 rows shown, page 2 adds rows 11 to
                        // 20 after them.
                        mListGoods.addAll(goodsInfo.getData());
                        myAdapter.setNewData(mListGoods);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                    e.printStackTrace();
                }
            }
        });
    }

    //刷新数据
    private void refreshData() {
        // STATE_REFRESH makes showData clear and refill the list; mIntPage is left as it is, so
        // the request asks for the current page.
        state = STATE_REFRESH;
        initDatas();
    }

    //加載更多
    private void refreshMoreData() {
        // With STATE_MORE, showData takes no action, so the response changes nothing in the list.
        state = STATE_MORE;
        initDatas();
    }

    /**
     * Works from goodsInfo, the response most recently parsed by initDatas.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                mListGoods.clear();
                mListGoods.addAll(goodsInfo.getData());
                myAdapter.setNewData(mListGoods);
                break;
            case STATE_REFRESH:
                if (myAdapter != null && state == STATE_REFRESH) {
                    mListGoods.clear();
                    mListGoods.addAll(goodsInfo.getData());
                    myAdapter.setNewData(mListGoods);
                }
                break;
            case STATE_MORE:
                break;

        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the first load-more asks for page 2.
        mIntPage++;
        initMoreDatas();
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves 1 pixel below each row, which shows as a thin gap between rows.
            outRect.set(0, 0, 0, 1);
        }
    }
}
