/*
 * Lists the ballot details of one vote. Each record fills the shared row layout with the voter's
 * avatar through Glide, the real name, the chosen option in the description view and the publish
 * date in the time view. The review-state view of that layout is hidden. The adapter reads the
 * caller's list directly, so changes to it show after notifyDataSetChanged.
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
import com.mireren.daxing.moudel.VoteResultDetailsBean;

import java.util.ArrayList;

/**
 * 某一投票选项的投票明细：投票人头像、姓名、所投选项和时间。
 */
public class VoteResultAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<VoteResultDetailsBean.Data> mList;
    private final LayoutInflater mInflater;

    public VoteResultAdapter(Context context, ArrayList<VoteResultDetailsBean.Data> list) {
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
        VoteResultDetailsBean.Data bean = mList.get(position);
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.widgets_img_head);
        // A failed avatar load shows the default head icon.
        Glide.with(mContext).load(bean.getHeadimgurl()).error(R.drawable.default_head_icon).into(imgHead);
        ((TextView) convertView.findViewById(R.id.widgets_tv_name)).setText(bean.getRealName());
        ((TextView) convertView.findViewById(R.id.widgets_tv_desc)).setText(bean.getVoteName());
        ((TextView) convertView.findViewById(R.id.widgets_tv_time)).setText(bean.getPubDate());
        // GONE rather than INVISIBLE, so the hidden state view takes up no space in the row.
        convertView.findViewById(R.id.widgets_tv_state).setVisibility(View.GONE);
        return convertView;
    }
}
