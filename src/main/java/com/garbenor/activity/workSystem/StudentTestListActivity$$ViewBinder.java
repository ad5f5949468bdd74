/*
 * Connects StudentTestListActivity's views from the layout to its fields and click methods when
 * bind runs, and clears those fields again in unbind. Each lookup uses findRequiredView, so a
 * layout without one of these ids fails at bind time rather than leaving a null field.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class StudentTestListActivity$$ViewBinder<T extends com.garbenor.activity.workSystem.StudentTestListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before the
    // activity's method is called.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.ivBack(clickedView);
      }
    });
    target.lvList = finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    target.swipyRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'"), R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    // The download-management view is only wired to a click method and no field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_DownloadManagement, "method 'toDownloadManagement'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.toDownloadManagement(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.lvList = null;
    target.swipyRefreshLayout = null;
  }
}
