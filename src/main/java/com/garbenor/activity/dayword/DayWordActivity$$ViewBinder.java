/*
 * Connects DayWordActivity's layout views to its fields and click handlers. bind looks up each
 * required view by id and casts it into the matching field. It also wraps clicks on tvTimeChoose
 * and ivBack in debouncing listeners that call the activity methods of the same names. unbind
 * clears the four view fields, and bind must run before the activity reads them.
 */
package com.garbenor.activity.dayword;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.kywy.R;

public class DayWordActivity$$ViewBinder<T extends DayWordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view lookup serves both the tvTimeChoose field and its click listener, so the
        // lookup happens only once.
        view = finder.findRequiredView(source, R.id.tvTimeChoose, "field 'tvTimeChoose' and method 'tvTimeChoose'");
        target.tvTimeChoose = finder.castView(view, R.id.tvTimeChoose, "field 'tvTimeChoose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tvTimeChoose(clicked);
            }
        });
        target.tvTab = finder.castView(finder.findRequiredView(source, R.id.tvTab, "field 'tvTab'"), R.id.tvTab, "field 'tvTab'");
        target.lvDayWord = finder.castView(finder.findRequiredView(source, R.id.lvDayWord, "field 'lvDayWord'"), R.id.lvDayWord, "field 'lvDayWord'");
        target.srlDayWord = finder.castView(finder.findRequiredView(source, R.id.srlDayWord, "field 'srlDayWord'"), R.id.srlDayWord, "field 'srlDayWord'");
        // ivBack has no field on the activity, so only a listener is attached and unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ivBack(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to the views.
        target.tvTimeChoose = null;
        target.tvTab = null;
        target.lvDayWord = null;
        target.srlDayWord = null;
    }
}
