/*
 * Shows applicants with avatar, real name, mobile number and remark. Each row has three contact
 * buttons: dial, text message and in-app chat. Dial and SMS hand the mobile number to the system
 * through a URI. The chat button opens ChatActivity only when the login data saved in SPUtils is
 * present.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.moudel.ResumerBean;
import com.hyphenate.easeui.utils.SPUtils;

import java.util.ArrayList;

public class ResumerAdapter extends BaseQuickAdapter<ResumerBean.Data, BaseViewHolder> {

    /**
     * The given list is passed to the base adapter as its data, and the context is kept for Glide,
     * toasts and starting activities.
     */
    public ResumerAdapter(Context context, ArrayList<ResumerBean.Data> datalist) {
        super(R.layout.recycler_item_resumer, datalist);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResumerBean.Data item) {
        ImageView imghead = helper.getView(R.id.iv_sign_up_head);
        Glide.with(mContext)
                .load(item.getPicUrl())
                .centerCrop()
                .into(imghead);
        helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_phone, item.getMobile());
        helper.setText(R.id.tv_remark, item.getRemark());

        final View mTvCallhim = helper.getView(R.id.tv_call_him);
        final View mTvSendMsg = helper.getView(R.id.tv_send_phone_msg);
        final View mTvSendHxMsg = helper.getView(R.id.tv_send_hx_msg);
        // Each bind replaces the listeners, so a reused row dials, texts or chats with the
        // applicant now shown.
        mTvCallhim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a "tel:" URI opens the dialer prefilled with the mobile number.
                // The user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getMobile()));
                // NEW_TASK lets the dialer start even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        mTvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsToUri = "smsto:" + item.getMobile();//联系人的号码
                Uri smsUri = Uri.parse(smsToUri);
                // ACTION_SENDTO with "smsto:" opens a messaging app addressed to the applicant's
                // mobile number.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                mContext.startActivity(sendIntent);
            }
        });
        mTvSendHxMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The chat extra "userId" is the applicant's member id; the logged-in user's
                // stored USER_ID is only checked below.
                String mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
                intent.putExtra("userId", item.getMember_ID() + "");
                // Chat is refused when either the stored USER_ID or IMPassword is empty; only
                // when both are present does the chat screen open.
                if (mUserId
                        .equals("")
                        || SPUtils.getPrefString(mContext.getApplicationContext(),
                        "IMPassword", "").equals("")) {
                    Log.e("CustomerDetails", "获取用户信息失败");
                    // On missing login data a short toast is shown and no activity starts.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.chengxin)+"连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    mContext.startActivity(intent);
                }
            }
        });

    }


}
