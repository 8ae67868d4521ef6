/*
 * Lets an adapter tell the tag layout which positions start selected.
 */
package com.mireren.daxing.widget.flowlayout;

/**
 * 由 FlowTagLayout 的适配器实现，告诉布局哪些标签一开始就是选中的。
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
