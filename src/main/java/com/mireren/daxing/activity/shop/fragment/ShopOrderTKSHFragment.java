/*
 * Shows a paged, pull-to-refresh list of shop orders fetched from the mall order endpoint and
 * opens the refund order detail screen when an order or one of its products is tapped. onResume
 * starts a load of page 1 through initData, which posts the request and installs the pull
 * handlers. The reply callbacks merge each parsed page into MListData, which the outer list
 * adapter and the click handlers both read. Each order row nests a RecyclerView whose adapter
 * lists that order's products. CurrentIndex is shared by the pull handlers and the callbacks: it
 * is set or raised before a request and stepped back when a later page fails or comes back empty.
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
import com.mireren.daxing.activity.shop.ShopRefundOrderDetailActivity;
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

public class ShopOrderTKSHFragment extends Fragment {

    /**
     * Loading indicator, animated by showImageView and stopped by hintImageView.
     */
    private ImageView imgDialog1;
    private PullToRefreshListView rvList;
    /**
     * Filled again on every initData call and sent as the "version" parameter.
     */
    private String versionName;
    /**
     * Rows requested per page, sent with every request.
     */
    private int PageSize = 10;
    /**
     * One-based page number of the latest request. Page 1 replaces the list and any higher page
     * appends to it.
     */
    private int CurrentIndex = 1;
    /**
     * Sent as the order state filter and passed on to the detail screen; nothing in this class
     * changes it.
     */
    private String OrderNm_state_ID = "-1";
    /**
     * Backing list for the outer adapter, filled only by the reply callback in initData.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private GoodsGridViewAdapter adapter;
    /**
     * Empty-state layout, shown when page 1 fails, cannot be parsed or returns "404".
     */
    private AutoRelativeLayout rl_empty;
    /**
     * Holds the most recently parsed reply.
     */
    private ShopOrderListBean shopOrderListBean;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // initView must bind the views here, because onResume calls showImageView and initData,
        // and both use them.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the spinner and reloads from page 1, which replaces the list.
        showImageView();
        CurrentIndex = 1;
        initData();
    }

    /**
     * Builds the request for the page in CurrentIndex and posts it. The callbacks run later and
     * read CurrentIndex as it stands when the reply arrives. Needs an attached activity because it
     * calls getActivity directly.
     */
    private void initData() {
        PackageManager packageManager = getActivity().getPackageManager();
        // Fallback value, kept if the package lookup throws.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl mn = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "OrderList");
        // Falls back to an empty string when no user ID is stored.
        map.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            map.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("OrderNm_state_ID", OrderNm_state_ID);
        map.put("KeyWord", "");
        map.put("APPType", "android");
        map.put("PlantType", "0");
        map.put("version", versionName);
        map.put("PageSize", "" + PageSize);
        // Numbers go as decimal strings; for example, the second pull-up after a fresh load sends
        // "3".
        map.put("CurrentIndex", "" + CurrentIndex);
        mn.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Ends the pull indicator before parsing, so it also stops when the parse throws.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A "200" reply with an empty data list keeps the rows already loaded
                        // visible.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // A page-1 reply clears the list before adding to it, so a refresh
                            // replaces the rows. For example, pulling up from page 1 requests page
                            // 2, and its ten rows are appended after the first ten.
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
            public void onError(String result) {
                hintImageView();
                rvList.onRefreshComplete();
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", result + "");//请求错误
            }
        }, getActivity());
        // The pull handlers are installed here rather than in initView, so pulling works only once
        // onResume has started the first load.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1, and that reply replaces the list.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is raised before the request, so the new value is the page that gets
                // requested; a failed or empty page steps it back.
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // BOTH enables the pull-down refresh and the pull-up load of the next page.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the order ID as a string together with the state filter, using the click
                // position directly as the index into MListData.
                startActivity(new Intent(getActivity(), ShopRefundOrderDetailActivity.class).putExtra("orderID", "" + MListData.get(position).getID()).putExtra("OrderNm_state_ID", OrderNm_state_ID));
            }
        });
    }

    //显示加载框
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        // The linear interpolator keeps the loaded animation running at a constant rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    //隐藏加载框
    public void hintImageView() {
        // Clears the animation before hiding the view, so the animation stops rather than only
        // disappearing from sight.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * 适配器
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
            // Ids are positions, so they do not stay fixed for an order across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopOrderListBean.DataBean item = MListData.get(position);
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered. The lookups are cached
            // in the tag, and reused rows read the holder back from it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_order_tk, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);

                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

                holder.tvTuikuanjine = (TextView) convertView.findViewById(R.id.tv_tuikuanjine);
                holder.tvPriceTuikuan = (TextView) convertView.findViewById(R.id.tv_price_tuikuan);

                holder.imgSms = (ImageView) convertView.findViewById(R.id.img_sms);
                holder.imgAudio = (ImageView) convertView.findViewById(R.id.img_audio);
                holder.imgPhone = (ImageView) convertView.findViewById(R.id.img_phone);

                holder.tvSeeDetail = (TextView) convertView.findViewById(R.id.tv_see_detail);

                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("退款(货)编号：" + item.getOrderNm_ID());//订单编号
            // These views are hidden on every bind, so a recycled row never shows them either.
            holder.tvPrice.setVisibility(View.GONE);

            holder.tvPriceTuikuan.setVisibility(View.GONE);

            holder.tvNum.setVisibility(View.GONE);
            holder.tvTuikuanjine.setVisibility(View.GONE);

            List<ShopOrderListBean.DataBean.ProductsBean> products = item.getProducts();
            // A fresh product adapter is built for each bind. It carries the order's ID so that
            // product taps open the same order as the row itself.
            RvItemAdapter adapter = new RvItemAdapter(products, item.getID());
            holder.rvList.setAdapter(adapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's item, so a recycled row opens the order it
                    // currently shows.
                    startActivity(new Intent(getActivity(), ShopRefundOrderDetailActivity.class).putExtra("orderID", "" + item.getID()).putExtra("OrderNm_state_ID", OrderNm_state_ID));
                }
            });
            // Applies the autolayout scaling to the row view every time it is bound.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvTuikuanjine;
            private TextView tvPriceTuikuan;

            private ImageView imgSms;
            private ImageView imgAudio;
            private ImageView imgPhone;
            private TextView tvSeeDetail;
            private AutoRelativeLayout rl_item;
        }

    }

    /**
     * 二级RecycleView适配器
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        private int id;

        /**
         * Keeps the caller's product list as given; getItemCount reads its size directly.
         */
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
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());

            // A freight value of exactly "0.00" shows a fixed label. Any other string, such as
            // "8.00", is shown after the prefix as "运费：¥8.00".
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // Skips the image load when the fragment is detached, since getActivity then returns
            // null.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图() + "");//商品图片
                Glide.with(getActivity())//商品图片
                        .load(productsBean.get商品主图())
                        .into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every product row opens its parent order, not the single product.
                    startActivity(new Intent(getActivity(), ShopRefundOrderDetailActivity.class).putExtra("orderID", "" + id).putExtra("OrderNm_state_ID", OrderNm_state_ID));
                }
            });
        }


        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivGoods;//商品图片
            private TextView tvGoodsName;//商品名称
            private TextView tvGoodsPramater;//商品参数
            private TextView tvGoodsPrice;//商品价格
            private TextView tvYunfei;//运费
            private TextView tvNum;//商品数量
            private TextView tv_state;//状态
            private AutoRelativeLayout rl_item;
            private AutoRelativeLayout rlIv;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the item view before the child lookups; rlIv is looked up but no bind
                // step uses it.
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
}
