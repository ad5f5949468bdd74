/*
 * Connects a LoginActivity to its layout. bind looks up each view by resource ID and stores the
 * ones the activity keeps as fields. On the clickable ones it hangs a DebouncingOnClickListener
 * that forwards the click to the activity method of the same purpose. unbind nulls the six view
 * fields again but leaves the listeners on the views. bind can only succeed once the layout is
 * set, because every lookup is required.
 */
package com.garbenor.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how the search is done.
   * findRequiredView throws if an ID is absent and puts the quoted description into its message. A
   * layout missing any of these IDs therefore fails here, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etUser, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.etUser, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ivWxLogin, "field 'ivWxLogin' and method 'ivWxLogin'");
    target.ivWxLogin = finder.castView(view, R.id.ivWxLogin, "field 'ivWxLogin'");
    // The debouncing listener filters rapid repeat taps, so a double tap forwards one call. The
    // anonymous class captures target, which is why that parameter is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.ivWxLogin(clicked);
        }
       });
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'toUP'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.toUP(clicked);
        }
       });
    view = finder.findRequiredView(source, R.id.tv_pp, "field 'tv_pp' and method 'toPP'");
    target.tv_pp = finder.castView(view, R.id.tv_pp, "field 'tv_pp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.toPP(clicked);
        }
       });
    view = finder.findRequiredView(source, R.id.chechbox_pp, "field 'chechbox_pp'");
    target.chechbox_pp = finder.castView(view, R.id.chechbox_pp, "field 'chechbox_pp'");
    // These last three views get a click handler but no field, so nothing of them is stored on the
    // activity or cleared in unbind.
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.btnLogin(clicked);
        }
       });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'btnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.btnRegister(clicked);
        }
       });
    view = finder.findRequiredView(source, R.id.tvResetPsw, "method 'tvResetPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.tvResetPsw(clicked);
        }
       });
  }

  @Override public void unbind(T target) {
    target.etUser = null;
    target.etPwd = null;
    target.ivWxLogin = null;
    target.tv_up = null;
    target.tv_pp = null;
    target.chechbox_pp = null;
  }
}
