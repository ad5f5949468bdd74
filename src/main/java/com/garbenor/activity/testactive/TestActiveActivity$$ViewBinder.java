/*
 * Wires TestActiveActivity to its layout through ButterKnife: bind looks up three required views
 * and stores them in the activity's fields, then attaches click listeners that forward taps on
 * three more views to the matching activity methods. unbind clears only the three fields; the
 * click listeners stay on their views.
 */
package com.garbenor.activity.testactive;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class TestActiveActivity$$ViewBinder<T extends TestActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent from the layout, and the string names
    // the field for that error message.
    view = finder.findRequiredView(source, R.id.etActiveNum, "field 'etActiveNum'");
    target.etActiveNum = finder.castView(view, R.id.etActiveNum, "field 'etActiveNum'");
    view = finder.findRequiredView(source, R.id.lvTestActive, "field 'lvTestActive'");
    target.lvTestActive = finder.castView(view, R.id.lvTestActive, "field 'lvTestActive'");
    view = finder.findRequiredView(source, R.id.srlTestActive, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.srlTestActive, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.ivBack(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvReturnTaoBao, "method 'tvReturnTaoBao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.tvReturnTaoBao(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActiveTest, "method 'tvActiveTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.tvActiveTest(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etActiveNum = null;
    target.lvTestActive = null;
    target.swipyRefreshLayout = null;
  }
}
