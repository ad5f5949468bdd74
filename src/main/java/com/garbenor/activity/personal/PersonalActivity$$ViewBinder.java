/*
 * Connects a PersonalActivity to its layout. bind looks up three TextViews and stores them in the
 * activity's public fields. It also attaches debounced click listeners to six views, and each
 * listener forwards the tapped view to the activity handler with the same name. bind must run
 * before the fields are read, and unbind clears only the fields.
 */
package com.garbenor.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error ButterKnife raises when the layout has no
    // view with this id. Because every lookup here is required, a missing view fails the whole
    // bind.
    view = finder.findRequiredView(source, R.id.tvUser, "field 'tvUser'");
    // castView converts to the field's declared type, TextView, so a view of another class fails
    // here rather than at the first setText.
    target.tvUser = finder.castView(view, R.id.tvUser, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.ivSetup, "method 'ivSetup'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivSetup(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHead, "method 'ivHead'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivHead(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTestActive, "method 'llTestActive'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llTestActive(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llJoinClass, "method 'llJoinClass'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llJoinClass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFeedback, "method 'llFeedback'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llFeedback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMall, "method 'llMall'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMall(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared. The click listeners stay on their views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.tvUser = null;
    target.tvArea = null;
    target.tvGrade = null;
  }
}
