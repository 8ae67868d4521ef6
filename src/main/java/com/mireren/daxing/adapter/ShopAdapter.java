/*
 * Binds each shop entry to a row showing its logo, title and slogan, with the logo loaded through
 * Glide. Rows come from the data held by the base adapter, because the constructor's list
 * parameter is not kept.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.moudel.MyShopInfo;

import java.util.ArrayList;

public class ShopAdapter extends BaseQuickAdapter<MyShopInfo.DataBean, BaseViewHolder> {

    /**
     * This field hides the base class's mContext, and convert loads images with this one.
     */
    private final Context mContext;
    public ShopAdapter(@LayoutRes int layoutResId, Context con, ArrayList<MyShopInfo.DataBean> list){
        super(layoutResId);
        this.mContext = con;
    }
    @Override
    protected void convert(BaseViewHolder holder, MyShopInfo.DataBean tempBean) {
        Glide.with(mContext)
                .load(tempBean.getSite_logo())
                .into((ImageView) holder.getView(R.id.iv_shop_image));
        holder.setText(R.id.tv_company_name,tempBean.getSite_title());
        holder.setText(R.id.tv_des,tempBean.getSlogan());
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so an id stays tied to an item only while the order
        // is unchanged.
        return i;
    }
}
