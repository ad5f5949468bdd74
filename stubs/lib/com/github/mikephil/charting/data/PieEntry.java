// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers.
package com.github.mikephil.charting.data;

/**
 * One pie slice: its value and the label shown in the legend.
 */
public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
