/*
 * Shows the details of one chat group and lets the user manage it. On create, a worker thread
 * fetches the group from the Hyphenate server and stores its owner, name and description. A
 * main-thread message then shows the name, loads the first page of members and sets the group
 * picture. Owner-only actions (invite, rename, change picture, remove a member) and the
 * dissolve-or-leave button all compare the stored USER_ID with the fetched owner. Results from
 * launched screens arrive in onActivityResult, dispatched by request code. Name changes and
 * successful uploads post AnyEventType(groupName) on EventBus.
 */
package com.mireren.daxing.huanxin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.adapter.GroupDetailAdapter;
import com.mireren.daxing.activity.group.ModifyGroupNameActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.GroupDetailBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.ImageUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.GroupDesBean;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the load-more listener for the member grid's adapter and as the click listener for every
 * view that initView registers.
 */
public class MyGroupDetailActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Read from the "groupId" intent extra. It is sent with every server request and passed on to
     * each screen started from here.
     */
    private String groupId;
    private AutoLinearLayout linearGroup;
    private ImageView ivBackGroup;
    private ImageView ivGroupMore;
    private RecyclerView recyclerView;
    private GroupDetailAdapter groupDetailAdapter;
    private PopupWindow mPopWnd;
    private ImageView ivAddPeople;
    private Bitmap head;//头像Bitmap
    /**
     * The 1-based page number sent as CurrentIndex. onLoadMoreRequested increments it, a failed
     * load-more decrements it again, and request code 4 resets it to 1.
     */
    private int inDex = 1;
    /**
     * Defaults to "" when no USER_ID is stored. The owner checks call
     * ownMemberId.equals(Owner_ID), so they stay false while Owner_ID is still null.
     */
    private String ownMemberId;
    GroupDetailBean groupDetailBean;
    /**
     * Holds every member page loaded so far, in order. Adapter positions index straight into this
     * list in the click and long-press handlers.
     */
    private List<GroupDetailBean.DataBean> beanList = new ArrayList<>();
    /**
     * Written by the worker thread in onCreate and null until that fetch completes.
     */
    private String Owner_ID;
    private String groupName;
    private TextView tvGroupname;
    private Button btnExit;
    private AutoLinearLayout linearGroupName;
    private AutoLinearLayout linearGroupHeadImg;
    private CircleImageView iv_grouphead;
    private String description;
    private AutoLinearLayout linearSeeMore;
    /**
     * Created by showProgressDialog and dismissed when the upload response in upToServer arrives.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_group_details);
        // The views are bound before the background fetch starts, because the handler writes to
        // tvGroupname as soon as the owner is known.
        initView();
        groupId = getIntent().getStringExtra("groupId");
        ownMemberId = SPUtils.getPrefString(MyGroupDetailActivity.this, "USER_ID", "");
        // getGroupFromServer blocks on the network, so it runs off the main thread. The fetched
        // values are handed back through mHandler, because views may only be touched on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    Log.e("服务器获取",group+"");
                    Owner_ID = group.getOwner();
                    groupName = group.getGroupName();
                    description = group.getDescription();

                    // The UI is updated once the owner is known. The name and description may be
                    // empty or null, and the views handle both.
                    if (Owner_ID != null && !Owner_ID.equals("")) {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (HyphenateException e) {
                    // If the fetch fails, no message is sent, so the name, member list and picture
                    // are never loaded on this screen.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so it binds
     * to the main looper and handleMessage runs on the UI thread. Only message 1 is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    tvGroupname.setText(groupName);
                    // Member loading starts only here, after Owner_ID is set, because the
                    // member-list request sends Owner_ID.
                    initData();
                    break;

            }
        }
    };


    /**
     * The member list is fetched asynchronously. The picture is resolved synchronously from the
     * already-fetched description.
     */
    private void initData() {
        getGroupPeople();
        getHeadImage();

    }

    private void getHeadImage() {

        try {
            // The group description is expected to hold JSON for GroupDesBean, which carries the
            // picture URL. Malformed JSON is swallowed and the default icon stays. An empty or
            // null description makes Gson return null, and then the default icon is shown.
            GroupDesBean groupDesBean = new Gson().fromJson(description, GroupDesBean.class);
            String groupPic = groupDesBean == null ? null : groupDesBean.getGroupPic();
            if (groupPic == null || groupPic.equals("")) {
                iv_grouphead.setImageResource(R.drawable.ease_group_icon);
            } else {
                Glide.with(this).load(groupPic).crossFade().centerCrop().into(iv_grouphead);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the layout's views. It registers this activity as the click listener for back, invite,
     * name row, picture row, exit and "see more", which onClick tells apart by view id.
     */
    private void initView() {
        linearGroup = (AutoLinearLayout) findViewById(R.id.linear_group);
        ivBackGroup = (ImageView) findViewById(R.id.iv_back_group);
        ivBackGroup.setOnClickListener(this);
        ivGroupMore = (ImageView) findViewById(R.id.iv_group_more);
        recyclerView = (RecyclerView) findViewById(R.id.group_perple_rv);
        ivAddPeople = (ImageView) findViewById(R.id.iv_add_people);
        ivAddPeople.setOnClickListener(this);

        linearGroupName = (AutoLinearLayout) findViewById(R.id.linear_group_name);
        linearGroupName.setOnClickListener(this);
        linearGroupHeadImg = (AutoLinearLayout) findViewById(R.id.linear_group_headimg);
        linearGroupHeadImg.setOnClickListener(this);
        tvGroupname = (TextView) findViewById(R.id.tv_groupname);
        iv_grouphead = (CircleImageView) findViewById(R.id.iv_grouphead);
        btnExit = (Button) findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);

        // Five members per row in the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        linearSeeMore = (AutoLinearLayout) findViewById(R.id.linear_seemore);
        linearSeeMore.setOnClickListener(this);

    }

    /**
     * Requests page inDex of the member list, 20 per page. For example, inDex 2 asks for members
     * 21 to 40. The result is appended to beanList.
     */
    private void getGroupPeople() {
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGroup_MemberList");
        params.put("Group_ID", groupId);
        params.put("Owner_ID", Owner_ID);
        // The page size of 20 is matched by the short-page check and the 40-member limit below.
        // Changing it means changing those too.
        params.put("PageSize", "20");
        params.put("CurrentIndex", "" + inDex);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Any locale country other than "CN" sends "en". For example, zh_TW sends "en".
        params.put("lang", ""
                + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        Log.d("成员列表", response + "");
                        Gson gson = new Gson();
                        groupDetailBean = gson.fromJson(response, GroupDetailBean.class);
                        // Only error code "200" is treated as success. Any other code leaves the
                        // list and the adapter untouched.
                        if (groupDetailBean != null && groupDetailBean.getErrorCode().equals("200")) {
                            // The page is appended before the size check, so the check counts this
                            // page. Trace: page 1 with 20 members gives 20, page 2 gives 40 (both
                            // build an adapter), and page 3 gives 60, which takes the else branch.
                            beanList.addAll(groupDetailBean.getData());
                            // Pagination and adapter creation are tied together: the adapter is
                            // built, wired and attached only while the accumulated list holds at
                            // most 40 members, which is two pages of 20. Each call within that
                            // limit replaces the adapter with a new one over the same list. Once a
                            // page pushes the total past 40, the current adapter is notified and
                            // load-more ends, the invite button is hidden and the "see more" row
                            // is shown instead.
                            if (beanList.size() <= 40) {
                                groupDetailAdapter = new GroupDetailAdapter(beanList, MyGroupDetailActivity.this);
                                groupDetailAdapter.setOnLoadMoreListener(MyGroupDetailActivity.this, recyclerView);
                                recyclerView.setAdapter(groupDetailAdapter);
                                groupDetailAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                                        Log.d("长按", "-->set" + position);

                                        // Only the owner can start a removal, and never on their
                                        // own row. The row's ID, member id and position are passed
                                        // on to the confirm dialog.
                                        if (ownMemberId.equals(Owner_ID) && !ownMemberId.equals(beanList.get(position).getMember_ID())) {
                                            showDeleteMember(getResources().getString(R.string.delete_this_member), beanList.get(position).getID(), beanList.get(position).getMember_ID(), position);
                                            return true;
                                        }
                                        // Returning false leaves the long press unconsumed when no
                                        // dialog is shown.
                                        return false;
                                    }
                                });

                                groupDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Log.d("单点", "-->set" + position);

                                        Intent i = new Intent();
                                        i.setClass(MyGroupDetailActivity.this, PersonalDetailsActivity.class);
                                        // A tap opens the member's personal details, keyed by
                                        // Member_ID under the "memberid" extra.
                                        i.putExtra("memberid", beanList.get(position).getMember_ID());
                                        MyGroupDetailActivity.this.startActivity(i);
                                    }
                                });
                                // A page with fewer than 20 members means no more pages exist. For
                                // example, a group of 13 ends load-more on the first page.
                                if (groupDetailBean.getData().size() < 20) {
                                    groupDetailAdapter.loadMoreEnd(true);
                                }
                            } else {
                                // Past 40 members the grid stops paging. The full list is reached
                                // through the "see more" row, which opens a separate screen with
                                // the group id.
                                groupDetailAdapter.notifyDataSetChanged();
                                groupDetailAdapter.loadMoreEnd(true);
                                ivAddPeople.setVisibility(View.GONE);
                                linearSeeMore.setVisibility(View.VISIBLE);

                            }

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String err) {
                // The adapter exists only after a successful first page, so this handles a failed
                // load-more. Undoing the increment makes the retry ask for the same page. A failed
                // first load leaves inDex at 1.
                if (groupDetailAdapter != null) {
                    inDex = inDex - 1;
                    groupDetailAdapter.loadMoreFail();
                }
            }
        }, this);
    }


    @Override
    public void onLoadMoreRequested() {
        // The page index is advanced before fetching, so each load-more asks for the next 20
        // members. Request code 4 resets it to 1 when it clears the list and reloads.
        inDex++;
        getGroupPeople();

    }

    /**
     * Posts ChatGroupPicUpdate with owner and name fields but no image file. On a success code the
     * response is only parsed.
     */
    private void groupPicUpdate() {
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGroupPicUpdate");
        params.put("Group_ID", groupId);
        params.put("Owner_ID", Owner_ID);
        params.put("ChatGroupName", groupName);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", ""
                + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        Log.d("成员列表", response + "");
                        Gson gson = new Gson();
                        GroupDetailBean groupDetailBean = gson.fromJson(response, GroupDetailBean.class);
                        if (groupDetailBean != null && groupDetailBean.getErrorCode().equals("200")) {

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

    /**
     * Asks the server to dissolve the group. Any non-null response closes the screen, whatever its
     * error code. A network error keeps the screen open.
     */
    private void deleteGroup() {
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGroupDel");
        params.put("Group_ID", groupId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", ""
                + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Log.d("删除群", response + "");
                    finish();
                }
            }

            @Override
            public void onError(String err) {
            }
        }, this);
    }

    /**
     * The row is removed from the adapter only when the server's error code is "200".
     * deletePostion must still match the row that was long-pressed.
     */
    private void delteMember(String ID, String memberId, final int deletePostion) {
        // ID is the row id from the member bean and memberId its Member_ID. Both are sent so the
        // server can identify the membership.
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGroupMemberDel");
        params.put("Group_ID", groupId);
        params.put("ID", ID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", memberId);
        params.put("lang", ""
                + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Log.d("删除群", response + "");
                    try {
                        Status status = new Gson().fromJson(response, Status.class);
                        if (status != null && "200".equals(status.getErrorCode())) {
                            // Removes the adapter row at the position captured at long-press time.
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

    /**
     * Leaves the group as the current user, reading Member_ID from preferences again. As with
     * dissolving, any non-null response closes the screen.
     */
    private void memberLogout() {
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "ChatGrouplogOut");
        params.put("Group_ID", groupId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(MyGroupDetailActivity.this, "USER_ID", ""));
        params.put("lang", ""
                + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Log.d("删除群", response + "");
                    finish();
                }
            }

            @Override
            public void onError(String err) {
            }
        }, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_group:
                // Posts the current name so that subscribers can refresh before this screen
                // closes.
                EventBus.getDefault().post(new AnyEventType(groupName));
                finish();
                break;
            case R.id.iv_add_people:
                if (ownMemberId.equals(Owner_ID)) {
                    // Request code 4 makes onActivityResult clear and reload the member list after
                    // the invite screen returns OK.
                    startActivityForResult(new Intent(MyGroupDetailActivity.this, MyGroupAddPerson2Activity.class).putExtra("groupId", groupId), 4);
                } else {
                    Toast.makeText(this, "你不是群主,没有邀请权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_seemore:
                startActivity(new Intent(MyGroupDetailActivity.this, MyGroupSeeMoreActivity.class).putExtra("groupId", groupId));
                break;

            case R.id.linear_group_name:
                // Non-owners get no feedback here, unlike on the invite button.
                if (ownMemberId.equals(Owner_ID)) {
                    Intent intent = new Intent(MyGroupDetailActivity.this, ModifyGroupNameActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    // Request code 5 brings back the edited name in the "groupName" extra.
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.linear_group_headimg:
                // The picture popup opens only for the owner.
                if (ownMemberId.equals(Owner_ID)) {
                    showPopupWindow();
                }
                break;

            case R.id.btn_exit:
                //群主解散群，成员只能退出群
                if(ownMemberId.equals(Owner_ID)){
                    // Type 1 dissolves the group and type 2 leaves it. showDialog maps these codes
                    // to deleteGroup and memberLogout.
                    showDialog(1,getResources().getString(R.string.determine_the_dissolution));
                }else{
                    showDialog(2,getResources().getString(R.string.make_sure_you_quit_the_group));
                }
                break;
        }
    }
    /**
     * Shows a confirm or cancel dialog. Cancel does nothing, and a type other than 1 or 2 also
     * does nothing on confirm.
     */
    private void showDialog(final int type ,String msg){
        new AlertDialog.Builder(this).setMessage(msg)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //群主解散群
                if(type==1){
                    deleteGroup();
                    //普通成员退出群
                }else if(type==2){
                    memberLogout();
                }
            }
        }).create().show();
    }


    /**
     * These three fields hold the pending removal. showDeleteMember sets them before showing the
     * dialog, and the confirm listener reads them, so the latest long press wins.
     */
    String id = "";
    String deleteMemberId = "";
    int deletePostion;

    /**
     * msg is the dialog text. The remaining arguments identify the row to remove once the user
     * confirms.
     */
    private void showDeleteMember(String msg, String deleteId, String memberId, int pos) {
        id = deleteId;
        deleteMemberId = memberId;
        deletePostion = pos;
        new AlertDialog.Builder(this).setMessage(msg)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delteMember(id, deleteMemberId, deletePostion);
            }
        }).create().show();
    }


    /**
     * Builds a full-screen popup anchored at the bottom of linearGroup. Tapping the backdrop or
     * cancel dismisses it. Camera uses request code 1 and the album uses request code 2.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);

        linearViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWnd.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopWnd.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data"
                // extra, which case 1 reads.
                startActivityForResult(intent, 1);

            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWnd.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWnd.dismiss();
            }
        });
        // A new popup is built on each call. The click listeners above read mPopWnd when tapped,
        // so they dismiss this newest instance.
        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPopWnd.showAtLocation(linearGroup, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Groups and conversations are reloaded for every result, including cancelled ones, before
        // the result code is checked.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        // Results other than RESULT_OK are ignored apart from the reload above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                    // The thumbnail is shown at once. It is then saved as a JPEG at quality 100 in
                    // the external cache, named by the current milliseconds, and uploaded.
                    iv_grouphead.setImageBitmap(bitmap);
                    String tempTime = System.currentTimeMillis()+"";
                    File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        uploadFile(file);


                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    //拿到uri
                    Uri uri = data.getData();
                    // The DATA column holds the picked image's file path, which uploadFile needs
                    // as a File.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //获得用户选择的图片的索引值
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    //将光标移至开头 ，这个很重要，不小心很容易引起越界
                    int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // moveToFirst has to come before getString, because a fresh cursor sits before
                    // the first row. An empty cursor or a missing path is reported and nothing is
                    // uploaded.
                    //最后根据索引值获取图片路径
                    String filepath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                    if (filepath == null) {
                        Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    File file1 = new File(filepath);
                    uploadFile(file1);

                    // The preview is decoded again from the same URI and scaled by
                    // ImageUtils.compressScale, separately from the file that was uploaded.
                    Uri mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        Bitmap photoBmp = null;
                        try {
                            photoBmp = ImageUtils.compressScale(MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri));

                            iv_grouphead.setImageBitmap(photoBmp);

                        } catch (IOException e) {
                            Log.e("tag", "" + e.toString());
                            e.printStackTrace();
                        }
                    }


                    break;
                case 3:
                    if (data != null) {
                        // Reads a bitmap from the "data" extra and uploads it through upToServer,
                        // which shows a progress dialog.
                        head = data.getExtras().getParcelable("data");
                        if (head != null) {
                            /**
                             * 上传服务器代码
                             */
                            upToServer(head);
                            iv_grouphead.setImageBitmap(head);
                        }
                    }
                    break;
                case 4:
                    // Returning to page 1 with an empty list means getGroupPeople rebuilds the
                    // adapter, since the size stays under 41.
                    inDex = 1;
                    beanList.clear();
                    if (groupDetailAdapter != null) {
                        // Notifies the existing adapter, if there is one, so the grid empties
                        // before the reload fills it.
                        groupDetailAdapter.notifyDataSetChanged();
                    }
                    initData();
                    break;
                case 5:
                    // Request 5 returns the edited name. It is stored in the groupName field for
                    // later uploads and for the back button.
                    groupName = data.getStringExtra("groupName");
                    tvGroupname.setText(groupName);
                    // Subscribers get the new name at once, without waiting for the back button.
                    EventBus.getDefault().post(new AnyEventType(groupName));
                    break;
            }
        }
    }


    /**
     * Sends the image as multipart field "imgFile" under a fixed file name, together with the
     * group fields and the owner's stored username. A success code posts AnyEventType(groupName).
     */
    private void uploadFile(File file) {
        Log.e("TAG", "upload");
        OkHttpUtils.post()
                .addFile("imgFile", "messenger_01.png", file)
                .addParams("OP", "ChatGroupPicUpdate")
                .addParams("Group_ID", groupId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals
                        ("CN") ? "zh" : "en" + "")
                .addParams("OwnerName", SPUtils.getPrefString(MyGroupDetailActivity.this, "username", ""))
                .addParams("ChatGroupName", groupName)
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
                        if (response != null && response.getErrorCode().equals("200")) {
                            EventBus.getDefault().post(new AnyEventType(groupName));
                        }
                    }
                });
    }

    /**
     * 上传服务器
     */
    private void upToServer(Bitmap bitmap) {
        Log.e("TAG", "upToServer");
        // The dialog is shown before the file is written, so it covers both saving and uploading.
        showProgressDialog();

        String tempTime = System.currentTimeMillis()+"";
        // The bitmap is written to a cache file named by the current milliseconds, because the
        // upload call takes a File rather than a Bitmap.
        File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            OkHttpUtils.post()
                    .addFile("imgFile", "messenger_01.png", file)
                    .addParams("OP", "ChatGroupPicUpdate")
                    .addParams("Group_ID", groupId)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals
                            ("CN") ? "zh" : "en" + "")
                    .addParams("OwnerName", SPUtils.getPrefString(MyGroupDetailActivity.this, "username", ""))
                    .addParams("ChatGroupName", groupName)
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
                            Log.e("TAG", "response" + response);
                            // The dialog closes on any response before the error code is checked.
                            mProgressDialog.dismiss();
                            if (response != null && response.getErrorCode().equals("200")) {
                                Log.e("TAG", response.getData());
                                EventBus.getDefault().post(new AnyEventType(groupName));
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new spinner dialog and replaces the field. Back can cancel it, but a
     * touch outside it cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading_new_avatar));
        mProgressDialog.show();
    }

}
