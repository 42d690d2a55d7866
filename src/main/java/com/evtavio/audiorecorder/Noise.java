/*
 * Measures sound from the microphone and shows it as a live decibel reading, with a running
 * average, a maximum, a badge colored against a limit and a scrolling line chart, plus a
 * navigation drawer that leads to calibration, settings and store pages. onResume starts a
 * MediaRecorder and a background thread. The thread sleeps for the chosen interval and posts
 * updateTask to the main-thread handler. Each run of updateDisplay reads the recorder's peak
 * amplitude through computeDbValues and getCurrentLevel, converts it to dB against the calibrated
 * reference, updates the running statistics and appends a point through addEntry. The recorder,
 * samplingThread and stopped fields are shared with PlayPauseListener and SamplingThread, which
 * pause and resume this loop; showPlayIcon pauses by interrupting the thread and releasing the
 * recorder.
 */
package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.navigation.NavigationView;
import com.evtavio.dbmeter.free.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Noise is Activity that get the sound signal from microphone and calculate the corresponding db value
 * and also can show a grafic representation of the same signal
 */

public class Noise extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    TextView statusText;
    TextView averageText;
    TextView maximumText;
    ImageView chartIcon;
    ImageView infoIcon;
    ImageView playPauseIcon;
    ImageView restartIcon;
    private LineChart chart;
    Thread samplingThread;
    MediaRecorder recorder;
    /**
     * Counts readings that rounded to a non-zero dB value; it is also the x coordinate of each
     * chart point.
     */
    double sampleCount = 0;
    /**
     * Highest rounded dB reading of this activity instance; starts at 0, so zero readings never
     * change it.
     */
    double maxLevel;
    /**
     * Sum of the non-zero readings after the first one; it is divided by sampleCount to give
     * averageLevel.
     */
    double levelSum;
    double averageLevel;
    /**
     * Calibration reference amplitude as text, read again from the preference file on every
     * reading.
     */
    String referenceValue;
    /**
     * Created while the activity is built on the main thread, so a posted updateTask runs there
     * and may touch views.
     */
    final Handler handler = new Handler();
    int backgroundColor;
    /**
     * Number of x units kept on screen; older points scroll off to the left.
     */
    float visibleXRange = 20;
    GradientDrawable statusBackground;
    /**
     * True while sampling is paused; PlayPauseListener toggles it, onPause and showPlayIcon set
     * it, and the first thread start in onResume clears it.
     */
    boolean stopped = true;

    private String filePath = null;
    private String recordingPath = null;
    private String fileExtension = ".3gp";
    Date recordingDate = null;
    /**
     * While false, the recorder writes to /dev/null, so audio is only metered and not kept;
     * recordingPath is the output otherwise.
     */
    boolean saveToFile = false;
    /**
     * Every chart point of this instance; the list only grows, and the whole list is redrawn on
     * each tick and handed to ChartResults.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    // Define default calibration reference value.
    String defaultReference = "1.3";
    private DrawerLayout drawerLayout;
    NavigationView navigationView;
    // Update the display on the UI thread.
    final Runnable updateTask = new Runnable() {
        public void run() {
            updateDisplay();
        }
    };

    // Request the microphone permission or start the recorder.
    public void startRecording() {
        // Without RECORD_AUDIO nothing is recorded in this call; the system permission request is
        // shown, first behind an explanatory dialog when Android reports that a rationale is due.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.permission_dialog_message));
                builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(Noise.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
        } else {
            // Only one recorder exists at a time; a second call while one is set leaves the
            // running recorder untouched.
            if (recorder == null) {
                recorder = new MediaRecorder();
                // MediaRecorder needs the source, then the format, then the encoder and output
                // file before prepare and start; out of that order the setters throw
                // IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(saveToFile ? recordingPath : "/dev/null");
                try {
                    recorder.prepare();
                } catch (IOException | SecurityException e) {
                    // An unprepared recorder can't start, so it is let go and readings stay 0 dB.
                    e.printStackTrace();
                    recorder.release();
                    recorder = null;
                    return;
                }
                try {
                    // A SecurityException here is only logged, and the recorder field stays set.
                    recorder.start();
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            }
        }
    }

    // Stop and release the recorder.
    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Thrown when no audio arrived since start; the recorder is released all the same.
                e.printStackTrace();
            }
            // Releasing and nulling makes getCurrentLevel fall back to the reference, which gives
            // 0 dB, and lets startRecording build a fresh recorder next time.
            recorder.release();
            recorder = null;
        }
    }

    // Update app display at each call.
    public void updateDisplay() {
        // values[1] is the level in dB; values[0], the reference, is not used here.
        double[] signalValues = computeDbValues();
        // Rounds to a whole number with US symbols, so the text parses back with parseDouble
        // whatever the device locale; this rounded value feeds every statistic, the chart and the
        // limit check. For example, 59.6 dB becomes "60".
        String currentLevelString = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US)).format(signalValues[1]);
        double currentLevel = Double.parseDouble(currentLevelString);

        // Zero readings occur when the amplitude is at or below the reference or no recorder
        // exists; they change neither the count nor the average.
        if (currentLevel != 0) {
            // The first non-zero reading only raises sampleCount to 1. Later readings are added to
            // levelSum and divided by the count before it is raised. For example, readings 40, 50
            // and 60 give a sum of 0, then 50 (average 50/1 = 50), then 110 (average 110/2 = 55).
            if (sampleCount != 0) {
                levelSum = levelSum + currentLevel;
                averageLevel = levelSum / sampleCount;
            }
            // Update sampleCount.
            sampleCount = sampleCount + 1;
        }

        if (currentLevel > maxLevel) {
            maxLevel = currentLevel;
        }

        // Avoid display no correlated values.
        if (Double.isInfinite(averageLevel)) {
            averageLevel = 0;
        }

        // The average is shown with at most one decimal, so 55.0 prints as "55" and 52.37 as
        // "52.4".
        String averageLevelString = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(averageLevel);
        statusText.setText(currentLevelString + getString(R.string.db_level_text));
        averageText.setText(getString(R.string.default_average) + averageLevelString);
        // maxLevel is already whole, so Double.toString prints it with a trailing ".0", for
        // example "60.0".
        maximumText.setText(getString(R.string.default_maximum) + Double.toString(maxLevel));

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The limit is read from the default preferences on each tick, so a change in settings
        // applies at the next reading; it must be a parseable number or parseDouble throws.
        String limitValue = sPrefs.getString(getString(R.string.limit_value_key),
                getString(R.string.default_limit_value));
        if (Double.parseDouble(currentLevelString) > Double.parseDouble(limitValue)) {
            // mutate() gives this view its own drawable state, so recoloring does not change other
            // views that share the same background resource.
            statusBackground = (GradientDrawable) statusText.getBackground().mutate();
            statusBackground.setColor(getResources().getColor(R.color.redMaterial500));
        } else {
            statusBackground = (GradientDrawable) statusText.getBackground().mutate();
            statusBackground.setColor(getResources().getColor(R.color.greenMaterial500));
        }

        // Draw the chart graphic.
        addEntry(Float.valueOf(String.valueOf(sampleCount)), Float.valueOf(currentLevelString));
    }

    // Read the microphone value and convert it in decibel.
    public double[] computeDbValues() {
        double[] values = new double[2];
        // Calibration data lives in this named preference file, apart from the default preferences
        // used for settings.
        SharedPreferences prefs = getSharedPreferences("com.example.dbMeter.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        referenceValue = prefs.getString(getString(R.string.reference_key), defaultReference);

        double maxAmplitude = getCurrentLevel();
        // Amplitudes below the reference are clamped to it.
        if (maxAmplitude <= Double.parseDouble(referenceValue)) {
            maxAmplitude = Double.parseDouble(referenceValue);
        }
        // The level is 20·log10(amplitude / reference). With the default reference of 1.3, an
        // amplitude of 1300 gives 20·log10(1000) = 60 dB and an amplitude of 13 gives 20 dB.
        double levelDb = 20 * Math.log10(maxAmplitude / Double.parseDouble(referenceValue));
        values[0] = Double.parseDouble(referenceValue);
        values[1] = levelDb;

        return values;
    }

    // Return the current microphone amplitude, or the reference value when not recording.
    public double getCurrentLevel() {
        // Returns the maximum absolute amplitude that was sampled since
        // the last call to this method
        if (recorder != null) {
            // getMaxAmplitude gives 0 on the first call after start, which the clamp in
            // computeDbValues turns into 0 dB.
            return recorder.getMaxAmplitude();
        } else {
            SharedPreferences sharedPref = getSharedPreferences("com.example.dbMeter.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            referenceValue = sharedPref.getString(getString(R.string.reference_key), defaultReference);
            // Returning the reference itself makes the ratio 1 and the level 0 dB while no
            // recorder exists.
            return Double.parseDouble(referenceValue);
        }
    }

    // Create a LineChartDataSet from entries.
    private LineDataSet createDataSet(List<Entry> dataSetEntries) {
        // A new data set is built from the whole entry list on every tick, so a changed chart
        // color preference shows from the next point on.
        LineDataSet lineDataSet = new LineDataSet(dataSetEntries, null);
        lineDataSet.setFillAlpha(100);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setLineWidth(2f);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String colorValue = preferences.getString(getString(R.string.chart_color_key),
                "#212121");
        // ChartColors maps the stored color value to a color int; the given default string is used
        // when nothing is stored.
        int chartColor = ChartColors.getChartColor(this, colorValue);
        lineDataSet.setColor(chartColor);
        // Cubic Bezier smoothing with intensity 0.2 draws a curve through the points; values,
        // circles and fill are off, so only the line is drawn.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setCubicIntensity(0.2f);
        return lineDataSet;
    }

    // Open the Pro version page on Play Market.
    private void openProPage() {
        Uri marketUri = Uri.parse("market://details?id=com.example.dbmeter.pro");
        Intent goMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.error_opening_market), Toast.LENGTH_LONG).show();
        }
    }

    // Open the developer page on Play Market.
    private void openDeveloperPage() {
        // This is a web URL, so a browser can also handle it.
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        Intent goMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.error_opening_market), Toast.LENGTH_LONG).show();
        }
    }

    // Open the app page on Play Market to rate it.
    private void openRatePage() {
        // Uses this app's own package name, so the link matches the installed build.
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.error_opening_market), Toast.LENGTH_LONG).show();
        }
    }

    // Style the chart.
    private static LineChart styleChart(LineChart chart) {
        chart.getDescription().setEnabled(false); // hide description
        chart.getLegend().setEnabled(false); // hide legend

        // Available touches actions.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // String showed when no record is present.
        chart.setNoDataText("");

        // X axis properties.
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);

        // Y axis properties.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawGridLines(false);
        // The left axis is hidden, but its minimum and maximum still set the y range of 0 to 150
        // dB.
        leftAxis.setAxisMaximum(150f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        // Right axis of the chart.
        chart.getAxisRight().setEnabled(false);
        chart.setDrawBorders(false); // hide borders

        return chart;
    }

    // Draw the chart graphic.
    private void addEntry(float xValue, float yValue) {
        // Add extracted value to the ArrayList.
        entries.add(new Entry(xValue, yValue));
        // Clear the chart if there are no entries, else redraw it.
        if (entries.isEmpty()) {
            chart.clear();
        } else {
            // Setting new data, then calling notifyDataSetChanged and invalidate, makes the chart
            // recompute its range and redraw.
            LineDataSet dataSet = createDataSet(entries);
            LineData chartData = new LineData(dataSet);
            chart.setData(chartData);
            // The visible range is set after setData, because the chart works it out from the
            // current data; moveViewToX then scrolls so the newest point is in view.
            chart.setVisibleXRangeMaximum(visibleXRange);
            chart.moveViewToX(xValue);
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);

        // Initialize text view.
        statusText = findViewById(R.id.status);
        averageText = findViewById(R.id.average);
        maximumText = findViewById(R.id.maximum);

        // Initialize image view.
        infoIcon = findViewById(R.id.info_icon);
        chartIcon = findViewById(R.id.chart_results);
        playPauseIcon = findViewById(R.id.play_pause_icon);
        restartIcon = findViewById(R.id.restart_icon);

        // Initialize navigation view.
        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The home button becomes the drawer toggle handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_icon_black);
        } else {
            Toast.makeText(this, "Error while opening app", Toast.LENGTH_LONG).show();
        }

        // Taps on drawer items go to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // The themed getDrawable overload needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chartIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chart_icon_white, getApplicationContext().getTheme()));
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_icon_white, getApplicationContext().getTheme()));
            restartIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_restart_icon_white, getApplicationContext().getTheme()));
        } else {
            chartIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chart_icon_white));
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_icon_white));
            restartIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_restart_icon_white));
        }

        // Initialize chart.
        chart = findViewById(R.id.chart);
        chart = styleChart(chart);

        // When the launching intent has extras, the reference under reference_key is stored and
        // calibration is marked as done. apply() updates the in-memory preferences at once, so the
        // check below already sees true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String referenceValue = bundle.getString(getString(R.string.reference_key));
            SharedPreferences sharedPref = getSharedPreferences("com.example.dbMeter.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            // Save the reference value in the preferences.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getString(R.string.reference_key), referenceValue);
            editor.putBoolean(getString(R.string.calibration_ever_made_key), true);
            editor.apply();
        }

        SharedPreferences sharedPref = getSharedPreferences("com.example.dbMeter.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        boolean calibration = sharedPref.getBoolean(getString(R.string.calibration_ever_made_key), false);
        // Until a calibration has been stored, each creation of the activity asks the user to
        // calibrate.
        if (!calibration) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.calibrate_your_device))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel_button_dialog), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Close dialog.
                        }
                    })
                    .setPositiveButton(getString(R.string.calibrate_button_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only the sampling thread is interrupted here; the recorder is
                            // released by onPause and onStop once Calibration covers this
                            // activity.
                            Intent calibrationActivity = new Intent(Noise.this, Calibration.class);
                            // Interrupt the sampling thread and start calibration activity.
                            samplingThread.interrupt();
                            startActivity(calibrationActivity);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    // Open drawer menu corresponding item.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent menuIntent;
        // Items that leave this screen call showPlayIcon first, so sampling and the recorder are
        // paused and the play icon shows on return.
        switch (menuItem.getItemId()) {
            case R.id.action_go_pro:
                playPauseIcon = showPlayIcon(playPauseIcon);
                openProPage();
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            // Only shows a dialog, so sampling keeps running.
            case R.id.action_records_list:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.records_list_feature_message))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel_button_dialog), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Close dialog.
                            }
                        })
                        .setPositiveButton(getString(R.string.download_pro_version), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openProPage();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.action_calibration:
                playPauseIcon = showPlayIcon(playPauseIcon);
                menuIntent = new Intent(this, Calibration.class);
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(menuIntent);
                return true;
            case R.id.action_settings:
                playPauseIcon = showPlayIcon(playPauseIcon);
                menuIntent = new Intent(this, SettingsActivity.class);
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(menuIntent);
                return true;
            case R.id.action_rate_app:
                playPauseIcon = showPlayIcon(playPauseIcon);
                openRatePage();
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.action_other_apps:
                playPauseIcon = showPlayIcon(playPauseIcon);
                openDeveloperPage();
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.action_feedback:
                playPauseIcon = showPlayIcon(playPauseIcon);
                drawerLayout.closeDrawer(GravityCompat.START);
                sendFeedback();
                return true;
            default:
                drawerLayout.closeDrawer(Gravity.START);
                return true;
        }
    }

    // Send feedback for this app.
    public void sendFeedback() {
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps and fills in the
        // address.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + "help@dbmeter.example"));
        startActivity(intent);
    }

    // Back navigation for Toolbar.
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a later press leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // Activation handling of navigation drawer with toolbar icon.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home icon toggles the drawer.
            case android.R.id.home:

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The recorder is released whenever the activity leaves the foreground. The sampling
        // thread is not interrupted, so it keeps posting updates, and these read 0 dB.
        super.onPause();
        stopRecording();
        stopped = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopRecording returns at once when onPause has already released the recorder.
        stopRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the sampling thread when the activity is finished or recreated.
        if (samplingThread != null) {
            // The interrupt makes the loop break at its next sleep, so this instance stops posting
            // to its handler after finish or recreate.
            samplingThread.interrupt();
        }
    }

    // Read the preferences, start the recorder and the sampling thread and set the listeners.
    @Override
    public void onResume() {
        super.onResume();

        // The sampling frequency and screen option come from the default preferences, while
        // calibration uses the named file.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value is compared with the entries array; a value that matches none of the
        // first three keeps the 200 ms interval.
        String samplingFrequency = prefs.getString(getString(R.string.sampling_frequency_key),
                Integer.toString(200));
        String[] samplingFrequencyEntries = getResources().getStringArray(R.array.sampling_frequency_entries);

        // Evaluate which preference the user selected.
        int interval = 200; // default sampling interval that equal 5 times per second.
        if (samplingFrequencyEntries[0].equals(samplingFrequency)) {
            interval = 300; // 3.3 times per second
        } else if (samplingFrequencyEntries[1].equals(samplingFrequency)) {
            interval = 250; // 4 times per second
        } else if (samplingFrequencyEntries[2].equals(samplingFrequency)) {
            interval = 200; // 5 times per second
        }

        // Following check if screen_always_on preference is active.
        boolean screenAlwaysOn = prefs.getBoolean(getString(R.string.screen_always_on_key),
                false);
        if (screenAlwaysOn) {
            // Let the screen always on while activity is in use.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Set the starting background color.
        backgroundColor = getResources().getColor(R.color.greyMaterial900);
        // Each resume builds a new recorder, because onPause released the previous one.
        startRecording();

        // On any resume after the first, the existing thread is interrupted and the play icon is
        // shown. No new thread is made below, so sampling stays paused until the play/pause button
        // starts a SamplingThread.
        if (samplingThread != null) {
            samplingThread.interrupt();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_icon_white, getApplicationContext().getTheme()));
            } else {
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_icon_white));
            }
        }

        // Only the first resume of this instance gets here.
        if (samplingThread == null) {
            // The interval is copied into a final local so the anonymous thread can read it.
            final int finalInterval = interval;
            samplingThread = new Thread() {
                public void run() {
                    // The loop ends through the interrupt. An interrupt that arrives while it is
                    // posting leaves the flag set, so the next sleep throws at once and the loop
                    // breaks.
                    while (samplingThread != null) {
                        try {
                            Thread.sleep(finalInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        // Posting hands each tick to the main thread, where updateDisplay changes
                        // views.
                        handler.post(updateTask);

                    }
                }
            };
            samplingThread.start();
            // Marking sampling as running means the first play/pause tap pauses it.
            this.stopped = false;
        }

        // Add a clickListener such that ask the user if want to calibrate his/her device.
        infoIcon.setClickable(true);
        // Listeners are set again on every resume, each one replacing the one before.
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Noise.this);
                builder.setMessage(getString(R.string.calibration_dialog_message))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel_button_dialog), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Close dialog.
                            }
                        })
                        .setPositiveButton(getString(R.string.calibrate_button_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent calibrationActivity = new Intent(Noise.this, Calibration.class);
                                // Interrupt the sampling thread and start calibration activity.
                                samplingThread.interrupt();
                                startActivity(calibrationActivity);
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Set an onClickListener to chart icon.
        chartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses metering first, so no new points are added while the chart screen is
                // open.
                playPauseIcon = showPlayIcon(playPauseIcon);
                Intent chartIntent = new Intent(Noise.this, ChartResults.class);
                // The entry list goes out as parcelable extras, carrying the points recorded so
                // far to ChartResults.
                chartIntent.putParcelableArrayListExtra(getString(R.string.entries_key), entries);
                startActivity(chartIntent);
            }
        });

        // Set an onClickListener to play/pause icon.
        playPauseIcon.setOnClickListener(new PlayPauseListener(this, interval));

        // Set an onClickListener to start a new measure.
        restartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate() runs onDestroy on this instance and builds a new one, so the
                // counters, the maximum, the chart and the entry list start empty.
                recreate();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_icon_white, getApplicationContext().getTheme()));
                } else {
                    playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_icon_white));
                }
            }
        });
    }

    // Pause the sampling, stop the recorder and show the play icon.
    public ImageView showPlayIcon(ImageView playPauseIcon) {
        // The interrupt ends whichever loop is running; resuming needs a new thread, which
        // PlayPauseListener creates.
        samplingThread.interrupt();
        this.stopped = true;
        stopRecording();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playPauseIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_play_icon_white, getApplicationContext().getTheme()));
        } else {
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_icon_white));
        }
        // Returns the same view, so callers can assign it back to playPauseIcon.
        return playPauseIcon;
    }
}
