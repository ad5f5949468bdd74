/*
 * Connects the views of the inflated layout to the view fields of WorkHomeActivity, one field per
 * resource id, and clears those fields again. bind has to run after the layout exists, which the
 * activity arranges by calling ButterKnife.bind right after setContentView. unbind is its inverse
 * and touches the same eleven fields.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class WorkHomeActivity$$ViewBinder<T extends com.garbenor.activity.workSystem.WorkHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls uses findRequiredView to look up an id in source and castView to cast the
     * result to the field's type. The quoted text names the field in the error ButterKnife raises
     * when a view is missing or has the wrong type. So a layout change that drops or retypes one
     * of these ids fails here at bind time rather than later in the activity. The local view is
     * reused for every lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivJoin, "field 'ivJoin'");
        target.ivJoin = (ImageView) finder.castView(view, R.id.ivJoin, "field 'ivJoin'");
        // The description names the Java field (rlTitle), not the resource id (rl_title), so error
        // messages point at the field.
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.tv_no_class, "field 'tvNoClass'");
        target.tvNoClass = (TextView) finder.castView(view, R.id.tv_no_class, "field 'tvNoClass'");
        view = finder.findRequiredView(source, R.id.ll_assign_work, "field 'llAssignWork'");
        target.llAssignWork = (LinearLayout) finder.castView(view, R.id.ll_assign_work, "field 'llAssignWork'");
        view = finder.findRequiredView(source, R.id.ll_check_work, "field 'llCheckWork'");
        target.llCheckWork = (LinearLayout) finder.castView(view, R.id.ll_check_work, "field 'llCheckWork'");
        view = finder.findRequiredView(source, R.id.ll_class_manger, "field 'llClassManger'");
        target.llClassManger = (LinearLayout) finder.castView(view, R.id.ll_class_manger, "field 'llClassManger'");
        view = finder.findRequiredView(source, R.id.expand_list_id, "field 'expandListId'");
        target.expandListId = (ExpandableListView) finder.castView(view, R.id.expand_list_id, "field 'expandListId'");
        view = finder.findRequiredView(source, R.id.ll_has_class, "field 'llHasClass'");
        target.llHasClass = (LinearLayout) finder.castView(view, R.id.ll_has_class, "field 'llHasClass'");
        view = finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
        target.swipyRefreshLayout = (SwipyRefreshLayout) finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    }

    /**
     * Setting every bound field to null releases the activity's references to the view hierarchy.
     * The list must match the fields assigned in bind so that none is left behind.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivJoin = null;
        target.rlTitle = null;
        target.tvNoClass = null;
        target.llAssignWork = null;
        target.llCheckWork = null;
        target.llClassManger = null;
        target.expandListId = null;
        target.llHasClass = null;
        target.swipyRefreshLayout = null;
    }
}
