/*
 * Shows the signed-in member's blacklist in a pull-to-refresh list. onCreate binds the views, then
 * creates one shared list and an adapter over it, then loads the first page. initData posts a
 * "BackList" request built from the stored user id, the account and group constants, the page
 * index, a page size of 20 and a language code. MyBlackListCallBack turns the reply into a
 * MyBlackListInfo. The reply's entries are appended to the shared list and shown through a new
 * adapter. Pull-to-refresh is wired from inside that response handler, and it calls initData(true)
 * to reload from page one.
 */
package com.mireren.daxing.v2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.adapter.MyBlackListAdapter;
import com.mireren.daxing.v2.callback.MyBlackListCallBack;
import com.mireren.daxing.v2.moudel.MyBlackListInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBlackListActivity extends Activity {

    @InjectView(R.id.rrl_my_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @InjectView(R.id.iv_back_myfans)
    ImageView imageView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page index sent as CurrentIndex. A refresh resets it to 1.
     */
    private int page = 1;
    /**
     * One backing list is shared by every adapter this activity creates, so clearing or appending
     * to it changes what the attached adapter shows.
     */
    private List<MyBlackListInfo.DataBean> list;
    private MyBlackListAdapter myBlackListAdapter;
    private boolean isRefresh;
    @InjectView(R.id.tv_my_list_title)
    TextView tvMyListTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent before the layout is inflated.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.my_recycler_view);
        // Must run after setContentView, because it looks the views up in the inflated layout.
        // initView then uses refreshRecyclerView, which stays null until this injection.
        ButterKnife.inject(this);
        initView();
        tvMyListTitle.setText(getResources().getText(R.string.heimingdan));
        // The first load counts as a refresh, so it starts at page 1 with an empty list.
        initData(true);
    }

    private void initView() {
        list = new ArrayList<>();
        // Three opaque ARGB colours for the swipe-refresh spinner.
        refreshRecyclerView.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        linearLayoutManager = new LinearLayoutManager(MyBlackListActivity.this);
        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        // Wraps the shared list before any data arrives. The list is filled later by the response
        // handler.
        myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
        refreshRecyclerView.setAdapter(myBlackListAdapter);
        refreshRecyclerView.getNoMoreView().setText(getResources().getString(R.string.no_more_data));

    }


    /**
     * With isRefresh true, the page is reset and the list emptied before the request, so the reply
     * replaces the old rows. With false, new rows are appended to the current ones.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            list.clear();
            myBlackListAdapter.notifyDataSetChanged();

        }
        OkHttpUtils.post()
                .addParams("OP", "BackList")
                .addParams("Member_ID", SPUtils.getPrefString(MyBlackListActivity.this, "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", page + "")
                .addParams("PageSize", "20")
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG).url(Constants.URL)
                .build()
                .execute(new MyBlackListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshRecyclerView.dismissSwipeRefresh();
                        refreshRecyclerView.setRefreshAction(new Action() {
                            @Override
                            public void onAction() {
                                refreshRecyclerView.dismissSwipeRefresh();
                                initData(true);
                            }
                        });
                    }

                    @Override
                    public void onResponse(MyBlackListInfo response) {
                        super.onResponse(response);
                        // Stops the spinner first, whether or not the reply holds data.
                        refreshRecyclerView.dismissSwipeRefresh();
                        if (response != null) {
                            Log.e("加载长度", "" + response.getData().size());
                            // After a refresh the list was emptied, so a reply of 20 entries
                            // leaves exactly 20 rows.
                            list.addAll(response.getData());
                            // Attaches a fresh adapter over the same shared list, so the view
                            // rebinds to the full current contents.
                            myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
                            refreshRecyclerView.setAdapter(myBlackListAdapter);
                            refreshRecyclerView.getNoMoreView().setText(getResources().getString(R.string.no_more_data));
                            // The no-more footer is shown after every successful load.
                            refreshRecyclerView.showNoMore();
                            // An empty page clears the shared list.
                            if (response.getData().size() == 0) {
                                list.clear();
                                myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
                                // 显示没有更多
                                refreshRecyclerView.showNoMore();
                            }

                        } else {
                            // A null reply also empties the shared list and shows the no-more
                            // footer.
                            list.clear();
                            myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
                            refreshRecyclerView.setAdapter(myBlackListAdapter);
                            myBlackListAdapter.notifyDataSetChanged();
                            // 显示没有更多
                            refreshRecyclerView.showNoMore();
                        }
                        // The refresh action is registered once a response (or an error, in
                        // onError) has arrived and is replaced on every later one. Before the first
                        // reply, a pull has no action to run.
                        refreshRecyclerView.setRefreshAction(new Action() {
                            @Override
                            public void onAction() {
                                Log.d("刷新view", "...");
                                refreshRecyclerView.dismissSwipeRefresh();
                                // Reloads page one, clearing the current rows before the new
                                // request.
                                initData(true);
                            }
                        });


                    }

                });
    }

    /**
     * Tapping the back icon closes the activity.
     */
    @OnClick(R.id.iv_back_myfans)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }

}
