// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

/**
 * What a PieChart draws: one data set and the formatter for the values written on the slices.
 */
public class PieData {

    private final PieDataSet dataSet;
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(DefaultValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public DefaultValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
