/*
 * Binds ModifyRemarksActivity's six views and routes their clicks, as the ButterKnife.inject call
 * in that activity expects. inject looks up each id in the source, casts it to the field's
 * declared type, stores it on the activity and gives it a click listener that forwards the tapped
 * view to onViewClicked; reset later clears those fields.
 */
package com.mireren.daxing.huanxin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mireren.daxing.R;

public class ModifyRemarksActivity$$ViewInjector implements ButterKnife.Injector<ModifyRemarksActivity> {
    /**
     * target is final so the anonymous listeners can capture it; every listener passes its own
     * view along, letting onViewClicked switch on the id.
     */
    public void inject(ButterKnife.Finder finder, final ModifyRemarksActivity target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so a layout lacking any of the six ids stops injection at that point.
        view = finder.findRequiredView(source, R.id.iv_back_myfans, "field 'ivBackMyfans' and method 'onViewClicked'");
        // The cast must match the view's real type in the layout, or a ClassCastException is
        // thrown.
        target.ivBackMyfans = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_my_list_title, "field 'tvMyListTitle' and method 'onViewClicked'");
        target.tvMyListTitle = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        // The text field also gets a click listener, but onViewClicked does nothing for its id.
        target.etSearch = (EditText) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_delete_name, "field 'ivDeleteName' and method 'onViewClicked'");
        target.ivDeleteName = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ly_search, "field 'lySearch' and method 'onViewClicked'");
        target.lySearch = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only the fields are nulled; the click listeners set in inject stay attached to the views.
     */
    public void reset(ModifyRemarksActivity target) {
        target.ivBackMyfans = null;
        target.tvMyListTitle = null;
        target.tvCommit = null;
        target.etSearch = null;
        target.ivDeleteName = null;
        target.lySearch = null;
    }
}
