/*
 * Supplies text tags to a tag layout, filling one inflated tag view with the String.valueOf text
 * of each item. Items only ever grow through onlyAddAll, which appends them and refreshes.
 */
package com.mireren.daxing.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireren.daxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性值标签（FlowTagLayout 的适配器）。
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widgets_tag_item, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.widgets_tv_tag);
        T data = mDataList.get(position);
        // String.valueOf turns a null item into the text "null" and any other item into its
        // toString.
        tv.setText(String.valueOf(data));
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        // Appends without clearing or removing duplicates, so calling it twice with the same list
        // shows each tag twice.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
