/*
 * Binds product entries into rows showing the main image, name, sale price, struck-through market
 * price and sold count, each drawn from the Data4 getters. The buy button's tap only shows a "购买"
 * toast.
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

public class TailYdAdapter extends BaseQuickAdapter<TailTotalBean.Data4, BaseViewHolder> {
    public TailYdAdapter(int tail_adapter, Context applicationContext) {
        super(tail_adapter);
        this.mContext = applicationContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TailTotalBean.Data4 item) {
        Glide.with(mContext).load(item.get商品主图()).centerCrop().crossFade()
                .into((ImageView) helper.getView(R.id.img_goods_bg));

        helper.setText(R.id.tv_goods_name, item.get商品名称());
        helper.setText(R.id.tv_goods_price, "￥" + item.get销售价());
        helper.setText(R.id.tv_goods_old_price, "￥" + item.get市场价());

        TextView tv = helper.getView(R.id.tv_goods_old_price);
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags crosses out the market price
        // and keeps every other flag set.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The sold count is shown after the "已售" label.
        helper.setText(R.id.tv_goods_saled, "已售" + item.getInt_sell());

        // The listener is replaced on each bind, so a recycled row never keeps an earlier one.
        helper.getView(R.id.tv_gou_mai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext,"购买");
            }
        });
    }
}
