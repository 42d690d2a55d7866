/*
 * Checks the settings screen reached from the noise meter's navigation menu. openSettings
 * calibrates, launches Noise, picks the settings action, opens the activity from the intent Noise
 * sent and returns its preference fragment. The first test reads the preference summaries and
 * changes the limit and chart colour. It then relaunches Noise to see the screen flag, sampling
 * interval, chart colour and limit-based status colour follow the stored values. The second test
 * checks how chart colour values map to names and colours, unknown ones included.
 */
package com.evtavio.audiorecorder;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.WindowManager;

import com.evtavio.dbmeter.free.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private SettingsActivity.NoiseMeterPreferenceFragment openSettings() {
        calibrated("1.3");
        Noise noise = launchNoise(true).get();
        noise.navigationView.getMenu().performIdentifierAction(R.id.action_settings, 0);
        SettingsActivity settings = open(SettingsActivity.class, sent(noise, SettingsActivity.class));
        return (SettingsActivity.NoiseMeterPreferenceFragment)
                settings.getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    private static Preference find(SettingsActivity.NoiseMeterPreferenceFragment fragment, int key) {
        return fragment.findPreference(fragment.getString(key));
    }

    /** Job 9. */
    @Test
    public void showsTheSettingsWithSummariesAndNoiseFollowsThem() throws Exception {
        String[] frequencies = app.getResources().getStringArray(R.array.sampling_frequency_entries);
        settings().edit().putString(app.getString(R.string.sampling_frequency_key), frequencies[0])
                .putBoolean(app.getString(R.string.screen_always_on_key), true).commit();
        SettingsActivity.NoiseMeterPreferenceFragment fragment = openSettings();

        // Four preferences are on the screen, and the audio saving switch is not one of them.
        assertEquals(4, fragment.getPreferenceScreen().getPreferenceCount());
        assertNull(find(fragment, R.string.audio_saving_switch_key));
        assertEquals("80", find(fragment, R.string.limit_value_key).getSummary());
        assertEquals("Dark grey", find(fragment, R.string.chart_color_key).getSummary());
        assertEquals(frequencies[0], find(fragment, R.string.sampling_frequency_key).getSummary());
        // The screen-on switch has no summary text, unlike the limit, colour and frequency
        // entries.
        assertNull(find(fragment, R.string.screen_always_on_key).getSummary());

        EditTextPreference limit = (EditTextPreference) find(fragment, R.string.limit_value_key);
        // The change listener is called by hand and only its accepting of the value is checked.
        // The values are then stored directly so the updated summaries can be read back.
        assertTrue(limit.getOnPreferenceChangeListener().onPreferenceChange(limit, "50"));
        limit.setText("50");
        ListPreference color = (ListPreference) find(fragment, R.string.chart_color_key);
        assertTrue(color.getOnPreferenceChangeListener().onPreferenceChange(color, "#E91E63"));
        color.setValue("#E91E63");
        assertEquals("50", limit.getSummary());
        assertEquals("Pink", color.getSummary());

        hear(3000, 1300);
        Noise noise = launchNoise(true).get();
        assertNotEquals(0, noise.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(300, ((PlayPauseListener) shadowOf(noise.playPauseIcon).getOnClickListener()).interval);
        ticks(noise, 3, 300);
        LineChart chart = noise.findViewById(R.id.chart);
        assertEquals(app.getColor(R.color.pink), chart.getData().getDataSet().getColor());
        // 60 dB is above the limit of 50 set earlier, and the status is expected in red.
        assertEquals("60 dB", text(noise, R.id.status));
        assertEquals(app.getColor(R.color.redMaterial500), statusColor(noise));
    }

    @Test
    public void chartColorsResolveKnownValuesAndFallBackForUnknownOnes() {
        SettingsActivity.NoiseMeterPreferenceFragment fragment = openSettings();
        assertEquals("Purple", fragment.resolveChartColor("#6A1B9A"));
        // An unknown colour value gets an empty name, and ChartColors gives dark grey
        // (greyMaterial900) for it instead.
        assertEquals("", fragment.resolveChartColor("#123456"));
        assertEquals(app.getColor(R.color.purple), ChartColors.getChartColor(app, "#6A1B9A"));
        assertEquals(app.getColor(R.color.greyMaterial900), ChartColors.getChartColor(app, "#123456"));
    }
}
