/*
 * Binds a feed of ZXDate.DataBean items into four row layouts, picked by each item's view type.
 * The constructor registers the layout for each type, and convert fills the row for that type. In
 * every type the title, publisher name, a counter line and the publish date are set. The row then
 * shows one, two or three images scaled by query parameters added to the URL, and an optional
 * video marker. A colored label comes from the item's int_type string. Each branch sets visibility
 * both ways, because RecyclerView rows are reused and may still carry another item's state.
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

/**
 * Items must carry an item type matching one of the four registered in the constructor, since
 * BaseMultiItemQuickAdapter chooses the layout from that type.
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<ZXDate.DataBean,BaseViewHolder> {

    /**
     * Overwrites the inherited mContext that convert uses for string and color resources,
     * TimeFormatUtils.getDate and every Glide load.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * The raw list goes straight to the base adapter. Each type registered below must use a layout
     * that holds every view id that convert looks up for that type.
     */
    public RecommendAdapter(List data) {
        super(data);
        addItemType(ZXDate.TYPE1, R.layout.item_pt);
        addItemType(ZXDate.TYPE11, R.layout.item_pt11);
        // TYPE2 maps to item_pt1 and TYPE11 maps to item_pt11.
        addItemType(ZXDate.TYPE2, R.layout.item_pt1);
        addItemType(ZXDate.TYPE3, R.layout.item_pt3);

    }

    /**
     * Called for each bound row. The layout was already picked by view type, so only the matching
     * case runs and fills that layout's views from the item.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {
        // Views are recycled, so a branch that shows or hides a view (tv_video_time, tv_int_type)
        // leaves it that way for later rows that don't set it again; tv_c is shown again here.
        helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
        // The switch uses the holder's view type, not a field of the item. A row of any other type
        // would only get tv_c made visible.
        switch (helper.getItemViewType()) {
            case ZXDate.TYPE1:
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                // The counter line falls back from comments to views. For example, comments "0"
                // and hist "35" give "35" plus the liulan string, while comments "12" gives "12"
                // plus the pinglun string. The test is an exact string match, so "00" counts as
                // non-zero.
                String num2 = item.getInt_Comments();
                if (num2.equals("0")) {
                    num2 = item.getInt_hist();
                    helper.setText(R.id.tv_b, num2 + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num2 + mContext.getString(R.string.pinglun));
                }
                // The publish date is formatted by TimeFormatUtils with the adapter's context. The
                // ad branch below may hide it again.
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));

                // int_type picks the label: "3", "5", "6", "7", "8" and "10" each set their own
                // text, color and background shape. Any other value, including "1" and "2" in this
                // layout, reaches the final else.
                String int_type1 = item.getInt_type();
                if (int_type1.equals("3")) {//广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    //如果是广告  显示广告商 而不是发布人
                    helper.setText(R.id.tv_a, item.getName());
                    // Ad rows hide the publish time; it is made visible again above for
                    // every row before this check.
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (int_type1.equals("5")) {//活动
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (int_type1.equals("6")) {//投票
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                }else if (int_type1.equals("7")) {//图集
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                }else if (int_type1.equals("8")) {//招聘
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                }else if (int_type1.equals("10")) {//直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                }
                else {
                    // Hiding the label here clears one that a reused row may still show from an
                    // earlier labeled item.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;
            case ZXDate.TYPE2:
                // The first image URL is the part before the first "|", cut at its first "&". For
                // example, "a.jpg&x=1|b.jpg" becomes "a.jpg&width=1100&height=550".
                String pic2 = item.getPicUrl();
                String str2[] = pic2.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());
                Glide.with(mContext).load(str2[0].split("&")[0] + "&width=1100&height=550").into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                String num1 = item.getInt_Comments();
                if (num1.equals("0")) {
                    num1 = item.getInt_hist();
                    helper.setText(R.id.tv_b, num1 + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num1 + mContext.getString(R.string.pinglun));
                }
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));
                String intType2 = item.getInt_type();
                // tv_video_time is hidden first so that only a type "2" item shows it. Without
                // this step a reused row could keep a previous video's marker.
                helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                if (intType2.equals("2")) {
                    helper.setVisible(R.id.tv_video_time, true);
                    // Video rows show the play marker instead of a type label.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    String otherParameter2 = item.getOtherParameter();
                    // The marker text is "▷" followed by the first "|" field of otherParameter.
                    // For example, "03:25|x" shows "▷03:25".
                    String[] videoParameters2 = otherParameter2.split("\\|");
                    String playMark = "▷";
                    helper.setText(R.id.tv_video_time, playMark + videoParameters2[0]);
                }else if ((intType2.equals("3"))) {//广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    //如果是广告  显示广告商 而不是发布人
                    helper.setText(R.id.tv_a,  item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType2.equals("5")) {//活动
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType2.equals("6")) {//投票
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                }else if (intType2.equals("7")) {//图集
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                }else if (intType2.equals("8")) {//招聘
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                }else if (intType2.equals("10")) {//直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                }
                else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
            case ZXDate.TYPE3:
                // TYPE3 shows up to three images taken from the "|"-separated picUrl, each cut at
                // its first "&" and sized 550x360.
                String pic3 = item.getPicUrl();
                String str3[] = pic3.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                String num = item.getInt_Comments();
                if (num.equals("0")) {
                    num = item.getInt_hist();
                    helper.setText(R.id.tv_b, num + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num + mContext.getString(R.string.pinglun));
                }
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));
                // All three image slots are loaded only when picUrl has at least three "|" parts.
                // For example, "a&p|b&q|c&r" fills the slots with a, b and c.
                if (str3.length >= 3) {
                    Glide.with(mContext).load(str3[0].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg1));
                    Glide.with(mContext).load(str3[1].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg2));
                    Glide.with(mContext).load(str3[2].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg3));
                }
                // The first two slots are requested again with centerCrop. Glide replaces an
                // earlier request on the same ImageView, so these two views end up cropped.
                Glide.with(mContext).load(str3[0].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg1));
                Glide.with(mContext).load(str3[1].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg2));

                // The label mapping matches the other cases. No value here shows a video marker.
                String intType3 = item.getInt_type();
                if ((intType3.equals("3"))) {//广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    //如果是广告  显示广告商 而不是发布人
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if ((intType3.equals("5"))) {//活动
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if ((intType3.equals("6"))) {//投票
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType3.equals("7")) {//图集
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                }else if (intType3.equals("8")) {//招聘
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                }else if (intType3.equals("10")) {//直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                }
                else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
            case ZXDate.TYPE11:
                // The video thumbnail uses getVideoImg, so only the first picture is used, sized
                // 530x320.
                String pic = item.getPicUrl();
                helper.setText(R.id.tv_name, item.getTitle());
                Glide.with(mContext).load(getVideoImg(pic) + "&width=530&height=320").into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                String num3 = item.getInt_Comments();
                if (num3.equals("0")) {
                    num3 = item.getInt_hist();
                    helper.setText(R.id.tv_b, num3 + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num3 + mContext.getString(R.string.pinglun));
                }
                helper.setText(R.id.tv_c,TimeFormatUtils.getDate(mContext,item.getPubDate()));
                String otherParameter = item.getOtherParameter();
                // tv_video_time is filled and shown for every TYPE11 row. Its text is "▷" plus the
                // first "|" field of otherParameter.
                String[] videoParameters = otherParameter.split("\\|");
                String playMark3="▷";
                helper.setText(R.id.tv_video_time,playMark3+videoParameters[0]);
                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                Log.e("type类型","11........"+videoParameters[0]);
                // Types "2" and "1" show no label. Types "3" through "10" use the same labels as
                // the other cases. Any other value hides the label.
                String int_type11 = item.getInt_type();
                // tv_video_time was made visible above; only type "1" hides it here.
                if (int_type11.equals("2")){  //视频
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                } else if (int_type11.equals("1")){//普通新闻
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                } else if ((int_type11.equals("3"))) {//广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    //如果是广告  显示广告商 而不是发布人
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if ((int_type11.equals("5"))) {//活动
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if ((int_type11.equals("6"))) {//投票
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (int_type11.equals("7")) {//图集
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                }else if (int_type11.equals("8")) {//招聘
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                }else if (int_type11.equals("10")) {//直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;

        }
    }

    /**
     * Returns the text before the first "&" in the first "|" part. For example, "v.jpg&s=1|w.jpg"
     * gives "v.jpg". A string without "|" or "&" comes back unchanged.
     */
    private String getVideoImg(String str) {
        String str1[] = str.split("\\|");
        return str1[0].split("&")[0];
    }

}
