/*
 * Binds each member row of a group-add list: it sets the name, shows the job text only when there
 * is some, and loads the head image with Glide. It also sets the row checkbox. Members with isAdd
 * "1" or matching the currentId given to the constructor get a checked, disabled box; everyone
 * else gets an unchecked, enabled one. Taps on the row container and the checkbox are passed on as
 * child clicks for the host to handle.
 */
package com.mireren.daxing.huanxin.adapter;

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
    /**
     * Reassigned on every convert call, so it only ever holds the image view of the row being
     * bound.
     */
    private ImageView ivHeadImage;
    private Context context;
    private String currentId;

    public MygroupBuildAdapter(List<MyGroupAddList.DataBean> list, Context context, String currentId) {
        super(R.layout.item_group_add_personal, list);
        this.context = context;
        this.currentId = currentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyGroupAddList.DataBean item) {
        // Registering both views as child clicks sends their taps to the adapter's item-child
        // click listener rather than handling them here.
        helper.addOnClickListener(R.id.linear_group_list).addOnClickListener(R.id.cb_group_add_personal);
        ivHeadImage = helper.getView(R.id.iv_head_image);
        helper.setText(R.id.tv_name_fabulous, item.getRealName());
        if (item.getJob_business() != null&&!item.getJob_business().equals("")) {
            helper.setText(R.id.tv_person_intro, item.getJob_business() +"");
            helper.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so hiding here is needed; without GONE a reused row would keep
            // the previous member's job text.
            helper.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }

        //已加入群聊或是当前成员：复选框锁定为选中
        if (item.getIsAdd().equals("1") || item.getMember_ID().equals(currentId)) {
            if (SPUtils.getPrefString(context, "USER_ID", "").equals(item.getMember_ID())) {
                CheckBox cbCheck = helper.getView(R.id.cb_group_add_personal);
                cbCheck.setChecked(true);
                cbCheck.setEnabled(false);
            }
            CheckBox cbCheck = helper.getView(R.id.cb_group_add_personal);
            cbCheck.setChecked(true);
            cbCheck.setEnabled(false);
        } else {
            // Unchecking and re-enabling here undoes the locked state that a recycled row may
            // carry from an earlier member.
            CheckBox cbCheck = helper.getView(R.id.cb_group_add_personal);
            cbCheck.setChecked(false);
            cbCheck.setEnabled(true);
        }
        Glide.with(context).load(item.getHeadimgurl()).into(ivHeadImage);

    }
}
