/*
 * Binds the activity's annotated fields to views found in source, and connects the back icon's
 * clicks to onViewClicked. Each lookup is required, so a view missing from the layout fails with
 * the quoted description. reset clears the same three fields.
 */
package com.mireren.daxing.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.mireren.daxing.R;

/**
 * Field and method binding for MyBlackListActivity.  This class
 * houses all of the methods and fields for a given class in a
 * single place.  Do not instantiate these yourself, though its
 * name _must_ remain the same for annotation processing to find
 * it.
 */
public class MyBlackListActivity$$ViewInjector implements ButterKnife.Injector<MyBlackListActivity> {
    @Override public void inject(ButterKnife.Finder finder, final MyBlackListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rrl_my_recycler_view, "field 'refreshRecyclerView'");
        target.refreshRecyclerView = (RefreshRecyclerView) view;
        view = finder.findRequiredView(source, R.id.iv_back_myfans, "field 'imageView' and method 'onViewClicked'");
        target.imageView = (ImageView) view;
        // The listener keeps a reference to target, so clicks reach the activity's handler, which
        // then checks the view's id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_my_list_title, "field 'tvMyListTitle'");
        target.tvMyListTitle = (TextView) view;
    }

    /**
     * Nulls every bound field so the activity no longer holds those views.
     */
    @Override public void reset(MyBlackListActivity target) {
        target.refreshRecyclerView = null;
        target.imageView = null;
        target.tvMyListTitle = null;
    }
}
