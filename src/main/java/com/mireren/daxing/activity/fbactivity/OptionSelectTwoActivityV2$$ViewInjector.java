/*
 * Binds OptionSelectTwoActivityV2's views by id into its fields: the back image, confirm label,
 * title field, add-option label, option grid and add image. The back image, confirm label and add
 * image send clicks to onViewClicked, which picks the action by the view's id. The other views are
 * only stored. reset nulls all six references.
 */
package com.mireren.daxing.activity.fbactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mireren.daxing.R;
import com.mireren.daxing.widget.NoScrollGridView;

public class OptionSelectTwoActivityV2$$ViewInjector implements ButterKnife.Injector<OptionSelectTwoActivityV2> {
    public void inject(ButterKnife.Finder finder, final OptionSelectTwoActivityV2 target, Object source) {
        View view;
        // A required lookup fails with the quoted description if the layout has no such id, so all
        // six ids must be present.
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
        // Confirm clicks lead to validating the title and the options.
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
        view = finder.findRequiredView(source, R.id.et_option_one, "field 'etOptionOne'");
        target.etOptionOne = (EditText) view;
        // The add-option label is stored without a listener; adding options is done through the
        // add image only.
        view = finder.findRequiredView(source, R.id.tv_add_option_radio, "field 'tvAddOptionRadio'");
        target.tvAddOptionRadio = (TextView) view;
        // Stored so onCreate can set the option adapter after injection.
        view = finder.findRequiredView(source, R.id.lv_option_radio, "field 'lvOptionRadio'");
        target.lvOptionRadio = (NoScrollGridView) view;
        // Clicks here append a blank option.
        view = finder.findRequiredView(source, R.id.img_add_item, "field 'imgAddItem' and method 'onViewClicked'");
        target.imgAddItem = (ImageView) view;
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
     * Clears all six references so the activity holds no views after reset.
     */
    public void reset(OptionSelectTwoActivityV2 target) {
        target.ivOptionBack = null;
        target.ivOptionComform = null;
        target.etOptionOne = null;
        target.tvAddOptionRadio = null;
        target.lvOptionRadio = null;
        target.imgAddItem = null;
    }
}
