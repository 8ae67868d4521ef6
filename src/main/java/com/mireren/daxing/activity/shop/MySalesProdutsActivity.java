/*
 * Shows the signed-in member's sold products in a two-column grid, filtered by shop-category tabs
 * and paged from a server endpoint. Startup requests the category list, which fills the tabs, and
 * starts a one-shot location fix whose callback triggers the first full load. Tab selection,
 * pull-to-refresh, scrolling to the bottom and the load-more callback all go through initData.
 * They share CurrentIndex (the page number), mMemuOne (the category filter) and the coordinates.
 * Each response either replaces or extends the shared data list that backs a single adapter.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.newretail.CreatorShopBeanAdapter;
import com.mireren.daxing.moudel.CreatorShopChannelBean;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.tecent_chat.presenter.ChatPresenter;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own refresh and load-more listener, so both gestures reach initData through the
 * methods below.
 */
public class MySalesProdutsActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView ivBackMyFans;
    private boolean isErr = true;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private static final int TOTAL_COUNTER = 100;
    private boolean mLoadMoreEndGone = false;
    private int mCurrentCounter = 0;
    private ChatPresenter presenter;
    private String id = "";
    private String contentTitle = "";
    private String imgUrl = "";
    private String shareName = "";
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();
    private PersonalInfoBean mPersonalBean;
    /**
     * Latitude and longitude stay empty until the location callback fills them, so requests sent
     * earlier carry blank x and y.
     */
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * One-based page number sent as CurrentIndex; a refresh request, which sends 1, makes the
     * response handler clear the list and re-attach the adapter.
     */
    private int CurrentIndex = 1;
    /**
     * Read from the intent and sent as ID only when non-null and non-empty; it is also passed to
     * the adapter.
     */
    private String account_id_admin = "";
    private String type = "1";
    private static final int PAGE_SIZE = 20;
    private CreatorShopBeanAdapter mChuangKeTJAdapter;
    private TabLayout tab_tui_jian;
    private View tv_nomodata;
    /**
     * Single backing list for the adapter; it is cleared on page 1 and appended to on later pages,
     * so the adapter sees changes without being rebuilt.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private ArrayList<String> mListChecked;

    /**
     * Category filter sent as Menu_one; it starts at "0" and is then replaced by the tag of
     * whichever tab is selected.
     */
    private String mMemuOne = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_sales_products_list);

        TextView tvTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tab_tui_jian = (TabLayout) findViewById(R.id.tab_tui_jian);

        // Clears any tabs from the layout before the listener is attached; tabs are added later by
        // the category request.
        tab_tui_jian.removeAllTabs();
        tab_tui_jian.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching category restarts at page 1 with the tab's tag as the filter;
                // initData(true) also resets the page on its own.
                CurrentIndex =1;
                mMemuOne = tab.getTag().toString();
                initData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvTitle.setText("我销售的商品");
        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        //监听滑动到底部
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change, but only a change to idle while the list sits
                // at the bottom advances the page and requests more.
                boolean slideToBottom = isSlideToBottom(recyclerView);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && slideToBottom) {
                    CurrentIndex++;
                    initData(false);//加载更多
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        swipeRefreshLayout.setOnRefreshListener(this);//下拉刷新，调用onRefresh的方法
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        // These extras may be absent, leaving null; account_id_admin is null-checked before use,
        // and type is read without being sent in any request.
        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        type = getIntent().getStringExtra("type");
        mListChecked = new ArrayList<>();
        // Location is requested before the categories, but both finish asynchronously, so either
        // the tab selection or the location callback may issue the first load.
        getLocation();

        get_Member_Shop_Class();
    }

    //判断RecyclerView是否滑动到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Reports bottom when visible extent plus scrolled offset reaches the total range; for
        // example, 800 + 1200 >= 2000 is true. A list shorter than the screen reports bottom at
        // once, because its offset is 0 and its extent already covers the range.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        else {
            return false;
        }
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Reloads page 1; the spinner is cleared in both the success and error callbacks of
        // initData.
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {//上拉加载的方法  加载更多
        // Turns off pull-to-refresh while the next page is requested, and nothing shown here turns
        // it back on.
        swipeRefreshLayout.setEnabled(false);
        CurrentIndex++;
        initData(false);
    }

    //获取创客分类
    private void get_Member_Shop_Class() {
        // Fetches the shop categories for the signed-in member; the response builds the tab strip.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Member_Shop_Class");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetProducts_Member", "" + response);
                CreatorShopChannelBean bean = new Gson().fromJson(response, CreatorShopChannelBean.class);
                // On any other error code, and in onError, no tabs are added, and no load is
                // triggered from this request.
                if (bean != null && bean.getErrorCode().equals("200")) {
                    List<CreatorShopChannelBean.Data> data = bean.getData();
                    // Adding the first tab to an empty TabLayout selects it, so this "全部" tab with
                    // an empty tag fires onTabSelected and loads every category.
                    tab_tui_jian.addTab(tab_tui_jian.newTab().setText("全部").setTag(""));
                    for (int i = 0; i < data.size(); i++) {
                        // Each category tab carries its ID as a string tag, which becomes mMemuOne
                        // when that tab is chosen.
                        tab_tui_jian.addTab(tab_tui_jian.newTab().setText(data.get(i).getClassName()).setTag(data.get(i).getID() + ""));
                    }
                }
            }

            @Override
            public void onError(String err) {
            }
        }, this);
    }

    //联网获取数据
    private void initData(final boolean isRrefresh) {
        // A refresh forces page 1; a load-more keeps the page the caller has already incremented.
        if (isRrefresh) {
            CurrentIndex = 1;
        }

        // Falls back to "1.0" if the package lookup throws; the value is sent as the version
        // parameter.
        String versionName = "1.0";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts_Member");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The same stored USER_ID, or an empty string if none is saved, fills Member_ID,
        // Member_ID_LoginIn and Member_ID_Parent.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("APPType", "android");
        if (account_id_admin != null && !account_id_admin.equals("")) {
            params.put("ID", account_id_admin);
        }
        params.put("APPType", "android");
        params.put("type", "0");
        // Asks for 40 items per page, not PAGE_SIZE.
        params.put("PageSize", "40");
        params.put("Menu_one", mMemuOne + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Longitude goes in x and latitude in y, in the order the server reads them.
        params.put("x", mLongitude + "");//经度
        params.put("y", mLatitude + "");//纬度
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
                        // Stops the refresh spinner and shows a toast; the page number already
                        // advanced by a load-more is not rolled back.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showToast(MySalesProdutsActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onResponse(final String response) {
                        Log.e("我销售的商品", ""+response);
                        HisShopGoodsBean bean = new Gson().fromJson(response, HisShopGoodsBean.class);
                        if (bean != null && bean.getErrorCode().equals("200")) {
                            // Page 1 replaces the list; a later page, for example CurrentIndex 3,
                            // appends its items after those already loaded.
                            if (isRrefresh) {
                                data.clear();
                            }
                            data.addAll(bean.getData());
                            // The adapter is created once, on the first successful response, and
                            // keeps a reference to the shared data list from then on.
                            if (mChuangKeTJAdapter == null) {
                                mChuangKeTJAdapter = new CreatorShopBeanAdapter(data, MySalesProdutsActivity.this, "0",
                                        SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""), account_id_admin, true);
                            }
                            // A two-column grid manager is set on the first successful response,
                            // replacing the linear one set in onCreate.
                            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                                recyclerView.setLayoutManager(new GridLayoutManager(MySalesProdutsActivity.this, 2));
                            }
                            // Page 1 re-attaches the adapter, which resets the scroll position;
                            // later pages only notify it so the current position is kept.
                            if (isRrefresh) {
                                recyclerView.setAdapter(mChuangKeTJAdapter);
                            } else {
                                mChuangKeTJAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs whether or not the error code was "200", so the spinner always
                        // stops after a response.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void getLocation() {
        // Guards against creating a second client if this method is called again.
        if (null == mlocationClient) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    // Coordinates are stored as strings because they are sent straight into the
                    // request map; a failed fix leaves them empty.
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude() + "";
                        mLongitude = aMapLocation.getLongitude() + "";
                    }
                    // Every location callback reloads page 1 with the new coordinates; with
                    // once-location set, this fires a single time.
                    initData(true);

                }
            });
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
