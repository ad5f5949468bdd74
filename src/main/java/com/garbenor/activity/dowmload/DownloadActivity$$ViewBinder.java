/*
 * Fills DownloadActivity's three view fields from its layout. bind looks up each id through the
 * Finder as a required view and casts it to the field's type. unbind clears the same fields.
 */
package com.garbenor.activity.dowmload;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;
import com.garbenor.view.FlowLayout;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mFlowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'"), R.id.flowLayout, "field 'mFlowLayout'");
        target.srlTest = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srlTest, "field 'srlTest'"), R.id.srlTest, "field 'srlTest'");
        target.gvTest = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gvTest, "field 'gvTest'"), R.id.gvTest, "field 'gvTest'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, the three fields are null again, as they were before bind.
        target.mFlowLayout = null;
        target.srlTest = null;
        target.gvTest = null;
    }
}
