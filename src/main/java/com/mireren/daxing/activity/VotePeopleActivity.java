/*
 * Lists the members who voted on an article, twenty per page, in a pull-to-refresh list that loads
 * from both ends. mIntPage holds the page most recently asked for, and mLoadingMore marks an
 * append request in flight. Pulling down resets the page to 1 and calls getVoteDetails, which
 * replaces the list. Pulling up or reaching the last row advances the page and calls
 * getMoreVoteDetails, which appends. Tapping a row opens PersonalDetailsActivity with that
 * member's ID.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.VotePeopleAdapter;
import com.mireren.daxing.moudel.VotePeopleBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已投票人列表
 */
public class VotePeopleActivity extends Activity implements View.OnClickListener {
    private String TAG = "VotePeopleActivity";
    private ArrayList<VotePeopleBean.Data> mListResult;
    private Dialog mDialog;
    private String mArticleId, mOptionId;
    private View mImgBack;
    private PullToRefreshListView mListviewResult;
    private VotePeopleAdapter mAdapterResult;
    /**
     * 1-based page number sent as CurrentIndex; it names the page most recently requested.
     */
    private int mIntPage = 1;
    /**
     * True from the start of an append request until its callback runs; both load-more triggers
     * return early while it is set, so the same page is not requested twice at once.
     */
    private boolean mLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_vote_people);
        initViews();
        initListeners();
        setAdapters();
        getVoteDetails();
    }


    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mListviewResult = (PullToRefreshListView) findViewById(R.id.listview_vote_result);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        // BOTH enables pulling down and pulling up, so both callbacks of OnRefreshListener2 can
        // fire.
        mListviewResult.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新
        mListviewResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //重置页码
                mIntPage = 1;
                //进行刷新
                getVoteDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Skipped while an append is pending, so the page number is not advanced twice.
                if (mLoadingMore) {
                    return;
                }
                //更新页码
                mIntPage++;
                //获取更多
                getMoreVoteDetails();
            }
        });

        //监听ListView实现分页
        mListviewResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last visible row is a second trigger for the same append path as
                // pulling up, under the same guard.
                if (mLoadingMore) {
                    return;
                }
                //更新页码
                mIntPage++;
                //获取更多
                getMoreVoteDetails();
            }
        });

        //进入个人详情页
        mListviewResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentPerson = new Intent(VotePeopleActivity.this, PersonalDetailsActivity.class);
                // One is subtracted from the click position before indexing, so the first data row
                // maps to index 0 of mListResult.
                intentPerson.putExtra("memberid", mListResult.get(position-1).getID());
                startActivity(intentPerson);
            }
        });
    }

    private void setAdapters() {
        mArticleId = getIntent().getStringExtra("articleId");
        mOptionId = getIntent().getStringExtra("optionId");
        mListResult = new ArrayList<>();
        mAdapterResult = new VotePeopleAdapter(this, mListResult);
        mListviewResult.setAdapter(mAdapterResult);
    }

    /**
     * Vote 获取已投票人列表
     */
    private void getVoteDetails() {
        // Sends the current mIntPage, which is 1 on create and after a pull-down; this path
        // neither sets mLoadingMore nor shows a dialog.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteMembers");
        params.put("Articel_ID", mArticleId);
        // Page size is fixed at 20 rows per request, both here and in the append request.
        params.put("PageSize", "20");
        params.put("CurrentIndex", mIntPage + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"");//语言
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                mListviewResult.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                mListviewResult.onRefreshComplete();
                Log.e(TAG, response);
                try {
                    VotePeopleBean resultBean = new Gson().fromJson(response, VotePeopleBean.class);
                    if (resultBean != null && resultBean.getErrorCode().equals("200")) {
                        // Success replaces the list with this page only, discarding any pages
                        // appended earlier.
                        mListResult.clear();
                        mListResult.addAll(resultBean.getData());
                        mAdapterResult.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Vote 加载更多已投票人
     */
    private void getMoreVoteDetails() {
        mLoadingMore = true;
        // The page number is captured now so the error handler can tell whether mIntPage has
        // changed since this request was sent.
        final int requestedPage = mIntPage;
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteMembers");
        params.put("Articel_ID", mArticleId);
        params.put("PageSize", "20");
        params.put("CurrentIndex", mIntPage + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"");//语言
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                mLoadingMore = false;
                // Rolls the page back only if no other trigger has moved it meanwhile; e.g. a
                // failed request for page 3 leaves mIntPage at 2, so the next load-more asks for
                // page 3 again. If a pull-down reset it to 1 in the meantime, it stays at 1.
                if (mIntPage == requestedPage) {
                    mIntPage--;
                }
                mListviewResult.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so the guard lifts even when the response cannot be
                // used.
                mLoadingMore = false;
                mListviewResult.onRefreshComplete();
                Log.e(TAG, response);
                try {
                    VotePeopleBean resultBean = new Gson().fromJson(response, VotePeopleBean.class);
                    if (resultBean != null && resultBean.getErrorCode().equals("200")) {
                        // This appends without clearing; on a non-200 code nothing is added and
                        // the page number stays advanced.
                        mListResult.addAll(resultBean.getData());
                        mAdapterResult.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                onBackPressed();
                break;
        }
    }

}
