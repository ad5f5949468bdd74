/*
 * Connects ResetPswActivity's annotated view fields and click handlers to its layout. bind finds
 * each required view by id and stores it in the target's public field. For tvGetVerify, tvBack and
 * btnResetPsw it installs a debouncing listener that calls the matching target method. unbind
 * clears the five fields again.
 */
package com.garbenor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class ResetPswActivity$$ViewBinder<T extends ResetPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout the
    // activity inflates must contain each of these views.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvGetVerify(p0);
      }
    });
    // These two views are only click targets, with no field to assign or clear.
    view = finder.findRequiredView(source, R.id.tvBack, "method 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnResetPsw, "method 'btnResetPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnResetPsw(p0);
      }
    });
  }

  /**
   * The listeners installed in bind are left in place; only the fields are reset.
   */
  @Override public void unbind(T target) {
    target.etUser = null;
    target.etPwd = null;
    target.etPwdSure = null;
    target.etEmail = null;
    target.tvGetVerify = null;
  }
}
