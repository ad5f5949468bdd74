/*
 * Connects the activity's layout views to its fields and click methods. bind looks up each
 * required view in the source by id and casts it into the target's field. For the back, city,
 * grade, year and learning-record views, it also attaches a debouncing click listener that
 * forwards the click to the target method of the same name. unbind nulls the same seven fields so
 * the activity stops holding the views.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class ListeningAndSpeakingTestNewActivity$$ViewBinder<T extends ListeningAndSpeakingTestNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for each lookup, so each setOnClickListener must follow its own
        // findRequiredView to attach to the right view.
        View view;
        // findRequiredView fails with an error when the id is missing from the layout, and the
        // description string names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // ButterKnife's debouncing listener ignores further clicks until its posted re-enable
        // runs, so a fast double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivBack(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_city, "field 'tvSelectCity' and method 'tvSelectCity'");
        target.tvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'tvSelectCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvSelectCity(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_grade, "field 'tvSelectGrade' and method 'tvSelectGrade'");
        target.tvSelectGrade = finder.castView(view, R.id.tv_select_grade, "field 'tvSelectGrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvSelectGrade(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_year, "field 'tvSelectYear' and method 'tvSelectYear'");
        target.tvSelectYear = finder.castView(view, R.id.tv_select_year, "field 'tvSelectYear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvSelectYear(v);
            }
        });
        // The recycler view and refresh layout are only stored as fields with no click handler;
        // the activity configures them in onCreate and setAdapter.
        target.mRViewMiddleContent = finder.castView(finder.findRequiredView(source, R.id.recycleView_middle_content, "field 'mRViewMiddleContent'"), R.id.recycleView_middle_content, "field 'mRViewMiddleContent'");
        target.swipyRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'"), R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tvLearningRecord, "field 'tvLearningRecord' and method 'tvLearningRecord'");
        target.tvLearningRecord = finder.castView(view, R.id.tvLearningRecord, "field 'tvLearningRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvLearningRecord(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind set, and leaves the click listeners on the
        // views.
        target.ivBack = null;
        target.tvSelectCity = null;
        target.tvSelectGrade = null;
        target.tvSelectYear = null;
        target.mRViewMiddleContent = null;
        target.swipyRefreshLayout = null;
        target.tvLearningRecord = null;
    }
}
