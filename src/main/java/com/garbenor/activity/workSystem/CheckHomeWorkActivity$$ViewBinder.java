/*
 * Wires CheckHomeWorkActivity's annotated fields to the views of its inflated layout, and sends
 * clicks on three of those views to the activity's handler methods. bind looks up each id with
 * findRequiredView, which throws an exception naming the field if the id is absent, then casts the
 * view to the field's type. unbind nulls the same five fields, so the activity no longer holds the
 * views.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

/**
 * T may be the activity or any subclass of it; only the five fields declared in
 * CheckHomeWorkActivity are set.
 */
public class CheckHomeWorkActivity$$ViewBinder<T extends CheckHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap on back calls ivBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBack(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectClass' and method 'setTvSelectClass'");
    target.tvSelectClass = (TextView) finder.castView(view, R.id.tv_select_class, "field 'tvSelectClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvSelectClass(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_select_state, "field 'tvSelectState' and method 'setTvSelectState'");
    target.tvSelectState = (TextView) finder.castView(view, R.id.tv_select_state, "field 'tvSelectState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvSelectState(v);
      }
    });
    // The list and the refresh layout are only assigned to fields here; their listeners are set by
    // the activity itself.
    view = (View) finder.findRequiredView(source, R.id.expand_list_id, "field 'expandListId'");
    target.expandListId = (ExpandableListView) finder.castView(view, R.id.expand_list_id, "field 'expandListId'");
    view = (View) finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = (SwipyRefreshLayout) finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvSelectClass = null;
    target.tvSelectState = null;
    target.expandListId = null;
    target.swipyRefreshLayout = null;
  }
}
