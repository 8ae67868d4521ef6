/*
 * Shows one package's products and its GetWuLiu entries in two RecyclerViews. The package
 * identifiers and the product list come from the fragment arguments; the entries come from a POST
 * to ShopMallHandlerURL. initView must run before initData, because initData writes into the views
 * that initView looks up. RvAdapter reads the fragment's products field directly, and
 * RvWuLiuAdapter holds the list parsed from the response. The first entry is styled apart from all
 * later ones.
 */
package com.mireren.daxing.activity.shop.businessfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.PackageDetailBean;
import com.mireren.daxing.moudel.WuLiuBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageFragment extends Fragment {

    /**
     * These start as "" but initData overwrites them with argument values, which are null when a
     * key is absent from the Bundle.
     */
    private String logisId = "";
    private String logisCode = "";
    private String LogisName = "";
    private RecyclerView rvProducts;
    private TextView tvKauitiname;
    private TextView tvRefresh;
    private RecyclerView rvList;
    /**
     * Shared with RvAdapter, which indexes and counts this list directly instead of keeping its
     * own copy.
     */
    private ArrayList<PackageDetailBean.DataBean.ProductsBean> products;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragement_package_detail_page, null);
        // initView must come first: initData sets text on tvKauitiname and attaches adapters to
        // rvProducts and rvList.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle.
        Bundle argument = getArguments();
        logisId = argument.getString("logisId");
        logisCode = argument.getString("logisCode");
        LogisName = argument.getString("LogisName");
        // The header reads as LogisName, a full-width colon, then logisId, e.g. "X：123" for name
        // "X" and id "123".
        tvKauitiname.setText(LogisName + "：" + logisId);

        // The list arrives as a Serializable and is cast back to ArrayList.
        products = (ArrayList<PackageDetailBean.DataBean.ProductsBean>) argument.getSerializable("list");

        // An adapter is attached only when there is at least one product; with none, rvProducts
        // has no adapter and stays blank.
        if (products.size() > 0) {
            RvAdapter rvAdapter = new RvAdapter();
            rvProducts.setAdapter(rvAdapter);
            rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // LogisId and LogisCode come from the arguments read above, so this request must follow
        // that step.
        params.put("OP", "GetWuLiu");
        params.put("LogisId", logisId);
        params.put("LogisCode", logisCode);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    WuLiuBean wuLiuBean = new Gson().fromJson(response, WuLiuBean.class);
                    // Each level of the parsed response is checked for null before use; an empty
                    // entry list leaves rvList without an adapter.
                    if (wuLiuBean != null && wuLiuBean.getData() != null && wuLiuBean.getData().getData() != null && wuLiuBean.getData().getData().size() > 0) {
                        // The adapter keeps a reference to the parsed list rather than copying it.
                        RvWuLiuAdapter rvWuLiuAdapter = new RvWuLiuAdapter(wuLiuBean.getData().getData());
                        rvList.setAdapter(rvWuLiuAdapter);
                        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, getActivity());
    }

    private void initView(View rootView) {
        rvProducts = (RecyclerView) rootView.findViewById(R.id.rv_products);
        tvKauitiname = (TextView) rootView.findViewById(R.id.tv_kauitiname);
        tvRefresh = (TextView) rootView.findViewById(R.id.tv_refresh);
        rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Binds the fragment's products field, one row per product, to item_package_item.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_package_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            PackageDetailBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get最低销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum_发货());
            // getActivity() returns null once the fragment is detached, so image loading is
            // skipped in that case.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlItem;
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto scales the inflated row before its child views are looked up.
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            }
        }
    }

    /**
     * Binds the entries parsed from the GetWuLiu response, in the order the response lists them.
     */
    class RvWuLiuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<WuLiuBean.DataBeanX.DataBean> data;

        public RvWuLiuAdapter(List<WuLiuBean.DataBeanX.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_wuliu_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Position 0 gets the express_ing icon and colour #ff4dcd80, and every later row gets
            // express_ed and #ff949494. Both branches set the icon and both text colours, so a
            // recycled holder never keeps the other style.
            if (position == 0) {
                viewHolder.ivPosition.setImageResource(R.drawable.express_ing);
                viewHolder.tvWuliu.setTextColor(Color.parseColor("#ff4dcd80"));
                viewHolder.tvWuliuTime.setTextColor(Color.parseColor("#ff4dcd80"));
            } else {
                viewHolder.ivPosition.setImageResource(R.drawable.express_ed);
                viewHolder.tvWuliu.setTextColor(Color.parseColor("#ff949494"));
                viewHolder.tvWuliuTime.setTextColor(Color.parseColor("#ff949494"));
            }
            // Text and time are read from the same element, so each row pairs getContext() with
            // its own getFtime().
            viewHolder.tvWuliu.setText(data.get(position).getContext());
            viewHolder.tvWuliuTime.setText(data.get(position).getFtime());

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivPosition;
            private TextView tvWuliu;
            private TextView tvWuliuTime;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivPosition = (ImageView) itemView.findViewById(R.id.iv_position);
                tvWuliu = (TextView) itemView.findViewById(R.id.tv_wuliu);
                tvWuliuTime = (TextView) itemView.findViewById(R.id.tv_wuliu_time);
            }
        }
    }
}
