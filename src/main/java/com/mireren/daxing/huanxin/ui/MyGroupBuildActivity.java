/*
 * Lets the user tick members in a paged member list and sends an AddChatGroup request with them,
 * then opens the resulting group chat. onCreate reads the current member's id and name from the
 * Intent and calls initAdapter. The first initData(false) response builds the adapter and wires
 * load-more. Later pages arrive through onLoadMoreRequested and addData, and pull-to-refresh
 * reloads through initData(true). Checkbox taps keep addMemberList and addMemberNameList in step,
 * and the confirm button joins them with the sender and the current member into the request, then
 * opens ChatActivity on the id the server returns.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.adapter.MygroupBuildAdapter;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.callback.MyGroupAddListCallback;
import com.mireren.daxing.v2.moudel.MyGroupAddList;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own load-more, refresh and click listener, so all three flows share page,
 * mCurrentCounter and the single adapter field.
 */
public class MyGroupBuildActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout srMyGroup;
    private RecyclerView rvMyGroupList;
    private ProgressDialog mProgressDialog;
    private ImageView ivBackGroupAdd;
    private TextView tvAddOk;
    /**
     * Read from the "currentMemberId" extra; when it is non-empty, onClick adds it to
     * Member_ID_Arr after the sender.
     */
    private String currentMemberId;
    private String currentMemberName;
    private ImageView ivListEmpty;
    /**
     * 1-based page index sent as CurrentIndex; initData sends its current value, and
     * onLoadMoreRequested increments it before calling addData.
     */
    private int page = 1;
    /**
     * Read by onLoadMoreRequested: true fetches the next page, false marks load-more as failed.
     */
    private boolean isErr = true;
    private boolean mLoadMoreEndGone = false;
    /**
     * Cap on loaded rows: once mCurrentCounter reaches 100, which is five pages of 20,
     * onLoadMoreRequested ends paging instead of fetching.
     */
    private static final int TOTAL_COUNTER = 100;
    /**
     * Matches the "20" sent as PageSize, so an adapter holding fewer rows than this already has
     * the whole list.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Row count used against TOTAL_COUNTER; set from the adapter size after the first load and
     * after each appended page.
     */
    private int mCurrentCounter = 0;
    private MygroupBuildAdapter myGroupBuildAdapter;
    private ImageView ivBackMyFans;
    /**
     * Selected member ids and their names, added and removed together by checkbox taps, so index 0
     * of the name list is the first picked member.
     */
    private List<String> addMemberList = new ArrayList<>();
    private List<String> addMemberNameList = new ArrayList<>();
    private String[] strings = { };
    /**
     * Built in onClick; chatName is a field because the AddChatGroup callback also passes it to
     * ChatActivity.
     */
    String memberIdArr ="";
    String chatName ="";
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
        currentMemberId = getIntent().getStringExtra("currentMemberId");
        currentMemberName = getIntent().getStringExtra("currentMemberName");
        ivBackGroupAdd.setOnClickListener(this);
        tvAddOk.setOnClickListener(this);
        initAdapter();
    }

    /**
     * Builds a spinner dialog that Back can cancel but a touch outside cannot.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Requests the first page in non-refresh mode, the only path that creates myGroupBuildAdapter.
     * onLoadMoreRequested calls that adapter, so it depends on this response having arrived;
     * onRefresh requests again in this mode while the adapter is missing.
     */
    private void initAdapter() {
        showProgressDialog("正在获取数据...");
        initData(false);

    }


    /**
     * With no adapter yet, stops the spinner and requests the first page again in non-refresh
     * mode. Otherwise turns load-more off while the refresh request runs; initData(true) turns it
     * back on once the request fails or a non-null reply arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (myGroupBuildAdapter == null) {
            srMyGroup.setRefreshing(false);
            initData(false);
            return;
        }
        myGroupBuildAdapter.setEnableLoadMore(false);
        initData(true);
        srMyGroup.setOnRefreshListener(this);
    }

    /**
     * Picks one of three outcomes. Example: with 20 rows and mCurrentCounter 20, the size check
     * passes and 20 < 100, so page goes from 1 to 2 and addData(2) runs. With 15 rows the list
     * ends at once and the footer hides.
     */
    @Override
    public void onLoadMoreRequested() {
        // Blocks pull-to-refresh while a page is appended, so a refresh and a load-more request do
        // not both change the list.
        srMyGroup.setEnabled(false);
        if (myGroupBuildAdapter.getData().size() < PAGE_SIZE) {
            myGroupBuildAdapter.loadMoreEnd(true);
            srMyGroup.setEnabled(true);
        } else {
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myGroupBuildAdapter.loadMoreEnd(mLoadMoreEndGone);//true is gone,false is visible
            } else {
                if (isErr) {
                    page++;
                    addData(page);
                } else {
                    myGroupBuildAdapter.loadMoreFail();
                }
            }
            srMyGroup.setEnabled(true);
        }
    }


    /**
     * Posts the ChatMemberList query for the current page. With isRrefresh true it swaps the rows
     * into the existing adapter; with false it creates the adapter, so the first call must pass
     * false.
     */
    private void initData(final boolean isRrefresh) {
        // lang is "zh" when the locale's country is CN and "en" otherwise; the same rule appears
        // in every request in this class.
        OkHttpUtils
                .post()
                .addParams("OP", "ChatMemberList")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("Group_ID", "")
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHAT)
                .build()
                .execute(new MyGroupAddListCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        srMyGroup.setRefreshing(false);
                        if (myGroupBuildAdapter != null) {
                            myGroupBuildAdapter.setEnableLoadMore(true);
                        }
                        mProgressDialog.dismiss();
                        Toast.makeText(MyGroupBuildActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final MyGroupAddList response) {
                        super.onResponse(response);
                        mProgressDialog.dismiss();
                        if (response != null) {
                            // Only errorCode "200" is treated as success; any other code leaves
                            // the list unchanged and stops a refresh.
                            if (response.getErrorCode().equals("200")) {
                                if (isRrefresh) {
                                    myGroupBuildAdapter.setNewData(response.getData());
                                    srMyGroup.setRefreshing(false);
                                    // After a refresh the counter is set to one page, 20, rather
                                    // than to the adapter's row count.
                                    mCurrentCounter = PAGE_SIZE;
                                    myGroupBuildAdapter.setEnableLoadMore(true);
                                } else {
                                    myGroupBuildAdapter = new MygroupBuildAdapter(response.getData(), MyGroupBuildActivity.this, currentMemberId, addMemberList);
                                    // Load-more is attached to the RecyclerView only here, so
                                    // onLoadMoreRequested cannot fire before this first response.
                                    myGroupBuildAdapter.setOnLoadMoreListener(MyGroupBuildActivity.this, rvMyGroupList);
                                    mCurrentCounter = myGroupBuildAdapter.getData().size();
                                    rvMyGroupList.setAdapter(myGroupBuildAdapter);
                                    // Both cases look up the tapped position in the adapter's
                                    // current data, which includes appended and refreshed rows.
                                    myGroupBuildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            int pos = position;
                                            switch (view.getId()) {
                                                // Tapping the row opens a one-to-one ChatActivity
                                                // with that member's id.
                                                case R.id.linear_group_list:
                                                    Intent i = new Intent();
                                                    i.setClass(MyGroupBuildActivity.this, ChatActivity.class);
                                                    i.putExtra("userId", myGroupBuildAdapter.getData().get(pos).getMember_ID());
                                                    startActivity(i);
                                                    break;
                                                case R.id.cb_group_add_personal:
                                                    // The CheckBox has already toggled when its click
                                                    // reaches this listener, so its new state decides
                                                    // between add and remove.
                                                    CheckBox checkBox = (CheckBox) adapter.getViewByPosition(rvMyGroupList, position, R.id.cb_group_add_personal);
                                                    if (checkBox.isChecked()) {
                                                        addMemberList.add(myGroupBuildAdapter.getData().get(pos).getMember_ID());
                                                        addMemberNameList.add(myGroupBuildAdapter.getData().get(pos).getRealName());
                                                    } else {
                                                        // Removing only when the id is present keeps the two
                                                        // lists the same length.
                                                        if (addMemberList.contains(myGroupBuildAdapter.getData().get(pos).getMember_ID())) {
                                                            addMemberList.remove(myGroupBuildAdapter.getData().get(pos).getMember_ID());
                                                            addMemberNameList.remove(myGroupBuildAdapter.getData().get(pos).getRealName());
                                                        }
                                                    }
                                                    break;
                                            }

                                        }
                                    });
                                }

                            } else if (isRrefresh) {
                                srMyGroup.setRefreshing(false);
                                myGroupBuildAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            // The try covers calling loadMoreEnd when an empty first response
                            // arrives before the adapter exists.
                            try {
                                myGroupBuildAdapter.loadMoreEnd(mLoadMoreEndGone);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

    }

    /**
     * Sends the same query as initData for the given page. On success it appends the rows,
     * recounts mCurrentCounter and clears the load-more footer so the next scroll can request
     * again.
     */
    private void addData(int index) {
        OkHttpUtils
                .post()
                .addParams("OP", "ChatMemberList")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + index)
                .addParams("Group_ID", "")
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHAT)
                .build()
                .execute(new MyGroupAddListCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        page--;
                        myGroupBuildAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(MyGroupAddList response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                myGroupBuildAdapter.addData(response.getData());
                                mCurrentCounter = myGroupBuildAdapter.getData().size();
                                if (response.getData().size() < PAGE_SIZE) {
                                    myGroupBuildAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myGroupBuildAdapter.loadMoreComplete();
                                }
                            } else {
                                page--;
                                myGroupBuildAdapter.loadMoreFail();
                            }

                        } else {
                            // A null response ends paging, with the footer shown or hidden
                            // according to mLoadMoreEndGone.
                            myGroupBuildAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });
    }




    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_group_add:
                finish();
                break;
            case R.id.tv_add_ok:
                // With nothing ticked the screen closes after the toast and no request is sent.
                if (addMemberList.size() < 1) {
                    Toast.makeText(this, "未邀请任何人", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Log.d("哈哈","完成"+ addMemberList.toString());
                    // The sender is USER_ID, or PARENT_ID when Constants.ISBIG is "1"; it is sent
                    // as Post_Member_ID and is also the first entry of Member_ID_Arr.
                    String myMemberId = SPUtils.getPrefString(MyGroupBuildActivity.this,"USER_ID","");
                    if (Constants.ISBIG.equals("1")){
                        myMemberId =SPUtils.getPrefString(MyGroupBuildActivity.this,"PARENT_ID","");
                    }
                    String myName = SPUtils.getPrefString(MyGroupBuildActivity.this,"username","");
                    memberIdArr =myMemberId+";" ;
                    // Example: owner name A, current member name B and first pick C give "A、B、C";
                    // without a current member name the result is "A、C". Only the first picked
                    // name is used.
                    chatName = myName +"、";
                    if (currentMemberName!=null&&!currentMemberName.equals("")){//有成员名字
                        chatName = chatName + currentMemberName+"、" +addMemberNameList.get(0);
                    }else{//没找到名字默认邀请第一位人名字
                        chatName = chatName +addMemberNameList.get(0);
                    }
                    // Example: sender 7, current member 9 and picks 3 and 5 build "7;9;3;5;", and
                    // the trailing separator is cut off below.
                    if (!currentMemberId.equals("")){//有成员id
                        memberIdArr = memberIdArr + currentMemberId+";";
                    }
                    for (String memberId : addMemberList) {
                        memberIdArr = memberIdArr + memberId+";";
                    }
                    Log.d("邀请人id",""+memberIdArr);
                    Log.d("邀请人name",""+chatName);
                    // Drops the final ';'. The string always contains at least the sender's entry
                    // and its separator, so its length is at least 1 here.
                    memberIdArr = memberIdArr.substring(0,memberIdArr.length()-1);
                    OkHttpUtils
                            .post()
                            .addParams("OP","AddChatGroup")
                            .addParams("user_Group_ID", Constants.GROUPID)
                            .addParams("Account_ID", Constants.ACCOUNT_ID)
                            .addParams("Post_Member_ID", myMemberId)
                            .addParams("Member_ID_Arr",memberIdArr)
                            .addParams("ChatName", chatName)
                            .addParams("OwnerName",""+myName)
                            .addParams("lang","" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                            .addParams("APPType", "android")
                            .addParams("PlantType",Constants.ISBIG)
                            .url(Constants.CHAT).build()
                            .execute(new StatusCallBack() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(MyGroupBuildActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Status response) {
                                    Log.d("参数", "" + response);
                                    if (response!=null){
                                        Log.d("参数", response.getErrorCode());
                                        // On "200", getData() is passed to ChatActivity as the
                                        // userId of a group chat (chatType 2), together with the
                                        // built chatName, and this screen closes.
                                        if (response.getErrorCode().equals("200")){
                                            Log.d("参数", "邀请成功");
                                            Log.d("参数", "" + response);
                                            Intent intent = new Intent(MyGroupBuildActivity.this, ChatActivity.class);
                                            intent.putExtra("chatType",ChatActivity.CHATTYPE_GROUP);
                                            intent.putExtra("userId",response.getData());
                                            intent.putExtra("chatName",chatName);
                                            startActivity(intent);
                                            Toast.makeText(MyGroupBuildActivity.this, "添加完成", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }else{
                                        Log.d("参数", "response为空");
                                    }
                                }
                            });
                }
                break;
        }
    }
}
