/*
 * Connects an ArticleListActivity to its layout: bind looks up the list view and the refresh
 * layout by id and stores them in the activity's public fields, and unbind sets both back to null.
 * No click handlers are attached.
 */
package com.garbenor.activity.article;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ArticleListActivity$$ViewBinder<T extends com.garbenor.activity.article.ArticleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description in its message if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lvEssayAppreciation, "field 'lvEssayAppreciation'");
    target.lvEssayAppreciation = finder.castView(view, R.id.lvEssayAppreciation, "field 'lvEssayAppreciation'");
    view = finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lvEssayAppreciation = null;
    target.swipyRefreshLayout = null;
  }
}
