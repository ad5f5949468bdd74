/*
 * Wires the activity's annotated views to the inflated layout. bind looks up each required view by
 * id, casts it into the matching public field, and attaches a debouncing click listener that
 * forwards back-view clicks to the activity's ivBack method. unbind clears the three view fields
 * again.
 */
package com.garbenor.activity.dailylearning;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class CourseInfoActivity$$ViewBinder<T extends CourseInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.srlCourseInfo, "field 'srlCourseInfo'");
        target.srlCourseInfo=finder.castView(view,R.id.srlCourseInfo,"field 'srlCourseInfo'");
        view = finder.findRequiredView(source, R.id.lvCourseInfo, "field 'lvCourseInfo'");
        target.lvCourseInfo=finder.castView(view,R.id.lvCourseInfo,"field 'lvCourseInfo'");
        // The back view is looked up only to attach the listener and is not stored in a field, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivBack(v);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        activity. tvTitle=null;
        activity. srlCourseInfo=null;
        activity. lvCourseInfo=null;
    }
}
