/*
 * Binds MyGroupAddList.DataBean members into item_group_add_personal rows, used to pick people to
 * add to a group. Each row shows the name, an optional job line and the avatar, plus a checkbox
 * whose state comes from IsAdd. Members already added ("1") appear checked and disabled, and
 * everyone else appears enabled, checked when their ID is among the ticked IDs the screen hands
 * in. Clicks on the row container and on the checkbox are both registered as child clicks, so the
 * host decides what each tap does.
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
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.moudel.MyGroupAddList;

import java.util.List;

public class MyGroupAddPerson2Adapter extends BaseQuickAdapter<MyGroupAddList.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private TextView tvMsgNum;
    private TextView tvPersonIntro;
    private TextView tvClassName;
    private LinearLayout linearLayout;
    private CheckBox checkBox;
    private List<String> addMembers;

    public MyGroupAddPerson2Adapter(List<MyGroupAddList.DataBean> beanList, Context context, List<String> addMembers) {
        super(R.layout.item_group_add_personal, beanList);
        this.context = context;
        this.addMembers = addMembers;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyGroupAddList.DataBean item) {

        // Both ids are registered on every bind, and the host tells them apart by view id.
        holder.addOnClickListener(R.id.linear_group_list).addOnClickListener(R.id.cb_group_add_personal);
        ivHeadImage = holder.getView(R.id.iv_head_image);

        holder.setText(R.id.tv_name_fabulous, item.getRealName());
        // The job line is hidden when null or empty, with visibility set in both branches for
        // recycled rows.
        if (!(item.getJob_business() == null) && !item.getJob_business().equals("")) {
            holder.setText(R.id.tv_person_intro, "" + item.getJob_business());
            holder.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }


        // Both branches set checked and enabled explicitly, because a recycled row would otherwise
        // keep the previous member's checkbox state.
        if (item.getIsAdd().equals("1")) {

            String userId = SPUtils.getPrefString(context, "USER_ID", "");
            if (userId.equals(item.getMember_ID())) {
                CheckBox checkBox1 = holder.getView(R.id.cb_group_add_personal);
                checkBox1.setChecked(true);
                checkBox1.setEnabled(false);
            }

            CheckBox checkBox = holder.getView(R.id.cb_group_add_personal);
            checkBox.setChecked(true);
            checkBox.setEnabled(false);


        } else {
            CheckBox checkBox = holder.getView(R.id.cb_group_add_personal);
            checkBox.setChecked(addMembers.contains(item.getMember_ID()));
            checkBox.setEnabled(true);
        }
        // Falls back to default_head_icon when the avatar fails to load.
        Glide.with(context).load(item.getHeadimgurl()).error(R.drawable.default_head_icon).into(ivHeadImage);
    }
}
