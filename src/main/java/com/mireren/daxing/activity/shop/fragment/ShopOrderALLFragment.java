/*
 * Shows a paged list of orders for the member stored under USER_ID, requested from
 * MallOrderHandlerURL with OrderNm_state_ID "60". initData posts one page request, and its
 * callbacks merge the result into MListData, which GoodsGridViewAdapter renders in a
 * PullToRefreshListView. Each order row nests a RecyclerView whose RvItemAdapter shows that
 * order's products. CurrentIndex is the shared page counter: resume and pull-down set it to 1,
 * pull-up raises it, and an empty or failed later page lowers it again. imgDialog1 is a spinner
 * shown before each resume load and hidden by both callbacks. Tapping an order or a product opens
 * ShopOrderDetailActivity with the order's ID.
 */
package com.mireren.daxing.activity.shop.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

public class ShopOrderALLFragment extends Fragment {
    private PullToRefreshListView rvList;

    /**
     * Sent as the PageSize parameter with every request and never changed here.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    /**
     * Fixed order-state filter sent with every request; nothing in this class changes it.
     */
    private String OrderNm_state_ID = "60";
    /**
     * Backing list for GoodsGridViewAdapter. It is cleared only when page 1 loads, and later pages
     * are appended to it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private ImageView imgDialog1;
    private String versionName;
    private AutoRelativeLayout rl_empty;
    /**
     * Holds the most recently parsed response; each successful callback overwrites it.
     */
    private ShopOrderListBean shopOrderListBean;
    private GoodsGridViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // Only the views are set up here; the first request is sent from onResume.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner is shown before the request, and both onSuccess and onError hide it.
        showImageView();
        // Reloads page 1 on every resume, so returning from a detail screen after paging
        // rebuilds the list instead of appending a page again.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        // Stays "1.0" if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderList");
        // An empty string is sent when no USER_ID is stored.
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
        // Both numbers go out as strings; for example, the third pull-up page sends PageSize "10"
        // and CurrentIndex "3".
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The pull indicator is released first, whatever the response turns out to be.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    // Only error codes "200" and "404" are acted on; any other code leaves the
                    // list and CurrentIndex unchanged.
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // For page 1 the list is cleared and then filled. For later pages the list
                        // is appended, e.g. 10 orders on page 1 plus 10 on page 2 gives 20 rows.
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

        // This listener is set again on every initData call. Its handlers only change CurrentIndex
        // and call initData.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the success path clear MListData before adding the fresh
                // page.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is raised before the request; a failed or empty page steps it
                // back.
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initView(View rootView) {
        rvList = (PullToRefreshListView) rootView.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used to pick the order from MListData, and that order's
                // ID is passed as a string.
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class)
                        .putExtra("orderID", "" + MListData.get(position).getID()));
            }
        });
    }

    /**
     * Shows the products of one order. It keeps that order's ID so a tap on any product opens the
     * whole order.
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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // Only the exact string "0.00" selects the 免邮 label. Any other value, e.g. "8.00", is
            // shown as 运费：¥8.00.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // getActivity() is null after detach, so logging and image loading only run while the
            // fragment is attached.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图() + "");
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            // Opens the parent order by the ID passed to the constructor, not by anything on the
            // product.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class)
                            .putExtra("orderID", "" + id));
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rl_item;
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;
            private TextView tv_state;

            public ViewHolder(View itemView) {
                super(itemView);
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
     * A ListView adapter over MListData; getItemId simply returns the position.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            final ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; its looked-up views are
            // cached in the tag for later binds.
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
            // These four settings are applied on every bind, so a recycled row always has the
            // cancel button hidden and the same grey 删除订单 button.
            holder.tvCancleOrder.setVisibility(View.GONE);
            holder.tvToPay.setText("删除订单");
            holder.tvToPay.setTextColor(Color.parseColor("#ff979797"));
            holder.tvToPay.setBackgroundResource(R.drawable.cal);
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，实付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            // For 合计运费 "5.00" this reads （含运费：¥(5.00).
            holder.tvYunfei.setText("（含运费：¥(" + dataBean.get合计运费() + ")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new nested adapter and layout manager are created on every bind, so a recycled row
            // shows only the current order's products.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The click uses the dataBean captured in this bind, so a recycled row opens the order
            // it currently shows.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("MListData", "" + MListData.get(position).getID());
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class)
                            .putExtra("orderID", "" + dataBean.getID())
                    );
                }
            });
            // Scaling runs on every bind, including binds that reuse a recycled view.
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
            private AutoRelativeLayout rl_item;
        }
    }

    /**
     * Shows the spinner and starts the tip animation with a linear interpolator, so it turns at a
     * constant rate.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);

    }

    /**
     * Stops the spinner animation and removes the view from layout; both request callbacks call
     * this.
     */
    public void hintImageView() {

        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);

    }
}
