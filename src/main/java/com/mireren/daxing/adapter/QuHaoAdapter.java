/*
 * Lists international dialling codes in a RecyclerView, one numeric code per row, shown with a
 * leading plus sign. Tapping a row copies that text into the TextView supplied by the caller and
 * dismisses the supplied PopupWindow when one was given. A null list shows no rows.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireren.daxing.R;

import java.util.List;

/**
 * 国际区号选择列表：点一行把 "+区号" 写进区号文字框并关闭弹窗。
 */
public class QuHaoAdapter extends RecyclerView.Adapter<QuHaoAdapter.ViewHolder> {

    private final TextView mTvQuhao;
    private final PopupWindow mPopWnd;
    private final List<Integer> mList;
    private final Context mContext;

    public QuHaoAdapter(TextView tvQuhao, PopupWindow popWnd, List<Integer> list, Context context) {
        mTvQuhao = tvQuhao;
        mPopWnd = popWnd;
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widgets_item_quhao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Built once per bind and captured by the click listener, so a tapped row writes exactly
        // what it displays; 86 becomes "+86".
        final String code = "+" + mList.get(position);
        holder.tvQuhao.setText(code);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvQuhao.setText(code);
                // A null popup is allowed; the tap then only sets the text.
                if (mPopWnd != null) {
                    mPopWnd.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvQuhao;

        ViewHolder(View itemView) {
            super(itemView);
            tvQuhao = (TextView) itemView.findViewById(R.id.widgets_tv_quhao);
        }
    }
}
