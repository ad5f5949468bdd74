/*
 * Binds the home screen's views to HomeActivity once the layout is in place. It looks up six
 * clickable text views by id, stores one of them in a field, and sends each click to the handler
 * method of the same name through a debouncing listener. A missing id makes findRequiredView
 * throw, so bind can only succeed against the layout the activity set. unbind clears only the
 * stored field and leaves the listeners on the views.
 */
package com.garbenor.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the tvSimulation field and its click handler; the description string
    // is what appears in the error if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tvSimulation, "field 'tvSimulation' and method 'tvSimulation'");
    target.tvSimulation = finder.castView(view, R.id.tvSimulation, "field 'tvSimulation'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvSimulation(p0);
      }
    });
    // From here on the views are looked up only to attach listeners, and no field keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.tvDayWord, "method 'tvDayWord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvDayWord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSentenceEvaluation, "method 'tvSentenceEvaluation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvSentenceEvaluation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSpecialTraining, "method 'tvSpecialTraining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvSpecialTraining(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNewWords, "method 'tvNewWords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvNewWords(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWrongQuestions, "method 'tvWrongQuestions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvWrongQuestions(p0);
      }
    });
  }

  /**
   * tvSimulation is the only field bind assigns, so it is the only reference to release.
   */
  @Override public void unbind(T target) {
    target.tvSimulation = null;
  }
}
