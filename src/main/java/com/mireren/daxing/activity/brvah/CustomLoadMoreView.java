/*
 * Supplies the load-more footer for BaseQuickAdapter lists: the adapter inflates widgets_load_more
 * and shows one of three child views, by these ids, for the loading, failed and no-more states.
 */
package com.mireren.daxing.activity.brvah;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mireren.daxing.R;

/**
 * 列表底部“加载更多”视图：加载中、加载失败、没有更多三种状态。
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widgets_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.widgets_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.widgets_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.widgets_load_more_end;
    }
}
