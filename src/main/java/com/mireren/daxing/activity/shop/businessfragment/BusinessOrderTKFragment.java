/*
 * Lists orders for the current member in a pull-to-refresh list, loading PageSize rows per page
 * from the "OrderListManage" operation. onResume and a pull-down reload page 1, and a pull-up asks
 * for the next page. The response callback either replaces or extends MListData, which
 * GoodsGridViewAdapter draws. Each row holds a nested RecyclerView driven by RvItemAdapter for
 * that order's products. Tapping a row or any of its products opens ReturnRequestActivity with the
 * order's ID. CurrentIndex is shared by the refresh listeners and the callback: it is advanced
 * before a request and stepped back when that page brings nothing.
 */
package com.mireren.daxing.activity.shop.businessfragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.ReturnRequestActivity;
import com.mireren.daxing.moudel.ShopOrderListBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessOrderTKFragment extends Fragment {

    private PullToRefreshListView rvList;
    private String versionName;
    /**
     * Number of rows requested per page, sent as a string.
     */
    private int PageSize = 10;
    /**
     * 1-based page number sent as "CurrentIndex". It is set to 1 by onResume and pull-down, and
     * raised by 1 on pull-up.
     */
    private int CurrentIndex = 1;
    /**
     * Sent as the order-state filter on every request; no shown code reassigns it.
     */
    private String OrderNm_state_ID = "-1";
    /**
     * Backing list read by GoodsGridViewAdapter. A page-1 load replaces its contents and later
     * pages append.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private GoodsGridViewAdapter adapter;
    /**
     * Holds the most recently parsed reply.
     */
    private ShopOrderListBean shopOrderListBean;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(inflate);
        // The spinner is started here, and the first request comes from onResume, which runs after
        // onCreateView.
        showImageView();
        return inflate;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, replacing the list.
        CurrentIndex = 1;
        initData();
    }

    /**
     * Reads the version name, builds the request parameters from the current CurrentIndex, and
     * posts them. It also registers the refresh listener, so the listener is set again on every
     * call.
     */
    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderListManage");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("onSuccess", "" + s);
                // The pull indicator is stopped before parsing, so it finishes even if the reply
                // cannot be parsed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(s, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A 200 reply with an empty list keeps earlier pages on screen.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (CurrentIndex > 1) {
                            CurrentIndex--;
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        if (CurrentIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            CurrentIndex--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is handled like a "404", except that the list
                    // is not cleared on page 1.
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        CurrentIndex--;
                    }
                }
            }

            @Override
            public void onError(String e) {
                hintImageView();
                // Only a failed first page shows the empty view; a failed later page keeps
                // existing rows and steps CurrentIndex back.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex--;
                }
                rvList.onRefreshComplete();
                Log.e("TAGresponse", "" + e);
            }
        }, getActivity());
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; a failed or empty load steps it back.
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initView(View inflate) {
        rvList = (PullToRefreshListView) inflate.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) inflate.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) inflate.findViewById(R.id.rl_empty);
        // Mode.BOTH enables both pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * 显示图片
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 关闭图片
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Adapts MListData to list rows; the item ID is just the position.
     */
    class GoodsGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return MListData.size();
        }

        @Override
        public Object getItem(int position) {
            return MListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
            // stored as its tag is reused.
            if(convertView==null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            }else{
                holder =(ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("退款(货)编号："+dataBean.getOrderNm_ID());
            holder.tv_nickname.setText(""+dataBean.getNickName());

            // These three views start INVISIBLE, so they keep their space. State "10" turns them
            // GONE, which also removes the space.
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.tvYunfei.setVisibility(View.INVISIBLE);
            holder.tvPrice.setVisibility(View.INVISIBLE);
            final List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A fresh product adapter is built on each bind, with this order's products and its ID
            // for tap navigation.
            final RvItemAdapter rvItemAdapter = new RvItemAdapter(products,dataBean.getID());
            // Only orders in state "10" show the two action buttons, with their texts set here.
            // Every other state hides both buttons.
            if(dataBean.getOrderNm_state_ID().equals("10")){
                holder.tvCancleOrder.setText("驳回申请");
                holder.tvToPay.setText("同意申请");
                holder.tvNum.setVisibility(View.GONE);
                holder.tvYunfei.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvCancleOrder.setVisibility(View.VISIBLE);
                holder.tvToPay.setVisibility(View.VISIBLE);
            }else{
                holder.tvCancleOrder.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
            }
            holder.rvList.setAdapter(rvItemAdapter);
            // A new LinearLayoutManager is attached each time the row is bound.
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID is passed as a string under the "orderID" extra, which is the
                    // same key RvItemAdapter uses.
                    startActivity(new Intent(getActivity(), ReturnRequestActivity.class).putExtra("orderID",""+dataBean.getID()));
                }
            });
            // Applies AutoLayout scaling to the row on every bind, recycled rows included.
            AutoUtils.auto(convertView);
            return convertView;
        }
        class ViewHolder{
           private TextView tv_nickname;
           private TextView tvOrder;
           private RecyclerView rvList;
           private TextView tvNum;
           private TextView tvPrice;
           private TextView tvYunfei;
           private TextView tvToPay;
           private TextView tvCancleOrder;
           private AutoRelativeLayout rl_item;
       }
    }
     /**
      * Binds one order's products into the nested list; id is the owning order's ID, used when a
      * product row is tapped.
      */
     class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        private int id;
        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id) {
            this.products = products;
            this.id=id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder =(ViewHolder)holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ "+productsBean.get销售价());
            viewHolder.tvNum.setText("x "+productsBean.getNum());
            // The freight string is compared exactly with "0.00". A value such as "0" would
            // therefore fall to the else branch and be shown as a freight amount.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            }else{
                viewHolder.tvYunfei.setText("运费：¥"+productsBean.get运费());
            }
            // Image loading is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(productsBean.get商品主图()).into((viewHolder.ivGoods));
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same screen as tapping the whole order row, keyed by the order ID
                    // rather than any product's ID.
                    startActivity(new Intent(getActivity(), ReturnRequestActivity.class).putExtra("orderID",""+id));
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the list passed in at construction; the adapter never changes that list.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;
            private TextView tv_state;
            private AutoRelativeLayout rl_item;
            private AutoRelativeLayout rlIv;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scaling is applied once, when the holder is created, unlike the outer adapter,
                // which applies it on every bind.
                AutoUtils.auto(itemView);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            }
        }
    }
}
