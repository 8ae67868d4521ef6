/*
 * Feeds a ViewPager a practically endless run of pages by reporting Integer.MAX_VALUE pages and
 * folding every position onto a fixed list of reusable ImageViews. Each instantiated page detaches
 * its image from any previous parent and attaches a click listener. That listener opens either a
 * shop web page or an article, using the matching entry of the ZXDate data. The image itself is
 * returned as the page key. destroyItem removes nothing, so images stay in the container until
 * they are reused.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.moudel.ZXDate;

import java.util.List;

public class PaAdapter extends PagerAdapter {


    /**
     * The page views are reused cyclically, so the list must be non-empty because positions are
     * taken modulo its size.
     */
    private List<ImageView> data;
    Context context;
    /**
     * Holds the click targets, indexed by the same folded position as the images.
     */
    private ZXDate zxd;


    public PaAdapter(List<ImageView> data,
                     Context context,ZXDate zxd) {
        super();
        this.data = data;
        this.context = context;
        this.zxd=zxd;
    }

    // 无限循环轮播
    @Override
    public int getCount() {

        // Reporting Integer.MAX_VALUE pages lets the pager scroll practically without end, while
        // instantiateItem maps each index back to a real image.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    /**
     * Because this is empty, old pages stay in the container, and instantiateItem detaches an
     * image when the same image is needed again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        // With three images, position 7 gives index 7 % 3 = 1, so the second image is reused.
        ImageView image = data.get(position % data.size());
        // A view can have only one parent, so an image still held from an earlier page is removed
        // first; adding it again while it still has a parent would throw.
        ViewParent vp = image.getParent();
        if (vp != null) {
            ViewGroup vg = (ViewGroup) vp;
            vg.removeView(image);
        }

        // The listener is replaced on every instantiation, so it captures the latest position for
        // this image.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is folded onto zxd.getData(), whose entries must line up with the
                // images; two images come with a second set of views. Type "3" opens the shop web
                // page; any other type opens the article content.
                if(zxd.getData().get(position%zxd.getData().size()).getInt_type().equals("3")){
                    context.startActivity(new Intent(context,ShopGoodsWebActivity.class).putExtra("WEB_TITLE",zxd.getData().get(position % zxd.getData().size()).getTitle())
                            .putExtra("AD_ARTICLE_ID", zxd.getData().get(position % zxd.getData().size()).getID())
                            .putExtra("GOODS_SHOP_URL",zxd.getData().get(position % zxd.getData().size()).getUrl_app()));
                }else{
                    context.startActivity(new Intent(context,ContentActivity.class).putExtra("id",zxd.getData().get(position % zxd.getData().size()).getID()));
                }
                Log.e("PaAdapter", "点击图片");
            }
        });


        // Adds and returns the same view, which matches isViewFromObject's identity check.
        container.addView(data.get(position % data.size()));
        return data.get(position % data.size());
    }


}
