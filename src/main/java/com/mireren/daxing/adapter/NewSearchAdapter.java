/*
 * Binds each ZXDate.DataBean in a list to one of four row layouts through
 * BaseMultiItemQuickAdapter: the constructor registers a layout per item type, and convert fills
 * the views of a recycled holder for the current item. Every branch writes the title, source name,
 * a count line, a formatted publish date and a coloured label chosen by the item's int_type
 * string, while the image branches load thumbnails with Glide from the pipe-separated picUrl. The
 * mContext field is the shared state: convert reads it for strings, colours, date formatting and
 * Glide, and setContext can replace it.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.TimeFormatUtils;

import java.util.List;

public class NewSearchAdapter extends BaseMultiItemQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    /**
     * The raw List must hold ZXDate.DataBean elements, because convert receives each element typed
     * as DataBean.
     */
    public NewSearchAdapter(List data) {
        super(data);
        // Each item type handled in convert's switch needs a layout registered here, and each
        // layout must contain the view ids its case uses. Note the pairing: TYPE11 goes with
        // item_pt11 and TYPE2 with item_pt1.
        addItemType(ZXDate.TYPE1, R.layout.item_pt);
        addItemType(ZXDate.TYPE11, R.layout.item_pt11);
        addItemType(ZXDate.TYPE2, R.layout.item_pt1);
        addItemType(ZXDate.TYPE3, R.layout.item_pt3);

    }

    /**
     * Runs for each row bound. Holders are reused across items, so every case explicitly sets the
     * visibility of each view it may hide (tv_c, tv_int_type, tv_video_time). This keeps a hidden
     * state from an earlier item off the current one.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {
        // Shared by all cases to hold the text shown in tv_b.
        String comment;


        // The cases cover TYPE1, TYPE2, TYPE3 and TYPE11. There is no default branch, so a holder
        // of any other type is left with whatever it showed before.
        switch (helper.getItemViewType()) {
            //文字
            case ZXDate.TYPE1:
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());

                // Count rule, repeated in every case: a comment count of exactly "0" is replaced
                // by the view count with the liulan suffix, and any other value is shown with the
                // pinglun suffix. For example, comments "12" gives "12" plus the pinglun text, and
                // comments "0" with hist "340" gives "340" plus the liulan text. A null comment
                // count throws here, because equals is called on it.
                comment = item.getInt_Comments();
                if (comment.equals("0")) {
                    comment = item.getInt_hist();
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.pinglun));

                }

                // The date text comes from TimeFormatUtils.getDate, which takes the context and
                // the raw pubDate.
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));


                // Made visible again on every bind, because the advertisement branch below hides
                // it on rows that may be reused.
                helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
                // int_type is matched as an exact string. "3", "5", "6", "7", "8" and "10" each
                // give the label its own text, colour and background drawable, and any other value
                // hides the label. A null int_type throws.
                String int_type = item.getInt_type();
                if (int_type.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    // Runs after the count line, so for advertisements it overwrites the count
                    // with the source name, the same text as tv_a, and the date is hidden.
                    helper.setText(R.id.tv_b, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (int_type.equals("5")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (int_type.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                } else if (int_type.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (int_type.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (int_type.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                } else {
                    // Hides a label that a reused holder may still show from an earlier item.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }


                break;
            //一张图
            case ZXDate.TYPE2:
                // picUrl is split on "|" and only the first segment is used. That segment is cut
                // at its first "&", and fixed size parameters are appended: "p?x=1&y=2|q" becomes
                // "p?x=1" plus "&width=1100&height=550". A null picUrl throws.
                String picUrl = item.getPicUrl();
                String[] split = picUrl.split("\\|");


                helper.setText(R.id.tv_name, item.getTitle());

                Glide.with(mContext).load(split[0].split("&")[0] + "&width=1100&height=550").into((ImageView) helper.getView(R.id.iv_bg));

                helper.setText(R.id.tv_a, item.getName());

                comment = item.getInt_Comments();
                if (comment.equals("0")) {
                    comment = item.getInt_hist();
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.pinglun));

                }

                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));

                helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
                String stype = item.getInt_type();
                // The duration view is hidden first, so only the "2" branch below shows it.
                // Otherwise a recycled holder could keep a duration from an earlier video row.
                helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                // For int_type "2", the first pipe segment of otherParameter is shown with a "▷"
                // prefix and the label is hidden, so "A|B" displays as "▷A". This branch needs a
                // non-null otherParameter.
                if (stype.equals("2")) {
                    helper.setVisible(R.id.tv_video_time, true);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    String otherParameter = item.getOtherParameter();
                    String[] split1 = otherParameter.split("\\|");
                    helper.setText(R.id.tv_video_time, "▷" + split1[0]);

                } else if (stype.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    // As in TYPE1, the advertisement branch replaces the count text with the
                    // source name and hides the date. It runs after the count line, so it
                    // overwrites it.
                    helper.setText(R.id.tv_b, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (stype.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (stype.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (stype.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (stype.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (stype.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                } else {
                    // Any unmatched int_type, including "1" and "2" handled elsewhere, hides the
                    // label. Here "2" is caught earlier by the video branch.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }


                break;
            //3张图
            case ZXDate.TYPE3:
                String picUrl1 = item.getPicUrl();
                // Each pipe segment of picUrl is one image, trimmed at its first "&" in the same
                // way as in TYPE2.
                String[] split3 = picUrl1.split("\\|");

                helper.setText(R.id.tv_name, item.getTitle());


                helper.setText(R.id.tv_a, item.getName());

                comment = item.getInt_Comments();
                if (comment.equals("0")) {
                    comment = item.getInt_hist();
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.pinglun));

                }
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));
                helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
                // The three plain loads run only when there are at least three segments.
                if (split3.length >= 3) {
                    Glide.with(mContext).load(split3[0].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg1));
                    Glide.with(mContext).load(split3[1].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg2));
                    Glide.with(mContext).load(split3[2].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg3));
                }

                // These two loads run unconditionally, so the row needs at least two segments;
                // with one, split3[1] throws ArrayIndexOutOfBoundsException. A later into() on the
                // same ImageView supersedes the earlier request, so iv_bg1 and iv_bg2 end with the
                // centerCrop loads, while iv_bg3 keeps the plain load from the block above.
                Glide.with(mContext).load(split3[0].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg1));
                Glide.with(mContext).load(split3[1].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg2));
                String s3 = item.getInt_type();

                // Same label mapping as TYPE1. This layout has no duration view, so there is no
                // "2" branch.
                if (s3.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_b, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (s3.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (s3.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (s3.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_pics));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (s3.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (s3.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }


                break;
            //视频
            case ZXDate.TYPE11:
                // Video rows take their thumbnail from getVideoImg and a duration from
                // otherParameter, and they recognise int_type values "1" and "2", which the other
                // cases do not handle.
                String picUrl11 = item.getPicUrl();
                helper.setText(R.id.tv_name, item.getTitle());

                // Uses the same first-segment trimming as TYPE2, with a 530 by 320 size instead of
                // 1100 by 550.
                Glide.with(mContext).load(getVideoImg(picUrl11) + "&width=530&height=320").into((ImageView) helper.getView(R.id.iv_bg));

                helper.setText(R.id.tv_a, item.getName());
                comment = item.getInt_Comments();
                if (comment.equals("0")) {
                    comment = item.getInt_hist();
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, comment + mContext.getString(R.string.pinglun));

                }
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));
                String otherParameter1 = item.getOtherParameter();
                // Unlike TYPE2, the duration is read for every video row, whatever its int_type. A
                // null otherParameter therefore throws on every TYPE11 item.
                String[] split2 = otherParameter1.split("\\|");
                helper.setText(R.id.tv_video_time, "▷" + split2[0]);
                // The duration is shown by default here. Of the int_type branches below, only "1"
                // hides it again.
                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
                // Logs at error level with this tag on every bind of a video row.
                Log.e("type类型", "11........" + split2[0]);

                String s = item.getInt_type();
                // With "2" the label is hidden and the duration stays. With "1" both the label and
                // the duration are hidden, leaving only the thumbnail, title, name, count and
                // date.
                if (s.equals("2")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                } else if (s.equals("1")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                } else if (s.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    // Advertisement video rows show the source name in place of the count and hide
                    // the date, but they keep the duration visible.
                    helper.setText(R.id.tv_b, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (s.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (s.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (s.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (s.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (s.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, this.mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                } else {
                    // Unmatched values hide only the label. The duration set above stays visible.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;

        }


    }

    /**
     * Replaces the context that convert uses for string and colour lookups, date formatting and
     * Glide.with. Rows bound after this call use the new context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Returns the first "|" segment of picUrl, cut before its first "&". For example,
     * "p?x=1&y=2|q" gives "p?x=1", to which the caller appends its size parameters. A null picUrl
     * throws.
     */
    private String getVideoImg(String picUrl) {
        String[] split = picUrl.split("\\|");
        return split[0].split("&")[0];
    }
}
