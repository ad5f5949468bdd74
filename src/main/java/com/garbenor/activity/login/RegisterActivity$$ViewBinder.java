/*
 * Connects RegisterActivity's annotated fields and click handlers to the views of its layout. bind
 * looks up each view by id, casts it into the matching public field of the target and, for
 * clickable views, installs a listener that forwards to the target's handler method. unbind clears
 * the same fields again. The ids and member names here must stay in step with the @Bind and
 * @OnClick annotations in RegisterActivity.
 */
package com.garbenor.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the layout the activity inflates. castView then converts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.etUser, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.etUser, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etPwdSure, "field 'etPwdSure'");
    target.etPwdSure = finder.castView(view, R.id.etPwdSure, "field 'etPwdSure'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tvGetVerify, "field 'tvGetVerify' and method 'tvGetVerify'");
    target.tvGetVerify = finder.castView(view, R.id.tvGetVerify, "field 'tvGetVerify'");
    // DebouncingOnClickListener swallows a click that arrives right after another one, so a quick
    // double tap does not call tvGetVerify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvGetVerify(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'toUP'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toUP(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pp, "field 'tv_pp' and method 'toPP'");
    target.tv_pp = finder.castView(view, R.id.tv_pp, "field 'tv_pp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPP(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chechbox_pp, "field 'chechbox_pp'");
    target.chechbox_pp = finder.castView(view, R.id.chechbox_pp, "field 'chechbox_pp'");
    // tvBack and btnRegister only get listeners and have no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tvBack, "method 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnRegister(p0);
      }
    });
  }

  /**
   * Only the eight view fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etUser = null;
    target.etPwd = null;
    target.etPwdSure = null;
    target.etEmail = null;
    target.tvGetVerify = null;
    target.tv_up = null;
    target.tv_pp = null;
    target.chechbox_pp = null;
  }
}
