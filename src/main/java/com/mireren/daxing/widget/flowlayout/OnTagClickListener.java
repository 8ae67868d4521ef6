/*
 * Callback for a tag tap, given the layout, the tapped view and its position.
 */
package com.mireren.daxing.widget.flowlayout;

import android.view.View;

/**
 * 标签点击回调（不带选择的模式）。
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
