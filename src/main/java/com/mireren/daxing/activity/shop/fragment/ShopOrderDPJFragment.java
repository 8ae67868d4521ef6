/*
 * Shows the current user's shop orders for one fixed order-state ID as a paged list, fetched from
 * the mall order endpoint. Each onResume shows a spinning loading image, resets to page one and
 * calls initData, which posts the query. The reply callback fills or clears the shared MListData
 * list and switches the empty view, and the outer adapter reads its rows from that list. Pull-down
 * reloads page one and pull-up requests the next page. Each order row holds a nested RecyclerView
 * of that order's products, and tapping an order row or a product row opens the order detail
 * screen with the order ID.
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

public class ShopOrderDPJFragment extends Fragment {

    /**
     * Holds the most recently parsed reply and is replaced by each successful response.
     */
    private ShopOrderListBean shopOrderListBean;

    private int PageSize = 10;
    /**
     * One-based number of the last page requested, sent as text with PageSize. For example, after
     * two pull-ups that both return data, it is 3 and MListData holds up to 30 rows.
     */
    private int CurrentIndex = 1;
    /**
     * Sent unchanged as the state filter on every request, because nothing in this class assigns
     * it.
     */
    private String OrderNm_state_ID = "50";
    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    private GoodsGridViewAdapter adapter;
    /**
     * Backing list shared by the outer adapter and the row click handlers. Later pages append to
     * it, and it is cleared only when page one returns data or a 404.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private AutoRelativeLayout rl_empty;
    /**
     * Refilled from the package info on each initData call.
     */
    private String versionName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run here before onResume, because the request callbacks use rvList,
        // imgDialog1 and rl_empty.
        View rootView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the fragment comes back to the front, for example after
        // returning from the detail screen, so the list reloads from page one each time.
        showImageView();
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        // Fallback value that is kept if the package lookup throws.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();

        //公共参数
        params.put("OP", "OrderList");// (指令码)
        // Sends an empty string when no user ID is stored.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));// (当前用户
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);// (用户所属分组)
        params.put("Account_ID", Constants.ACCOUNT_ID);// (所属账套)

        //私有参数
        params.put("OrderNm_state_ID", OrderNm_state_ID);// (状态：
        params.put("KeyWord", "");// (关键字)
        params.put("APPType", "android");// (手机类型)
        params.put("PlantType", "0");
        params.put("version", versionName);// (版本号)
        // With PageSize 10 and CurrentIndex 2, the request asks for the second page of ten.
        params.put("PageSize", "" + PageSize);// (页长)
        params.put("CurrentIndex", "" + CurrentIndex);// (第几页)
        // The callback updates views directly, so it depends on the fields that initView set.
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The refresh indicator and the loading image are stopped before parsing, so they
                // close even when the reply is not valid JSON.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null) {
                        // The error code is compared as text. A code other than 200 or 404 only
                        // closes the indicators and leaves the list and index unchanged.
                        if (shopOrderListBean.getErrorCode().equals("200")) {
                            // A 200 reply with an empty data list leaves the empty view as it was
                            // and the current rows shown.
                            if (shopOrderListBean.getData().size() > 0) {
                                rl_empty.setVisibility(View.GONE);
                                // Only page one replaces the list; later pages append to it. For
                                // example, a second page of 10 rows on top of 10 existing rows
                                // makes 20.
                                if(CurrentIndex == 1){
                                    MListData.clear();
                                }
                                MListData.addAll(shopOrderListBean.getData());
                                adapter.notifyDataSetChanged();
                            } else if (CurrentIndex > 1) {
                                CurrentIndex--;
                            }
                        } else if (shopOrderListBean.getErrorCode().equals("404")) {
                            // A 404 on page one means there are no orders, so the empty view shows
                            // over a cleared list. On a later page it only steps the index back
                            // and keeps the rows already shown.
                            if (CurrentIndex == 1) {
                                rl_empty.setVisibility(View.VISIBLE);
                                MListData.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                CurrentIndex--;
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is handled like a network error.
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
                // On failure at page one, the empty view is shown but any earlier rows stay in the
                // list. On a later page, the index is rolled back.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());
        // The listener is registered on every initData call, after the request has been sent.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page one, so a successful reply replaces the whole
                // list.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page index is raised before the request is sent and is lowered again if
                // that page comes back empty, as 404, or fails, so the next pull-up asks for it
                // again.
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initView(View rootView) {
        rvList = (PullToRefreshListView) rootView.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        // BOTH enables pull-down and pull-up, which drive the two refresh callbacks.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the order ID to the detail screen as a string extra under "orderID".
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + MListData.get(position).getID()));
            }
        });
    }

    /**
     * Outer adapter with one row per order in MListData. Item IDs are just the positions.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            ViewHolder holder;
            // A recycled convertView reuses the holder cached in its tag, so the view lookups run
            // once per inflated row.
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
                holder.tv_wuliu = (TextView) convertView.findViewById(R.id.tv_wuliu);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Texts and visibility are set on every bind, because a recycled row may have been
            // showing another order.
            holder.tvCancleOrder.setText("删除订单");
            holder.tvToPay.setText("评价");
            holder.tv_wuliu.setVisibility(View.VISIBLE);
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，实付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");

            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new product adapter is built on every bind, so a recycled row shows only this
            // order's products. The order ID goes with it so that product taps open the same
            // order.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),ShopOrderDetailActivity.class).putExtra("orderID",""+dataBean.getID()));
                }
            });



            // Applied on every bind, recycled rows included.
            AutoUtils.auto(convertView);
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
            private TextView tv_wuliu;
            private AutoRelativeLayout rl_item;
        }
    }

    /**
     * Adapter for one order's products, holding the product list and the order ID it was given
     * when created.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        private int id;
        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id){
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
            final ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x "+productsBean.getNum());
            // Freight is compared with the exact text "0.00". A value such as "0" or "0.0" falls
            // to the else branch and shows the amount.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥"+productsBean.get运费());
            }
            // The image load is skipped when the fragment is detached and getActivity() returns
            // null.
            if (getActivity() != null) {
                Log.e("TAGresponse",productsBean.get商品主图()+"");
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the order ID captured at construction, not an ID from the product.
                    startActivity(new Intent(getActivity(),ShopOrderDetailActivity.class).putExtra("orderID",""+id));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Matches the product list handed in by the outer adapter's bind.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;
            private AutoRelativeLayout rl_item;
            private TextView tv_state;

            public ViewHolder(View itemView) {
                super(itemView);
                // Called once per holder, right after inflation and before the child views are
                // looked up.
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

    /**
     * 隐藏加载imageview
     */
    public void hintImageView() {
        // The animation is cleared before the image is hidden, so that it stops and does not keep
        // running on a gone view.
        imgDialog1.clearAnimation();//注销动画
        imgDialog1.setVisibility(View.GONE);//隐藏图片
    }

    /**
     * 展示加载imageview
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);//显示图片
        // The loaded animation gets a linear interpolator so that it runs at a constant rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }
}
