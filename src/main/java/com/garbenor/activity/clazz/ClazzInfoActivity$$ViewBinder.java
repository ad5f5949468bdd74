/*
 * Connects ClazzInfoActivity to its layout: bind looks up six views by id, stores them in the
 * activity's fields, and wires three clicks (message, change and back) to the activity's methods
 * of the same name. unbind clears the six fields.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ClazzInfoActivity$$ViewBinder<T extends ClazzInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srlClazzMember, "field 'srlClazzMember'");
    target.srlClazzMember = finder.castView(view, R.id.srlClazzMember, "field 'srlClazzMember'");
    view = finder.findRequiredView(source, R.id.lvClazzMember, "field 'lvClazzMember'");
    target.lvClazzMember = finder.castView(view, R.id.lvClazzMember, "field 'lvClazzMember'");
    view = finder.findRequiredView(source, R.id.tvClazzName, "field 'tvClazzName'");
    target.tvClazzName = finder.castView(view, R.id.tvClazzName, "field 'tvClazzName'");
    view = finder.findRequiredView(source, R.id.tvClazzInfo, "field 'tvClazzInfo'");
    target.tvClazzInfo = finder.castView(view, R.id.tvClazzInfo, "field 'tvClazzInfo'");
    // tvClazzMessage is both stored and clickable, so one lookup serves the field and the
    // listener. The description names both for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.tvClazzMessage, "field 'tvClazzMessage' and method 'tvClazzMessage'");
    target.tvClazzMessage = finder.castView(view, R.id.tvClazzMessage, "field 'tvClazzMessage'");
    // DebouncingOnClickListener ignores a click that arrives right after another accepted one, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.tvClazzMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClazzChange, "field 'tvClazzChange' and method 'tvClazzChange'");
    target.tvClazzChange = finder.castView(view, R.id.tvClazzChange, "field 'tvClazzChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.tvClazzChange(p0);
      }
    });
    // The back button has no field, so it is looked up only to attach the listener and is not
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ivBack(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.srlClazzMember = null;
    target.lvClazzMember = null;
    target.tvClazzName = null;
    target.tvClazzInfo = null;
    target.tvClazzMessage = null;
    target.tvClazzChange = null;
  }
}
