/*
 * Binds MainActivity's three tab radio buttons from the inflated layout into its public fields,
 * and clears them again. bind must run after the content view exists, and unbind only drops the
 * references.
 */
package com.garbenor.activity.main;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.garbenor.kywy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only labels the field in the error ButterKnife raises when a
        // required view id is absent from the layout.
        view = finder.findRequiredView(source, R.id.rBtnMyTest, "field 'rBtnMyTest'");
        target.rBtnMyTest = finder.castView(view, R.id.rBtnMyTest, "field 'rBtnMyTest'");
        view = finder.findRequiredView(source, R.id.rBtnDownload, "field 'rBtnDownload'");
        target.rBtnDownload = finder.castView(view, R.id.rBtnDownload, "field 'rBtnDownload'");
        view = finder.findRequiredView(source, R.id.rBtnMy, "field 'rBtnMy'");
        target.rBtnMy = finder.castView(view, R.id.rBtnMy, "field 'rBtnMy'");
    }

    @Override
    public void unbind(T target) {
        target.rBtnMyTest = null;
        target.rBtnDownload = null;
        target.rBtnMy = null;
    }
}
