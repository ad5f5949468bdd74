/*
 * Connects the settings screen's views to their handler methods on the target. bind looks up each
 * view by resource id in the given source and attaches a listener that forwards the event to the
 * matching method. The eye switch gets a checked-change listener that passes the button and its
 * new state. The other six views each get a click listener. unbind is empty, so the listeners stay
 * attached after the target is gone.
 */
package com.garbenor.activity.setup;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class SetupActivity$$ViewBinder<T extends SetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed long enough to attach
    // its listener.
    View view;
    // The description string is what the finder reports if this required view is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.swith_eye, "method 'swithEye'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.swithEye(buttonView, isChecked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one quick double tap runs ivBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBack(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvClearRecord, "method 'tvClearRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvClearRecord(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llAbout, "method 'llAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llAbout(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_user, "method 'll_user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_user(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_ys, "method 'll_ys'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_ys(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnLogout, "method 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogout(v);
      }
    });
  }

  /**
   * Nothing is released here, so the listeners added in bind keep their references to the target.
   */
  @Override
  public void unbind(T target) {
  }
}
