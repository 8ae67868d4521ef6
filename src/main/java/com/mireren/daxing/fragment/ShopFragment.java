/*
 * Shows a seller's shops in a vertical list loaded by one HTTP POST request. onCreateView finds
 * the views, starts a spinning loading image, sends the request and then builds the list and
 * adapter, and showData fills them when a successful response comes back. Tapping a row opens
 * ShopGoodsWebActivity with that shop's title, ID and app link. A load-more footer is set on the
 * adapter, but no load-more listener is registered, so mIntPage stays at 1 and only the first 10
 * shops are requested.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.adapter.ShopAdapter;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.moudel.MyShopInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopFragment extends Fragment {
    private RecyclerView mRecyclerShop;
    /**
     * Backing list that the adapter receives at construction and again through setNewData; click
     * positions index into it.
     */
    private ArrayList<MyShopInfo.DataBean> mListShops;
    public static String USER_ID = "userId";
    private String mUserId;
    private ShopAdapter myAdapter;
    private int mIntPage = 1;
    private MyShopInfo shopInfo;
    /**
     * Picks how showData handles a response: STATE_NORMAL and STATE_REFRESH both replace the list,
     * and STATE_REFRESH also shows a toast.
     */
    private int state;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;
    private ImageView img_dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertview = inflater.inflate(R.layout.fragment_shop_goods, null);
        initViews(convertview);
        // Set before the first request so that its response goes down the STATE_NORMAL branch of
        // showData.
        state = STATE_NORMAL;
        showImageView();
        // Only starts the request; setAdapter, called next, creates the list and adapter that the
        // response handler fills.
        initDatas();
        setAdapter();
        initListeners();
        return convertview;
    }

    private void setAdapter() {
        mListShops = new ArrayList<MyShopInfo.DataBean>();
        myAdapter = new ShopAdapter(R.layout.tab_shop_item, getActivity(), mListShops);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerShop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds the decoration that puts a 1-pixel gap below each row.
        mRecyclerShop.addItemDecoration(new MyItemDecoration());
        mRecyclerShop.setAdapter(myAdapter);
    }

    private void initViews(View convertview) {
        mRecyclerShop = (RecyclerView) convertview.findViewById(R.id.recycler_shop_goods);
        img_dialog = (ImageView) convertview.findViewById(R.id.img_dialog);
    }

    /**
     * Shows img_dialog and runs the tip animation at a constant rate until a response or error
     * arrives.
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
     * Stops the animation and hides the image; both request callbacks call this first.
     */
    private void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    private void initListeners() {
        mRecyclerShop.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mListShops directly, and each extra is built with "" + value so
                // it is passed as a String.
                startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE",""+mListShops.get(position).getSite_title())
                        .putExtra("AD_ARTICLE_ID", "" + mListShops.get(position).getID())
                        .putExtra("GOODS_SHOP_URL", "" + mListShops.get(position).getAccountLinkAPP())
                );
            }
        });
    }

    //刷新数据
    private void refreshData() {
        // Switches to STATE_REFRESH so that the next successful response replaces the list and
        // shows the up-to-date toast.
        state = STATE_REFRESH;
        initDatas();
    }

    private void initDatas() {
        // Expects the fragment arguments to carry the member ID under USER_ID.
        mUserId = getArguments().getString(USER_ID);
        Map<String, String> params = new HashMap<String, String>();
        // Same parameters as the goods list apart from OP, which asks for the seller's shops.
        params.put("OP", "Get_SalerAccount");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("PageSize", "10");
        params.put("CurrentIndex", mIntPage + "");
        // "zh" for a locale whose country is CN, "en" for every other country.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hintImageView();
                ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                hintImageView();
                try {
                    shopInfo = new Gson().fromJson(response, MyShopInfo.class);
                    // A response counts only when it parses and its error code is "200"; otherwise
                    // the list keeps its old contents.
                    if (shopInfo != null && "200".equals(shopInfo.getErrorCode())) {
                        showData();
                    }
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON for MyShopInfo gets the same toast as a
                    // network failure.
                    ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads shopInfo, the response most recently parsed, and replaces the whole list with its
     * data; a state with no matching case does nothing.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                mListShops.clear();
                mListShops.addAll(shopInfo.getData());
                myAdapter.setNewData(mListShops);
                break;
            case STATE_REFRESH:
                if (myAdapter != null && state == STATE_REFRESH) {
                    mListShops.clear();
                    mListShops.addAll(shopInfo.getData());
                    myAdapter.setNewData(mListShops);
                    // Shown only on the refresh path, after the list has been replaced.
                    Toast.makeText(getActivity(),"亲，你的数据是最新的了哦", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves 1 pixel below each row as a separator.
            outRect.set(0, 0, 0, 1);
        }
    }
}
