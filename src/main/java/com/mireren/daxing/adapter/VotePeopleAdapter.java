/*
 * Lists the people who voted, filling the row layout that the comment audit adapter also uses. The
 * avatar loads from the head image URL through Glide, with the real name in the name view, the job
 * or business text in the description view and the class name in the time view. The state view,
 * which the audit list uses for review status, is set to GONE on every bind.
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
import com.mireren.daxing.moudel.VotePeopleBean;

import java.util.ArrayList;

/**
 * 已投票的人：头像、姓名、职务。
 */
public class VotePeopleAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<VotePeopleBean.Data> mList;
    private final LayoutInflater mInflater;

    public VotePeopleAdapter(Context context, ArrayList<VotePeopleBean.Data> list) {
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
        VotePeopleBean.Data bean = mList.get(position);
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.widgets_img_head);
        // A failed avatar load falls back to the default head icon.
        Glide.with(mContext).load(bean.getHeadimgurl()).error(R.drawable.default_head_icon).into(imgHead);
        ((TextView) convertView.findViewById(R.id.widgets_tv_name)).setText(bean.getRealName());
        ((TextView) convertView.findViewById(R.id.widgets_tv_desc)).setText(bean.getJob_business());
        ((TextView) convertView.findViewById(R.id.widgets_tv_time)).setText(bean.getClass_Name());
        // GONE rather than INVISIBLE, so the hidden state view takes no space in the row.
        convertView.findViewById(R.id.widgets_tv_state).setVisibility(View.GONE);
        return convertView;
    }
}
