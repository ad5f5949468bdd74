/*
 * Wires the homework class-info screen's views into ClazzInfo_HomeworkActivity. bind finds each
 * required id in the source and casts eight views into the activity's fields. It gives six
 * clickable views a DebouncingOnClickListener that forwards the click to the activity's handler,
 * and unbind nulls the eight fields.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ClazzInfo_HomeworkActivity$$ViewBinder<T extends ClazzInfo_HomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids makes bind throw
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.srlClazzMember, "field 'srlClazzMember'");
    target.srlClazzMember = finder.castView(view, R.id.srlClazzMember, "field 'srlClazzMember'");
    view = finder.findRequiredView(source, R.id.lvClazzMember, "field 'lvClazzMember'");
    target.lvClazzMember = finder.castView(view, R.id.lvClazzMember, "field 'lvClazzMember'");
    view = finder.findRequiredView(source, R.id.tvClazzName, "field 'tvClazzName'");
    target.tvClazzName = finder.castView(view, R.id.tvClazzName, "field 'tvClazzName'");
    view = finder.findRequiredView(source, R.id.tvClazzInfo, "field 'tvClazzInfo'");
    target.tvClazzInfo = finder.castView(view, R.id.tvClazzInfo, "field 'tvClazzInfo'");
    // The layout id tv_changeclass is bound to the field and handler named tvClazzChange, so
    // renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_changeclass, "field 'tvClazzChange' and method 'tvClazzChange'");
    target.tvClazzChange = finder.castView(view, R.id.tv_changeclass, "field 'tvClazzChange'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a double tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvClazzChange(p0);
      }
    });
    // The handler name differs from the field here: a click on tv_addstudent calls
    // addStudentActivity.
    view = finder.findRequiredView(source, R.id.tv_addstudent, "field 'tv_addstudent' and method 'addStudentActivity'");
    target.tv_addstudent = finder.castView(view, R.id.tv_addstudent, "field 'tv_addstudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addStudentActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transferClass, "field 'tv_transferClass' and method 'tvTransferClass'");
    target.tv_transferClass = finder.castView(view, R.id.tv_transferClass, "field 'tv_transferClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvTransferClass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deleteClass, "field 'tv_deleteClass' and method 'tvDeleteClass'");
    target.tv_deleteClass = finder.castView(view, R.id.tv_deleteClass, "field 'tv_deleteClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvDeleteClass(p0);
      }
    });
    // The back arrow and the message link get only listeners and no fields, so unbind leaves them
    // alone.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvClazzMessage, "method 'tvClazzMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvClazzMessage(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.srlClazzMember = null;
    target.lvClazzMember = null;
    target.tvClazzName = null;
    target.tvClazzInfo = null;
    target.tvClazzChange = null;
    target.tv_addstudent = null;
    target.tv_transferClass = null;
    target.tv_deleteClass = null;
  }
}
