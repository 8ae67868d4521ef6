/*
 * Lists group members fetched page by page from the chat server's ChatMemberList operation, lets
 * the user tick checkboxes to collect member IDs, and on confirm posts them to ChatGroupMemberAdd
 * for the group passed in the "groupId" extra. onCreate binds the views and starts the first page
 * through initAdapter and initData. Swipe refresh reloads page 1 into the existing adapter, while
 * scrolling to the end calls onLoadMoreRequested, which appends the next page through addData. The
 * page number, loaded-row count, error flag and selected-ID list are activity fields shared by
 * these callbacks, and a response to the add request returns RESULT_OK and finishes.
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
import com.mireren.daxing.activity.brvah.adapter.MyGroupAddPerson2Adapter;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.callback.MyGroupAddListCallback;
import com.mireren.daxing.v2.moudel.MyGroupAddList;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组加人2
 */
public class MyGroupAddPerson2Activity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView ivBackMyFans;
    private RecyclerView rvMyGroupList;
    private ProgressDialog mProgressDialog;
    private MyGroupAddPerson2Adapter myGroupAddPerson2Adapter;
    private SwipeRefreshLayout srMyGroup;
    private ImageView ivBackGroupAdd;
    private TextView tvAddOk;
    private ImageView ivListEmpty;
    /**
     * Caps load-more: once mCurrentCounter reaches 100 (five pages of 20), no further page is
     * requested.
     */
    private static final int TOTAL_COUNTER = 100;
    /**
     * Sent as PageSize; a first page shorter than 20 rows is also taken to mean the list is
     * complete.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based index sent as CurrentIndex; reset to 1 on refresh and incremented before each
     * addData call.
     */
    private int page = 1;
    /**
     * Starts true, is set to false when the initData request fails and back to true when it
     * succeeds; while false, every load-more request reports failure instead of fetching.
     */
    private boolean isErr = true;
    /**
     * Passed to loadMoreEnd; false keeps the end-of-list footer visible.
     */
    private boolean mLoadMoreEndGone = false;
    /**
     * Rows counted as loaded, compared against TOTAL_COUNTER in onLoadMoreRequested.
     */
    private int mCurrentCounter = 0;
    /**
     * Member IDs ticked by the user, in tick order; addPerson joins them with semicolons.
     */
    private List<String> addMemberList = new ArrayList<>();
    private String[] strings = new String[]{};
    private String groupId;
    /**
     * Backing list for the adapter built in onCreate; replaced by a new empty list when a response
     * is null.
     */
    private List<MyGroupAddList.DataBean> beanList = new ArrayList<>();

    /**
     * Reads groupId before initAdapter runs, because initData sends it as Group_ID. The
     * RecyclerView gets no adapter here; one is attached when the first page arrives.
     */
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
        myGroupAddPerson2Adapter = new MyGroupAddPerson2Adapter(beanList, this, addMemberList);
        myGroupAddPerson2Adapter.setLoadMoreView(new CustomLoadMoreView());
        ivBackGroupAdd.setOnClickListener(this);
        tvAddOk.setOnClickListener(this);
        groupId = getIntent().getStringExtra("groupId");
        initAdapter();
    }

    /**
     * Creates a cancelable spinner dialog with the given message and keeps it in mProgressDialog,
     * which the initData response handler dismisses.
     */
    private void showProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * First load: prepares the dialog, then requests page 1 in non-refresh mode, which builds and
     * attaches a new adapter.
     */
    private void initAdapter() {
        showProgressDialog("正在获取数据...");
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a scroll cannot start addData while page 1 reloads;
        // initData(true) turns it back on once the request fails or a non-null reply arrives.
        myGroupAddPerson2Adapter.setEnableLoadMore(false);
        initData(true);
        srMyGroup.setOnRefreshListener(this);
    }

    /**
     * Swipe refresh is disabled first so a refresh and a page fetch cannot overlap. Example: with
     * 20 rows loaded, mCurrentCounter 20 and no earlier error, page goes from 1 to 2 and
     * addData(2) runs; with 13 rows the list ends at once; with 100 rows the cap ends it.
     */
    @Override
    public void onLoadMoreRequested() {
        srMyGroup.setEnabled(false);
        // Fewer than PAGE_SIZE rows means the server already returned everything it has.
        if (myGroupAddPerson2Adapter.getData().size() < PAGE_SIZE) {
            myGroupAddPerson2Adapter.loadMoreEnd(true);
            srMyGroup.setEnabled(true);
        } else {
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myGroupAddPerson2Adapter.loadMoreEnd(mLoadMoreEndGone);//true is gone,false is visible
            } else {
                if (isErr) {
                    page++;
                    addData(page);
                } else {
                    myGroupAddPerson2Adapter.loadMoreFail();
                }
            }
            srMyGroup.setEnabled(true);
        }
    }

    /**
     * isRrefresh, when an adapter is attached, chooses between replacing the data of the current
     * adapter and building a new adapter. A non-refresh call uses the current page, which is 1 on
     * first load.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }
        OkHttpUtils.post()
                .addParams("OP", "ChatMemberList")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("Group_ID", groupId)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("PageSize", PAGE_SIZE + "")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""))
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHAT)
                .build()
                .execute(new MyGroupAddListCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Clearing the flag makes later load-more attempts call loadMoreFail.
                        isErr = false;
                        srMyGroup.setRefreshing(false);
                        myGroupAddPerson2Adapter.setEnableLoadMore(true);
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(final MyGroupAddList response) {
                        super.onResponse(response);
                        if (response != null) {
                            // Only errorCode "200" updates the list; other codes leave it
                            // untouched, stop a refresh and dismiss the dialog.
                            if (response.getErrorCode().equals("200")) {
                                isErr = true;
                                if (isRrefresh && rvMyGroupList.getAdapter() != null) {
                                    myGroupAddPerson2Adapter.setNewData(response.getData());
                                    srMyGroup.setRefreshing(false);
                                    // Set to PAGE_SIZE rather than the returned count, so a
                                    // refresh that returns 7 rows still counts as 20.
                                    mCurrentCounter = PAGE_SIZE;
                                    myGroupAddPerson2Adapter.setEnableLoadMore(true);
                                } else {
                                    // The new adapter replaces the one built in onCreate, so the
                                    // load-more and child-click listeners must be registered on it
                                    // here.
                                    myGroupAddPerson2Adapter = new MyGroupAddPerson2Adapter(response.getData(), MyGroupAddPerson2Activity.this, addMemberList);
                                    myGroupAddPerson2Adapter.setOnLoadMoreListener(MyGroupAddPerson2Activity.this, rvMyGroupList);
                                    rvMyGroupList.setAdapter(myGroupAddPerson2Adapter);
                                    srMyGroup.setRefreshing(false);
                                    mCurrentCounter = myGroupAddPerson2Adapter.getData().size();
                                    myGroupAddPerson2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            Log.d("群组加人", "子控件");
                                            int pos = position;
                                            // The adapter's current data also holds pages loaded later
                                            String memberId = ((MyGroupAddList.DataBean) adapter.getData().get(pos)).getMember_ID();
                                            switch (view.getId()) {
                                                case R.id.cb_group_add_personal:
                                                    // The checkbox state is read after the click to
                                                    // decide whether to add or remove the ID.
                                                    CheckBox checkBox = (CheckBox) adapter.getViewByPosition(rvMyGroupList, position, R.id.cb_group_add_personal);
                                                    if (checkBox.isChecked()) {
                                                        addMemberList.add(memberId);
                                                    } else {
                                                        // The contains test makes unticking an unrecorded ID
                                                        // a no-op; remove(Object) drops only the first
                                                        // matching entry.
                                                        if (addMemberList.contains(memberId)) {
                                                            addMemberList.remove(memberId);
                                                        }
                                                    }
                                                    break;

                                                // Tapping the row opens ChatActivity with the
                                                // member's ID as "userId".
                                                case R.id.linear_group_list:
                                                    Intent i = new Intent();
                                                    i.setClass(MyGroupAddPerson2Activity.this, ChatActivity.class);
                                                    i.putExtra("userId", memberId);
                                                    startActivity(i);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    // A short first page ends loading at once, so no load-more
                                    // request follows.
                                    if (response.getData().size() < PAGE_SIZE) {
                                        myGroupAddPerson2Adapter.loadMoreEnd(mLoadMoreEndGone);
                                    }
                                }

                            } else if (isRrefresh) {
                                srMyGroup.setRefreshing(false);
                                myGroupAddPerson2Adapter.setEnableLoadMore(true);
                            }
                        } else {
                            // A null response attaches an empty adapter, stops the refresh spinner
                            // and marks the list ended with the footer visible; exceptions here
                            // are swallowed.
                            try {
                                beanList = new ArrayList<MyGroupAddList.DataBean>();
                                myGroupAddPerson2Adapter = new MyGroupAddPerson2Adapter(beanList, MyGroupAddPerson2Activity.this, addMemberList);
                                rvMyGroupList.setAdapter(myGroupAddPerson2Adapter);
                                srMyGroup.setRefreshing(false);
                                myGroupAddPerson2Adapter.loadMoreEnd(false);
                            } catch (Exception e) {

                            }
                        }
                        // Runs for every response, including non-200 codes and null.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches page index and appends it to the current adapter, using the same parameters as
     * initData except Member_ID_Parent.
     */
    private void addData(int index) {
        OkHttpUtils.post()
                .addParams("OP", "ChatMemberList")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + index)
                .addParams("Group_ID", groupId)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("PageSize", PAGE_SIZE + "")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHAT)
                .build()
                .execute(new MyGroupAddListCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        page--;
                        myGroupAddPerson2Adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(final MyGroupAddList response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                myGroupAddPerson2Adapter.addData(response.getData());
                                // Uses the real row count after appending, e.g. 20 + 20 = 40, so
                                // the 100-row cap is reached after five pages.
                                mCurrentCounter = myGroupAddPerson2Adapter.getData().size();
                                if (response.getData().size() < PAGE_SIZE) {
                                    myGroupAddPerson2Adapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myGroupAddPerson2Adapter.loadMoreComplete();
                                }
                            } else {
                                page--;
                                myGroupAddPerson2Adapter.loadMoreFail();
                            }
                        } else {
                            // A null response ends load-more with the footer shown as set by
                            // mLoadMoreEndGone.
                            myGroupAddPerson2Adapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Back finishes without a result; the confirm text sends the ticked members.
        switch (v.getId()) {
            case R.id.iv_back_group_add:
                finish();
                break;
            case R.id.tv_add_ok:
                Log.d("哈哈", "完成" + addMemberList.toString());
                addPerson();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the group from EMClient's group manager to get its owner, which is sent as Owner_ID.
     */
    private void addPerson() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);

        String Owner_ID = group.getOwner();
        String memberId = "";
        // Joins the IDs: ["a","b"] becomes "a;b;", then the trailing semicolon is cut to give
        // "a;b". An empty selection leaves "".
        for (String s : addMemberList) {
            memberId += s + ";";
        }
        Log.d("添加人id", memberId);
        if (memberId.length() > 0) {
            memberId = memberId.substring(0, memberId.length() - 1);
        }

        OkHttpUtils.post()
                .addParams("OP", "ChatGroupMemberAdd")
                .addParams("Group_ID", groupId)
                .addParams("Owner_ID", Owner_ID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", memberId + "")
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
                        // Any response, whatever its content, returns RESULT_OK to the caller and
                        // closes the screen.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
