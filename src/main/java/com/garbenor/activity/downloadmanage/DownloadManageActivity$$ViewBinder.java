/*
 * Connects DownloadManageActivity to its layout: bind looks up the required list view into
 * lvDownloadManage and routes back-button taps to ivBack through a debouncing click listener.
 * unbind clears only the list field; the back listener stays on its view.
 */
package com.garbenor.activity.downloadmanage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class DownloadManageActivity$$ViewBinder<T extends DownloadManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvDownloadManage, "field 'lvDownloadManage'");
    target.lvDownloadManage = finder.castView(view, R.id.lvDownloadManage, "field 'lvDownloadManage'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.ivBack(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvDownloadManage = null;
  }
}
