// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart, v3 API), which no
// registry here serves: only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The chart's legend. */
public class Legend extends ComponentBase {
}
