/*
 * Lists entries for one article and member. A tap returns the chosen entry's URL, duration, title
 * and picture to the caller as a RESULT_OK result and finishes the activity. The activity works
 * through BaseActivity's hooks: initParms reads "article_id" and "member_id", setListener builds
 * the list, the adapter and the listeners, and doBusiness loads page 1. Requests go to
 * Constants.LIVEZX with OP "GetArticleLvbList" and 50 rows per page. getDataFromNet replaces
 * mListMessages, getMoreDataFromNet appends to it, and a page shorter than 50 rows ends load-more.
 * When the intent flags equal exactly FLAG_ACTIVITY_NEW_TASK, back navigation opens
 * NewMainActivity instead of finishing.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.adapter.ReviewBackAdapter;
import com.mireren.daxing.fragment.TopLineFragment;
import com.mireren.daxing.moudel.ReviewBackBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.hyphenate.easeui.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReviewBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView mImgBack;
    private RecyclerView mRecyclerMessages;
    private SwipeRefreshLayout mSrMessages;
    private ArrayList<ReviewBackBean.Data> mListMessages;
    private ReviewBackAdapter mAdapterMessages;
    /**
     * 1-based page number sent as CurrentIndex. It is reset to 1 on refresh and raised by
     * load-more, and failed requests do not lower it.
     */
    private int mIntPage = 1;
    /**
     * Both ids come from initParms and are sent with + "", so a missing key sends the text "null".
     */
    private String mArticleId;
    private String mMemberId;

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                // The flags are compared for exact equality, so an intent that carries
                // FLAG_ACTIVITY_NEW_TASK together with any other flag takes the finish branch.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    // Stores "rgcheck" = "1" through the SPUtils imported here, not the app's own
                    // utils class, and then opens NewMainActivity without finishing this activity.
                    SPUtils.setPrefString(this, "rgcheck", "1");
                    startActivity(new Intent(this, NewMainActivity.class));

                } else {
                    finish();
                }
                break;

        }

    }

    @Override
    public void initParms(Bundle parms) {

        // getString yields null for a missing key, and the request builders turn that null into
        // "null".
        mArticleId = parms.getString("article_id");
        mMemberId = parms.getString("member_id");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_review_back;
    }

    @Override
    public void initView(final View view) {
        // Hides the static TopLineFragment.ivred, when that fragment has already created it.
        if (TopLineFragment.ivred != null) {
            TopLineFragment.ivred.setVisibility(View.GONE);
        }

        mImgBack = (ImageView) findViewById(R.id.img_back);
        mSrMessages = (SwipeRefreshLayout) findViewById(R.id.sr_messages);
        mRecyclerMessages = (RecyclerView) findViewById(R.id.recycler_messages);

    }

    @Override
    public void setListener() {
        // The list and the adapter are created here, and getDataFromNet's callbacks use both, so
        // getDataFromNet must not run before this method.
        mListMessages = new ArrayList<>();
        // The adapter gets no rows at construction; each reply passes mListMessages to it through
        // setNewData.
        mAdapterMessages = new ReviewBackAdapter(R.layout.recycler_item_review_back, this);
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(this));
        // MyItemDecoration adds a 40-pixel gap below each row.
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());
        mRecyclerMessages.setAdapter(mAdapterMessages);
        mImgBack.setOnClickListener(this);
        mSrMessages.setOnRefreshListener(this);
        mAdapterMessages.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each value is prefixed with "", so a null field is sent as the text "null"
                // rather than as a null extra.
                setResult(RESULT_OK,new Intent()
                        .putExtra("url",""+mListMessages.get(position).getFileStream_Pull())
                        .putExtra("duration",""+mListMessages.get(position).getDuration())
                        .putExtra("title",""+mListMessages.get(position).getTitle())
                        .putExtra("picture",""+mListMessages.get(position).getPicUrl())
                );

                finish();

            }
        });

        mAdapterMessages.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before it is requested, and getMoreDataFromNet never rolls
                // it back.
                mIntPage++;
                getMoreDataFromNet();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // First load; mIntPage is still 1 at this point.
        getDataFromNet();
    }

    /**
     * Loads page mIntPage and replaces the shown rows.
     */
    private void getDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticleLvbList");
        params.put("Member_ID", mMemberId + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("CurrentIndex", mIntPage + "");
        params.put("Article_ID", mArticleId + "");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // The page size of 50 is also the threshold that both callbacks use to detect the last
        // page.
        params.put("PageSize", "50");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);


        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("tag", "" + response);
                try {
                    // The list is cleared only after parsing succeeds, so a malformed body leaves
                    // the old rows in both the list and the adapter.
                    ReviewBackBean tempBean = new Gson().fromJson(response, ReviewBackBean.class);
                    // Gson returns null for an empty body. In that case the old rows stay and only
                    // the spinner stops.
                    if (tempBean == null) {
                        mSrMessages.setRefreshing(false);
                        return;
                    }
                    mListMessages.clear();
                    mListMessages.addAll(tempBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    mSrMessages.setRefreshing(false);

                    // A page with fewer than 50 rows is taken as the last one. A full page leaves
                    // load-more enabled, and a parse failure stops the refresh spinner in the catch.
                    if (tempBean.getData().size() < 50) {
                        // Example: a first page of 30 rows completes and then ends load-more, so
                        // no page 2 is requested; a page of 50 rows leaves load-more enabled.
                        mAdapterMessages.loadMoreComplete();
                        mAdapterMessages.loadMoreEnd(false);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mSrMessages.setRefreshing(false);
                }

            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mSrMessages.setRefreshing(false);
                // A failed first load ends load-more instead of marking it failed, and mIntPage is
                // left unchanged.
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
            }
        }, this);
    }

    /**
     * Loads the already-advanced page mIntPage and appends its rows.
     */
    private void getMoreDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticleLvbList");
        params.put("Member_ID", mMemberId + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("CurrentIndex", mIntPage + "");
        params.put("Article_ID", mArticleId + "");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("PageSize", "50");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("tag", "" + response);
                // The spinner is stopped before parsing, so it ends even when the body is empty or
                // malformed.
                mSrMessages.setRefreshing(false);
                // loadMoreEnd runs only after the rows are added and when the page holds fewer
                // than 50 rows, so later pages are still fetched.
                mAdapterMessages.loadMoreComplete();


                try {
                    ReviewBackBean tempBean = new Gson().fromJson(response, ReviewBackBean.class);
                    // An empty body returns here after loadMoreComplete and adds no rows.
                    if (tempBean == null) {
                        return;
                    }
                    mListMessages.addAll(tempBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    // Example: page 3 returns 12 rows, which are appended, and then load-more
                    // ends; a page of 50 rows keeps it going to page 4.
                    if (tempBean.getData().size() < 50) {
                        mAdapterMessages.loadMoreEnd(true);
                        mAdapterMessages.loadMoreEnd();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mSrMessages.setRefreshing(false);
                // A failed load-more ends paging and keeps mIntPage at the failed page number. For
                // example, failing on page 3 leaves it at 3 until a refresh resets it to 1.
                mAdapterMessages.loadMoreComplete();
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
            }
        }, this);
    }

    @Override
    public void onRefresh() {
        Log.e("tag", "下拉刷新");
        // Paging restarts at page 1, and getDataFromNet replaces the rows, so any appended pages
        // are dropped.
        mIntPage = 1;
        getDataFromNet();
    }


    /**
     * Gives each row a 40-pixel bottom offset and no other spacing.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 40);
        }
    }

    /**
     * Takes the same branch as the back image: flags equal to exactly FLAG_ACTIVITY_NEW_TASK open
     * NewMainActivity, and any other flags finish the activity. super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            SPUtils.setPrefString(this, "rgcheck", "1");
            startActivity(new Intent(this, NewMainActivity.class));

        } else {
            finish();
        }
    }

}
