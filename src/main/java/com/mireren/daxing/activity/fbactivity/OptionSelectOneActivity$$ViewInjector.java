/*
 * Binds OptionSelectOneActivity's back image, confirm label and title field by id into the
 * activity's fields. The back image and the confirm label send clicks to onViewClicked, which
 * picks the action by view id. The title field is only stored. reset nulls all three. Lookups are
 * required, so a layout missing an id fails with the quoted description naming the field.
 */
package com.mireren.daxing.activity.fbactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mireren.daxing.R;

public class OptionSelectOneActivity$$ViewInjector implements ButterKnife.Injector<OptionSelectOneActivity> {
    public void inject(ButterKnife.Finder finder, final OptionSelectOneActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_option_back, "field 'ivOptionBack' and method 'onViewClicked'");
        target.ivOptionBack = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_option_comform, "field 'ivOptionComform' and method 'onViewClicked'");
        target.ivOptionComform = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // The title field gets no listener; its text is read only when confirm is tapped.
        view = finder.findRequiredView(source, R.id.et_option_one, "field 'etOptionOne'");
        target.etOptionOne = (EditText) view;
    }

    /**
     * Clears all three references so the activity holds no views after reset.
     */
    public void reset(OptionSelectOneActivity target) {
        target.ivOptionBack = null;
        target.ivOptionComform = null;
        target.etOptionOne = null;
    }
}
