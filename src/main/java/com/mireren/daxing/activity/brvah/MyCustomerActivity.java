/*
 * Lists the member's customers, paged 20 at a time, with pull-to-refresh, and opens a customer's
 * details on click. onCreate posts a Customers request. The first "200" reply builds the adapter
 * and attaches load-more and item clicks. A refresh refills that adapter, and load-more appends
 * pages through addData. Each resume after the first triggers a refresh, so the list is refetched
 * on returning from the details or add-customer screens. dataBean holds the list that click
 * positions index into.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.CustomerDetailsActivity;
import com.mireren.daxing.activity.NewCustomerActivity;
import com.mireren.daxing.activity.brvah.adapter.FabulousAdapter;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.callback.MyListCallBack;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class MyCustomerActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    private int page = 1;
    private ImageView ivBackMyFans;
    private RecyclerView recyclerView;
    private FabulousAdapter myFansAdapter;
    private ProgressDialog mProgressDialog;
    private static final int PAGE_SIZE = 20;
    /**
     * Starts true, so each load-more request increments page and fetches it.
     */
    private boolean isErr = true;
    private boolean mLoadMoreEndGone = false;
    private TextView tvTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivListEmpty;
    private View mTvAdd;
    /**
     * The first onResume follows onCreate, which has already fetched, so it only sets this flag;
     * later resumes refresh.
     */
    private boolean isAgain = false;

    /**
     * Set from each successful initData response; the click handler reads Member_ID from it by
     * position.
     */
    List<MyListInfo.DataBean> dataBean = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_my_customer);

        ivBackMyFans = findViewById(R.id.iv_back_myfans);
        ivListEmpty = findViewById(R.id.iv_list_empty);
        tvTitle = findViewById(R.id.tv_my_list_title);
        tvTitle.setText(getResources().getText(R.string.kehu));
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCustomerActivity.this.finish();
            }
        });
        recyclerView = findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout= findViewById(R.id.sr_my_fans);
        mTvAdd = findViewById(R.id.tv_add);

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTvAdd.setOnClickListener(this);
        initAdapter();
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在获取列表信息...");
        mProgressDialog.show();
    }

    private void initAdapter() {
        initData(false);
    }



    @Override
    public void onRefresh() {
        if (myFansAdapter != null) {
            myFansAdapter.setEnableLoadMore(false);
        }
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }



    @Override
    public void onLoadMoreRequested() {
        swipeRefreshLayout.setEnabled(false);
        // Under 20 items, paging ends with the footer hidden. Otherwise page is incremented and
        // addData fetches it; a page shorter than 20 ends paging there.
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            if (isErr) {
                page++;
                addData(page);
            } else {
                isErr = true;
                myFansAdapter.loadMoreFail();
            }
            // Swipe refresh is enabled again on this branch as on the short-list branch above.
            swipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * Posts the Customers request with the page field as CurrentIndex. isRrefresh selects between
     * refilling the adapter and creating it.
     */
    private void initData(final boolean isRrefresh) {
        OkHttpUtils
                .post()
                .addParams("OP", "Customers")
                .addParams("Member_ID",SPUtils.getPrefString(this,"USER_ID",""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)              //get Account_ID
                .addParams("user_Group_ID", Constants.GROUPID)              //get user_Group_ID
                .addParams("CurrentIndex","" + (isRrefresh ? 1 : page))                          //get CurrentIndex
                .addParams("PageSize", "" + PAGE_SIZE)                              //get PageSize
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))         //get lang
                .addParams("APPType", "android")                            //get APPType  only Android
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Stops the refresh spinner so a failed refresh does not spin forever.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(MyListInfo response) {
                        super.onResponse(response);
                        if(response != null){
                            // Only error code "200" updates the list; other codes leave it as it
                            // was.
                            if(response.getErrorCode().equals("200")){
                                dataBean = response.getData();
                                if(isRrefresh && myFansAdapter != null){
                                    myFansAdapter.setNewData(dataBean);
                                    page = 1;
                                    swipeRefreshLayout.setRefreshing(false);
                                    myFansAdapter.setEnableLoadMore(true);
                                }else {
                                    // The first-load branch builds the adapter and binds load-more
                                    // to the RecyclerView, using the custom footer.
                                    myFansAdapter = new FabulousAdapter(response.getData(), MyCustomerActivity.this);
                                    myFansAdapter.setOnLoadMoreListener(MyCustomerActivity.this, recyclerView);
                                    myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                                    recyclerView.setAdapter(myFansAdapter);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // The Member_ID is looked up by position in dataBean and
                                    // passed to CustomerDetailsActivity as a string under
                                    // "user_id".
                                    recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                        @Override
                                        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            Log.d("点击事件",Integer.toString(position));
                                            Intent intent = new Intent(MyCustomerActivity.this, CustomerDetailsActivity.class);
                                            intent.putExtra("user_id",""+dataBean.get(position).getMember_ID());
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // A page shorter than PAGE_SIZE ends paging with the
                                // footer visible.
                                if(response.getData().size() <PAGE_SIZE){
                                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            }
                        }else {
                            // A null response reveals the empty-list image.
                            ivListEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * Sends the index argument as CurrentIndex; on "200" it appends the page and ends paging
     * at a page shorter than 20.
     */
    private void addData(int index) {
        OkHttpUtils
                .post()
                .addParams("OP", "Customers")
                .addParams("Member_ID",SPUtils.getPrefString(MyCustomerActivity.this,"USER_ID",""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)              //get Account_ID
                .addParams("user_Group_ID", Constants.GROUPID)              //get user_Group_ID
                .addParams("CurrentIndex","" + index)                          //get CurrentIndex
                .addParams("PageSize", "" + PAGE_SIZE)                              //get PageSize
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))         //get lang
                .addParams("APPType", "android")                            //get APPType  only Android
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new MyListCallBack() {

                    @Override
                    public void onError(Request request, Exception e) {
                        page--;
                        myFansAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(MyListInfo response) {
                        super.onResponse(response);
                        if (response!=null) {
                            if(response.getErrorCode().equals("200")){
                                myFansAdapter.addData(response.getData());
                                if (response.getData().size() < PAGE_SIZE) {
                                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myFansAdapter.loadMoreComplete();
                                }
                            } else {
                                page--;
                                myFansAdapter.loadMoreFail();
                            }

                        }else {
                            // A null response ends paging with the footer visible.
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                Intent intent = new Intent(MyCustomerActivity.this, NewCustomerActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isAgain){
            initData(true);
        }else {
            isAgain = true;
        }

    }
}
