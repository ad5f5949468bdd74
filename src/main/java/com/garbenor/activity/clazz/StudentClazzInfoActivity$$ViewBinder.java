/*
 * Wires StudentClazzInfoActivity's member list and two text views into its fields, and routes
 * clicks on the back, change and message views to the matching target methods. Each view is looked
 * up with findRequiredView, whose description string names the field or method in the error raised
 * when that id is missing from the layout. unbind clears only the three view fields; the click
 * listeners stay attached to their views.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class StudentClazzInfoActivity$$ViewBinder<T extends StudentClazzInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvClazzMember, "field 'lvClazzMember'");
    // castView converts the found view to the declared field type (ListView here, TextView below)
    // before it is assigned.
    target.lvClazzMember = finder.castView(view, R.id.lvClazzMember, "field 'lvClazzMember'");
    view = finder.findRequiredView(source, R.id.tvClazzName, "field 'tvClazzName'");
    target.tvClazzName = finder.castView(view, R.id.tvClazzName, "field 'tvClazzName'");
    view = finder.findRequiredView(source, R.id.tvClazzInfo, "field 'tvClazzInfo'");
    target.tvClazzInfo = finder.castView(view, R.id.tvClazzInfo, "field 'tvClazzInfo'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClazzChange, "method 'tvClazzChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvClazzChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClazzMessage, "method 'tvClazzMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvClazzMessage(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvClazzMember = null;
    target.tvClazzName = null;
    target.tvClazzInfo = null;
  }
}
