/*
 * Lets the user type each option in a grid of EditTexts and writes every edit straight back into
 * the caller's String list at that row's index. Each row keeps a ViewHolder that is also the
 * TextWatcher of its EditText. The watcher is registered once, when the row is inflated, so
 * reusing the row never stacks watchers. getView unbinds the holder from any index while it loads
 * the new text, then points it at the new position.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.mireren.daxing.R;

import java.util.ArrayList;

/**
 * 选项输入网格：每项一个输入框，输入的文字随时写回列表的对应位置。
 */
public class OptionAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> mList;
    private final LayoutInflater mInflater;
    private final int mLayout;

    public OptionAdapter(Context context, ArrayList<String> list, int layout) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, null);
            holder = new ViewHolder();
            holder.etOption = (EditText) convertView.findViewById(R.id.et_option);
            holder.etOption.addTextChangedListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 先解除位置，避免 setText 把旧位置的文字写进新位置
        holder.position = -1;
        // Example: a view that last showed row 2 is reused for row 5. Because position is -1, the
        // watcher fired by this setText finds the index out of range and writes nothing, so index
        // 2 keeps its own text.
        holder.etOption.setText(mList.get(position));
        // The hint is numbered from 1, so row 0 is formatted into option_hint as 1.
        holder.etOption.setHint(mContext.getString(R.string.option_hint, position + 1));
        holder.position = position;
        return convertView;
    }

    private class ViewHolder implements TextWatcher {
        EditText etOption;
        /**
         * The index in mList that this EditText edits; -1 means unbound.
         */
        int position = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The bounds check also skips the write when the list has shrunk below this index
            // since the row was bound.
            if (position >= 0 && position < mList.size()) {
                mList.set(position, s.toString());
            }
        }
    }
}
