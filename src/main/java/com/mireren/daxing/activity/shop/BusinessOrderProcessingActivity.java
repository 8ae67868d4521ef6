/*
 * Shows a merchant's orders split across five pager tabs, each backed by its own fragment, and
 * labels the tabs with live order counts from the server. onCreate binds the views and builds the
 * fragment list and plain tab titles, then shows the pager at once. It then asks the shop handler
 * for counts and rebuilds the pager when the reply arrives. The tab titles in tabs and the
 * fragments in fragmentList are kept index for index. MyAdapter reads both lists by reference and
 * pairs them by position.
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
import com.mireren.daxing.activity.shop.businessfragment.BusinessOrderTKFragment;
import com.mireren.daxing.activity.shop.businessfragment.BusinessOrderWFHFragment;
import com.mireren.daxing.activity.shop.businessfragment.BusinessOrderWFKFragment;
import com.mireren.daxing.activity.shop.businessfragment.BusinessOrderYFHFragment;
import com.mireren.daxing.activity.shop.businessfragment.BusinessOrderYWCFragment;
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
 * 商家的订单处理
 */

public class BusinessOrderProcessingActivity extends FragmentActivity {

    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private ImageView imgSearch;
    private ViewPager vp;
    private SmartTabLayout mVewpagertab;
    private List<String> tabs;
    private ArrayList<Fragment> fragmentList;
    /**
     * Index of the tab selected when the pager is built, taken from the "position" intent extra; 0
     * (the first tab) when the extra is absent, and valid values run 0 to 4.
     */
    private int position = 0;
    /**
     * Read from preferences under "USER_ID", empty string when not stored; sent as Member_ID in
     * the count request.
     */
    private String mUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_business_order_processing);
        fragmentList=new ArrayList<>();
        try {
            position=getIntent().getIntExtra("position",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // initView must come first because initTab uses vp and mVewpagertab, and initData must
        // fill tabs and fragmentList before getNums and initTab read them; initTab runs here too
        // so the pager has plain titles before any counts arrive.
        initView();
        initData();
        getNums();
        initTab();
        initListener();
    }
    /**
     * Posts OP "GetNums" to the shop handler with the user, parent, account and group ids; on
     * errorCode "200" it rebuilds tabs with counts, and every outcome ends in initTab so the pager
     * is redrawn.
     */
    private void getNums() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetNums");
        params.put("int_type", "3");
        params.put("Member_ID", mUserId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The device locale's country decides the language: "CN" sends "zh", any other country
        // sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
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
                        // Titles are refilled in the same order as fragmentList (unshipped,
                        // shipped, completed, refund, unpaid), so index i still names fragment i;
                        // the refund tab never shows a count.
                        String payed = object.getString("Payed");
                        String delivered = object.getString("Delivered");
                        String evaluated = object.getString("Evaluated");
                        String unPayed = object.getString("UnPayed");
                        tabs.clear();
                        // Example: Payed "3" gives the title "未发货(3)", while "0", "" or a
                        // non-number gives the bare "未发货".
                        if (stringToNum(payed) > 0) {
                            tabs.add("未发货(" + payed + ")");
                        } else {
                            tabs.add("未发货");
                        }
                        if (stringToNum(delivered) > 0) {
                            tabs.add("已发货(" + delivered + ")");
                        } else {
                            tabs.add("已发货");
                        }

                        if (stringToNum(evaluated) > 0) {
                            tabs.add("已完成(" + evaluated + ")");
                        } else {
                            tabs.add("已完成");
                        }

                        tabs.add("退款申请");
                        if (stringToNum(unPayed) > 0) {
                            tabs.add("未付款(" + unPayed + ")");
                        } else {
                            tabs.add("未付款");
                        }
                        // A new adapter is needed so the pager and tab strip pick up the rebuilt
                        // titles.
                        initTab();
                    }

                } catch (JSONException e) {
                    // On a parse failure the pager is still rebuilt so the tabs stay usable.
                    initTab();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                initTab();
            }
        }, BusinessOrderProcessingActivity.this);
    }

    /**
     * Converts a count string to an int, returning 0 for an empty string or text that is not a
     * whole number; for example "12" gives 12 and "abc" gives 0.
     */
    private int stringToNum(String fuWu) {
        int num = 0;
        try {
            if (!fuWu.equals("")) {
                num = Integer.valueOf(fuWu);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }
    private void initListener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        tabs = new ArrayList<>();
        tabs.add("未发货");
        tabs.add("已发货");
        tabs.add("已完成");
        tabs.add("退款申请");
        tabs.add("未付款");

        fragmentList.add(new BusinessOrderWFHFragment());
        fragmentList.add(new BusinessOrderYFHFragment());
        fragmentList.add(new BusinessOrderYWCFragment());
        fragmentList.add(new BusinessOrderTKFragment());
        fragmentList.add(new BusinessOrderWFKFragment());
    }


    /**
     * Builds a fresh adapter over the shared tabs and fragmentList, reselects position, rebinds
     * the tab strip to the pager and makes the tab dividers transparent; it may run several times,
     * once per title refresh.
     */
    private void initTab() {
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), tabs, fragmentList);
        vp.setAdapter(adapter);
        vp.setCurrentItem(position);//默认显示哪个fragment
        mVewpagertab.setViewPager(vp);
        mVewpagertab.setDividerColors(getResources().getColor(R.color.transparent));
    }


    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        imgSearch = (ImageView) findViewById(R.id.img_search);
        vp = (ViewPager) findViewById(R.id.vp);
        mVewpagertab = (SmartTabLayout) findViewById(R.id.viewpagertab_order);
    }

    /**
     * Pairs fragment and title by index; it holds the caller's lists rather than copies, so both
     * must have the same size and order.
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
