/*
 * Shows a paged list of shop orders filtered by one fixed order state, fetched by a POST to the
 * mall order handler, with each order's products in a nested list. onCreateView builds the views
 * and starts a loading animation, and onResume triggers the first request through initData. The
 * reply is parsed in the network callbacks, which write into MListData, the list
 * GoodsGridViewAdapter reads. CurrentIndex is shared paging state: pull-down resets it to 1,
 * pull-up raises it, and empty or failed later pages lower it again. Tapping a row opens a package
 * or order detail screen with the order's ID.
 */
package com.mireren.daxing.activity.shop.businessfragment;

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
import com.mireren.daxing.activity.shop.BusinessOrderDetailActivity;
import com.mireren.daxing.activity.shop.PackageDetailActivity;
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

/**
 * 待收货
 */
public class BusinessOrderYFHFragment extends Fragment {
    /**
     * Gets its refresh listener in initData, and that listener drives all paging after the first
     * load.
     */
    private PullToRefreshListView rvList;
    /**
     * Loading indicator, shown by showImageView when the view is built and hidden by hintImageView
     * in both network callbacks.
     */
    private ImageView imgDialog1;
    /**
     * Set on every request from the installed package info, with "1.0" as fallback.
     */
    private String versionName;
    private int PageSize = 10;//每页显示数
    /**
     * One-based page number sent with each request. Example: on page 2, pull-up sets 3; if page 3
     * fails or is empty it drops back to 2, so the next pull-up asks for 3 again.
     */
    private int CurrentIndex = 1;//分页索引
    /**
     * Fixed order state filter sent unchanged with every request.
     */
    private String OrderNm_state_ID = "40";
    /**
     * Backing list shared with GoodsGridViewAdapter; only onSuccess changes it, and only a page-1
     * reply clears it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Holds the most recent parsed reply and is overwritten on each success.
     */
    private ShopOrderListBean shopOrderListBean;
    private AutoRelativeLayout rl_empty;

    /**
     * Built in initView and attached to rvList before any data arrives.
     */
    private GoodsGridViewAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before showImageView, because it assigns imgDialog1; the data itself
        // is first requested in onResume.
        View v = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(v);
        showImageView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning from a detail screen replaces the list
        // instead of appending the last page requested again.
        CurrentIndex = 1;
        initData();
    }

    /**
     * 请求数据
     */
    private void initData() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // Sent as the version when the package lookup below throws.
        versionName = "1.0";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderListManage");
        // Falls back to an empty user ID when none is stored.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if (("0").equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID",  Constants.ACCOUNT_ID);

        //40为代收货
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        // Paging values go as decimal strings; for example, a second pull-up after the first load
        // sends PageSize "10" and CurrentIndex "3".
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    // A body that is not valid JSON is caught below and handled like a failed
                    // request; the first null check covers a reply that parses to null.
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    // Only the codes "200" and "404" are handled; any other code changes nothing,
                    // including CurrentIndex.
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A "200" reply with an empty data list leaves the list, the empty view
                        // and the adapter untouched, so the current page keeps showing; a later
                        // page steps CurrentIndex back.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Clearing only for page 1 makes later pages append; page 2 adds its
                            // up to 10 rows after the first 10.
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (CurrentIndex > 1) {
                            CurrentIndex--;
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        // A "404" reply shows the empty view and clears the list only on the first
                        // page; on a later page the rows already loaded stay and CurrentIndex is
                        // stepped back.
                        if (CurrentIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        // Uses the same page-1 test as the line above, so the empty view and the
                        // cleared list always appear together.
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            CurrentIndex--;
                        }


                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON gets the same page handling as a network
                    // failure in onError.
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
                // A failure shows the empty view only on the first page, and rows already shown
                // stay visible; on a later page CurrentIndex is stepped back, so a later pull-up
                // asks for the page that failed again.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());

        // Registered again on each initData call, each time replacing the previous listener; both
        // gestures work because initView set Mode.BOTH.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloading page 1 replaces the list on the next non-empty success, because page 1
                // clears MListData first.
                CurrentIndex = 1;

                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; the callbacks lower it again when the page is empty
                // or fails.
                CurrentIndex++;

                initData();
            }
        });

    }

    /**
     * Looks up the views this fragment uses and attaches the adapter while MListData is still
     * empty.
     */
    private void initView(View v) {
        rvList = (PullToRefreshListView) v.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) v.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) v.findViewById(R.id.rl_empty);
        rvList.setMode(PullToRefreshBase.Mode.BOTH);


        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }


    /**
     * The linear interpolator keeps the tip animation at a constant rate.
     */
    public void showImageView(){
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);

    }


    /**
     * Stops the animation first, so it does not keep running on a hidden view.
     */
    public void hintImageView(){
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }



    /**
     * Reads MListData directly, so each change to that list must be followed by
     * notifyDataSetChanged.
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
            // Position is used as the ID, so IDs are not stable across page-1 reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            ViewHolder viewHolder;
            // A recycled row reuses the views found on first inflate, stored as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvOrder = (TextView)convertView. findViewById(R.id.tv_order);
                viewHolder.rvList = (RecyclerView)convertView. findViewById(R.id.rv_list);
                viewHolder.tvNum = (TextView)convertView. findViewById(R.id.tv_num);
                viewHolder.tvPrice = (TextView)convertView. findViewById(R.id.tv_price);
                viewHolder.tvYunfei = (TextView)convertView. findViewById(R.id.tv_yunfei);
                viewHolder.tv_nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
                viewHolder.tvToPay = (TextView)convertView. findViewById(R.id.tv_to_pay);
                viewHolder.tvCancleOrder = (TextView)convertView. findViewById(R.id.tv_cancle_order);
                viewHolder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                viewHolder.view1 = convertView.findViewById(R.id.view1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView. getTag();
            }

            viewHolder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            // These hides and labels run on every bind, so every row, recycled or new, shows only
            // the order number, nickname, product list and the "包裹状态" button.
            viewHolder.tvNum.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.tvCancleOrder.setVisibility(View.GONE);
            viewHolder.tvToPay.setText("包裹状态");
            viewHolder.tv_nickname.setText(""+dataBean.getNickName());
            viewHolder.tvYunfei.setVisibility(View.GONE);
            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // Each bind creates a new product adapter and layout manager for this order's
            // products, carrying the order ID for product taps.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,dataBean.getID());
            viewHolder.rvList.setAdapter(rvItemAdapter);
            viewHolder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Click listeners are rebound on each bind, so a recycled row opens the order it shows
            // now; both screens get the ID as the string extra "orderID".
            viewHolder.tvToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), PackageDetailActivity.class).putExtra("orderID", ""+dataBean.getID()));
                }
            });
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", ""+dataBean.getID()));
                }
            });
            // Scales the row's sizes to the screen through AutoUtils.
            AutoUtils.auto(convertView);

            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvYunfei;
            private TextView tvPrice;
            private TextView tv_nickname;
            private TextView tvToPay;
            private TextView tvCancleOrder;
            private AutoRelativeLayout rl_item;
            private View view1;
        }


    }




    /**
     * Binds the products of one order; id is that parent order's ID, used when a product row is
     * tapped.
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
            // Passing parent with false lets the row use the RecyclerView's layout params without
            // being attached twice.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, parent, false);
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
            // The freight test matches the exact string "0.00" only; "12.00" shows as "运费：¥12.00",
            // and "0" or "0.0" also show the freight line.
            if (productsBean.get运费().equals("0.00")){
                viewHolder.tvYunfei.setText("免邮");
            }else {
                viewHolder.tvYunfei.setText("运费：¥"+productsBean.get运费());
            }

            // Skips loading the image when the fragment is no longer attached, since Glide.with
            // needs a live activity.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图() + "");
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);

            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a product opens the detail of its parent order, not of the product.
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", ""+id));
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private AutoRelativeLayout rl_item;
            private TextView tvYunfei;
            private TextView tvGoodsPrice;
            private TextView tvNum;
            private TextView tv_state;
            private AutoRelativeLayout rlIv;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the item view before its children are looked up.
                AutoUtils.auto(itemView);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                rl_item = (AutoRelativeLayout)itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView)itemView. findViewById(R.id.iv_goods);
                tvGoodsName = (TextView)itemView. findViewById(R.id.tv_goods_name);
                tvGoodsPramater =(TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice =(TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView)itemView.findViewById(R.id.tv_num);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            }
        }
    }
}
