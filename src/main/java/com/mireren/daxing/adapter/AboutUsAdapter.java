/*
 * Feeds a list view with one row per AboutUsBean, each showing the bean's channel icon loaded
 * through Glide and a channel name. The adapter reads the caller's list directly, so its count and
 * rows follow whatever that list holds at the next redraw. getView reuses a row when one is passed
 * in and inflates the constructor's layout only when none is offered.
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
import com.mireren.daxing.moudel.AboutUsBean;

import java.util.ArrayList;

/**
 * 关于我们 头部界面 adapter
 */
public class AboutUsAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<AboutUsBean> mList;
    private final LayoutInflater mInflater;
    private final int mLayout;

    /**
     * The layout id must contain views with the ids img_icon and tv_about_us, because getView
     * looks both up in every row.
     */
    public AboutUsAdapter(Context context, ArrayList<AboutUsBean> mListAboutUs, int layout) {
        mContext = context;
        mList = mListAboutUs;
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
            if (convertView == null){
                convertView = mInflater.inflate(mLayout,null);
            }

            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            TextView tvAboutUs = (TextView) convertView.findViewById(R.id.tv_about_us);
            Glide.with(mContext).load(mList.get(position).getChannel_icon()).centerCrop().into(imgIcon);
            // The Chinese name is shown only when the locale's country is "CN". Any other country,
            // for example "US" or "TW", gets the English name.
            if(mContext.getResources().getConfiguration().locale.getCountry().equals("CN")){
                tvAboutUs.setText(mList.get(position).getChannel_Name());
            }else {
                tvAboutUs.setText(mList.get(position).getChannel_Name_English());
            }

        return convertView;
    }
}
