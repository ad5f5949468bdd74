/*
 * Binds PassThroughEvaluationListActivity to its views. bind looks up the swipe-refresh layout and
 * the list by id and casts them into the activity's public fields. It also routes clicks on ivBack
 * through a DebouncingOnClickListener to the activity's ivBack method. unbind clears the two view
 * fields.
 */
package com.garbenor.activity.passthroughevaluation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class PassThroughEvaluationListActivity$$ViewBinder<T extends PassThroughEvaluationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method being bound and is used in the finder's
    // error message when the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.srlPassThroughEvaluation, "field 'srlPassThroughEvaluation'");
    target.srlPassThroughEvaluation = finder.castView(view, R.id.srlPassThroughEvaluation, "field 'srlPassThroughEvaluation'");
    view = finder.findRequiredView(source, R.id.lvPassThroughEvaluation, "field 'lvPassThroughEvaluation'");
    target.lvPassThroughEvaluation = finder.castView(view, R.id.lvPassThroughEvaluation, "field 'lvPassThroughEvaluation'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivBack(v);
      }
    });
  }

  /**
   * Only the two view fields are reset here; the click listener set in bind stays attached to the
   * ivBack view.
   */
  @Override public void unbind(T target) {
    target.srlPassThroughEvaluation = null;
    target.lvPassThroughEvaluation = null;
  }
}
