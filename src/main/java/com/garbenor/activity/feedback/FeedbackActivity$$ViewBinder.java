/*
 * Connects FeedbackActivity's layout to its fields and click handlers. bind looks up each required
 * view by id in the source and assigns it to the target's public field, then routes clicks on the
 * back, help and commit views to the matching target methods. unbind clears only the four view
 * fields and leaves the click listeners on the views.
 */
package com.garbenor.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id used here must exist in activity_feedback. castView then casts the found view to
    // the field's type.
    target.llFeedback = finder.castView((View) finder.findRequiredView(source, R.id.llFeedback, "field 'llFeedback'"), R.id.llFeedback, "field 'llFeedback'");
    target.lvFeedback = finder.castView((View) finder.findRequiredView(source, R.id.lvFeedback, "field 'lvFeedback'"), R.id.lvFeedback, "field 'lvFeedback'");
    target.srlFeedback = finder.castView((View) finder.findRequiredView(source, R.id.srlFeedback, "field 'srlFeedback'"), R.id.srlFeedback, "field 'srlFeedback'");
    target.etSuggest = finder.castView((View) finder.findRequiredView(source, R.id.etSuggest, "field 'etSuggest'"), R.id.etSuggest, "field 'etSuggest'");
    ((View) finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap runs the handler once.
        @Override
        public void doClick(
          View view
        ) {
          target.ivBack(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.ivHelp, "method 'ivHelp'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.ivHelp(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.tvCommit, "method 'tvCommit'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.tvCommit(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; the listeners set in bind
    // are not removed.
    target.llFeedback = null;
    target.lvFeedback = null;
    target.srlFeedback = null;
    target.etSuggest = null;
  }
}
