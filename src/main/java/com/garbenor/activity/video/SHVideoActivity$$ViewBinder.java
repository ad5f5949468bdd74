/*
 * Connects the views of SHVideoActivity's layout to its public fields and routes their clicks to
 * its handler methods. bind runs once, with the activity as both the target and the lookup source.
 * Each id is found with findRequiredView and cast to the field's widget type with castView. Where
 * the activity has a handler for a view, that view also gets a debounced click listener that calls
 * it. unbind later clears every field that bind filled, so the activity no longer holds those
 * views afterwards.
 */
package com.garbenor.activity.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.garbenor.kywy.R;

/**
 * T is bounded by SHVideoActivity so the listeners can call its handler methods and assign its
 * public fields without casts.
 */
public class SHVideoActivity$$ViewBinder<T extends SHVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view with both a field and a handler is looked up once into the local, so the same
    // instance is cast and given the listener. The description string names both members, and
    // findRequiredView fails with that text when the id is absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.viewPlayController, "field 'viewPlayController' and method 'viewPlayController'");
    target.viewPlayController = (LinearLayout) finder.castView(view, R.id.viewPlayController, "field 'viewPlayController'");
    // A DebouncingOnClickListener drops a click that arrives before the re-enable step posted
    // after the previous click has run. A quick double tap on this view therefore calls
    // viewPlayController once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewPlayController(v);
      }
    });
    // llTitle gets a listener as well, so a tap on the title bar calls llTitle, which in the
    // activity just shows the controls again.
    view = (View) finder.findRequiredView(source, R.id.llTitle, "field 'llTitle' and method 'llTitle'");
    target.llTitle = (LinearLayout) finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.llTitle(v);
      }
    });
    // Views that only have a field are found and cast in one expression, and no listener is set
    // for them here.
    target.loadingbg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.loadingbg, "field 'loadingbg'"), R.id.loadingbg, "field 'loadingbg'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tvTipTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTipTime, "field 'tvTipTime'"), R.id.tvTipTime, "field 'tvTipTime'");
    // videoView takes the player library's texture-backed view type, so the id in the layout must
    // refer to that widget or castView fails.
    target.videoView = (PLVideoTextureView) finder.castView((View) finder.findRequiredView(source, R.id.videoView, "field 'videoView'"), R.id.videoView, "field 'videoView'");
    view = (View) finder.findRequiredView(source, R.id.ivTest, "field 'ivTest' and method 'ivTest'");
    target.ivTest = (ImageView) finder.castView(view, R.id.ivTest, "field 'ivTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivTest(v);
      }
    });
    target.viewList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.viewList, "field 'viewList'"), R.id.viewList, "field 'viewList'");
    target.lvSide = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvSide, "field 'lvSide'"), R.id.lvSide, "field 'lvSide'");
    target.tvSideTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSideTitle, "field 'tvSideTitle'"), R.id.tvSideTitle, "field 'tvSideTitle'");
    target.tvPlayTimeEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPlayTimeEnd, "field 'tvPlayTimeEnd'"), R.id.tvPlayTimeEnd, "field 'tvPlayTimeEnd'");
    target.tvPlayTimeCur = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPlayTimeCur, "field 'tvPlayTimeCur'"), R.id.tvPlayTimeCur, "field 'tvPlayTimeCur'");
    target.lvPart = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvPart, "field 'lvPart'"), R.id.lvPart, "field 'lvPart'");
    view = (View) finder.findRequiredView(source, R.id.tvPart, "field 'tvPart' and method 'tvPart'");
    target.tvPart = (TextView) finder.castView(view, R.id.tvPart, "field 'tvPart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvPart(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivMyRecord, "field 'ivMyRecord' and method 'ivMyRecord'");
    target.ivMyRecord = (ImageView) finder.castView(view, R.id.ivMyRecord, "field 'ivMyRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivMyRecord(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivAnswer, "field 'ivAnswer' and method 'ivAnswer'");
    target.ivAnswer = (ImageView) finder.castView(view, R.id.ivAnswer, "field 'ivAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivAnswer(v);
      }
    });
    target.sbPlay = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sbPlay, "field 'sbPlay'"), R.id.sbPlay, "field 'sbPlay'");
    view = (View) finder.findRequiredView(source, R.id.iBtnPlay, "field 'iBtnPlay' and method 'iBtnPlay'");
    target.iBtnPlay = (ImageButton) finder.castView(view, R.id.iBtnPlay, "field 'iBtnPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.iBtnPlay(v);
      }
    });
    target.rlOperationVolumeBrightness = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlOperationVolumeBrightness, "field 'rlOperationVolumeBrightness'"), R.id.rlOperationVolumeBrightness, "field 'rlOperationVolumeBrightness'");
    target.ivOperationBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivOperationBg, "field 'ivOperationBg'"), R.id.ivOperationBg, "field 'ivOperationBg'");
    target.ivOperationPercent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivOperationPercent, "field 'ivOperationPercent'"), R.id.ivOperationPercent, "field 'ivOperationPercent'");
    // iBtnPrev, iBtnNext and ivBack have no field in the activity, so only their click listeners
    // are attached and unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.iBtnPrev, "method 'iBtnPrev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.iBtnPrev(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iBtnNext, "method 'iBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.iBtnNext(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivBack(v);
      }
    });
  }

  /**
   * Nulls the fields in the same order bind set them. The click listeners stay on the views and
   * still point at the target until the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.viewPlayController = null;
    target.llTitle = null;
    target.loadingbg = null;
    target.tvTitle = null;
    target.tvTipTime = null;
    target.videoView = null;
    target.ivTest = null;
    target.viewList = null;
    target.lvSide = null;
    target.tvSideTitle = null;
    target.tvPlayTimeEnd = null;
    target.tvPlayTimeCur = null;
    target.lvPart = null;
    target.tvPart = null;
    target.ivMyRecord = null;
    target.ivAnswer = null;
    target.sbPlay = null;
    target.iBtnPlay = null;
    target.rlOperationVolumeBrightness = null;
    target.ivOperationBg = null;
    target.ivOperationPercent = null;
  }
}
