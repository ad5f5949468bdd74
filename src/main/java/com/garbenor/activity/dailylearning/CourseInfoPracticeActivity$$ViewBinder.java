/*
 * Wires CourseInfoPracticeActivity's views after its layout is set. bind finds the pager and back
 * button in the source, stores the pager in the target's field, and sends back-button clicks to
 * the target's ivBack. unbind clears only the pager field.
 */
package com.garbenor.activity.dailylearning;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;
import com.garbenor.view.MyViewPager;

public class CourseInfoPracticeActivity$$ViewBinder<T extends com.garbenor.activity.dailylearning.CourseInfoPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpCourseInfoPractice, "field 'vpCourseInfoPractice'");
    target.vpCourseInfoPractice = finder.castView(view, R.id.vpCourseInfoPractice, "field 'vpCourseInfoPractice'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the view; only the field reference is dropped here.
    target.vpCourseInfoPractice = null;
  }
}
