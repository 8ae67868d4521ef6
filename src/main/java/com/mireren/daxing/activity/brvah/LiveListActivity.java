/*
 * Shows the current member's live-room list in a paged, pull-to-refresh list, and opens a room's
 * player on click. On create it shows a spinner and posts a GetRoomList request for page 1. The
 * first reply builds the adapter and wires up load-more and item clicks. Later replies either
 * replace the list (refresh) or append a page (load more). The adapter exists only after that
 * first reply, so onLoadMoreRequested relies on it having arrived. The fields page and
 * mCurrentCounter carry paging state between these callbacks.
 */
package com.mireren.daxing.activity.brvah;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.LiveActivity;
import com.mireren.daxing.activity.PullActivity;
import com.mireren.daxing.activity.brvah.adapter.MyLiveAdapter;
import com.mireren.daxing.callback.ChatRoomCallback;
import com.mireren.daxing.moudel.Live;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

public class LiveListActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    /**
     * The 1-based page index sent as CurrentIndex; load-more raises it before each request and a
     * refresh sets it back to 1.
     */
    private int page = 1;
    private ImageView ivBackMyLive;
    private RecyclerView recyclerView;
    private MyLiveAdapter myLiveAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Used both as the requested page length and as the threshold for a short, final page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Caps paging at 100 items, which is five full pages of 20; once mCurrentCounter reaches it,
     * load-more stops.
     */
    private static final int TOTAL_COUNTER = 100;
    /**
     * While true, a load-more request fetches the next page; the else branch in
     * onLoadMoreRequested sets it back to true and shows the failure footer instead.
     */
    private boolean isErr = true;
    /**
     * Passed to every loadMoreEnd call here, so the end footer stays visible.
     */
    private boolean mLoadMoreEndGone = false;
    /**
     * The item count compared with TOTAL_COUNTER. After the first load and after each appended
     * page it is read from the adapter; after a refresh it is set to PAGE_SIZE.
     */
    private int mCurrentCounter = 0;
    private TextView tvLiveOpen;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_live_list);
        ivBackMyLive = findViewById(R.id.iv_back_live);
        ivBackMyLive.setOnClickListener(this);

        tvLiveOpen = findViewById(R.id.tv_live_open);
        tvLiveOpen.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_my_live_list);
        swipeRefreshLayout= findViewById(R.id.sr_my_live);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No adapter is attached yet; the list stays empty until the first response creates one.
        initAdapter();


    }


    /**
     * Calls initData with false so that the response takes the branch that builds the adapter,
     * rather than the refresh branch.
     */
    private void initAdapter() {
        showProgressDialog();
        initData(false);

    }
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog can be dismissed with Back but not by touching outside it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在拉取直播列表...");
        mProgressDialog.show();
    }
    @Override
    public void onRefresh() {
        // Load-more is turned off so no page is appended while the list is being replaced; the
        // refresh branch of the response turns it back on.
        if (myLiveAdapter != null) {
            myLiveAdapter.setEnableLoadMore(false);
        }
        initData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        swipeRefreshLayout.setEnabled(false);
        // Example: with 12 items, a short first page ends paging with the footer hidden. With 100
        // items the cap is hit. With 60 items, page goes from 3 to 4 and that page is fetched.
        if (myLiveAdapter.getData().size() < PAGE_SIZE) {
            myLiveAdapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myLiveAdapter.loadMoreEnd(mLoadMoreEndGone);//true is gone,false is visible
                swipeRefreshLayout.setEnabled(true);
            } else {
                if (isErr) {
                    // Incremented before the call because addData sends the page field itself as
                    // CurrentIndex.
                    page++;
                    addData(page);
                } else {
                    isErr = true;
                    myLiveAdapter.loadMoreFail();
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back_live:
                finish();
                break;
            case R.id.tv_live_open:
                startActivity(new Intent(LiveListActivity.this, LiveActivity.class));
                break;
        }
    }

    /**
     * Posts the room-list request for the current page. isRrefresh restarts paging at page 1; the
     * reply refills the adapter once it exists and creates it otherwise.
     */
    private void initData(final boolean isRrefresh) {
        if(isRrefresh){
            // A refresh always restarts from page 1, so later load-more calls count up from there.
            page = 1;
        }
        Log.d("我的iD", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils
                .post()
                .addParams("OP", "GetRoomList")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("PageSize", "" + PAGE_SIZE)                              //get PageSize
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))         //get lang
                .addParams("APPType", "android")                                  //get APPType  only Android
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEURL)
                .build()
                .execute(new ChatRoomCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        if(myLiveAdapter != null){
                            myLiveAdapter.setEnableLoadMore(true);
                        }
                        Toast.makeText(LiveListActivity.this,"拉取直播列表失败",0).show();
                    }

                    @Override
                    public void onResponse(Live response) {
                        Log.d("获取直播内容", "-->response");
                        if (response!=null) {
                            Log.d("获取直播内容", "-->list");
                            if(myLiveAdapter != null){
                                // The refresh branch swaps in the new list, stops the spinner and
                                // re-enables load-more. The counter assumes a full first page of
                                // 20.
                                myLiveAdapter.setNewData(response.getData());
                                swipeRefreshLayout.setRefreshing(false);
                                myLiveAdapter.setEnableLoadMore(true);
                                mCurrentCounter = PAGE_SIZE;
                            }else {
                                // The first-load branch closes the spinner, builds the adapter
                                // from this page, binds load-more to the RecyclerView and installs
                                // the custom footer.
                                mProgressDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                myLiveAdapter = new MyLiveAdapter(response.getData(), LiveListActivity.this);
                                myLiveAdapter.setOnLoadMoreListener(LiveListActivity.this, recyclerView);
                                myLiveAdapter.setLoadMoreView(new CustomLoadMoreView());
                                recyclerView.setAdapter(myLiveAdapter);
                                mCurrentCounter = myLiveAdapter.getData().size();
                                // Click positions are resolved against the adapter's current
                                // data.
                                recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                    @Override
                                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                        // The pipe is escaped because split takes a regex. The
                                        // first piece becomes the "push" extra: "a|b" gives "a",
                                        // and a string with no pipe is passed whole.
                                        String[] split = myLiveAdapter.getData().get(position).getFileStream_Pull().split("\\|");

                                        Log.e("直播跳转", "--->img" + myLiveAdapter.getData().get(position).getPic());
                                        Log.e("直播跳转", "--->name" + myLiveAdapter.getData().get(position).getMemberName());
                                        Log.e("直播跳转", "--->des" + myLiveAdapter.getData().get(position).getDescription());
                                        Log.e("直播跳转", "--->push" + split[0]);
                                        Log.e("直播跳转", "--->lvb_id" + myLiveAdapter.getData().get(position).getLVB_ID());
                                        Log.e("直播跳转", "--->id" + myLiveAdapter.getData().get(position).getMember_ID());
                                        Log.e("直播跳转", "--->memid" + myLiveAdapter.getData().get(position).getMember_ID());

                                        // Both "id" and "memid" carry the same Member_ID.
                                        startActivity(new Intent(LiveListActivity.this, PullActivity.class)
                                                .putExtra("img", myLiveAdapter.getData().get(position).getPic())
                                                .putExtra("name", myLiveAdapter.getData().get(position).getMemberName())
                                                .putExtra("des", myLiveAdapter.getData().get(position).getDescription())
                                                .putExtra("push", split[0])
                                                .putExtra("lvb_id", myLiveAdapter.getData().get(position).getLVB_ID())
                                                .putExtra("id", myLiveAdapter.getData().get(position).getMember_ID())
                                                .putExtra("memid", myLiveAdapter.getData().get(position).getMember_ID()));

                                    }
                                });
                            }
                            // Fewer than 20 rooms means this is the last page, so the end footer
                            // is shown and no further load is triggered.
                            if (response.getData().size() < PAGE_SIZE) {
                                myLiveAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }

                        }else {
                            mProgressDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            // On the first load the adapter does not exist yet, hence the null
                            // check; the "no content" toast is shown either way.
                            if(myLiveAdapter != null){
                                myLiveAdapter.setEnableLoadMore(true);
                                myLiveAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }

                            Toast.makeText(LiveListActivity.this,"无直播内容",0).show();
                        }
                    }
                });


    }


    /**
     * Repeats initData's request but appends the result. It sends the page field as CurrentIndex,
     * already advanced by onLoadMoreRequested.
     */
    private void addData(int i) {
        OkHttpUtils
                .post()
                .addParams("OP", "GetRoomList")
                .addParams("Member_ID", SPUtils.getPrefString(LiveListActivity.this, "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("PageSize", "" + PAGE_SIZE)                              //get PageSize
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))         //get lang
                .addParams("APPType", "android")                                  //get APPType  only Android
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEURL)
                .build()
                .execute(new ChatRoomCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        swipeRefreshLayout.setEnabled(true);
                        page--;
                        myLiveAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(Live response) {
                        swipeRefreshLayout.setEnabled(true);
                        if (response!=null) {
                            // Only error code "200" appends the page and marks the load complete,
                            // or ends paging when the page is shorter than PAGE_SIZE;
                            // any other code steps the page back and shows the failure footer.
                            if(response.getErrorCode().equals("200")){
                                myLiveAdapter.addData(response.getData());
                                mCurrentCounter = myLiveAdapter.getData().size();
                                if (response.getData().size() < PAGE_SIZE) {
                                    myLiveAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myLiveAdapter.loadMoreComplete();
                                }
                            }else {
                                page--;
                                myLiveAdapter.loadMoreFail();
                            }
                        }else {
                            // A null response ends paging with the footer visible.
                            myLiveAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });
    }
}
