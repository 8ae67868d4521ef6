/*
 * Shows the shop home screen: a banner carousel with dot indicators, a grid of channel tabs and a
 * paged grid of goods, each filled from POST requests to Constants.ShopMallHandlerURL. initView
 * binds the views, attaches the goods adapter and shows an animated tip image, then fires the
 * banner request (setInit) and the first goods request (initData) before wiring the listeners.
 * Goods pages collect in Goodsdata, which GoodsGridViewAdapter reads directly, and CurrentIndex
 * tracks the page, stepping back when a later page fails. The banner path runs setInit, init,
 * getImageFromNet and creatTag, after which MyThread and mHandler advance the ViewPager every five
 * seconds until onDestroy clears isStart.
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
import android.widget.AdapterView;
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
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.CouponListActivity;
import com.mireren.daxing.activity.newratail.GpListActivity;
import com.mireren.daxing.activity.newratail.NewRetailMapActivity;
import com.mireren.daxing.activity.newratail.NewRetailSearchActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.activity.shop.ShopOrderListActivity;
import com.mireren.daxing.adapter.ShopPaAdapter;
import com.mireren.daxing.adapter.newretail.ShopRvGoodsAdapter;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.moudel.ShopHomeBean;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.SPUtils;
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

public class ShopHomeFragment extends Fragment {

    private PullToRefreshScrollView mScrollShop;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    private AutoLinearLayout mLlTag;
    private TextView mTvTitle;
    private NoScrollGridView mGridTab;
    private NoScrollGridView mGridGoods;
    /**
     * Banner response, stored only when parsing succeeds; TabGridViewAdapter and the tab click
     * listener read it live, and the tab grid has no items until this same success path sets its
     * adapter.
     */
    private ShopHomeBean shopHomeBean;
    private ShopRvGoodsAdapter shopRvGoodsAdapter;
    private List<String> titles;
    private String intListStyle;
    private HisShopGoodsBean hisShopGoodsBean;
    private MyThread mThread;
    private ImageView[] tag;
    /**
     * Banner URLs, trimmed and sized in setInit; their count sets the number of dots, the modulo
     * in onPageSelected and the point at which getImageFromNet finishes setup.
     */
    private List<String> imageUrl;
    /**
     * Banner ImageViews handed to ShopPaAdapter: four for two URLs, otherwise one per URL.
     */
    private List<ImageView> data;
    protected String mText;
    private GoodsGridViewAdapter adapter;
    private ZXDate zxd;
    private List<HisShopGoodsBean.DataBean> data1 = new ArrayList<>();
    /**
     * Runs on the thread that creates the fragment. Message 1 moves the banner to the page after
     * mPosition. MyThread posts here instead of touching the ViewPager or mPosition from its own
     * thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The pre-increment targets the next page, and onPageSelected then stores that
                    // same index back into mPosition.
                    mViewpager.setCurrentItem(++mPosition);
                    break;
            }
        }

    };
    /**
     * Written on the main thread and polled by MyThread; volatile so the loop sees the false
     * written by onDestroy.
     */
    private volatile boolean isStart = false;
    /**
     * Counts getImageFromNet calls since the last banner reset and equals imageUrl.size() on the
     * final call.
     */
    int mPicNumber = 0;
    /**
     * Raw ViewPager page index, shared by onPageSelected and the handler, so a manual swipe sets
     * where the next automatic step starts.
     */
    int mPosition = 0;
    private String versionName;
    private String mType;
    private Boolean flag = true;
    /**
     * Goods paging sends 40 items per request; CurrentIndex is 1-based and a pull-down resets it
     * to 1.
     */
    private int PageSize = 40;
    private int CurrentIndex = 1;
    /**
     * Backing list of the goods grid: page 1 replaces it, later pages append to it.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    /**
     * Loading indicator, shown in initView and hidden by either goods callback.
     */
    private ImageView img_dialog1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragement_shop_home_page, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mScrollShop = (PullToRefreshScrollView) rootView.findViewById(R.id.scroll_shop);
        mViewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mRl = (AutoRelativeLayout) rootView.findViewById(R.id.rl);
        mLlTag = (AutoLinearLayout) rootView.findViewById(R.id.ll_tag);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mGridTab = (NoScrollGridView) rootView.findViewById(R.id.grid_tab);
        mGridGoods = (NoScrollGridView) rootView.findViewById(R.id.grid_goods);
        img_dialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);

        // The goods adapter is attached before initData runs, so its success callback always has
        // an adapter to notify.
        adapter = new GoodsGridViewAdapter();
        mGridGoods.setAdapter(adapter);
        // The indicator is shown before the goods request starts; only initData's callbacks hide
        // it, and the banner request does not.
        showImageView();
        // The banner and goods requests run independently, and either may answer first.
        setInit();
        initData();
        initListener();
    }

    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initListener() {
        // BOTH enables pull-down and pull-up, handled below as reload and next page.
        mScrollShop.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Pull-down reloads only the goods list from page 1; the banner and tabs are not
                // requested again.
                CurrentIndex = 1;
                // Drops any queued banner advance; the thread keeps running and posts again within
                // five seconds.
                mHandler.removeCallbacksAndMessages(null);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // The page is advanced before the request, and initData's failure branches step it
                // back: 3 becomes 4, then 3 again on an empty or failed page, so the next pull
                // asks for page 4 again.
                CurrentIndex = CurrentIndex + 1;
                mHandler.removeCallbacksAndMessages(null);
                initData();
            }
        });

        mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are routed on the channel's parent ID from shopHomeBean.getData2(), the
                // same list TabGridViewAdapter shows, so positions line up; five IDs open a screen
                // and any other ID does nothing.
                if (shopHomeBean.getData2().get(position).getParent_ID().equals("41551")) {
                    Intent it = new Intent(getActivity(), CouponListActivity.class);
                    getActivity().startActivity(it);
                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41552")) {
                    SPUtils.setPrefString(getActivity(), "accountposition", "-1");
                    startActivity(new Intent(getActivity(), NewRetailMapActivity.class));

                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41550")) {
                    startActivity(new Intent(getActivity(), GpListActivity.class).putExtra("name", shopHomeBean.getData2().get(position).getChannel_Name()));

                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41549")) {
                    // An empty stored USER_ID sends the user to login instead of the order list.
                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                        startActivity(new Intent(getActivity(), NewLoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ShopOrderListActivity.class));

                    }
                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41553")) {
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("channelid", ""));
                }
            }
        });
    }

    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        // Falls back to 1.0 when the package lookup throws.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("user_Group_ID", Constants.GROUPID);


        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", "");
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        // Page size and index are sent as decimal strings, for example 40 and 1 on first load.
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The pull animation and indicator are ended before parsing, so they stop even
                // when parsing fails.
                mScrollShop.onRefreshComplete();
                hintImageView();
                Log.e("TAGresponse", "response" + response);
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    // The list changes only for error code "200" with at least one item. An empty
                    // page leaves the shown goods as they are and steps a later page's index back.
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200") && hisShopGoodsBean.getData().size() > 0) {

                        // Page 1 replaces the list, which also drops rows of earlier pages after a
                        // pull-down; other pages append.
                        if (CurrentIndex == 1) {
                            Goodsdata.clear();
                            Goodsdata.addAll(hisShopGoodsBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            Goodsdata.addAll(hisShopGoodsBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (CurrentIndex > 1) {
                        CurrentIndex = CurrentIndex - 1;
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body rolls the page back, just as an empty page does.
                    if (CurrentIndex > 1) {
                        CurrentIndex = CurrentIndex - 1;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                mScrollShop.onRefreshComplete();
                // A network error rolls back the same way, and page 1 is never decremented.
                if (CurrentIndex > 1) {
                    CurrentIndex = CurrentIndex - 1;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());
    }

    /**
     * Reads Goodsdata directly, so callers change the list and then call notifyDataSetChanged; the
     * item ID is just the position.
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
            final ViewHolder holder;
            // The row is inflated and its views looked up only when nothing is recycled; otherwise
            // the holder stored in the tag is reused.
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
            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
            if ("0".equals("1") && "1".equals("0")) {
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
            } else {
                holder.tvPrice.setText("￥ " + Goodsdata.get(position).get销售价());
            }
            holder.tvShopnum.setText("已售" + Goodsdata.get(position).getInt_sell());
            // Goods images bypass Glide's disk cache and are center-cropped.
            // getActivity() is null once the fragment is detached. In that case the image load is
            // skipped and the row is still returned.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(Goodsdata.get(position).get商品主图()).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivShop);
            }
            // The listener is set on every bind, so a recycled row opens the goods at its current
            // position and passes that item's ID as the id extra.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("id", Goodsdata.get(position).getID()));

                }
            });
            // Lets the autolayout library scale the row's sizes to the screen.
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

    private void setInit() {

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetShopHomeBanner");
        params.put("user_Group_ID", Constants.GROUPID);
        // Sends zh only when the locale's country is CN; every other locale, including other
        // Chinese regions, sends en.
        params.put("lang", "" + (getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    Log.e("TAGresponse=shophome", "" + response);
                    shopHomeBean = new Gson().fromJson(response, ShopHomeBean.class);
                    if (shopHomeBean != null && shopHomeBean.getErrorCode().equals("200")) {
                        if (shopHomeBean.getData1().size() > 0) {
                            // Clearing the counter and pending messages lets getImageFromNet count
                            // this response's images from zero.
                            mPicNumber = 0;
                            mHandler.removeCallbacksAndMessages(null);
                            imageUrl = new ArrayList<String>();
                            titles = new ArrayList<String>();
                            for (int i = 0; i < shopHomeBean.getData1().size(); i++) {
                                // Only the text before the first | is used, and entries where that
                                // is empty are skipped, so imageUrl can be shorter than data1; the
                                // kept part is cut at its first & and size parameters are
                                // appended, e.g. a.jpg?k=1&w=5|b.jpg becomes
                                // a.jpg?k=1&width=750&height=320.
                                if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                    String[] urlParts = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                    imageUrl.add(urlParts[0] + "&width=750&height=320");
                                }
                            }
                            init();
                        } else {
                            // With no banners, both the carousel and its container are hidden.
                            mRl.setVisibility(View.GONE);
                            mViewpager.setVisibility(View.GONE);
                        }
                        if (shopHomeBean.getData2().size() > 0) {
                            // The tab grid gets an adapter only when there are channels; otherwise
                            // it is hidden.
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

    /**
     * Reads shopHomeBean.getData2() on every call, so it reflects whatever bean setInit stored
     * last.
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
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Channel icons use Glide's default caching, unlike the goods images.
            Glide.with(getActivity()).load((shopHomeBean.getData2().get(position).getChannel_icon())).into(holder.ivPic);
            holder.tvName.setText(shopHomeBean.getData2().get(position).getChannel_Name());
            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
        }
    }

    private void init() {

        // Registered before the pager has an adapter; getImageFromNet sets the adapter later.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The raw index is kept for auto-advance, and the modulo maps it onto a dot:
                    // with 3 images, page 7 lights dot 1. With two images the pager holds four
                    // views, but the modulo still uses 2.
                    mPosition = position;
                    position = position % imageUrl.size();
                    for (int i = 0; i < tag.length; i++) {
                        if (i == position) {
                            // Drawable updates are skipped once the fragment is detached.
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                            }

                        } else {
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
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
        data = new ArrayList<ImageView>();
        data.clear();
        // Each URL goes through getImageFromNet, and the last call sets up the adapter, dots and
        // thread; an empty imageUrl makes no calls, so none of that happens.
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }

    protected void creatTag() {
        tag = new ImageView[imageUrl.size()]; // 创建一个长度与imageUrl大小一样的ImageView
        // Each dot gets 10 px padding, weight 16 and an 8 px bottom margin, and is appended to
        // mLlTag; the first starts selected to match page 0.
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(getActivity());
            if (i == 0) {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
            } else {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            ls.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(ls);
            mLlTag.addView(tag[i]);
        }

    }

    private void getImageFromNet(String imagePath) {
        try {
            // The counter rises before any other work, so a throw later in this call still counts
            // it.
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity()).load(imagePath).into(iv);
            data.add(iv);
            // The adapter, the dots and the auto-scroll thread are set up once, after the last URL
            // has been queued. With 3 URLs, that happens on the third call, when mPicNumber
            // reaches 3. Two URLs get a second set of views, so the pages on both sides of the
            // current one never share a view.
            if (mPicNumber == imageUrl.size()) {
                if (imageUrl.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(getActivity());
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(getActivity()).load(imageUrl.get(j)).into(copy);
                        data.add(copy);
                    }
                }
                // The adapter receives the views together with the raw banner entries from data1.
                mViewpager.setAdapter(new ShopPaAdapter(data, getActivity(), shopHomeBean.getData1()));
                creatTag();
                // A single banner gets no auto-advance thread.
                if (imageUrl.size() > 1) {
                    isStart = true;
                    mThread = new MyThread();
                    mThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every five seconds asks the handler to advance one page. The loop ends only when isStart
     * turns false, which onDestroy does.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart) {
                try {
                    Thread.sleep(5000); // 每隔五秒切换一次图片
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked again after the sleep, so a thread stopped mid-sleep sends no final
                // message.
                if (!isStart) break;
                Message message = new Message(); // handler发送消息
                // what = 1 is the only case mHandler handles.
                message.what = 1;
                mHandler.sendMessage(message); // 发送消息
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only drops advances already queued; MyThread keeps running and posting while the
        // fragment is stopped.
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends MyThread's loop, and the thread exits when its current sleep ends, at most five
        // seconds later.
        isStart = false;
        Log.e("TAGresponse", "onDestroy");

    }
}
