/*
 * Connects the four clickable views of ListeningAndSpeakingTestActivity to their handler methods
 * when ButterKnife.bind runs. Each view is looked up by id as required, so a layout missing one of
 * them fails at bind time, and taps go through DebouncingOnClickListener so rapid repeats are
 * dropped.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class ListeningAndSpeakingTestActivity$$ViewBinder<T extends ListeningAndSpeakingTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMockExam, "method 'tvMockExam'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMockExam(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLimitedTimeTraining, "method 'tvLimitedTimeTraining'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLimitedTimeTraining(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLearningRecord, "method 'tvLearningRecord'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLearningRecord(p0);
      }
    });
  }

  /**
   * Nothing needs releasing, since binding only sets listeners and stores no fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
