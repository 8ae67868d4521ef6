/*
 * Loads a paged list of shop orders from the mall order service, filtered by order state "50", and
 * shows them in a pull-to-refresh list, with a nested list of products inside each order row. Each
 * request is sent by initData; its callbacks either replace or extend MListData according to
 * CurrentIndex, then refresh the adapter. CurrentIndex is the state shared by the refresh
 * gestures, the request and the callbacks. Order rows and product rows both open the order detail
 * screen, and each row's "物流详情" button opens the package detail screen.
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
 * 已完成订单
 */
public class BusinessOrderYWCFragment extends Fragment {
    /**
     * Has both pull-down and pull-up gestures (see initView); its refresh animation is stopped in
     * both request callbacks.
     */
    private PullToRefreshListView rvList;
    /**
     * Loading icon that spins from onCreateView until the first request returns in either
     * callback.
     */
    private ImageView imgDialog1;
    private String versionName;
    private GoodsGridViewAdapter adapter;
    /**
     * Sent as the "PageSize" parameter of every request.
     */
    private int PageSize = 10;
    /**
     * One-based page number sent as "CurrentIndex"; pull-down sets it to 1 and pull-up adds 1, and
     * the callbacks lower it again when a later page fails.
     */
    private int CurrentIndex = 1;
    private String OrderNm_state_ID = "50";
    private ShopOrderListBean shopOrderListBean;
    /**
     * Backing list for GoodsGridViewAdapter; page 1 results replace it and later pages are
     * appended to it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Empty-state view, shown only when page 1 gets a "404", bad JSON or a network error, and
     * hidden when any page returns data.
     */
    private AutoRelativeLayout rl_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout_ attributes are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(rootView);
        // Started before any request exists; the first call to hintImageView comes from the
        // request made in onResume.
        showImageView();//图标显示
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1, so the clear on page 1 in onSuccess replaces the
        // items that were loaded before.
        CurrentIndex = 1;
        initData();
    }

    //网络请求
    private void initData() {
        // If the package lookup throws, versionName keeps "1.0" and that is sent as "version".
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0"; // 名称
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds the form parameters of the list request; CurrentIndex is read here, at send time,
        // so it must be changed before initData is called.
        NetModelImpl login = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "OrderListManage");
        map.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            map.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("OrderNm_state_ID", OrderNm_state_ID);
        map.put("KeyWord", "");//订单号
        map.put("APPType", "android");                  // 设备
        map.put("PlantType", "0");
        map.put("version", versionName);                  // 版本号
        map.put("PageSize", PageSize + "");                  // 显示数量
        map.put("CurrentIndex", "" + CurrentIndex);  ////当前页数
        // The callbacks below read CurrentIndex when the response arrives, not the value it had
        // when the request was sent.
        login.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A "200" with an empty data list leaves MListData and the empty view as
                        // they were; on page 2 or later it also steps back a page, e.g. a pull-up
                        // from 3 to 4 that gets no rows sets CurrentIndex back to 3.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 comes from onResume or a pull-down, so the old rows are
                            // dropped before the new ones are added; later pages add their rows
                            // after them.
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (CurrentIndex > 1) {
                            CurrentIndex -= 1;
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        // A "404" only matters on page 1, where it clears the list and shows the
                        // empty view. On a later page the list stays, and CurrentIndex goes back
                        // to the last page that loaded.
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
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        CurrentIndex -= 1;
                    }
                }
            }

            @Override
            public void onError(String err) {
                // Hides the loading icon and ends the refresh gesture whatever the page, so the
                // list never stays in its refreshing state.
                hintImageView();
                rvList.onRefreshComplete();
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex -= 1;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());

        // Registered again on every initData call; both gestures just set CurrentIndex and send a
        // new request through initData.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request and lowered again on error,
                // "404" or an empty page, so the next pull-up asks for the same page again.
                CurrentIndex += 1;
                initData();
            }
        });

    }

    private void initView(View rootView) {
        rvList = (PullToRefreshListView) rootView.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        // BOTH turns on pull-down (first page again) and pull-up (next page).
        rvList.setMode(PullToRefreshBase.Mode.BOTH);//上拉刷新下拉刷新
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    //图标显示
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);//开始动画
    }

    //图标隐藏
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * One row per order in MListData; the row's products are shown by a RecyclerView with its own
     * RvItemAdapter.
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
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder tag, so each bind below must set every view
            // it changes, the button visibilities included.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = convertView.findViewById(R.id.tv_order);
                holder.rvList = convertView.findViewById(R.id.rv_list);
                holder.tvNum = convertView.findViewById(R.id.tv_num);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = convertView.findViewById(R.id.tv_yunfei);
                holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
                holder.tvToPay = convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = convertView.findViewById(R.id.tv_cancle_order);
                holder.tv_close_pay = convertView.findViewById(R.id.tv_close_pay);
                holder.rl_item = convertView.findViewById(R.id.rl_item);
                holder.view1 = convertView.findViewById(R.id.view1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            // E.g. a total quantity of 3 and a total of 58.00 give "共 3 件，实收：" and "¥ 58.00"; the
            // values are shown as the bean returns them.
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，实收：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tv_nickname.setText(dataBean.getNickName() + "");
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");

            final List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new product adapter is created on each bind; it holds this order's product list
            // and its ID for the product click.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The whole row opens the order detail screen, and the ID is passed as a string extra
            // "orderID".
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", "" + dataBean.getID()));//orderId
                }
            });
            // Cancel and pay are hidden on every bind, and the close button is reused as "物流详情",
            // which opens the package detail screen with the same "orderID" extra.
            holder.tvCancleOrder.setVisibility(View.GONE);
            holder.tvToPay.setVisibility(View.GONE);
            holder.tv_close_pay.setText("物流详情");
            holder.tv_close_pay.setVisibility(View.VISIBLE);
            holder.tv_close_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), PackageDetailActivity.class).putExtra("orderID", "" + dataBean.getID()));//orderId
                }
            });

            // Applies AutoUtils screen scaling to the row on every bind, newly inflated and
            // recycled rows alike.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvCancleOrder;
            private TextView tvToPay, tv_close_pay;
            private TextView tvOrder;
            private TextView tv_nickname;
            private View view1;
            private AutoRelativeLayout rl_item;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
        }
    }


    /**
     * Binds one order's products; id is the order's ID and is used only to open the order detail
     * screen when a product is clicked.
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
            // The check is on the exact text "0.00": "0.00" shows "免邮", while "5.00" shows
            // "运费：¥5.00" and "0" shows "运费：¥0".
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }

            // Glide is bound to the activity, and there is none once the fragment is detached, so
            // the image load is skipped in that case.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same detail screen as the order row, using the order ID held by
                    // this adapter, not an ID from the product.
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", "" + id));//orderId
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
            private TextView tvGoodsPrice, tvYunfei;
            private TextView tvNum;
            private TextView tv_state;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scaling runs once here, when the holder is created, rather than on each bind as
                // the order rows do.
                AutoUtils.auto(itemView);
                rlIv = itemView.findViewById(R.id.rl_iv);
                rl_item = itemView.findViewById(R.id.rl_item);
                ivGoods = itemView.findViewById(R.id.iv_goods);
                tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = itemView.findViewById(R.id.tv_yunfei);
                tvNum = itemView.findViewById(R.id.tv_num);
                tv_state = itemView.findViewById(R.id.tv_state);
            }
        }
    }
}
