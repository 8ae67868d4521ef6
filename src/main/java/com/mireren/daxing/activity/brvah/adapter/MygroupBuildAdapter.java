/*
 * Binds group candidates to rows with a name, an optional job line, an avatar and a checkbox that
 * reflects membership. Members already added, and the member whose ID equals currentId, get a
 * checked, disabled box. Every other member gets an enabled box that is checked only when their ID
 * is in addMembers. The constructor keeps the caller's addMembers list itself, so selections the
 * caller records there show on the next bind.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.moudel.MyGroupAddList;

import java.util.List;

public class MygroupBuildAdapter extends BaseQuickAdapter<MyGroupAddList.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private String currentId;
    private List<String> addMembers;

    public MygroupBuildAdapter(List<MyGroupAddList.DataBean> beanList, Context context, String currentId, List<String> addMembers) {
        super(R.layout.item_group_add_personal, beanList);
        this.context = context;
        this.currentId = currentId;
        this.addMembers = addMembers;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupAddList.DataBean bean) {
        // Registers the row and the checkbox for the base adapter's child-click listener, which
        // receives the selection taps.
        helper.addOnClickListener(R.id.linear_group_list)
                .addOnClickListener(R.id.cb_group_add_personal);
        ivHeadImage = helper.getView(R.id.iv_head_image);
        helper.setText(R.id.tv_name_fabulous, bean.getRealName());
        // The job line is hidden for null or empty values, so a recycled row does not keep a
        // previous member's text.
        if (bean.getJob_business() != null && !bean.getJob_business().equals("")) {
            helper.setText(R.id.tv_person_intro, bean.getJob_business() + "");
            helper.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }
        //数据是否选中  0=未添加(已选中的勾选，且可编辑)  1=已添加(已勾选，不可编辑。)
        if (!bean.getIsAdd().equals("1") && !bean.getMember_ID().equals(currentId)) {
            CheckBox checkBox = helper.getView(R.id.cb_group_add_personal);
            checkBox.setChecked(addMembers.contains(bean.getMember_ID()));
            checkBox.setEnabled(true);

        } else {
            // In this branch the checkbox ends up checked and disabled whether or not the ID
            // matches the stored USER_ID.
            boolean equals = SPUtils.getPrefString(context, "USER_ID", "").equals(bean.getMember_ID());
            if (equals) {
                CheckBox checkBox = helper.getView(R.id.cb_group_add_personal);
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }
            CheckBox checkBox = helper.getView(R.id.cb_group_add_personal);
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }

        Glide.with(context)
                .load(bean.getHeadimgurl())
                .error(R.drawable.default_head_icon)
                .into(ivHeadImage);
    }
}
