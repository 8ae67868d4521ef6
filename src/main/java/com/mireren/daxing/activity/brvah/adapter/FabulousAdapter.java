/*
 * Binds MyListInfo.DataBean users into item_my_follow rows for a BaseQuickAdapter list. Each row
 * shows the name, an optional job line and the avatar, and authenticated users also get a
 * class-name label and a VIP badge. Taps on linear_list are registered as child clicks, so the
 * hosting screen handles them through the adapter's item-child click listener.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.moudel.MyListInfo;

import java.util.List;

public class FabulousAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Set to the avatar view of the row being bound on every convert call, so it is only
     * meaningful within that call.
     */
    private ImageView ivHeadImage;

    public FabulousAdapter(List<MyListInfo.DataBean> beanList, Context context) {
        super(R.layout.item_my_follow, beanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyListInfo.DataBean item) {
        holder.addOnClickListener(R.id.linear_list);
        ivHeadImage = holder.getView(R.id.iv_head_image);
        holder.setText(R.id.tv_name_fabulous, item.getRealName());
        // The job line is hidden when null or empty. Both branches set visibility because a
        // recycled row would otherwise keep the previous item's state.
        if (!(item.getJob_business() == null) && !item.getJob_business().equals("")) {
            holder.setText(R.id.tv_person_intro, "" + item.getJob_business());
            holder.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }



        String className = item.getClass_Name();
        // Bit_auth is a string: "true", "True" and "1" count as authenticated, and any other
        // value, such as "false" or "0", hides both the label and the badge.
        if (item.isBit_auth().equals("true") || item.isBit_auth().equals("1")||item.isBit_auth().equals("True")) {
            if (className != null && !className.equals("")) {
                holder.setText(R.id.tv_class_name, className);
                holder.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_class_name).setVisibility(View.GONE);
            }
            holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_class_name).setVisibility(View.GONE);
            holder.getView(R.id.img_vip).setVisibility(View.GONE);
        }
        // Falls back to default_head_icon when the avatar fails to load.
        Glide.with(context).load(item.getHeadimgurl()).error(R.drawable.default_head_icon).into(ivHeadImage);
    }
}
