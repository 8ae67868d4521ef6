/*
 * Shows the picked Bitmaps in a grid; each row, inflated from the caller's layout, has an image
 * view and a delete view. Tapping delete removes that Bitmap from the caller's own list and calls
 * notifyDataSetChanged, which rebinds the visible rows.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mireren.daxing.R;

import java.util.ArrayList;

/**
 * 发布页已选图片的网格：显示图片，点右上角删除按钮从列表中移除。
 */
public class PicAdapter extends BaseAdapter {

    private final ArrayList<Bitmap> mList;
    private final LayoutInflater mInflater;
    private final int mLayout;

    public PicAdapter(Context context, ArrayList<Bitmap> list, int layout) {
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
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        ImageView del = (ImageView) convertView.findViewById(R.id.del);
        iv.setImageBitmap(mList.get(position));
        // A fresh listener is set on each bind, so after a removal every rebound row holds its new
        // position. For example, deleting item 1 of 3 rebinds the old item 2 at position 1.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
