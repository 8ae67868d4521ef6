/*
 * Shows one row per resume entry with its title, picture and the address text in tv_phone. Tapping
 * the avatar opens the member's details, and the chat button opens a chat with that member.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.moudel.ResumeBean;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;

public class ResumeAdapter extends BaseQuickAdapter<ResumeBean.Data, BaseViewHolder> {

    /**
     * Starts with no data, using the single recycler_item_resume layout. The given context is kept
     * for Glide and for starting activities.
     */
    public ResumeAdapter(Context context) {
        super(R.layout.recycler_item_resume);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResumeBean.Data item) {
        CircleImageView imgHead = helper.getView(R.id.iv_sign_up_head);
        helper.setText(R.id.tv_name, item.getTitle());
        Glide.with(mContext).load(item.getPicUrl()).centerCrop().into(imgHead);
        // Listeners are set again on each bind so that a reused row acts on its current item. The
        // member id goes in as a string extra.
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", item.getMember_ID() + ""));
            }
        });
        // tv_phone is filled from getAddress, not from a phone field.
        helper.setText(R.id.tv_phone, item.getAddress());
        View mTvSendHxMsg = helper.getView(R.id.tv_send_hx_msg);
        mTvSendHxMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", item.getMember_ID() + ""));
            }
        });

    }
}
