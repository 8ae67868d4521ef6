/*
 * Binds one product row of an order's refund list, showing the product name, main image, price,
 * quantity and chosen specification.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.BusinessOrderDetailBean;

public class RefundProductAdapter extends BaseQuickAdapter<BusinessOrderDetailBean.Products, BaseViewHolder> {
    public RefundProductAdapter(int layout, Context context) {
        super(layout);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOrderDetailBean.Products item) {
        helper.setText(R.id.tv_goods_name, item.get商品名称());
        Glide.with(mContext).load(item.get商品主图()).into((ImageView) helper.getView(R.id.iv_goods));
        // The price is shown after a yuan sign, and a count of 3 shows as "x 3".
        helper.setText(R.id.tv_goods_price, "¥" + item.get销售价());
        helper.setText(R.id.tv_goods_count, "x " + item.getNum());
        // The specification text comes straight from the item's model value string.
        helper.setText(R.id.tv_goods_pramater, item.getModel_Value_str());
    }
}
