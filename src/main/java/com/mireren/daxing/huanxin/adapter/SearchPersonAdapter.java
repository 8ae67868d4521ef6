/*
 * Adapter for search result rows. Every row is an HXSearchHolder, which gets this adapter's
 * context and the adapter passed to the three-argument constructor.
 */
package com.mireren.daxing.huanxin.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.mireren.daxing.huanxin.holder.HXSearchHolder;
import com.mireren.daxing.huanxin.model.SearchResultBean;

import java.util.List;

public class SearchPersonAdapter extends RecyclerAdapter<SearchResultBean.DataBean> {

    public Context context;
    /**
     * Null when the two-argument constructor is used; otherwise it is the adapter this one
     * replaced, and it is passed on to every holder.
     */
    private SearchPersonAdapter searchPersonAdapter;

    public SearchPersonAdapter(Context context, List<SearchResultBean.DataBean> data) {
        super(context, data);
        this.context = context;
    }

    public SearchPersonAdapter(Context context, List<SearchResultBean.DataBean> data, SearchPersonAdapter searchPersonAdapter) {
        super(context, data);
        this.context = context;
        this.searchPersonAdapter = searchPersonAdapter;
    }

    @Override
    public BaseViewHolder<SearchResultBean.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The holder always inflates its own fixed layout, whatever viewType is. setContext must
        // follow construction because setData loads the head image with that context.
        HXSearchHolder hxSearchHolder = new HXSearchHolder(parent, viewType, searchPersonAdapter);
        hxSearchHolder.setContext(context);
        return hxSearchHolder;
    }
}
