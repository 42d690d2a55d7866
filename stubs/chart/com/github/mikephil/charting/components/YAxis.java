// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart, v3 API), which no
// registry here serves: only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right of the chart. */
public class YAxis extends AxisBase {

    /** The side whose axis scales a data set. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
