/*
 * Shows a paged, pull-to-refresh list of shop orders filtered by one fixed order state, fetched by
 * a POST request and parsed with Gson. The fragment inflates the view, wires the list and starts a
 * loading animation. Each resume reloads page 1 through initData, whose callback stops the
 * animation, fills or replaces the rows in MListData and toggles the empty layout.
 * GoodsGridViewAdapter draws one row per order and puts a RecyclerView driven by RvItemAdapter
 * inside it for that order's products. CurrentIndex is shared by the refresh listeners and the
 * callback: pull-up raises it, pull-down and resume reset it to 1, and a later page that yields
 * nothing lowers it again.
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

public class ShopOrderDFHFragment extends Fragment {


    /**
     * Read from the package info on each load and sent as the "version" parameter; it stays "1.0"
     * when the package lookup fails.
     */
    private String versionName;
    private PullToRefreshListView rvList;
    private int PageSize = 10;
    /**
     * One-based page number sent as "CurrentIndex"; together with PageSize it picks which slice of
     * orders the server returns.
     */
    private int CurrentIndex = 1;
    private ShopOrderListBean shopOrderListBean;
    /**
     * Order state sent with every request, so this list only ever holds orders the server reports
     * in that state.
     */
    private String OrderNm_state_ID = "30";
    /**
     * Backing list read directly by GoodsGridViewAdapter. Page 1 replaces it and later pages
     * append to it, so rows accumulate across pull-ups.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private GoodsGridViewAdapter adapter;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null, false);
        // initView has to run before showImageView, because it assigns imgDialog1, which the
        // animation starts on. The animation keeps running until a network callback calls
        // hintImageView.
        initView(view);
       showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from the first page on every resume, replacing the rows already shown.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        // Falls back to "1.0" first, so a missing package entry still leaves a usable version
        // string for the request.
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> netParams = new HashMap<>();
        netParams.put("OP", "OrderList");
        netParams.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if("0".equals("1")){
            netParams.put("Member_ID_Parent",SPUtils.getPrefString(getActivity(), "PARENT_ID", "")+"");
        }
        // Group and account IDs come from Constants, while Member_ID comes from saved preferences
        // and is sent as an empty string when nothing is stored.
        netParams.put("user_Group_ID", Constants.GROUPID);
        netParams.put("Account_ID", Constants.ACCOUNT_ID);
        netParams.put("OrderNm_state_ID", OrderNm_state_ID); //订单状态值
        netParams.put("KeyWord", "");
        netParams.put("APPType", "android");
        netParams.put("PlantType", "0");
        netParams.put("version", versionName);
        netParams.put("PageSize", PageSize + "");
        netParams.put("CurrentIndex", CurrentIndex + "");
        // Both callbacks end the pull-to-refresh spinner and hide the loading image before doing
        // anything else, so neither stays visible even when the parsing below throws.
        netModel.postNetValue(Constants.MallOrderHandlerURL, netParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(result, ShopOrderListBean.class);
                    if (shopOrderListBean != null) {
                        // Only "200" and "404" are handled. Any other error code changes nothing,
                        // including the page index.
                        if (shopOrderListBean.getErrorCode().equals("200")) {
                            // On a "200" with rows, page 1 clears the list and later pages append
                            // to it. On a "200" with no rows, page 1 keeps whatever is shown, and
                            // a later page steps the index back. For example, an empty page 4
                            // leaves CurrentIndex at 3, so the next pull-up asks for page 4 again.
                            if (shopOrderListBean.getData().size() > 0) {
                                rl_empty.setVisibility(View.GONE);
                                if (CurrentIndex == 1) {
                                    MListData.clear();
                                }
                                MListData.addAll(shopOrderListBean.getData());
                                adapter.notifyDataSetChanged();
                            } else if (CurrentIndex > 1) {
                                CurrentIndex = CurrentIndex - 1;
                            }
                        } else if (shopOrderListBean.getErrorCode().equals("404")) {
                            // A "404" on page 1 empties the list and shows the empty layout. On a
                            // later page it only steps the index back, so rows already loaded stay
                            // visible.
                            if (CurrentIndex == 1) {
                                rl_empty.setVisibility(View.VISIBLE);
                                MListData.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                CurrentIndex = CurrentIndex - 1;
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A malformed body is treated like a failed request: page 1 shows the empty
                    // layout and leaves the old rows in place, while later pages undo the
                    // increment.
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        CurrentIndex = CurrentIndex - 1;
                    }
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                rvList.onRefreshComplete();
                // A failed request on page 1 shows the empty layout but does not clear MListData,
                // so rows from an earlier load can still sit behind it.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex = CurrentIndex - 1;
                }
                Log.e("TAGresponse", error + "");
            }
        }, getActivity());

        // This listener is installed again every time initData runs, and each call replaces the
        // previous one. Pull-down repeats what onResume does by loading page 1 again.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; with PageSize 10, CurrentIndex 3 requests rows
                // 21 to 30. The index is rolled back when that page comes back empty or fails.
                CurrentIndex = CurrentIndex + 1;
                initData();
            }
        });
    }

    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // BOTH enables the pull-down and pull-up gestures, and these map to the two callbacks of
        // OnRefreshListener2.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped order's numeric ID, passed as a string
                // extra under "orderID".
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID",MListData.get(position).getID()+""));
            }
        });
    }
  /**
   * Loads R.anim.tip with a linear interpolator, so the animation runs at a constant rate instead
   * of easing in and out.
   */
  public void showImageView() {
    //显示动画函数
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before the view is hidden, so it does not keep running on an
     * invisible view.
     */
    public void hintImageView() {
        //隐藏动画函数
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }



    /**
     * Reads MListData with no copy of its own, so every change to that list has to be followed by
     * notifyDataSetChanged, as the load callback does.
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
            // The position doubles as the item ID, so IDs are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            // Holder pattern: the views are looked up once when a row is inflated and kept in the
            // tag, so a recycled row skips findViewById.
            if (convertView==null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.tv_close_pay = (TextView) convertView.findViewById(R.id.tv_close_pay);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // The pay and cancel buttons are hidden on every bind, so no row in this list shows
            // them.
            holder.tvCancleOrder.setVisibility(View.GONE);
            holder.tvToPay.setVisibility(View.GONE);

            holder.tvOrder.setText("订单编号："+dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 "+dataBean.get合计数量()+" 件，实付：");
            holder.tvPrice.setText("¥ "+dataBean.get合计金额()+"");
            holder.tvYunfei.setText("(含运费：¥ "+dataBean.get合计运费()+")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new product adapter is built on each bind. It is given this order's products and
            // ID, so tapping a product opens the same order as tapping the row.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));


            // The click listener is set again on each bind, so a recycled row opens the order it
            // is currently showing, not the one it showed before.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", dataBean.getID()+""));
                }
            });

            // The reminder text is set only when the value is not "0"; otherwise the row gets the
            // plain reminder text back, so a recycled row does not show another order's text.
            if(!dataBean.getPubDate_发货提醒().equals("0")){
                holder.tv_close_pay.setText("请在"+dataBean.getPubDate_发货提醒()+"分钟后提醒发货");
            } else {
                holder.tv_close_pay.setText(R.string.remind_send);
            }
            holder.tv_close_pay.setVisibility(View.VISIBLE);
            // Applies AutoLayout scaling to the row on every bind, including rows that were
            // recycled.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tvCancleOrder;
            private TextView tvToPay;
            private TextView tv_close_pay;
            private AutoRelativeLayout rl_item;
        }
    }

    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        /**
         * ID of the owning order; each product row opens this order instead of any product-level
         * detail.
         */
        private int id;


        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id) {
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
            viewHolder.tvGoodsPrice.setText("￥ "+productsBean.get销售价());
            viewHolder.tvNum.setText("x "+productsBean.getNum());
            // Only the exact string "0.00" shows the free-shipping label. A value such as "0" or
            // "0.0" is shown as a shipping amount.
            if(productsBean.get运费().equals("0.00")){
                viewHolder.tvYunfei.setText("免邮");
            }else{
                viewHolder.tvYunfei.setText("运费：¥"+productsBean.get运费());
            }
            // Skips the image load once the fragment has no activity, because Glide.with needs a
            // context here.
            if (getActivity()!=null) {
                Log.e("TAGresponse",productsBean.get商品主图()+"");
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            Log.e("onSuccess",productsBean.getStateName());
            viewHolder.tv_state.setText(productsBean.getStateName());

            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", id+""));
                }
            });
        }



        @Override
        public int getItemCount() {
            // One row per product of the order; the list is read as passed in and is not copied.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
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
                // Scaling is applied once, when the holder is created, so product rows are not
                // rescaled each time they are bound.
                AutoUtils.auto(itemView);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);


            }
        }
    }
}
