// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart, v3 API), which no
// registry here serves: only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** An axis: its range, when fixed, and whether grid lines are drawn across the chart. */
public class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected Float axisMaximum;
    protected Float axisMinimum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The fixed maximum, or the given data maximum when none is set. */
    public float getAxisMaximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    /** The fixed minimum, or the given data minimum when none is set. */
    public float getAxisMinimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }
}
