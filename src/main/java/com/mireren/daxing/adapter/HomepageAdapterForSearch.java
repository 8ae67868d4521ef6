/*
 * ListView adapter for search results, built from ZXDate.DataBean items. getView inflates mLayout
 * only when no recycled view is given, and keeps the looked-up children in a ViewHolder stored as
 * the view's tag. For each row it shows the title with every literal match of the activity's
 * keyWord in red. It then loads the cover and avatar through Glide and sets a type label from
 * Int_type. keyWord is read from MySearchResultActivity at bind time, so rows bound after the
 * keyword changes highlight the new word.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.v2.activity.MySearchResultActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used:搜索 列表 适配器
 */
public class HomepageAdapterForSearch extends BaseAdapter {
    private final Context mContext;
    /**
     * The item list comes straight from the caller. getCount and getItem read it on every call, so
     * they see its current contents.
     */
    private final ArrayList<ZXDate.DataBean> mList;
    private final LayoutInflater mInflater;
    private final int mLayout;
    /**
     * Used only to read keyWord when each row is bound.
     */
    private final MySearchResultActivity mActivity;

    public HomepageAdapterForSearch(Context context, int layout, ArrayList<ZXDate.DataBean> list, MySearchResultActivity activity) {
        mContext = context;
        this.mLayout = layout;
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.mActivity = activity;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the ID, so IDs follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZXDate.DataBean tempBean = mList.get(position);
        ViewHolder viewHolder;
        // Children are looked up only when a new view is inflated. Recycled views reuse the holder
        // kept in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(mLayout, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            viewHolder.linear_img_head = convertView.findViewById(R.id.linear_img_head);
            viewHolder.view_temp = convertView.findViewById(R.id.view_temp);
            viewHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
            viewHolder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
            viewHolder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
            viewHolder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
            viewHolder.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // There are no header views here, so the last index is simply size - 1.
        if (position == (mList.size() - 1)) {
            viewHolder.view_temp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_temp.setVisibility(View.GONE);
        }
        String pic = tempBean.getPicUrl();
        SpannableString s = new SpannableString(tempBean.getTitle());
        // 关键字按普通文本匹配并标红
        Pattern p = Pattern.compile(Pattern.quote("" + mActivity.keyWord));
        Matcher m = p.matcher(s);
        // Every non-overlapping, case-sensitive match gets its own red span. For example, "ab" in
        // "abab ab" colours characters 0–2, 2–4 and 5–7.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.tv_name.setText(s);
        // An empty PicUrl hides the cover block and skips the Glide load.
        if (pic.equals("")) {
            viewHolder.linear_img_head.setVisibility(View.GONE);
        } else {
            viewHolder.linear_img_head.setVisibility(View.VISIBLE);
            // The cover URL is cut at the first "&" and fixed width and height are appended.
            // Unlike the other list adapters, it does not split on "|" first.
            Glide.with(mContext).load(getVideoImg(pic) + "&width=480&height=360").centerCrop().crossFade().bitmapTransform(new GlideRoundTransform(mContext, 6)).into(viewHolder.iv_bg);
        }
        // If the avatar fails to load, default_head_icon is shown instead.
        Glide.with(mContext).load((tempBean.getHeadimgurl())).centerCrop().error(R.drawable.default_head_icon).crossFade().into(viewHolder.img_head);
        viewHolder.tv_a.setText(tempBean.getName());
        viewHolder.tv_b.setText(tempBean.getInt_hist() + mContext.getResources().getString(R.string.liulan) + "   ·   " + tempBean.getInt_Comments() + mContext.getResources().getString(R.string.pinglun));
        viewHolder.tv_c.setText(TimeFormatUtils.getDate(mContext, tempBean.getPubDate()));
        viewHolder.tv_c.setVisibility(View.VISIBLE);

        // split of "" returns one empty element, so index 0 exists even for an empty
        // OtherParameter. It is only logged.
        String[] otherParameters = tempBean.getOtherParameter().split("\\|");
        viewHolder.tv_video_time.setText("▷");
        Log.e("type类型", "11........" + otherParameters[0]);
        String int_type = tempBean.getInt_type();
        // Views are recycled, so the ▷ marker is hidden here and each branch sets tv_int_type
        // again. Only type "2" shows the marker.
        viewHolder.tv_video_time.setVisibility(View.GONE);
        if (int_type.equals("2")) {
            viewHolder.tv_video_time.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setVisibility(View.GONE);
        } else if (int_type.equals("1")) {
            viewHolder.tv_int_type.setVisibility(View.GONE);
        } else if (int_type.equals("3")) {
            viewHolder.tv_int_type.setText(R.string.advertisement);
            viewHolder.tv_int_type.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setTextColor(mContext.getResources().getColor(R.color.label_color_advertise));
            viewHolder.tv_int_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lable_advertise));
            viewHolder.tv_a.setText(tempBean.getName());
            viewHolder.tv_c.setVisibility(View.GONE);
        } else if (int_type.equals("5")) {
            viewHolder.tv_int_type.setText(R.string.huodong);
            viewHolder.tv_int_type.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setTextColor(mContext.getResources().getColor(R.color.label_color_active));
            viewHolder.tv_int_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lable_active));
        } else if (int_type.equals("6")) {
            viewHolder.tv_int_type.setText(R.string.toupiao);
            viewHolder.tv_int_type.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setTextColor(mContext.getResources().getColor(R.color.label_color_vote));
            viewHolder.tv_int_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lable_vote));
        } else if (int_type.equals("7")) {
            viewHolder.tv_int_type.setText(R.string.tuji);
            viewHolder.tv_int_type.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setTextColor(mContext.getResources().getColor(R.color.label_color_pics));
            viewHolder.tv_int_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lable_pics));
        } else if (int_type.equals("8")) {
            viewHolder.tv_int_type.setText(R.string.zhaopin);
            viewHolder.tv_int_type.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setTextColor(mContext.getResources().getColor(R.color.label_color_recruit));
            viewHolder.tv_int_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lable_recruit));
        } else if (int_type.equals("10")) {
            viewHolder.tv_int_type.setText(R.string.zhibo);
            viewHolder.tv_int_type.setVisibility(View.VISIBLE);
            viewHolder.tv_int_type.setTextColor(mContext.getResources().getColor(R.color.label_color_live));
            viewHolder.tv_int_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lable_live));
        } else {
            viewHolder.tv_int_type.setVisibility(View.GONE);
        }
        return convertView;
    }

    //去掉图片地址中 & 之后的参数
    private String getVideoImg(String pic) {
        String[] split = pic.split("\\&");
        return split[0];
    }

    /**
     * Caches the row's child views in the row's tag so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView tv_name;
        ImageView iv_bg;
        View linear_img_head;
        View view_temp;
        CircleImageView img_head;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_video_time;
        TextView tv_int_type;
    }
}
