/*
 * Shows the signed-in member's followed accounts as a paged, searchable list that also works as a
 * share-target picker. onCreate wires the views, starts the first page request through
 * initAdapter, and reads the "id", "content_title" and "type" extras. When "id" is non-empty,
 * tapping a row sends a chat message about the shared item and opens that chat; otherwise it opens
 * the member's profile. initData loads or reloads page one, while onLoadMoreRequested and addData
 * append later pages, all sharing page, beanList, mCurrentCounter and isErr with the adapter.
 * getUserName fills shareName for card shares, which use type "1".
 */
package com.mireren.daxing.activity.brvah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ConcernSearchActivity;
import com.mireren.daxing.activity.brvah.adapter.MyFansAdapter;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.v2.callback.MyListCallBack;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFollowActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Cap on load-more: once the adapter holds this many rows, onLoadMoreRequested ends paging
     * even if the server could return more.
     */
    private static final int TOTAL_COUNTER = 100;

    /**
     * Matches the "PageSize" value sent by initData and addData; a result shorter than this is
     * treated as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based index sent as CurrentIndex; initData resets it to 1 on refresh and
     * onLoadMoreRequested increments it before each addData call.
     */
    private int page = 1;
    /**
     * Load-more requests a page only while this is true; initData's onError sets it to false,
     * after which onLoadMoreRequested calls loadMoreFail instead until a first-page load succeeds.
     */
    private boolean isErr = true;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyFansAdapter myFansAdapter;
    private ImageView ivBackMyFans;
    private TextView tv_nomodata;
    private boolean mLoadMoreEndGone = false;
    /**
     * Row count after the last successful load, compared against TOTAL_COUNTER in
     * onLoadMoreRequested.
     */
    private int mCurrentCounter = 0;

    /**
     * Backing list handed to the adapter; initData clears it on refresh before adding the new
     * page.
     */
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();
    private TextView tvTitle;
    private EditText mEtQuery;
    private View mImgClear;
    private View mTvAdd;

    /**
     * A non-empty id switches row taps into share mode; type picks between sharing contentTitle
     * ("0") and sending a card.
     */
    private String id = "";
    private String contentTitle = "";
    private String imgUrl = "";
    private String type = "";
    private PersonalInfoBean mPersonalBean;
    /**
     * Filled asynchronously by getUserName, so it is still empty if a card row is tapped before
     * that reply arrives.
     */
    private String shareName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(MyFollowActivity.this);
        setContentView(R.layout.activity_my_fans_brvah);
        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideSoftInput(MyFollowActivity.this, ivBackMyFans);
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tv_nomodata = (TextView) findViewById(R.id.tv_nomodata);

        tvTitle.setText(getResources().getString(R.string.guanzhu));
        findViewById(R.id.include_search).setVisibility(View.VISIBLE);//搜索
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0X2f, 0Xdf, 0Xbd));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myFansAdapter = new MyFansAdapter(beanList, this);
        myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Binding the listener to recyclerView makes the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        myFansAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myFansAdapter);
        myFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (id != null && !id.equals("")) {
                    EMMessage message= null;
                    // Type "0" sends the shared content title; any other type sends card text
                    // followed by shareName.
                    if (type.equals("0")){
                        message = EMMessage.createTxtSendMessage(MyFollowActivity.this.getResources().getString(R.string.from_sharing) + "\n" +contentTitle, beanList.get(position).getMember_ID());
                    }else {
                        //如果是名片
                        message = EMMessage.createTxtSendMessage(MyFollowActivity.this.getResources().getString(R.string.from_sharing) + "\n" +MyFollowActivity.this.getResources().getString(R.string.character_card)+ shareName, beanList.get(position).getMember_ID());
                    }
                    // Sender avatar and name come from preferences, and id and type travel with
                    // the message so the receiving side can identify the shared item.
                    message.setAttribute("headimgurl", SPUtils.getPrefString(MyFollowActivity.this, "headimgurl", ""));
                    message.setAttribute("UserName", SPUtils.getPrefString(MyFollowActivity.this, "username", ""));
                    message.setAttribute("id",id);
                    message.setAttribute("type",type);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    Intent intent = new Intent(MyFollowActivity.this, ChatActivity.class);
                    intent.putExtra("userId", beanList.get(position).getMember_ID());
                    intent.putExtra("memberId", beanList.get(position).getMember_ID());
                    startActivity(intent);
                    // Finishing removes this picker from the back stack, so leaving the chat does
                    // not return here.
                    finish();

                } else {
                    // Hides the TextView stored as the tag of the row's linear_list view before
                    // opening the profile.
                    LinearLayout liear = (LinearLayout) adapter.getViewByPosition(recyclerView, position, R.id.linear_list);
                    ((TextView) liear.getTag()).setVisibility(View.INVISIBLE);
                    Log.d("点击事件", position + "");
                    Intent i = new Intent();
                    i.setClass(MyFollowActivity.this, PersonalDetailsActivity.class);
                    i.putExtra("memberid", beanList.get(position).getMember_ID());
                    i.putExtra("AccountID", beanList.get(position).getAccount_ID() + "");
                    i.putExtra("UserGroupId", beanList.get(position).getUser_Group_ID() + "");
                    startActivity(i);
                }
            }
        });

        mEtQuery = (EditText) findViewById(R.id.query);
        mImgClear = findViewById(R.id.search_clear);
        // First load runs with page still at 1 and without clearing beanList.
        initAdapter();

        mEtQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key or a hardware Enter reloads page one with the current text as
                // KeyWord; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    initData(true);
                    return true;
                }
                return false;
            }
        });

        mEtQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = mEtQuery.getText().toString();
                // The clear button shows only while there is text; emptying the field, by typing
                // or via the clear button, reloads the unfiltered first page.
                if (keyword.length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                    initData(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mImgClear.setOnClickListener(this);

        mTvAdd = findViewById(R.id.tv_add);
        mTvAdd.setVisibility(View.VISIBLE);
        mTvAdd.setOnClickListener(this);

        // When launched without extras, type is null and type.equals throws; the catch swallows
        // it, leaving id null so row taps open profiles. getUserName declares throws Exception,
        // which is also why it sits inside this try.
        try {

            id = getIntent().getStringExtra("id");
            contentTitle = getIntent().getStringExtra("content_title");
            type = getIntent().getStringExtra("type");
            if (type.equals("1")) {//获取用户名
                getUserName(id);
            }
            Log.d("分享mArticel_ID", id);
        } catch (Exception e) {
        }
    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so a page is not appended while page one is being replaced.
        myFansAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a further page is being decided on or requested.
        swipeRefreshLayout.setEnabled(false);
        // A first load shorter than a page, for example 12 rows, ends paging with the footer
        // hidden because true is passed.
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            // For example, after five full pages of 20 the counter is 100, which reaches
            // TOTAL_COUNTER and ends paging.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
            } else {
                if (isErr) {
                    // The page is bumped before the request: with 20 rows loaded, CurrentIndex 2
                    // is requested.
                    page++;
                    addData(page);
                } else {

                    myFansAdapter.loadMoreFail();
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * With isRrefresh true the request restarts at page 1 and replaces the list; with false it
     * uses the current page and appends to beanList.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Member_ID_Parent is sent only when Constants.ISBIG is "1", taken from the PARENT_ID
        // preference.
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(this.getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("OP", "Attentions");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("KeyWord", mEtQuery.getText().toString());
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        // lang is "zh" only when the device locale's country is CN; every other locale sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new MyListCallBack() {

            @Override
            public void onError(Request request, Exception e) {
                // Setting isErr to false makes later load-more attempts report failure instead of
                // requesting a page.
                isErr = false;
                swipeRefreshLayout.setRefreshing(false);
                tv_nomodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(MyListInfo response) {
                super.onResponse(response);
                Log.d("结果", response + "");
                // The no-data label is hidden first on any non-null-callback response; a non-"200"
                // ErrorCode shows it again while the list is empty.
                tv_nomodata.setVisibility(View.GONE);
                if (response != null) {
                    Log.d("结果", response + "");
                    // Only ErrorCode "200" updates the list.
                    if (response.getErrorCode().equals("200")) {
                        //下拉刷新
                        if (isRrefresh) {
                            // On refresh the old rows are cleared first, so page one replaces
                            // rather than extends the list.
                            beanList.clear();
                        }
                        beanList.addAll(response.getData());
                        isErr = true;
                        swipeRefreshLayout.setRefreshing(false);
                        myFansAdapter.setNewData(beanList);
                        mCurrentCounter = myFansAdapter.getData().size();

                        // For example, a 7-row first page ends load-more with the "no more" footer
                        // kept visible, since false does not hide it.
                        if (beanList.size() < PAGE_SIZE) {
                            //第一页如果不够一页就不显示加载更多
                            myFansAdapter.loadMoreEnd(false);
                        }

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        if (beanList.isEmpty()) {
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {

                    //没有数据显示暂无数据
                    try {
                        // A null response resets to an empty list on a new adapter and shows the
                        // no-data label.
                        BaseQuickAdapter.OnItemClickListener itemClickListener = myFansAdapter.getOnItemClickListener();
                        beanList = new ArrayList<>();
                        myFansAdapter = new MyFansAdapter(beanList, MyFollowActivity.this);
                        myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                        myFansAdapter.setOnLoadMoreListener(MyFollowActivity.this, recyclerView);
                        myFansAdapter.setOnItemClickListener(itemClickListener);
                        recyclerView.setAdapter(myFansAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                        myFansAdapter.loadMoreEnd(false);
                        tv_nomodata.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * The page parameter shadows the field; the request matches initData's apart from the appended
     * result handling.
     */
    private void addData(int page) {
        Map<String, String> params = new HashMap<String, String>();
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(this.getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("OP", "Attentions");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("KeyWord", mEtQuery.getText().toString());
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new MyListCallBack() {

            @Override
            public void onError(Request request, Exception e) {
                MyFollowActivity.this.page--;
                myFansAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(MyListInfo response) {
                super.onResponse(response);
                Log.d("粉丝", response + "");
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        // Rows go through the adapter's addData, and mCurrentCounter is refreshed
                        // from the adapter for the next TOTAL_COUNTER check. A page shorter than
                        // PAGE_SIZE ends paging.
                        myFansAdapter.addData(response.getData());
                        mCurrentCounter = myFansAdapter.getData().size();
                        if (response.getData().size() < PAGE_SIZE) {
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        } else {
                            myFansAdapter.loadMoreComplete();
                        }
                    } else {
                        MyFollowActivity.this.page--;
                        myFansAdapter.loadMoreFail();
                    }
                } else {
                    // A null response ends paging; with mLoadMoreEndGone false the end footer
                    // stays visible.
                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // Clearing the text triggers onTextChanged with an empty keyword, which hides this
                // button and reloads the full list.
                mEtQuery.setText("");
                break;
            case R.id.tv_add:
                Intent intent = new Intent(MyFollowActivity.this, ConcernSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts a member-info request for userId to Constants.USER, parses the raw body with Gson into
     * mPersonalBean, and stores the first record's nickname in shareName for card messages.
     */
    private void getUserName(String userId) throws Exception {
        Log.d("结果", userId + "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "Get_Member_Info");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", userId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // The raw body string returned here is what onResponse receives and casts back to
                // String.
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                try {
                    String contJsonStr = (String) response;
                    Gson gson = new Gson();
                    mPersonalBean = gson.fromJson(contJsonStr, PersonalInfoBean.class);
                    if (mPersonalBean == null) {
                        return;
                    }
                    shareName = mPersonalBean.getData().get(0).getNickName();
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }
            }
        });

    }


}
