/*
 * Connects AddStudentActivity to its layout. bind looks up each required view by id, casts it into
 * the activity's public fields, and attaches debouncing click listeners that forward to btnAdd and
 * ivBack. unbind clears only the two field references.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class AddStudentActivity$$ViewBinder<T extends AddStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout. The quoted
    // description names the member in that error.
    view = finder.findRequiredView(source, R.id.tv_acount, "field 'tv_acount'");
    target.tv_acount = finder.castView(view, R.id.tv_acount, "field 'tv_acount'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // The add button and the back button get listeners only, with no field, so their views are not
    // kept after bind.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_acount = null;
    target.et_name = null;
  }
}
