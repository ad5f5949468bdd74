/*
 * Binds the activity's ten view fields to their layout views and wires five click handlers. `bind`
 * looks up each view by id, casts it to the field's type and stores it on the target. For ivBack,
 * tvSelectCity, tvSelectGrade, tvSelectYear and tvPublish it also installs a click listener that
 * calls the target method of the same name. `unbind` clears the same ten fields, so the activity
 * can only use them between the two calls.
 */
package com.garbenor.activity.workSystem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

/**
 * ButterKnife.bind(this) in the activity reaches this binder; the type parameter lets it serve
 * PublishHomeWorkListActivity or a subclass.
 */
public class PublishHomeWorkListActivity$$ViewBinder<T extends PublishHomeWorkListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public  void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout.
        // The description string only names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // The listener forwards the clicked view to target.ivBack. DebouncingOnClickListener
        // filters out rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBack(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_city, "field 'tvSelectCity' and method 'tvSelectCity'");
        target.tvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'tvSelectCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSelectCity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_grade, "field 'tvSelectGrade' and method 'tvSelectGrade'");
        target.tvSelectGrade = finder.castView(view, R.id.tv_select_grade, "field 'tvSelectGrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSelectGrade(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_year, "field 'tvSelectYear' and method 'tvSelectYear'");
        target.tvSelectYear = finder.castView(view, R.id.tv_select_year, "field 'tvSelectYear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSelectYear(p0);
            }
        });
        // Views with no click handler are found and cast in one expression. view2 is stored as a
        // plain View, so it needs no cast.
        target.recycleViewTestType = finder.castView(finder.findRequiredView(source, R.id.recycleView_test_type, "field 'recycleViewTestType'"), R.id.recycleView_test_type, "field 'recycleViewTestType'");
        target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
        target.lvHomeworkList = finder.castView(finder.findRequiredView(source, R.id.lv_homework_list, "field 'lvHomeworkList'"), R.id.lv_homework_list, "field 'lvHomeworkList'");
        target.swipyRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'"), R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
        target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
        // tvPublish gets both the field and a click listener, in the same pattern as the four
        // views at the top.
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
    public  void unbind(T target) {
        // These are the same ten fields that bind set. The click listeners stay attached to the
        // views themselves.
        target.ivBack = null;
        target.tvSelectCity = null;
        target.tvSelectGrade = null;
        target.tvSelectYear = null;
        target.recycleViewTestType = null;
        target.view2 = null;
        target.lvHomeworkList = null;
        target.swipyRefreshLayout = null;
        target.tvNum = null;
        target.tvPublish = null;
    }
}
