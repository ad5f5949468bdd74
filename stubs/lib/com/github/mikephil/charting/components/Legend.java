// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers.
package com.github.mikephil.charting.components;

/**
 * Where and how a chart lays out its legend (one colour square and label per slice).
 * Spaces and offsets are in pixels; the x offset moves the whole legend along x.
 */
public class Legend {

    public enum LegendPosition { RIGHT_OF_CHART }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float xOffset = 0f;

    /** A preset: RIGHT_OF_CHART stacks the entries vertically, centred at the right edge. */
    public void setPosition(LegendPosition position) {
        // The argument is ignored: every position gives the layout to the right of the chart,
        // unlike MPAndroidChart, which maps each position to its own alignment.
        horizontalAlignment = LegendHorizontalAlignment.RIGHT;
        verticalAlignment = LegendVerticalAlignment.CENTER;
        orientation = LegendOrientation.VERTICAL;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    /** Space between entries laid out in a row. */
    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between stacked entries. */
    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
