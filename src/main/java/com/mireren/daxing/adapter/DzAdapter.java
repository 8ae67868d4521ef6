/*
 * Shows a strip of avatar images, one for each URL string in the caller's list, using the row
 * layout the caller chooses. That layout must contain an ImageView with id img_dz_head. Glide
 * fills it for each position and falls back to the default head icon when loading fails.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;

import java.util.ArrayList;

/**
 * 头像横排：点赞、投票、报名的人，每项是一个头像地址。
 */
public class DzAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> mList;
    private final LayoutInflater mInflater;
    /**
     * The layout resource id comes from the caller, so the same binding works with different row
     * layouts.
     */
    private final int mLayout;

    public DzAdapter(Context context, ArrayList<String> list, int layout) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
        }
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.img_dz_head);
        Glide.with(mContext).load(mList.get(position)).error(R.drawable.default_head_icon).into(imgHead);
        return convertView;
    }
}
