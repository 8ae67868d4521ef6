/*
 * Binds group members into item_group_member rows, showing each member's name and avatar;
 * default_head_icon is used when the avatar fails to load.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.GroupDetailBean;

import java.util.List;

public class GroupDetailAdapter extends BaseQuickAdapter<GroupDetailBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Reassigned to the current row's avatar view on every convert call.
     */
    private ImageView ivHead;

    public GroupDetailAdapter(List<GroupDetailBean.DataBean> beanList, Context context) {
        super(R.layout.item_group_member, beanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupDetailBean.DataBean item) {
        ivHead = holder.getView(R.id.iv_group_member_head);
        Glide.with(context).load(item.getHeadimgurl()).error(R.drawable.default_head_icon).into(ivHead);
        holder.setText(R.id.tv_group_member_name,item.getRealName());
    }
}
