/*
 * Connects ClazzApplyActivity to its layout: bind looks up the refresh layout and the list by id
 * and stores them in the activity's fields, and sends back-button clicks to ivBack; unbind clears
 * the two fields afterwards.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ClazzApplyActivity$$ViewBinder<T extends ClazzApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // renaming a view breaks binding at once.
    view = finder.findRequiredView(source, R.id.srlClazzApply, "field 'srlClazzApply'");
    target.srlClazzApply = finder.castView(view, R.id.srlClazzApply, "field 'srlClazzApply'");
    view = finder.findRequiredView(source, R.id.lvClazzApply, "field 'lvClazzApply'");
    target.lvClazzApply = finder.castView(view, R.id.lvClazzApply, "field 'lvClazzApply'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ivBack(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.srlClazzApply = null;
    target.lvClazzApply = null;
  }
}
