/*
 * Fetches the full channel tree from the server, shows the second-level channels of one
 * first-level channel in a four-column grid, and returns the tapped channel's name to the caller.
 * onCreate runs initView, then initData, then initListener. initData shows a spinning loading
 * image and posts op GetChannelListJson to Constants.LIVEZX. The callback hides the image and, on
 * success, progressTopJson parses the reply into TestBean. It then picks the first-level entry
 * whose ID matches the "Channel_One" intent extra. Tapping a grid cell sets RESULT_OK with the
 * name under "ClassName" and finishes.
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
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.QuickIndex;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TalentChannelListActivity extends Activity {


    private String district ="";
    private List<CitySwitchListBean.DataBean> data;
    private CityBean cityBean;
    private RecyclerView rv;
    private TextView tv_word;
    private TextView tv_header_word;
    private TextView tv_cancle;
    private boolean isClick;
    private boolean isClickHot;
    private String int_City_type="1";
    private QuickIndex slidebar;
    private boolean isInTo;
    private ImageView iv_loading;

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private EditText etSearch;
    private RecyclerView rv_search;
    private AMapLocationClient mlocationClient;
    private String mLatitude;
    private String mLongitude;
    private int mIndex;
    private AMapLocationClientOption mLocationOption;
    private int firstItemPosition;
    private boolean move;
    private String city;
    private AutoRelativeLayout lin_top;
    private MyAdapter myAdapter;
    private String cityType="1";
    private LinearLayoutManager mLinearLayoutManager;
    private TestBean citySwitchTopBean;
    private ImageView ivBack;
    private CitySwitchListBean citySwitchListBean;
    private List<CitySwitchListBean.DataBean> hotData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(TalentChannelListActivity.this);
        setContentView(R.layout.activity_creator_channle_list);
        // initView must run first, because showImageView in initData uses iv_loading and
        // initListener uses ivBack; with any other order those fields are still null.
        initView();
        initData();
        initListener();
    }


    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 网络数据请求
     */
    private void initData() {
        /**网络检测动画效果*/
        showImageView();
        /** ###########________________________________以下是获取本地版本号_________________________________________##################*/
        PackageManager pm = this.getPackageManager();//context为当前Activity上下文
        String versionName = null;
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /** ###########________________________________以上是获取本地版本号_________________________________________##################*/
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("op", "GetChannelListJson");

        Locale locale = getResources().getConfiguration().locale;
        // Only the country code decides the language: "CN" gives "zh" and any other country gives
        // "en". For example, a zh_TW locale has country "TW" and sends "en".
        String lang = locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + lang);//	en，zh
        params.put("ClearCache", "1");
        params.put("APPType", "android");
        params.put("PlantType", "0");


        // Both callbacks hide the loading image, so the spinner stops whether the request succeeds
        // or fails; only a success reaches parsing.
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse",response);
                //隐藏图片
                hintImageView();

                progressTopJson(response);
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse",err);
                //隐藏图片
                hintImageView();
            }

        }, this);
    }

    /**
     * 处理头部的数据
     * @param response
     */
    private void progressTopJson(String response) {
        // Only JSON syntax errors are caught here; a reply that parses but carries another error
        // code just leaves the grid empty, with no message.
        try {
            citySwitchTopBean = new Gson().fromJson(response, TestBean.class);

            // Only errorCode "200" fills the grid.
            if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200")) {
                //初始化其他数据
                for (int i = 0; i < citySwitchTopBean.getData().size(); i++) {

                    // Each top-level ID is compared with the "Channel_One" extra, and the break
                    // keeps the first match. If nothing matches, or the extra is absent, no
                    // adapter is ever set and the screen stays blank.
                    if( citySwitchTopBean.getData().get(i).getID().equals(getIntent().getStringExtra("Channel_One"))){
                        List<TestBean.DataBean.ChannelTwoBean> data = citySwitchTopBean.getData().get(i).getChannelTwo();

                        // The adapter and the GridLayoutManager with four columns are created
                        // here, per matched response, not in initView, so rv has no adapter until
                        // data arrives.
                        myAdapter = new MyAdapter(R.layout.layout_item_channle);
                        rv.setLayoutManager(new GridLayoutManager(this, 4));
                        rv.setAdapter(myAdapter);
                        myAdapter.setNewData(data);
                        break;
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
        // The cursor stays hidden until the field is tapped once; after that it remains visible.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
            }
        });


    }


    /**
     * Binds each ChannelTwoBean to one layout_item_channle cell and shows its name in
     * tv_item_fullname.
     */
    private class MyAdapter extends BaseQuickAdapter<TestBean.DataBean.ChannelTwoBean, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TestBean.DataBean.ChannelTwoBean item) {
            TextView textView = helper.getView(R.id.tv_item_fullname);
            textView.setText(item.getChannel_Name());
            // The listener is set again on every bind, replacing the one from the recycled view,
            // so a click always reports the item currently shown in that cell.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // Concatenating "" makes a null channel name arrive as the text "null" instead
                    // of a null extra.
                    intent.putExtra("ClassName", item.getChannel_Name() + "");
                    // The result goes to whichever activity started this one for a result; finish
                    // then returns control to it.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Shows iv_loading and runs R.anim.tip with a LinearInterpolator, so the animation turns at an
     * even speed with no easing.
     */
    public void showImageView() {
        iv_loading.setVisibility( View.VISIBLE );//显示动画效果
        Animation operatingAnim = AnimationUtils.loadAnimation( this, R.anim.tip );
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator( lin );
        iv_loading.startAnimation( operatingAnim );//动画开始
    }
    public void hintImageView() {//隐藏动画效果
        // The animation is cleared before the view is set to GONE, so the hidden view stops
        // animating.
        iv_loading.clearAnimation();
        iv_loading.setVisibility( View.GONE );
    }
}
