/*
 * Adds no behaviour: both constructors pass straight to the library's FlowLayout, so the view can
 * be built from code or inflated from XML under this package.
 */
package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewGroup that lays its children out left to right and wraps them into new rows; the wrapping
 * is the flow layout library's.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
