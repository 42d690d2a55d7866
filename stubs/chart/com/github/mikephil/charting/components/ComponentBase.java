// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart, v3 API), which no
// registry here serves: only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A part of the chart that can be hidden and whose text has a colour and a size (in sp). */
public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
