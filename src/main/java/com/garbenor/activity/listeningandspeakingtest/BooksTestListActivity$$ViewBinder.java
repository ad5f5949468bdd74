/*
 * Binds BooksTestListActivity's annotated view fields to the views found in the layout source,
 * wires their click handlers, and clears the fields again on unbind. bind must run before the
 * activity touches any of these fields. Each lookup is a required one, so a missing id fails
 * during binding instead of leaving a null field behind.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class BooksTestListActivity$$ViewBinder<T extends BooksTestListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivBack and tvDownloadedManage each get a debouncing listener that forwards to the activity's
    // method of the same name, so rapid repeat taps are collapsed into one call.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTab, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tvTab, "field 'tvTab'");
    view = finder.findRequiredView(source, R.id.tvDownloadedManage, "field 'tvDownloadedManage' and method 'tvDownloadedManage'");
    target.tvDownloadedManage = finder.castView(view, R.id.tvDownloadedManage, "field 'tvDownloadedManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvDownloadedManage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_books_test, "field 'lvBooksTest'");
    target.lvBooksTest = finder.castView(view, R.id.lv_books_test, "field 'lvBooksTest'");
    view = finder.findRequiredView(source, R.id.srlOnlineTest, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.srlOnlineTest, "field 'swipyRefreshLayout'");
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTab = null;
    target.tvDownloadedManage = null;
    target.lvBooksTest = null;
    target.swipyRefreshLayout = null;
  }
}
