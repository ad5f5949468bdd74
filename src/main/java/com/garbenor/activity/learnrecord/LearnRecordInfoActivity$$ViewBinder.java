/*
 * Connects the learn-record screen's layout to its activity. bind finds the required expandable
 * list and stores it in the target's field, then sends back-icon clicks through a debouncing
 * listener to the target's ivBack.
 */
package com.garbenor.activity.learnrecord;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class LearnRecordInfoActivity$$ViewBinder<T extends com.garbenor.activity.learnrecord.LearnRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eLvLearnRecord, "field 'eLvLearnRecord'");
    target.eLvLearnRecord = finder.castView(view, R.id.eLvLearnRecord, "field 'eLvLearnRecord'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ivBack(p0);
        }
      });
  }

  /**
   * Only the list field is cleared here; the click listener stays attached to the back view.
   */
  @Override public void unbind(T target) {
    target.eLvLearnRecord = null;
  }
}
