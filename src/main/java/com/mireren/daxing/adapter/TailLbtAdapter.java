/*
 * Endless image carousel for a ViewPager with Integer.MAX_VALUE pages. Each page maps to an
 * ImageView by position modulo the list size, and the view is moved out of any earlier parent
 * before it is added. destroyItem removes nothing.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

/**
 * 店铺 / 商品详情顶部轮播图，无限循环，位置对图片数取模。
 */
public class TailLbtAdapter extends PagerAdapter {

    private final List<ImageView> data;
    private final Context context;

    public TailLbtAdapter(List<ImageView> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: position 5 with 3 images shows image 2. The list must hold at least one view.
        ImageView image = data.get(position % data.size());
        ViewParent vp = image.getParent();
        // Detaching first lets the same view serve another position without addView rejecting a
        // child that already has a parent.
        if (vp != null) {
            ((ViewGroup) vp).removeView(image);
        }
        container.addView(image);
        return image;
    }
}
