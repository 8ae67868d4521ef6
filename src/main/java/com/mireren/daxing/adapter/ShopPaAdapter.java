/*
 * Drives the shop home banner ViewPager as an endless carousel. The count is Integer.MAX_VALUE,
 * and each page position maps to a view by taking it modulo the number of views. One view serves
 * many positions, so instantiateItem detaches the chosen ImageView from any previous parent before
 * adding it; destroyItem leaves views in place. Each click opens ShopGoodsWebActivity with the
 * matching banner's link URL.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.moudel.ShopHomeBean;

import java.util.List;

/**
 * 商城首页轮播图，无限循环。点击一张图打开它的链接。
 */
public class ShopPaAdapter extends PagerAdapter {

    private final List<ImageView> data;
    private final Context context;
    private final List<ShopHomeBean.Data1> banners;

    public ShopPaAdapter(List<ImageView> data, Context context, List<ShopHomeBean.Data1> banners) {
        super();
        this.data = data;
        this.context = context;
        this.banners = banners;
    }

    // 无限循环轮播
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
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view list must hold at least one view, since its size is the divisor.
        ImageView image = data.get(position % data.size());
        ViewParent vp = image.getParent();
        // The view may still sit in the container from a nearby position. addView rejects a child
        // that already has a parent, so the view is removed first.
        if (vp != null) {
            ((ViewGroup) vp).removeView(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: position 7 with 4 views gives index 3, and with 2 banners 3 % 2 = 1
                // picks the second banner.
                int index = position % data.size();
                // With no banner data, the click does nothing.
                if (banners == null || banners.isEmpty()) {
                    return;
                }
                // The shop home gives two banners a second set of views, so the index is folded
                // onto the banners.
                String link = banners.get(index % banners.size()).getLinkurl();
                // An empty or null link leaves the tap without effect.
                if (!TextUtils.isEmpty(link)) {
                    context.startActivity(new Intent(context, ShopGoodsWebActivity.class)
                            .putExtra("GOODS_SHOP_URL", link));
                }
            }
        });
        container.addView(image);
        return image;
    }
}
