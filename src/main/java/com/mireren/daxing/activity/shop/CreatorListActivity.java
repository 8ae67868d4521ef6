/*
 * Lists members tied to a product or account in pages, sending the device's coordinates with each
 * request. onCreate reads id, account_id_admin, type and title from the Intent, then starts a
 * single high-accuracy AMap location fix. When the fix arrives, its coordinates are stored and the
 * first page is requested. Pull-to-refresh reloads from page one and the adapter's load-more
 * callback requests the next page. Both go through initData, which posts the page index and
 * coordinates and merges the reply into one ChuangKeAdapter.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.mireren.daxing.adapter.ChuangKeAdapter;
import com.mireren.daxing.moudel.CreatorListBean;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.tecent_chat.presenter.ChatPresenter;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorListActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int TOTAL_COUNTER = 100;
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private ChuangKeAdapter mChuangKeTJAdapter;
    private boolean isErr = true;

    private PersonalInfoBean mPersonalBean;
    private View tv_nomodata;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ChatPresenter presenter;
    private ArrayList<String> mListChecked;
    private boolean mLoadMoreEndGone = false;
    private int mCurrentCounter = 0;
    private String id = "";
    private ImageView ivBackMyFans;
    private String contentTitle = "";
    private String imgUrl = "";
    private String shareName = "";
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Both coordinates stay empty until the location callback runs, so a refresh before then sends
     * empty x and y.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Page number sent to the server; 1 is the first page, a refresh resets it and each load-more
     * request raises it.
     */
    private int CurrentIndex = 1;
    private String account_id_admin = "";
    private String type = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        getWindow().getDecorView().setSystemUiVisibility(9216);
        setContentView(R.layout.activity_creator_list);

        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(CreatorListActivity.this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        // start() always puts this extra, so the default "1" is overwritten.
        type = getIntent().getStringExtra("type");
        TextView tvChuang = (TextView) findViewById(R.id.tv_my_list_title);
        tvChuang.setText(getIntent().getStringExtra("title"));
        mListChecked = new ArrayList<>();
        // No data is requested here; the first page loads from the location callback.
        getLocation();

    }

    @Override
    public void onRefresh() {
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Disables pull-to-refresh until the page answers and then asks for the next page, so
        // after page 1 this requests page 2.
        swipeRefreshLayout.setEnabled(false);

        CurrentIndex++;
        initData(false);

    }

    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            // A refresh always restarts at page 1, which also makes the reply replace the current
            // rows.
            CurrentIndex = 1;
        }
        // Falls back to 1.0 if the package info lookup fails.
        String versionName = "1.0";
        PackageManager pm = CreatorListActivity.this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(CreatorListActivity.this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Product_MemberList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        // ProID and ID are sent only when their values are non-empty.
        if (id != null && !id.equals("")) {
            params.put("ProID", id);
        }
        if (account_id_admin != null && !account_id_admin.equals("")) {
            params.put("ID", account_id_admin);
        }
        // Each page asks for 6 entries.
        params.put("PageSize", "6");
        params.put("CurrentIndex", "" + CurrentIndex);
        // x carries the longitude and y the latitude.
        params.put("x", "" + mLongitude);
        params.put("y", "" + mLatitude);
        params.put("type", type);
        params.put("PlantType", "0");
        params.put("version", versionName);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.WxHandle)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        if (!isRrefresh) {
                            CurrentIndex--;
                            mChuangKeTJAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(CreatorListActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("创客推荐", "" + response);
                        final CreatorListBean bean = new Gson().fromJson(response,
                                CreatorListBean.class);

                        if (bean != null && bean.getErrorCode().equals("200")) {
                            // The adapter is built on the first successful reply and reused
                            // afterwards, so its load-more listener is set only once.
                            if (mChuangKeTJAdapter == null) {
                                mChuangKeTJAdapter = new ChuangKeAdapter(CreatorListActivity.this);
                                mChuangKeTJAdapter.setOnLoadMoreListener(CreatorListActivity.this);
                            }

                            // Page 1 clears the existing rows so that a refresh replaces them;
                            // later pages append.
                            if (CurrentIndex == 1 && mChuangKeTJAdapter.getData() != null) {
                                mChuangKeTJAdapter.getData().clear();
                            }
                            mChuangKeTJAdapter.addData(bean.getData());
                            // Only page 1 attaches the adapter again; a further page keeps the
                            // scroll position.
                            if (CurrentIndex == 1) {
                                recyclerView.setAdapter(mChuangKeTJAdapter);
                            }
                            // A page with fewer rows than the 6 asked for is the last one.
                            if (bean.getData().size() < 6) {
                                mChuangKeTJAdapter.loadMoreEnd(false);
                            } else {
                                mChuangKeTJAdapter.loadMoreComplete();
                            }
                        } else if (!isRrefresh) {
                            // A page past the last one comes back without data.
                            mChuangKeTJAdapter.loadMoreEnd(false);
                        }

                        // The refresh spinner stops for both 200 and non-200 replies.
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                    }
                });

    }

    private void getLocation() {
        // The client is built only once; while it exists, later calls do nothing.
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "" + "aMapLocation.getCity()" + aMapLocation.getCity());
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude() + "";//获取纬度
                        mLongitude = aMapLocation.getLongitude() + "";//获取经度
                    }
                    // Each fix stores the coordinates, a failed one leaves them empty, and reloads
                    // from page 1; with once-location set, this runs for a single fix.
                    initData(true);
                }
            });
            //单次定位，高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Launch helper. The "" + concatenation stores a null argument as the text "null", which
     * initData then sends as a non-empty value; title is passed unchanged.
     */
    public static void start(Context context, String account_id_admin, String type, String id, String title) {
        Intent intent = new Intent(context, CreatorListActivity.class);
        intent.putExtra("account_id_admin", "" + account_id_admin)
                .putExtra("type", "" + type).putExtra("title", title)
                .putExtra("id", "" + id);


        context.startActivity(intent);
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
