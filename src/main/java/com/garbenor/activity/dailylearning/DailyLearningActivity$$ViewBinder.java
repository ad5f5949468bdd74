/*
 * Connects the views of the daily-learning layout to the fields and click handlers of
 * DailyLearningActivity, and lets go of those field references again later. bind looks up each id
 * in source and casts it where the field has a narrower type than View. It stores the view on the
 * target and, for the four clickable ids, installs a listener that calls the target's method of
 * the same name. unbind nulls the stored fields. bind must run after the layout has been set,
 * because every lookup is required.
 */
package com.garbenor.activity.dailylearning;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class DailyLearningActivity$$ViewBinder<T extends DailyLearningActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is missing from source, so the layout must contain
   * all of these ids. The description string names the field or method in the error that
   * ButterKnife reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCourse, "field 'tvCourse' and method 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tvCourse, "field 'tvCourse'");
    // DebouncingOnClickListener ignores further clicks until the one it is handling has finished,
    // so a rapid double tap calls tvCourse only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvCourse(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyCourse, "field 'tvMyCourse' and method 'tvMyCourse'");
    target.tvMyCourse = finder.castView(view, R.id.tvMyCourse, "field 'tvMyCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvMyCourse(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLearningRecord, "field 'tvLearningRecord' and method 'tvLearningRecord'");
    target.tvLearningRecord = finder.castView(view, R.id.tvLearningRecord, "field 'tvLearningRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvLearningRecord(v);
      }
    });
    // These three fields are declared as plain View, so they are stored without a castView step.
    target.vLearningRecord = finder.findRequiredView(source, R.id.vLearningRecord, "field 'vLearningRecord'");
    target.vMyCourse = finder.findRequiredView(source, R.id.vMyCourse, "field 'vMyCourse'");
    target.vCourse = finder.findRequiredView(source, R.id.vCourse, "field 'vCourse'");
    target.srlCourse = finder.castView(finder.findRequiredView(source, R.id.srlCourse, "field 'srlCourse'"), R.id.srlCourse, "field 'srlCourse'");
    target.srlMyCourse = finder.castView(finder.findRequiredView(source, R.id.srlMyCourse, "field 'srlMyCourse'"), R.id.srlMyCourse, "field 'srlMyCourse'");
    target.srlLearningRecord = finder.castView(finder.findRequiredView(source, R.id.srlLearningRecord, "field 'srlLearningRecord'"), R.id.srlLearningRecord, "field 'srlLearningRecord'");
    target.lvCourse = finder.castView(finder.findRequiredView(source, R.id.lvCourse, "field 'lvCourse'"), R.id.lvCourse, "field 'lvCourse'");
    target.lvMyCourse = finder.castView(finder.findRequiredView(source, R.id.lvMyCourse, "field 'lvMyCourse'"), R.id.lvMyCourse, "field 'lvMyCourse'");
    target.lvLearningRecord = finder.castView(finder.findRequiredView(source, R.id.lvLearningRecord, "field 'lvLearningRecord'"), R.id.lvLearningRecord, "field 'lvLearningRecord'");
    // ivBack has a click method but no field, so its view is used only to attach the listener and
    // is never stored.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivBack(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners that bind installed stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvCourse = null;
    target.tvMyCourse = null;
    target.tvLearningRecord = null;
    target.vLearningRecord = null;
    target.vMyCourse = null;
    target.vCourse = null;
    target.srlCourse = null;
    target.srlMyCourse = null;
    target.srlLearningRecord = null;
    target.lvCourse = null;
    target.lvMyCourse = null;
    target.lvLearningRecord = null;
  }
}
