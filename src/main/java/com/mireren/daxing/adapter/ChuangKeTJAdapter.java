/*
 * Fills the same recommendation row layout as the creator list adapter, but from concern search
 * results. Here the verified flag is a boolean, so the badge test is a plain check. Tapping a row
 * opens the details screen with that entry's ID.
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
import com.mireren.daxing.moudel.ConcernSearchBean;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.ContactWayView;

public class ChuangKeTJAdapter extends BaseQuickAdapter<ConcernSearchBean.Data, BaseViewHolder> {
    /**
     * The context is kept in the base class field mContext for Glide and for starting the details
     * activity.
     */
    public ChuangKeTJAdapter(Context context) {
        super(R.layout.item_creator_tui_jian);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ConcernSearchBean.Data item) {
        // The avatar skips Glide's disk cache, and the default head icon stands in when loading
        // fails.
        Glide.with(mContext).load(item.getHeadimgurl()).centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into((CircleImageView) helper.getView(R.id.iv_head_image));
        helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_description, item.getJob_business());
        helper.setText(R.id.tv_address, item.getAddress());
        // Visibility is set in both branches because recycled rows would otherwise keep the icon
        // state of an earlier item.
        if ((item.getAddress()).equals("")) {
            helper.setVisible(R.id.img_location, false);
        } else {
            helper.setVisible(R.id.img_location, true);
        }
        helper.setText(R.id.tv_distance, item.getDistance());
        ContactWayView contact = helper.getView(R.id.contact);
        // The contact widget gets "m_" plus the member ID, for example "m_7", and the phone as a
        // string.
        contact.setmIdentify("m_" + item.getID());
        contact.setmPhoneNum("" + item.getTel());
        // Unlike the creator list bean, getBit_auth() here returns a boolean, so no string
        // matching is needed.
        if (item.getBit_auth()) {
            helper.setVisible(R.id.img_vip, true);
        } else {
            helper.setVisible(R.id.img_vip, false);
        }

        // The memberid extra is passed as a string built from the ID.
        helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid",""+item.getID()));
            }
        });
    }
}
