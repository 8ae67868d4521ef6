/*
 * Loads and shows articles related to one article inside a view supplied by the caller. The
 * constructor binds the RecyclerView found in that view to a RecommendAdapter over mListRecommend
 * and sets up click routing; getDatasFromNet then posts GetMyRelateArticleList to Constants.LIVEZX
 * and stores the reply in zxDate, which the click handler reads by position. The root view is
 * shown only when the reply has at least one item.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.RecommendAdapter;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.moudel.ZXDate;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内容页面下的相关推荐内容
 */
public class RelativeRecommend {
    private String TAG = "RelativeRecommend";

    private final Context mContext;
    private final String mArticleId;
    private final String mMemberId;
    private final View mRootview;

    private final RecyclerView mRecyclerRecommend;
    /**
     * Backing list handed to the adapter; each reply is appended rather than swapped in, so
     * calling getDatasFromNet twice lists the items twice.
     */
    private final ArrayList<ZXDate.DataBean> mListRecommend;
    private final RecommendAdapter mAdapterRecommend;
    /**
     * Latest reply; null until the first non-null response arrives.
     */
    private ZXDate zxDate;

    /**
     * @param memberId  会员ID
     * @param articleId 新闻的ID
     */
    public RelativeRecommend(Context context, View v, String articleId, String memberId) {
        mContext = context;
        this.mArticleId = articleId;
        this.mMemberId = memberId;

        mRootview = v;
        // v must contain R.id.recycler_recommend, and the cast requires that view to be a
        // RecyclerView.
        mRecyclerRecommend = (RecyclerView) v.findViewById(R.id.recycler_recommend);
        mListRecommend = new ArrayList<>();
        mAdapterRecommend = new RecommendAdapter(mListRecommend);
        mAdapterRecommend.setContext(context);
        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(mContext));


        mRecyclerRecommend.addItemDecoration(new MyItemDecoration());
        mRecyclerRecommend.setAdapter(mAdapterRecommend);


        //设置点击事件
        mRecyclerRecommend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An int_type of "3" opens the item's url_app in ShopGoodsWebActivity with its
                // title and ID; any other type opens ContentActivity with the ID.
                if (zxDate.getData().get(position).getInt_type().equals("3")) {
                    mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                } else {
                    mContext.startActivity(new Intent(mContext, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                }
            }
        });
    }

    /**
     * 获取推荐数据
     * <p>
     * 请在调用构造方法之后调用
     */
    public void getDatasFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyRelateArticleList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Articel_ID", mArticleId);//新闻id
        params.put("Member_ID", mMemberId);
        params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .params(params)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "" + e.toString());
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        // A null response leaves zxDate, the list and the root visibility
                        // unchanged.
                        if (response != null) {
                            zxDate = response;
                            // Zero items hide the root with GONE, so it takes no space; three
                            // items make it VISIBLE.
                            if (zxDate.getData().size() > 0) {
                                mRootview.setVisibility(View.VISIBLE);
                            } else {
                                mRootview.setVisibility(View.GONE);
                            }
                            mListRecommend.addAll(zxDate.getData());
                            mAdapterRecommend.setNewData(mListRecommend);
                        }

                    }
                });
    }

    /**
     * 取出第一张图片的地址（"|" 分隔多张，"&" 后为参数）
     */
    private String getVideoImg(String videoImgUrl) {
        // E.g. "a.jpg&w=1|b.jpg" splits on the escaped "|" into "a.jpg&w=1" and "b.jpg", and
        // splitting the first part on "&" returns "a.jpg".
        String imgs[] = videoImgUrl.split("\\|");
        String img1[] = imgs[0].split("&");
        return img1[0];
    }

    /**
     * recycler的分割线
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves 1 px under every row and draws nothing, so the gap shows the RecyclerView
            // background and acts as the divider.
            outRect.set(0, 0, 0, 1);
        }
    }

}
