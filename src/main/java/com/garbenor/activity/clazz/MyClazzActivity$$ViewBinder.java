/*
 * Connects MyClazzActivity to its layout. It looks up the list and refresh views and stores them
 * in the activity's fields. It also makes the join, back and help buttons call the activity's
 * ivJoin, ivBack and ivHelp methods.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class MyClazzActivity$$ViewBinder<T extends MyClazzActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id breaks at startup rather than later.
    view = finder.findRequiredView(source, R.id.lvMyClazz, "field 'lvMyClazz'");
    target.lvMyClazz = finder.castView(view, R.id.lvMyClazz, "field 'lvMyClazz'");
    view = finder.findRequiredView(source, R.id.srlMyClazz, "field 'srlMyClazz'");
    target.srlMyClazz = finder.castView(view, R.id.srlMyClazz, "field 'srlMyClazz'");
    view = finder.findRequiredView(source, R.id.ivJoin, "method 'ivJoin'");
    // DebouncingOnClickListener drops repeated taps that arrive before the earlier one is handled,
    // so a double tap on join opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivJoin(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHelp, "method 'ivHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivHelp(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared; the click listeners set in bind remain on their views.
    target.lvMyClazz = null;
    target.srlMyClazz = null;
  }
}
