/*
 * Shows goods as cards and sends taps to the shop, detail, cart or price-quote screens.
 * onBindViewHolder fills each row from HisShopGoodsBean.DataBean and treats an ID of "0" as an
 * entry that opens the seller's shop instead of a product. In quote mode the quote icon opens a
 * bottom dialog, and getProductModel posts a GetProduct_Model request whose parsed reply is kept
 * in productModelBean. The inner RvProductPriceAdapter has no list of its own and reads
 * productModelBean on every count and bind, so it is only created after a reply with error code
 * "200" has been stored.
 */
package com.mireren.daxing.adapter.newretail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.HisShopActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.activity.shop.ShopMallProCart;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.moudel.ProductModelBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorShopBeanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row data read by position; the constructor keeps the caller's list reference, so the caller
     * must notify the adapter after changing that list.
     */
    private List<HisShopGoodsBean.DataBean> data2;
    private Context context;
    /**
     * Set by getProductModel from the installed package's version name, or to "1.0" if the package
     * lookup fails, and sent as the version parameter.
     */
    private String versionName;
    private final String memberId;
    private final String mAccountIdAdmin;
    /**
     * Not read here except to pass it unchanged to ShopMallProCart.getMallProModel when the
     * purchase icon is tapped.
     */
    private String buyCar;
    /**
     * When true every row shows the quote icon and hides the purchase icon, whatever its ID.
     */
    private boolean mIsBaoJia;
    /**
     * Most recent parsed GetProduct_Model reply, stored whatever its error code; shared by every
     * dialog this adapter opens.
     */
    private ProductModelBean productModelBean;

    public CreatorShopBeanAdapter(List<HisShopGoodsBean.DataBean> data2, Context context, String buyCar, String memberId, String mAccountIdAdmin, boolean isBaoJia) {
        this.data2 = data2;
        this.context = context;
        this.buyCar = buyCar;
        this.memberId = memberId;
        this.mAccountIdAdmin = mAccountIdAdmin;
        mIsBaoJia = isBaoJia;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tail_shop_goods, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The local shadows the list field and is final so the click listeners below keep this
        // row's item instead of looking it up by position when tapped.
        final HisShopGoodsBean.DataBean data2 = this.data2.get(position);
        ViewHolder vh = ((ViewHolder) holder);
        vh.tvShopname.setText(data2.get商品名称());
        String openMulPrice = "0";
        String showMulPrice = "1";
        if (openMulPrice.equals("0") && showMulPrice.equals("0")) {
            String price = data2.get价格_type();
            switch (price) {
                case "1":
                    vh.tvPrice.setText("¥ " + data2.get市场价());
                    break;
                case "2":
                    vh.tvPrice.setText("¥ " + data2.get销售价());
                    break;
                case "3":
                    vh.tvPrice.setText("报备价");

                    break;
            }

        } else {
            vh.tvPrice.setText("￥ " + data2.get销售价());
        }

        vh.tvShopnum.setText("已售" + data2.getInt_sell());

        // Holders are recycled, so both branches must set visibility; an ID "0" entry keeps only
        // its image visible.
        if (data2.getID().equals("0")) {
            vh.tvShopname.setVisibility(View.GONE);
            vh.tvPrice.setVisibility(View.GONE);
            vh.tvShopnum.setVisibility(View.GONE);
        } else {
            vh.tvShopname.setVisibility(View.VISIBLE);
            vh.tvPrice.setVisibility(View.VISIBLE);
            vh.tvShopnum.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(data2.get商品主图()).into((vh.ivShop));
        vh.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An ID "0" entry opens HisShopActivity with the admin account id; any other id
                // opens ShopDetailActivity with both the id and the admin account id.
                if (data2.getID().equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin", mAccountIdAdmin));
                } else {
                    // Written to preferences under "FromMember_ID" before the detail screen
                    // starts; because of the string concatenation a null memberId is stored as the
                    // text "null".
                    SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + memberId);
                    context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("id", data2.getID()).putExtra("mAccountIdAdmin", mAccountIdAdmin));
                }
            }


        });

        vh.iv_purshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the row's id, main image, market price and buyCar to ShopMallProCart.
                ShopMallProCart.getMallProModel(context, data2.getID(), data2.get商品主图(), data2.get市场价(), buyCar, 1);
            }
        });

        // In quote mode the ID "0" entry also gets the quote icon; otherwise the purchase icon
        // shows on every row except the ID "0" entry.
        if (mIsBaoJia) {
            vh.iv_baojia.setVisibility(View.VISIBLE);
            vh.iv_purshe.setVisibility(View.GONE);
        } else {
            vh.iv_purshe.setVisibility(data2.getID().equals("0") ? View.GONE : View.VISIBLE);
            vh.iv_baojia.setVisibility(View.GONE);
        }

        vh.iv_baojia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap: no title bar, no decor padding, full screen
                // width, anchored to the bottom and with a transparent background.
                final Dialog dialog = new Dialog(context, R.style.dialogStyle);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                if (Build.VERSION.SDK_INT >= 23) {
                    window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
                }
                // The content must be set before the findViewById calls below, which search this
                // dialog layout.
                window.setContentView(R.layout.dialog_product_price);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                AutoRelativeLayout autoRelativeLayout = (AutoRelativeLayout) window.findViewById(R.id.relative);
                AutoRelativeLayout arlHeadIcn = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
                TextView tvPrice = (TextView) window.findViewById(R.id.tv_price);
                ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
                TextView tvProductName = (TextView) window.findViewById(R.id.tv_product_name);
                View view = (View) window.findViewById(R.id.view);
                RecyclerView rvGrType = (RecyclerView) window.findViewById(R.id.gr_type);
                ImageView ivUserHeader = (ImageView) window.findViewById(R.id.iv_user_header);
                TextView tvBrandCode = (TextView) window.findViewById(R.id.tv_brand_code);
                tvBrandCode.setText("" + data2.get货号_平台());
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(context).load(data2.get商品主图()).into(ivUserHeader);
                tvProductName.setText(data2.get商品名称());
                // The model list fills in asynchronously after show(); if the request fails or the
                // reply's code is not "200" the list stays empty while the dialog is open.
                getProductModel(data2.getID(), rvGrType);
                dialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return data2.size();
    }

    /**
     * Looks up the card's views once per inflated item so binding does not search the view tree
     * again; AutoUtils.auto runs on the layout before the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivShop;
        private TextView tvShopname;
        private ImageView iv_purshe;
        private TextView tvPrice;
        private TextView tvShopnum;
        private AutoRelativeLayout rl_item;
        private ImageView iv_baojia;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_purshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
            iv_baojia = (ImageView) itemView.findViewById(R.id.iv_baojia);
            tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Reads the app version, posts the GetProduct_Model form to Constants.WxHandle with the
     * product id and the stored USER_ID, and on a "200" reply attaches a new RvProductPriceAdapter
     * and a vertical LinearLayoutManager to the given list. A network error only shows a toast.
     */
    private void getProductModel(String Product_ID, final RecyclerView recyclerView) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProduct_Model");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Product_ID", Product_ID);
        // The same USER_ID preference fills both Member_ID and Member_ID_LoginIn; when it is
        // missing both are sent as empty strings.
        params.put("Member_ID", "" + SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.WxHandle)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(context, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("创客推荐==>", "" + response);
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which the null check below covers.
                        // Each reply replaces the shared field, so an adapter attached for an
                        // earlier dialog reads the newer product's models at its next bind.
                        productModelBean = gson.fromJson(response, ProductModelBean.class);
                        if (productModelBean != null && productModelBean.getErrorCode().equals("200")) {
                            RvProductPriceAdapter rvProductPriceAdapter = new RvProductPriceAdapter();
                            recyclerView.setAdapter(rvProductPriceAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        }

                    }
                });
    }

    /**
     * Sizes and binds from productModelBean.getData(), so its row count is that list's size at the
     * moment RecyclerView asks.
     */
    class RvProductPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_product_price, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tvModelNum.setText(productModelBean.getData().get(position).getModelValueName());
            vh.tvStockCode.setText(productModelBean.getData().get(position).get产品编码());
            vh.tvSettlePrice.setText("" + String.valueOf(productModelBean.getData().get(position).get结算价()));

            // Prices are parsed from their text form and rounded to two places half up, so 12.345
            // shows as 12.35 and 12 as 12.00; text that is not a number throws
            // NumberFormatException.
            vh.tvLowerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get销售价()).setScale(2, BigDecimal.ROUND_HALF_UP));
            vh.markerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get市场价()).setScale(2, BigDecimal.ROUND_HALF_UP));


        }

        @Override
        public int getItemCount() {
            return productModelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvModelNum;
            private TextView tvStockCode;
            private TextView tvSettlePrice;
            private TextView tvLowerPrice;
            private TextView markerPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvModelNum = (TextView) itemView.findViewById(R.id.tv_model_num);
                tvStockCode = (TextView) itemView.findViewById(R.id.tv_stock_code);
                tvSettlePrice = (TextView) itemView.findViewById(R.id.tv_settle_price);
                tvLowerPrice = (TextView) itemView.findViewById(R.id.tv_lower_price);
                markerPrice = (TextView) itemView.findViewById(R.id.marker_price);
            }
        }
    }
}
