/*
 * Binds each member row of a person-picking list: real name, an optional job/business line, class
 * name and VIP badge for authenticated members, and an avatar loaded with Glide. Taps on the row
 * container and its checkbox are registered as child clicks, so the adapter's child-click listener
 * receives them rather than only a plain item click.
 */
package com.mireren.daxing.activity.brvah;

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


    private LinearLayout linearLayout;
    private ImageView ivHeadImage;
    private CheckBox checkBox;
    private TextView tvClassName;
    private Context context;
    private String[] addMembers;
    private TextView tvPersonIntro;
    private TextView tvMsgNum;


    public MyGroupAddPersonAdapter(List<MyListInfo.DataBean> data, Context context) {
        super(R.layout.item_group_add_personal, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyListInfo.DataBean item) {
        // Registering both ids routes taps on the row and on the checkbox to the child-click
        // listener with the row position.
        helper.addOnClickListener(R.id.linear_group_list)
                .addOnClickListener(R.id.cb_group_add_personal);
        // Reassigned on every bind, so this field only refers to the most recently bound row's
        // image view.
        ivHeadImage = helper.getView(R.id.iv_head_image);

        //设置姓名

        helper.setText(R.id.tv_name_fabulous, item.getRealName());
        // A null or empty job hides the intro line, so a recycled row does not keep the previous
        // member's text.
        if (item.getJob_business()==null || item.getJob_business().equals("")){
            helper.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_person_intro,""+item.getJob_business());
            helper.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);
        }
        //设置班级、VIP
        String className = item.getClass_Name();
        // Authentication is accepted as "true", "1" or "True"; any other value hides both the
        // class name and the VIP badge, and an empty class name stays hidden even for
        // authenticated members.
        if (item.isBit_auth().equals("true") || item.isBit_auth().equals("1") || item.isBit_auth().equals("True")) {
            //设置类名
            if (className != null && !className.equals("")) {
                helper.setText(R.id.tv_class_name, className);
                helper.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
            }
            helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
            helper.getView(R.id.img_vip).setVisibility(View.GONE);
        }

        // When the avatar fails to load, the default head drawable is shown instead.
        Glide.with(context).load(item.getHeadimgurl()).error(R.drawable.default_head_icon)
                .into(ivHeadImage);
    }
}
