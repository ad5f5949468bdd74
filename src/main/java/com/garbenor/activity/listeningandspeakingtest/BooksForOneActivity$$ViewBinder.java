/*
 * Connects BooksForOneActivity's annotated fields to the views in its layout. bind looks up each
 * required view by id and casts it into the target field. It also gives the back button a
 * debouncing click listener that calls target.ivBack. unbind clears the four fields so the
 * activity no longer references those views.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class BooksForOneActivity$$ViewBinder<T extends BooksForOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.lv_book, "field 'lvBook'");
    target.lvBook = finder.castView(view, R.id.lv_book, "field 'lvBook'");
    view = finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBookName = null;
    target.lvBook = null;
    target.swipyRefreshLayout = null;
  }
}
