/*
 * Connects PersonInfoActivity's layout to its fields and click handlers through ButterKnife. bind
 * looks up each id with the Finder in the source and casts the view into the matching public field
 * of the target. For clickable ids it also attaches a debounced listener that calls the activity
 * method of the same name, and unbind clears the field references afterwards. The back and commit
 * ids get only a listener, so there is no field to set or clear for them.
 */
package com.garbenor.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

/**
 * T is bounded by PersonInfoActivity, so every field and handler used below can be reached on the
 * target without a cast.
 */
public class PersonInfoActivity$$ViewBinder<T extends com.garbenor.activity.personal.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that error. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade' and method 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
    // The listener captures target, not the reused view variable, so later reassignments of view
    // do not change which handler runs. Debouncing ignores clicks that arrive before the re-enable
    // step posted after the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGrade(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvProvince(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTeacherCheck, "field 'ivTeacherCheck' and method 'ivTeacherCheck'");
    target.ivTeacherCheck = finder.castView(view, R.id.ivTeacherCheck, "field 'ivTeacherCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivTeacherCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSchool, "field 'llSchool'");
    target.llSchool = finder.castView(view, R.id.llSchool, "field 'llSchool'");
    view = finder.findRequiredView(source, R.id.tvSchool, "field 'tvSchool' and method 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tvSchool, "field 'tvSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSchool(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etTCode, "field 'etTCode'");
    target.etTCode = finder.castView(view, R.id.etTCode, "field 'etTCode'");
    view = finder.findRequiredView(source, R.id.llPhone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.llPhone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.llVerifyNum, "field 'llVerifyNum'");
    target.llVerifyNum = finder.castView(view, R.id.llVerifyNum, "field 'llVerifyNum'");
    // ivBack and tvCommit are wired for clicks only; the activity declares no bound fields for
    // them, so unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommit, "method 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCommit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the ten view fields are cleared; the click listeners stay attached to their views.
    target.tvNickName = null;
    target.tvGrade = null;
    target.tvProvince = null;
    target.ivTeacherCheck = null;
    target.llSchool = null;
    target.tvSchool = null;
    target.etPhone = null;
    target.etTCode = null;
    target.llPhone = null;
    target.llVerifyNum = null;
  }
}
