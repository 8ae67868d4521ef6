/*
 * Main shop screen: a tab bar and pager of top-level shop channels, plus a cart badge and entries
 * to search and the cart. onCreate registers with EventBus (undone in onDestroy), binds views,
 * posts a GetShopChannel request with parent_ID "0" and installs listeners. On a code-200 reply
 * with entries, a home entry is inserted at index 0 and backed by ShopHomeFragment, and every
 * other channel gets a ShopTabFragment. The tabs are then shrunk to their text width through
 * reflection. The cart badge is refreshed from ShopMallProCart on every onResume and from
 * ShopEventType events received while registered.
 */
package com.mireren.daxing.activity.shop;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ShopEventType;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.FragmentPagerItemAdapter;
import com.mireren.daxing.fragment.ShopHomeFragment;
import com.mireren.daxing.fragment.ShopTabFragment;
import com.mireren.daxing.moudel.ShopTabBean;
import com.mireren.daxing.utils.DensityUtil;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.adapter.MyPagerAdapter;
import com.mireren.daxing.widget.FragmentPagerItems;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：商城的Activity
 */
public class ShopActivity extends FragmentActivity {

    private AutoRelativeLayout mRl;
    private TextView mTvFullname;
    private AutoLinearLayout mHeader;
    private TabLayout mToolbar;
    private AutoFrameLayout mTab;
    private ViewPager mViewpager;
    private FragmentPagerItems mPagesFragment;
    private FragmentPagerItemAdapter mAdapterPager;
    private AutoRelativeLayout mRlEmpty;
    private ImageView mIvTopfragmentEmpty;
    private TextView mTvTips;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;
    private AutoRelativeLayout mRlContent;
    private MyPagerAdapter myPagerAdapter;

    private TextView mIvRedHuanxin;
    private ImageView mIvRed;
    private ImageView mIvSysMessage;
    private ImageView mIvSearch;
    private ImageView mIvChengxin;

    private ShopTabBean shopTabBean;
    /**
     * Replaced with "1.0" or the installed version in initTabData before it is sent.
     */
    private String versionName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#ffe66363"));
        setContentView(R.layout.activity_shop);
        // Paired with unregister in onDestroy. Events posted while registered reach
        // onEventMainThread, which writes to mIvRedHuanxin once initView has bound it.
        EventBus.getDefault().register(this);
        initView();

        initTabData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ShopEventType posts here on the main thread, chosen by the
     * onEventMainThread method name. The shop number string is parsed to an int and shown through
     * setCartCount, so "120" appears as 99.
     */
    public void onEventMainThread(ShopEventType event) {
        String num = event.getShopNum();
        int count = Integer.parseInt(num);
        Log.e("mIvRedHuanxin", num);
        setCartCount(count);
    }

    private void initListener() {
        // The iv_sys_message view acts as the back button and closes the screen.
        mIvSysMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All three callbacks are empty, so this listener adds no behaviour on tab changes.
        mToolbar.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        mIvChengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored USER_ID means no one is logged in, so the login screen opens
                // instead of the cart.
                if (!SPUtils.getPrefString(ShopActivity.this, "USER_ID", "").equals("")) {
                    Intent intent = new Intent(ShopActivity.this, ShopCarctivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShopActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens with no extras and needs no login.
                startActivity(new Intent(ShopActivity.this, ShopGoodsSearchActivity.class));
            }
        });
    }

    private void initTabData() {
        fragmentList = new ArrayList<Fragment>();
        mListTabTitles = new ArrayList<>();

        PackageManager pm = getPackageManager();
        versionName = "1.0";

        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetShopChannel");
        params.put("user_Group_ID", Constants.GROUPID);
        // Parent "0" requests the top-level channels. Unlike the second-level screen, no bit_more
        // parameter is sent.
        params.put("parent_ID", "0");
        params.put("version", versionName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");

        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    // The empty-state layout is hidden as soon as any reply arrives, before it is
                    // checked.
                    mRlEmpty.setVisibility(View.GONE);
                    if (response == null) {
                        return;
                    }
                    shopTabBean = new Gson().fromJson(response, ShopTabBean.class);
                    // Stops on an unparsable body, a non-"200" code or an empty list, leaving the
                    // pager without an adapter.
                    if (shopTabBean == null || !shopTabBean.getErrorCode().equals("200") || shopTabBean.getData().size() <= 0) {
                        return;
                    }
                    // The synthetic home entry has ID "0" and always occupies tab 0.
                    ShopTabBean.Data dataBean = new ShopTabBean.Data();
                    dataBean.setCatalog_Name("首页");
                    dataBean.setID("0");
                    shopTabBean.getData().add(0, dataBean);

                    for (int i = 0; i < shopTabBean.getData().size(); i++) {
                        mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());
                        // Tab 0 gets a ShopHomeFragment with only CatalogId "0". Every later tab
                        // gets a ShopTabFragment that also receives the channel name as
                        // catalogName.
                        if (i == 0) {
                            ShopHomeFragment fragment = new ShopHomeFragment();
                            Bundle args = new Bundle();
                            args.putString("CatalogId", shopTabBean.getData().get(i).getID() + "");
                            fragment.setArguments(args);
                            fragmentList.add(fragment);
                        } else {
                            ShopTabFragment fragment = new ShopTabFragment();
                            Bundle args = new Bundle();
                            args.putString("CatalogId", shopTabBean.getData().get(i).getID() + "");
                            args.putString("catalogName", shopTabBean.getData().get(i).getCatalog_Name() + "");
                            fragment.setArguments(args);
                            fragmentList.add(fragment);
                        }
                    }

                    // Titles and fragments were appended together, so both lists have the same
                    // length and order.
                    MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mListTabTitles, fragmentList);

                    mViewpager.setAdapter(adapter);

                    mToolbar.setupWithViewPager(mViewpager);

                    mToolbar.setTabsFromPagerAdapter(adapter);

                    // Reads TabLayout's private mTabStrip and each tab view's mTextView through
                    // reflection. This lets every tab be as wide as its text plus 10dp on each
                    // side, instead of the library's default sizing. It must run after the tabs
                    // exist, that is, after setupWithViewPager.
                    try {
                        Field mTabStripField = mToolbar.getClass().getDeclaredField("mTabStrip");
                        mTabStripField.setAccessible(true);
                        LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mToolbar);
                        // Converts 10dp to pixels once for all tabs; for example, at density 3 it
                        // gives 30px.
                        int dp10 = DensityUtil.dip2px(ShopActivity.this, 10);
                        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                            View tabView = mTabStrip.getChildAt(i);
                            //拿到tabView的mTextView字段
                            Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                            mTextViewField.setAccessible(true);
                            TextView mTextView = (TextView) mTextViewField.get(tabView);
                            //清除所有填充值
                            tabView.setPadding(0, 0, 0, 0);
                            //拿到TextView字的宽度
                            int width = mTextView.getWidth();
                            // Inside this callback the tabs have usually not been laid out, so
                            // getWidth returns 0. measure(0, 0) passes UNSPECIFIED specs and
                            // yields the text's natural width.
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }
                            //设置左右边距
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            // The tab's width becomes exactly the text width, with the margins
                            // added outside it. For example, 84px of text at density 3 takes 84 +
                            // 30 + 30 = 144px of strip.
                            params.width = width;
                            params.leftMargin = dp10;
                            params.rightMargin = dp10;
                            tabView.setLayoutParams(params);
                            //更新
                            tabView.invalidate();
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    Log.e("onSuccess=shop", "failed to build shop tabs", e);
                }

            }

            @Override
            public void onError(final String err) {
                // A failed request is only logged; no tabs are created.
                Log.e("TAGresponse  1", err.toString());

            }

        }, this);

    }

    private void initView() {
        mTvFullname = (TextView) findViewById(R.id.tv_fullname);
        mRl = (AutoRelativeLayout) findViewById(R.id.rl);
        mIvChengxin = (ImageView) findViewById(R.id.iv_chengxin);
        mIvRedHuanxin = (TextView) findViewById(R.id.iv_red_huanxin);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mIvSysMessage = (ImageView) findViewById(R.id.iv_sys_message);
        mIvRed = (ImageView) findViewById(R.id.iv_red);
        mRlContent = (AutoRelativeLayout) findViewById(R.id.rl_content);
        mHeader = (AutoLinearLayout) findViewById(R.id.header);
        mToolbar = (TabLayout) findViewById(R.id.toolbar);
        mTab = (AutoFrameLayout) findViewById(R.id.tab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        mRlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        mIvTopfragmentEmpty = (ImageView) findViewById(R.id.iv_topfragment_empty);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored cart count each time the screen returns, so the badge reflects
        // changes made on other screens.
        int count = ShopMallProCart.getBuyCartCount(this);
        setCartCount(count);
    }

    /**
     * Counts above 99 are shown as 99. Zero or negative counts hide the badge with INVISIBLE, so
     * it keeps its layout space.
     */
    private void setCartCount(int count) {
        if (count > 0) {
            mIvRedHuanxin.setVisibility(View.VISIBLE);
            int msgNum;
            if (count > 99) {
                msgNum = 99;
            } else {
                msgNum = count;
            }
            mIvRedHuanxin.setText("" + msgNum);
        } else {
            mIvRedHuanxin.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Serves pages from the activity's fragment list and titles from the parallel title list,
     * keeping references to both lists. Index i of one list must match index i of the other.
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
            // FragmentPagerAdapter calls this only when no fragment is attached yet for that
            // position, so each prebuilt instance is handed out once per page.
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
