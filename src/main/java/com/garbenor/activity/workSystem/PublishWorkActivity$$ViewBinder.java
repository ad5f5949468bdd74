/*
 * Wires PublishWorkActivity's views. bind looks up each required view by id in source and casts it
 * into the matching activity field. For the back, start-time, end-time and publish views, it also
 * attaches a click listener that calls the activity method of the same name. unbind clears all six
 * fields so the activity stops holding the views. The quoted descriptions name the field and
 * method in the error raised when a required view is missing.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishWorkActivity$$ViewBinder<T extends PublishWorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Reused for each view that needs both a field and a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps so the handler
        // runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBack(p0);
            }
        });
        // The name field and tag layout get no listener, so they are cast directly without the
        // shared view variable.
        target.etWorkName = finder.castView(finder.findRequiredView(source, R.id.et_work_name, "field 'etWorkName'"), R.id.et_work_name, "field 'etWorkName'");
        target.tagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.id_flowlayout, "field 'tagFlowLayout'"), R.id.id_flowlayout, "field 'tagFlowLayout'");
        view = finder.findRequiredView(source, R.id.tv_select_start_time, "field 'tvSelectStartTime' and method 'tvSelectStartTime'");
        target.tvSelectStartTime = finder.castView(view, R.id.tv_select_start_time, "field 'tvSelectStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSelectStartTime(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_end_time, "field 'tvSelectEndTime' and method 'tvSelectEndTime'");
        target.tvSelectEndTime = finder.castView(view, R.id.tv_select_end_time, "field 'tvSelectEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSelectEndTime(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'tvPublish'");
        target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvPublish(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the views.
        target.ivBack = null;
        target.etWorkName = null;
        target.tagFlowLayout = null;
        target.tvSelectStartTime = null;
        target.tvSelectEndTime = null;
        target.tvPublish = null;
    }
}
