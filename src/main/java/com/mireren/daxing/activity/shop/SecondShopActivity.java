/*
 * Shows the second-level shop categories under one parent catalog as swipeable tabs. onCreate
 * reads the parent catalogId, its display name and a preselected sub-catalog ID from the launching
 * Intent, binds the views, then posts a GetShopChannel request for the children of that parent.
 * The reply must parse with error code 200 and at least one entry. When it does, a synthetic entry
 * with ID "0" is put in front and one SecondShopFragment is built per entry. The pager, tab bar
 * and starting page are then wired up inside the success callback. If the request fails or the
 * reply is empty, the screen shows no tabs.
 */
package com.mireren.daxing.activity.shop;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.fragment.SecondShopFragment;
import com.mireren.daxing.moudel.ShopTabBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//二级分类
public class SecondShopActivity extends FragmentActivity {

    private ImageView ivBack;
    private AutoLinearLayout header;
    private ImageView ivSearch;
    private TextView ivRedHuanxin;
    private TextView tvFullname;
    private ImageView ivChengxin;
    private AutoRelativeLayout rl;
    private AutoRelativeLayout rlLogo;
    private TabLayout toolbar;
    private AutoFrameLayout tab;
    private ViewPager viewpager;
    private String versionName;
    private ShopTabBean shopTabBean;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;
    private String catalogName;
    private String catalogId;
    private AutoRelativeLayout rlContent;
    private AutoRelativeLayout rlEmpty;
    private ImageView ivTopfragmentEmpty;
    private TextView tvTips;
    /**
     * Index of the tab whose ID equals catalog_two. It stays 0, the prepended entry, when no entry
     * matches, so the pager then opens on the first tab.
     */
    private int position;
    /**
     * Sub-catalog ID read from the Intent extra "Catalog_two" (capital C). It is used only to pick
     * the starting tab.
     */
    private String catalog_two;
    private ImageView ivRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#ffe66363"));
        setContentView(R.layout.activity_second_shop);
        // The extras must be read before initView and initTabData run: initView shows catalogName
        // as the title, and the request and fragment arguments use catalogId.
        catalogId = getIntent().getStringExtra("catalogId");
        catalogName = getIntent().getStringExtra("catalogName");
        catalog_two = getIntent().getStringExtra("Catalog_two");
        // initView must come first because the network callback in initTabData writes into
        // viewpager and toolbar.
        initView();
        initTabData();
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

    private void initTabData() {

        fragmentList = new ArrayList<Fragment>();
        mListTabTitles = new ArrayList<>();

        PackageManager pm = getPackageManager();
        // Fallback version sent when the package lookup fails; otherwise it is replaced by the
        // installed versionName.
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
        // Appending "" turns a null extra into the text "null", so the map never holds a null
        // value.
        params.put("parent_ID", catalogId + "");
        params.put("version", versionName);
        params.put("bit_more", "0");
        // Only the device country CN maps to "zh"; every other country sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");

        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    shopTabBean = new Gson().fromJson(response, ShopTabBean.class);
                    // Stops on an unparsable body, a non-"200" code or an empty list, leaving the
                    // pager without an adapter.
                    if (shopTabBean == null || !shopTabBean.getErrorCode().equals("200") || shopTabBean.getData().size() <= 0) {
                         return;
                    }
                    // The synthetic first entry has ID "0", so its fragment receives catalog_two
                    // "0" and a tab titled with the literal label.
                    ShopTabBean.Data dataBean = new ShopTabBean.Data();
                    dataBean.setCatalog_Name("全部");
                    dataBean.setID("0");
                    shopTabBean.getData().add(0, dataBean);

                    // Titles and fragments are appended in the same iteration, so index i in both
                    // lists describes the same entry. For example, a reply with three children
                    // gives four tabs; if catalog_two equals the second child's ID, position
                    // becomes 2.
                    for (int i = 0; i < shopTabBean.getData().size(); i++) {
                        mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());
                        SecondShopFragment fragment = new SecondShopFragment();
                        Bundle args = new Bundle();
                        // Every fragment gets the same parent CatalogId; only catalog_two differs
                        // between tabs.
                        args.putString("CatalogId",catalogId+"");
                        args.putString("catalog_two",shopTabBean.getData().get(i).getID()+"");
                        fragment.setArguments(args);
                        fragmentList.add(fragment);

                        // IDs are compared as strings. If several entries share the ID, the last
                        // match wins because the loop keeps overwriting position.
                        if (catalog_two.equals(shopTabBean.getData().get(i).getID())){
                            position=i;
                        }
                    }

                    // The adapter keeps references to these two lists rather than copies, so they
                    // must not change while it is attached.
                    MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mListTabTitles, fragmentList);

                    viewpager.setAdapter(adapter);

                    // Both calls build the tabs from the adapter's page titles, giving one tab per
                    // fragment.
                    toolbar.setupWithViewPager(viewpager);

                    toolbar.setTabsFromPagerAdapter(adapter);

                    // This runs only after the adapter is set, so position is always a valid page
                    // index here.
                    viewpager.setCurrentItem(position);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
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
        rlLogo=(AutoRelativeLayout) findViewById(R.id.rl_logo);
        tvFullname = (TextView) findViewById(R.id.tv_fullname);
        rl =(AutoRelativeLayout) findViewById(R.id.rl);
        ivChengxin=(ImageView) findViewById(R.id.iv_chengxin);
        ivRedHuanxin=(TextView) findViewById(R.id.iv_red_huanxin);
        ivSearch =(ImageView) findViewById(R.id.iv_search);
        ivBack =(ImageView) findViewById(R.id.iv_back);
        ivRed =(ImageView) findViewById(R.id.iv_red);
        rlContent =(AutoRelativeLayout) findViewById(R.id.rl_content);
        header =(AutoLinearLayout) findViewById(R.id.header);
        toolbar =(TabLayout) findViewById(R.id.toolbar);
        tab =(AutoFrameLayout) findViewById(R.id.tab);
        viewpager =(ViewPager) findViewById(R.id.viewpager);

        rlEmpty =(AutoRelativeLayout) findViewById(R.id.rl_empty);
        ivTopfragmentEmpty =(ImageView) findViewById(R.id.iv_topfragment_empty);
        tvTips =(TextView) findViewById(R.id.tv_tips);
        // The empty-state layout starts hidden.
        rlEmpty.setVisibility(View.GONE);
        tvFullname.setText(catalogName);
    }

    /**
     * Serves the pages from the activity's fragment list and the tab titles from the parallel
     * title list. Index i of one list must match index i of the other.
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
