/*
 * Binds the student message screen's views to the activity. bind looks up each required view by id
 * in the given source, casts it into the matching activity field, and hooks the back and read-all
 * views to the activity's handler methods. unbind clears the same four fields, so the views are
 * not held after the screen goes away.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class MessageForStudentActivity$$ViewBinder<T extends com.garbenor.activity.workSystem.MessageForStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for the two clickable views, because each is needed twice: once for the
    // field and once for its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap reaches ivBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvReadAll, "field 'tvReadAll' and method 'tvReadAll'");
    target.tvReadAll = (TextView) finder.castView(view, R.id.tvReadAll, "field 'tvReadAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvReadAll(p0);
      }
    });
    // The list and the refresh layout have no click handler, so each is found and cast in a single
    // expression.
    target.lvMessageList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_message_list, "field 'lvMessageList'"), R.id.lv_message_list, "field 'lvMessageList'");
    target.swipyRefreshLayout = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'"), R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvReadAll = null;
    target.lvMessageList = null;
    target.swipyRefreshLayout = null;
  }
}
