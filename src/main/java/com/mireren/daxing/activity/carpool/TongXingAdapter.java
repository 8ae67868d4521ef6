/*
 * Binds one view per TongXingBean.Data entry, inflating the layout whose resource id is passed in
 * and filling a head image and a name. The adapter keeps the caller's list object itself, not a
 * copy, so later changes to that list show after notifyDataSetChanged.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;

import java.util.ArrayList;

/**
 * 同行的乘客 / 车主网格：头像和姓名。
 */
public class TongXingAdapter extends BaseAdapter {

    private final int mLayout;
    private final Context mContext;
    private final ArrayList<TongXingBean.Data> mList;
    private final LayoutInflater mInflater;

    public TongXingAdapter(int resource, Context context, ArrayList<TongXingBean.Data> list) {
        mLayout = resource;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused. The layout must contain img_head and tv_name, because both
        // are looked up again on every call without a holder.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
        }
        TongXingBean.Data bean = mList.get(position);
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.img_head);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        // Each bind starts a new load into the reused ImageView, and Glide cancels an earlier load
        // tied to that view. A failed load shows default_head_icon.
        Glide.with(mContext).load(bean.getHeadimgurl()).error(R.drawable.default_head_icon).into(imgHead);
        tvName.setText(bean.getName());
        return convertView;
    }
}
