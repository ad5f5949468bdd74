/*
 * Maps a list of strings onto NumberPicker's integer range 0..n-1 and shows the strings as the
 * displayed values, so the picker's value is the list index. Wrapping is turned off in the
 * constructor and again after every setItems call.
 */
package com.garbenor.view.mypickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of text items; getCurrentItem() is the index of the item at the centre.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are chosen by turning the wheel, not typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Shows items and selects the first. An empty list shows one blank row.
     */
    public void setItems(List<String> items) {
        // An empty list becomes one blank entry, so the range is 0..0 and getCurrentItem() returns
        // 0 whether or not there are items.
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // The old labels must go before the range shrinks, or NumberPicker rejects the range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(0);
        // Changing the range makes NumberPicker recompute wrapping, so it is switched off again
        // here.
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

}
