/*
 * Lists people who gave likes, showing each person's avatar, real name, like count and job
 * description in a row. Tapping the row opens PersonalDetailsActivity, and the person's member ID
 * is passed to it as a string under the "memberid" key.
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
import com.mireren.daxing.moudel.LikePeopleBean;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;

public class PeopleLikeAdapter extends BaseQuickAdapter<LikePeopleBean.Data, BaseViewHolder> {

    public PeopleLikeAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LikePeopleBean.Data item) {
        // The avatar skips the disk cache and falls back to the default head icon when loading
        // fails.
        Glide.with(mContext)
                .load(item.getHeadimgurl())
                .centerCrop().error(R.drawable.default_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((CircleImageView) helper.getView(R.id.img_head));
        helper.setText(R.id.tv_name, item.getRealName());
        // The count is concatenated into a String because an int passed here would be taken as a
        // string resource ID.
        helper.setText(R.id.tv_like_num, "" + item.getInt_hist());
        // A null job still writes an empty string, so a reused row never keeps the previous
        // person's description.
        if (item.getJob_business() != null) {
            helper.setText(R.id.tv_description, "" + item.getJob_business());
        } else {
            helper.setText(R.id.tv_description, "");
        }
        helper.setOnClickListener(R.id.linear_parent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member ID is concatenated with an empty string so the extra is always a
                // String.
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", "" + item.getMember_ID()));
            }
        });
    }
}
