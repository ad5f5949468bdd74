/*
 * Wires the class-edit screen's views into ClazzInfoChangeActivity. bind looks up each required id
 * in the source and casts the two text inputs and the student-management link into the activity's
 * fields. It gives the three clickable views a DebouncingOnClickListener that forwards the click
 * to the activity method of the same name, and unbind clears the stored fields.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class ClazzInfoChangeActivity$$ViewBinder<T extends ClazzInfoChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes bind throw if the source lacks this id, so every id used here must
    // exist in the bound layout.
    view = finder.findRequiredView(source, R.id.etClazzName, "field 'etClazzName'");
    target.etClazzName = finder.castView(view, R.id.etClazzName, "field 'etClazzName'");
    view = finder.findRequiredView(source, R.id.etClazzInfo, "field 'etClazzInfo'");
    target.etClazzInfo = finder.castView(view, R.id.etClazzInfo, "field 'etClazzInfo'");
    view = finder.findRequiredView(source, R.id.tvSchoolStudentManage, "field 'tvSchoolStudentManage' and method 'tvSchoolStudentManage'");
    target.tvSchoolStudentManage = finder.castView(view, R.id.tvSchoolStudentManage, "field 'tvSchoolStudentManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvSchoolStudentManage(p0);
      }
    });
    // The confirm button and the back arrow get only a click listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvChangeClazzInfo, "method 'tvChangeClazzInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvChangeClazzInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivBack(p0);
      }
    });
  }

  /**
   * Only the three stored fields are nulled; listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.etClazzName = null;
    target.etClazzInfo = null;
    target.tvSchoolStudentManage = null;
  }
}
