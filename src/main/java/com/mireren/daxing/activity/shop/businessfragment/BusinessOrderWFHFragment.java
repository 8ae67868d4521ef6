/*
 * Shows a paged, pull-to-refresh list of shop orders for one fixed order state, where each order
 * row holds a nested list of its products. onCreateView builds the views and starts a loading
 * animation, and onResume resets to page 1 and calls initData, which posts the request. The
 * response callback fills MListData, which the outer adapter reads, then refreshes the list.
 * Pull-down sets the page back to 1 and pull-up moves it forward; both call initData again, and
 * only a page-1 reply replaces the rows while later pages append. Tapping an order, or any of its
 * product rows, opens BusinessOrderDetailActivity with that order's ID as "orderID".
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

public class BusinessOrderWFHFragment extends Fragment {

    /**
     * Runs in both pull directions; each response callback calls onRefreshComplete on it so the
     * pull indicator is released.
     */
    private PullToRefreshListView rvList;
    private String versionName;
    /**
     * Rows asked for per request, sent to the server as a string.
     */
    private int PageSize = 10;
    /**
     * Page number, starting at 1. onResume and pull-down set it to 1 and pull-up adds one. The
     * callback steps it back after an empty or failed later page, but only if it still equals the
     * page that request asked for.
     */
    private int CurrentIndex = 1;
    private GoodsGridViewAdapter adapter;
    /**
     * Order state sent with every request; nothing in this fragment changes it.
     */
    private String OrderNm_state_ID="30";
    /**
     * Backing list for GoodsGridViewAdapter. A page-1 reply with rows replaces it and later pages
     * append, so two full pages of 10 give 20 rows.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Holds the most recently parsed reply and is overwritten on each successful response.
     */
    private ShopOrderListBean shopOrderListBean;
    private ImageView imgDialog1;
    /**
     * Made visible only for page-1 failures, a page-1 "404" or an unparseable page-1 reply; hidden
     * whenever any page returns rows.
     */
    private AutoRelativeLayout rl_empty;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);

        initView(rootView);
        // The animation keeps running until a response or error arrives, because both callbacks
        // call hintImageView.
        showImageView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting page 1 before the request makes the reply replace the shown rows instead of
        // appending to them.
        CurrentIndex = 1;
        initData();
    }

    /**
     * Builds the order-list request for the state in OrderNm_state_ID at page CurrentIndex with
     * PageSize rows, e.g. page 3 of size 10 asks for rows 21 to 30. It runs on every onResume, so
     * coming back to the screen reloads from page 1.
     */
    private void initData() {

        // The version name is read again on every request and falls back to "1.0" if the package
        // lookup fails.
        PackageManager pm = getActivity().getPackageManager();
        try {

            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName="1.0";
            e.printStackTrace();
        }


        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderListManage");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", ""+SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        params.put("PageSize", ""+PageSize);
        params.put("CurrentIndex", ""+CurrentIndex);
        // The callback uses the page number from when the request was sent, so a pull that
        // changes the page number before an earlier response returns does not affect it.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // The spinner and pull indicator are released before parsing, so they stop even
                // when the reply cannot be parsed.
                rvList.onRefreshComplete();
                hintImageView();

                try {
                    // Gson returns null for an empty reply, which the null checks below let
                    // through with no change. A code other than "200" or "404" also leaves the
                    // rows, the empty view and CurrentIndex as they are.
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);

                    if(shopOrderListBean!=null&&shopOrderListBean.getErrorCode().equals("200")){
                        // A "200" reply with an empty data list keeps the rows already shown, and
                        // a page past the end steps CurrentIndex back.
                        if(shopOrderListBean.getData().size()>0){
                            rl_empty.setVisibility(View.GONE);
                            // With pull-down after three loaded pages, the 10 new rows replace the
                            // 30 shown instead of being added after them.
                            if (requestIndex == 1) {
                                MListData.clear();
                            }

                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }


                    }else if(shopOrderListBean!=null&&shopOrderListBean.getErrorCode().equals("404")){

                        // On "404" the empty view and the clearing apply only to the first page; a
                        // "404" for a later page keeps the loaded rows and steps CurrentIndex back.
                        if(requestIndex==1){

                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (requestIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else if (CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }

                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (requestIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else if (CurrentIndex == requestIndex) {
                        CurrentIndex--;
                    }
                }

            }

            @Override
            public void onError(String err) {
                hintImageView();
                rvList.onRefreshComplete();
                // A network error on a later page steps CurrentIndex back, so the next pull-up
                // asks for the failed page again.
                if(requestIndex==1){

                    rl_empty.setVisibility(View.VISIBLE);
                } else if (CurrentIndex == requestIndex) {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + err);

            }
        }, getActivity());

        // The listener is set inside initData, so it is set again on every request, and both pull
        // directions come back here.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No upper bound is kept here; the page number rises on each pull-up, and an
                // empty or failed page steps it back.
                CurrentIndex++;

                initData();
            }
        });
    }

    private void initView(View rootView) {
        rvList = (PullToRefreshListView) rootView.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rl_empty= (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        // 设置可以前拉后拉
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Needs initView to have run first. The linear interpolator keeps the animation's rate
     * constant instead of easing in and out.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        //加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);

    }

    /**
     * Clearing the animation before hiding the view stops it from running on the hidden view.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * Reads MListData directly instead of a copy, so changes only reach the screen after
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
            // The item ID is the row position, so IDs are not stable across a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ShopOrderListBean.DataBean dataBean = MListData.get(position);
            ViewHolder holder;

            // A view is inflated and looked up only when no recycled row is given; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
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
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Totals are shown as the bean returns them; for example, a count of 3 and an amount
            // of "59.00" show "共 3 件，实收：" and "¥ 59.00".
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，实收：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tv_nickname.setText(""+dataBean.getNickName());

            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new product adapter and layout manager are set on every bind, so a recycled row
            // rebuilds its nested list for the current order. The order ID passed in lets product
            // taps open the same order.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The listener is replaced on each bind, so a recycled row opens the order it now
            // shows, not the one it was created for.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID",""+dataBean.getID()));
                }
            });


            AutoUtils.auto(convertView);
            return convertView;
        }


        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tv_nickname;
            private AutoRelativeLayout rl_item;
            private TextView tvToPay;
            private TextView tvCancleOrder;
        }
    }

    /**
     * Lists one order's products. It keeps the list it is given and the order ID, and every row
     * opens the detail of that order rather than of a product.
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

            RecyclerView.ViewHolder viewHolder = new ViewHolder(inflate);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder viewHolder = (ViewHolder) holder;

            final ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);

            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // The free-shipping text appears only for the exact string "0.00"; a value such as "0"
            // shows "运费：¥0".
            if(productsBean.get运费().equals("0.00")){
                viewHolder.tvYunfei.setText("免邮");
            }else {
                viewHolder.tvYunfei.setText("运费：¥"+productsBean.get运费());
            }
            // getActivity is null once the fragment is detached, so the image load is skipped
            // then.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图() + "");
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID",""+id));
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvNum;
            private AutoRelativeLayout rl_item;
            private TextView tv_state;
            private TextView tvYunfei;

            /**
             * AutoUtils.auto runs once, when the holder is created, while the outer adapter calls
             * it on every getView.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);

                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                rl_item= (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);

                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tv_state= (TextView) itemView.findViewById(R.id.tv_state);
            }
        }
    }
}
