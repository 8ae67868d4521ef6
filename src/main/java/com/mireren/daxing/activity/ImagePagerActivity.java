/*
 * Full-screen pager over a list of image addresses (web URLs or local paths). Callers pass the
 * list under "image_urls" (an ArrayList<String>) and the page to open under "image_index"; the
 * indicator shows "current/total". Tapping a picture closes the screen.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends Activity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ViewPager vpImagePager;
    private TextView tvIndicator;
    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; Android throws if it comes
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager_screens);
        vpImagePager = (ViewPager) findViewById(R.id.vp_image_pager);
        tvIndicator = (TextView) findViewById(R.id.tv_image_indicator);

        ArrayList<String> extra = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra keeps the empty list, so the pager has no pages and the indicator stays
        // blank.
        if (extra != null) {
            urls = extra;
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // An out-of-range index falls back to the first page. Example: with three addresses and
        // index 5, the pager opens at 0 and shows "1/3".
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }

        vpImagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide accepts the same string either as a web URL or as a local file path.
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The returned view is the page key; isViewFromObject matches it by identity, and
                // destroyItem removes it.
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The indicator is set directly as well, because opening at the current page (for example
        // index 0) fires no page-selected event.
        vpImagePager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        if (urls.isEmpty()) {
            tvIndicator.setText("");
        } else {
            // Positions are zero-based, so the text is shifted by one. Example: position 2 of 5
            // shows "3/5".
            tvIndicator.setText((position + 1) + "/" + urls.size());
        }
    }
}
