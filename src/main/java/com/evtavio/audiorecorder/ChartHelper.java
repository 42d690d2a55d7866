package com.evtavio.audiorecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.evtavio.dbmeter.free.R;

import java.util.List;

/*
* Static methods to help
* set up a line chart
* */

public class ChartHelper {

    /*
     * Initialises and styles the data set of the chart.
     */
    static LineDataSet createDataSet(Context context, List<Entry> entries) {

        //set up the chart
        //the chart needs a set of LineDataSet
        LineDataSet chartData = new LineDataSet(entries, null);

        chartData.setFillAlpha(100);

        //decide which side of the chart the data set should go on
        chartData.setAxisDependency(YAxis.AxisDependency.LEFT);

        chartData.setLineWidth(2f);

        //set the data set color and get from preferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to "#212121", the same color ChartColors uses for unknown values.
        String chartColor = sharedPreferences.getString(context.getString(R.string.chart_color_key), "#212121");
        int resolvedColor = ChartColors.getChartColor(context, chartColor);

        // The color is read once here, so a changed preference applies only to data sets created
        // afterwards.
        chartData.setColor(resolvedColor);

        //styling
        chartData.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        chartData.setDrawValues(false);
        chartData.setDrawCircles(false);
        chartData.setDrawFilled(false);
        chartData.setCubicIntensity(0.2f);

        return chartData;
    }

    /**
     * Changes the given chart in place and returns the same instance.
     */
    static LineChart styleChart(LineChart chart) {

        //style the chart.
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // Touch, drag and zoom input are all off, so the chart only displays.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        //style the chart's data
        chart.setExtraOffsets(0, 0, 0, 10);
        chart.getXAxis().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLUE);
        leftAxis.setTextSize(13f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaximum(150f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is drawn, and the data set depends on it.
        rightAxis.setEnabled(false);
        chart.setDrawBorders(false);

        return chart;
    }
}
