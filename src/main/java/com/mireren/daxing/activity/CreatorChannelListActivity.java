/*
 * Shows a four-column grid of channel names fetched for a member and hands the tapped name back to
 * the caller as an activity result. initData starts a loading animation and posts a page-init
 * query. Success and error both stop the animation, and only success passes the body to
 * progressTopJson, which parses it and builds the adapter. A tap on a cell puts the name under
 * ClassName, sets RESULT_OK and finishes, so a caller gets the name through onActivityResult only
 * if it started this screen for a result.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.CityBean;
import com.mireren.daxing.moudel.CitySwitchListBean;
import com.mireren.daxing.moudel.CreatorShopBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.QuickIndex;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorChannelListActivity extends Activity {
    private ImageView ivBack;
    private ImageView iv_loading;
    private TextView tv_cancle;
    private TextView tv_word;
    private TextView tv_header_word;
    private RecyclerView rv, rv_search;
    private MyAdapter myAdapter;
    private QuickIndex slidebar;
    private String city;
    private String district = "";
    private CitySwitchListBean citySwitchListBean;
    private List<CitySwitchListBean.DataBean> data;
    private String int_City_type = "1";
    private boolean isInTo;
    private int firstItemPosition;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String mLongitude;//经度
    private String mLatitude;//纬度
    private CreatorShopBean creatorShopBean;
    private CityBean cityBean;
    private List<CitySwitchListBean.DataBean> hotData;
    private int mIndex;
    private boolean isClick;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean isClickHot;
    private boolean move;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private EditText etSearch;
    private AutoRelativeLayout lin_top;
    private String cityType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_creator_channle_list);
        // initView must run before initData, because showImageView in initData uses iv_loading.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatorChannelListActivity.this.finish();
            }
        });
    }

    private void initData() {
        showImageView();//数据加载
        PackageManager pm = getPackageManager();
        // This value is sent if the package lookup below throws.
        String versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Member_Shop_PageInit");
        // The member id comes from the mUserId extra. The "" + prefix turns a missing extra into
        // the text "null" instead of a null map value.
        params.put("Member_ID", "" + getIntent().getStringExtra("mUserId"));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("type", "1");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        // lang is zh only when the locale country is CN. For example, a zh_TW locale has country
        // TW and sends en.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The animation is stopped before parsing, so it clears even if the body turns out
                // to be unusable.
                hintImageView();//数据加载
                progressTopJson(response);
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                hintImageView();//数据加载
            }
        }, this);
    }


    //解析频道数据源
    private void progressTopJson(String response) {
        // Only JsonSyntaxException is caught in this method.
        try {
            creatorShopBean = new Gson().fromJson(response, CreatorShopBean.class);
            if (creatorShopBean != null) {
                if (creatorShopBean.getErrorCode().equals("200")) {
                    // An empty channel list leaves the grid without an adapter, so no cells are
                    // shown.
                    if (creatorShopBean.getData().getChannle().size() > 0) {
                        List<CreatorShopBean.Channle> data = creatorShopBean.getData().getChannle();
                        // Every successful response builds a new adapter and grid manager. A span
                        // of 4 puts four names on each row.
                        myAdapter = new CreatorChannelListActivity.MyAdapter(R.layout.layout_item_channle);
                        rv.setLayoutManager(new GridLayoutManager(this, 4));
                        rv.setAdapter(myAdapter);
                        myAdapter.setNewData(data);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_word = (TextView) findViewById(R.id.tv_word);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_header_word = (TextView) findViewById(R.id.tv_header_word);
        etSearch = (EditText) findViewById(R.id.et_search);
        slidebar = (QuickIndex) findViewById(R.id.slidebar);
        lin_top = (AutoRelativeLayout) findViewById(R.id.lin_top);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        // The cursor stays hidden until the field is first tapped. After that, this code never
        // hides it again.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
            }
        });
    }




    /**
     * The tip animation runs with a linear interpolator, so it keeps a constant rate instead of
     * easing in and out.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding, so it stops rather than keep running on a hidden
        // view.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * BaseQuickAdapter inflates layout_item_channle for each cell and calls convert with that
     * cell's channel item.
     */
    private class MyAdapter extends BaseQuickAdapter<CreatorShopBean.Channle, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CreatorShopBean.Channle item) {
            TextView textView = helper.getView(R.id.tv_item_fullname);
            textView.setText(item.getClassName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // A null class name reaches the caller as the text "null" because of the "" +
                    // prefix.
                    intent.putExtra("ClassName",""+item.getClassName());
                    // The result is set before finish so that it is delivered when this screen
                    // closes.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }
}
