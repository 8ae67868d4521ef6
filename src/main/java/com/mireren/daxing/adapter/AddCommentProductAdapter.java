/*
 * Shows one ordered product per row for the add-comment screen: its name, main image loaded with
 * Glide, price, quantity and model value text.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ShopOrderDetailBean;

public class AddCommentProductAdapter extends BaseQuickAdapter<ShopOrderDetailBean.Products, BaseViewHolder>{

    public AddCommentProductAdapter(int item_product_add_comment, Context context) {
        super(item_product_add_comment);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderDetailBean.Products item) {
        helper.setText(R.id.tv_goods_name,item.get商品名称());
        Glide.with(mContext).load(item.get商品主图()).into((ImageView) helper.getView(R.id.iv_goods));
        // The price gets a "¥" prefix and the count an "x " prefix, so a price of 12.5 with num 3
        // shows "¥12.5" and "x 3".
        helper.setText(R.id.tv_goods_price,"¥"+item.get销售价());
        helper.setText(R.id.tv_goods_count,"x "+item.getNum());
        helper.setText(R.id.tv_goods_pramater,item.getModel_Value_str());
    }
}
