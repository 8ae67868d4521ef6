/*
 * Binds each row of a list of ZXDate.DataBean items to one of four layouts, and lets the owner of
 * the list ask the server to refresh one item. convert first fills the parts that are the same for
 * every layout: the bottom bar, the counts and the auditing marker. It then switches on the row's
 * view type to set the title, stat line, date and images, and picks a coloured label from the
 * item's Int_type string. A tap on the refresh icon sends the stored user ID and the item ID to
 * refreshZX, which posts them and toasts the reply. All of this uses the inherited mContext, which
 * setContext can replace.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.fragment.PersonalCenterFragment;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * convert touches linear_bottom, img_refresh, the four count views, tv_auditing, tv_b and tv_c for
 * every view type, so each of the four layouts is expected to contain those ids as well as the
 * ones its own case uses.
 */
public class PersonalAdapter extends BaseMultiItemQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    /**
     * The list is handed unchanged to the base adapter, which picks a row's layout from its item
     * type. Only the four types registered below have a layout here.
     */
    public PersonalAdapter(List data) {
        super(data);

        // TYPE11 and TYPE2 get separate layouts and are bound differently. TYPE11 shows the raw
        // video time from OtherParameter by default, while TYPE2 shows it only when Int_type is
        // "2".
        addItemType(ZXDate.TYPE1, R.layout.item_pt);
        addItemType(ZXDate.TYPE11, R.layout.item_pt11);
        addItemType(ZXDate.TYPE2, R.layout.item_pt1);
        addItemType(ZXDate.TYPE3, R.layout.item_pt3);
    }

    /**
     * Runs for each row being bound, including rows recycled from another item. For this reason,
     * the views whose visibility differs between items are set on each call in both directions.
     * Otherwise a reused row would keep the previous item's hidden or shown state.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ZXDate.DataBean item) {


        // The bar shows only when the ID saved under USER_ID in preferences equals
        // PersonalCenterFragment.tempMemberId. The preference is the receiver of equals, so a null
        // tempMemberId compares unequal and hides the bar.
        if ((SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "")).equals(PersonalCenterFragment.tempMemberId)) {
            helper.setVisible(R.id.linear_bottom, true);
        } else {
            helper.setVisible(R.id.linear_bottom, false);
        }
        // A fresh listener replaces the previous item's listener on each bind, so a tap refreshes
        // the item the row shows now. The user ID is read again when the tap happens, not when the
        // row is bound.
        helper.getView(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshZX(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""), item.getID());
            }
        });

        // The four count values go straight to setText, with no formatting and no fallback for
        // empty text.
        helper.setText(R.id.tv_dz_num, item.getInt_Praise());
        helper.setText(R.id.tv_yd_num, item.getInt_hist());
        helper.setText(R.id.tv_sc_num, item.getInt_Favorite());
        helper.setText(R.id.tv_fx_num, item.getInt_Share());

        // The exact text "False" is the only value that shows the auditing marker. Any other text,
        // including "false" in lower case, hides it.
        if(item.getBit_state().equals("False")){
            helper.setVisible(R.id.tv_auditing,true);
        }else{
            helper.setVisible(R.id.tv_auditing,false);
        }


        // Both views are made visible again before the switch. The advert branches hide tv_c and
        // the live branches hide tv_b, so a recycled row would otherwise stay hidden.
        helper.getView(R.id.tv_b).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);

        // Every case shows a stat line. It is the comment count with the pinglun suffix, or the
        // browse count with the liulan suffix when the comment count is exactly "0".
        switch (helper.getItemViewType()) {
            case ZXDate.TYPE1:
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                String temp = item.getInt_Comments();
                if (temp.equals("0")) {
                    String p = item.getInt_hist();
                    helper.setText(R.id.tv_b, p + mContext.getString(R.string.liulan));

                } else {
                    helper.setText(R.id.tv_b, temp + mContext.getString(R.string.pinglun));
                }
                String time = item.getPubDate();
                // Dashes in PubDate are turned into slashes before TimeFormatUtils.getDate formats
                // the result for tv_c.
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, time.replace("-", "/")));

                // Int_type is compared as exact text, so "3" and "03" are different codes. Each
                // branch of this chain either shows tv_int_type with a text, colour and
                // background, or hides it.
                String intType = item.getInt_type();
                // The duration starts hidden in this layout. Only the "10" branch, with a short
                // enough OtherParameter, shows it again.
                helper.setVisible(R.id.tv_video_time, false);
                if (intType.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    // Advert rows drop the date view tv_c. tv_a is set again to the same name that
                    // was set above.
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType.equals("5")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                } else if (intType.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    // An OtherParameter longer than ten characters is taken as not being a plain
                    // second count, and the duration is hidden. Shorter values are parsed as whole
                    // seconds, and text that is not numeric counts as zero seconds.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {

                        int time1;
                        // An empty parameter counts as zero seconds. Zero shows as "00:00" in this
                        // layout.
                        try {
                            time1 = Integer.valueOf(item.getOtherParameter());
                        } catch (NumberFormatException e) {
                            time1 = 0;
                        }

                        // Minutes and seconds are both zero-padded to two digits here.
                        // For example, 610 seconds shows as "10:10".
                        String time11 = ((time1 / 60) < 10 ? ("0"+(time1 / 60)) : (time1 / 60)) + ":" + ((time1 % 60) < 10 ? ("0"+(time1 % 60)) : (time1 % 60));

                        // With a parsed duration, the duration takes the place of the stat line
                        // tv_b. tv_b becomes visible again at the start of the next bind.
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        // The prefix is the Unicode white right-pointing triangle, placed before
                        // the minutes and seconds text.
                        helper.setText(R.id.tv_video_time, "\u25B7" + time11);
                    }

                } else {
                    // Any code without its own branch here, including "1" and "2", hides the
                    // label.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
            case ZXDate.TYPE2:
                // PicUrl may hold several URLs joined by "|", and only the first is used. That URL
                // is cut at its first "&" and a fixed size query is appended. For example,
                // "a.jpg?id=1&w=9|b.jpg" loads "a.jpg?id=1&width=1100&height=550".
                String picurl12 = item.getPicUrl();
                String[] url12 = picurl12.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());
                Glide.with(mContext).load(url12[0].split("&")[0] + "&width=1100&height=550").into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                String temp12 = item.getInt_Comments();
                if (temp12.equals("0")) {
                    String p = item.getInt_hist();
                    helper.setText(R.id.tv_b, p + mContext.getString(R.string.liulan));

                } else {
                    helper.setText(R.id.tv_b, temp12 + mContext.getString(R.string.pinglun));
                }
                String time2 = item.getPubDate();
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, time2.replace("-", "/")));

                String intType12 = item.getInt_type();
                helper.setVisible(R.id.tv_video_time, false);
                // In this layout only code "2" shows a raw video time. It shows the text of
                // OtherParameter before its first "|", with no label.
                if (intType12.equals("2")) {

                    helper.setVisible(R.id.tv_video_time, true);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);

                    String time12 = item.getOtherParameter();
                    // A parameter without "|" splits into one part, the whole string, so the whole
                    // value is shown.
                    String[] temptime12 = time12.split("\\|");
                    helper.setText(R.id.tv_video_time, "\u25B7" + temptime12[0]);

                } else if (intType12.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType12.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType12.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType12.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType12.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType12.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    // Same rule as the first layout: a parameter longer than ten characters hides
                    // the time, and a shorter one is read as whole seconds.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {

                        // The parsed seconds are widened to a long, so the arithmetic below cannot
                        // overflow. Parsing still goes through Integer, so text that is not a
                        // number in int range counts as zero seconds.
                        long time11;
                        try {
                            time11 = Integer.valueOf(item.getOtherParameter());
                        } catch (NumberFormatException e) {
                            time11 = 0;
                        }
                        // Minutes are not capped at 59, so 3725 seconds gives 62 minutes and 5
                        // seconds, shown as "62:05". Exactly 3600 seconds shows as "60:00".
                        String time1 = ((time11 / 60) < 10 ? ("0"+(time11 / 60)) : (time11 / 60)) + ":" + ((time11 % 60) < 10 ? ("0"+(time11 % 60)) : (time11 % 60));

                        // The duration replaces the stat line for this row, as in the first
                        // layout.
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "\u25B7" + time1);
                    }

                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;
            case ZXDate.TYPE3:

                // Three-image row. Each "|"-separated part of PicUrl is cut at its first "&" and
                // given a 550 by 360 size query.
                String picurl3 = item.getPicUrl();
                String[] url3 = picurl3.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                String temp3 = item.getInt_Comments();
                if (temp3.equals("0")) {
                    String p = item.getInt_hist();
                    helper.setText(R.id.tv_b, p + mContext.getString(R.string.liulan));

                } else {
                    helper.setText(R.id.tv_b, temp3 + mContext.getString(R.string.pinglun));
                }
                String time3 = item.getPubDate();
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, time3.replace("-", "/")));
                // With three or more parts, all three images load. Parts after the third are
                // ignored.
                if (url3.length >= 3) {
                    Glide.with(mContext).load(url3[0].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg1));
                    Glide.with(mContext).load(url3[1].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg2));
                    Glide.with(mContext).load(url3[2].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg3));
                }

                // These two loads run after the block above and target the same two views. Glide
                // replaces an earlier request on a view, so iv_bg1 and iv_bg2 end up with these
                // centre-cropped loads.
                Glide.with(mContext).load(url3[0].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg1));
                Glide.with(mContext).load(url3[1].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg2));

                String intType3 = item.getInt_type();
                helper.setVisible(R.id.tv_video_time, false);
                // The label chain matches the other layouts. Only code "3" also hides the date.
                if (intType3.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType3.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType3.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType3.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType3.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType3.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    // A live row shows its duration in seconds in place of the stat line, or hides
                    // the duration when the parameter is over ten characters.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {

                        long time11;
                        try {
                            time11 = Integer.valueOf(item.getOtherParameter());
                        } catch (NumberFormatException e) {
                            time11 = 0;
                        }
                        // For example, 59 seconds gives "00:59" and 610 seconds gives "10:10".
                        String time1 = ((time11 / 60) < 10 ? ("0"+(time11 / 60)) : (time11 / 60)) + ":" + ((time11 % 60) < 10 ? ("0"+(time11 % 60)) : (time11 % 60));

                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "\u25B7" + time1);
                    }
                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
            case ZXDate.TYPE11:

                // Video row. The cover comes from getVideoImg, and a 530 by 320 size query is then
                // appended. For example, "v.jpg?k=1&s=2" loads "v.jpg?k=1&width=530&height=320".
                String picurl = item.getPicUrl();
                helper.setText(R.id.tv_name, item.getTitle());
                Glide.with(mContext).load(getVideoImg(picurl) + "&width=530&height=320").into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                String temp1 = item.getInt_Comments();
                if (temp1.equals("0")) {
                    String p = item.getInt_hist();
                    helper.setText(R.id.tv_b, p + mContext.getString(R.string.liulan));

                } else {
                    helper.setText(R.id.tv_b, temp1 + mContext.getString(R.string.pinglun));
                }
                String time1 = item.getPubDate();
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, time1.replace("-", "/")));

                String videoTime = item.getOtherParameter();
                // The text before the first "|" is shown as the video time as-is. It is made
                // visible here, so only the type checks below hide it.
                String[] temptime = videoTime.split("\\|");
                helper.setText(R.id.tv_video_time, "\u25B7" + temptime[0]);
                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                // Writes the raw time text to the error log on each bind of this view type.
                Log.e("type类型", "11........" + temptime[0]);
                String intType11 = item.getInt_type();
                // Code "2" keeps the raw time visible with no label.
                if (intType11.equals("2")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                } else if (intType11.equals("1")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    helper.getView(R.id.tv_video_time).setVisibility(View.GONE);

                } else if (intType11.equals("3")) {
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType11.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType11.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType11.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType11.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType11.equals("10")) {
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    // For a live video row, the parsed duration overwrites the raw time set above.
                    // A parameter over ten characters hides the time instead.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
                        long time11;
                        try {
                            time11 = Integer.valueOf(item.getOtherParameter());
                        } catch (NumberFormatException e) {
                            time11 = 0;
                        }
                        // The padding rule is the same as in the other layouts. 5 seconds shows as
                        // "00:05".
                        String time111 = ((time11 / 60) < 10 ? ("0"+(time11 / 60)) : (time11 / 60)) + ":" + ((time11 % 60)<10?("0"+(time11 % 60)):(time11 % 60));

                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "\u25B7" + time111);
                    }

                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
        }
    }

    /*
     *刷新稿件
     * */
    private void refreshZX(String ID, String itemID) {

        // Posts the fields of the Article_Refresh operation to Constants.LIVEZX. ID is the member
        // ID read from preferences, and itemID is the row item's ID. The reply arrives in the
        // NetConnectionBack callbacks below, which use mContext for their toasts.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Refresh");
        // Concatenating with "" turns a null ID into the text "null" instead of throwing.
        params.put("Articel_ID", "" + itemID);
        params.put("Member_ID", "" + ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The language is "zh" only when the configuration locale's country code is exactly "CN".
        // Any other country code, or none, sends "en".
        params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("tag", "" + s);
                JSONObject object = null;
                try {
                    // The reply must parse as a JSON object that has a "data" field. Its text is
                    // toasted as-is. A reply that is not JSON, or that has no "data", throws
                    // JSONException, which only prints a stack trace, so no toast is shown.
                    object = new JSONObject(s);

                    ToastUtils.showToast(mContext, "" + object.getString("data"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                Log.e("tag", "" + s);
                ToastUtils.showToast(mContext, mContext.getString(R.string.Network_error));
            }
        }, mContext);


    }

    /**
     * Replaces the inherited mContext. convert and refreshZX use it for preferences, strings,
     * colours, Glide loads and toasts.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the first "|"-separated part of mUri, with everything from its first "&" removed.
     * For example, "v.jpg?k=1&s=2|w.jpg" gives "v.jpg?k=1". A string with neither separator comes
     * back unchanged.
     */
    private String getVideoImg(String mUri) {
        String[] uriSplit = mUri.split("\\|");
        return uriSplit[0].split("&")[0];
    }

}
