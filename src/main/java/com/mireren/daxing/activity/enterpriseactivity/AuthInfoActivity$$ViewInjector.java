/*
 * Binds AuthInfoActivity's annotated fields to views looked up by id in the given source, and
 * wires the two click targets to onViewClicked. inject does one required lookup per field, and the
 * description string names the field and method for that lookup's error. reset sets all seven
 * fields back to null.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mireren.daxing.R;

public class AuthInfoActivity$$ViewInjector implements ButterKnife.Injector<AuthInfoActivity> {
  /**
   * Only img_info_back and rl_shenhe get listeners here; tv_go_pay is bound as a field only, and
   * onCreate sets its click listener.
   */
  public void inject(ButterKnife.Finder finder, final AuthInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_auth_result, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_info_back, "field 'imgInfoBack' and method 'onViewClicked'");
    target.imgInfoBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check_auth, "field 'tvCheckAuth'");
    target.tvCheckAuth = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_auth_content, "field 'tvCheckAuthContent'");
    target.tvCheckAuthContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon_smile, "field 'ivIconSmile'");
    target.ivIconSmile = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_shenhe, "field 'rlShenhe' and method 'onViewClicked'");
    target.rlShenhe = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay'");
    target.tvGoPay = (TextView) view;
  }

  /**
   * Clears every field that inject set, but does not remove the listeners already attached to the
   * views.
   */
  public void reset(AuthInfoActivity target) {
    target.linearLayout = null;
    target.imgInfoBack = null;
    target.tvCheckAuth = null;
    target.tvCheckAuthContent = null;
    target.ivIconSmile = null;
    target.rlShenhe = null;
    target.tvGoPay = null;
  }
}
