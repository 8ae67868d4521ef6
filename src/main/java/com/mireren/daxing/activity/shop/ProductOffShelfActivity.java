/*
 * Lists a shop account's off-shelf products in a paged, pull-to-refresh RecyclerView and puts them
 * back on sale, either one at a time or as a checked selection. getProducts posts a GetProducts
 * request for page mCurrentIndex, and each reply fills mListProduct. The inner adapter binds that
 * list, and the check boxes mark items through each bean's ischecked flag. A refresh resets to
 * page 1, reaching the bottom asks for the next page, and mLoading with mRequestSeq stop
 * overlapping requests from mixing their results. ProductOnOff posts the chosen IDs and, on error
 * code "200", drops those products from the list; hasSelectAll, the select-all image and the
 * bottom button's colour and listener are kept in step by chooseAll, the item check handler and
 * ProductOnOff.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ProductOffShelfActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mImgBack;
    private SwipeRefreshLayout mSrProduct;
    private RecyclerView mRecyclerProduct;
    private AutoLinearLayout mLinearBottom;
    private ImageView mImgSelectAll;
    private TextView mTvSelectAll, mTvOnShelf;
    private ShopRvGoodsAdapter mAdapterProduct;
    /**
     * Backing list shared by the adapter, the select handlers and ProductOnOff; a non-empty page-1
     * reply replaces it and later pages are appended to it.
     */
    private ArrayList<HisShopGoodsBean.DataBean> mListProduct;
    /**
     * True while every listed product is checked; while it is set, items from a newly loaded page
     * are also marked checked.
     */
    private boolean hasSelectAll = false;
    /**
     * Shop account ID from the launching intent, sent as ID in GetProducts; null when the extra is
     * absent.
     */
    private String mAccountIdAdmin = "";
    private View mImgDialog;
    private HisShopGoodsBean mHisShopBean;
    /**
     * 1-based page number for the next GetProducts call; onRefresh resets it to 1 and bottom
     * scrolling increments it.
     */
    private int mCurrentIndex = 1;
    /**
     * Comma-separated product IDs for ProductOnOff; the item check handler appends or removes
     * "id," entries, and ProductOnOff assigns it afresh in both of its branches before posting.
     */
    private String checkID = "";
    private View rlEmpty;
    /**
     * Set when a GetProducts request is posted and cleared only by the reply or error of the
     * latest one; it holds back further page loads.
     */
    private boolean mLoading = false;
    /**
     * Counts GetProducts calls; each callback compares its captured value with this to tell
     * whether a newer request has started since.
     */
    private int mRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_product_off_shelf);
        mAccountIdAdmin = getIntent().getStringExtra("mAccountIdAdmin");
        // Views must be found before setAdapter and initListeners use them, and mListProduct must
        // exist before the first reply arrives.
        initViews();
        setAdapter();
        initListeners();
        getProducts();
    }

    /**
     * 获取已下架商品
     */
    private void getProducts() {
        PackageManager pm = getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("ID", mAccountIdAdmin);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", "");
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", "0");
        params.put("PageSize", "10");
        params.put("type", "-1");
        // Pages are ten items long, so page 2 starts at the eleventh product.
        params.put("CurrentIndex", mCurrentIndex + "");
        // Page and sequence are captured so the callback acts on this request's values rather than
        // on fields a later call may change. For example, if a page-2 load (seq 3) is still in
        // flight when a pull refresh starts (seq 4, page 1), the page-2 reply is dropped and never
        // lands on the refreshed list.
        final int requestIndex = mCurrentIndex;
        final int requestSeq = ++mRequestSeq;
        mLoading = true;
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both callbacks stop the spinner; the refresh indicator and the loading flag are
                // cleared only by the reply to the latest request.
                hintImageView();
                // A stale reply stops here, leaving mLoading and the refresh indicator to the
                // newer request.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                mSrProduct.setRefreshing(false);
                mLoading = false;
                Log.e("TAGresponse", "response" + response);
                try {
                    // A body Gson cannot parse falls to the catch below, and a null result or a
                    // code other than "200" leaves the list untouched.
                    HisShopGoodsBean mHisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (mHisShopGoodsBean != null) {
                        if (mHisShopGoodsBean.getErrorCode().equals("200")) {
                            // An empty later page changes nothing; an empty page 1 clears the
                            // list and shows the empty view.
                            if (mHisShopGoodsBean.getData().size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                                for (int i = 0; i < mHisShopGoodsBean.getData().size(); i++) {
                                    // New items start unchecked, and further down they are all
                                    // checked again if select-all is on.
                                    mHisShopGoodsBean.getData().get(i).setIschecked(0);
                                }
                                // Page 1 clears the list only once a non-empty reply has arrived,
                                // so old rows stay visible while a refresh is loading.
                                if (requestIndex == 1) {
                                    mListProduct.clear();
                                }
                                mListProduct.addAll(mHisShopGoodsBean.getData());
                                if (hasSelectAll) {
                                    for (int i = 0; i < mListProduct.size(); i++) {
                                        mListProduct.get(i).setIschecked(1);
                                    }
                                }
                                mAdapterProduct.notifyDataSetChanged();
                            } else if (requestIndex == 1) {
                                mListProduct.clear();
                                rlEmpty.setVisibility(View.VISIBLE);
                                mAdapterProduct.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                if (requestSeq == mRequestSeq) {
                    mSrProduct.setRefreshing(false);
                    mLoading = false;
                }
                Log.e("TAGresponse", err + "");
            }
        }, this);
    }

    /**
     * The adapter reads the mListProduct field on each call, so assigning the list after creating
     * the adapter works.
     */
    private void setAdapter() {
        mAdapterProduct = new ShopRvGoodsAdapter();
        mListProduct = new ArrayList<>();
        mRecyclerProduct.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerProduct.setAdapter(mAdapterProduct);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mImgSelectAll.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mSrProduct.setOnRefreshListener(this);
        mRecyclerProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change; no further page is requested while one is
                // still loading.
                boolean sildeToBottom = isSlideToBottom(mRecyclerProduct);
                if (sildeToBottom && !mLoading) {
                    Log.e("ProductOffShelf", "加载更多");
                    // The page number advances before the request is sent and is not rolled back
                    // if the request fails.
                    mCurrentIndex = mCurrentIndex + 1;
                    getProducts();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Reports the bottom when the visible extent plus the scrolled offset covers the whole content
     * range; for example, extent 800 plus offset 1200 reaches a range of 2000. A null view gives
     * false.
     */
    boolean isSlideToBottom(RecyclerView recyclerView) {

        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mSrProduct = (SwipeRefreshLayout) findViewById(R.id.sr_product);
        mRecyclerProduct = (RecyclerView) findViewById(R.id.recycler_product);
        mLinearBottom = (AutoLinearLayout) findViewById(R.id.linear_bottom);
        mImgSelectAll = (ImageView) findViewById(R.id.img_select_all);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mTvOnShelf = (TextView) findViewById(R.id.tv_on_shelf);
        mImgDialog = findViewById(R.id.img_dialog);
        rlEmpty = findViewById(R.id.rl_empty);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_select_all:
            case R.id.tv_select_all:
                // On an empty list select-all does nothing, so the bottom button stays idle.
                if (mListProduct.size() > 0) {
                    chooseAll();
                }
                break;
            // tv_on_shelf has this activity as its listener only while something is checked,
            // because chooseAll and the item handler attach or remove it.
            case R.id.tv_on_shelf:
                ProductOnOff(null);
                break;

        }
    }

    /**
     * Toggles every item. Turning select-all off clears every check and disables the bottom
     * button; turning it on checks every item and enables the button. The adapter then redraws all
     * rows from the flags.
     */
    private void chooseAll() {
        Log.e("log1", "点击");
        if (hasSelectAll) {
            hasSelectAll = false;
            mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
            mTvOnShelf.setBackgroundColor(getResources().getColor(R.color.light_red_bg));
            mTvOnShelf.setOnClickListener(null);
            for (int i = 0; i < mListProduct.size(); i++) {
                mListProduct.get(i).setIschecked(0);
            }
        } else {
            hasSelectAll = true;
            mImgSelectAll.setImageResource(R.drawable.mall_cart_selected);
            mTvOnShelf.setBackgroundColor(getResources().getColor(R.color.red));
            mTvOnShelf.setOnClickListener(this);
            for (int i = 0; i < mListProduct.size(); i++) {
                mListProduct.get(i).setIschecked(1);
            }
        }
        mAdapterProduct.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Restarts at page 1, and the reply replaces the list. mLoading does not hold this back;
        // the new sequence number makes any older reply be ignored.
        mCurrentIndex = 1;
        getProducts();
    }

    /**
     * Binds mListProduct rows; each row's check box writes its bean's ischecked flag, which
     * chooseAll, ProductOnOff and newly loaded pages also read.
     */
    class ShopRvGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate2 = LayoutInflater.from(ProductOffShelfActivity.this).inflate(R.layout.item_product_off_shelf, parent, false);
            return new ViewHolder(inflate2);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final HisShopGoodsBean.DataBean dataBean = mListProduct.get(position);
            // Rows are reused, so every view value and listener is set again on each bind.
            viewHolder.ivTop.setVisibility(View.GONE);
            viewHolder.tvOnShelf.setText("上架");
            viewHolder.tvOnShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's own button skips the check marks and posts only this product's ID.
                    ProductOnOff(dataBean.getID());
                }
            });
            Glide.with(ProductOffShelfActivity.this).load(dataBean.get商品主图()).into(viewHolder.ivGoods);
            Log.e("TAGresponse", dataBean.getIschecked() + "");
            if (dataBean.getIschecked() == 1) {
                viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_selected);
            } else {
                viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_blank);
            }
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ProductOffShelfActivity.this, ShopDetailActivity.class).putExtra("id", dataBean.getID()));
                }
            });
            viewHolder.tvGoodsName.setText(dataBean.get商品名称());
            viewHolder.tvGoodsPrice.setText("￥ " + dataBean.get销售价());
            viewHolder.tvGoodsPramater.setText(dataBean.get一句话描述());
            viewHolder.tvSaleNum.setText("已售：" + dataBean.getInt_sell());
            viewHolder.iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking turns select-all off at once. Checking counts the checked items
                    // and turns select-all on when the count equals the list size, for example on
                    // the third check in a three-item list.
                    if (dataBean.getIschecked() == 1) {
                        viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_blank);
                        checkID = checkID.replace(dataBean.getID() + ",", "");
                        dataBean.setIschecked(0);
                        hasSelectAll = false;
                        mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                    } else {
                        viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_selected);
                        checkID = (checkID + dataBean.getID()) + ",";
                        dataBean.setIschecked(1);
                        int b = 0;
                        for (int i = 0; i < mListProduct.size(); i++) {
                            if (mListProduct.get(i).getIschecked() == 1) {
                                b++;
                            }
                        }
                        if (b == mListProduct.size()) {
                            hasSelectAll = true;
                            mImgSelectAll.setImageResource(R.drawable.mall_cart_selected);
                        }
                    }
                    Log.e("TAGresponse", checkID);
                    notifyDataSetChanged();
                    // The checked items are counted again after the change: any checked item
                    // enables the bottom button, and none disables it.
                    int a = 0;
                    for (int i = 0; i < mListProduct.size(); i++) {
                        if (mListProduct.get(i).getIschecked() == 1) {
                            a++;
                        }
                    }
                    if (a > 0) {
                        mTvOnShelf.setBackgroundColor(getResources().getColor(R.color.red));
                        mTvOnShelf.setOnClickListener(ProductOffShelfActivity.this);
                    } else {
                        mTvOnShelf.setBackgroundColor(getResources().getColor(R.color.light_red_bg));
                        mTvOnShelf.setOnClickListener(null);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListProduct.size();
        }


        /**
         * Holds the row's views, found once when the item layout is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlItem;
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;
            private TextView tvSaleNum;
            private TextView tvOnShelf;
            private ImageView iv_checked;

            private ImageView ivTop;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tvSaleNum = (TextView) itemView.findViewById(R.id.tv_sale_num);
                tvOnShelf = (TextView) itemView.findViewById(R.id.tv_on_shelf);
                ivTop = (ImageView) itemView.findViewById(R.id.iv_top);
            }

        }
    }


    /**
     * Shows the loading image and spins it with the tip animation at a steady rate; hintImageView
     * stops the animation and hides the image.
     */
    public void showImageView() {
        mImgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);

    }

    /**
     * 商品上下架
     **/
    private void ProductOnOff(String id) {
        // A non-null id posts that single product, and null builds the ID list from the checked
        // items. Each checked ID is put in front with a comma, so checking A and then C gives
        // "C,A,", and the trailing comma is cut to leave "C,A".
        if (id != null) {
            checkID = id;
        } else {
            checkID = "";
            for (int i = 0; i < mListProduct.size(); i++) {
                if (mListProduct.get(i).getIschecked() == 1) {
                    checkID = mListProduct.get(i).getID() + "," + checkID;
                }
            }
            // With nothing checked, checkID stays empty and is posted as it is.
            if (!checkID.equals("")) {
                checkID = checkID.substring(0, checkID.length() - 1);
            }
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProductOnOff");
        params.put("Product_IDs", checkID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("bit_On", "1");
        params.put("PlantType", "0");
        // The spinner covers the request, and both callbacks hide it.
        showImageView();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse", response);
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            // match whole IDs from the comma-separated list
                            for (int i = 0; i < mListProduct.size(); i++) {
                                // Splitting yields whole IDs, so "12,3" removes products 12 and 3
                                // but not 1. i steps back after each removal so the item that
                                // shifts into slot i is still checked.
                                if (Arrays.asList(checkID.split(",")).contains(mListProduct.get(i).getID())) {
                                    mListProduct.remove(i);
                                    i--;
                                }
                            }
                            // When the list is empty, the empty view shows and the select-all and
                            // bottom button go back to their idle state, with hasSelectAll off and
                            // the button's listener removed.
                            if (mListProduct.size() == 0) {
                                rlEmpty.setVisibility(View.VISIBLE);
                                hasSelectAll = false;
                                mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                                mTvOnShelf.setBackgroundColor(getResources().getColor(R.color.light_red_bg));
                                mTvOnShelf.setOnClickListener(null);
                            }
                            mAdapterProduct.notifyDataSetChanged();
                        }
                        // The server's message is shown whatever the error code, as long as the
                        // body parsed.
                        Toast.makeText(ProductOffShelfActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                hintImageView();

            }
        }, this);
    }

}
