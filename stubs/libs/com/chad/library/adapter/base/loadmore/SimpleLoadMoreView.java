// Stand-in for BRVAH's SimpleLoadMoreView: a plain load-more row (progress, retry text, end text).
package com.chad.library.adapter.base.loadmore;

import com.mireren.daxing.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.stubs_ui_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.stubs_ui_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.stubs_ui_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.stubs_ui_load_more_end;
    }
}
