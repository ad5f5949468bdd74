/*
 * Attaches debouncing click listeners to three views of LearningGardenActivity, each calling the
 * handler method of the same name. No view is stored on the target, which is why unbind has
 * nothing to clear.
 */
package com.garbenor.activity.learninggarden;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class LearningGardenActivity$$ViewBinder<T extends LearningGardenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout the activity set lacks this id, so each of the three
    // ids must exist there.
    view = finder.findRequiredView(source, R.id.flDailyLearning, "method 'flDailyLearning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.flDailyLearning(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flPassThroughEvaluation, "method 'flPassThroughEvaluation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.flPassThroughEvaluation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flListeningAndSpeakingTest, "method 'flListeningAndSpeakingTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.flListeningAndSpeakingTest(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
