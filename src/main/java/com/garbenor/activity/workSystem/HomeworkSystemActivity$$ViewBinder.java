/*
 * Binds the homework system screen's views into its fields after its layout is set: bind looks
 * each one up by id and casts it, the back icon also gets a click handler, and unbind clears the
 * fields again.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class HomeworkSystemActivity$$ViewBinder<T extends HomeworkSystemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The debouncing listener drops a repeat click that arrives before the previous one was
    // handled, so the back action does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    target.lvHomeworkList = finder.castView(finder.findRequiredView(source, R.id.lv_homework_list, "field 'lvHomeworkList'"), R.id.lv_homework_list, "field 'lvHomeworkList'");
    target.swipyRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'"), R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.lvHomeworkList = null;
    target.swipyRefreshLayout = null;
  }
}
