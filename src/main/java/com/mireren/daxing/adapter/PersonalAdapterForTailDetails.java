/*
 * Binds feed items of four view types to their row layouts in a RecyclerView list. Each row gets a
 * title, a source name, a comment or view count, a formatted publish time and cover images loaded
 * through Glide, plus a coloured label chosen by the item's int_type string. The constructor
 * registers one layout per item type, and convert branches on the holder's view type; each branch
 * runs its own image handling and then a label chain. A bottom bar with a refresh button appears
 * only for the member matching PersonalCenterFragment.tempMemberId, and tapping it posts an
 * Article_Refresh request through NetModelImpl and toasts the reply. The shared mContext field,
 * which setContext can replace, supplies preferences, strings, colours, Glide and toasts to every
 * part.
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
import com.mireren.daxing.moudel.TailDetailsTabContentBean;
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
 * Items must report TYPE1, TYPE11, TYPE2 or TYPE3 as their item type, because those four are the
 * layouts registered in the constructor and the cases handled in convert.
 */
public class PersonalAdapterForTailDetails extends BaseMultiItemQuickAdapter<TailDetailsTabContentBean.Data, BaseViewHolder> {

    /**
     * The raw List is handed straight to the base adapter as the item source. The pairs registered
     * are TYPE1 with item_pt, TYPE11 with item_pt11, TYPE2 with item_pt1 and TYPE3 with item_pt3,
     * so TYPE2 does not use a layout named after the number 2.
     */
    public PersonalAdapterForTailDetails(List data) {
        super(data);
        addItemType(TailDetailsTabContentBean.TYPE1, R.layout.item_pt);
        addItemType(TailDetailsTabContentBean.TYPE11, R.layout.item_pt11);
        addItemType(TailDetailsTabContentBean.TYPE2, R.layout.item_pt1);
        addItemType(TailDetailsTabContentBean.TYPE3, R.layout.item_pt3);
    }

    /**
     * Runs on every bind, including when a recycled holder is reused for another item. For that
     * reason any view that one branch changes is set again here or in every branch. tv_b and tv_c
     * are made visible first because the advert and live branches hide them. tv_video_time is
     * hidden before the label chain in the TYPE1, TYPE2 and TYPE3 branches.
     */
    @Override
    protected void convert(BaseViewHolder helper, final TailDetailsTabContentBean.Data item) {
        // The bottom bar is shown only on the logged-in user's own items
        String user_id = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
        // equals is called on the stored id, so a null tempMemberId gives false and the bar stays
        // hidden. tempMemberId is a static field, so every row bound while it holds a value is
        // compared with the same id.
        if (user_id.equals(PersonalCenterFragment.tempMemberId)) {

            helper.setVisible(R.id.linear_bottom, true);
        } else helper.setVisible(R.id.linear_bottom, false);
        // A fresh listener is attached on each bind, so a reused holder refreshes the item it
        // shows now. The user id is read again at click time, not taken from the check above.
        helper.getView(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshZX(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""), item.getID());
            }
        });

        // These three counters are filled for every view type before the switch, so the cases
        // below deal only with type-specific fields.
        helper.setText(R.id.tv_dz_num, item.getInt_Praise());
        helper.setText(R.id.tv_yd_num, item.getInt_hist());
        helper.setText(R.id.tv_fx_num, item.getInt_Share());
        helper.getView(R.id.tv_b).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
        // getItemViewType gives back the type registered for this item, so each case fills the
        // layout paired with it. A type outside these four cases keeps only the shared fields set
        // above.
        switch (helper.getItemViewType()) {
            case TailDetailsTabContentBean.TYPE1:
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                // The test is an exact text match. When the comment count is "0", the view count
                // is shown with the liulan suffix instead; any other text, even "00", is shown
                // with the pinglun suffix. Example: comments "0" and hist "35" show "35" followed
                // by the liulan string.
                String num2 = item.getInt_Comments();
                if (num2.equals("0")) {
                    num2 = item.getInt_hist();
                    helper.setText(R.id.tv_b, num2 + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num2 + mContext.getString(R.string.pinglun));
                }
                // Every hyphen becomes a slash before the text reaches TimeFormatUtils.getDate,
                // whose result fills tv_c.
                String pubdate0 = item.getPubDate().replace("-", "/");

                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, pubdate0));

                // The chain compares int_type as exact text. A code with no branch of its own
                // falls to the last else, which hides tv_int_type.
                String int_type1 = item.getInt_type();
                helper.setVisible(R.id.tv_video_time, false);
                //	int_type 1 普通文章  2视频 3广告 5活动   6投票 7图集 8招聘

                if (int_type1.equals("3")) {
                    // Advert rows set tv_a again to the same name and hide the time in tv_c. The
                    // reset near the start of convert shows tv_c again for the next item bound to
                    // this holder.
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (int_type1.equals("5")) {
                    //活动
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    // Each labelled branch sets the same three things on tv_int_type: text, text
                    // colour and background. It always pairs label_color_X with shape_lable_X for
                    // the same code.
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);


                } else if (int_type1.equals("6")) {
                    //投票

                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                } else if (int_type1.equals("7")) {

                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                } else if (int_type1.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (int_type1.equals("10")) {
                    //视频直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    String s = item.getOtherParameter();
                    // A value longer than 10 characters is not treated as a seconds count, so the
                    // duration badge is hidden. Shorter values are read as whole seconds, and an
                    // empty value or text that is not a number counts as 0.
                    if (s.length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
                        int showTime;
                        try {
                            // Integer.valueOf also fails on a ten-character number above the int
                            // range. "9999999999" passes the length check, falls to 0 and shows
                            // "00:00".
                            showTime = (Integer.valueOf(item.getOtherParameter()));
                        } catch (NumberFormatException e) {
                            showTime = 0;
                        }
                        // Minutes and seconds are each padded to two digits, and minutes are never
                        // folded into hours. Example: 125 gives 125 / 60 = 2 and 125 % 60 = 5, so
                        // "02:05". 3725 gives 62 and 5, so "62:05".
                        String realDuration = (showTime / 60 < 10 ? "0" + showTime / 60 : showTime / 60) + ":" + (showTime % 60 < 10 ? "0" + showTime % 60 : showTime % 60);
                        // For live items the duration takes the place of the count text in tv_b.
                        // tv_b comes back on the next bind through the reset before the switch.
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);

                        helper.setText(R.id.tv_video_time, "▷" + realDuration);
                    }

                } else {
                    // Codes without a label in this view type, such as 1 and 2, leave the badge
                    // hidden.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }


                break;
            // Single-cover rows load their image first, then fill the same text fields as TYPE1.
            case TailDetailsTabContentBean.TYPE2:

                String pic2 = item.getPicUrl();
                // The picture field can hold several addresses joined by "|". split takes a
                // regular expression, so the bar is escaped to be matched as a plain character.
                String[] split2 = pic2.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());


                // Only the part of the first address before its first "&" is kept, and fixed size
                // parameters are appended to it. Example: "p?id=7&w=80|q" becomes "p?id=7", then
                // "p?id=7&width=1100&height=550".
                Glide.with(mContext).load(split2[0].split("&")[0] + "&width=1100&height=550").into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                String num1 = item.getInt_Comments();
                if (num1.equals("0")) {
                    num1 = item.getInt_hist();
                    helper.setText(R.id.tv_b, num1 + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num1 + mContext.getString(R.string.pinglun));
                }
                String pubdate1 = item.getPubDate().replace("-", "/");
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, pubdate1));

                // This chain has an extra branch for code 2, checked ahead of the branches it
                // shares with TYPE1.
                String intType2 = item.getInt_type();
                helper.setVisible(R.id.tv_video_time, false);

                //	int_type 1 普通文章  2视频 3广告 5活动   6投票 7图集 8招聘

                if (intType2.equals("2")) {
                    //视频

                    helper.setVisible(R.id.tv_video_time, true);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    // For video items the text before the first "|" in the other parameter is
                    // shown as it is, without the seconds parsing used for live items. Example:
                    // "A|B" shows "▷A".
                    String otherParameter2 = item.getOtherParameter();
                    String[] split1 = otherParameter2.split("\\|");


                    helper.setText(R.id.tv_video_time, "▷" + split1[0]);
                } else if (intType2.equals("3")) {
                    //广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType2.equals("5")) {
                    //活动
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType2.equals("6")) {
                    //投票

                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType2.equals("7")) {

                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType2.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType2.equals("10")) {
                    //视频直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    String s = item.getOtherParameter();
                    // Live items here follow the same rule as in TYPE1: more than ten characters
                    // hides the duration, and anything shorter is read as seconds.
                    if (s.length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
                        // showTime is a long that holds the int from Integer.valueOf, so the text
                        // below comes out the same as in the int version in TYPE1.
                        long showTime;
                        try {
                            showTime = (Integer.valueOf(item.getOtherParameter()));
                        } catch (NumberFormatException e) {
                            showTime = 0;
                        }
                        String realDuration = (showTime / 60 < 10 ? "0" + showTime / 60 : showTime / 60) + ":" + (showTime % 60 < 10 ? "0" + showTime % 60 : showTime % 60);
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);

                        helper.setText(R.id.tv_video_time, "▷" + realDuration);
                    }

                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;

            case TailDetailsTabContentBean.TYPE3:
                String pic3 = item.getPicUrl();
                // Three-image rows split the picture field on "|" the same way, with one address
                // for each thumbnail slot.
                String[] split3 = pic3.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());

                helper.setText(R.id.tv_a, item.getName());
                String num = item.getInt_Comments();
                if (num.equals("0")) {
                    num = item.getInt_hist();
                    helper.setText(R.id.tv_b, num + mContext.getString(R.string.liulan));
                } else {
                    helper.setText(R.id.tv_b, num + mContext.getString(R.string.pinglun));
                }
                String pubdate2 = item.getPubDate().replace("-", "/");
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, pubdate2));
                // All three slots are loaded without cropping only when at least three addresses
                // are present.
                if (split3.length >= 3) {
                    Glide.with(mContext).load(split3[0].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg1));
                    Glide.with(mContext).load(split3[1].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg2));
                    Glide.with(mContext).load(split3[2].split("&")[0] + "&width=550&height=360").into((ImageView) helper.getView(R.id.iv_bg3));
                }
                // These two loads run whatever the address count and target the first two slots
                // again, this time with centerCrop. Glide cancels the earlier request on the same
                // ImageView, so the cropped version is the one those slots end up showing. Index 1
                // needs at least two "|"-separated addresses.
                Glide.with(mContext).load(split3[0].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg1));
                Glide.with(mContext).load(split3[1].split("&")[0] + "&width=550&height=360").centerCrop().into((ImageView) helper.getView(R.id.iv_bg2));

                // The label chain for this view type matches TYPE1 case for case, including the
                // advert branch that hides tv_c.
                String intType3 = item.getInt_type();
                helper.setVisible(R.id.tv_video_time, false);


                //	int_type 1 普通文章  2视频 3广告 5活动   6投票 7图集 8招聘

                if (intType3.equals("3")) {
                    //广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType3.equals("5")) {
                    //活动

                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType3.equals("6")) {
                    //投票
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType3.equals("7")) {
                    //图集
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType3.equals("8")) {
                    //招聘
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType3.equals("10")) {
                    //视频直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                    String s = item.getOtherParameter();
                    if (s.length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
                        long showTime;
                        try {
                            showTime = (Integer.valueOf(item.getOtherParameter()));
                        } catch (NumberFormatException e) {
                            showTime = 0;
                        }
                        String realDuration = (showTime / 60 < 10 ? "0" + showTime / 60 : showTime / 60) + ":" + (showTime % 60 < 10 ? "0" + showTime % 60 : showTime % 60);
                        // As in the other live branches, showing the duration hides tv_b for this
                        // bind.
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);

                        helper.setText(R.id.tv_video_time, "▷" + realDuration);
                    }

                } else {
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;

            case TailDetailsTabContentBean.TYPE11:
                // Video-card rows build the cover from getVideoImg, which keeps the first address
                // up to any "&", and then add their own size parameters.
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

                String pubdate3 = item.getPubDate().replace("-", "/");
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, pubdate3));
                // The first "|" segment of the other parameter becomes the duration text before
                // the label chain runs. It stays visible for most codes, because only codes 1 and
                // 10 change it below.
                String otherParameter = item.getOtherParameter();
                String[] split1 = otherParameter.split("\\|");


                helper.setText(R.id.tv_video_time, "▷" + split1[0]);
                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                // Logs the shown segment at error level on every bind of this view type.
                Log.e("type类型", "11........" + split1[0]);


                String int_type11 = item.getInt_type();
                //	int_type 1 普通文章  2视频 3广告 5活动   6投票 7图集 8招聘
                if (int_type11.equals("2")) {
                    //视频
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                } else if (int_type11.equals("1")) {
                    // Plain articles, code 1, hide both the badge and the duration text set just
                    // above.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                } else if (int_type11.equals("3")) {
                    //广告
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (int_type11.equals("5")) {
                    //活动
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (int_type11.equals("6")) {
                    //投票

                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (int_type11.equals("7")) {

                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (int_type11.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (int_type11.equals("10")) {
                    //视频直播
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    String s = item.getOtherParameter();
                    // Here the live branch can hide or overwrite the segment shown above. A
                    // parameter longer than ten characters hides tv_video_time; otherwise the
                    // parsed seconds replace the segment.
                    if (s.length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
                        long showTime;
                        try {
                            showTime = (Integer.valueOf(item.getOtherParameter()));
                        } catch (NumberFormatException e) {
                            showTime = 0;
                        }
                        String realDuration = (showTime / 60 < 10 ? "0" + showTime / 60 : showTime / 60) + ":" + (showTime % 60 < 10 ? "0" + showTime % 60 : showTime % 60);
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);

                        helper.setText(R.id.tv_video_time, "▷" + realDuration);
                    }

                } else {
                    // Unlabelled codes only hide the badge and keep the duration segment set above
                    // visible.
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;

        }


    }

    /**
     * Posts an Article_Refresh request for one article on behalf of the given member. On success,
     * the "data" field of the JSON reply is shown as a toast; a reply without it is only logged,
     * and a network error shows the network toast.
     */
    private void refreshZX(String user_id, String ID) {

        // Each tap builds its own NetModelImpl and parameter map, so nothing is shared between
        // requests.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Refresh");
        // Concatenating with "" turns a null id into the text "null" instead of putting a null
        // value in the map.
        params.put("Articel_ID", ID+"");
        params.put("Member_ID", user_id + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The language is "zh" only when the locale's country code is exactly "CN", and "en" in
        // every other case. A Chinese locale with another country, or with no country, therefore
        // sends "en".
        params.put("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // The callbacks run later and read mContext when they fire, so a setContext call in
        // between changes which context shows the toast.
        netModel.postNetValue(Constants.LIVEZX, params,
                new NetConnectionBack() {

                    @Override
                    public void onSuccess(String response) {

                        Log.e("tag", "" + response);
                        try {
                            // A reply that is not a JSON object also throws JSONException here and
                            // takes the same catch path, so no toast is shown.
                            JSONObject object = new JSONObject(response);
                            ToastUtils.showToast(mContext, object.getString("data")+"");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String err) {

                        // The raw error text goes only to the log; the user sees just the fixed
                        // Network_error string.
                        Log.e("tag", "" + err);
                        ToastUtils.showToast(mContext, mContext.getString(R.string.Network_error));
                    }
                }, mContext);


    }

    /**
     * Replaces the context used by later binds, clicks and pending network callbacks for
     * preferences, resources, Glide and toasts.
     */
    public void setContext(Context context) {

        mContext = context;
    }

    /**
     * Returns the first "|"-separated address cut at its first "&". Example: "v?id=3&t=1|w" gives
     * "v?id=3", and a string with neither separator comes back whole.
     */
    private String getVideoImg(String picUrl) {

        String[] split = picUrl.split("\\|");
        return split[0].split("&")[0];
    }

}
