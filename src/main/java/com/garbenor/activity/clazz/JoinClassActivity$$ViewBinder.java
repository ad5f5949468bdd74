/*
 * Wires JoinClassActivity's layout to its fields and click handlers: bind looks up each required
 * view by id, casts it into the matching public field and attaches debounced listeners that
 * forward clicks to ivBack and btnJoinClass, while unbind clears the three view fields.
 */
package com.garbenor.activity.clazz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class JoinClassActivity$$ViewBinder<T extends JoinClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is absent from the inflated
    // layout, so layout and field names must stay in step.
    view = finder.findRequiredView(source, R.id.etClassNumber, "field 'etClassNumber'");
    target.etClassNumber = finder.castView(view, R.id.etClassNumber, "field 'etClassNumber'");
    view = finder.findRequiredView(source, R.id.srlJoinClass, "field 'srlJoinClass'");
    target.srlJoinClass = finder.castView(view, R.id.srlJoinClass, "field 'srlJoinClass'");
    view = finder.findRequiredView(source, R.id.lvJoinClass, "field 'lvJoinClass'");
    target.lvJoinClass = finder.castView(view, R.id.lvJoinClass, "field 'lvJoinClass'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    // The debouncing listener drops repeated clicks that arrive too close together, so a double
    // tap on back or join runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnJoinClass, "method 'btnJoinClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnJoinClass(clicked);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etClassNumber = null;
    target.srlJoinClass = null;
    target.lvJoinClass = null;
  }
}
