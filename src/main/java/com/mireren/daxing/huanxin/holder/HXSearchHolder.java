/*
 * Shows one search result row and lets the user follow that person. The adapter builds the holder
 * and then calls setContext. onInitializeView finds the views and hooks the add button, and
 * setData fills them and records the bound person's username and member ID. Tapping add sends a
 * chat contact request and a follow request, and when the reply arrives it opens a chat with that
 * member.
 */
package com.mireren.daxing.huanxin.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lemon.view.adapter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.huanxin.adapter.SearchPersonAdapter;
import com.mireren.daxing.huanxin.model.SearchResultBean;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

public class HXSearchHolder extends BaseViewHolder<SearchResultBean.DataBean> {
    private ImageView ivHeadImage, ivAdd;
    private TextView tvName, tvRemarkName;
    /**
     * Set from the bound item in setData; a recycled holder overwrites them, so a tap acts on the
     * row currently shown.
     */
    private String toAddUsername, Member_ID_Friend;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    private SearchPersonAdapter searchPersonAdapter;
    private LinearLayout linearLayout;

    public HXSearchHolder(View itemView) {
        super(itemView);
    }

    public HXSearchHolder(ViewGroup parent, int layoutId, SearchPersonAdapter searchPersonAdapter) {
        // layoutId is ignored; every row inflates search_resoult_item.
        super(parent, R.layout.search_resoult_item);
        this.searchPersonAdapter = searchPersonAdapter;
    }

    @Override
    public void setData(SearchResultBean.DataBean object) {
        super.setData(object);
        // The default head icon shows while the image loads; context stays null until setContext
        // has been called.
        Glide.with(context).load(object.getHeadimgurl()).placeholder(R.drawable.default_head_icon).into(ivHeadImage);
        tvName.setText(object.getConnect_UserName());
        toAddUsername = object.getConnect_UserName();
        Member_ID_Friend = object.getMember_Friend_ID();
    }


    @Override
    public void onInitializeView() {
        super.onInitializeView();
        linearLayout = (LinearLayout) findViewById(R.id.ll_all_view);
        ivHeadImage = (ImageView) findViewById(R.id.iv_head_image);
        tvName = (TextView) findViewById(R.id.tv_name_fabulous);
        tvRemarkName = (TextView) findViewById(R.id.tv_remark_name);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加为好友
                requestAdd();
                // This notifies the adapter passed in at construction, which may not be the one
                // now showing the row, and it runs at once, before the follow request replies.
                if (searchPersonAdapter != null) {
                    searchPersonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 申请添加好友
     */
    private void requestAdd() {

        // Both steps share one try block: if addContact throws, the follow request is never posted
        // and no chat opens.
        try {
            // Sends the chat contact request by username with an empty reason message.
            EMClient.getInstance().contactManager().addContact(toAddUsername, "");
            // Posts to Constants.LIVEURL rather than the search URL; lang follows the same rule as
            // the search, where "CN" gives zh and anything else gives en.
            OkHttpUtils
                    .post()//
                    .addParams("OP", "AddAttention")
                    .addParams("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""))
                    .addParams("Member_ID_Friend", Member_ID_Friend)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("Name", SPUtils.getPrefString(context.getApplicationContext(), "username", ""))
                    .addParams("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context, "关注失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Status response) {
                            // Runs for any parsed reply without checking its content, and opens
                            // the chat by member ID in the userId extra rather than by chat
                            // username.
                            Intent intent = new Intent (new Intent(context, ChatActivity.class));
                            intent.putExtra("userId",Member_ID_Friend);
                            context.startActivity(intent);
                            Toast.makeText(context,"关注成功",Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e1) {
            Toast.makeText(context, "关注失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Defers entirely to the base class; a tap on the row itself starts nothing of its own.
     */
    @Override
    public void onItemViewClick(SearchResultBean.DataBean object) {
        super.onItemViewClick(object);
    }
}
