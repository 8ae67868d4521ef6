/*
 * Shows a list of MyCitiesBean entries, each row with a logo loaded by Glide, a full name, an
 * authentication badge with class name, and two count fields. The layout and list come from the
 * constructor and are read on every call, so row count and contents follow that list as it stands.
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
import com.mireren.daxing.moudel.MyCitiesBean;
import com.mireren.daxing.widget.CircleImageView;

import java.util.ArrayList;

public class MyCitiesAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayout;
    private final ArrayList<MyCitiesBean.Data> mList;
    private final LayoutInflater mInflater;

    public MyCitiesAdapter(Context context, int layout, ArrayList<MyCitiesBean.Data> list) {
        this.mContext = context;
        this.mLayout = layout;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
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
        // The position doubles as the row id, so an id follows the slot rather than the entry in
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCitiesBean.Data tempBean = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // A fresh row is built only when nothing can be recycled; its holder goes into the tag
            // so later binds skip the view lookups.
            convertView = mInflater.inflate(mLayout, null);
            viewHolder = new ViewHolder();
            viewHolder.imgHead = convertView.findViewById(R.id.img_head);
            viewHolder.tvAppName = convertView.findViewById(R.id.tv_app_name);
            viewHolder.imgVip =convertView.findViewById(R.id.img_vip);
            viewHolder.tvClassName = convertView.findViewById(R.id.tv_class_name);
            viewHolder.tvContentNum = convertView.findViewById(R.id.tv_content_num);
            viewHolder.tvShopNum = convertView.findViewById(R.id.tv_shop_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // crossFade fades the loaded logo in, and centerCrop fills the head view without
        // distortion.
        Glide.with(mContext)
                .load(tempBean.getSite_Logo())
                .centerCrop()
                .crossFade()
                .into(viewHolder.imgHead);
        viewHolder.tvAppName.setText(tempBean.getFullName());
        // The auth flag counts as set only for the exact strings 1, True or true; any other text,
        // such as TRUE or 0, hides the badge and class name.
        if (tempBean.getBit_auth().equals("1")||tempBean.getBit_auth().equals("True")||tempBean.getBit_auth().equals("true")) {
            viewHolder.tvClassName.setVisibility(View.VISIBLE);
            viewHolder.imgVip.setVisibility(View.VISIBLE);
            viewHolder.tvClassName.setText(tempBean.getClass_Name());
        } else {
            // Hiding explicitly matters because a recycled row may still show the badge and class
            // name left from an earlier authenticated entry.
            viewHolder.tvClassName.setVisibility(View.GONE);
            viewHolder.imgVip.setVisibility(View.GONE);
        }
        viewHolder.tvContentNum.setText(tempBean.getInt_Member_Article());
        viewHolder.tvShopNum.setText(tempBean.getUser_group_account_count());

        return convertView;
    }
    class ViewHolder {
        CircleImageView imgHead;
        TextView tvAppName;
        ImageView imgVip;
        TextView tvClassName;
        TextView tvContentNum;
        TextView tvShopNum;
    }
}
