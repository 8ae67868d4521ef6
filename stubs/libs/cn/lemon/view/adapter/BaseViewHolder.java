// Stand-in for lemon's BaseViewHolder: a RecyclerView holder that finds its views once and is bound with setData.
package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        onInitializeView();
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void onInitializeView() {
    }

    public void setData(T object) {
    }

    public void onItemViewClick(T object) {
    }

    public View findViewById(int resId) {
        return itemView.findViewById(resId);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
