/*
 * Wires a ClazzScoreActivity's score list views into its fields and its back button into its
 * handler, through ButterKnife's ViewBinder contract. bind finds each required view by id and
 * casts it to the field's type. unbind clears the two view fields again.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ClazzScoreActivity$$ViewBinder<T extends ClazzScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srlClazzScore, "field 'srlClazzScore'");
    target.srlClazzScore = finder.castView(view, R.id.srlClazzScore, "field 'srlClazzScore'");
    view = finder.findRequiredView(source, R.id.lvClazzScore, "field 'lvClazzScore'");
    target.lvClazzScore = finder.castView(view, R.id.lvClazzScore, "field 'lvClazzScore'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    // The debouncing listener drops a repeat click that lands before the first one is handled, so
    // a double tap does not run ivBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  /**
   * Only the two fields are reset; the click listener stays set on the back button.
   */
  @Override public void unbind(T target) {
    target.srlClazzScore = null;
    target.lvClazzScore = null;
  }
}
