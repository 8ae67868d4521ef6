/*
 * Binds MyGoodsInfo.Data items through BaseQuickAdapter using the layout id passed to the
 * constructor. convert fills each row with the goods image through Glide, the shop title, the
 * price with a "￥" prefix and the product name.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.moudel.MyGoodsInfo;

/**
 * @CLASSNAME: GoodsAdapter
 * @Description: 商品adapter  类
 */
public class GoodsAdapter extends BaseQuickAdapter<MyGoodsInfo.Data,BaseViewHolder> {
    private final Context mContext;

    public GoodsAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsInfo.Data tempBean) {
        Glide.with(mContext).load(tempBean.get商品主图()).into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_company_des,tempBean.getSite_title());
        helper.setText(R.id.tv_price,"￥"+tempBean.get销售价());
        helper.setText(R.id.tv_good_des,tempBean.get商品名称());
    }

    /**
     * Item IDs are the adapter positions, so an item's ID changes when items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
