/*
 * Tests the results screen, which charts a session's entries passed in an Intent, each scaled by a
 * factor that the sampling-frequency setting selects. One test samples four ticks in Noise and
 * opens the results from its chart icon; another checks that saving offers the Pro version through
 * the store and shows an error toast when nothing can open the store; a third pairs each setting
 * with Noise's sampling interval and the charted factor. Settings are written with commit, so each
 * value is stored before the screen that reads it is built.
 */
package com.evtavio.audiorecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.evtavio.dbmeter.free.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChartResultsTest extends AppTest {

    private static List<Entry> points(ChartResults screen) {
        // The entries of the chart's single data set.
        return ((LineChart) screen.findViewById(R.id.chart_results)).getData().getDataSet().getEntries();
    }

    private void chooseSamplingFrequency(String value) {
        settings().edit().putString(app.getString(R.string.sampling_frequency_key), value).commit();
    }

    /** Job 5. */
    @Test
    public void showsTheSessionScaledByTheSamplingFactor() throws Exception {
        hear(3000, 1300);
        calibrated("1.3");
        Noise noise = launchNoise(true).get();
        ticks(noise, 4, 200);
        // Chosen after the four ticks; the results screen reads it when it opens.
        chooseSamplingFrequency(app.getResources().getStringArray(R.array.sampling_frequency_entries)[1]);

        noise.chartIcon.performClick();
        assertTrue(noise.stopped);
        ChartResults results = open(ChartResults.class, sent(noise, ChartResults.class));

        List<Entry> shown = points(results);
        // The tone is 60 dB against reference 1.3, and the second entry's factor is 0.25 (an entry
        // of 100 is charted as 25 in the last test), so the last point is 60 × 0.25 = 15.
        assertEquals(15f, shown.get(shown.size() - 1).getY(), 1e-4);
        // The results hold exactly as many points as Noise's chart did.
        assertEquals(LaunchApp.points(noise.findViewById(R.id.chart)), shown.size());
    }

    /** Job 6. */
    @Test
    public void savingOffersTheProVersion() {
        ChartResults results = open(ChartResults.class, chartOf(new Entry(1, 50)));
        results.findViewById(R.id.button_save).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.dbmeter.pro"), store.getData());

        // From here Robolectric starts no activity that nothing resolves, so the store Intent
        // fails and the error toast must appear.
        shadowOf(app).checkActivities(true);
        results.findViewById(R.id.button_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_opening_market), ShadowToast.getTextOfLatestToast());
    }

    private Intent chartOf(Entry... entries) {
        ArrayList<Entry> list = new ArrayList<>();
        java.util.Collections.addAll(list, entries);
        return new Intent(app, ChartResults.class)
                .putParcelableArrayListExtra(app.getString(R.string.entries_key), list);
    }

    @Test
    public void eachSamplingFrequencyGivesItsIntervalAndChartFactor() {
        calibrated("1.3");
        String[] entries = app.getResources().getStringArray(R.array.sampling_frequency_entries);
        // "unknown" matches no entry, to check the fallback values.
        String[] chosen = {entries[0], entries[1], entries[2], "unknown"};
        int[] intervals = {300, 250, 200, 200};
        // Each is what an entry of 100 is charted as, so the factors are 0.3, 0.25 and 0.2, and an
        // unmatched value charts it unscaled.
        float[] charted = {30, 25, 20, 100};
        for (int i = 0; i < chosen.length; i++) {
            chooseSamplingFrequency(chosen[i]);
            // A new Noise is launched after each setting is stored, and its interval is read from
            // the play/pause listener.
            Noise noise = launchNoise(true).get();
            assertEquals(intervals[i], ((PlayPauseListener) shadowOf(noise.playPauseIcon).getOnClickListener()).interval);
            ChartResults results = open(ChartResults.class, chartOf(new Entry(1, 100)));
            assertEquals(charted[i], points(results).get(0).getY(), 1e-4);
        }
    }
}
