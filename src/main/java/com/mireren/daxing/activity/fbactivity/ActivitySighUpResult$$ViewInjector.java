/*
 * Binds ActivitySighUpResult's views. inject looks up the back image and the result list by id,
 * stores them in the activity's fields and sends clicks on both to onViewClicked, which chooses by
 * view id. reset clears the fields again. Each lookup is required, so a layout without one of the
 * ids fails with the quoted description naming the field and method.
 */
package com.mireren.daxing.activity.fbactivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.mireren.daxing.R;

public class ActivitySighUpResult$$ViewInjector implements ButterKnife.Injector<ActivitySighUpResult> {
    public void inject(ButterKnife.Finder finder, final ActivitySighUpResult target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // The list also gets a click listener, but onViewClicked has no case for its id.
        view = finder.findRequiredView(source, R.id.rv_activity_sign_up_result, "field 'rvActivitySignUpResult' and method 'onViewClicked'");
        target.rvActivitySignUpResult = (RefreshRecyclerView) view;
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
     * Nulls both references so the activity holds no views after reset.
     */
    public void reset(ActivitySighUpResult target) {
        target.imgBack = null;
        target.rvActivitySignUpResult = null;
    }
}
