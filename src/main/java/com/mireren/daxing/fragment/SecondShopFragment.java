/*
 * Shows one shop catalog: a paged grid of products and, after a pull-down, a banner carousel and a
 * channel grid, each filled from a POST to Constants.ShopMallHandlerURL that Gson parses.
 * onCreateView takes the two catalog ids from the arguments, and initView loads page 1 through
 * initData. After that the pull-to-refresh listener drives both requests: pull-down restarts at
 * page 1 and pull-up asks for the next page. CurrentIndex and Goodsdata are shared between
 * initData and GoodsGridViewAdapter. The banner path runs setInit, then init, then getImageFromNet
 * for each URL, and the last of those calls sets the pager adapter, the dots and the auto-advance
 * thread, whose MyThread and mHandler share p, isStart and t.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.adapter.ShopPaAdapter;
import com.mireren.daxing.adapter.newretail.ShopRvGoodsAdapter;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.moudel.ShopHomeBean;
import com.mireren.daxing.moudel.ZXDate;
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

public class SecondShopFragment extends Fragment {

    private String versionName;
    private ShopRvGoodsAdapter shopRvGoodsAdapter;
    private ImageView[] tag;
    /**
     * Counts the banner ImageViews built in the current pass; setInit resets it to 0, and
     * getImageFromNet compares it with imageUrl.size() to find the last one.
     */
    int mPicNumber = 0;
    private PullToRefreshScrollView mScrollShop;
    private AutoLinearLayout mLlTag;
    private TextView mTvTitle;
    private NoScrollGridView mGridTab;
    private NoScrollGridView mGridGoods;
    private ImageView img_dialog1;
    private AutoRelativeLayout mRl;
    protected String mText;
    private ShopHomeBean shopHomeBean;
    private HisShopGoodsBean hisShopGoodsBean;
    private String mType;
    private ZXDate zxd;
    private List<HisShopGoodsBean.DataBean> data1 = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * page changes requested by MyThread run there and not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // p is an ever-growing counter rather than a wrapped index, so the pager keeps
                    // moving forward. The dot indicator maps it back with position
                    // % imageUrl.size().
                    mViewpager.setCurrentItem(++p);

                    break;

            }
        }
    };
    private ViewPager mViewpager;
    private List<ImageView> data;
    /**
     * The latest auto-advance thread; a MyThread that finds it is no longer t stops, so starting a
     * new one retires the old one.
     */
    private volatile MyThread t;
    private volatile boolean isStart = false;
    /**
     * The current pager position: mHandler advances it and onPageSelected overwrites it when the
     * user swipes, so auto-advance continues from wherever the user left the pager.
     */
    int p = 0;
    private List<String> imageUrl;
    private List<String> titles;
    private Boolean flag = true;
    /**
     * PageSize and CurrentIndex go with every product request; CurrentIndex is 1-based and moves
     * back by one whenever a requested page brings nothing.
     */
    private int PageSize = 20;
    private int CurrentIndex = 1;
    /**
     * The backing list for GoodsGridViewAdapter, which reads it directly, so it must be changed
     * before notifyDataSetChanged is called or a new adapter is set.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    private GoodsGridViewAdapter adapter;
    private String catalogId;
    private String catalog_two;
    private String intListStyle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout_ attributes on the layout's root are not
        // applied.
        View rootView = inflater.inflate(R.layout.fragement_shop_home_page, null);
        // The fragment must be created with an arguments Bundle, since it is dereferenced here; a
        // missing key gives null, which goes into the request parameters unchanged.
        Bundle argument = getArguments();
        catalogId = argument.getString("CatalogId");
        catalog_two = argument.getString("catalog_two");
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {


        mScrollShop = rootView.findViewById(R.id.scroll_shop);
        mViewpager = rootView.findViewById(R.id.viewpager);
        mRl = rootView.findViewById(R.id.rl);

        mLlTag = rootView.findViewById(R.id.ll_tag);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mGridTab = rootView.findViewById(R.id.grid_tab);
        mGridGoods = rootView.findViewById(R.id.grid_goods);
        img_dialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);

        // The banner area and channel grid start hidden; only setInit fills them, and it runs on
        // pull-down, not on the first load.
        mRl.setVisibility(View.GONE);
        mGridTab.setVisibility(View.GONE);

        // The spinner stays until one of initData's two callbacks calls hintImageView.
        showImageView();
        // A view built again for the same fragment starts over from page 1.
        CurrentIndex = 1;
        initData();
        initListener();
    }

    /**
     * 设置加载时等待的动画
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        // 加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);        // 使用ImageView显示动画
    }

    /**
     * 隐藏动画
     */
    public void hintImageView() {
        // clearAnimation stops the rotation that showImageView started before the view is hidden.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initListener() {
        // BOTH turns on pull-down and pull-up for the scroll view, the two cases handled below.
        mScrollShop.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Pull-down resets to page 1 before the request, so initData's success path
                // replaces the list instead of appending; it also reloads the banner and channels.
                CurrentIndex = 1;
                setInit();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // The page number moves forward before the request, and initData's callbacks undo
                // this if the page fails or is empty, so the next pull-up asks for the same page
                // again. For example, from page 2 a pull-up asks for 3, and an empty reply sets it
                // back to 2.
                CurrentIndex = CurrentIndex + 1;
                initData();
            }
        });

    }

    private void initData() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // The fallback value kept if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one", catalogId);
        params.put("Catalog_two", catalog_two);
        params.put("Menu_one", "");
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", "0");
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Ends the pull-to-refresh indicator and hides the spinner before parsing, so both
                // clear even when the body cannot be parsed.
                mScrollShop.onRefreshComplete();
                hintImageView();
                Log.e("TAGresponse", "response" + response);
                // Set only when a 200 reply carries at least one item; any other outcome, a
                // JsonSyntaxException included, leaves it false and rolls CurrentIndex back.
                boolean loaded = false;
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        if (hisShopGoodsBean.getData().size() > 0) {
                            loaded = true;
                            // Page 1, or any page arriving before an adapter exists, replaces the
                            // list and installs a new adapter. Later pages append to the existing
                            // list and only notify the adapter.
                            if (CurrentIndex == 1 || adapter == null) {
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                adapter = new GoodsGridViewAdapter();
                                mGridGoods.setAdapter(adapter);
                            } else {
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Undoes the page step taken before the request. On page 1 this gives 0, so the
                // next pull-up asks for page 1 again.
                if (!loaded) {
                    CurrentIndex = CurrentIndex - 1;
                }


            }

            @Override
            public void onError(String err) {
                hintImageView();
                mScrollShop.onRefreshComplete();
                // The same rollback as a success that loaded nothing, so a failed pull-up can be
                // retried for the same page.
                CurrentIndex = CurrentIndex - 1;
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());

    }


    private void setInit() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetShopHomeBanner");
        params.put("user_Group_ID", Constants.GROUPID);
        // Asks for zh when the device locale's country is CN, and for en with every other country.
        params.put("lang", "" + ((getActivity().getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");

        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("TAGresponse=shophome", "" + response);
                    shopHomeBean = new Gson().fromJson(response, ShopHomeBean.class);
                    if (response != null && shopHomeBean != null && shopHomeBean.getErrorCode().equals("200")) {
                        if (shopHomeBean.getData1().size() > 0) {
                            // Resets the counter and drops queued page-advance messages before the
                            // new URL list is built, so getImageFromNet counts from 0 again and no
                            // old advance reaches the new adapter.
                            mPicNumber = 0;
                            mHandler.removeCallbacksAndMessages(null);
                            imageUrl = new ArrayList<>();
                            titles = new ArrayList<>();
                            for (int i = 0; i < shopHomeBean.getData1().size(); i++) {
                                // The pipe is escaped because split takes a regex. The code keeps
                                // the first |-separated part of imgurl and skips entries where
                                // that part is empty. It then cuts that part at its first & and
                                // appends fixed size parameters: "a.jpg?k=1&s=2|b.jpg" gives
                                // "a.jpg?k=1&width=750&height=320".
                                if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                    String[] a = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                    imageUrl.add(a[0] + "&width=750&height=320");
                                }

                            }
                            // init needs imageUrl filled first; if every entry was skipped, the
                            // list is empty and init builds no pages.
                            init();
                        } else {
                            // With no banner items, the pager and its container are hidden.
                            mRl.setVisibility(View.GONE);
                            mViewpager.setVisibility(View.GONE);
                        }

                        if (shopHomeBean.getData2().size() > 0) {
                            // TabGridViewAdapter reads shopHomeBean at bind time, so it shows
                            // data2 from the latest reply.
                            TabGridViewAdapter adapter = new TabGridViewAdapter();
                            mGridTab.setAdapter(adapter);
                        } else {
                            mGridTab.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, getActivity());
    }


    private void init() {
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Syncs p with the page shown, so auto-advance resumes from a manual swipe.
                    p = position;
                    // Maps the pager position onto a dot; with three URLs, position 7 lights dot
                    // 1.
                    int currentIndex = position % imageUrl.size();
                    for (int i = 0; i < tag.length; i++) {
                        if (i == currentIndex) {
                            // Each dot update is skipped once the fragment has no activity,
                            // because the drawables come from its resources.
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources()
                                        .getDrawable(R.drawable.mall_banner_full));
                            }
                        } else {
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources()
                                        .getDrawable(R.drawable.mall_banner_blank));
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A fresh page list for each pass; getImageFromNet appends one ImageView per URL in
        // imageUrl's order.
        data = new ArrayList<>();
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }

    protected void creatTag() {
        // 刷新时先移除旧的指示点
        mLlTag.removeAllViews();
        // One dot per banner URL; the first starts filled to match page 0.
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(getActivity());
            if (i == 0) {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(
                        R.drawable.mall_banner_full));
            } else {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(
                        R.drawable.mall_banner_blank));
            }
            tag[i].setPadding(10, 10, 10, 10);
            // Each dot wraps its drawable, with weight 16, an 8-pixel bottom margin and the
            // 10-pixel padding on every side set above.
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            ls.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(ls);
            mLlTag.addView(tag[i]);
        }
    }

    private void getImageFromNet(final String imagePath) {

        try {
            // Counts ImageViews queued in this pass. Glide's into() returns before the image
            // arrives, so the count reaches imageUrl.size() on the last call of init's loop, not
            // when the images finish loading.
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With DiskCacheStrategy.NONE, each banner image is fetched again instead of read from
            // Glide's disk cache.
            Glide.with(getActivity()).load(imagePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
            data.add(iv);

            // For three URLs the calls see 1, 2 and 3, and only the third sets the adapter, builds
            // the dots and starts auto-advance.
            if (mPicNumber == imageUrl.size()) {
                mViewpager.setAdapter(new ShopPaAdapter(data, getActivity(), shopHomeBean.getData1()));
                creatTag();
                // 创建子线程
                if (imageUrl.size() > 1) {
                    isStart = true;
                    // Replacing t makes any earlier MyThread stop at its next check, after its
                    // current sleep ends.
                    t = new MyThread();
                    t.start();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the banner's auto-advance. Every 5 seconds it asks mHandler to move to the next page,
     * so p is only touched on the main thread. The loop runs for as long as isStart is true, until
     * onDestroy, and this is still the current thread t.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart) {
                // 每5秒切换一次轮播页
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked again after waking, because either condition may have changed during the
                // 5-second sleep.
                if (!isStart || t != this) break;
                Message message = new Message();
                // What 1 is the only case mHandler handles.
                message.what = 1;
                mHandler.sendMessage(message);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isStart ends MyThread's loop at its next check, up to 5 seconds later.
        isStart = false;
    }

    /**
     * Binds Goodsdata rows into item_tail_shop_goods views and keeps each row's child lookups in a
     * ViewHolder stored as the view's tag.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SecondShopFragment.this.getActivity()).inflate(R.layout.item_tail_shop_goods, null);
                holder = new ViewHolder();
                holder.rlItem = convertView.findViewById(R.id.rl_item);
                holder.ivShop = convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = convertView.findViewById(R.id.tv_shopnum);
                holder.ivPurshe = convertView.findViewById(R.id.iv_purshe);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
            holder.tvPrice.setText("￥ " + Goodsdata.get(position).get市场价());
            holder.tvShopnum.setText("已售" + Goodsdata.get(position).getInt_sell());
            // The image is skipped once the fragment is detached, since Glide.with needs its
            // activity; the text fields are still set.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(Goodsdata.get(position).get商品主图()).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivShop);
            }
            // The listener is set again on every bind, so a recycled row opens the item now at
            // this position, which it passes to ShopDetailActivity as the id extra.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SecondShopFragment.this.getActivity(), ShopDetailActivity.class)
                    .putExtra("id",Goodsdata.get(position).getID()));
                }
            });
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
     * Binds the channels from shopHomeBean.getData2() into gridview_shop_channel cells, each with
     * an icon and a name; it reads the field on every call, so a newer reply in shopHomeBean
     * changes what it shows.
     */
    class TabGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopHomeBean.getData2().size();
        }

        @Override
        public Object getItem(int position) {
            return shopHomeBean.getData2().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SecondShopFragment.this.getActivity()).inflate(R.layout.gridview_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = convertView.findViewById(R.id.iv_pic);
                holder.tvName = convertView.findViewById(R.id.tvName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(getActivity()).load(shopHomeBean.getData2().get(position).getChannel_icon()).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivPic);
            holder.tvName.setText(shopHomeBean.getData2().get(position).getChannel_Name());
            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
        }
    }

}
