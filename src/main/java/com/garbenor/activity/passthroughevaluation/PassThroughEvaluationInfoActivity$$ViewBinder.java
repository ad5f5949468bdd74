/*
 * Binds PassThroughEvaluationInfoActivity's views for ButterKnife. bind looks up the pager and
 * title by id, and findRequiredView fails when either is missing. It also gives the back button a
 * debounced listener that calls ivBack. unbind clears the two view fields but leaves that listener
 * attached.
 */
package com.garbenor.activity.passthroughevaluation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;
import com.garbenor.view.MyViewPager;

public class PassThroughEvaluationInfoActivity$$ViewBinder<T extends PassThroughEvaluationInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpCourseInfoPractice, "field 'vpCourseInfoPractice'");
    target.vpCourseInfoPractice = finder.castView(view, R.id.vpCourseInfoPractice, "field 'vpCourseInfoPractice'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBack(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vpCourseInfoPractice = null;
    target.tvTitle = null;
  }
}
