/*
 * Connects the help screen's back icon to MyClazzHelpActivity.ivBack through a debouncing click
 * listener, so rapid repeated taps don't each call it; unbind has nothing to clear because no view
 * field is kept.
 */
package com.garbenor.activity.clazz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class MyClazzHelpActivity$$ViewBinder<T extends MyClazzHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
