/*
 * Binds Live.DataBean entries into item_live_bravh rows showing the name, description,
 * affiliations count, a cover image and a circular host avatar. Taps on liear_live are registered
 * as child clicks for the host to handle.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.Live;
import com.hyphenate.easeui.widget.GlideCircleTransform;

import java.util.List;

public class MyLiveAdapter extends BaseQuickAdapter<Live.DataBean, BaseViewHolder> {
    private Context context;

    public MyLiveAdapter(List<Live.DataBean> data, Context context) {
        super(R.layout.item_live_bravh, data);
        this.context = context;
    }


    private ImageView ivLiveCover;
    private ImageView ivLiveHeadImg;

    @Override
    protected void convert(BaseViewHolder helper, Live.DataBean item) {
        helper.addOnClickListener(R.id.liear_live);
        // Concatenating with "" turns a null name, description or count into the text "null"
        // instead of passing null to setText.
        helper.setText(R.id.tv_live_name, "" + item.getName());
        helper.setText(R.id.tv_live_des, "" + item.getDescription());
        helper.setText(R.id.tv_live_num, "" + item.getAffiliations_count());
        ivLiveHeadImg = helper.getView(R.id.iv_live_headimg);
        ivLiveCover = helper.getView(R.id.iv_live_cover);
        Glide.with(context).load(item.getPic()).error(R.drawable.live).into(ivLiveCover);
        // GlideCircleTransform crops the avatar to a circle. On load failure the cover falls back
        // to the live drawable and the avatar to default_head_icon.
        Glide.with(context).load(item.getHeadimgurl()).transform(new GlideCircleTransform(context)).error(R.drawable.default_head_icon).into(ivLiveHeadImg);
    }

}
