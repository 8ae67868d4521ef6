/*
 * Callback given the layout and the positions of all selected tags after a change.
 */
package com.mireren.daxing.widget.flowlayout;

import java.util.List;

/**
 * 标签选择变化回调：selectedList 是当前所有选中标签的下标。
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
