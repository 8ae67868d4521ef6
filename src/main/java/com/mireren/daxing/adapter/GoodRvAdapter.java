/*
 * Binds goods from a MyGoodsInfo to a RecyclerView, one tab_goods_item per entry of getData(),
 * showing image, shop title, price and product name. Tapping an item opens ShopGoodsWebActivity
 * with that product's app link and ID. The list inside goodsInfo is the only store: add inserts
 * into it and refreshes, clearm empties it, and every bind and count reads it directly.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.fragment.GoodsFragment;
import com.mireren.daxing.v2.moudel.MyGoodsInfo;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GoodRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private MyGoodsInfo goodsInfo;

    /**
     * The context is taken from the fragment at construction and is used for inflation, for Glide
     * and for starting the activity.
     */
    public GoodRvAdapter(GoodsFragment tabFragment, MyGoodsInfo data) {
        goodsInfo=data;
        context=tabFragment.getContext();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.tab_goods_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only this class's ViewHolder.
        final ViewHolder viewHolder= (ViewHolder) holder;
        Glide.with(context)
                .load(goodsInfo.getData().get(position).get商品主图())
                .centerCrop()
                .crossFade()
                .into(viewHolder.ivGoodsImage);
        viewHolder.tvCompanyDes.setText(goodsInfo.getData().get(position).getSite_title());
        // The price gets a "￥" prefix, so a sale price of 25 appears as ￥25.
        viewHolder.tvPrice.setText("￥"+goodsInfo.getData().get(position).get销售价());
        viewHolder.tvGoodDes.setText(goodsInfo.getData().get(position).get商品名称());
        //商品条目的点击事件
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ShopGoodsWebActivity.class);
                intent.putExtra("GOODS_SHOP_URL",goodsInfo.getData().get(position).getProductLinkApp());
                intent.putExtra("AD_ARTICLE_ID",goodsInfo.getData().get(position).getProduct_ID());
                intent.putExtra("WEB_TITLE","商品详情");
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return goodsInfo.getData().size();
    }
    /**
     * Returns the same count as getItemCount.
     */
    public  int  getData(){
        return goodsInfo.getData().size();
    }
    /**
     * Null or empty lists are ignored. Otherwise the items are inserted at the given index,
     * existing items shift back, and all rows redraw.
     */
    public void add(int postiton,List<MyGoodsInfo.Data> mlist){
        if (mlist!=null&&mlist.size()>0){

            goodsInfo.getData().addAll(postiton,mlist);
            notifyDataSetChanged();
            Log.e("TAG", "刷新数据");
        }
    }

    /**
     * Inserts at index 0, so new items appear ahead of the current ones.
     */
    public void add(List<MyGoodsInfo.Data> data){
        add(0,data);
    }


    /**
     * No notify call follows, so rows already on screen remain until the adapter is next notified,
     * for example by add.
     */
    public void clearm(){
        goodsInfo.getData().clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivGoodsImage;
        private TextView tvGoodDes,tvPrice,tvCompanyDes;
        private AutoLinearLayout ll;

        public ViewHolder(View view){
            super(view);
            // The layout is scaled before the child views are looked up.
            AutoUtils.auto(view);
            ll= (AutoLinearLayout) view.findViewById(R.id.ll);
            ivGoodsImage= (ImageView) view.findViewById(R.id.iv_goods_image);
            tvGoodDes= (TextView) view.findViewById(R.id.tv_good_des);
            tvPrice= (TextView) view.findViewById(R.id.tv_price);
            tvCompanyDes= (TextView) view.findViewById(R.id.tv_company_des);
        }

    }
}
