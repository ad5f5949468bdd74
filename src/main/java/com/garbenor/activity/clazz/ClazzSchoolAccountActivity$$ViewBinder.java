/*
 * Binds the views of ClazzSchoolAccountActivity to its fields through ButterKnife. It looks up the
 * refresh layout, the list and two text views, and routes taps on the back icon to the activity's
 * ivBack method through a debouncing listener. unbind clears only the four field references.
 */
package com.garbenor.activity.clazz;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ClazzSchoolAccountActivity$$ViewBinder<T extends ClazzSchoolAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.srlClazzAccount, "field 'srlClazzAccount'");
    target.srlClazzAccount = finder.castView(view, R.id.srlClazzAccount, "field 'srlClazzAccount'");
    view = finder.findRequiredView(source, R.id.lvClazzAccount, "field 'lvClazzAccount'");
    target.lvClazzAccount = finder.castView(view, R.id.lvClazzAccount, "field 'lvClazzAccount'");
    view = finder.findRequiredView(source, R.id.tvProUserPassword, "field 'tvProUserPassword'");
    target.tvProUserPassword = finder.castView(view, R.id.tvProUserPassword, "field 'tvProUserPassword'");
    view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
    // The back icon is not stored in a field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ivBack(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.srlClazzAccount = null;
    target.lvClazzAccount = null;
    target.tvProUserPassword = null;
    target.tvChange = null;
  }
}
