/*
 * Binds each pending-review comment record to a shared row layout for a ListView. The avatar loads
 * through Glide, the commenter's name and comment text fill the name and description views, and
 * the article title and publish date share the time view. The state view is made visible on every
 * bind and shows one of two string resources, chosen from the record's state text. The adapter
 * reads the caller's list directly, so changes to that list show only after notifyDataSetChanged.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.AuditComBean;

import java.util.ArrayList;

/**
 * 待审核评论列表：评论人、评论内容、所评文章标题与时间，以及审核状态。
 */
public class AuditComAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<AuditComBean.Data> mList;
    private final LayoutInflater mInflater;

    public AuditComAdapter(Context context, ArrayList<AuditComBean.Data> list) {
        mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.widgets_item_row, parent, false);
        }
        AuditComBean.Data bean = mList.get(position);
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.widgets_img_head);
        TextView tvName = (TextView) convertView.findViewById(R.id.widgets_tv_name);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.widgets_tv_desc);
        TextView tvTime = (TextView) convertView.findViewById(R.id.widgets_tv_time);
        TextView tvState = (TextView) convertView.findViewById(R.id.widgets_tv_state);
        // When the image load fails, Glide shows the default head icon instead.
        Glide.with(mContext).load(bean.getHeadimgurl()).error(R.drawable.default_head_icon).into(imgHead);
        tvName.setText(bean.getName());
        tvDesc.setText(bean.getCommentsContent());
        tvTime.setText(bean.getTitle() + "  " + bean.getPubDate());
        // Bit_state 为 "False" 的评论还没通过审核
        tvState.setVisibility(View.VISIBLE);
        // Only the exact text "False" selects the pending string. Any other value, including null,
        // shows the passed string, because equals is called on the literal.
        tvState.setText("False".equals(bean.getBit_state()) ? R.string.daishenhe : R.string.audit_passed);
        return convertView;
    }
}
