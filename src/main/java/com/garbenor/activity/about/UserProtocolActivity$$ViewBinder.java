/*
 * Connects a UserProtocolActivity to its layout: bind stores the tvContent and tv_title TextViews
 * in the activity's public fields and makes the ivBack view call the activity's ivBack through a
 * debounced click listener; unbind clears the two fields but leaves the listener on the view.
 */
package com.garbenor.activity.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class UserProtocolActivity$$ViewBinder<T extends com.garbenor.activity.about.UserProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description in its message if the layout lacks
    // the id.
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tv_title = null;
  }
}
