/*
 * Lists gender choices from GenderInfoBean entries. Each row shows the gender text and a selected
 * or unselected mark chosen by the bean's flag. The caller's list is read on every bind, so
 * changing a flag and refreshing the adapter moves the mark.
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
import com.mireren.daxing.moudel.GenderInfoBean;

import java.util.ArrayList;

/**
 * 性别选择 adapter
 */
public class GenderAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<GenderInfoBean> mList;
    private final LayoutInflater mInflater;
    private final int mLayout;

    public GenderAdapter(Context context, ArrayList<GenderInfoBean> list,int layout) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the constructor's layout is inflated only for new rows, while the
        // two child views are looked up on each call.
        if (convertView ==null){
            convertView = mInflater.inflate(mLayout,null);
        }

        TextView tvGender = (TextView) convertView.findViewById(R.id.tv_gender);
        ImageView imgFlag = (ImageView) convertView.findViewById(R.id.img_flag);
        tvGender.setText(mList.get(position).getGender());
        // Both branches load an image, so a recycled row never keeps the mark of the gender it
        // showed before.
        if (mList.get(position).isFlag()){
            Glide.with(mContext).load(R.drawable.choose_select).centerCrop().into(imgFlag);
        }else {
            Glide.with(mContext).load(R.drawable.choose_normal).centerCrop().into(imgFlag);
        }
        return convertView;
    }
}
