/*
 * Fills AddPersonActivity's four view fields from the inflated layout and routes taps on the
 * search button to onViewClicked, while reset clears the same fields. inject has to run after the
 * content view is set, as onCreate does.
 */
package com.mireren.daxing.huanxin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.mireren.daxing.R;

public class AddPersonActivity$$ViewInjector implements ButterKnife.Injector<AddPersonActivity> {

  public void inject(ButterKnife.Finder finder, final AddPersonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = (TextView) view;
// The listener captures target, so a tap on tv_search always calls onViewClicked on the activity
// that was injected.
view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onViewClicked();
        }
      });

    view = finder.findRequiredView(source, R.id.ly_search, "field 'lySearch'");
    target.lySearch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_person, "field 'searchPersonView'");
    target.searchPersonView = (RefreshRecyclerView) view;
  }

  public void reset(AddPersonActivity target) {
    target.etSearch = null;
    target.tvSearch = null;
    target.lySearch = null;
    target.searchPersonView = null;
  }

}
