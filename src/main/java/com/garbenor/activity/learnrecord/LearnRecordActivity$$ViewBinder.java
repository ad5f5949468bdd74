/*
 * Binds LearnRecordActivity's radio group, its two radio buttons, both list views and the
 * swipe-refresh layout into public fields, and sends clicks on the back icon to ivBack. The
 * activity's onCreate configures these fields right after bind, so bind has to run first. unbind
 * nulls all six fields but leaves the back listener attached.
 */
package com.garbenor.activity.learnrecord;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class LearnRecordActivity$$ViewBinder<T extends LearnRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type and throws if the layout holds a
    // view of another class under this id.
    view = finder.findRequiredView(source, R.id.rGroupLearnRecord, "field 'rGroupLearnRecord'");
    target.rGroupLearnRecord = finder.castView(view, R.id.rGroupLearnRecord, "field 'rGroupLearnRecord'");
    view = finder.findRequiredView(source, R.id.rBtnLocalRecord, "field 'rBtnLocalRecord'");
    target.rBtnLocalRecord = finder.castView(view, R.id.rBtnLocalRecord, "field 'rBtnLocalRecord'");
    view = finder.findRequiredView(source, R.id.rBtnOnlineRecord, "field 'rBtnOnlineRecord'");
    target.rBtnOnlineRecord = finder.castView(view, R.id.rBtnOnlineRecord, "field 'rBtnOnlineRecord'");
    view = finder.findRequiredView(source, R.id.lvLocalLearnRecord, "field 'lvLocalLearnRecord'");
    target.lvLocalLearnRecord = finder.castView(view, R.id.lvLocalLearnRecord, "field 'lvLocalLearnRecord'");
    view = finder.findRequiredView(source, R.id.srlOnlineLearnRecord, "field 'srlOnlineLearnRecord'");
    target.srlOnlineLearnRecord = finder.castView(view, R.id.srlOnlineLearnRecord, "field 'srlOnlineLearnRecord'");
    view = finder.findRequiredView(source, R.id.lvOnlineLearnRecord, "field 'lvOnlineLearnRecord'");
    target.lvOnlineLearnRecord = finder.castView(view, R.id.lvOnlineLearnRecord, "field 'lvOnlineLearnRecord'");
    // The back icon only needs a click handler, so it gets no field.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  /**
   * After this call the activity's view fields are null, and any code that still uses them, such
   * as a late network callback, would hit a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rGroupLearnRecord = null;
    target.rBtnLocalRecord = null;
    target.rBtnOnlineRecord = null;
    target.lvLocalLearnRecord = null;
    target.srlOnlineLearnRecord = null;
    target.lvOnlineLearnRecord = null;
  }
}
