/*
 * Binds TailTotalBean.Data2 items into item_tail_shop cards showing name, sale price, sold count
 * and main image, and routes a tap by the item's ID. An entry whose ID is "0" shows only its image
 * and opens HisShopActivity with mShopId sent as the "mAccountIdAdmin" extra; any other entry
 * opens ShopDetailActivity with its id.
 */
package com.mireren.daxing.adapter.newretail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.HisShopActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.moudel.TailTotalBean;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list reference, so the caller must notify the adapter
     * after changing the list.
     */
    private List<TailTotalBean.Data2> data2;
    private Context context;
    /**
     * Forwarded as the "mAccountIdAdmin" extra when the ID "0" entry is tapped.
     */
    private String mShopId;
    private String versionName;

    public ShopRvAdapter(List<TailTotalBean.Data2> data2, Context context, String mShopId) {
        this.data2 = data2;
        this.context = context;
        this.mShopId = mShopId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tail_shop, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final local so the tap listener keeps this row's item rather than reading the list by
        // position when tapped.
        final TailTotalBean.Data2 data2 = this.data2.get(position);
        ViewHolder vh = ((ViewHolder) holder);
        vh.tvShopname.setText(data2.get商品名称());
        vh.tvPrice.setText("￥ " + data2.get销售价());
        vh.tvShopnum.setText("已售" + data2.getInt_sell());

        // Holders are recycled, so both branches set all four views; the ID "0" entry also hides
        // the purchase icon. getID() must not be null here.
        if (data2.getID().equals("0")) {
            vh.tvShopname.setVisibility(View.GONE);
            vh.tvPrice.setVisibility(View.GONE);
            vh.tvShopnum.setVisibility(View.GONE);
            vh.iv_purshe.setVisibility(View.GONE);
        } else {
            vh.tvShopname.setVisibility(View.VISIBLE);
            vh.tvPrice.setVisibility(View.VISIBLE);
            vh.tvShopnum.setVisibility(View.VISIBLE);
            vh.iv_purshe.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(data2.get商品主图()).into((vh.ivShop));
        vh.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data2.getID().equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin", mShopId));
                } else {
                    context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("id", "" + data2.getID()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data2.size();
    }

    /**
     * Looks up each card's views once after AutoUtils.auto has run on the inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivShop;
        private TextView tvShopname;
        private ImageView iv_purshe;
        private TextView tvPrice;
        private TextView tvShopnum;
        private AutoRelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_purshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
            tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}
