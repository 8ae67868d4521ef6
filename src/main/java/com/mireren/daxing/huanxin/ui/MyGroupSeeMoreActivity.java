/*
 * Shows a group's members in a five-column grid loaded page by page, and lets the group owner
 * remove members. onCreate fetches the group from the Hyphenate server on a worker thread to learn
 * its owner, then signals mHandler, which runs getGroupPeople on the main thread. Each page
 * response rebuilds the adapter over the growing beanList and attaches the click, long-click and
 * load-more listeners again. A long press by the owner on another member opens a confirm dialog,
 * and its fields carry the chosen row into delteMember.
 */
package com.mireren.daxing.huanxin.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.adapter.GroupDetailAdapter;
import com.mireren.daxing.moudel.GroupDetailBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupSeeMoreActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private String groupId;
    /**
     * 1-based page sent as CurrentIndex; onLoadMoreRequested increments it before each fetch.
     */
    private int inDex = 1;
    private GroupDetailAdapter groupDetailAdapter;
    private GroupDetailBean groupDetailBean;
    /**
     * Collects every page received, so each rebuilt adapter shows all rows loaded so far.
     */
    private List<GroupDetailBean.DataBean> beanList = new ArrayList<>();
    /**
     * Compared with Owner_ID to decide whether a long press may delete a member.
     */
    private String ownMemberId;
    /**
     * Owner id from the Hyphenate group; getGroupPeople sends it, so it must be set before the
     * first member query.
     */
    private String Owner_ID;
    private int deletePostion;
    /**
     * Created on the main thread, so message 1 from the worker thread runs getGroupPeople on the
     * UI thread, where the adapter and RecyclerView are changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getGroupPeople();
                    break;
            }
        }
    };
    private ImageView ivBackSeeMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more);
        groupId = getIntent().getStringExtra("groupId");
        ownMemberId = SPUtils.getPrefString(this, "USER_ID", "");
        recyclerView = (RecyclerView) findViewById(R.id.rv_group_see_more);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        ivBackSeeMore = (ImageView) findViewById(R.id.iv_back_seemore);
        ivBackSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getGroupFromServer waits on the network, so it runs on a worker thread; only a non-empty
        // owner id triggers the member query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMGroup group = null;
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    Log.e("服务器获取", "" + group);
                    Owner_ID = group.getOwner();
                    if (Owner_ID != null && !Owner_ID.equals("")) {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Requests page inDex of ChatGroup_MemberList at 20 members per page, sending the group and
     * owner ids.
     */
    private void getGroupPeople() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGroup_MemberList");
        params.put("Group_ID", groupId);
        params.put("Owner_ID", Owner_ID);
        params.put("PageSize", "20");
        params.put("CurrentIndex", "" + inDex);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null && !response.equals("")) {
                    Log.d("成员列表", "" + response);
                    Gson gson = new Gson();
                    groupDetailBean = gson.fromJson(response, GroupDetailBean.class);
                    if (groupDetailBean != null && groupDetailBean.getErrorCode().equals("200")) {
                        // Appends this page and then builds a new adapter over the whole list, so
                        // earlier pages stay visible.
                        beanList.addAll(groupDetailBean.getData());
                        groupDetailAdapter = new GroupDetailAdapter(beanList, MyGroupSeeMoreActivity.this);
                        groupDetailAdapter.setOnLoadMoreListener(MyGroupSeeMoreActivity.this, recyclerView);
                        recyclerView.setAdapter(groupDetailAdapter);
                        groupDetailAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                Log.d("长按", "-->set" + position);
                                // Only the owner may delete, and never their own row; the ID and
                                // Member_ID are read from the full loaded list at that position.
                                if (ownMemberId.equals(Owner_ID) && !ownMemberId.equals(beanList.get(position).getMember_ID())) {
                                    showDeleteMember(
                                            getResources().getString(R.string.delete_this_member),
                                            beanList.get(position).getID(),
                                            beanList.get(position).getMember_ID(),
                                            position
                                    );
                                    return true;
                                }
                                // Returning false reports the long press as not consumed.
                                return false;
                            }
                        });

                        groupDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Log.d("单点", "-->set" + position);
                                Intent i = new Intent();
                                i.setClass(MyGroupSeeMoreActivity.this, PersonalDetailsActivity.class);
                                i.putExtra("memberid", beanList.get(position).getMember_ID());
                                startActivity(i);
                            }
                        });
                        // A page with fewer than 20 members is the last one, so load-more ends and
                        // its footer is hidden.
                        if (groupDetailBean.getData().size()<20){
                            groupDetailAdapter.loadMoreEnd(true);
                        }


                    }
                }
            }

            @Override
            public void onError(String err) {
                if (groupDetailAdapter != null) {
                    inDex = inDex - 1;
                    groupDetailAdapter.loadMoreFail();
                }
            }
        }, this);
    }

    /**
     * Each load-more moves to the next page; getGroupPeople appends it to beanList and rebuilds
     * the adapter.
     */
    @Override
    public void onLoadMoreRequested() {
        inDex = inDex + 1;
        getGroupPeople();
    }

    /**
     * Hold the pending deletion between showing the dialog and pressing its confirm button.
     */
    private String id = "";
    private String deleteMemberId = "";

    /**
     * Stores the target row's ID, member id and position in fields, then asks for confirmation;
     * Cancel does nothing.
     */
    private void showDeleteMember(String msg, String deleteId, String memberId, int pos) {
        id = deleteId;
        deleteMemberId = memberId;
        deletePostion = pos;
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delteMember(id, deleteMemberId, deletePostion);
                    }
                }).create().show();
    }

    /**
     * Posts ChatGroupMemberDel for the row's ID and member id. Only a response with error code "200"
     * removes the row at the saved position from the grid.
     */
    private void delteMember(String ID, String memberId, final int deletePostion) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGroupMemberDel");
        params.put("Group_ID", groupId);
        params.put("ID", ID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", memberId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Log.d("删除群", "" + response);
                    try {
                        Status status = new Gson().fromJson(response, Status.class);
                        if (status != null && "200".equals(status.getErrorCode())) {
                            groupDetailAdapter.remove(deletePostion);
                            groupDetailAdapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }
}
