package com.evtavio.audiorecorder;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.evtavio.dbmeter.free.R;

import java.util.ArrayList;

/**
 * This class is responsible for charting the recorded data passed in through the intent. Graphs the data-points of the time - loudness domain,
 * scaled by the configured sampling frequency.
 */
public class ChartResults extends AppCompatActivity {

	String label = "";
	LineChart chart;
	ArrayList<Entry> entries;
	long fileId;

	// builds and opens an intent for the Pro version's page in the market
	private void openProVersionInMarket() {
		// Only the Pro package's store page is opened from here.
		final String url = "market://details?id=com.example.dbmeter.pro";
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ChartResults.this, getString(R.string.error_opening_market), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_results);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Stays 0 when the preference is unset or matches none of the first three entries. In that
		// case the values are charted unscaled.
		double samplingFactor = 0;

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final String samplingFrequency = prefs.getString(getString(R.string.sampling_frequency_key), null);

		// The order of this array decides which factor each option gets.
		final String[] values = getResources().getStringArray(R.array.sampling_frequency_entries);

		// map the sampling frequency preference to the correspondent sampling factor
		if (values[0].equals(samplingFrequency)) {
			// Example: with the second option chosen, a value of 80 is charted as 20.
			samplingFactor = 0.3;
		} else if (values[1].equals(samplingFrequency)) {
			samplingFactor = 0.25;
		} else if (values[2].equals(samplingFrequency)) {
			samplingFactor = 0.2;
		}

		// retrieve data-set from the parcelable array list extra sent from the activity
		entries = getIntent().getParcelableArrayListExtra(
				getString(R.string.entries_key));
		// rectifying every entry y-value to the sampling frequency set
		for (int i = 0; i < entries.size(); i++) {
			Entry entry = entries.get(i);
			if (samplingFactor != 0) {
				// Entries are changed in place before the data set is built from them.
				entry.setY((float) (entry.getY() * samplingFactor));
			}
		}

		// retrieve File ID from the intent extra sent from the activity
		fileId = getIntent().getLongExtra(getString(R.string.file_name_key), 0);


		chart = findViewById(R.id.chart_results);
		final Button saveButton = findViewById(R.id.button_save);

		// setting up the view
		chart = ChartHelper.styleChart(chart);

		// send the data-set to the chart helper for creation of a data-set object readable from the MPAndroid Chart library
		final LineDataSet dataSet = ChartHelper.createDataSet(this, entries);
		final LineData lineData = new LineData(dataSet);
		chart.setData(lineData);
		chart.notifyDataSetChanged();
		// Redraws the chart with the new data.
		chart.invalidate();

		// saving is a Pro version feature: offer to download it
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChartResults.this);
				dialogBuilder.setMessage(getString(R.string.chart_feature_message)).setCancelable(true)
						.setNegativeButton(getString(R.string.cancel_button_dialog), new DialogInterface.OnClickListener() {
							// Dismissing the dialog is the only effect.
							public void onClick(final DialogInterface dialog, final int which) {
								// do nothing if cancel button pressed
							}
						})
						.setPositiveButton(getString(R.string.download_pro_version), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int which) {
								// open Pro version in Market
								openProVersionInMarket();

							}
						});
				final AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		});

	}

	// handles an action for pressing the up button in the action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			// Returning true marks the up press as handled, so the superclass does not act on it
			// too.
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

}
