/*
 * Connects DayWordInfoActivity to its layout. bind finds each view by id in source and stores it
 * in the target field of the same name. For six ids it also attaches a DebouncingOnClickListener
 * that forwards the click to the target method of the same name. unbind clears the nine stored
 * fields but leaves the listeners on the views. Every view here is required, so bind must run
 * after the activity's content view is set.
 */
package com.garbenor.activity.dayword;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

public class DayWordInfoActivity$$ViewBinder<T extends DayWordInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an error carrying the description text if the id is missing from
   * source, so dropping any of these ids from the layout breaks binding. castView converts the
   * found View to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTab, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tvTab, "field 'tvTab'");
    view = finder.findRequiredView(source, R.id.llScore, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.llScore, "field 'llScore'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvWord, "field 'tvWord'");
    target.tvWord = finder.castView(view, R.id.tvWord, "field 'tvWord'");
    view = finder.findRequiredView(source, R.id.tvPhonogram, "field 'tvPhonogram'");
    target.tvPhonogram = finder.castView(view, R.id.tvPhonogram, "field 'tvPhonogram'");
    view = finder.findRequiredView(source, R.id.tvTranslation, "field 'tvTranslation'");
    target.tvTranslation = finder.castView(view, R.id.tvTranslation, "field 'tvTranslation'");
    // The same local view is reused for every id, so each listener must be attached before view is
    // reassigned.
    view = finder.findRequiredView(source, R.id.tvAllWord, "field 'tvAllWord' and method 'tvAllWord'");
    target.tvAllWord = finder.castView(view, R.id.tvAllWord, "field 'tvAllWord'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, then doClick
    // passes the tapped view on to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvAllWord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'ivRecord'");
    target.ivRecord = finder.castView(view, R.id.ivRecord, "field 'ivRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivRecord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRecordPlay, "field 'ivRecordPlay' and method 'ivRecordPlay'");
    target.ivRecordPlay = finder.castView(view, R.id.ivRecordPlay, "field 'ivRecordPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivRecordPlay(p0);
      }
    });
    // These three views only get a click listener and are stored in no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvScoreInfo, "method 'tvScoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvScoreInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAudioPlay, "method 'ivAudioPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivAudioPlay(p0);
      }
    });
  }

  /**
   * After this call, activity code that reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tvTab = null;
    target.llScore = null;
    target.tvScore = null;
    target.tvWord = null;
    target.tvPhonogram = null;
    target.tvTranslation = null;
    target.tvAllWord = null;
    target.ivRecord = null;
    target.ivRecordPlay = null;
  }
}
