/*
 * Wires SHLearnRecordInfoActivity to its inflated layout in bind and drops those references in
 * unbind. For each of the twelve question rows, bind looks up five views by resource id: the score
 * label, the arrow image, the clickable header row, the recording link and the text-answer link.
 * It stores each one in the activity field of the same name. The header row and both links also
 * get a debounced click listener that calls the activity method of that name. The back button only
 * gets a listener. Every lookup is required, so bind must run after the activity's content view
 * exists.
 */
package com.garbenor.activity.learnrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

/**
 * Generic over T so one binder also serves subclasses of the activity. All field writes and
 * handler calls go through the target argument, not through a stored reference.
 */
public class SHLearnRecordInfoActivity$$ViewBinder<T extends com.garbenor.activity.learnrecord.SHLearnRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source. findRequiredView throws when an id is absent from
   * the layout, and castView throws when the found view is not the field's declared type. A layout
   * missing any of these ids therefore fails here, at bind time, rather than leaving a null field
   * for initView or a click handler to hit later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused for every view that needs both a field and a listener, so each such
    // view is looked up once and then both cast into the field and given its click listener.
    View view;
    target.tvScoreISectionAFirst = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreISectionAFirst, "field 'tvScoreISectionAFirst'"), R.id.tvScoreISectionAFirst, "field 'tvScoreISectionAFirst'");
    // Arrow image that the activity's row toggle swaps between the right and down arrow drawables.
    target.ivISectionAFirst = finder.castView(finder.<View>findRequiredView(source, R.id.ivISectionAFirst, "field 'ivISectionAFirst'"), R.id.ivISectionAFirst, "field 'ivISectionAFirst'");
    // The description names both a field and a method because this header view is stored and also
    // made clickable. The single lookup feeds both the cast below and the listener.
    view = finder.findRequiredView(source, R.id.llISectionAFirst, "field 'llISectionAFirst' and method 'llISectionAFirst'");
    // Stored so the activity can refer to the header row. The click itself is handled by the
    // listener attached next.
    target.llISectionAFirst = finder.castView(view, R.id.llISectionAFirst, "field 'llISectionAFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener passes a click on to doClick only while its enable flag is on.
      // It then switches the flag off until a posted reset runs, so a double tap does not toggle
      // the row twice.
      @Override public void doClick(View p0) {
        // Runs the activity's toggle for this row. target is a final parameter so the anonymous
        // listener can capture it.
        target.llISectionAFirst();
      }
    });
    // Recording link for the same question. Its activity handler calls showRecordDialog with
    // "0101.txt" and the title "I SectionA 第1题".
    view = finder.findRequiredView(source, R.id.tvMyRecordISectionAFirst, "field 'tvMyRecordISectionAFirst' and method 'tvMyRecordISectionAFirst'");
    target.tvMyRecordISectionAFirst = finder.castView(view, R.id.tvMyRecordISectionAFirst, "field 'tvMyRecordISectionAFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordISectionAFirst();
      }
    });
    // Text-answer link. Its activity handler sends the same file name and title to showTextAnswer,
    // so both links of a row always refer to the same question.
    view = finder.findRequiredView(source, R.id.tvTextAnswerISectionAFirst, "field 'tvTextAnswerISectionAFirst' and method 'tvTextAnswerISectionAFirst'");
    target.tvTextAnswerISectionAFirst = finder.castView(view, R.id.tvTextAnswerISectionAFirst, "field 'tvTextAnswerISectionAFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerISectionAFirst();
      }
    });
    target.tvScoreISectionASecond = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreISectionASecond, "field 'tvScoreISectionASecond'"), R.id.tvScoreISectionASecond, "field 'tvScoreISectionASecond'");
    target.ivISectionASecond = finder.castView(finder.<View>findRequiredView(source, R.id.ivISectionASecond, "field 'ivISectionASecond'"), R.id.ivISectionASecond, "field 'ivISectionASecond'");
    // The header click expands or collapses tvMyRecordISectionASecond and
    // tvTextAnswerISectionASecond together.
    view = finder.findRequiredView(source, R.id.llISectionASecond, "field 'llISectionASecond' and method 'llISectionASecond'");
    target.llISectionASecond = finder.castView(view, R.id.llISectionASecond, "field 'llISectionASecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llISectionASecond();
      }
    });
    // Assigned before its listener, like every other field here, so the field is set even if a
    // click arrives as soon as the listener exists.
    view = finder.findRequiredView(source, R.id.tvMyRecordISectionASecond, "field 'tvMyRecordISectionASecond' and method 'tvMyRecordISectionASecond'");
    target.tvMyRecordISectionASecond = finder.castView(view, R.id.tvMyRecordISectionASecond, "field 'tvMyRecordISectionASecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordISectionASecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerISectionASecond, "field 'tvTextAnswerISectionASecond' and method 'tvTextAnswerISectionASecond'");
    target.tvTextAnswerISectionASecond = finder.castView(view, R.id.tvTextAnswerISectionASecond, "field 'tvTextAnswerISectionASecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerISectionASecond();
      }
    });
    target.tvScoreISectionBFirst = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreISectionBFirst, "field 'tvScoreISectionBFirst'"), R.id.tvScoreISectionBFirst, "field 'tvScoreISectionBFirst'");
    target.ivISectionBFirst = finder.castView(finder.<View>findRequiredView(source, R.id.ivISectionBFirst, "field 'ivISectionBFirst'"), R.id.ivISectionBFirst, "field 'ivISectionBFirst'");
    view = finder.findRequiredView(source, R.id.llISectionBFirst, "field 'llISectionBFirst' and method 'llISectionBFirst'");
    target.llISectionBFirst = finder.castView(view, R.id.llISectionBFirst, "field 'llISectionBFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llISectionBFirst();
      }
    });
    // Its recording handler uses "0103.txt" and "I SectionB 第1题".
    view = finder.findRequiredView(source, R.id.tvMyRecordISectionBFirst, "field 'tvMyRecordISectionBFirst' and method 'tvMyRecordISectionBFirst'");
    target.tvMyRecordISectionBFirst = finder.castView(view, R.id.tvMyRecordISectionBFirst, "field 'tvMyRecordISectionBFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordISectionBFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerISectionBFirst, "field 'tvTextAnswerISectionBFirst' and method 'tvTextAnswerISectionBFirst'");
    target.tvTextAnswerISectionBFirst = finder.castView(view, R.id.tvTextAnswerISectionBFirst, "field 'tvTextAnswerISectionBFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerISectionBFirst();
      }
    });
    target.tvScoreISectionCFirst = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreISectionCFirst, "field 'tvScoreISectionCFirst'"), R.id.tvScoreISectionCFirst, "field 'tvScoreISectionCFirst'");
    target.ivISectionCFirst = finder.castView(finder.<View>findRequiredView(source, R.id.ivISectionCFirst, "field 'ivISectionCFirst'"), R.id.ivISectionCFirst, "field 'ivISectionCFirst'");
    view = finder.findRequiredView(source, R.id.llISectionCFirst, "field 'llISectionCFirst' and method 'llISectionCFirst'");
    target.llISectionCFirst = finder.castView(view, R.id.llISectionCFirst, "field 'llISectionCFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llISectionCFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordISectionCFirst, "field 'tvMyRecordISectionCFirst' and method 'tvMyRecordISectionCFirst'");
    target.tvMyRecordISectionCFirst = finder.castView(view, R.id.tvMyRecordISectionCFirst, "field 'tvMyRecordISectionCFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordISectionCFirst();
      }
    });
    // Text-answer link for section C questions 1-2, which uses file "0104.txt".
    view = finder.findRequiredView(source, R.id.tvTextAnswerISectionCFirst, "field 'tvTextAnswerISectionCFirst' and method 'tvTextAnswerISectionCFirst'");
    target.tvTextAnswerISectionCFirst = finder.castView(view, R.id.tvTextAnswerISectionCFirst, "field 'tvTextAnswerISectionCFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerISectionCFirst();
      }
    });
    // Second row of section C, covering questions 3-4 and reading key "0105".
    target.tvScoreISectionCSecond = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreISectionCSecond, "field 'tvScoreISectionCSecond'"), R.id.tvScoreISectionCSecond, "field 'tvScoreISectionCSecond'");
    target.ivISectionCSecond = finder.castView(finder.<View>findRequiredView(source, R.id.ivISectionCSecond, "field 'ivISectionCSecond'"), R.id.ivISectionCSecond, "field 'ivISectionCSecond'");
    view = finder.findRequiredView(source, R.id.llISectionCSecond, "field 'llISectionCSecond' and method 'llISectionCSecond'");
    target.llISectionCSecond = finder.castView(view, R.id.llISectionCSecond, "field 'llISectionCSecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llISectionCSecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordISectionCSecond, "field 'tvMyRecordISectionCSecond' and method 'tvMyRecordISectionCSecond'");
    target.tvMyRecordISectionCSecond = finder.castView(view, R.id.tvMyRecordISectionCSecond, "field 'tvMyRecordISectionCSecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordISectionCSecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerISectionCSecond, "field 'tvTextAnswerISectionCSecond' and method 'tvTextAnswerISectionCSecond'");
    target.tvTextAnswerISectionCSecond = finder.castView(view, R.id.tvTextAnswerISectionCSecond, "field 'tvTextAnswerISectionCSecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerISectionCSecond();
      }
    });
    target.tvScoreISectionDFirst = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreISectionDFirst, "field 'tvScoreISectionDFirst'"), R.id.tvScoreISectionDFirst, "field 'tvScoreISectionDFirst'");
    target.ivISectionDFirst = finder.castView(finder.<View>findRequiredView(source, R.id.ivISectionDFirst, "field 'ivISectionDFirst'"), R.id.ivISectionDFirst, "field 'ivISectionDFirst'");
    view = finder.findRequiredView(source, R.id.llISectionDFirst, "field 'llISectionDFirst' and method 'llISectionDFirst'");
    target.llISectionDFirst = finder.castView(view, R.id.llISectionDFirst, "field 'llISectionDFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llISectionDFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordISectionDFirst, "field 'tvMyRecordISectionDFirst' and method 'tvMyRecordISectionDFirst'");
    target.tvMyRecordISectionDFirst = finder.castView(view, R.id.tvMyRecordISectionDFirst, "field 'tvMyRecordISectionDFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordISectionDFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerISectionDFirst, "field 'tvTextAnswerISectionDFirst' and method 'tvTextAnswerISectionDFirst'");
    target.tvTextAnswerISectionDFirst = finder.castView(view, R.id.tvTextAnswerISectionDFirst, "field 'tvTextAnswerISectionDFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerISectionDFirst();
      }
    });
    // Part II starts here. Its keys run from "0201" to "0206", and section A has four one-point
    // rows.
    target.tvScoreIISectionAFirst = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreIISectionAFirst, "field 'tvScoreIISectionAFirst'"), R.id.tvScoreIISectionAFirst, "field 'tvScoreIISectionAFirst'");
    target.ivIISectionAFirst = finder.castView(finder.<View>findRequiredView(source, R.id.ivIISectionAFirst, "field 'ivIISectionAFirst'"), R.id.ivIISectionAFirst, "field 'ivIISectionAFirst'");
    view = finder.findRequiredView(source, R.id.llIISectionAFirst, "field 'llIISectionAFirst' and method 'llIISectionAFirst'");
    target.llIISectionAFirst = finder.castView(view, R.id.llIISectionAFirst, "field 'llIISectionAFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llIISectionAFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordIISectionAFirst, "field 'tvMyRecordIISectionAFirst' and method 'tvMyRecordIISectionAFirst'");
    target.tvMyRecordIISectionAFirst = finder.castView(view, R.id.tvMyRecordIISectionAFirst, "field 'tvMyRecordIISectionAFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordIISectionAFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerIISectionAFirst, "field 'tvTextAnswerIISectionAFirst' and method 'tvTextAnswerIISectionAFirst'");
    target.tvTextAnswerIISectionAFirst = finder.castView(view, R.id.tvTextAnswerIISectionAFirst, "field 'tvTextAnswerIISectionAFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerIISectionAFirst();
      }
    });
    // Part II section A question 2, with key "0202".
    target.tvScoreIISectionASecond = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreIISectionASecond, "field 'tvScoreIISectionASecond'"), R.id.tvScoreIISectionASecond, "field 'tvScoreIISectionASecond'");
    target.ivIISectionASecond = finder.castView(finder.<View>findRequiredView(source, R.id.ivIISectionASecond, "field 'ivIISectionASecond'"), R.id.ivIISectionASecond, "field 'ivIISectionASecond'");
    view = finder.findRequiredView(source, R.id.llIISectionASecond, "field 'llIISectionASecond' and method 'llIISectionASecond'");
    target.llIISectionASecond = finder.castView(view, R.id.llIISectionASecond, "field 'llIISectionASecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llIISectionASecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordIISectionASecond, "field 'tvMyRecordIISectionASecond' and method 'tvMyRecordIISectionASecond'");
    target.tvMyRecordIISectionASecond = finder.castView(view, R.id.tvMyRecordIISectionASecond, "field 'tvMyRecordIISectionASecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordIISectionASecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerIISectionASecond, "field 'tvTextAnswerIISectionASecond' and method 'tvTextAnswerIISectionASecond'");
    target.tvTextAnswerIISectionASecond = finder.castView(view, R.id.tvTextAnswerIISectionASecond, "field 'tvTextAnswerIISectionASecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerIISectionASecond();
      }
    });
    // Part II section A question 3, with key "0203".
    target.tvScoreIISectionAThird = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreIISectionAThird, "field 'tvScoreIISectionAThird'"), R.id.tvScoreIISectionAThird, "field 'tvScoreIISectionAThird'");
    target.ivIISectionAThird = finder.castView(finder.<View>findRequiredView(source, R.id.ivIISectionAThird, "field 'ivIISectionAThird'"), R.id.ivIISectionAThird, "field 'ivIISectionAThird'");
    view = finder.findRequiredView(source, R.id.llIISectionAThird, "field 'llIISectionAThird' and method 'llIISectionAThird'");
    target.llIISectionAThird = finder.castView(view, R.id.llIISectionAThird, "field 'llIISectionAThird'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llIISectionAThird();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordIISectionAThird, "field 'tvMyRecordIISectionAThird' and method 'tvMyRecordIISectionAThird'");
    target.tvMyRecordIISectionAThird = finder.castView(view, R.id.tvMyRecordIISectionAThird, "field 'tvMyRecordIISectionAThird'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordIISectionAThird();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerIISectionAThird, "field 'tvTextAnswerIISectionAThird' and method 'tvTextAnswerIISectionAThird'");
    target.tvTextAnswerIISectionAThird = finder.castView(view, R.id.tvTextAnswerIISectionAThird, "field 'tvTextAnswerIISectionAThird'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerIISectionAThird();
      }
    });
    // Part II section A question 4, with key "0204".
    target.tvScoreIISectionAFourth = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreIISectionAFourth, "field 'tvScoreIISectionAFourth'"), R.id.tvScoreIISectionAFourth, "field 'tvScoreIISectionAFourth'");
    target.ivIISectionAFourth = finder.castView(finder.<View>findRequiredView(source, R.id.ivIISectionAFourth, "field 'ivIISectionAFourth'"), R.id.ivIISectionAFourth, "field 'ivIISectionAFourth'");
    view = finder.findRequiredView(source, R.id.llIISectionAFourth, "field 'llIISectionAFourth' and method 'llIISectionAFourth'");
    target.llIISectionAFourth = finder.castView(view, R.id.llIISectionAFourth, "field 'llIISectionAFourth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llIISectionAFourth();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordIISectionAFourth, "field 'tvMyRecordIISectionAFourth' and method 'tvMyRecordIISectionAFourth'");
    target.tvMyRecordIISectionAFourth = finder.castView(view, R.id.tvMyRecordIISectionAFourth, "field 'tvMyRecordIISectionAFourth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordIISectionAFourth();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerIISectionAFourth, "field 'tvTextAnswerIISectionAFourth' and method 'tvTextAnswerIISectionAFourth'");
    target.tvTextAnswerIISectionAFourth = finder.castView(view, R.id.tvTextAnswerIISectionAFourth, "field 'tvTextAnswerIISectionAFourth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerIISectionAFourth();
      }
    });
    // Part II section B question 1, with key "0205" and a 2.5-point label. Expanding this row in
    // the activity also moves focus and scrolls.
    target.tvScoreIISectionBFirst = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreIISectionBFirst, "field 'tvScoreIISectionBFirst'"), R.id.tvScoreIISectionBFirst, "field 'tvScoreIISectionBFirst'");
    target.ivIISectionBFirst = finder.castView(finder.<View>findRequiredView(source, R.id.ivIISectionBFirst, "field 'ivIISectionBFirst'"), R.id.ivIISectionBFirst, "field 'ivIISectionBFirst'");
    // The handler for this header gives focus to tvTextAnswerIISectionBFirst and scrolls
    // svLearnRecord to the bottom, so that ScrollView must already be bound by the time a click
    // can arrive. Bind finishes before any user input.
    view = finder.findRequiredView(source, R.id.llIISectionBFirst, "field 'llIISectionBFirst' and method 'llIISectionBFirst'");
    target.llIISectionBFirst = finder.castView(view, R.id.llIISectionBFirst, "field 'llIISectionBFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llIISectionBFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordIISectionBFirst, "field 'tvMyRecordIISectionBFirst' and method 'tvMyRecordIISectionBFirst'");
    target.tvMyRecordIISectionBFirst = finder.castView(view, R.id.tvMyRecordIISectionBFirst, "field 'tvMyRecordIISectionBFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordIISectionBFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerIISectionBFirst, "field 'tvTextAnswerIISectionBFirst' and method 'tvTextAnswerIISectionBFirst'");
    target.tvTextAnswerIISectionBFirst = finder.castView(view, R.id.tvTextAnswerIISectionBFirst, "field 'tvTextAnswerIISectionBFirst'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerIISectionBFirst();
      }
    });
    // Part II section B question 2, with key "0206". This is the last question row.
    target.tvScoreIISectionBSecond = finder.castView(finder.<View>findRequiredView(source, R.id.tvScoreIISectionBSecond, "field 'tvScoreIISectionBSecond'"), R.id.tvScoreIISectionBSecond, "field 'tvScoreIISectionBSecond'");
    target.ivIISectionBSecond = finder.castView(finder.<View>findRequiredView(source, R.id.ivIISectionBSecond, "field 'ivIISectionBSecond'"), R.id.ivIISectionBSecond, "field 'ivIISectionBSecond'");
    // This header's handler clears focus from the question 1 answer link and gives focus to the
    // question 2 link before scrolling.
    view = finder.findRequiredView(source, R.id.llIISectionBSecond, "field 'llIISectionBSecond' and method 'llIISectionBSecond'");
    target.llIISectionBSecond = finder.castView(view, R.id.llIISectionBSecond, "field 'llIISectionBSecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llIISectionBSecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordIISectionBSecond, "field 'tvMyRecordIISectionBSecond' and method 'tvMyRecordIISectionBSecond'");
    target.tvMyRecordIISectionBSecond = finder.castView(view, R.id.tvMyRecordIISectionBSecond, "field 'tvMyRecordIISectionBSecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordIISectionBSecond();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerIISectionBSecond, "field 'tvTextAnswerIISectionBSecond' and method 'tvTextAnswerIISectionBSecond'");
    target.tvTextAnswerIISectionBSecond = finder.castView(view, R.id.tvTextAnswerIISectionBSecond, "field 'tvTextAnswerIISectionBSecond'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerIISectionBSecond();
      }
    });
    // Container of the record list. It is bound as a required view, so the layout must contain it.
    target.llLearnRecord = finder.castView(finder.<View>findRequiredView(source, R.id.llLearnRecord, "field 'llLearnRecord'"), R.id.llLearnRecord, "field 'llLearnRecord'");
    // The ScrollView that the part II section B toggles scroll with fullScroll.
    target.svLearnRecord = finder.castView(finder.<View>findRequiredView(source, R.id.svLearnRecord, "field 'svLearnRecord'"), R.id.svLearnRecord, "field 'svLearnRecord'");
    // The back button is looked up only for its click, so no field is assigned and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Ends the activity by calling its ivBack handler, which calls finish.
        target.ivBack();
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, so the activity stops holding view
   * references after unbinding. Listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvScoreISectionAFirst = null;
    target.ivISectionAFirst = null;
    target.llISectionAFirst = null;
    target.tvMyRecordISectionAFirst = null;
    target.tvTextAnswerISectionAFirst = null;
    target.tvScoreISectionASecond = null;
    target.ivISectionASecond = null;
    target.llISectionASecond = null;
    target.tvMyRecordISectionASecond = null;
    target.tvTextAnswerISectionASecond = null;
    target.tvScoreISectionBFirst = null;
    target.ivISectionBFirst = null;
    target.llISectionBFirst = null;
    target.tvMyRecordISectionBFirst = null;
    target.tvTextAnswerISectionBFirst = null;
    target.tvScoreISectionCFirst = null;
    target.ivISectionCFirst = null;
    target.llISectionCFirst = null;
    target.tvMyRecordISectionCFirst = null;
    target.tvTextAnswerISectionCFirst = null;
    target.tvScoreISectionCSecond = null;
    target.ivISectionCSecond = null;
    target.llISectionCSecond = null;
    target.tvMyRecordISectionCSecond = null;
    target.tvTextAnswerISectionCSecond = null;
    target.tvScoreISectionDFirst = null;
    target.ivISectionDFirst = null;
    target.llISectionDFirst = null;
    target.tvMyRecordISectionDFirst = null;
    target.tvTextAnswerISectionDFirst = null;
    target.tvScoreIISectionAFirst = null;
    target.ivIISectionAFirst = null;
    target.llIISectionAFirst = null;
    target.tvMyRecordIISectionAFirst = null;
    target.tvTextAnswerIISectionAFirst = null;
    target.tvScoreIISectionASecond = null;
    target.ivIISectionASecond = null;
    target.llIISectionASecond = null;
    target.tvMyRecordIISectionASecond = null;
    target.tvTextAnswerIISectionASecond = null;
    target.tvScoreIISectionAThird = null;
    target.ivIISectionAThird = null;
    target.llIISectionAThird = null;
    target.tvMyRecordIISectionAThird = null;
    target.tvTextAnswerIISectionAThird = null;
    target.tvScoreIISectionAFourth = null;
    target.ivIISectionAFourth = null;
    target.llIISectionAFourth = null;
    target.tvMyRecordIISectionAFourth = null;
    target.tvTextAnswerIISectionAFourth = null;
    target.tvScoreIISectionBFirst = null;
    target.ivIISectionBFirst = null;
    target.llIISectionBFirst = null;
    target.tvMyRecordIISectionBFirst = null;
    target.tvTextAnswerIISectionBFirst = null;
    target.tvScoreIISectionBSecond = null;
    target.ivIISectionBSecond = null;
    target.llIISectionBSecond = null;
    target.tvMyRecordIISectionBSecond = null;
    target.tvTextAnswerIISectionBSecond = null;
    // Covers the two container views last, matching the order in which bind assigned them.
    target.llLearnRecord = null;
    target.svLearnRecord = null;
  }
}
