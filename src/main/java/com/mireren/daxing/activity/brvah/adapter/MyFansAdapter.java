/*
 * Binds MyListInfo.DataBean users into item_my_follow rows. Each row shows the name, an optional
 * job line, an article-count badge, an authenticated-user label with a VIP badge, and an avatar
 * requested at a fixed size. Unlike the other follow-style adapter it registers no child click.
 * Instead it stores the count view as the tag of linear_list on each bind.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.moudel.MyListInfo;

import java.util.List;

public class MyFansAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {

    private Context context;
    private ImageView ivHeadImage;
    private TextView tvMsgNum;
    private TextView tvPersonIntro;
    private TextView tvClassName;
    public MyFansAdapter(List<MyListInfo.DataBean> beanList, Context context) {
        super(R.layout.item_my_follow, beanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyListInfo.DataBean item) {
        ivHeadImage = holder.getView(R.id.iv_head_image);
        holder.setText(R.id.tv_name_fabulous, item.getRealName());
        if (!(item.getJob_business()== null) && !item.getJob_business().equals("")) {
            holder.setText(R.id.tv_person_intro, "" + item.getJob_business());
            holder.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }
        String int_ArticleCount = item.getInt_Article_count();
        // A null count is treated as empty, so null, "" and "0" all hide the badge; e.g. "3" shows
        // it with the text 3.
        if (int_ArticleCount==null){
            int_ArticleCount = "";
        }
        if (!int_ArticleCount.equals("") && !int_ArticleCount.equals("0")) {
            holder.getView(R.id.tv_msg_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_msg_num, int_ArticleCount+"");
        }else {
            holder.getView(R.id.tv_msg_num).setVisibility(View.GONE);
        }
        // The tag is set on every bind so a recycled row always points at its own count view.
        holder.getView(R.id.linear_list).setTag(holder.getView(R.id.tv_msg_num));

        String className = item.getClass_Name();
        // "true", "True" and "1" count as authenticated. The label also needs a non-empty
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
        // The avatar URL is rewritten by getImg before loading; default_head_icon is shown if
        // loading fails.
        Glide.with(context).load(getImg(item.getHeadimgurl())).error(R.drawable.default_head_icon).into(ivHeadImage);
    }

    /**
     * Keeps the URL up to the first & and appends fixed 100x100 size parameters; e.g.
     * "a.jpg?x=1&width=640" becomes "a.jpg?x=1&width=100&height=100". A URL without & keeps its
     * whole text and just gets the suffix.
     */
    private String getImg(String pic) {
        String[] strings = pic.split("\\&");
        return strings[0] + "&width=100&height=100";
    }
}
