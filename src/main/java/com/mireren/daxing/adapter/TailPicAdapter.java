/*
 * Shows picture paths or URLs as center-cropped thumbnails. Each thumbnail has a delete button
 * whose taps reach the owner through the base adapter's child-click callback.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;

public class TailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TailPicAdapter(int tail_add_pic_item, Context tailDetailActivity) {
        super(tail_add_pic_item);
        this.mContext = tailDetailActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Registering img_del_pic makes the base adapter forward its taps, with the row position,
        // to the owner's item-child click listener.
        helper.addOnClickListener(R.id.img_del_pic);
        Glide.with(mContext).load(item).centerCrop().crossFade()
                .into((ImageView) helper.getView(R.id.img_comment_pic));
    }
}
