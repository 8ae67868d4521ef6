/*
 * Shows the sign-up results for one article in a paged, pull-to-refresh list, and lets the user
 * call, text or chat with each applicant. onCreate reads the ArticleId extra and calls
 * initData(false). That first response builds the adapter, wires load-more and the row buttons,
 * and attaches the adapter to the RecyclerView. A pull-to-refresh resets page to 1 and swaps new
 * rows into the attached adapter. Scrolling to the end calls onLoadMoreRequested, which advances
 * page and has addData append the next page. Both requests post the same parameters to
 * Constants.LIVEZX and differ only in CurrentIndex, so the page field is the cursor they share.
 */
package com.mireren.daxing.activity.brvah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.adapter.SignUpResultAdapter;
import com.mireren.daxing.activity.fbactivity.SignUpBean;
import com.mireren.daxing.activity.fbactivity.SignUpCallBack;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SignUPResultActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Expected rows per page; a response with fewer rows is taken as the last page. The request
     * itself sends the literal "20", so the two must change together.
     */
    private static final int PAGE_SIZE = 20;
    private ImageView ivBackMyFans;
    private TextView tvTitle;

    private RecyclerView recyclerView;
    /**
     * One-based page index sent as CurrentIndex; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Passed as the gone flag of loadMoreEnd whenever the end of the list is reached; false keeps
     * the end footer in the list.
     */
    private boolean mLoadMoreEndGone = false;
    /**
     * Read from the ArticleId intent extra and sent to the server as Articel_ID in every page
     * request.
     */
    private String ArticleId;
    /**
     * The instance made in onCreate only holds the empty beanList; the first successful page
     * replaces it with the adapter that is actually attached to the RecyclerView.
     */
    private SignUpResultAdapter signUpResultAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty-state view, shown on request failure, a non-200 code or a null response; nothing in
     * this class hides it again.
     */
    private View tv_nomodata;


    /**
     * Empty list handed to the placeholder adapter built in onCreate.
     */
    private List<SignUpBean.DataBean> beanList = new ArrayList<>();
    /**
     * Rows of the latest first-page response; on refresh they are swapped into the attached
     * adapter.
     */
    List<SignUpBean.DataBean> dataBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));

        setContentView(R.layout.activity_my_fans_brvah);
        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        tvTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tvTitle.setText(getResources().getString(R.string.active_bm));
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        ArticleId = getIntent().getStringExtra("ArticleId");
        signUpResultAdapter = new SignUpResultAdapter(beanList, this);
        // Starts the first page load; the list shows nothing until that response builds and
        // attaches the real adapter.
        initAdapter();
    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh resets the page counter, so a scroll to the
        // bottom cannot fire a page request mid-refresh; it is switched back on when the refresh
        // request finishes.
        signUpResultAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request is sent; e.g. after the first page (page 1), the
        // next call asks for CurrentIndex 2.
        page++;
        addData(page);
    }

    /**
     * Loads the first page. With isRrefresh true it resets page to 1 and swaps the rows into the
     * existing adapter. With false, the path taken from onCreate, it builds a new adapter around
     * the response, wires it and attaches it.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }
        // lang is zh when the locale's country is CN and en otherwise; e.g. a zh_TW locale sends
        // en.
        OkHttpUtils.post().addParams("OP", "GetApplyResult")
                .addParams("Articel_ID", ArticleId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", page + "")
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Stops the refresh spinner so a failed pull does not keep spinning, and
                        // shows the empty-state view.
                        swipeRefreshLayout.setRefreshing(false);
                        signUpResultAdapter.setEnableLoadMore(true);
                        tv_nomodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(final SignUpBean response) {
                        super.onResponse(response);
                        if (response != null) {
                            // Rows are used only when the server answers with the code "200"; any
                            // other code shows the empty state.
                            if (response.getErrorCode().equals("200")) {
                                dataBean = response.getData();

                                if (isRrefresh) {
                                    // Refresh keeps the attached adapter and only replaces its
                                    // rows, so the load-more and button listeners set on the first
                                    // load stay in place.
                                    signUpResultAdapter.setNewData(dataBean);
                                    swipeRefreshLayout.setRefreshing(false);
                                    signUpResultAdapter.setEnableLoadMore(true);
                                } else {
                                    signUpResultAdapter = new SignUpResultAdapter(response.getData(), SignUPResultActivity.this);
                                    // The RecyclerView is passed so the adapter can call
                                    // onLoadMoreRequested when the user nears the end of the list.
                                    signUpResultAdapter.setOnLoadMoreListener(SignUPResultActivity.this, recyclerView);
                                    signUpResultAdapter.setLoadMoreView(new CustomLoadMoreView());
                                    recyclerView.setAdapter(signUpResultAdapter);

                                    // Dispatches row button taps by view id: dial the applicant's
                                    // mobile, open an SMS to it, or open ChatActivity with the
                                    // applicant's Member_ID as userId.
                                    signUpResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            switch (view.getId()) {
                                                case R.id.tv_call_him:
                                                    call(((SignUpBean.DataBean) adapter.getData().get(position)).getMobile());
                                                    break;
                                                case R.id.tv_send_phone_msg:
                                                    sendMsg(((SignUpBean.DataBean) adapter.getData().get(position)).getMobile());


                                                    break;
                                                case R.id.tv_send_hx_msg:
                                                    Intent intent = new Intent(SignUPResultActivity.this, ChatActivity.class);
                                                    intent.putExtra("userId", ((SignUpBean.DataBean) adapter.getData().get(position)).getMember_ID());
                                                    startActivity(intent);


                                                    break;
                                            }
                                        }
                                    });
                                }
                                // A short page marks the end of the list; e.g. 7 rows with
                                // PAGE_SIZE 20 calls loadMoreEnd, while exactly 20 rows leaves
                                // load-more armed for another request.
                                if (response.getData().size() < PAGE_SIZE) {
                                    signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                signUpResultAdapter.setEnableLoadMore(true);
                                tv_nomodata.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A null response is treated as the end of the list plus an empty
                            // state; any exception from these calls is printed instead of being
                            // thrown.
                            swipeRefreshLayout.setRefreshing(false);
                            try {
                                signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                                tv_nomodata.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 发起打电话
     *
     * @param phoneNum
     */
    private void call(String phoneNum) {
        //跳打电话的意图
        Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // ACTION_DIAL only fills in the number in the dialer, and the user must still press call;
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    private void sendMsg(String phoneNum) {
        // The smsto: URI addresses the message to phoneNum and leaves the body for the user to
        // write in whichever app handles it.
        Uri uri2 = Uri.parse("smsto:" + phoneNum);
        Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri2);
        startActivity(intentMessage);
    }

    /**
     * 加载下一页报名结果。
     */

    private void addData(final int index) {

        // Same request as initData except that CurrentIndex comes from index; the result is
        // appended to the list instead of replacing it.
        OkHttpUtils.post().addParams("OP", "GetApplyResult")
                .addParams("Articel_ID", ArticleId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", index + "")
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        page--;
                        signUpResultAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(SignUpBean response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                // Appends the page and marks loading complete so the next scroll
                                // to the bottom can request again; a short page ends loading.
                                signUpResultAdapter.addData(response.getData());
                                if (response.getData().size() < PAGE_SIZE) {
                                    signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    signUpResultAdapter.loadMoreComplete();
                                }
                            } else {
                                page--;
                                signUpResultAdapter.loadMoreFail();
                            }
                        } else {
                            // A null response is treated as the end of the list.
                            signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });
    }

}
