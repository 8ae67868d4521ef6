/*
 * Shows one page at a time of orders fetched from the mall order service, filtered by the state
 * held in OrderNm_state_ID, in a pull-to-refresh list whose rows each nest a product list.
 * onResume starts a spinner, resets paging and calls initData, which posts the request and, in its
 * callback, merges the parsed page into MListData. GoodsGridViewAdapter renders MListData and
 * gives each order row its own RvItemAdapter for that order's products. CurrentIndex is shared
 * between the request builder, the callbacks and the pull listeners, so it must always name the
 * page just requested.
 */
package com.mireren.daxing.activity.shop.fragment;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.ShopOrderDetailActivity;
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

public class ShopOrderDSHFragment extends Fragment {

    private PullToRefreshListView rvList;
    private GoodsGridViewAdapter adapter;
    private ShopOrderListBean shopOrderListBean;
    /**
     * Rows requested per page; sent as PageSize with each request.
     */
    private int PageSize = 10;
    /**
     * One-based page number sent with each request; pull-down resets it to 1, pull-up moves it
     * forward before the request, and failures move it back.
     */
    private int CurrentIndex = 1;
    private String OrderNm_state_ID = "40";//40 待收货
    /**
     * Backing list for GoodsGridViewAdapter; it is cleared only when page 1 returns data or a 404,
     * so later pages append to it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private ImageView imgDialog1;
    private String versionName;
    /**
     * Empty-state view, shown when page 1 fails or has no orders, hidden once any page returns
     * data.
     */
    private AutoRelativeLayout rl_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showImageView();
        CurrentIndex = 1;
        initData();
    }

    /**
     * Builds the request from stored user data and constants, posts it, then installs the pull
     * listeners. Because the listeners call back into this method, every refresh also replaces the
     * listener with an identical one.
     */
    private void initData() {
        PackageManager packageManager = getActivity().getPackageManager();
        // Fallback sent as the version if the package lookup below throws.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderList");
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
        // The callback applies the result to whatever page CurrentIndex names at that moment, so
        // it relies on no other request changing the index in between.
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Stops the pull indicator and spinner before parsing, so they end even when
                // parsing throws.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list instead of appending, which is what makes
                            // pull-down a full reload.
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
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            CurrentIndex--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        CurrentIndex--;
                    }
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                rvList.onRefreshComplete();
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from the first page.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before the request so initData sends the next page; the callbacks
                // above undo this if that page brings nothing.
                CurrentIndex++;
                initData();
            }
        });
    }

    /**
     * Binds views and sets up the list once per created view; data loading is left to onResume.
     */
    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // BOTH enables pull-down and pull-up, which drive the two listener methods set in
        // initData.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped order, passing its ID as a string extra.
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + MListData.get(position).getID()));
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * Animation is cleared before hiding so the view does not keep animating while gone.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * 商品条目Rv的数据适配
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Products of a single order, as supplied by the outer row's DataBean.
         */
        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        /**
         * Order ID of the owning order, so tapping any product opens that order rather than the
         * product.
         */
        private int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // Freight is compared as the exact text "0.00"; any other text, such as "0" or "0.0",
            // takes the else branch and is shown as a charge.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：" + "¥" + productsBean.get运费());
            }
            // Skips the image load when the fragment is no longer attached, because Glide needs a
            // live activity here.
            if (getActivity() != null) {
                Log.e("TAGresponse", "" + productsBean.get商品主图());
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());

            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + id));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count follows the product list passed in; the list itself is not copied.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_state;
            private AutoRelativeLayout rl_item;
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated row through AutoUtils before its child views are looked up.
                AutoUtils.auto(itemView);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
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

    /**
     * 适配器
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        /**
         * List adapter for order rows, reading straight from MListData, so notifyDataSetChanged
         * after each merge is enough to refresh it.
         */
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
            // Uses the position as the ID, so IDs are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ShopOrderListBean.DataBean dataBean = MListData.get(position);
            // Inflates and caches child views only for a new row; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both button labels are set on every bind, so recycled rows always show the labels
            // for this order state.
            holder.tvCancleOrder.setText("包裹状态");
            holder.tvToPay.setText("确认收货");
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，实付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new product adapter and layout manager are created on every bind, so a recycled
            // row always shows the current order's products.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dataBean is captured by this listener, so the click opens the order bound at
                    // that time, not one bound later to a recycled view.
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + dataBean.getID()));
                }
            });
            // Scales the row through AutoUtils on every bind, new or recycled.
            AutoUtils.auto(convertView);
            return convertView;
        }

        /**
         * Caches the order row's child views between binds.
         */
        class ViewHolder {
            private AutoRelativeLayout rl_item;
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tvToPay;
            private TextView tvCancleOrder;
        }
    }
}
