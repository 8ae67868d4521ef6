/*
 * Shows one shop category as two grids: sub-category tiles from a "GetShopChannel" request and a
 * paged product list from a "GetProducts" request, both posted with the category ID passed in the
 * fragment arguments. A pull-down resets to page 1 and reloads both grids, and a pull-up asks for
 * the next page and appends it to the product list. The field CurrentIndex is shared between the
 * refresh listener, which moves it forward, and the product callback, which moves it back when a
 * page fails or comes back empty. Tapping a tile opens SecondShopActivity, and tapping a product
 * opens ShopDetailActivity with that product's ID.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.SecondShopActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.moudel.ShopTabBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network callbacks write into fields that the two inner adapters read directly, so the grids
 * reflect whatever those fields hold the next time they are drawn.
 */
public class ShopTabFragment extends Fragment {

    private PullToRefreshScrollView mScrollShop;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    private AutoLinearLayout mLlTag;
    private TextView mTvTitle;
    private NoScrollGridView mGridTab;
    private NoScrollGridView mGridGoods;
    /**
     * Set by each tab response that parses. Both TabGridViewAdapter and the tile click handler
     * index into its data list.
     */
    private ShopTabBean shopTabBean;
    private ImageView img_dialog1;
    private String versionName;
    private String catalogId;
    private String catalogName;
    private HisShopGoodsBean hisShopGoodsBean;
    private GoodsGridViewAdapter adapter;
    /**
     * Sent with every product request, so each page holds up to 40 items.
     */
    private int PageSize = 40;//每页显示条数
    private int CurrentIndex = 1;//第几页
    private String Catalog_two = "";//二级分类，默认是空
    /**
     * Product rows for the goods grid. It is cleared and refilled when page 1 loads, and extended
     * when later pages load.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params in the root of the XML are not applied against
        // the container.
        View v = inflater.inflate(R.layout.fragement_shop_home_page, null);
        initView(v);
        // The fragment must be created with an arguments Bundle. If it is missing, the reads below
        // fail before any request is sent.
        Bundle bundle = getArguments();
        catalogId = bundle.getString("CatalogId");
        catalogName = bundle.getString("catalogName");
        // The spinner stays up until the first product response or error, since both of those
        // callbacks hide it.
        showImageView();
        initTabData();//层级分类
        CurrentIndex = 1;//第1页
        initData();//产品列表
        initListener();
        return v;
    }

    private void initListener() {
        // BOTH turns on pull-down and pull-up together, and they are routed to the two listener
        // methods below.
        mScrollShop.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新
                Log.e("tag", "下拉刷新");
                // Pull-down starts over from page 1 and reloads both the tab grid and the product
                // list.
                CurrentIndex=1;
                initTabData();//层级分类
                initData();//产品列表
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//上啦加载
                Log.e("tag", "上啦加载");
                // The page number moves forward before the request is made. The product callback
                // lowers it again if the page fails, so a failed page 3 leaves the counter at 2
                // and the next pull-up asks for page 3 again.
                CurrentIndex++;
                initData();//产品列表
            }
        });
        mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped ID goes only to the second-level screen, so later pages here keep
                // the first-level filter.
                String catalogTwo = shopTabBean.getData().get(position).getID();
                Intent intent = new Intent(getActivity(), SecondShopActivity.class);
                intent.putExtra("catalogId", catalogId);
                intent.putExtra("catalogName", catalogName);
                intent.putExtra("Catalog_two", catalogTwo);
                startActivity(intent);
            }
        });
    }


    private void initData() {
        //获取版本号
        PackageManager pm = getActivity().getPackageManager();
        // Used as the version when the package lookup throws.
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one", catalogId);//一级分类 ID
        // Nothing in this class assigns Catalog_two after it is set to empty, so these requests
        // filter by catalogId alone.
        params.put("Catalog_two",Catalog_two);//二级分类 ID
        params.put("Menu_one", "");//一级产品菜单 ID
        params.put("Menu_two", "");//二级产品菜单 ID
        params.put("keyword", "");//关键字
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        params.put("PageSize", PageSize + "");
        // Sends the current value of the shared counter, so a reset or increment has to happen
        // before initData is called.
        params.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params,
                new NetConnectionBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner and the refresh indicator are stopped before parsing, so
                        // they end even when the response is rejected or fails to parse.
                        hintImageView();
                        mScrollShop.onRefreshComplete();
                        Gson gson = new Gson();
                        try {
                            hisShopGoodsBean = gson.fromJson(response, HisShopGoodsBean.class);
                            // A page counts only if its error code is "200" and its data is not
                            // empty. Any other result takes the else branch and rolls the page
                            // back.
                            if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200") && hisShopGoodsBean.getData().size() > 0) {
                                //全新加载数据
                                if (CurrentIndex == 1 || adapter == null) {
                                    Goodsdata.clear();
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter = new GoodsGridViewAdapter();
                                    mGridGoods.setAdapter(adapter);
                                } else {
                                    //上拉加载的数据
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or rejected page undoes the increment made by the
                                // pull-up. After a page-1 failure the counter drops to 0, but the
                                // next pull-down sets it back to 1.
                                CurrentIndex--;
                            }
                        } catch (JsonSyntaxException e) {
                            // A malformed response undoes the page change the same way an empty
                            // one does.
                            CurrentIndex--;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        // A network error also rolls the page back and stops both indicators, so
                        // the same page can be retried.
                        CurrentIndex--;
                        mScrollShop.onRefreshComplete();
                        hintImageView();
                        Log.e("TAGresponse",  err + "");
                    }
                }, getActivity());

    }

    private void initTabData() {
        //获取版本号
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetShopChannel");
        params.put("user_Group_ID", Constants.GROUPID);
        // Concatenating a string turns a null catalogId into the text "null" instead of dropping
        // the parameter.
        params.put("parent_ID", catalogId + "");
        params.put("version", versionName);
        params.put("bit_more", "1");
        // Requests Chinese names when the device locale's country is "CN", and English otherwise.
        params.put("lang", (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en") + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params,
                new NetConnectionBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("onSuccess=shop", response.toString());
                        Gson gson = new Gson();
                        try {
                            shopTabBean = gson.fromJson(response, ShopTabBean.class);
                            // A new tile adapter is set only for a non-empty "200" response. A tab
                            // request that errors or fails to parse leaves the current grid as it
                            // is.
                            if (shopTabBean != null && shopTabBean.getErrorCode().equals("200") && shopTabBean.getData().size() > 0) {
                                // This local adapter hides the goods adapter field of the same
                                // name. The field is not touched here.
                                TabGridViewAdapter adapter = new TabGridViewAdapter();
                                mGridTab.setAdapter(adapter);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        Log.e("TAGresponse  1", err.toString());
                    }
                }, getActivity());

    }

    private void initView(View v) {
        mScrollShop = (PullToRefreshScrollView) v.findViewById(R.id.scroll_shop);
        mViewpager = (ViewPager) v.findViewById(R.id.viewpager);
        mRl = (AutoRelativeLayout) v.findViewById(R.id.rl);
        mLlTag = (AutoLinearLayout) v.findViewById(R.id.ll_tag);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mGridTab = (NoScrollGridView) v.findViewById(R.id.grid_tab);
        mGridGoods = (NoScrollGridView) v.findViewById(R.id.grid_goods);
        img_dialog1 = (ImageView) v.findViewById(R.id.img_dialog1);
        // The pager and this layout are hidden, so the page shows only the tile grid and the
        // product grid.
        mViewpager.setVisibility(View.GONE);
        mRl.setVisibility(View.GONE);
    }

    /**
     * 显示ImageView
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        //加载动画资源文件
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        //使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    /**
     * 隐藏ImageView
     */
    public void hintImageView() {
        // The animation is cleared before hiding the view. Setting the view to GONE alone would
        // not stop an animation that is still running.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    /**
     * Reads Goodsdata each time it is called, not a copy, so rows appended by the product callback
     * appear after notifyDataSetChanged.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Goodsdata.size();
        }

        @Override
        public Object getItem(int position) {
            return Goodsdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the views found once and stored in its tag. Only a new row
            // inflates the layout and looks up its children.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tail_shop_goods, null);
                holder = new ViewHolder();
                holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                holder.ivPurshe = (ImageView) convertView.findViewById(R.id.iv_purshe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The name, price, sold count and image are rewritten on every bind, so a recycled row
            // never keeps data from the position it showed before.
            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
            //根绝价格类型显示不同的信息

            if (!"0".equals("1") || !"1".equals("0")) {
                holder.tvPrice.setText("￥ " + Goodsdata.get(position).get销售价());
            } else {
                switch (Goodsdata.get(position).get价格_type()) {
                    case "1":
                        holder.tvPrice.setText("￥ " + Goodsdata.get(position).get市场价());
                        break;
                    case "2":
                        holder.tvPrice.setText("￥ " + Goodsdata.get(position).get销售价());
                        break;
                    case "3":
                        holder.tvPrice.setText("报备价");
                        break;
                }
            }
            // Shown with the prefix "已售" followed by the item's int_sell value.
            holder.tvShopnum.setText("已售" + Goodsdata.get(position).getInt_sell());
            // The image is loaded only while the fragment has an activity. A bind that runs after
            // it detaches skips the image.
            if (getActivity() != null)
                Glide.with(getActivity()).load(Goodsdata.get(position).get商品主图()).into(holder.ivShop);
            // The listener is replaced on each bind so that a recycled row opens the product at
            // its current position. The ID is read from Goodsdata when the row is clicked, not
            // when it is bound.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("id", Goodsdata.get(position).getID()));
                }
            });
            // Applies autolayout sizing to the row on each bind, including recycled rows.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private ImageView ivPurshe;
        }
    }

    /**
     * Counts and indexes shopTabBean's data list directly. It is created only after that list has
     * been checked to be non-empty, which keeps getCount from reading a missing list at creation.
     */
    class TabGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shopTabBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return shopTabBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the same recycling pattern as the goods grid: the two child views are found
            // once per inflated tile and kept in its tag.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 网络地址
            Glide.with(getActivity()).load(shopTabBean.getData().get(position).getCatalog_Ico()).into(holder.ivPic);
            holder.tvName.setText(shopTabBean.getData().get(position).getCatalog_Name());
            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
        }
    }

}
