// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart, v3 API), which no
// registry here serves: only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A view that draws one data set as a line: x across the visible range, y between the axis'
 * minimum and maximum.
 */
public class LineChart extends View {
    /**
     * MPAndroidChart draws the description text and the legend when they are enabled, but this
     * stub's onDraw never draws either. It also draws no x axis labels and no right axis labels,
     * and uses axisRight only for the y range of a set that depends on it.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private float[] extraOffsets = new float[4];
    private boolean drawBorders;
    /** The widest x range shown at once; 0 shows all the data. */
    private float visibleXRangeMaximum;
    /** The x value at the left edge when the range is limited. */
    private float viewX;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Recomputes the bounds of the data; call after the entries change. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data == null) {
            return;
        }
        for (Entry entry : data.getDataSet().getEntries()) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Moves the left edge of the view to x, as far as the data allows. */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    // This chart only displays: it takes no touch, drag or zoom input, whatever these ask.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The lowest x shown: the data's, or the left edge of a limited range. */
    private float getLowestVisibleX() {
        if (visibleXRangeMaximum <= 0 || xMax - xMin <= visibleXRangeMaximum) {
            return xMin;
        }
        return Math.max(xMin, Math.min(viewX, xMax - visibleXRangeMaximum));
    }

    /** The highest x shown. */
    private float getHighestVisibleX() {
        if (visibleXRangeMaximum <= 0 || xMax - xMin <= visibleXRangeMaximum) {
            return xMax;
        }
        return getLowestVisibleX() + visibleXRangeMaximum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * scaled);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        LineDataSet dataSet = data.getDataSet();
        YAxis axis = dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float bottomValue = axis.getAxisMinimum(yMin);
        float topValue = axis.getAxisMaximum(yMax);
        if (topValue == bottomValue) {
            topValue = bottomValue + 1;
        }
        float lowX = getLowestVisibleX();
        float highX = getHighestVisibleX();
        if (highX == lowX) {
            highX = lowX + 1;
        }

        paint.setTextSize(axisLeft.getTextSize() * scaled);
        float labelWidth = axisLeft.isEnabled() ? paint.measureText("000") + 4 * density : 0;
        float left = getPaddingLeft() + (extraOffsets[0] + 8) * density + labelWidth;
        float top = getPaddingTop() + (extraOffsets[1] + 8) * density;
        float right = getWidth() - getPaddingRight() - (extraOffsets[2] + 8) * density;
        float bottom = getHeight() - getPaddingBottom() - (extraOffsets[3] + 8) * density;

        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float value = bottomValue + (topValue - bottomValue) * i / 4;
                float y = bottom - (bottom - top) * i / 4;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(String.valueOf(Math.round(value)), left - 4 * density, y + paint.getTextSize() / 3, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    paint.setStrokeWidth(density);
                    canvas.drawLine(left, y, right, y, paint);
                }
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(density);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        List<Entry> entries = dataSet.getEntries();
        float[] xs = new float[entries.size()];
        float[] ys = new float[entries.size()];
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            xs[i] = left + (entries.get(i).getX() - lowX) / (highX - lowX) * (right - left);
            ys[i] = bottom - (entries.get(i).getY() - bottomValue) / (topValue - bottomValue) * (bottom - top);
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float bend = (xs[i] - xs[i - 1]) * dataSet.getCubicIntensity();
                line.cubicTo(xs[i - 1] + bend, ys[i - 1], xs[i] - bend, ys[i], xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        paint.setColor(dataSet.getColor());
        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(xs[xs.length - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(dataSet.getFillAlpha());
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dataSet.getLineWidth() * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            if (dataSet.isDrawCirclesEnabled()) {
                canvas.drawCircle(xs[i], ys[i], 4 * density, paint);
            }
            if (dataSet.isDrawValuesEnabled()) {
                canvas.drawText(String.valueOf(entries.get(i).getY()), xs[i], ys[i] - 6 * density, paint);
            }
        }
        canvas.restore();
    }

    /**
     * Draws the chart into a bitmap and writes it as a JPEG of the given quality (0 to 100) into
     * the gallery folder, DCIM on external storage, under the given file name. Returns whether it
     * was written.
     */
    public boolean saveToGallery(String fileName, int quality) {
        // Besides writing the file, the library's version also registers the saved image with the
        // media store; this stub only writes the file.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!gallery.isDirectory() && !gallery.mkdirs()) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        try (OutputStream out = new FileOutputStream(new File(gallery, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
