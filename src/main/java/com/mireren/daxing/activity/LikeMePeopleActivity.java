/*
 * Shows two pages of liked-people lists for one member, as a tab strip over a swipeable pager.
 * onCreate reads the member id from the intent, binds the views, builds the tab titles and the two
 * fragments, then wires the back button. The tab wording depends on whether that id equals the id
 * stored in preferences. Both fragments get the same member ids and differ only in their
 * SearchType argument.
 */
package com.mireren.daxing.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.fragment.LikePeopleFragment;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class LikeMePeopleActivity extends FragmentActivity{
    private ViewPager mVp;
    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TabLayout tab_like_me;
    /**
     * Titles passed to the pager adapter; their order must match fragmentList so each title sits
     * over its own page.
     */
    private ArrayList<String> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private String mTempMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_like_me_people);
        // This id picks the tab wording in setDatas and is passed on to both fragments.
        mTempMemberId = getIntent().getStringExtra("USER_ID");
        initViews();
        setDatas();
        initListeners();
    }

    private void initListeners() {
        mImgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tab_like_me = (TabLayout) findViewById(R.id.tab_like_me);
        mVp = (ViewPager) findViewById(R.id.vp);
    }

    private void setDatas() {
        // A match with the stored id means the list belongs to the logged-in user, so first-person
        // titles are used; otherwise third-person ones are. Either branch adds exactly two titles,
        // one for each fragment built below.
        if(mTempMemberId.equals(SPUtils.getPrefString(getApplicationContext(),"USER_ID",""))){
            tab_like_me.addTab(tab_like_me.newTab().setText("喜欢我的"));
            tab_like_me.addTab(tab_like_me.newTab().setText("我喜欢的"));
            tabs.add("喜欢我的");
            tabs.add("我喜欢的");
        }else{
            tabs.add("喜欢TA的");
            tabs.add("TA喜欢的");
            tab_like_me.addTab(tab_like_me.newTab().setText("喜欢TA的"));
            tab_like_me.addTab(tab_like_me.newTab().setText("TA喜欢的"));
        }

        LikePeopleFragment likeMePeopleFragment = new LikePeopleFragment();
        Bundle bundleLikeMe = new Bundle();
        // SearchType "0" goes to the fragment at index 0 and "1" to the one at index 1, in the
        // same order as the titles.
        bundleLikeMe.putString("SearchType","0");
        bundleLikeMe.putString("USER_ID",""+mTempMemberId);
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // value.
        bundleLikeMe.putString("Member_ID_Parent",""+getIntent().getStringExtra("Member_ID_Parent"));
        likeMePeopleFragment.setArguments(bundleLikeMe);
        fragmentList.add(likeMePeopleFragment);
        LikePeopleFragment iLikePeopleFragment = new LikePeopleFragment();
        Bundle bundleILike = new Bundle();
        bundleILike.putString("SearchType","1");
        bundleILike.putString("USER_ID",""+mTempMemberId);
        bundleILike.putString("Member_ID_Parent",""+getIntent().getStringExtra("Member_ID_Parent"));
        iLikePeopleFragment.setArguments(bundleILike);
        fragmentList.add(iLikePeopleFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, tabs);
        // Links tab selection and page swipes so each follows the other.
        tab_like_me.setupWithViewPager(mVp);
        mVp.setAdapter(adapter);
    }
}
