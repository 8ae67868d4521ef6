/*
 * Binds group-purchase products: image, name, sale price, struck-through market price, sold count
 * and a buy button. Tapping buy checks the stored user id. A logged-in user is sent to the
 * group-purchase detail screen with the product ID and the shop id given to the constructor, and
 * anyone else is sent to the login screen.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseDetailActivity;
import com.mireren.daxing.moudel.TailTotalBean;
import com.mireren.daxing.utils.SPUtils;

public class TailTgAdapter extends BaseQuickAdapter<TailTotalBean.Data3, BaseViewHolder> {
    /**
     * Re-read from preferences on each tap, so a login that happens after the row was bound still
     * counts.
     */
    private String mUserId;
    /**
     * The shop id from the constructor, handed to the detail screen as "Account_ID_Current".
     */
    private String mShopId;

    public TailTgAdapter(int tail_adapter, Context applicationContext, String shopId) {
        super(tail_adapter);
        this.mContext = applicationContext;
        this.mShopId = shopId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TailTotalBean.Data3 item) {
        Glide.with(mContext).load(item.get商品主图()).centerCrop().crossFade()
                .into((ImageView) helper.getView(R.id.img_goods_bg));

        helper.setText(R.id.tv_goods_name, item.get商品名称());
        helper.setText(R.id.tv_goods_price, "￥" + item.get销售价());
        helper.setText(R.id.tv_goods_old_price, "￥" + item.get市场价());
        TextView tv = helper.getView(R.id.tv_goods_old_price);
        // The strike-through bit is OR-ed into the existing paint flags, so other flags stay set.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_goods_saled, "已售" + item.getInt_sell());
        helper.getView(R.id.tv_gou_mai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
                // The intent starts out aimed at the detail activity and is redirected with
                // setClass when no user id is stored. In that case the login screen receives no
                // extras.
                Intent intent = new Intent(mContext, GroupPurchaseDetailActivity.class);
                if (mUserId.equals("")) {
                    intent.setClass(mContext, NewLoginActivity.class);
                } else {
                    // The product ID and the shop id are attached only on the logged-in path.
                    intent.putExtra("ID", item.getID());
                    intent.putExtra("Account_ID_Current", mShopId);
                }
                mContext.startActivity(intent);
            }
        });
    }
}
