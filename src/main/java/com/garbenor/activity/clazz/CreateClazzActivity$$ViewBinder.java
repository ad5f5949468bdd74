/*
 * Wires a CreateClazzActivity's two text fields and its create and back buttons through
 * ButterKnife's ViewBinder contract. bind finds each required view by id, casts the two input
 * fields to their field types, and gives each button a debouncing click listener that calls the
 * matching handler on the target. unbind clears only the two input fields.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class CreateClazzActivity$$ViewBinder<T extends CreateClazzActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etClazzName, "field 'etClazzName'");
    target.etClazzName = finder.castView(view, R.id.etClazzName, "field 'etClazzName'");
    view = finder.findRequiredView(source, R.id.etClazzInfo, "field 'etClazzInfo'");
    target.etClazzInfo = finder.castView(view, R.id.etClazzInfo, "field 'etClazzInfo'");
    // The same view variable is reused: after the create button gets its listener, it is
    // reassigned to the back button.
    view = finder.findRequiredView(source, R.id.tvCreateClazz, "method 'tvCreateClazz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Debouncing drops a second tap that lands before the first is handled, so a quick double
        // tap sends only one create request.
        target.tvCreateClazz(p0);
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
   * The button listeners are left in place; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.etClazzName = null;
    target.etClazzInfo = null;
  }
}
