/*
 * Connects WorkHomeForStudentActivity's annotated fields to the views in its inflated layout and
 * routes clicks back to its handler methods. ButterKnife calls bind once with a finder and a
 * source. Each field is filled by looking up its view ID and casting the view to the field's type.
 * For five of the views, bind also attaches a click listener that forwards to the method of the
 * same name on the target. unbind clears every field set here, but the listeners attached in bind
 * stay on the views.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

/**
 * The type bound lets this binder serve the activity or any subclass, since it only touches
 * package-visible fields and methods they share.
 */
public class WorkHomeForStudentActivity$$ViewBinder<T extends WorkHomeForStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the ID is missing from the layout,
    // so a removed view fails at bind time instead of leaving a null field; the one lookup serves
    // both the field and the listener.
    view = finder.findRequiredView(source, R.id.ivJoin, "field 'ivJoin' and method 'ivJoin'");
    target.ivJoin = finder.castView(view, R.id.ivJoin, "field 'ivJoin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ivJoin(p0);
        }
      });
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    target.tvNoClass = finder.castView(finder.findRequiredView(source, R.id.tv_no_class, "field 'tvNoClass'"), R.id.tv_no_class, "field 'tvNoClass'");
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tvAll(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvStating, "field 'tvStating' and method 'tvStating'");
    target.tvStating = finder.castView(view, R.id.tvStating, "field 'tvStating'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tvStating(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvStateEnd, "field 'tvStateEnd' and method 'tvStateEnd'");
    target.tvStateEnd = finder.castView(view, R.id.tvStateEnd, "field 'tvStateEnd'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tvStateEnd(p0);
        }
      });
    // The three underline views are only shown or hidden, so they are bound as plain View and need
    // no cast.
    target.vAll = finder.findRequiredView(source, R.id.vAll, "field 'vAll'");
    target.vStating = finder.findRequiredView(source, R.id.vStating, "field 'vStating'");
    target.vStateEnd = finder.findRequiredView(source, R.id.vStateEnd, "field 'vStateEnd'");
    target.lvHomeworkList = finder.castView(finder.findRequiredView(source, R.id.lv_work_list, "field 'lvHomeworkList'"), R.id.lv_work_list, "field 'lvHomeworkList'");
    target.swipyRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'"), R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.llHasClass = finder.castView(finder.findRequiredView(source, R.id.ll_has_class, "field 'llHasClass'"), R.id.ll_has_class, "field 'llHasClass'");
    target.ivMessage = finder.castView(finder.findRequiredView(source, R.id.ivMessage, "field 'ivMessage'"), R.id.ivMessage, "field 'ivMessage'");
    // The layout ID tv_red_point is bound to an ImageView field; castView throws if the view found
    // under that ID is not an ImageView.
    target.ivRedPoint = finder.castView(finder.findRequiredView(source, R.id.tv_red_point, "field 'ivRedPoint'"), R.id.tv_red_point, "field 'ivRedPoint'");
    view = finder.findRequiredView(source, R.id.fl_msg, "field 'flMsg' and method 'flMsg'");
    target.flMsg = finder.castView(view, R.id.fl_msg, "field 'flMsg'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.flMsg(p0);
        }
      });
  }

  /**
   * Only the fields are cleared, so any handler that still runs after unbind would read null
   * views.
   */
  @Override public void unbind(T target) {
    target.ivJoin = null;
    target.rlTitle = null;
    target.tvNoClass = null;
    target.tvAll = null;
    target.tvStating = null;
    target.tvStateEnd = null;
    target.vAll = null;
    target.vStating = null;
    target.vStateEnd = null;
    target.lvHomeworkList = null;
    target.swipyRefreshLayout = null;
    target.llHasClass = null;
    target.ivMessage = null;
    target.ivRedPoint = null;
    target.flMsg = null;
  }
}
