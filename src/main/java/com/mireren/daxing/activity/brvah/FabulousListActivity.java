/*
 * Shows a paged list of the members returned by the GetArticlePraise request, with pull-to-refresh
 * and load-more. The ArticleID and Article_Comments_ID intent extras are sent as request
 * parameters. initData fetches the first page: on first load it builds and attaches a new
 * FabulousAdapter, and on refresh it swaps the adapter's data. onLoadMoreRequested then calls
 * addData for each further page, which appends to that same adapter. The fields page,
 * mCurrentCounter and isErr are shared by these paths and decide which page is asked for next and
 * when loading stops. Tapping an item opens PersonalDetailsActivity for that member.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.adapter.FabulousAdapter;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.v2.callback.MyListCallBack;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FabulousListActivity extends Activity implements  BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size used to detect the last page: a reply with fewer than 20 rows ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Cap on loaded rows. Once mCurrentCounter reaches 100, onLoadMoreRequested stops fetching
     * even if the server has more.
     */
    private static final int TOTAL_COUNTER = 100;
    private TextView tvMyListTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    //当前页面
    private int page =1;
    //点赞
    private RecyclerView recyclerView;
    private FabulousAdapter myFansAdapter;
    private ImageView ivBackMyFans;
    private String ArticleId,Article_Comments_ID;
    private  ProgressDialog mProgressDialog;
    //失败后可点击
    private boolean isErr =true;
    /**
     * Passed to every loadMoreEnd call; true hides the load-more footer once no further pages are
     * expected.
     */
    private boolean  mLoadMoreEndGone = true;
    //已加载的条数
    private int mCurrentCounter = 0;
    /**
     * Starts empty and backs only the placeholder adapter built in onCreate.
     */
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();

    /**
     * First-page rows from the latest initData reply; the item click handler looks members up here
     * by position.
     */
    List<MyListInfo.DataBean> dataBean = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_fans_brvah);
        tvMyListTitle = findViewById(R.id.tv_my_list_title);
        tvMyListTitle.setText(R.string.praise_list);
        ivBackMyFans = findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = findViewById(R.id.sr_my_fans);


        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


         // The placeholder makes myFansAdapter non-null, so a refresh or load-more triggered
         // before the first reply has an adapter to call. It is never attached to the recycler.
         myFansAdapter = new FabulousAdapter(beanList,this);
        //获取传来的文章ID
         ArticleId = getIntent().getStringExtra("ArticleID");
        //评论ID
         Article_Comments_ID = getIntent().getStringExtra("Article_Comments_ID");
         // A missing comment ID is sent as an empty string rather than null.
         if (Article_Comments_ID==null){
             Article_Comments_ID="";
         }
        initAdapter();

    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在拉取数据...");
        mProgressDialog.show();
    }

    private void initAdapter() {

        initData(false);

    }

    @Override
    public void onRefresh() {
        myFansAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads so the two requests don't overlap. It is
        // turned back on in both branches below.
        swipeRefreshLayout.setEnabled(false);
        // Fewer than 20 rows in total means the first page was already the last, so loading ends
        // without a request.
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            // For example, 60 loaded rows give mCurrentCounter 60, which is below 100, so the next
            // page is fetched; at 100 loading ends.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                //数据全部加载完毕
                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
            } else {
                // isErr is false only after the first-page request failed. That case shows the
                // failure footer once and resets the flag, so the next scroll fetches normally.
                // For example, if page 2 was the last one loaded, page becomes 3 and addData(3)
                // runs.
                if (isErr) {
                    page++;
                    //成功获取更多数据
                    addData(page);
                } else {
                    //获取更多数据失败
                    isErr = true;
                    myFansAdapter.loadMoreFail();
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 加载第一页点赞列表
     * @param isRrefresh true 时在现有适配器上刷新，否则新建适配器
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            // A refresh restarts from page 1; a first load keeps page at its starting value of 1.
            page = 1;
        }
        //第一页数据
        Log.d("点赞参数",ArticleId+",;"+Article_Comments_ID);
        // The first page and addData both ask for 25 rows from Constants.LIVEZX. lang is "zh"
        // when the locale country is CN, otherwise "en".
        OkHttpUtils.post()
                .addParams("OP", "GetArticlePraise")
                .addParams("Articel_ID", ArticleId)
                .addParams("Article_Comments_ID", Article_Comments_ID)
                .addParams("CurrentIndex", page + "")
                .addParams("PageSize", "25")
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Marks the failure, so the next load-more request shows the failure
                        // footer instead of fetching.
                        isErr=false;
                        swipeRefreshLayout.setRefreshing(false);


                    }

                    @Override
                    public void onResponse(MyListInfo response) {
                        super.onResponse(response);
                        Log.d("点赞",""+response);
                        if (response!=null) {
                            // A reply with an error code other than 200 leaves the list and
                            // counters unchanged.
                            if (response.getErrorCode().equals("200")) {
                                dataBean = response.getData();
                                     if (isRrefresh && recyclerView.getAdapter() != null) {
                                        myFansAdapter.setNewData(dataBean);
                                         swipeRefreshLayout.setRefreshing(false);//刷新完成
                                         // On refresh the counter is set to PAGE_SIZE, not to the
                                         // number of rows returned.
                                         mCurrentCounter = PAGE_SIZE;
                                         myFansAdapter.setEnableLoadMore(true);
                                    } else {
                                         // On first load, or a refresh before any adapter was
                                         // attached, the placeholder is replaced by an adapter
                                         // built on the reply's rows. Load-more, the custom footer
                                         // and the click listener are wired onto it, and this is
                                         // the only place the recycler receives an adapter.
                                         swipeRefreshLayout.setRefreshing(false);
                                         myFansAdapter = new FabulousAdapter(response.getData(),FabulousListActivity.this);
                                        myFansAdapter.setOnLoadMoreListener(FabulousListActivity.this, recyclerView);
                                         myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                                         recyclerView.setAdapter(myFansAdapter);
                                         mCurrentCounter = myFansAdapter.getData().size();
                                         //view 点击事件
                                         recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                             @Override
                                             public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                 Log.d("点击事件",Integer.toString(position));
                                                 Intent intent = new Intent(FabulousListActivity.this,PersonalDetailsActivity.class);
                                                 intent.putExtra("memberid",dataBean.get(position).getMember_ID()+"");
                                                 startActivity(intent);
                                             }
                                         });

                                     }
                                //如果获取数据少于指定数量，下次就不再去获取马上调用： loadMoreEnd
                                if (response.getData().size() < PAGE_SIZE) {
                                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                myFansAdapter.setEnableLoadMore(true);
                            }
                        } else{
                            // A null reply ends load-more.
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }



                    }
                });

    }
    //向上滚动添加数据
    private void addData(int page) {
        // Uses the page number passed in, which onLoadMoreRequested has already incremented.
        OkHttpUtils.post()
                .addParams("OP", "GetArticlePraise")
                .addParams("Articel_ID", ArticleId)
                .addParams("Article_Comments_ID", Article_Comments_ID)
                .addParams("CurrentIndex", page + "")
                .addParams("PageSize", "25")
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MyListCallBack() {
                    // A failure steps the page back and shows the failure footer, so a tap retries it.
                    @Override
                    public void onError(Request request, Exception e) {
                        FabulousListActivity.this.page--;
                        myFansAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(MyListInfo response) {
                        super.onResponse(response);
                        Log.d("粉丝",""+response);
                        if (response!=null) {
                            if (response.getErrorCode().equals("200")) {

                                // Appends to the current adapter and resets mCurrentCounter to the
                                // new total. For example, 25 plus 25 gives 50, which
                                // onLoadMoreRequested then compares against 100.
                                myFansAdapter.addData(response.getData());
                                mCurrentCounter = myFansAdapter.getData().size();
                                // A short page ends loading; otherwise marks this page as done, so
                                // the adapter can request the next page when scrolled to its end.
                                if (response.getData().size() < PAGE_SIZE) {
                                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myFansAdapter.loadMoreComplete();
                                }

                            } else {
                                // A page past the last one is answered with a non-200 code and
                                // no rows, so loading ends here.
                                FabulousListActivity.this.page--;
                                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }
                        }else{
                            // A null reply ends load-more.
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }



                    }
                });

    }
}
