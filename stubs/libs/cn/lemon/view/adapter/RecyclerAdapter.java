// Stand-in for lemon's RecyclerAdapter: rows made by onCreateBaseViewHolder and bound with setData, plus a "no more" footer.
package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireren.daxing.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private static final int TYPE_NO_MORE = 0x7f0f0f01;

    protected Context mContext;
    protected List<T> mData;
    private boolean mShowNoMore = false;

    public RecyclerAdapter(Context context) {
        this(context, null);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    /** Shows the "no more data" row after the items. */
    public void showNoMore() {
        if (!mShowNoMore) {
            mShowNoMore = true;
            notifyItemInserted(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mShowNoMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return TYPE_NO_MORE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            TextView noMore = new TextView(parent.getContext());
            noMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            noMore.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            noMore.setPadding(0, padding, 0, padding);
            noMore.setText(R.string.stubs_ui_no_more);
            return new BaseViewHolder<T>(noMore);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, int position) {
        if (position >= mData.size()) {
            return;
        }
        final T item = mData.get(position);
        holder.setData(item);
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                holder.onItemViewClick(item);
            }
        });
    }
}
