/*
 * Gives RecyclerView rows a holder that inflates a layout into the parent without attaching it,
 * then calls onInitializeView so a subclass can find its child views. Each setData call replaces
 * the row's click listener with one that passes that call's item to onItemViewClick. Both hooks do
 * nothing unless overridden.
 */
package com.mireren.daxing.v2.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final String TAG = BaseViewHolder.class.getSimpleName();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // Runs inside this constructor, before a subclass's own field initializers. A subclass
        // field that is assigned here and also initialized in its declaration is overwritten
        // afterwards.
        onInitializeView();
    }

    public void onInitializeView() {

    }

    public <T extends View> T findViewById(@IdRes int resId) {
        return (T) itemView.findViewById(resId);
    }

    public void setData(final T data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data);
            }
        });
    }

    public void onItemViewClick(T data) {

    }

}
