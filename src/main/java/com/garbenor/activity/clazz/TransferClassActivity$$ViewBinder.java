/*
 * Binds TransferClassActivity's teacher RadioGroup to its rg_teacher field. Clicks on the transfer
 * button and the back icon go to tvTransferClazz and ivBack through debouncing listeners that
 * ignore quick repeat taps. unbind clears only rg_teacher.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class TransferClassActivity$$ViewBinder<T extends TransferClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_teacher, "field 'rg_teacher'");
    target.rg_teacher = finder.castView(view, R.id.rg_teacher, "field 'rg_teacher'");
    // The transfer button's id is btn_transfer, while its handler is named tvTransferClazz; the
    // description string carries the method name.
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'tvTransferClazz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTransferClazz(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rg_teacher = null;
  }
}
