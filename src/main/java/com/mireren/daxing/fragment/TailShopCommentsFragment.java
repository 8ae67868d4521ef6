/*
 * Shows a shop's review page: a header with average score, star rating and total review count
 * taken from the fragment arguments, and a list of reviews fetched ten per page with
 * GetAccountComments. The host calls refresh to reload from page 1 and move the count by one, and
 * loadMore to fetch the next page. Each request remembers the page it asked for, so late replies
 * for a page the counter has already left are dropped, and a failed page sets the counter back.
 * When built with a MyViewPager, the created view is registered with it at position 0.
 */
package com.mireren.daxing.fragment;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.adapter.TailCommentsAdapter;
import com.mireren.daxing.moudel.TailShopCommentsBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.MyViewPager;
import com.mireren.daxing.widget.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TailShopCommentsFragment extends Fragment {
    public TextView mTvLeijiComments;
    private RatingBar mRatingComments;
    private TextView mTvAverageScore;
    private RecyclerView mRecyclerComments;
    private TailCommentsAdapter mAdapterComments;
    private ArrayList<TailShopCommentsBean.Data> mListComments;
    /**
     * Shop ID read from the "ShopId" argument and sent as the ID parameter of every request.
     */
    private String mShopId = "";
    /**
     * Review count as text, read from the "CommentsNum" argument and moved up or down by one in
     * refresh.
     */
    public String mCommentsNum = "0";
    private float mScore = 0;
    /**
     * 1-based page counter: refresh sets it to 1, loadMore raises it and a failed request lowers
     * it again.
     */
    private int mIntPage = 1;
    /**
     * Pager that receives this page's view; null when the no-argument constructor is used.
     */
    private final MyViewPager mVpTail;

    /**
     * The no-argument constructor is used when the system recreates this fragment after process
     * death; the page is then not registered with the pager.
     */
    public TailShopCommentsFragment() {
        mVpTail = null;
    }

    /**
     * Keeps the pager so onCreateView can register its view at position 0.
     */
    public TailShopCommentsFragment(MyViewPager vpTail) {
        mVpTail = vpTail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertview = View.inflate(getActivity(), R.layout.fragment_tail_shop_comments,null);
        // The arguments must hold ShopId, CommentsNum and Score; a missing Score reads as 0.
        Bundle args = getArguments();
        mShopId = args.getString("ShopId");
        mCommentsNum = args.getString("CommentsNum");
        mScore = args.getFloat("Score");
        // initViews must come before initDatas, which writes into those views, and setAdapter must
        // come before getAccountComments, whose callbacks use the list and adapter.
        initViews(convertview);
        initDatas();
        setAdapter();
        initListeners();
        getAccountComments();
        if (mVpTail != null) {
            mVpTail.setObjectForPosition(convertview,0);
        }
        return convertview;
    }

    private void initViews(View convertview) {
        mTvLeijiComments = (TextView) convertview.findViewById(R.id.tv_leiji_comments);
        mRatingComments = (RatingBar) convertview.findViewById(R.id.rating_comments);
        mTvAverageScore = (TextView) convertview.findViewById(R.id.tv_average_score);
        mRecyclerComments = (RecyclerView) convertview.findViewById(R.id.recycler_comments);
    }

    private void setAdapter() {
        mListComments = new ArrayList<TailShopCommentsBean.Data>();
        // The adapter gets this fragment and the host activity cast to TailDetailsActivity, so
        // hosting this fragment in any other activity throws ClassCastException.
        mAdapterComments = new TailCommentsAdapter(R.layout.item_com_for_tail_content, getActivity(),this,(TailDetailsActivity)getActivity());
        mAdapterComments.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerComments.addItemDecoration(new MyItemDecoration());
        mRecyclerComments.setAdapter(mAdapterComments);
    }

    /**
     * No listeners are set here; paging is driven from outside through loadMore.
     */
    private void initListeners() {

    }

    private void initDatas() {
        // The score is shown as float text, for example 4.5f becomes "4.5", and the stars use the
        // same value.
        mTvAverageScore.setText(""+mScore);
        mRatingComments.setStar(mScore);
        mTvLeijiComments.setText("累计评价（"+mCommentsNum+"）");
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves 2 pixels below each review row.
            outRect.set(0, 0, 0, 2);
        }
    }

    private void getAccountComments() {
        try {
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<String, String>();
            params.put("OP", "GetAccountComments");
            params.put("ID", mShopId);
            params.put("PageSize", 10 + "");
            params.put("CurrentIndex", mIntPage + "");
            // Captures the requested page so the callbacks can compare it with mIntPage, which may
            // have changed by the time they run.
            final int page = mIntPage;
            params.put("Article_Comments_ID", "");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("lang", getResources().getConfiguration().locale
                    .getCountry().equals("CN") ? "zh" : "en" + "");
            params.put("APPType", "android");
            params.put("PlantType", Constants.ISBIG);
            netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    // The load-more state ends before anything else, so it also ends when the
                    // reply is discarded.
                    mAdapterComments.loadMoreEnd(false);
                    Log.e("getAccountComments", "" + response);
                    // Drops replies for a page the counter has moved back from: if page 3 is
                    // pending and refresh sets mIntPage to 1, the page-3 reply is ignored.
                    if (page > mIntPage) {
                        return;
                    }
                    try {
                        TailShopCommentsBean bean = new Gson().fromJson(response, TailShopCommentsBean.class);
                        if (bean != null && bean.getErrorCode().equals("200")) {
                            // Page 1 replaces the list and later pages are appended, so page 2
                            // adds reviews 11 to 20 after the first 10.
                            if (page == 1) {
                                mListComments.clear();
                            }
                            mListComments.addAll(bean.getData());
                            mAdapterComments.setNewData(mListComments);
                        }
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onError(String err) {
                    mAdapterComments.loadMoreEnd(false);
                    Log.e("getAccountComments", "" + err);
                    // Sets the counter back only when the failed page is still the current one and
                    // above 1: a failure on page 3 leaves mIntPage at 2, so the next loadMore asks
                    // for page 3 again.
                    if (page == mIntPage && page > 1) {
                        mIntPage--;
                    }
                }
            }, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(boolean isRise){
        // Until onCreateView has found the views this does nothing, not even reload.
        if(mTvLeijiComments!=null) {
            // Reloads from page 1 so the new response replaces the list through the page == 1
            // branch.
            mIntPage = 1;
            getAccountComments();
            String number = mCommentsNum;
            // A null or empty count is treated as "0" before the arithmetic.
            if(number==null||number.equals("")){
                number = "0";
            }
            if (isRise) {
                // With a count of "12", isRise shows 13 and stores "13", and otherwise 11 and
                // "11"; a count that is not a number makes Integer.valueOf throw
                // NumberFormatException.
                mTvLeijiComments.setText("累计评价（" + (Integer.valueOf(number) + 1) + "）");
                mCommentsNum = (Integer.valueOf(number) + 1) + "";
            } else {
                mTvLeijiComments.setText("累计评价（" + (Integer.valueOf(number) - 1) + "）");
                mCommentsNum = (Integer.valueOf(number) - 1) + "";
            }
        }
    }

    public void loadMore() {
        // Does not page until the list holds at least one review, so nothing is requested before
        // the first page has loaded.
        if (mListComments != null && mListComments.size() > 0) {
            mIntPage++;
            getAccountComments();
        }
    }

    @Override
    public void onResume() {
        // Logs each resume and then defers to the default behaviour.
        Log.e("TailShopCommentsFragment","onResume");
        super.onResume();
    }
}
