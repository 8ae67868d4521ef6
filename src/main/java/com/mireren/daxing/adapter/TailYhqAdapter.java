/*
 * Binds coupon-style entries. Each row shows only the entry's main image and the fixed label
 * "点击领取" in the price view.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.TailTotalBean;

public class TailYhqAdapter extends BaseQuickAdapter<TailTotalBean.Data6, BaseViewHolder> {

    public TailYhqAdapter(int tail_adapter, Context applicationContext) {
        super(tail_adapter);
        this.mContext = applicationContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TailTotalBean.Data6 item) {
        Glide.with(mContext).load(item.get商品主图()).centerCrop().crossFade()
                .into((ImageView) helper.getView(R.id.img_goods_bg));

        // The price view holds the fixed claim label, not a value from the item. No click handling
        // is set here.
        helper.setText(R.id.tv_goods_price, "点击领取");
    }
}
