/*
 * Wires the help screen's back view to FeedbackHelpActivity.ivBack through a listener that ignores
 * rapid repeat clicks. It binds no fields, so unbind has nothing to clear.
 */
package com.garbenor.activity.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class FeedbackHelpActivity$$ViewBinder<T extends FeedbackHelpActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ((View) finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.ivBack(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
