/*
 * First-run guide: a few swipeable pages, the last of which shows a start button. SplashActivity
 * opens it on the first launch; at its end the app goes on as the splash would on a second
 * launch: to city switching when the portal is the multi-city build (ISBIG "1") and no city has
 * been chosen yet, otherwise to NewMainActivity.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;

public class GuideActivity extends Activity {
    /**
     * One placeholder picture per guide page.
     */
    private static final int[] PAGES = {R.drawable.screens_guide_page, R.drawable.screens_guide_page, R.drawable.screens_guide_page};

    private ViewPager vpGuide;
    private TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_guide_screens);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        tvStart = (TextView) findViewById(R.id.tv_guide_start);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(PAGES[position]);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows only on the last page.
                tvStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tvStart.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }

    /**
     * Mirrors the choice SplashActivity makes once the guide has been seen.
     */
    private void enterApp() {
        SPUtils.setPrefBoolean(getApplicationContext(), "isFirst", true);
        if (Constants.ISBIG.equals("1")
                && SPUtils.getPrefString(getApplicationContext(), "GROUPID", "").equals("")) {
            startActivity(new Intent(this, CitySwitchingActivity.class));
        } else {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }
}
