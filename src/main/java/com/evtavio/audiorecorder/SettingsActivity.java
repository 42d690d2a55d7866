/*
 * Hosts the settings screen and keeps each preference's summary in step with its stored value. The
 * nested fragment loads the preference XML, then binds five preferences. Each bind registers the
 * fragment as the change listener and calls the same handler once with the stored value, so
 * summaries are right when the screen first shows and after every change. String values show as
 * stored, the chart color shows its label from a string array, and both switches show no summary.
 * The audio saving switch is bound and then removed from the screen.
 */
package com.evtavio.audiorecorder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.dbmeter.free.R;

/*
* Settings activity, displays the app settings.
* */

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
    }

    public static class NoiseMeterPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

        @Override
        //update the preference summary when a preference changes
        public boolean onPreferenceChange(Preference preference, Object value) {

            // Every preference first gets the raw value as its summary; the checks below then
            // replace it for the chart color and clear it for the two switches.
            String stringVal = value.toString();
            preference.setSummary(stringVal);

            // Preferences are compared by reference with the one found by key on this screen.
            if (preference == findPreference(getString(R.string.chart_color_key))) {

                String colorForSummary = resolveChartColor(stringVal);
                preference.setSummary(colorForSummary);
            }

            if (preference == findPreference(getString(R.string.audio_saving_switch_key))) {

                preference.setSummary(null);

            }

            if (preference == findPreference(getString(R.string.screen_always_on_key))) {

                preference.setSummary(null);
            }

            // Returning true lets the new value be saved.
            return true;
        }

        //bind the stored string value to the given preference
        private void bindStringPreference(Preference preference) {

            preference.setOnPreferenceChangeListener(this);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // A key with no stored value binds as an empty string, so its summary is empty; a
            // chart color of "" resolves to "" as well.
            String preferenceString = preferences.getString(preference.getKey(), "");
            onPreferenceChange(preference, preferenceString);
        }

        private void bindBooleanPreference(Preference preference) {

            preference.setOnPreferenceChangeListener(this);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // The boolean is boxed into a Boolean; its text "true" or "false" is set as the
            // summary and then cleared by the switch checks.
            boolean boolPreference = sharedPreferences.getBoolean(preference.getKey(), false);
            onPreferenceChange(preference, boolPreference);
        }

        /**
         * Maps a hex value to its label by fixed index, so entry 0 of chart_colors must be the
         * label for "#D50000" and so on through entry 10; an array with fewer than eleven entries
         * throws for the later cases.
         */
        public String resolveChartColor(String stringVal) {

            String formattedStringValue;
            String[] chartColors = getResources().getStringArray(R.array.chart_colors);
            switch (stringVal) {

                case "#D50000":
                    formattedStringValue = chartColors[0];
                    break;
                case "#000000":
                    formattedStringValue = chartColors[1];
                    break;
                case "#9E9E9E":
                    formattedStringValue = chartColors[2];
                    break;
                case "#212121":
                    formattedStringValue = chartColors[3];
                    break;
                case "#1A237E":
                    formattedStringValue = chartColors[4];
                    break;
                case "#0091EA":
                    formattedStringValue = chartColors[5];
                    break;
                case "#2E7D32":
                    formattedStringValue = chartColors[6];
                    break;
                case "#76FF03":
                    formattedStringValue = chartColors[7];
                    break;
                case "#FF6D00":
                    formattedStringValue = chartColors[8];
                    break;
                case "#6A1B9A":
                    formattedStringValue = chartColors[9];
                    break;
                case "#E91E63":
                    formattedStringValue = chartColors[10];
                    break;
                default:
                    // An unknown hex value gives an empty label, not one of the entries.
                    formattedStringValue = "";

            }
            return formattedStringValue;
        }

        //when this fragment is created, add the preferences to view.
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML must be loaded first, or the findPreference calls below return null and the
            // binds fail.
            addPreferencesFromResource(R.xml.settings_main);

            //bind the limit value preference
            Preference bindLimitPreference = findPreference(getString(R.string.limit_value_key));
            bindStringPreference(bindLimitPreference);

            //bind the chart color preference
            Preference bindChartColorPreference = findPreference(getString(R.string.chart_color_key));
            bindStringPreference(bindChartColorPreference);

            //bind the audio saving preference
            Preference audioSavingSwitch = findPreference(getString(R.string.audio_saving_switch_key));
            bindBooleanPreference(audioSavingSwitch);

            //bind the sampling frequency
            Preference samplingFrequency = findPreference(getString(R.string.sampling_frequency_key));
            bindStringPreference(samplingFrequency);

            //bind the always-on switch
            Preference alwaysOnSwitch = findPreference(getString(R.string.screen_always_on_key));
            bindBooleanPreference(alwaysOnSwitch);


            //hide the audio saving preference
            PreferenceScreen screen = getPreferenceScreen();
            Preference audioSavingPreference = screen.getPreferenceManager().findPreference(getString(R.string.audio_saving_switch_key));
            // Removal comes after binding, so the listener is still attached and the preference
            // can be found by key until this point.
            screen.removePreference(audioSavingPreference);
        }
    }
}
