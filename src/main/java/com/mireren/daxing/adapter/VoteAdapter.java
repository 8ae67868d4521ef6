/*
 * Shows vote options in one layout, in two modes chosen per item by runtime type. A
 * VoteItemBean.Data row shows the name and a check image that mirrors the bean's selected flag,
 * and tapping the row flips that flag, so the caller reads choices back from its own list. A
 * VoteResultBean.Data row hides the check, fills a progress bar from the percent text, shows the
 * count and the percent, and is made non-clickable. Items of any other type leave the reused view
 * as it was.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.moudel.VoteItemBean;
import com.mireren.daxing.moudel.VoteResultBean;

import java.util.ArrayList;

/**
 * 投票选项网格。列表里是 VoteItemBean.Data 时为可投票的选项，点击切换选中；
 * 是 VoteResultBean.Data 时显示该选项的票数和百分比。
 */
public class VoteAdapter extends BaseAdapter {

    private final ArrayList<Object> mList;
    private final LayoutInflater mInflater;

    public VoteAdapter(Context context, ArrayList<Object> list) {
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
            convertView = mInflater.inflate(R.layout.widgets_item_vote, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.widgets_tv_vote_name);
        final ImageView imgCheck = (ImageView) convertView.findViewById(R.id.widgets_img_vote_check);
        ProgressBar pbVote = (ProgressBar) convertView.findViewById(R.id.widgets_pb_vote);
        TextView tvCount = (TextView) convertView.findViewById(R.id.widgets_tv_vote_count);
        Object item = mList.get(position);
        if (item instanceof VoteItemBean.Data) {
            final VoteItemBean.Data bean = (VoteItemBean.Data) item;
            tvName.setText(bean.getVoteName());
            imgCheck.setVisibility(View.VISIBLE);
            imgCheck.setSelected(bean.isSelect());
            pbVote.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is updated first and the image follows it, so a later rebind shows
                    // the same state without notifyDataSetChanged.
                    bean.setSelect(!bean.isSelect());
                    imgCheck.setSelected(bean.isSelect());
                }
            });
        } else if (item instanceof VoteResultBean.Data) {
            VoteResultBean.Data bean = (VoteResultBean.Data) item;
            tvName.setText(bean.getVoteName());
            imgCheck.setVisibility(View.GONE);
            pbVote.setVisibility(View.VISIBLE);
            pbVote.setMax(100);
            pbVote.setProgress(percent(bean.getPercent()));
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(bean.getInt_count() + "  " + bean.getPercent());
            // Rows are recycled, so the listener must be cleared. Otherwise a view that last held
            // a votable option would keep toggling that option.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    /**
     * "45.5%" 或 "45.5" 取整为 45。
     */
    private int percent(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Strips every "%" and the surrounding spaces, then truncates toward zero. " 12.9 % "
            // gives 12 and "-3.7" gives -3. Text that still fails to parse, such as "n/a", gives
            // 0.
            return (int) Double.parseDouble(text.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
