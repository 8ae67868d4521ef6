/*
 * Shows one catalog's products for a shop as a paged list. Rows can be ticked, taken off the shelf
 * one at a time or in a batch, and pinned to the top. initData fetches pages of 40 rows. onResume,
 * pull-to-refresh, the scroll listener and both product actions call it, and they share three
 * fields: CurrentIndex, MListData and checkID. The inner adapter draws MListData, and its rows
 * write tick flags back into MListData and IDs into checkID. A spinning image is shown on create
 * and by both product actions, and is hidden when any request answers.
 */
package com.mireren.daxing.activity.shop.businessfragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageGoodsFragment extends Fragment {


    /**
     * Built in initView and attached to rvList. It reads MListData directly, so every change to
     * that list must be followed by a notify call on this adapter.
     */
    private ShopRvGoodsAdapter goodsGridViewAdapter;
    /**
     * Read from the "CatalogId" argument and sent as Menu_one in every GetProducts request.
     */
    private String catalogId;
    private String versionName;
    /**
     * Number of rows asked for per page. It is sent as the string "40".
     */
    private int PageSize = 40;
    /**
     * One-based number of the last page requested. Load-more raises it before the request, and an
     * empty or failed later page lowers it again, so it ends up pointing at the last page that
     * returned rows. Example: pages 1 and 2 are shown, a scroll to the bottom makes it 3, and an
     * empty reply sets it back to 2, so the next scroll asks for page 3 again.
     */
    private int CurrentIndex = 1;
    // True while a page request is on its way; no further page is asked for until it answers.
    private boolean loading;
    /**
     * Rows shown by the adapter, in server order. Page 1 replaces the contents and later pages are
     * appended. Each row's ischecked value (1 or 0) is its tick state.
     */
    private List<HisShopGoodsBean.DataBean> MListData = new ArrayList<>();
    /**
     * The last parsed GetProducts reply. It is assigned on each success and read only inside that
     * callback.
     */
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Read from the "mAccountIdAdmin" argument and sent as the ID parameter of GetProducts.
     */
    private String mAccountIdAdmin;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvList;
    private AutoRelativeLayout rlEmpty;

    /**
     * The order of calls matters. initView must look up imgDialog1 before showImageView can
     * animate it, and initListener needs rvList, refresh, cbAll and tvXiajia to be set. No data is
     * requested here; onResume loads page 1.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_goods_manger_dfk_page, null);
        initView(view);
        showImageView();
        initListener();
        return view;
    }

    /**
     * Wires four listeners: load-more on scroll, pull-to-refresh, select-all, and batch off-shelf.
     */
    private void initListener() {

        //上拉加载下拉刷新几行代码
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs on every scroll state change, but only a settle (idle) at the
                // bottom while no page is loading requests the next page by advancing
                // CurrentIndex before loading.
                boolean slideToBottom = isSlideToBottom(rvList);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && slideToBottom && !loading) {
                    CurrentIndex++;
                    initData();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx,  dy);
            }

        });
        // Pull-to-refresh restarts from page 1. It does not show the spinner; SwipeRefreshLayout's
        // own indicator is cleared in both initData callbacks.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CurrentIndex =1;
                initData();

            }
        });

        // Select-all rebuilds checkID from scratch so no ID is listed twice. Example: with rows 12
        // and 15 loaded, ticking gives "12,15,". Unticking sets every row's flag to 0 and leaves
        // checkID empty.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkID ="";//保证不会重复，在全选之前清空
                if (isChecked){
                    for (int i = 0; i < MListData.size() ; i++) {
                        MListData.get(i).setIschecked(1);
                        checkID =checkID+MListData.get(i).getID()+",";
                        goodsGridViewAdapter.notifyDataSetChanged();
                    }
                }else {
                    for (int i = 0; i < MListData.size() ; i++) {
                        MListData.get(i).setIschecked(0);
                        goodsGridViewAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        //批量下架商品
        tvXiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the click does nothing. Passing null makes ProductOnOff
                // send the whole selection.
                if (!checkID.equals("")){
                    ProductOnOff(null);
                }
            }
        });
    }
    /**
     * Comma-separated list of selected product IDs, each followed by a trailing comma, for example
     * "12,15,". It is sent as Product_IDs by the batch off-shelf action; one row's own button
     * sends that row's ID instead and leaves the selection as it is.
     */
    private String checkID ="";
    //商品下架
    private void ProductOnOff(String id) {
        // A non-null id, as passed from a row's button, takes the place of the selection for this
        // single request.
        String ids = checkID;
        if (id!=null){
            ids = id;
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProductOnOff");
        params.put("Product_IDs", ids);
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("bit_On", "0");
        params.put("PlantType", "0");
        // The spinner stays up until one of the two callbacks below hides it.
        showImageView();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                hintImageView();
                Log.e("TAGresponse", s);
                // A screen left before the answer came has no activity to reload or show it in.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Status differentBean = new Gson().fromJson(s, Status.class);
                    if (null != differentBean) {
                        // On "200" the list is reloaded from page 1, so removed products disappear
                        // and the selection is cleared when that reply arrives. The server's Data
                        // text is shown as a toast whatever the code is.
                        if (differentBean.getErrorCode().equals("200")) {
                            CurrentIndex = 1;
                            initData();
                        }
                        Toast.makeText(getActivity(),differentBean.getData(),Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String s) {
                Log.e("TAGresponse", s);
                hintImageView();
            }
        }, getActivity());
    }

    /**
     * 判断RecyclerView是否滑到底部
     */

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Compares the visible height plus the scrolled distance with the total content height.
        // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, which counts as the
        // bottom. A null view returns false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    /**
     * Every time the screen comes back into view it reloads from page 1. On a reply, that replaces
     * the rows loaded so far and clears the selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        CurrentIndex = 1;
        initData();
    }

    /**
     * Posts a GetProducts request for page CurrentIndex of this catalog. It needs an attached
     * activity, because it calls getActivity() before sending.
     */
    private void initData() {
        PackageManager manager = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("ID", mAccountIdAdmin);
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one", "0");

        params.put("Catalog_two", "0");
        params.put("Menu_one", catalogId);
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", "0");
        params.put("PageSize", "" + PageSize);
        params.put("type", "1");
        params.put("CurrentIndex", "" + CurrentIndex);
        // This stays true until either callback runs, which blocks further load-more requests from
        // the scroll listener.
        loading = true;
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                // Both callbacks reset loading and stop the pull-to-refresh indicator first, so
                // even an unparsable reply unlocks paging.
                loading = false;
                hintImageView();
                refresh.setRefreshing(false);
                try {
                    // A reply Gson cannot parse only prints the stack trace. The list and
                    // CurrentIndex stay as they were.
                    hisShopGoodsBean = new Gson().fromJson(s, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        // A successful but empty later page keeps the rows already shown and
                        // steps CurrentIndex back; an empty page 1 empties the list and its
                        // selection and shows the empty view.
                        if (hisShopGoodsBean.getData().size()>0) {
                            rlEmpty.setVisibility(View.GONE);
                            for (int i = 0; i < hisShopGoodsBean.getData().size(); i++) {
                                // Every incoming row starts unticked, so only the user's own taps
                                // add IDs to checkID.
                                hisShopGoodsBean.getData().get(i).setIschecked(0);
                            }
                            // Page 1 replaces the list, and with it the selection it shows
                            // unticked; later pages are appended.
                            if (CurrentIndex == 1) {
                                MListData.clear();
                                checkID ="";
                            }
                            MListData.addAll(hisShopGoodsBean.getData());
                            goodsGridViewAdapter.notifyDataSetChanged();
                        } else if (CurrentIndex > 1) {
                            CurrentIndex--;
                        } else {
                            MListData.clear();
                            checkID ="";
                            rlEmpty.setVisibility(View.VISIBLE);
                            goodsGridViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-200 reply only a page-1 request empties the list and its
                        // selection and shows the empty view. A failed later page keeps what is
                        // shown and steps CurrentIndex back.
                        if (CurrentIndex == 1){
                            MListData.clear();
                            checkID ="";
                            rlEmpty.setVisibility(View.VISIBLE);
                            goodsGridViewAdapter.notifyDataSetChanged();
                        } else {
                            CurrentIndex--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // A failed later page lowers CurrentIndex so the next scroll retries that same
                // page. A failed page 1 keeps whatever list is already shown.
                loading = false;
                hintImageView();
                refresh.setRefreshing(false);
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", ""+s);



            }
        }, getActivity());
    }

    /**
     * Looks up the views and reads the two arguments. It requires an arguments bundle, because
     * getArguments() is dereferenced directly. The list is a vertical LinearLayoutManager over the
     * adapter.
     */
    private void initView(View view) {
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        rlEmpty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        linear = (AutoLinearLayout) view.findViewById(R.id.linear);
        cbAll = (CheckBox) view.findViewById(R.id.cb_all);
        tvXiajia = (TextView) view.findViewById(R.id.tv_xiajia);
        Bundle arguments = getArguments();
        catalogId = arguments.getString("CatalogId");
        mAccountIdAdmin = arguments.getString("mAccountIdAdmin");

        goodsGridViewAdapter = new ShopRvGoodsAdapter();
        rvList.setAdapter(goodsGridViewAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));


    }


    /**
     * Makes imgDialog1 visible and runs the tip animation on it. The linear interpolator keeps its
     * speed even from start to end.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * Clears the running animation before hiding the image, so no animation is left attached to
     * the hidden view.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    private ImageView imgDialog1;
    private ImageView ivEmpty;
    private AutoLinearLayout linear;
    private CheckBox cbAll;
    private TextView tvXiajia;



    /**
     * Binds MListData rows to item_product_off_shelf views. Each row has a tick image that edits
     * the selection, an off-shelf button for that row alone, and a pin-to-top button.
     */
    class ShopRvGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_off_shelf, parent, false);
            return new ViewHolder(inflate);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // dataBean and viewHolder are final so the click listeners can capture them. The
            // listeners are set again on every bind, so a recycled holder acts on the row it
            // currently shows.
            final HisShopGoodsBean.DataBean dataBean = MListData.get(position);
            Glide.with(getActivity()).load(dataBean.get商品主图()).into(viewHolder.ivGoods);
            // The tick image is set from the row's flag on every bind, because reused holders keep
            // the previous row's image.
            if (dataBean.getIschecked() == 1) {
                viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_selected);
            } else {
                viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_blank);
            }
            viewHolder.tvGoodsName.setText(dataBean.get商品名称());
            // The price is prefixed with a currency sign, and the sold count with a label, before
            // being shown.
            viewHolder.tvGoodsPrice.setText("￥ "+dataBean.get销售价());
            viewHolder.tvGoodsPramater.setText(dataBean.get一句话描述());
            viewHolder.tvSaleNum.setText("已售："+dataBean.getInt_sell());
            viewHolder.iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: checkID "12,112," with row 12 deselected becomes ",12,112,", then
                    // ",112,", then "112,".
                    if (dataBean.getIschecked() == 1) {
                        viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_blank);
                        // Deselecting removes the whole ",ID," token from the list (a leading
                        // comma is added for the match), so an ID that ends another is kept.
                        checkID =(","+checkID).replace(","+dataBean.getID()+",", ",").substring(1);
                        dataBean.setIschecked(0);
                    } else {
                        viewHolder.iv_checked.setImageResource(R.drawable.mall_cart_selected);
                        checkID =checkID+dataBean.getID()+",";
                        dataBean.setIschecked(1);
                    }
                    // Rebinds every row. This also refreshes tick images on other holders.
                    notifyDataSetChanged();
                }
            });
            // The first row is already on top, so its pin-to-top button is hidden. Holders are
            // recycled, so every other row shows the button again.
            if (position ==0){
                viewHolder.iv_top.setVisibility(View.GONE);
            } else {
                viewHolder.iv_top.setVisibility(View.VISIBLE);
            }
            viewHolder.tvOnShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only this row's ID, whether or not the row is ticked. checkID is left
                    // unchanged.
                    ProductOnOff(dataBean.getID());
                }
            });
            viewHolder.iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductOrderTop(dataBean);
                }
            });

        }

        @Override
        public int getItemCount() {
            return MListData.size();
        }
        /**
         * Looks up each row view once, when the holder is created. AutoUtils.auto scales the
         * inflated row's dimensions the way AutoLayout scales its own layouts.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlItem;
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private ImageView iv_checked;
            private ImageView iv_top;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tvNum;
            private TextView tvSaleNum;
            private TextView tvOnShelf;
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
                iv_top = (ImageView) itemView.findViewById(R.id.iv_top);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tvSaleNum = (TextView) itemView.findViewById(R.id.tv_sale_num);
                tvOnShelf = (TextView) itemView.findViewById(R.id.tv_on_shelf);

            }
        }


    }

//商品置顶
    private void ProductOrderTop(final HisShopGoodsBean.DataBean dataBean) {
        // Pins one product to the top of the list. Unlike the other two requests, it posts to
        // MallOrderHandlerURL and sends a single Product_ID.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProductOrderTop");
        params.put("Product_ID", ""+dataBean.getID());
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("PlantType", "0");
        showImageView();
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                hintImageView();
                // A screen left before the answer arrived has no activity to reload the list or
                // show a toast in, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Status differentBean = new Gson().fromJson(s, Status.class);
                    if (null != differentBean) {
                        // On "200" the list is reloaded from page 1 so the product's new position
                        // shows, and the server's Data text is shown as a toast in either case.
                        if (differentBean.getErrorCode().equals("200")) {
                            CurrentIndex = 1;
                            initData();
                        }
                        Toast.makeText(getActivity(),differentBean.getData(),Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String s) {
                Log.e("TAGresponse", s);
                hintImageView();
            }
        }, getActivity());
    }



}
