/*
 * Binds MyListInfo.DataBean users into item_group_add_personal rows. Each row shows the name, an
 * optional job line and the avatar, and authenticated users also get a class-name label and a VIP
 * badge. The row container and the checkbox are both registered as child clicks. The checkbox is
 * checked when the member's ID is among the ticked IDs the screen hands in, so a recycled row shows
 * its own member's state.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.moudel.MyListInfo;

import java.util.List;

public class MyGroupAddPersonAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private TextView tvMsgNum;
    private TextView tvPersonIntro;
    private TextView tvClassName;
    private LinearLayout linearLayout;
    private CheckBox checkBox;
    private List<String> addMembers;

    public MyGroupAddPersonAdapter(List<MyListInfo.DataBean> beanList, Context context, List<String> addMembers) {
        super(R.layout.item_group_add_personal, beanList);
        this.context = context;
        this.addMembers = addMembers;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyListInfo.DataBean item) {

        holder.addOnClickListener(R.id.linear_group_list).addOnClickListener(R.id.cb_group_add_personal);
        ivHeadImage = holder.getView(R.id.iv_head_image);
        checkBox = holder.getView(R.id.cb_group_add_personal);
        checkBox.setChecked(addMembers.contains(item.getMember_ID()));

        holder.setText(R.id.tv_name_fabulous, item.getRealName());
        // The job line is hidden when null or empty; both branches set visibility so recycled rows
        // do not keep stale state.
        if (!(item.getJob_business() == null) && !item.getJob_business().equals("")) {
            holder.setText(R.id.tv_person_intro, "" + item.getJob_business());
            holder.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }
        String className = item.getClass_Name();
        // "true", "True" and "1" count as authenticated. The class label also needs a non-empty
        // Class_Name, while the VIP badge depends only on authentication.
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
