/*
 * Shows the records of a single coupon on two swipeable tabs. Each tab is a CouponUseFragment with
 * the same account_id_admin and Coupon_ID but a different "type": 0 for the first tab and 1 for
 * the second. The values come from intent extras that onCreate reads before the views are built.
 * The coupon name is shown in the header, and the back image closes the screen.
 */
package com.mireren.daxing.activity.newratail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.adapter.FragmentPagerItemAdapter;
import com.mireren.daxing.fragment.CouponUseFragment;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.widget.FragmentPagerItem;
import com.mireren.daxing.widget.FragmentPagerItems;
import com.mireren.daxing.widget.SmartTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class GetCouponListActivity extends FragmentActivity {
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mAdapterPager;
    private FragmentPagerItems mPagesFragment;
    private SmartTabLayout mViewPagerTab;
    private int currentIndex = 1;
    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private ImageView mImgDialog;
    private int account_id_admin;
    private TextView tvCouponName;
    private String couponName;
    private int Coupon_ID;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_get_coupon_list);
        couponName = getIntent().getStringExtra("couponName");
        // Both int extras default to 0 when they are missing.
        account_id_admin = getIntent().getIntExtra("account_id_admin", 0);
        Coupon_ID = getIntent().getIntExtra("Coupon_ID", 0);
        // initView must come after the extras are read, because it copies them into the fragment
        // bundles. initListener must come after initView, because it needs mImgBackTrans to be
        // bound.
        initView();
        initListener();
    }
    private void initListener() {
        mImgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab_order);
        mViewPagerTab.setDividerColors(getResources().getColor(R.color.transparent));
        //需要传的值
        Bundle bundle = new Bundle();
        bundle.putInt("account_id_admin",account_id_admin);
        bundle.putInt("Coupon_ID",Coupon_ID);
        bundle.putInt("type",0);
        /*添加viewpager*/
        mPagesFragment = new FragmentPagerItems(this);
        mPagesFragment.add(FragmentPagerItem.of("已领取", CouponUseFragment.class, bundle));
        //需要传的值
        Bundle bundle1 = new Bundle();
        bundle1.putInt("account_id_admin",account_id_admin);
        bundle1.putInt("Coupon_ID",Coupon_ID);
        bundle1.putInt("type",1);
        mPagesFragment.add(FragmentPagerItem.of("已使用", CouponUseFragment.class, bundle1));

        /*实例化Adapter*/
        mAdapterPager = new FragmentPagerItemAdapter(getSupportFragmentManager(), mPagesFragment);
        mViewPager.setAdapter(mAdapterPager);
        mViewPagerTab.setViewPager(mViewPager);

        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        tvCouponName= (TextView) findViewById(R.id.tv_coupon_name);
        // When the "couponName" extra is missing, couponName is null and the TextView shows empty
        // text.
        tvCouponName.setText(couponName);
    }

}
