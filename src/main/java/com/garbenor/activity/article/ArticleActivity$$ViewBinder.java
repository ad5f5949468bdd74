/*
 * Looks up each view of the article screen in the source by id, casts it to the type of the
 * matching ArticleActivity field and stores it there. It then attaches click listeners that call
 * the activity's handler methods with the tapped view. bind must run once the layout is in place,
 * before the activity touches any of these fields, and unbind nulls the same fields afterwards.
 * The quoted text passed with each id only feeds the error message when a lookup or cast fails.
 */
package com.garbenor.activity.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

/**
 * Binds ArticleActivity's views by id and wires its click methods. findRequiredView fails if an id
 * is absent from the inflated layout.
 */
public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field goes through the same two steps. findRequiredView throws with the quoted
    // description if the id is missing, then castView converts the view to the declared field type
    // and throws with the same description if the view is of another type.
    view = finder.findRequiredView(source, R.id.tvCnTitle, "field 'tvCnTitle'");
    target.tvCnTitle = finder.castView(view, R.id.tvCnTitle, "field 'tvCnTitle'");
    view = finder.findRequiredView(source, R.id.tvEnTitle, "field 'tvEnTitle'");
    target.tvEnTitle = finder.castView(view, R.id.tvEnTitle, "field 'tvEnTitle'");
    view = finder.findRequiredView(source, R.id.llVideo, "field 'llVideo'");
    target.llVideo = finder.castView(view, R.id.llVideo, "field 'llVideo'");
    view = finder.findRequiredView(source, R.id.llAudio, "field 'llAudio'");
    target.llAudio = finder.castView(view, R.id.llAudio, "field 'llAudio'");
    view = finder.findRequiredView(source, R.id.sbVideo, "field 'sbVideo'");
    target.sbVideo = finder.castView(view, R.id.sbVideo, "field 'sbVideo'");
    view = finder.findRequiredView(source, R.id.tvVideoCurTime, "field 'tvVideoCurTime'");
    target.tvVideoCurTime = finder.castView(view, R.id.tvVideoCurTime, "field 'tvVideoCurTime'");
    view = finder.findRequiredView(source, R.id.tvVideoTotalTime, "field 'tvVideoTotalTime'");
    target.tvVideoTotalTime = finder.castView(view, R.id.tvVideoTotalTime, "field 'tvVideoTotalTime'");
    // This view is both stored and made clickable, so its description names the field and the
    // method, and a failure is reported against both.
    view = finder.findRequiredView(source, R.id.ivVideoPlay, "field 'ivVideoPlay' and method 'ivVideoPlay'");
    target.ivVideoPlay = finder.castView(view, R.id.ivVideoPlay, "field 'ivVideoPlay'");
    // The listener is attached before view is reassigned to the next lookup; moving this call
    // later would put it on the wrong view. The debouncing listener drops a repeat tap that
    // arrives before the previous one has been handled, so a double tap does not run ivVideoPlay
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivVideoPlay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flVideo, "field 'flVideo'");
    target.flVideo = finder.castView(view, R.id.flVideo, "field 'flVideo'");
    view = finder.findRequiredView(source, R.id.ivVideoCover, "field 'ivVideoCover'");
    target.ivVideoCover = finder.castView(view, R.id.ivVideoCover, "field 'ivVideoCover'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.sbAudio, "field 'sbAudio'");
    target.sbAudio = finder.castView(view, R.id.sbAudio, "field 'sbAudio'");
    view = finder.findRequiredView(source, R.id.ivAudioPlay, "field 'ivAudioPlay' and method 'ivAudioPlay'");
    target.ivAudioPlay = finder.castView(view, R.id.ivAudioPlay, "field 'ivAudioPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivAudioPlay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRecordPlay, "field 'ivRecordPlay' and method 'ivRecordPlay'");
    target.ivRecordPlay = finder.castView(view, R.id.ivRecordPlay, "field 'ivRecordPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivRecordPlay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pbLoading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'ivRecord'");
    target.ivRecord = finder.castView(view, R.id.ivRecord, "field 'ivRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivRecord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.srlArticle, "field 'srlArticle'");
    target.srlArticle = finder.castView(view, R.id.srlArticle, "field 'srlArticle'");
    view = finder.findRequiredView(source, R.id.lvArticle, "field 'lvArticle'");
    target.lvArticle = finder.castView(view, R.id.lvArticle, "field 'lvArticle'");
    // ivBack is looked up only for its click method. No field receives it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ivBack(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    // The eighteen fields cleared here are exactly those assigned in bind, so a field added there
    // must be added here too.
    target.tvCnTitle = null;
    target.tvEnTitle = null;
    target.llVideo = null;
    target.llAudio = null;
    target.sbVideo = null;
    target.tvVideoCurTime = null;
    target.tvVideoTotalTime = null;
    target.ivVideoPlay = null;
    target.flVideo = null;
    target.ivVideoCover = null;
    target.videoView = null;
    target.sbAudio = null;
    target.ivAudioPlay = null;
    target.ivRecordPlay = null;
    target.pbLoading = null;
    target.ivRecord = null;
    target.srlArticle = null;
    target.lvArticle = null;
  }
}
