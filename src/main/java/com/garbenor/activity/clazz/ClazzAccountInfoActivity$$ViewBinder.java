/*
 * Connects ClazzAccountInfoActivity to its layout. bind finds each required view, casts the three
 * edit fields and tvModify into the activity's public fields, and attaches debouncing click
 * listeners for tvModify and ivBack. unbind clears the four field references.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class ClazzAccountInfoActivity$$ViewBinder<T extends ClazzAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etProUserName, "field 'etProUserName'");
    target.etProUserName = finder.castView(view, R.id.etProUserName, "field 'etProUserName'");
    view = finder.findRequiredView(source, R.id.etProUserLogin, "field 'etProUserLogin'");
    target.etProUserLogin = finder.castView(view, R.id.etProUserLogin, "field 'etProUserLogin'");
    view = finder.findRequiredView(source, R.id.etProUserPassword, "field 'etProUserPassword'");
    target.etProUserPassword = finder.castView(view, R.id.etProUserPassword, "field 'etProUserPassword'");
    // tvModify is both a field and a click target. One lookup serves both, and its description
    // names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.tvModify, "field 'tvModify' and method 'tvModify'");
    target.tvModify = finder.castView(view, R.id.tvModify, "field 'tvModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvModify(p0);
      }
    });
    // The back view gets only a click listener, with no field.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  /**
   * Nulls the four bound fields. The back view has no field to clear, and listeners stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.etProUserName = null;
    target.etProUserLogin = null;
    target.etProUserPassword = null;
    target.tvModify = null;
  }
}
