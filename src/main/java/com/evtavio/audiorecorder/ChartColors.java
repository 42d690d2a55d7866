/*
 * Turns a stored chart color preference, a hex color string, into a color int from the app's color
 * resources. The lookup is an exact, case-sensitive match on the string.
 */
package com.evtavio.audiorecorder;

import android.content.Context;

import com.evtavio.dbmeter.free.R;

/**
 * Helper to resolve the chart color preference
 * to a color.
 */

public class ChartColors {

    public static int getChartColor(Context context, String value) {

        // Switching on a String compares with equals, so "#d50000" in lower case matches no case,
        // and a null value throws NullPointerException.
        switch (value) {

            case "#D50000":
                return context.getResources().getColor(R.color.red);

            case "#000000":
                return context.getResources().getColor(R.color.black);

            case "#9E9E9E":
                return context.getResources().getColor(R.color.light_grey);

            case "#212121":
                return context.getResources().getColor(R.color.greyMaterial900);

            case "#1A237E":
                return context.getResources().getColor(R.color.blue);

            case "#0091EA":
                return context.getResources().getColor(R.color.light_blue);

            case "#2E7D32":
                return context.getResources().getColor(R.color.green);

            case "#76FF03":
                return context.getResources().getColor(R.color.light_green);

            case "#FF6D00":
                return context.getResources().getColor(R.color.orange);

            case "#6A1B9A":
                return context.getResources().getColor(R.color.purple);

            case "#E91E63":
                return context.getResources().getColor(R.color.pink);
        }
        // Any other value falls back to the same color as "#212121".
        return context.getResources().getColor(R.color.greyMaterial900);
    }
}
