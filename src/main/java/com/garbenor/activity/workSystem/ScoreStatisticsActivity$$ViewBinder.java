/*
 * Wires ScoreStatisticsActivity's annotated fields to views: bind looks up each id in the inflated
 * layout, casts the view to the field's type and stores it on the target, and unbind clears the
 * same five fields. The back image also gets a debounced click listener that forwards to the
 * activity's ivBack method.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.garbenor.kywy.R;

public class ScoreStatisticsActivity$$ViewBinder<T extends com.garbenor.activity.workSystem.ScoreStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack(clicked);
      }
    });
    target.score_total = finder.castView(finder.findRequiredView(source, R.id.score_total, "field 'score_total'"), R.id.score_total, "field 'score_total'");
    target.finish_num = finder.castView(finder.findRequiredView(source, R.id.finish_num, "field 'finish_num'"), R.id.finish_num, "field 'finish_num'");
    target.lvClazzMember = finder.castView(finder.findRequiredView(source, R.id.lvClazzMember, "field 'lvClazzMember'"), R.id.lvClazzMember, "field 'lvClazzMember'");
    target.spread_pie_chart = finder.castView(finder.findRequiredView(source, R.id.spread_pie_chart, "field 'spread_pie_chart'"), R.id.spread_pie_chart, "field 'spread_pie_chart'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views once the binding is no longer
    // needed.
    target.ivBack = null;
    target.score_total = null;
    target.finish_num = null;
    target.lvClazzMember = null;
    target.spread_pie_chart = null;
  }
}
