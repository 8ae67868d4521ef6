/*
 * Loads a server list of members page by page, lets the user tick rows, and posts the ticked
 * member IDs to add them to the chat group whose ID arrives in the intent. onCreate wires the
 * views, then initAdapter calls initData(false), which builds and attaches a new adapter holding
 * the first page. Pull-to-refresh calls initData(true) to reset to page 1 and swap the data in
 * place. Scrolling to the end calls onLoadMoreRequested, which appends pages through addData.
 * Ticked IDs collect in addMemberList, which addPerson joins with ';' and sends before closing
 * with RESULT_OK.
 */
package com.mireren.daxing.huanxin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.brvah.adapter.MyGroupAddPersonAdapter;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.callback.MyListCallBack;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAddPersonActivity extends AppCompatActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Must agree with the "PageSize" value of "20" sent in both requests, because any page shorter
     * than this is taken to be the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Upper bound on loaded rows: once mCurrentCounter reaches 100 (five full pages),
     * onLoadMoreRequested stops fetching.
     */
    private static final int TOTAL_COUNTER = 100;

    /**
     * One-based page number sent as CurrentIndex; onLoadMoreRequested increments it before
     * addData, and a refresh resets it to 1.
     */
    private int page = 1;

    private RecyclerView rvMyGroupList;
    private MyGroupAddPersonAdapter myGroupAddPersonAdapter;
    private SwipeRefreshLayout srMyGroup;
    private ImageView ivBackMyFans;
    /**
     * While true, load-more may fetch. Only initData's onError sets it false, after which every
     * load-more request reports failure instead of fetching until a later initData reply succeeds.
     */
    private boolean isErr = true;

    private boolean mLoadMoreEndGone = false;
    /**
     * Count of rows loaded so far, compared against TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Member IDs of the ticked rows; the checkbox child-click handler fills it, the adapter ticks
     * its rows from it and addPerson reads it.
     */
    private List<String> addMemberList = new ArrayList<String>();
    private String[] strings = {};
    /**
     * Starts empty and backs only the placeholder adapter built in onCreate.
     */
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();

    private ImageView ivBackGroupAdd;
    private TextView tvAddOk;
    private ImageView ivListEmpty;
    private String groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_personal);

        ivBackGroupAdd = (ImageView) findViewById(R.id.iv_back_group_add);
        tvAddOk = (TextView) findViewById(R.id.tv_add_ok);
        ivListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        srMyGroup = (SwipeRefreshLayout) findViewById(R.id.sr_my_group);
        rvMyGroupList = (RecyclerView) findViewById(R.id.rv_my_group_list);
        srMyGroup = (SwipeRefreshLayout) findViewById(R.id.sr_my_group);
        srMyGroup.setColorSchemeColors(Color.rgb(47, 223, 189));
        srMyGroup.setOnRefreshListener(this);

        rvMyGroupList.setLayoutManager(new LinearLayoutManager(this));
        // This adapter is never attached to the RecyclerView; initData's non-refresh branch
        // replaces it with the one that is shown.
        myGroupAddPersonAdapter = new MyGroupAddPersonAdapter(beanList, this, addMemberList);
        myGroupAddPersonAdapter.setLoadMoreView(new CustomLoadMoreView());
        ivBackGroupAdd.setOnClickListener(this);
        tvAddOk.setOnClickListener(this);

        Intent intent = getIntent();
        // Used by addPerson both to look up the group locally and as the Group_ID parameter.
        groupId = intent.getStringExtra("groupId");
        initAdapter();
    }

    /**
     * Creates the dialog that initData's response handler dismisses, so it must run before any
     * initData response arrives.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }


    private void initAdapter() {
        showProgressDialog("正在获取数据...");
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so it cannot overlap the refresh; initData turns it back on
        // once the request fails or a non-null reply arrives.
        myGroupAddPersonAdapter.setEnableLoadMore(false);
        initData(true);
        srMyGroup.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while loading more and is re-enabled in both branches below.
        srMyGroup.setEnabled(false);
        // For example, a first page of 12 rows gives 12 < 20, so load-more ends and its "no more
        // data" view is hidden.
        if (myGroupAddPersonAdapter.getData().size() < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            myGroupAddPersonAdapter.loadMoreEnd(true);
            srMyGroup.setEnabled(true);
        } else {
            // After five full pages mCurrentCounter is 100, which meets TOTAL_COUNTER and ends
            // paging.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myGroupAddPersonAdapter.loadMoreEnd(mLoadMoreEndGone);//default false
            } else {
                if (isErr) {
                    page++;
                    addData(page);
                } else {
                    myGroupAddPersonAdapter.loadMoreFail();
                }
            }
            srMyGroup.setEnabled(true);
        }

    }


    /**
     * With isRrefresh true, it resets page to 1 and, when an adapter is attached, replaces that
     * adapter's data. Otherwise, it builds a new adapter with its load-more and child-click
     * listeners and attaches it.
     * The "lang" parameter is "zh" only when the locale country is CN, otherwise "en".
     */
    private void initData(boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }
        OkHttpUtils
                .post()
                .addParams("OP", "Fans")
                .addParams("Member_ID", SPUtils.getPrefString(MyGroupAddPersonActivity.this, "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", page + "")
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The dialog and the refresh spinner are cleared on this path too.
                        isErr = false;
                        srMyGroup.setRefreshing(false);
                        myGroupAddPersonAdapter.setEnableLoadMore(true);
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(MyListInfo response) {
                        super.onResponse(response);
                        if (response != null) {
                            // Only error code "200" counts as success; any other code leaves the
                            // list untouched but still stops a refresh and dismisses the dialog.
                            if (response.getErrorCode().equals("200")) {
                                isErr = true;
                                if (isRrefresh && rvMyGroupList.getAdapter() != null) {
                                    myGroupAddPersonAdapter.setNewData(response.getData());
                                    srMyGroup.setRefreshing(false);
                                    // After a refresh the counter is set to one full page,
                                    // whatever the real row count.
                                    mCurrentCounter = PAGE_SIZE;
                                    myGroupAddPersonAdapter.setEnableLoadMore(true);
                                } else {
                                    // A new adapter is made on each initial load, so the listeners
                                    // must be attached here rather than in onCreate.
                                    myGroupAddPersonAdapter = new MyGroupAddPersonAdapter(response.getData(), MyGroupAddPersonActivity.this, addMemberList);
                                    myGroupAddPersonAdapter.setOnLoadMoreListener(MyGroupAddPersonActivity.this, rvMyGroupList);
                                    rvMyGroupList.setAdapter(myGroupAddPersonAdapter);
                                    srMyGroup.setRefreshing(false);
                                    mCurrentCounter = myGroupAddPersonAdapter.getData().size();
                                    myGroupAddPersonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            Log.d("群组加人", "子控件");
                                            int pos = position;
                                            switch (view.getId()) {
                                                case R.id.linear_group_list:
                                                    Intent i = new Intent();
                                                    i.setClass(MyGroupAddPersonActivity.this, ChatActivity.class);
                                                    // The row is looked up by adapter position in the
                                                    // adapter's current list.
                                                    i.putExtra("userId", myGroupAddPersonAdapter.getData().get(pos).getMember_ID());
                                                    startActivity(i);
                                                    break;
                                                case R.id.cb_group_add_personal:
                                                    // The checkbox has already toggled when this runs,
                                                    // so checked adds the member ID and unchecked
                                                    // removes it.
                                                    CheckBox checkBox = (CheckBox) adapter.getViewByPosition(rvMyGroupList, position, R.id.cb_group_add_personal);
                                                    if (checkBox.isChecked()) {
                                                        addMemberList.add(myGroupAddPersonAdapter.getData().get(pos).getMember_ID());
                                                    } else {
                                                        // remove(Object) drops only the first matching ID.
                                                        if(addMemberList.contains(myGroupAddPersonAdapter.getData().get(pos).getMember_ID())){
                                                            addMemberList.remove(myGroupAddPersonAdapter.getData().get(pos).getMember_ID());
                                                        }
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }
                                // A short page means the server has nothing further, so load-more
                                // ends.
                                if (response.getData().size() < PAGE_SIZE) {
                                    myGroupAddPersonAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            } else if (isRrefresh) {
                                srMyGroup.setRefreshing(false);
                                myGroupAddPersonAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // A null response ends load-more, and any exception thrown by that
                            // call is swallowed.
                            try {
                                myGroupAddPersonAdapter.loadMoreEnd();
                            }catch (Exception e){

                            }
                        }
                        // Reached on every response path, including non-"200" codes.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Requests page index with the same parameters as initData, then appends the rows to the
     * current adapter.
     */
    private void addData(int index) {
        OkHttpUtils
                .post()
                .addParams("OP", "Fans")
                .addParams("Member_ID", SPUtils.getPrefString(MyGroupAddPersonActivity.this, "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", index + "")
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        page--;
                        myGroupAddPersonAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(MyListInfo response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                myGroupAddPersonAdapter.addData(response.getData());
                                // The counter tracks the full appended size for the TOTAL_COUNTER
                                // check; loadMoreComplete lets the adapter request the next page.
                                mCurrentCounter = myGroupAddPersonAdapter.getData().size();
                                if (response.getData().size() < PAGE_SIZE) {
                                    myGroupAddPersonAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myGroupAddPersonAdapter.loadMoreComplete();
                                }
                            } else {
                                page--;
                                myGroupAddPersonAdapter.loadMoreFail();
                            }
                        } else {
                            // A null response stops further paging.
                            myGroupAddPersonAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_group_add:
                finish();
                break;

            case R.id.tv_add_ok:
                Log.d("哈哈", "完成" + addMemberList.toString());
                // Sends whatever is in addMemberList, even when nothing is ticked.
                addPerson();

                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only delegates, so touch handling is unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /*
        添加人
     */
    private void addPerson() {
        // The group is read from the Hyphenate client's local group manager, and its owner is sent
        // as Owner_ID.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        String Owner_ID = group.getOwner();
        String memberId = "";
        for (String addMember : addMemberList) {
            // For example, ["a","b"] builds "a;b;", which the trim below turns into "a;b".
            memberId += addMember+";";
        }
        Log.d("添加人id",memberId);
        // strip the trailing separator
        if (memberId.length() > 0) {
            // An empty selection skips this and sends an empty Member_ID.
            memberId = memberId.substring(0,memberId.length()-1);
        }
        OkHttpUtils
                .post()
                .addParams("OP", "ChatGroupMemberAdd")
                .addParams("Group_ID", groupId)
                .addParams("Owner_ID", Owner_ID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", ""+memberId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHAT)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        Log.d("添加人员", "" + (response != null ? response.getData() : null));
                        // RESULT_OK is set on any response, whatever its content, and finish
                        // returns to the caller.
                        MyGroupAddPersonActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                });

    }

}
