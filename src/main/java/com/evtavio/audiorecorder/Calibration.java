package com.evtavio.audiorecorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.evtavio.dbmeter.free.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Measures the microphone level over five readings and divides their average by referenceLevel;
 * the result goes to Noise as text.
 */
public class Calibration extends AppCompatActivity {

	/*
	 * Reference amplitude the averaged input level is divided by to obtain the calibration factor
	 */
	final double referenceLevel = 56.23;
	TextView resultView;
	double sampleSum = 0;
	Button doneButton, calibrateButton;
	MediaRecorder recorder;
	double averageLevel = 0;
	Thread sampleThread;
	int bufferFull = 0;
	/**
	 * A slot holding 0 counts as empty. Slots are filled in order and never cleared.
	 */
	double[] samples = new double[5];

	final Runnable sampleTask = new Runnable() {
		@Override
		public void run() {
			finishCalibration();

		}
	};

	/**
	 * The handler is created along with the activity, so posted tasks run on the main thread.
	 */
	final Handler handler = new Handler();

	/**
	 * Stores the newest reading in the first empty slot and returns 0 until all five slots are
	 * full. A reading of 0 leaves its slot empty for the next reading and does not change the sum.
	 * Once the buffer is full, further readings are dropped and the average stays fixed.
	 */
	public double updateAverage() {
		if (recorder != null) {
			double amplitude = recorder.getMaxAmplitude();
			int i = 0;
			// add every new sample to a buffer (of 5) and update the average of the levels
			while (i < samples.length) {
				if (samples[i] == 0) {
					samples[i] = amplitude;
					sampleSum += samples[i];
					if (i < samples.length - 1 || amplitude == 0) {
						break;
					} else {
						bufferFull = 1;
						break;
					}
				}
				i++;
			}
			// if the buffer is full, update the average level from the sum of the samples
			if (bufferFull == 1) {
				// Example: readings 100, 120, 110, 90 and 80 sum to 500, giving 100.
				averageLevel = sampleSum / samples.length;
			}
		}
		return averageLevel;
	}


	public double getCalibratedLevel() {
		double currentLevel = updateAverage();
		// With an average of 100, this gives 100 / 56.23 ≈ 1.778.
		return (currentLevel / referenceLevel);
	}


	// starts a recording for listening to the input level
	public void startRecording() {
		// request permission to use microphone first
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);

		} else {
			// Keeps a repeated press from building a second recorder while one is running.
			if (recorder == null) {
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// Only the amplitude is read, so the encoded audio is thrown away.
				recorder.setOutputFile("/dev/null");
				try {
					recorder.prepare();
				} catch (IOException | SecurityException e) {
					// An unprepared recorder can't start, so it is let go.
					e.printStackTrace();
					recorder.release();
					recorder = null;
					return;
				}
				
				try {
					recorder.start();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// stop recording
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// Thrown when no audio arrived since start; the recorder is released all the same.
				e.printStackTrace();
			}
			recorder.release();
			// Clearing the field lets startRecording build a fresh recorder next time.
			recorder = null;
		}
	}

	public void finishCalibration() {
		final double displayedLevel = getCalibratedLevel();
		// Zero means the buffer is not full yet, so this tick does nothing and a later tick tries
		// again.
		if (displayedLevel != 0) {
			// The sampling loop breaks at its next sleep.
			sampleThread.interrupt();
			// Locale.US keeps the decimal separator a '.', whatever the device locale. At most
			// three decimals are shown, e.g. 1.778.
			final DecimalFormat formatter = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
			final String formatted = formatter.format(displayedLevel);
			resultView.setText(getString(R.string.calibration_done));
			doneButton.setVisibility(View.VISIBLE);
			doneButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(Calibration.this, Noise.class);
					intent.putExtra(getString(R.string.reference_key), formatted);
					startActivity(intent);

				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.calibration);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		resultView = findViewById(R.id.calibration_done);
		doneButton = findViewById(R.id.done_button);
		calibrateButton = findViewById(R.id.calibrate);
	}

	// handle up button in the action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the microphone whenever the activity leaves the foreground.
		stopRecording();
	}

	// Starts the recorder that a press of calibrate asked the permission for.
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startRecording();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the sampling loop at its next sleep.
		if (sampleThread != null) {
			sampleThread.interrupt();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// if the calibrate button is pressed, start or restart recording and update the level text view
		calibrateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resultView.setText(R.string.calibration_under_going);
				calibrateButton.setVisibility(View.INVISIBLE);
				startRecording();
				if (sampleThread == null) {
					sampleThread = new Thread() {
						@Override
						public void run() {
							while (sampleThread != null) {
								try {
									// Ticks every 250 ms. The work is posted to the handler
									// because finishCalibration updates views.
									Thread.sleep(250);
									handler.post(sampleTask);
								} catch (InterruptedException e) {
									break;
								}
							}
						}
					};
					sampleThread.start();
				}

			}
		});
	}
}
