/*
 * Binds each review item into a list row showing its title, formatted publication date, optional
 * cover image, description and a duration written as minutes and seconds. Rows with no picture URL
 * hide the image view instead of loading one.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ReviewBackBean;
import com.mireren.daxing.utils.TimeFormatUtils;

public class ReviewBackAdapter extends BaseQuickAdapter<ReviewBackBean.Data, BaseViewHolder> {

    public ReviewBackAdapter(int hb_data, Context applicationContext) {
        super(hb_data);
        this.mContext = applicationContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewBackBean.Data item) {
        int second;

        helper.setText(R.id.tv_msg_content, item.getTitle());
        if (item.getPubDate() != null) {
            // Every "-" in the date string becomes "/" before TimeFormatUtils.getDate formats it;
            // a null date leaves the time view as it was.
            helper.setText(R.id.tv_time, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));
        }
        if (!(item.getPicUrl() == null || item.getPicUrl().equals(""))) {
            helper.setVisible(R.id.img_article_bg, true);
            // getVideoImg cuts the URL at its first "&", then a fixed 256 by 144 size query is
            // appended; a failed load shows the default head icon.
            Glide.with(mContext).load(getVideoImg(item.getPicUrl()) + "&width=256&height=144")
                    .error(R.drawable.default_head_icon)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.img_article_bg));
        } else {
            helper.setVisible(R.id.img_article_bg, false);
        }
        if (!item.getDuration().equals("")) {
            // The duration is a string of whole seconds, and an empty string counts as zero
            // seconds.
            second = Integer.valueOf(item.getDuration());
        } else {
            second = 0;
        }
        // Minutes and seconds are each padded to two digits when below 10, so 125 seconds gives
        // "02:05". Minutes are not capped, so 3700 seconds gives "61:40".
        String time = (second / 60 < 10? "0" + (second / 60) : (second / 60)) + ":" + (second % 60 < 10? "0" + second % 60 : second % 60);
        helper.setText(R.id.tv_description, item.getDescription() + "");
        helper.setText(R.id.tv_duration, mContext.getString(R.string.duration) + time);
    }

    private String getVideoImg(String pic) {

        // split takes a regex, hence the escaped "&". A URL with no "&" comes back whole.
        return pic.split("\\&")[0];
    }
}
