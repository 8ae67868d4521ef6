/*
 * Binds product entries into retail rows. Each row shows the main image, the name, and the sale
 * price and market price, both prefixed with "￥". The market price is struck through. Each row
 * also shows a sold count and a buy button whose tap shows a "购买" toast.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.TailTotalBean;
import com.mireren.daxing.utils.ToastUtils;

public class TailMpAdapter extends BaseQuickAdapter<TailTotalBean.Data5, BaseViewHolder> {

    public TailMpAdapter(int tail_adapter, Context applicationContext) {
        super(tail_adapter);
        this.mContext = applicationContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TailTotalBean.Data5 item) {
        Glide.with(mContext).load(item.get商品主图()).centerCrop().crossFade()
                .into((ImageView) helper.getView(R.id.img_goods_bg));

        // The Data5 getters carry the product fields, and each value goes into its matching view
        // of the layout passed to the constructor.
        helper.setText(R.id.tv_goods_name, item.get商品名称());
        helper.setText(R.id.tv_goods_price, "￥" + item.get销售价());
        helper.setText(R.id.tv_goods_old_price, "￥" + item.get市场价());

        TextView tv = helper.getView(R.id.tv_goods_old_price);
        // The strike-through is added to the paint's flags, so anti-aliasing stays on.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The sold count is shown after the "已售" label.
        helper.setText(R.id.tv_goods_saled, "已售" + item.getInt_sell());

        // A new listener is set on each bind, which replaces whatever listener a recycled row
        // still carries.
        helper.getView(R.id.tv_gou_mai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext,"购买");
            }
        });
    }
}
