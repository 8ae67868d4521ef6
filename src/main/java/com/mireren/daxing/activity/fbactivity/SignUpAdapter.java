/*
 * Feeds sign-up entries into the refreshable list. Each row gets a SignUpHolder made for its view
 * type and given the adapter's context.
 */
package com.mireren.daxing.activity.fbactivity;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import java.util.List;

public class SignUpAdapter extends RecyclerAdapter<SignUpBean.DataBean> {


    Context context;
    private List<SignUpBean> list;


    public SignUpAdapter(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores context; with the one-argument constructor holders are given
     * null.
     */
    public SignUpAdapter(Context context, List<SignUpBean.DataBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public BaseViewHolder<SignUpBean.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses SignUpHolder, whatever the view type; the type is only passed on to it.
        SignUpHolder signUpHolder = new SignUpHolder(parent, viewType);
        signUpHolder.setContext(context);
        return signUpHolder;
    }
}
