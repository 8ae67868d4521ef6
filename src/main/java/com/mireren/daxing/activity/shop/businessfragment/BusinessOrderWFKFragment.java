/*
 * Loads the signed-in member's orders in one state from the mall order endpoint, page by page,
 * into a pull-to-refresh list whose rows each hold a nested RecyclerView of that order's products.
 * initData builds the POST form from saved preferences, constants and the paging fields. Its
 * callback merges the parsed page into MListData, which the outer adapter reads directly.
 * CurrentIndex is state shared by all three: pulls and onResume set it before calling initData,
 * and the callbacks step it back when a later page brings nothing. initView must run before
 * initData, because the callbacks and the refresh listener use rvList, rl_empty and adapter.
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

/**
 * Order list fragment for one order state, OrderNm_state_ID "10". Paged with pull-to-refresh at
 * both ends, and every onResume reloads from the first page.
 */
public class BusinessOrderWFKFragment extends Fragment {

    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    /**
     * Both are sent with every request as decimal strings; CurrentIndex is 1-based and names the
     * page the pending or next request asks for.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    private String OrderNm_state_ID = "10";
    private ShopOrderListBean shopOrderListBean;
    /**
     * Backing list read directly by GoodsGridViewAdapter; a page-1 response replaces its contents,
     * while later pages append to it.
     */
    private List<ShopOrderListBean.DataBean > MListData = new ArrayList<>();
    /**
     * Recomputed on every initData call and sent as the version field.
     */
    private String versionName;
    private AutoRelativeLayout rl_empty;
    private GoodsGridViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null root, the layout_* attributes on the layout's top element are not applied to
        // the returned view.
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        // The loading spinner shows from view creation until either network callback hides it.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including returning from BusinessOrderDetailActivity, and reloads
        // from the first page.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        // Preset so that, if the package lookup below throws, the request still goes out with
        // "1.0".
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> postDatas = new HashMap<>();
        postDatas.put("OP", "OrderListManage");
        // Sends an empty Member_ID when no USER_ID has been saved.
        postDatas.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            //返回父ID（下级则调此参数）
            postDatas.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        postDatas.put("user_Group_ID", Constants.GROUPID);
        postDatas.put("Account_ID", Constants.ACCOUNT_ID);
        postDatas.put("OrderNm_state_ID", OrderNm_state_ID);
        postDatas.put("KeyWord", "");
        postDatas.put("APPType", "android");
        postDatas.put("PlantType", "0");
        postDatas.put("version", versionName);
        postDatas.put("PageSize", "" + PageSize);
        postDatas.put("CurrentIndex", "" + CurrentIndex);
        // The request is asynchronous; its result arrives through onSuccess or onError, which read
        // CurrentIndex as it is then, not as it was when the form was built.
        netModel.postNetValue(Constants.MallOrderHandlerURL, postDatas, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // Refresh and spinner are ended before parsing, so they stop even when the body
                // cannot be parsed or carries an unknown code.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null) {
                        if (shopOrderListBean.getErrorCode().equals("200")) {

                            // A 200 with rows: page 1 replaces the list, later pages append.
                            // Example: with PageSize 10, a pull-up sets CurrentIndex to 2, and
                            // that page's rows are added after the first ten.
                            if (shopOrderListBean.getData().size() > 0) {
                                rl_empty.setVisibility(View.GONE);
                                if (CurrentIndex == 1) {

                                    MListData.clear();
                                }
                                MListData.addAll(shopOrderListBean.getData());
                                adapter.notifyDataSetChanged();
                            } else if (CurrentIndex > 1) {
                                CurrentIndex -= 1;
                            }
                        } else if (shopOrderListBean.getErrorCode().equals("404")) {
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
                hintImageView();
                rvList.onRefreshComplete();
                // A failure on page 1 shows the empty view but keeps any rows already in the list.
                // CurrentIndex is rolled back after a failed load-more, so the next pull-up
                // asks for the same page again.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex -= 1;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());
        // Pull-down restarts at page 1; pull-up advances the index before requesting, and the
        // callbacks undo that advance when the page turns out empty or fails.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新的时候
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            //上拉加载更多的时候
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex += 1;
                initData();
            }
        });
    }

    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        imgDialog1 = view.findViewById(R.id.img_dialog1);
        rl_empty = view.findViewById(R.id.rl_empty);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        // Created once here; later loads only mutate MListData and call notifyDataSetChanged on
        // this same instance.
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Lists one order's products inside its outer row. id is that order's ID, so tapping any
     * product opens the same order detail as tapping the row itself.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        private int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_business_dfk_goods_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // Exact string match: only "0.00" gets the fixed label, and any other spelling of
            // zero, such as "0", is shown as a fee.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // getActivity() returns null once the fragment is detached, and in that case the image
            // load is skipped.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());

            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID is passed as a String extra, the same key and form the outer
                    // row uses.
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID",""+id));
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;
            private TextView tv_state;
            private ImageView ivGoods;
            private AutoRelativeLayout rlIv,rl_item;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies AutoLayout scaling once, when the holder is created, rather than on
                // every bind.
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
    /**
     * Feeds the outer pull-to-refresh list straight from MListData, so its count and items follow
     * that list's current contents.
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
            // Row position doubles as the item ID, so IDs are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopOrderListBean.DataBean  listData = MListData.get(position);
            ViewHolder holder;
            // A new row is inflated only when there is nothing to recycle; its looked-up views are
            // cached in the tag for reuse.
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_business_wfk_item, null);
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
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("订单编号："+listData.getOrderNm_ID());
            holder.tvNum.setText("共 " + listData.get合计数量() + " 件，实收：");
            holder.tvPrice.setText("¥ " + listData.get合计金额());
            holder.tv_nickname.setText(""+listData.getNickName());
            // Set on every bind because a recycled row keeps its old visibilities; in this list
            // only tv_close_pay is shown.
            holder.tvCancleOrder.setVisibility(View.GONE);
            holder.tv_close_pay.setVisibility(View.VISIBLE);
            holder.tvToPay.setVisibility(View.GONE);
            holder.tvYunfei.setText("(含运费：¥ "+ listData.get合计运费() +")");

            List<ShopOrderListBean.DataBean.ProductsBean> products = listData.getProducts();
            // A fresh inner adapter and layout manager are attached on each bind, so a recycled
            // row always shows the current order's products.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,listData.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listData is final and captured per bind, so the click opens the order this
                    // row currently shows.
                    startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID",""+listData.getID()));
                }
            });
            // Scaling is reapplied on every bind, including recycled rows.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private RecyclerView rvList;
            private TextView tvOrder;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tv_nickname;
            private TextView tvToPay;
            private TextView tvCancleOrder;
            private TextView tv_close_pay;
            private AutoRelativeLayout rl_item;
        }

    }

    /**
     * 菊花显示
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        // R.anim.tip is played with a linear interpolator so its progress is even over time;
        // hintImageView stops it.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 菊花不显示
     */
    public void hintImageView() {
        // The animation is cleared before hiding so it does not keep running on a view that is
        // gone.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
