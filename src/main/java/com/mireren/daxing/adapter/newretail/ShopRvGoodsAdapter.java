/*
 * Binds a list of shop goods into grid or list rows that show the name, price, sold count and main
 * image. The caller passes in the list it owns, and getItemCount and onBindViewHolder read it
 * directly. An item whose ID is "0" has its text and buy icon hidden, and tapping that row opens
 * the shop page for mShopId. Tapping any other row opens that item's detail page. The buy icon
 * hands the item to ShopMallProCart together with the buyCar value given at construction.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.HisShopActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.activity.shop.ShopMallProCart;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopRvGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes show here once the
     * adapter is notified.
     */
    private List<HisShopGoodsBean.DataBean> data;
    private Context context;
    private String versionName;
    private String mShopId;
    /**
     * Passed unchanged to ShopMallProCart on every buy-icon tap.
     */
    private String buyCar;

    public ShopRvGoodsAdapter(List<HisShopGoodsBean.DataBean> data, Context context, String buyCar, String mShopId) {
        this.data = data;
        this.context = context;
        this.buyCar = buyCar;
        this.mShopId = mShopId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row layout params come from
        // the parent and the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tail_shop_goods, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HisShopGoodsBean.DataBean item = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShopname.setText(item.get商品名称());

        if ("0".equals("1") && "1".equals("0")) {
            //价格类型 1市场价 3报备价

            switch (item.get价格_type()) {
                case "1":
                    viewHolder.tvPrice.setText("¥ " + item.get市场价());
                    break;
                case "2":
                    viewHolder.tvPrice.setText("¥ " + item.get销售价());
                    break;
                case "3":
                    viewHolder.tvPrice.setText("报备价");
                    break;
            }
        } else {
            viewHolder.tvPrice.setText("￥ " + item.get销售价());
        }


        // The sold count follows a fixed "已售" prefix, for example "已售12" for an int_sell of 12.
        viewHolder.tvShopnum.setText("已售" + item.getInt_sell());

        // Views are hidden for an ID "0" item and shown again for real items on a recycled holder.
        if (item.getID().equals("0")) {
            viewHolder.tvShopname.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvShopnum.setVisibility(View.GONE);
            viewHolder.iv_purshe.setVisibility(View.GONE);
        } else {
            viewHolder.tvShopname.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvShopnum.setVisibility(View.VISIBLE);
            viewHolder.iv_purshe.setVisibility(View.VISIBLE);
        }

        //Glide以新的方式请求图片
        Glide.with(context).load(item.get商品主图()).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.ivShop);

        // The listener is replaced on each bind, so it always acts on the item currently shown by
        // this recycled holder.
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getID().equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin", mShopId));
                } else {
                    context.startActivity(new Intent(context, ShopDetailActivity.class)
                            .putExtra("id", item.getID()));
                }
            }
        });
        // Passes the market price, not the sale price shown in tvPrice, along with the item's ID
        // and main image.
        viewHolder.iv_purshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopMallProCart.getMallProModel(context, item.getID(), item.get商品主图(), item.get市场价(), buyCar, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * AutoUtils.auto scales the inflated row once, and then each child view is looked up a single
     * time so later binds do no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShop;
        private TextView tvShopname;
        private TextView tvPrice;
        private TextView tvShopnum;
        private AutoRelativeLayout rl_item;
        private ImageView iv_purshe;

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
