/*
 * Shows the user's shop orders as six tabbed pages, one fragment per tab, in a ViewPager with a
 * SmartTabLayout strip. onCreate builds the default titles and the fragment list, then calls
 * getNums, which posts a GetNums request for order counts per status. The pager is set up only in
 * initTab, once that request settles. On success, titles gain counts such as "待付款(3)"; on a
 * non-200 code, a JSON error or a network error, initTab uses the default titles. The tab selected
 * first comes from the intent extra "position", which defaults to 0.
 */
package com.mireren.daxing.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.fragment.ShopOrderALLFragment;
import com.mireren.daxing.activity.shop.fragment.ShopOrderDFHFragment;
import com.mireren.daxing.activity.shop.fragment.ShopOrderDFKFragment;
import com.mireren.daxing.activity.shop.fragment.ShopOrderDPJFragment;
import com.mireren.daxing.activity.shop.fragment.ShopOrderDSHFragment;
import com.mireren.daxing.activity.shop.fragment.ShopOrderTKSHFragment;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.SmartTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class ShopOrderListActivity extends FragmentActivity {
    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private ImageView imgSearch;
    private SmartTabLayout mVewpagertab;
    private ViewPager vp;
    /**
     * Index of the tab to open, read from the intent extra "position".
     */
    private int position=0;
    /**
     * The six fragments in tab order; the fragment at index i is paired with tabs.get(i).
     */
    private ArrayList<Fragment> fragmentList=new ArrayList();
    /**
     * Tab titles, replaced by a list with counts when GetNums succeeds.
     */
    private List<String> tabs;
    /**
     * User id from preferences; an empty string when none is stored.
     */
    private String mUserId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_list);
        try {
            position=getIntent().getIntExtra("position", 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");


        initView();
        initData();

        getNums();

        initLIstener();
    }

    private void getNums() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetNums");
        params.put("int_type", "1");
        params.put("Member_ID", mUserId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Sends "zh" when the locale's country is "CN" and "en" otherwise.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetNums", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        // Builds the titles in a new list. Every key read here must be present,
                        // because a missing key throws JSONException, and the pager then falls
                        // back to the titles as they stand at that moment.
                        List<String> tabs = new ArrayList<>();
                        // A count is added to the title only when it parses to more than 0; "0",
                        // "" or non-numeric text give the plain title.
                        if (stringToNum(object.getString("UnPayed"))>0){
                            tabs.add("待付款("+object.getString("UnPayed")+")");
                        }else{
                            tabs.add("待付款");
                        }
                        if (stringToNum(object.getString("Payed"))>0){
                            tabs.add("待发货("+object.getString("Payed")+")");
                        }else{
                            tabs.add("待发货");
                        }
                        if (stringToNum(object.getString("Delivered"))>0){
                            tabs.add("待收货("+object.getString("Delivered")+")");
                        }else{
                            tabs.add("待收货");
                        }
                        if (stringToNum(object.getString("Receipt"))>0){
                            tabs.add("待评价("+object.getString("Receipt")+")");
                        }else{
                            tabs.add("待评价");
                        }
                        if (stringToNum(object.getString("Evaluated"))>0){
                            tabs.add("已完成("+object.getString("Evaluated")+")");
                        }else{
                            tabs.add("已完成");
                        }
                        // The last tab never shows a count, which keeps the list at six titles,
                        // one for each of the six fragments.
                        tabs.add("退款");
                        // Assigned before initTab so that the new adapter is built with the
                        // counted titles.
                        ShopOrderListActivity.this.tabs = tabs;
                        initTab();
                    } else {
                        initTab();
                    }
                } catch (JSONException e) {
                    initTab();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                initTab();
            }
        }, this);
    }

    /**
     * Parses a count string as a decimal integer; an empty or non-numeric string yields 0.
     * Example: "12" gives 12, and "12a" gives 0.
     */
    private int stringToNum(String fuWu) {
        int i = 0;
        try {
            if (!fuWu.equals("")) {
                i = Integer.valueOf(fuWu);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return i;
    }


    private void initLIstener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a new adapter over the current tabs and fragmentList, selects the starting tab and
     * then attaches the tab strip; each GetNums outcome calls it once.
     */
    private void initTab() {
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), tabs, fragmentList);

        /**设置ViewPager的适配器*/
        vp.setAdapter(adapter);
        vp.setCurrentItem(position);
        /**mVewpagertab一定要在mViewpager设置适配器之后执行*/
        mVewpagertab.setViewPager(vp);
        // Makes the strip's dividers transparent.
        mVewpagertab.setDividerColors(getResources().getColor(R.color.transparent));

    }


    /**
     * Sets the titles without counts used when GetNums fails, and adds the fragments in the same
     * order as the titles.
     */
    private void initData() {
        tabs = new ArrayList<>();
        tabs.add("待付款");
        tabs.add("待发货");
        tabs.add("待收货");
        tabs.add("待评价");
        tabs.add("已完成");
        tabs.add("退款");
        ShopOrderDFKFragment f1 = new ShopOrderDFKFragment();
        ShopOrderDFHFragment f2 = new ShopOrderDFHFragment();
        ShopOrderDSHFragment f3 = new ShopOrderDSHFragment();
        ShopOrderDPJFragment f4 = new ShopOrderDPJFragment();
        ShopOrderALLFragment f5 = new ShopOrderALLFragment();
        ShopOrderTKSHFragment f6 = new ShopOrderTKSHFragment();
        fragmentList.add(f1);
        fragmentList.add(f2);
        fragmentList.add(f3);
        fragmentList.add(f4);
        fragmentList.add(f5);
        fragmentList.add(f6);
    }

    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        imgSearch = (ImageView) findViewById(R.id.img_search);
        mVewpagertab = (SmartTabLayout) findViewById(R.id.viewpagertab_order);
        vp = (ViewPager) findViewById(R.id.vp);
    }
    /**
     * Holds the lists it is given. The page count comes from the fragment list and each title is
     * read at the same index, so the title list must be at least as long as the fragment list.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;
        private List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }

    }
}
