/*
 * Binds one black-list row. setData shows the friend's avatar and name, stores the friend's ID and
 * the bound item, and sets the switch from the item's blocked flag. Tapping the switch flips both
 * the switch and the item's flag at once, then posts the matching operation to Constants.URL.
 * onError restores both, while onResponse only logs. setContext, onInitializeView and setData must
 * all have run before a tap, because the handler and the requests read context, the switch,
 * memberId and item.
 */
package com.mireren.daxing.v2.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.moudel.MyBlackListInfo;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

public class MyBlackListHolder extends BaseViewHolder<MyBlackListInfo.DataBean> {

    /**
     * Supplied by the adapter through setContext. Glide, the stored USER_ID lookup and the locale
     * check in both requests read it, so it must be set before setData.
     */
    private Context context;

    /**
     * Keeps the given view as is. Nothing in this constructor looks up the child views or sets up
     * the switch listener.
     */
    public MyBlackListHolder(View itemView) {
        super(itemView);
    }

    public void setContext(Context _context) {
        this.context = _context;
    }

    private TextView tvName;
    private TextView tvRemarkName;
    private ImageView ivHeadImage;

    /**
     * viewType is ignored, and every row passes item_my_follow_black_list as its layout.
     */
    public MyBlackListHolder(ViewGroup parent, int viewType) {
        super(parent, R.layout.item_my_follow_black_list);
    }

    @Override
    public void setData(MyBlackListInfo.DataBean myListInfo) {
        super.setData(myListInfo);
        Log.d("进入holder", "--->" + myListInfo.getHeadimgurl());
        Glide.with(context).load(myListInfo.getHeadimgurl()).placeholder(R.drawable.default_head_icon).into(ivHeadImage);
        tvName.setText(myListInfo.getConnect_UserName());
        // Overwritten on every bind, so a tap always sends the friend currently shown in the row.
        memberId = myListInfo.getMember_Friend_ID();
        // A recycled row shows this friend's state, not the one its switch last had.
        item = myListInfo;
        if (item.isBlocked()) {
            easeSwitchButton.openSwitch();
        } else {
            easeSwitchButton.closeSwitch();
        }
    }

    EaseSwitchButton easeSwitchButton;

    private String memberId;
    /**
     * The bound entry. Calling setBlocked on it in the click handler and in onError keeps its flag
     * matching the switch, so setData shows that state when the entry is bound again.
     */
    private MyBlackListInfo.DataBean item;

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ivHeadImage = (ImageView) findViewById(R.id.iv_head_image);
        tvName = (TextView) findViewById(R.id.tv_name_fabulous);
        tvRemarkName = (TextView) findViewById(R.id.tv_remark_name);
        easeSwitchButton = (EaseSwitchButton) findViewById(R.id.switch_notification);
        // Set once per holder, and it acts on whichever item and memberId the latest setData
        // stored.
        easeSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("黑名单", "---");
                // The switch is flipped locally before the request is sent. onError flips it back
                // if the request fails.
                if (easeSwitchButton.isSwitchOpen()) {
                    easeSwitchButton.closeSwitch();
                    item.setBlocked(false);
                    requestRemoveListCancle();
                } else {
                    easeSwitchButton.openSwitch();
                    item.setBlocked(true);
                    requestRemoveList();
                }
            }
        });
    }


    // switch turned on: sends OP "BlacklistFriend" for this friend
    private void requestRemoveList() {
        // Sends the stored USER_ID as Member_ID, or an empty string if none is stored, and
        // memberId as Member_Friend_ID. lang is "zh" only when the locale's country is CN: zh_CN
        // gives "zh", while zh_TW gives "en".
        OkHttpUtils.post()
                .addParams("OP", "BlacklistFriend")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""))
                .addParams("Member_Friend_ID", memberId)
                .addParams("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Undoes the tap, so the switch and the item's flag both read unblocked
                        // again.
                        easeSwitchButton.closeSwitch();
                        item.setBlocked(false);
                    }

                    @Override
                    public void onResponse(Status response) {
                        // Only logs the errorCode and the IDs. The switch stays as the tap left
                        // it, whatever errorCode comes back.
                        Log.d("参数", "" + (response != null ? response.getErrorCode() : null));
                        Log.d("参数", SPUtils.getPrefString(context, "USER_ID", "") + "," + memberId);
                    }
                });
    }

    // switch turned off: sends OP "BackListBlock" for this friend
    private void requestRemoveListCancle() {
        // Sends the same parameters as requestRemoveList, except for the other OP and a
        // Member_Friend_Request_ID fixed at "0". lang follows the same CN rule.
        OkHttpUtils.post()
                .addParams("OP", "BackListBlock")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""))
                .addParams("Member_Friend_ID", memberId)
                .addParams("Member_Friend_Request_ID", "0")
                .addParams("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Reverses the tap by reopening the switch and marking the item blocked
                        // again.
                        easeSwitchButton.openSwitch();
                        item.setBlocked(true);
                    }

                    @Override
                    public void onResponse(Status response) {
                        Log.d("参数", "" + (response != null ? response.getErrorCode() : null));
                        Log.d("参数", SPUtils.getPrefString(context, "USER_ID", "") + "," + memberId);
                    }
                });
    }

    /**
     * Only delegates to the superclass, so a tap on the row itself triggers no black-list request
     * here.
     */
    @Override
    public void onItemViewClick(MyBlackListInfo.DataBean data) {
        super.onItemViewClick(data);
    }


}
