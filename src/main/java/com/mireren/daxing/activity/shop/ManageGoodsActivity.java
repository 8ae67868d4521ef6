/*
 * Builds a tabbed product-management screen for a shop account. onCreate reads an admin account id
 * from the intent, binds the views, then posts a request for the account's product channels while
 * a spinner image animates. On success it puts an "All" entry with ID 0 in front of the channels
 * and creates one ManageGoodsFragment per entry, each given its channel ID and the account id as
 * string arguments. The fragments and titles go to a pager adapter, and that pager is attached to
 * the tab strip. The off-shelf count label opens ProductOffShelfActivity for the same account.
 */
package com.mireren.daxing.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.businessfragment.ManageGoodsFragment;
import com.mireren.daxing.moudel.AccountsProductChannel;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.adapter.MyPagerAdapter;
import com.mireren.daxing.widget.SmartTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商家中心==商品管理
public class ManageGoodsActivity extends FragmentActivity {

    private MyPagerAdapter myPagerAdapter;
    private ViewPager vp;
    private ArrayList<String> mListTabTitles;
    private ArrayList<Fragment> fragmentList;
    private TextView tvTransparent;
    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private int mAccountIdAdmin;
    private SmartTabLayout viewpagertabOrder;
    private TextView tvXiajia;
    private List<AccountsProductChannel.DataBean> productCatalog;
    private AccountsProductChannel accountsProductChannel;
    private ImageView imgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_manage_goods);
        // Defaults to 0 when the caller passes no "account_id_admin" extra; the value is later
        // handed on as a string to every fragment and to the off-shelf screen.
        mAccountIdAdmin = getIntent().getIntExtra("account_id_admin", 0);
        // initView must run before initData, since initData animates imgDialog and its callback
        // writes to views that are looked up there.
        initView();
        initData();
        initListener();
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
        // The spinner is shown before the request; both callbacks hide it again through
        // hintImageView.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "AccountsProductChannel");
        // If no user id was stored, an empty string is sent as Member_ID.
        params.put("Member_ID", SPUtils.getPrefString(ManageGoodsActivity.this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Hidden first, so the spinner stops whether or not the response parses.
                hintImageView();
                try {
                    accountsProductChannel = new Gson().fromJson(response, AccountsProductChannel.class);
                    // Only errorCode "200" counts as success; a null parse result or any other
                    // code hides the tab strip and leaves the pager without an adapter.
                    if (accountsProductChannel != null && accountsProductChannel.getErrorCode().equals("200")) {
                        tvXiajia.setText("已下架(" + accountsProductChannel.getUnpubcount() + ")");
                        productCatalog = accountsProductChannel.getData();
                        // A null channel list becomes empty so the "All" tab can still be added;
                        // the pager then has a single tab.
                        if (productCatalog == null) {
                            productCatalog = new ArrayList<AccountsProductChannel.DataBean>();
                        }
                        // The "All" entry with ID 0 is inserted at index 0 so it is always the
                        // first tab; for example, two channels from the server give three tabs,
                        // the first with CatalogId "0".
                        AccountsProductChannel.DataBean productCatalogBean = new AccountsProductChannel.DataBean();
                        productCatalogBean.setMenu_name("全部");
                        productCatalogBean.setID(0);
                        productCatalog.add(0, productCatalogBean);
                        mListTabTitles = new ArrayList<>();
                        fragmentList = new ArrayList<>();
                        // Titles and fragments are added in the same loop, which keeps both lists
                        // aligned by index for the adapter.
                        for (int i = 0; i < productCatalog.size(); i++) {
                            mListTabTitles.add(productCatalog.get(i).getMenu_name());
                            ManageGoodsFragment fragment = new ManageGoodsFragment();
                            Bundle bundle = new Bundle();
                            // IDs are passed as strings, so channel ID 12 arrives as "12".
                            bundle.putString("CatalogId", productCatalog.get(i).getID() + "");
                            bundle.putString("mAccountIdAdmin", mAccountIdAdmin + "");
                            fragment.setArguments(bundle);
                            fragmentList.add(fragment);
                        }
                        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                        vp.setAdapter(myPagerAdapter);
                        // The tab strip is bound only after the pager has its adapter.
                        viewpagertabOrder.setViewPager(vp);
                    } else {
                        viewpagertabOrder.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    viewpagertabOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String err) {
                // On a network error only the spinner is hidden; no tabs are built and nothing is
                // retried.
                hintImageView();
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }

    /**
     * Plays R.anim.tip on imgDialog with a linear interpolator, so the animation runs at a
     * constant speed.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before the view is hidden so it does not keep running.
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    private void initView() {

        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tvXiajia = (TextView) findViewById(R.id.tv_xiajia);

        viewpagertabOrder = (SmartTabLayout) findViewById(R.id.viewpagertab_order);
        vp = (ViewPager) findViewById(R.id.vp);

        viewpagertabOrder.setDividerColors(Color.parseColor("#ffffff"));
        imgDialog = (ImageView) findViewById(R.id.img_dialog);

        tvXiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the account id as the string extra "mAccountIdAdmin", which differs from
                // the int extra "account_id_admin" this screen receives.
                startActivity(new Intent(ManageGoodsActivity.this, ProductOffShelfActivity.class).putExtra("mAccountIdAdmin", mAccountIdAdmin + ""));
            }
        });
    }
}
