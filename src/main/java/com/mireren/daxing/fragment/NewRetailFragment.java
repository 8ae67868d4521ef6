/*
 * Builds a retail home screen from two server requests: a page-init call that fills the channel
 * grid, article ticker, function grid and advert banner, and a paged shop-list call shown at the
 * bottom. The page-init response is cached in shared preferences on success and the cached copy is
 * parsed on error. After the top sections are drawn, the first pass asks for a single location
 * fix, and its callback stores the coordinates and requests the list. Later passes request the
 * list directly. Reaching the bottom of the outer scroll view raises CurrentIndex and appends the
 * next page to mListMessages. A background thread posts a message to mHandler every 5 seconds,
 * which advances the banner on the main thread until onDestroyView clears isStart.
 */
package com.mireren.daxing.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.CitySwitchingActivity;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.newratail.NewRetailSearchActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.moudel.AccountListDataBean;
import com.mireren.daxing.moudel.NewRetailDataBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CustomGridLayoutManager;
import com.mireren.daxing.widget.RatingBar;
import com.mireren.daxing.widget.SmartScrollView;
import com.mireren.daxing.widget.UpView;
import com.hyphenate.easeui.utils.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新零售Fragment
 */

public class NewRetailFragment extends Fragment {
    private ImageView ivTop;
    private TextView tvRefreshNext;
    private View view2;
    private RecyclerView rvBottom;
    private RecyclerView rvTop;
    private RecyclerView rvThree;
    private ViewPager vp;
    private AutoLinearLayout llTag;
    private UpView upview1;
    private SmartScrollView scroll_tail;
    private TextView tv_location_newretail;
    private AutoRelativeLayout rl_lunbo;
    private View view_ztl;
    private AutoLinearLayout search_one;
    private AutoRelativeLayout rl;
    private AutoRelativeLayout rl_inter;
    private ImageView iv_location_newretail;
    /**
     * Rows requested per page. The value is sent as a string with every list request, so 10
     * becomes "10".
     */
    private int PageSize = 10;
    /**
     * One-based page number of the shop list. A bottom scroll raises it before requesting, and a
     * failed request lowers it again, though never below 1.
     */
    private int CurrentIndex = 1;
    /**
     * Sent as KeyWord on every list request. Nothing in this fragment changes it from empty.
     */
    private String KeyWord = "";
    /**
     * Sent as type on every list request, and it is always "0" here.
     */
    private String type = "0";
    /**
     * Banner position last selected. mHandler pre-increments it to advance the pager, and
     * onPageSelected overwrites it after manual swipes too.
     */
    private int p = 0;
    /**
     * Latitude kept as text for the request map. It is only filled once a location fix reports
     * error code 0.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    private AccountRvAdapter accountRvAdapter;
    /**
     * Holds the most recently parsed list response. It is replaced on every successful list call.
     */
    private AccountListDataBean accountListDataBean;
    private List<AccountListDataBean.DataBean> mListAccount;
    /**
     * Article rows built by setTwoData and handed to upview1. The list is cleared before each
     * rebuild so rows don't pile up.
     */
    List<View> views = new ArrayList<>();
    /**
     * Counts the adverts processed in the current setFourData pass. The call that makes it equal
     * to the advert count builds the pager.
     */
    int mPicNumber = 0;
    /**
     * Banner image views: one per advert, plus a second copy of both when there are exactly two
     * adverts.
     */
    private List<ImageView> data;
    /**
     * Page indicator dots, one per advert. onPageSelected switches their drawables.
     */
    private ImageView[] tag;
    /**
     * Written on the main thread and read in MyThread's loop. volatile makes a cleared flag
     * visible to that loop.
     */
    private volatile boolean isStart = false;
    /**
     * Latest auto-scroll thread. onDestroyView interrupts it.
     */
    private MyThread t;
    private float startY;
    private float newY;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created lazily by the first getLocation call. Whether it is null is also how getLocation
     * tells a first pass from a later one. onDestroy stops and releases it.
     */
    private AMapLocationClient mlocationClient;
    private AccountListAdapter accountListAdapter;
    /**
     * All shop rows loaded so far across pages. Page 1 replaces it and later pages append to it.
     */
    private ArrayList<AccountListDataBean.DataBean> mListMessages;
    private boolean isD;
    /**
     * False until getListData has run once. progressTopResponse reads it to choose between
     * locating first and loading the list at once.
     */
    private boolean istrue;

    /**
     * API level M is required because initLinstener uses View.setOnScrollChangeListener. initView
     * must run first, because initData and initLinstener use the view fields it assigns.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_retail, null, false);
        initView(view);

        initData();
        initLinstener();
        return view;
    }

    /**
     * Stops the banner timer: clearing isStart ends the loop, interrupt cuts the 5 second sleep
     * short, and removeMessages drops an advance already queued, so no page change runs after the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isStart = false;
        if (t != null) {
            t.interrupt();
        }
        mHandler.removeMessages(1);
    }

    /**
     * Wires the scroll fade, bottom-of-page paging and the city label click. It needs the views
     * found by initView.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initLinstener() {

        scroll_tail.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the search bar and status-bar view in over the first 200 pixels of scroll.
                // For example, scrollY 100 gives alpha 0.5, and scrollY 200 makes them fully
                // opaque.
                search_one.setAlpha(scrollY / 200f);
                view_ztl.setAlpha(scrollY / 200f);
                Log.e("TAGresponse", "scrollY" + oldScrollY);
            }
        });
        scroll_tail.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                Log.e("TAGresponse", "1");
                // The page is advanced before the request. getListData steps it back if the
                // request errors or its JSON cannot be parsed.
                CurrentIndex++;
                getListData();
            }

            @Override
            public void onScrolledToTop() {
                Log.e("TAGresponse", "2");
            }
        });
        tv_location_newretail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in the mode where Constants.ISBIG is "1" does the label open the city
                // picker. In the other mode initView hides it.
                if (Constants.ISBIG.equals("1")) {
                    startActivity(new Intent(getActivity(), CitySwitchingActivity.class));
                }
            }
        });
    }

    /**
     * Creates the bottom list adapter around the row layout and the item click, then starts the
     * network chain with getDataFromNet.
     */
    private void initData() {
        mListMessages = new ArrayList<>();
        accountListAdapter = new AccountListAdapter(R.layout.account_item_retail, getActivity());
        accountListAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvBottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBottom.setAdapter(accountListAdapter);

        accountListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mListMessages, which is the list last passed to setNewData.
                // A row opens the detail screen with its ID.
                startActivity(new Intent(getActivity(), TailDetailsActivity.class).putExtra("id", mListMessages.get(position).getID()));
            }
        });
        getDataFromNet();
    }

    /**
     * Treats the list as at its bottom when the visible extent plus the scroll offset reaches the
     * total range. For example, 800 + 1200 >= 2000 gives true. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * On the first call it builds a one-shot, high-accuracy location client whose callback loads
     * the list. Once the client exists, later calls skip locating and load the list at once.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置回调监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {

                    // In the ISBIG "1" mode the label keeps the city name read from preferences,
                    // so only the other mode writes the located city.
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    if (!Constants.ISBIG.equals("1")) {
                        tv_location_newretail.setText(aMapLocation.getCity());
                    }

                    // The coordinates are kept as strings because they are sent as request
                    // parameters; until a good fix arrives they remain empty.
                    if (aMapLocation.getErrorCode() == 0) {
                        // Coordinates are stored only for a fix with error code 0. After a failed
                        // fix they stay as they were, which is empty on a first pass.
                        mLatitude = aMapLocation.getLatitude() + "";
                        mLongitude = aMapLocation.getLongitude() + "";
                    }


                    // The list is requested whether or not the fix succeeded, so a failed fix
                    // still loads the list with the previous coordinates.
                    getListData();

                }
            });
            //只定位一次
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
            //第一次进去初始化，加载地址之后的数据。
            istrue = false;
        } else {
            //第二次以上，加载数据。
            getListData();
        }
    }

    /**
     * Posts the GetAccountPageInit request. The response, or the cached copy on error, goes to
     * progressTopResponse, which continues the chain.
     */
    private void getDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("OP", "GetAccountPageInit");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("ClearCache", "");
        // Sends zh when the locale's country is CN and en otherwise. For example, a zh_TW locale
        // sends en.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The callback can arrive after the fragment has detached. Without an activity
                // there is no context for preferences or views, so the response is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Caches the raw response under newretaildata so onError can redraw the last known
                // sections.
                SPUtils.setPrefString(getActivity(), "newretaildata", response);
                progressTopResponse(response);
            }

            @Override
            public void onError(String err) {
                if (getActivity() == null) {
                    return;
                }
                // Reads the cached page-init response, defaulting to empty when nothing was
                // stored.
                String newretaildata = SPUtils.getPrefString(getActivity(), "newretaildata", "");
                progressTopResponse(newretaildata);
                Log.e("TAGresponse", err);
            }
        }, getActivity());
    }

    /**
     * Parses the page-init JSON, fills the four top sections, then either requests the list or
     * locates first. Malformed JSON is only printed, so the sections stay as they were and no list
     * request is made.
     */
    private void progressTopResponse(String response) {
        try {
            NewRetailDataBean newRetailDataBean = new Gson().fromJson(response, NewRetailDataBean.class);
            if (newRetailDataBean != null) {
                List<NewRetailDataBean.ChannleDataBean> channledata = newRetailDataBean.getChannleData();
                final List<NewRetailDataBean.ArticleDataBean> articleData = newRetailDataBean.getArticleData();
                List<NewRetailDataBean.FunctionDataBean> functionData = newRetailDataBean.getFunctionData();
                List<NewRetailDataBean.AdvertDataBean> advertData = newRetailDataBean.getAdvertData();

                setTopData(channledata);
                setTwoData(articleData);
                setThreeData(functionData);
                setFourData(advertData);

                // Fragment fields outlive onDestroyView. On a recreated view istrue is already
                // true, so the list is requested without waiting for a new fix.
                if (istrue) {

                    getListData();
                } else {

                    getLocation();
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the first load as done, then posts GetAccountList with the current page, keyword, type
     * and coordinates.
     */
    private void getListData() {
        istrue = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("OP", "GetAccountList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);

        params.put("Channel_one", "");
        params.put("Channel_two", "");
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        params.put("KeyWord", KeyWord);
        params.put("type", type);


        // Longitude goes out as x and latitude as y.
        params.put("x", mLongitude);
        params.put("y", mLatitude);

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // Called for every successful response, before parsing, so the adapter's load-more
                // state is closed whatever the body holds.
                accountListAdapter.loadMoreEnd(false);
                try {
                    accountListDataBean = new Gson().fromJson(response, AccountListDataBean.class);
                    if (accountListDataBean != null) {
                        // Only error code "200" is applied. Any other code leaves the rows and
                        // CurrentIndex unchanged.
                        if (accountListDataBean.getErrorCode().equals("200")) {
                            accountListDataBean.getData();
                            // An empty page leaves the rows untouched, and CurrentIndex stays at
                            // the page that came back empty.
                            if (accountListDataBean.getData().size() > 0) {
                                // Page 1 replaces earlier rows and later pages append. For
                                // example, two full pages of 10 give 20 rows.
                                if (CurrentIndex == 1) {
                                    mListMessages.clear();
                                }

                                mListMessages.addAll(accountListDataBean.getData());
                                accountListAdapter.setNewData(mListMessages);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Steps back the page a bottom scroll raised, so the next scroll asks for the
                    // same page again. Page 1 is never lowered.
                    if (CurrentIndex > 1) CurrentIndex--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Same rollback as for unparsable JSON: a failed page 3 returns CurrentIndex to 2.
                if (CurrentIndex > 1) CurrentIndex--;
                Log.e("TAGresponse", err);
            }
        }, getActivity());
    }

    /**
     * Shows the function entries in a three-column grid whose layout manager has scrolling
     * disabled, so the outer scroll view does the scrolling. A null or empty list leaves the grid
     * as it was.
     */
    private void setThreeData(List<NewRetailDataBean.FunctionDataBean> functionData) {
        if (functionData != null && functionData.size() > 0) {
            rvThree.setAdapter(new FunctionRvAdapter(functionData));
            CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);

            linearLayoutManager.setScrollEnabled(false);
            rvThree.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Builds one ticker row per article, with the title, the view count and a click that opens the
     * article by ID, then hands the rows to upview1.
     */
    private void setTwoData(final List<NewRetailDataBean.ArticleDataBean> articleData) {
        if (articleData != null && articleData.size() > 0) {

            views.clear();
            for (int i = 0; i < articleData.size(); i++) {
                // A final copy of the index for the click listener. Each row must open its own
                // article, not the loop's last value.
                final int position = i;
                AutoRelativeLayout moreView = (AutoRelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.top_item_retail_two, null);
                TextView tv1 = (TextView) moreView.findViewById(R.id.tv_content);
                TextView tv2 = (TextView) moreView.findViewById(R.id.tv_comment_nunber);
                moreView.findViewById(R.id.rl_guangao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", articleData.get(position).getID() + ""));
                    }
                });
                tv1.setText(articleData.get(i).getTitle());
                // The count is followed by the view-count label text, so 12 shows as "12浏览".
                tv2.setText(articleData.get(i).getInt_hist() + "浏览");
                views.add(moreView);
            }
            // The views list is a field and is refilled on each call.
            upview1.setViews(views);

        }
    }

    /**
     * Up to 10 channels are laid out in a vertical grid of five per row, so 10 gives two rows.
     * More than 10 switch to a horizontal two-row grid that scrolls sideways, so 14 channels make
     * 7 columns.
     */
    private void setTopData(List<NewRetailDataBean.ChannleDataBean> channledata) {
        if (channledata != null && channledata.size() > 0) {
            if (channledata.size() <= 10) {
                //纵向每行五个的布局管理器
                rvTop.setAdapter(new TopRvsAdapter(channledata));
                rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
            } else {
                //两行显示的布局管理器
                rvTop.setAdapter(new TopRvsAdapter(channledata));
                rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false));
            }
        }
    }

    /**
     * Hooks the page listener that updates the dots, resets the image count and list, then adds
     * one banner image per advert. A null or empty list leaves the banner untouched.
     */
    private void setFourData(final List<NewRetailDataBean.AdvertDataBean> advertData) {
        if (advertData != null && advertData.size() > 0) {

            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        p = position;
                        // Folds the endless pager position onto the dots. With 3 adverts, position
                        // 7 selects dot 1.
                        int currentIndex = position % advertData.size();
                        for (int i = 0; i < tag.length; i++) {
                            if (i == currentIndex) {
                                // The listener can fire after detach, and without an activity the
                                // drawables cannot be loaded.
                                if (getActivity() != null) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_0));
                                }
                            } else {
                                if (getActivity() != null) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_1));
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

            // Resets the counter so the check in getImageFromNet fires once this pass's adverts
            // are all added.
            mPicNumber = 0;
            data = new ArrayList<>();

            //获取广告图片数据
            for (int i = 0; i < advertData.size(); i++) {
                getImageFromNet(advertData.get(i).getPicUrl(), advertData, i);
            }
        }
    }

    /**
     * Adds the advert's image and counts it. When the count reaches the advert count, it sets the
     * pager adapter, creates the dots, and starts auto-scroll if there is more than one advert.
     */
    private void getImageFromNet(String imagePath, final List<NewRetailDataBean.AdvertDataBean> advertData, final int i) {
        try {
            mPicNumber++;
            addBannerImage(imagePath);
            if (mPicNumber == advertData.size()) {
                // With two adverts, positions p-1 and p+1 would fold onto the same ImageView.
                // instantiateItem would then pull it from one page to show it on the other. A
                // second copy of both gives four views, so neighbouring pages always get different
                // objects.
                if (advertData.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        addBannerImage(advertData.get(j).getPicUrl());
                    }
                }
                vp.setAdapter(new PaAdapterRetail(data, getActivity(), advertData));
                creatTag(advertData);
                // A single advert gets no timer and stays still.
                if (advertData.size() > 1) {
                    isStart = true;
                    t = new MyThread();
                    t.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide fills the view later, with bannerdefault shown if loading fails. The view is added to
     * data at once, so order follows the advert list.
     */
    private void addBannerImage(String imagePath) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getActivity()).load(imagePath).error(R.drawable.bannerdefault).centerCrop().into(iv);
        data.add(iv);
    }

    /**
     * Creates one dot per advert and marks the first as current. With two adverts there are two
     * dots, even though data holds four images.
     */
    protected void creatTag(List<NewRetailDataBean.AdvertDataBean> advertData) {
        tag = new ImageView[advertData.size()];
        for (int i = 0; i < advertData.size(); i++) {
            tag[i] = new ImageView(getActivity());
            if (i == 0) {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_1));
            }
            // Padding is in pixels on every side. Each dot gets the same weight of 16, so the dots
            // share any spare width evenly.
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            ls.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(ls);
            llTag.addView(tag[i]);
        }
    }

    /**
     * Looks up the views from the inflated layout. It also disables nested scrolling on the bottom
     * list, so the list scrolls with SmartScrollView, whose bottom callback drives paging.
     */
    private void initView(View rootView) {
        scroll_tail = (SmartScrollView) rootView.findViewById(R.id.scroll_tail);
        tv_location_newretail = (TextView) rootView.findViewById(R.id.tv_location_newretail);
        ivTop = (ImageView) rootView.findViewById(R.id.iv_top);
        iv_location_newretail = (ImageView) rootView.findViewById(R.id.iv_location_newretail);
        rvTop = (RecyclerView) rootView.findViewById(R.id.rv_top);
        upview1 = (UpView) rootView.findViewById(R.id.upview1);
        rvThree = (RecyclerView) rootView.findViewById(R.id.rv_three);
        vp = (ViewPager) rootView.findViewById(R.id.vp);
        llTag = (AutoLinearLayout) rootView.findViewById(R.id.ll_tag);
        tvRefreshNext = (TextView) rootView.findViewById(R.id.tv_refresh_next);
        view2 = rootView.findViewById(R.id.view2);
        rvBottom = (RecyclerView) rootView.findViewById(R.id.rv_bottom);
        rl_lunbo = (AutoRelativeLayout) rootView.findViewById(R.id.rl_lunbo);
        view_ztl = rootView.findViewById(R.id.view_ztl);
        search_one = (AutoLinearLayout) rootView.findViewById(R.id.search_one);
        rl = (AutoRelativeLayout) rootView.findViewById(R.id.rl);
        rl_inter = (AutoRelativeLayout) rootView.findViewById(R.id.rl_inter);
        rvBottom.setNestedScrollingEnabled(false);
        // In the ISBIG "1" mode the label shows the city stored in preferences, or stays empty if
        // none was stored. Otherwise both the label and its icon are hidden.
        if (Constants.ISBIG.equals("1")) {
            String cityname = SPUtils.getPrefString(getActivity().getApplicationContext(), "cityname", "");
            tv_location_newretail.setText(cityname);
        } else {
            tv_location_newretail.setVisibility(View.GONE);
            iv_location_newretail.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment. What 1 moves the banner one page
     * past p, and the resulting onPageSelected writes the same value back into p.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    vp.setCurrentItem(++p);
                    break;
            }
        }
    };


    /**
     * Binds each function entry's name and icon. A click only shows the entry's name in a toast.
     */
    class FunctionRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<NewRetailDataBean.FunctionDataBean> functionData;

        public FunctionRvAdapter(List<NewRetailDataBean.FunctionDataBean> functionData) {
            this.functionData = functionData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.function_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFunctionName.setText(functionData.get(position).getChannel_Name());
            // Glide shows functiondefault when the icon cannot be loaded.
            Glide.with(getActivity()).load(functionData.get(position).getChannel_icon()).crossFade().centerCrop().error(R.drawable.functiondefault)
                    .into(viewHolder.ivFunctionIcon);

            viewHolder.rlItemFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), functionData.get(position).getChannel_Name(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return functionData.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlItemFunction;
            private TextView tvFunctionName;
            private ImageView ivFunctionIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItemFunction = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_function);
                tvFunctionName = (TextView) itemView.findViewById(R.id.tv_function_name);
                ivFunctionIcon = (ImageView) itemView.findViewById(R.id.iv_function_icon);
            }

        }
    }

    /**
     * Binds each channel's name and icon. A click opens the channel search screen with the channel
     * ID passed as a string.
     */
    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<NewRetailDataBean.ChannleDataBean> channledata;

        public TopRvsAdapter(List<NewRetailDataBean.ChannleDataBean> channledata) {
            this.channledata = channledata;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.top_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(channledata.get(position).getChannel_Name());
            Glide.with(getActivity()).load(channledata.get(position).getChannel_icon()).centerCrop().crossFade()
                    .error(R.drawable.retail_top_default).into(viewHolder.ivTop);

            viewHolder.itemTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID is concatenated onto an empty string, so the receiving screen reads
                    // the extra as text.
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class)
                            .putExtra("channelid", "" + channledata.get(position).getID()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return channledata.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoLinearLayout itemTop;
            private ImageView ivTop;
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                itemTop = (AutoLinearLayout) itemView.findViewById(R.id.item_top);
                ivTop = (ImageView) itemView.findViewById(R.id.iv_top);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Binds shop rows by position from the list given at construction, setting texts, stars, three
     * images and a click that opens the detail screen.
     */
    class AccountRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<AccountListDataBean.DataBean> mListAccount;

        public AccountRvAdapter(List<AccountListDataBean.DataBean> mListAccount) {
            this.mListAccount = mListAccount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.account_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());

            // A blank score shows no stars, because Float.valueOf would throw on an empty string.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                viewHolder.ratingComment.setStar(Float.valueOf(mListAccount.get(position).getInt_score()));
            } else {
                viewHolder.ratingComment.setStar(0);
            }
            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());

            Glide.with(getActivity()).load(mListAccount.get(position).getSite_Logo()).
                    centerCrop().crossFade().error(R.drawable.accountdefault).into(viewHolder.ivAccount);

            Glide.with(getActivity()).load(mListAccount.get(position).getIcon1()).
                    centerCrop().crossFade().error(R.drawable.accountdefault).into(viewHolder.ivNew);

            Glide.with(getActivity()).load(mListAccount.get(position).getIcon2()).
                    centerCrop().crossFade().error(R.drawable.accountdefault).into(viewHolder.ivJuan);

            // Price shows the per-person cost between a yuan sign and a per-person suffix. For
            // example, a cost of 35 gives "￥35/人".
            viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");


            viewHolder.rl_item_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), TailDetailsActivity.class)
                            .putExtra("id", mListAccount.get(position).getID()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rl_item_account;
            private ImageView ivAccount;
            private TextView tvAccountName;
            private RatingBar ratingComment;
            private ImageView ivNew;
            private TextView tvNewContent;
            private ImageView ivJuan;
            private TextView tvJuanContent;
            private TextView price;
            private TextView tvDistence;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);

                rl_item_account = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_account);
                ivAccount = (ImageView) itemView.findViewById(R.id.iv_account);
                tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
                ratingComment = (RatingBar) itemView.findViewById(R.id.rating_comment);
                ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
                tvNewContent = (TextView) itemView.findViewById(R.id.tv_new_content);
                ivJuan = (ImageView) itemView.findViewById(R.id.iv_juan);
                tvJuanContent = (TextView) itemView.findViewById(R.id.tv_juan_content);
                price = (TextView) itemView.findViewById(R.id.price);
                tvDistence = (TextView) itemView.findViewById(R.id.tv_distence);
            }

        }
    }

    /**
     * Serves banner pages by reusing a fixed set of ImageViews and maps each page click to its
     * advert's app link.
     */
    class PaAdapterRetail extends PagerAdapter {

        Context context;
        List<NewRetailDataBean.AdvertDataBean> advertData;
        private List<ImageView> data;

        public PaAdapterRetail(List<ImageView> data, Context context, List<NewRetailDataBean.AdvertDataBean> advertData) {
            this.data = data;
            this.context = context;
            this.advertData = advertData;
        }

        @Override
        public int getCount() {
            // Reports a practically endless page count so the banner can keep advancing in one
            // direction; each position is mapped back onto the real images with position %
            // data.size(), and two ads get a second set of images.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so this identity check is enough.
            return arg0 == arg1;
        }

        /**
         * Left empty: views are reused, and instantiateItem detaches a view from its old parent
         * before adding it again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Picks the view by folding the position. With 4 images, position 6 uses image 2.
            ImageView image = data.get(position % data.size());
            // A view can have only one parent. Adding it while still attached elsewhere would
            // throw, so it is removed first.
            ViewParent vp = image.getParent();
            if (vp != null) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is folded onto the ad list, so with 3 ads position 7 opens
                    // ad 1.
                    String s = advertData.get(position % advertData.size())
                            .getUrl_app().toString();
                    // An empty link shows an error toast instead of opening the web page.
                    if (s.equals("")) {
                        Toast.makeText(getActivity(), "链接地址有误", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                                .putExtra("WEB_TITLE", "")
                                .putExtra("AD_ARTICLE_ID", "")
                                .putExtra("GOODS_SHOP_URL", s));
                    }
                }
            });
            // The same folded view is added and returned, so isViewFromObject matches it.
            container.addView(data.get(position % data.size()));
            return data.get(position % data.size());
        }
    }

    /**
     * Drives the auto-scroll: every 5 seconds it asks mHandler to move one page past p, so p is
     * only touched on the main thread. It runs only while isStart is true, and onPageSelected sets
     * p, so a manual swipe resets the point it continues from.
     */
    class MyThread extends Thread {
        /**
         * Loops every 5 seconds while isStart holds, posting what 1 to mHandler. No view is
         * touched from this thread.
         */
        @Override
        public void run() {
            super.run();
            while (isStart) {
                try {
                    // Interruption from onDestroyView ends the sleep early. The exception is
                    // caught so the loop can reach the isStart check.
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isStart can be cleared during the sleep, so it is checked again before posting,
                // or one more advance would be queued after teardown.
                if (!isStart) {
                    break;
                }
                android.os.Message message = new android.os.Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }

        }
    }

    /**
     * Binds each DataBean to the row layout given as layoutResId. The context passed in becomes
     * the base adapter's mContext.
     */
    class AccountListAdapter extends BaseQuickAdapter<AccountListDataBean.DataBean, BaseViewHolder> {

        public AccountListAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, AccountListDataBean.DataBean item) {
            helper.setText(R.id.tv_account_name, item.getSite_title());
            //评价星级
            if (!item.getInt_score().equals("")) {
                RatingBar view = helper.getView(R.id.rating_comment);
                view.setStar(Float.valueOf(item.getInt_score()));
            } else {
                ((RatingBar) helper.getView(R.id.rating_comment)).setStar(0);
            }
            // Distance, the two descriptions and the three images use the same view IDs that
            // AccountRvAdapter binds by hand.
            helper.setText(R.id.tv_distence, item.getDistance());
            helper.setText(R.id.tv_new_content, item.getDes1());
            helper.setText(R.id.tv_juan_content, item.getDes2());
            Glide.with(getActivity()).load(item.getSite_Logo()).
                    centerCrop().crossFade().error(R.drawable.accountdefault).into((ImageView) helper.getView(R.id.iv_account));
            Glide.with(getActivity()).load(item.getIcon1()).
                    centerCrop().crossFade().error(R.drawable.accountdefault).into((ImageView) helper.getView(R.id.iv_new));

            Glide.with(getActivity()).load(item.getIcon2()).
                    centerCrop().crossFade().error(R.drawable.accountdefault).into((ImageView) helper.getView(R.id.iv_juan));
            // Formats the price with the yuan sign and per-person suffix, so 35 becomes "￥35/人".
            helper.setText(R.id.price, "￥" + item.getCostPerPerson() + "/人");
        }
    }


    /**
     * Stops and releases the location client and clears the field, so a later getLocation would
     * build a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
