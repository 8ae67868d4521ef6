/*
 * Shows a paged, pull-to-refresh list of shop orders filtered by one fixed order state, with each
 * order's products in a nested list. onCreateView builds the views and starts the loading spinner;
 * onResume resets to page 1 and calls initData, which posts the request and merges the parsed rows
 * into MListData, the list that GoodsGridViewAdapter reads. CurrentIndex is the shared page
 * cursor: pull-up advances it, while pull-down and resume reset it to 1. Each order row binds an
 * RvItemAdapter for its products, and tapping an order or a product opens ShopOrderDetailActivity
 * with that order's ID.
 */
package com.mireren.daxing.activity.shop.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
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

public class ShopOrderDFKFragment extends Fragment {
    private PullToRefreshListView rvList;
    /**
     * Rows requested per page; sent with every request as the PageSize parameter.
     */
    private int PageSize = 10;
    /**
     * One-based page number sent as CurrentIndex; the response callbacks decide whether it is kept
     * or stepped back.
     */
    private int CurrentIndex = 1;
    /**
     * Order state filter sent unchanged with every request; nothing in this class alters it.
     */
    private String OrderNm_state_ID = "10";
    /**
     * Backing list for the order adapter: a page-1 result replaces its contents and later pages
     * are appended to it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private String versionName;
    /**
     * Holds the most recently parsed response and is overwritten by each successful parse.
     */
    private ShopOrderListBean shopOrderListBean;
    private GoodsGridViewAdapter adapter;
    private ImageView imgDialog1;//加载
    private AutoRelativeLayout rl_empty;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        // The spinner is started only here, so later page loads and refreshes run without it; both
        // response callbacks hide it.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail screen reloads from page 1.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        // Looks up the installed app's version name for the request, falling back to "1.0" if the
        // package lookup fails.
        PackageManager manager = getActivity().getPackageManager();

        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();//提交数据
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderList");
        // The user ID comes from shared preferences, and an empty string is sent if none is
        // stored.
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
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");

        // Both callbacks always stop the pull indicator and hide the spinner before looking at the
        // result.
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response + "");
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty response body, which the null checks below
                    // guard against.
                    shopOrderListBean = gson.fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // An empty data array with code 200 leaves the list and the empty view
                        // in their previous state.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages extend it; for example,
                            // after pages 1 and 2 hold 20 rows, a pull-down clears them and shows
                            // only the 10 rows of the new page 1.
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (CurrentIndex > 1) {
                            CurrentIndex -= 1;
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        // A 404 on page 1 means there are no orders, so the empty view is shown
                        // and the list is cleared; on a later page only the cursor is stepped
                        // back.
                        if (CurrentIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            CurrentIndex -= 1;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Malformed JSON is handled like a network error: page 1 shows the empty view,
                    // while a later page steps the cursor back and keeps the rows already shown.
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        CurrentIndex -= 1;
                    }
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                rvList.onRefreshComplete();
                // Rows already in the list stay visible here; only the empty view and the cursor
                // change.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex -= 1;
                }
                Log.e("TAGresponse", err + "");
            }
        }, getActivity());
        // The listener is installed again on every request, and each handler only adjusts
        // CurrentIndex before calling initData.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // CurrentIndex is stepped back when a later page fails or comes back empty, so
                // the next pull-up asks for that page again.
                CurrentIndex += 1;
                initData();
            }
        });
    }

    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Reads MListData directly, so every change to that list must be followed by
     * notifyDataSetChanged, as the response callback does.
     */
    class GoodsGridViewAdapter extends BaseAdapter {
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
            // Rows have no stable IDs, so the position is used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            // Child views are looked up once per inflated row and cached in the view's tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                viewHolder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                viewHolder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                viewHolder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                viewHolder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                viewHolder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The order number and the totals for item count, amount and shipping are shown as
            // they arrive from the server, with no formatting.
            viewHolder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            viewHolder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，待付：");
            viewHolder.tvPrice.setText("¥ " + dataBean.get合计金额());
            viewHolder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");

            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new adapter is created on every bind because a recycled row may now show a
            // different order; passing the order ID lets product taps open this order.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            viewHolder.rvList.setAdapter(rvItemAdapter);
            // The layout manager is also replaced on every bind, together with the adapter.
            viewHolder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID is passed as a string extra under the key "orderID";
                    // RvItemAdapter uses the same key.
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", dataBean.getID() + ""));
                }
            });
            // Scaling is reapplied on every bind, including for recycled rows.
            AutoUtils.auto(convertView);//通过这句代码就可以完全由代码控制，避免重复写分辨率
            return convertView;
        }

        class ViewHolder {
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
     * Lists the products of one order, and every product row opens that same order, identified by
     * the id given to the constructor.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ShopOrderListBean.DataBean.ProductsBean> products;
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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // The fee is matched exactly against the text "0.00", so only that string shows the
            // free-shipping label; a value such as "0" would show "运费：¥0".
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // Once the fragment is detached, getActivity returns null and Glide cannot be given an
            // activity, so the image load is skipped.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图() + "");
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", id + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rlIv;
            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvNum;
            private final TextView tvYunfei;
            private final AutoRelativeLayout rl_item;
            private final TextView tv_state;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scaling runs once when the holder is created, not on each bind.
                AutoUtils.auto(itemView);//通过这句代码就可以完全由代码控制，避免重复写分辨率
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

    /**
     * Uses a linear interpolator so the loading image turns at a constant speed.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding, so the hidden view keeps no running animation
        // that a later showImageView would have to replace.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
