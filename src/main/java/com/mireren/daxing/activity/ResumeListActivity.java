/*
 * Shows a paged list of recruitment entries and opens ContentActivity with the tapped entry's
 * article id. Requests go to Constants.LIVEZX with OP "recruitment" and ten rows per page.
 * onCreate wires the views, then the adapter, then the listeners, and then loads page 1.
 * Pull-to-refresh and a click on the empty-list image reset mIntPage to 1 and reload through
 * getDatas, which replaces the list. Scrolling to the end calls onLoadMoreRequested, which
 * advances mIntPage and appends rows through getMoreDatas. Both requests fill mListResume, the
 * list handed to the adapter, and item clicks read the row at the same position in that list.
 */
package com.mireren.daxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.adapter.ResumeAdapter;
import com.mireren.daxing.moudel.ResumeBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用途Description：招聘列表
 */
public class ResumeListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 1-based page number sent as CurrentIndex. It is set to 1 by refresh and by the empty-image
     * click, raised by load-more, and lowered again when a load-more request fails.
     */
    private int mIntPage = 1;
    private ImageView mIvBackMyfans;
    private TextView mTvMyListTitle;
    private ImageView mIvListEmpty;
    private SwipeRefreshLayout mSrMyFans;
    private RecyclerView mRvMyFansList;
    private ArrayList<ResumeBean.Data> mListResume;
    private ResumeAdapter mAdapterResume;
    /**
     * Logged-in user id, read from preferences under "USER_ID" and sent as Member_ID. It is empty
     * when nothing is stored.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(ResumeListActivity.this);
        setContentView(R.layout.activity_resume_list);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // The order matters. setAdapters needs mRvMyFansList from initViews, and initListeners
        // needs mAdapterResume from setAdapters, so swapping these calls would throw a
        // NullPointerException before any data loads.
        initViews();
        setAdapters();
        initListeners();
        getDatas();
    }

    private void initViews() {
        mIvBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        mTvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        mIvListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        mSrMyFans = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mRvMyFansList = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        mRvMyFansList.setLayoutManager(new LinearLayoutManager(ResumeListActivity.this));

    }

    private void initListeners() {
        mIvBackMyfans.setOnClickListener(this);
        mIvListEmpty.setOnClickListener(this);

        mSrMyFans.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSrMyFans.setOnRefreshListener(this);

        mAdapterResume.setOnLoadMoreListener(this);
        mAdapterResume.setLoadMoreView(new CustomLoadMoreView());
        mAdapterResume.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row at the clicked position from mListResume and passes its Article_ID
                // as the string extra "id". For example, an id of 42 becomes "42".
                startActivity(new Intent(ResumeListActivity.this, ContentActivity.class).putExtra("id", "" + mListResume.get(position).getArticle_ID()));
            }
        });
    }

    private void setAdapters() {
        mListResume = new ArrayList<>();
        // The adapter starts with no rows. getDatas and getMoreDatas hand it mListResume through
        // setNewData.
        mAdapterResume = new ResumeAdapter(ResumeListActivity.this);
        mRvMyFansList.setAdapter(mAdapterResume);
    }


    /**
     * Loads page mIntPage, which is 1 at first start and after a refresh, and replaces the shown
     * rows with it.
     */
    private void getDatas() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "recruitment");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Language follows the device locale's country: "CN" sends "zh", and any other country,
        // such as "TW" or "US", sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", mUserId);
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "10");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("", "" + response);
                    ResumeBean bean = new Gson().fromJson(response, ResumeBean.class);
                    // The list is cleared only after fromJson returns, so a JsonSyntaxException
                    // skips the clear and the old rows stay.
                    mListResume.clear();
                    // Gson leaves bean null for an empty response body, and getData may be null;
                    // in both cases the list is left empty.
                    if (bean != null && bean.getData() != null) {
                        mListResume.addAll(bean.getData());
                    }
                    mAdapterResume.setNewData(mListResume);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // The spinner is stopped whether or not parsing succeeded.
                mSrMyFans.setRefreshing(false);
                // loadMoreEnd(false) runs only when the first page holds fewer rows than the
                // page size.
                if (mListResume.size() < 10) {
                    // Example: a first page of 7 rows stops load-more here, while a full page of
                    // 10 leaves it on, so scrolling to the end asks for page 2.
                    mAdapterResume.loadMoreEnd(false);
                }
            }


            @Override
            public void onError(String err) {
                Log.e("", "" + err);
                // Only the spinner is reset; mIntPage and the load-more state are left unchanged.
                mSrMyFans.setRefreshing(false);
            }
        }, this);
    }


    @Override
    public void onClick(View v) {
        // The empty-list image acts as a retry and restarts from page 1, like a pull-to-refresh.
        switch (v.getId()) {
            case R.id.iv_list_empty:
                mIntPage = 1;
                getDatas();
                break;
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Paging restarts at the first page, and getDatas then replaces the rows rather than
        // appending.
        mIntPage = 1;
        getDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request and is rolled back in onError, so a retry asks
        // for the same page.
        mIntPage = mIntPage + 1;
        getMoreDatas();
    }

    /**
     * Sends the same parameters as getDatas, using the already-advanced mIntPage, and appends the
     * reply to the list.
     */
    private void getMoreDatas() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "recruitment");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", mUserId);
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "10");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // count stays 0 when parsing fails or the body is empty, and that ends load-more
                // below.
                int count = 0;
                try {
                    Log.e("", "" + response);
                    ResumeBean bean = new Gson().fromJson(response, ResumeBean.class);

                    // New rows are appended to the same list handed to setNewData, so the adapter
                    // shows the pages together. An empty reply leaves count at 0.
                    if (bean != null) {
                        mListResume.addAll(bean.getData());
                        count = bean.getData().size();
                        mAdapterResume.setNewData(mListResume);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // loadMoreEnd(true) runs when a page holds fewer rows than the page size;
                // otherwise loadMoreComplete is called.
                if (count < 10) {
                    mAdapterResume.loadMoreEnd(true);
                } else {
                    // Example: page 2 returns 10 rows, so loading is marked complete and the next
                    // scroll to the end asks for page 3.
                    mAdapterResume.loadMoreComplete();
                }

            }


            @Override
            public void onError(String err) {
                // The refresh spinner is stopped, the page is rolled back and the adapter's
                // load-more state is marked failed.
                Log.e("", "" + err);
                mSrMyFans.setRefreshing(false);
                mIntPage = mIntPage - 1;
                mAdapterResume.loadMoreFail();
            }
        }, this);
    }

}
