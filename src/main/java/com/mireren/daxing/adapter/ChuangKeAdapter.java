/*
 * Binds creator list entries to recommendation rows with avatar, name, job, address, distance,
 * contact widget and a verified badge. Tapping a row opens the person's details screen for that
 * entry's ID. Both visibility flags are set on every bind because row views are reused.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.CreatorListBean;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.ContactWayView;

public class ChuangKeAdapter extends BaseQuickAdapter<CreatorListBean.Data, BaseViewHolder> {
    /**
     * Uses the shared creator row layout; the context goes into the base class field mContext,
     * which the Glide call and the click handler need.
     */
    public ChuangKeAdapter(Context context) {
        super(R.layout.item_creator_tui_jian);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CreatorListBean.Data item) {
        // DiskCacheStrategy.NONE keeps avatars out of Glide's disk cache, and a failed load shows
        // the default head icon.
        Glide.with(mContext).load(item.getHeadimgurl()).centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into((CircleImageView) helper.getView(R.id.iv_head_image));
        helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_description, item.getJob_business());
        helper.setText(R.id.tv_address, item.getAddress());
        // The location icon is shown only for a non-empty address; getAddress() must not be null
        // here, since equals is called on its result.
        if ((item.getAddress()).equals("")) {
            helper.setVisible(R.id.img_location, false);
        } else {
            helper.setVisible(R.id.img_location, true);
        }
        helper.setText(R.id.tv_distance, item.getDistance());
        ContactWayView contact = helper.getView(R.id.contact);
        // The widget is keyed as "m_" plus the member ID, so ID 42 becomes "m_42"; the phone value
        // is turned into a string by concatenation.
        contact.setmIdentify("m_" + item.getID());
        contact.setmPhoneNum("" + item.getTel());
        // bit_auth is a string in this bean, and only "1", "True" or "true" show the badge; any
        // other value, such as "0" or "TRUE", hides it.
        if (item.getBit_auth().equals("1") || item.getBit_auth().equals("True")||item.getBit_auth().equals("true")) {
            helper.setVisible(R.id.img_vip, true);
        } else {
            helper.setVisible(R.id.img_vip, false);
        }

        // Each bind replaces the row's listener, so a reused view opens the details screen for the
        // item bound to it now.
        helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid",""+item.getID()));
            }
        });
    }
}
