/*
 * Binds each CarpoolinfoBean.DataBean to one list row. BaseQuickAdapter calls convert once per
 * row; convert loads headimgurl into the row image with Glide and sets the row text to the name.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;

import java.util.List;

public class PassagerAdapter
        extends BaseQuickAdapter<CarpoolinfoBean.DataBean,BaseViewHolder> {

    private ImageView imageView;
    private Context context;

    public PassagerAdapter(@LayoutRes int layoutResId, @Nullable List<CarpoolinfoBean.DataBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolinfoBean.DataBean item) {

        // This field is overwritten on every bind, so it only ever holds the view of the row bound
        // most recently.
        imageView = helper.getView(R.id.item_iv_passager);
        Glide.with(context).load(item.getHeadimgurl()).into(imageView);
        helper.setText(R.id.tv_item_passager,item.getName());
    }
}
