/*
 * Fills list rows for content items, and each row also carries an auditing marker based on the
 * item's bit_state. A row shows a title, an optional cover image, an avatar, a name, view and
 * comment counts, a publish date, and a type badge chosen by int_type. Rows are recycled through a
 * ViewHolder kept in the view's tag. Each bind sets the visibility of every view whose visibility
 * depends on the item, so settings from a previously shown item are not carried over.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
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
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.GlideRoundTransform;

import java.util.ArrayList;

public class HomepageAdapterForAudit extends BaseAdapter {
    private final Context mContext;
    private final int mLayout;
    private final LayoutInflater mInflater;
    private final ArrayList<ZXDate.DataBean> mList;

    public HomepageAdapterForAudit(Context context, int layout, ArrayList<ZXDate.DataBean> list) {
        mContext = context;
        mLayout = layout;
        mList = list;
        mInflater = LayoutInflater.from(context);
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
        // The position is used as the ID, so IDs shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The bean is fetched first, so a bad position throws before any view is touched.
        final ZXDate.DataBean tempBean = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the root's XML layout params.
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
            // Only rows inflated here get tv_auditing looked up. The layout must contain this ID,
            // or later setVisibility calls throw.
            viewHolder.tv_auditing = (TextView) convertView.findViewById(R.id.tv_auditing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // view_temp appears only under the final row. With 3 items, only position 2 shows it.
        if (position == mList.size()-1){
            viewHolder.view_temp.setVisibility(View.VISIBLE);
        }else{
            viewHolder.view_temp.setVisibility(View.GONE);
        }
        // The marker is hidden only when bit_state is exactly "True". The check is case-sensitive,
        // so "true" or "False" shows it, and null throws.
        if (tempBean.getBit_state().equals("True")){
            viewHolder.tv_auditing.setVisibility(View.GONE);
        }else{ viewHolder.tv_auditing.setVisibility(View.VISIBLE); }
        String pic = tempBean.getPicUrl();
        viewHolder.tv_name.setText(tempBean.getTitle());
        // An empty picture URL hides the image container, while null would throw.
        if (pic.equals("")) {
            viewHolder.linear_img_head.setVisibility(View.GONE);
        } else {
            viewHolder.linear_img_head.setVisibility(View.VISIBLE);
            // getVideoImg trims the query, then fixed sizes are appended. Example:
            // "12345&width=325&height=243" becomes "12345&width=480&height=360" and is drawn with
            // GlideRoundTransform.
            Glide.with(mContext)
                    .load(getVideoImg(pic) + "&width=480&height=360")
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new GlideRoundTransform(mContext, 6))
                    .into(viewHolder.iv_bg);
        }
        // The avatar loads on every bind and falls back to default_head_icon on error.
        Glide.with(mContext)
                .load(tempBean.getHeadimgurl())
                .centerCrop()
                .error(R.drawable.default_head_icon)
                .crossFade()
                .into(viewHolder.img_head);
        viewHolder.tv_a.setText(tempBean.getName());
        // Example: 40 views and 2 comments read "40" + liulan + "   ·   2" + pinglun.
        viewHolder.tv_b.setText(tempBean.getInt_hist() + mContext.getResources().getString(R.string.liulan) + "   ·   " + tempBean.getInt_Comments()+mContext.getResources().getString(R.string.pinglun));
        viewHolder.tv_c.setText(TimeFormatUtils.getDate(mContext, tempBean.getPubDate()));
        // The date is made visible on every bind, because the advertisement branch hides it and
        // recycled rows would otherwise keep it hidden.
        viewHolder.tv_c.setVisibility(View.VISIBLE);
        // 以 | 分隔的附加参数
        String[] otherParameters = tempBean.getOtherParameter().split("\\|");
        // The play marker text is fixed, and only its visibility changes per item.
        viewHolder.tv_video_time.setText("▷");
        // 2--视频
        // 1--新闻（图片）
        // 3--广告
        // 5--活动
        // 6--投票
        // 7--图集（图片）
        // 8--招聘
        // 10--直播
        Log.e("type类型", "11........" + otherParameters[0]);
        String int_type = tempBean.getInt_type();
        // Hiding the play marker first means only type "2" leaves it visible on a recycled row.
        viewHolder.tv_video_time.setVisibility(View.GONE);
        // int_type is compared as a string, and null throws. Types "2" and "1" hide the badge.
        // Types 3, 5, 6, 7, 8 and 10 each set their own label, colour and shape. Any other value,
        // such as "9", falls to the final else.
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
            // Only advertisement rows hide the publish date.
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
            // Unknown types hide the badge so that a label from a recycled row is not left
            // showing.
            viewHolder.tv_int_type.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 12345&width=325&height=243
     * ou12345&width=325&height=243|
     */
    private String getVideoImg(String pic) {
        // Keeps the text before the first literal '&'. Example: "ou12345&width=325&height=243|"
        // gives "ou12345", and input without '&' is returned unchanged.
        String[] strings = pic.split("\\&");
        return strings[0];
    }

    /**
     * Holds the row's looked-up views so recycled rows avoid repeated findViewById calls.
     */
    class ViewHolder {
        private TextView tv_name;
        private View view_temp;
        private View linear_img_head;
        private ImageView iv_bg;
        private CircleImageView img_head;
        private TextView tv_a;
        private TextView tv_b;
        private TextView tv_c;
        private TextView tv_video_time;
        private TextView tv_int_type;
        private TextView tv_auditing;
    }
}
