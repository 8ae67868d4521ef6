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
    private TextView mNoMoreView;

    public RecyclerAdapter(Context context) {
        this(context, null);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    /** The view shown as the "no more data" row. */
    public void setNoMoreView(TextView noMoreView) {
        mNoMoreView = noMoreView;
    }

    /** Shows the "no more data" row after the items. */
    public void showNoMore() {
        if (!mShowNoMore) {
            mShowNoMore = true;
            notifyItemInserted(mData.size());
        }
    }

    /** A centred "no more data" text row. */
    public static TextView createNoMoreView(Context context) {
        TextView noMore = new TextView(context);
        noMore.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        noMore.setPadding(0, padding, 0, padding);
        noMore.setText(R.string.no_more);
        return noMore;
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
            TextView noMore = mNoMoreView;
            if (noMore == null) {
                noMore = createNoMoreView(parent.getContext());
            } else if (noMore.getParent() instanceof ViewGroup) {
                ((ViewGroup) noMore.getParent()).removeView(noMore);
            }
            noMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
