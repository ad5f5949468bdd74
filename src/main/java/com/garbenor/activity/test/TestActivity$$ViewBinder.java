/*
 * Binds the test screen's views to the activity's fields and wires its two click handlers. bind
 * looks up each view by resource id in the given source, casts it to the field's type and assigns
 * it, so it must run after the layout is set; unbind later nulls the same fields.
 */
package com.garbenor.activity.test;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

// Generated code from Butter Knife. Do not modify!
public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, so a layout lacking any of these
   * views fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTab, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tvTab, "field 'tvTab'");
    view = finder.findRequiredView(source, R.id.spinner_year, "field 'spinner_year'");
    target.spinner_year = finder.castView(view, R.id.spinner_year, "field 'spinner_year'");
    view = finder.findRequiredView(source, R.id.linear_year, "field 'linear_year'");
    target.linear_year = finder.castView(view, R.id.linear_year, "field 'linear_year'");
    view = finder.findRequiredView(source, R.id.rGroupTest, "field 'rGroupTest'");
    target.rGroupTest = finder.castView(view, R.id.rGroupTest, "field 'rGroupTest'");
    view = finder.findRequiredView(source, R.id.rBtnMyTest, "field 'rBtnMyTest'");
    target.rBtnMyTest = finder.castView(view, R.id.rBtnMyTest, "field 'rBtnMyTest'");
    view = finder.findRequiredView(source, R.id.rBtnOnlineTest, "field 'rBtnOnlineTest'");
    target.rBtnOnlineTest = finder.castView(view, R.id.rBtnOnlineTest, "field 'rBtnOnlineTest'");
    view = finder.findRequiredView(source, R.id.lvMyTest, "field 'lvMyTest'");
    target.lvMyTest = finder.castView(view, R.id.lvMyTest, "field 'lvMyTest'");
    view = finder.findRequiredView(source, R.id.lvOnlineTest, "field 'lvOnlineTest'");
    target.lvOnlineTest = finder.castView(view, R.id.lvOnlineTest, "field 'lvOnlineTest'");
    // No cast is needed because emptyViewMyTest is declared as a plain View.
    view = finder.findRequiredView(source, R.id.emptyViewMyTest, "field 'emptyViewMyTest'");
    target.emptyViewMyTest = view;
    view = finder.findRequiredView(source, R.id.srlOnlineTest, "field 'srlOnlineTest'");
    target.srlOnlineTest = finder.castView(view, R.id.srlOnlineTest, "field 'srlOnlineTest'");
    // The back and manage-downloads views only get listeners and are not stored in fields, so
    // unbind has nothing to clear for them; the debouncing listener filters rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ivBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDownloadedManage, "method 'tvDownloadedManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tvDownloadedManage(p0);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTab = null;
    target.spinner_year = null;
    target.linear_year = null;
    target.rGroupTest = null;
    target.rBtnMyTest = null;
    target.rBtnOnlineTest = null;
    target.lvMyTest = null;
    target.lvOnlineTest = null;
    target.emptyViewMyTest = null;
    target.srlOnlineTest = null;
  }
}
