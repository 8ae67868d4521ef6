/*
 * Supplies black-list entries to a RecyclerAdapter and creates a MyBlackListHolder for each row.
 * The adapter keeps its context so every holder gets it through setContext before the holder is
 * bound.
 */
package com.mireren.daxing.v2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.RecyclerAdapter;

import com.mireren.daxing.v2.holder.MyBlackListHolder;
import com.mireren.daxing.v2.moudel.MyBlackListInfo;

import java.util.List;

public class MyBlackListAdapter extends RecyclerAdapter<MyBlackListInfo.DataBean>{

    /**
     * Kept because the holder's image loading, its stored USER_ID lookup and its locale check all
     * read the context it is given.
     */
    private Context contexto;

    public MyBlackListAdapter(Context _context) {
        super(_context);
        contexto=_context;
    }

    public MyBlackListAdapter(Context _context, List<MyBlackListInfo.DataBean> _datas) {
        super(_context, _datas);
        contexto=_context;
    }

    @Override
    public cn.lemon.view.adapter.BaseViewHolder<MyBlackListInfo.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but the holder's constructor ignores it, so every row uses the
        // same layout.
        MyBlackListHolder myBlackListHolder=new MyBlackListHolder(parent,viewType);
        myBlackListHolder.setContext(contexto);
        return myBlackListHolder;
    }
}
