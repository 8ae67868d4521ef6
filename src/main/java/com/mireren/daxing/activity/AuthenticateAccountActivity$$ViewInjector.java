/*
 * Binds the authentication screen's views for ButterKnife. inject finds the back icon and the list
 * view in the source, stores them in the activity's fields, and routes a click on the back icon to
 * onViewClicked. reset sets both fields back to null.
 */
package com.mireren.daxing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mireren.daxing.R;

public class AuthenticateAccountActivity$$ViewInjector implements ButterKnife.Injector<AuthenticateAccountActivity> {
  public void inject(ButterKnife.Finder finder, final com.mireren.daxing.activity.AuthenticateAccountActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_authenticate_back, "field 'ivAuthenticateBack' and method 'onViewClicked'");
    target.ivAuthenticateBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(
          );
        }
      });
    target.rvAuthentication = (RecyclerView) finder.findRequiredView(source, com.mireren.daxing.R.id.rv_authentication_list, "field 'rvAuthentication'");
  }

  public void reset(com.mireren.daxing.activity.AuthenticateAccountActivity target) {
    target.ivAuthenticateBack = null;
    target.rvAuthentication = null;
  }
}
