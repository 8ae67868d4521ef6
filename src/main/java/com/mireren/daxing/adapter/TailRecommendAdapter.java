/*
 * Lists plain strings, putting each one into its row's dish-name text view, with no images or
 * click handling.
 */
package com.mireren.daxing.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;

public class TailRecommendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TailRecommendAdapter(int tail_recommend_item, Context tailDetailActivity) {
        super(tail_recommend_item);
        this.mContext = tailDetailActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string item itself is the displayed text, so the list's order is the order on
        // screen.
        helper.setText(R.id.tv_dishes_name,item);
    }
}
