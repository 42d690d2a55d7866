package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.evtavio.dbmeter.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalibrationTest extends AppTest {

    /** Job 7. */
    @Test
    public void firstRunPromptLeadsToACalibrationThatNoiseStores() throws Exception {
        hear(5000, 1300);
        Noise noise = launchNoise(true).get();
        AlertDialog prompt = latestDialog();
        assertEquals(app.getString(R.string.calibrate_your_device), message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();

        Calibration calibration = open(Calibration.class, sent(noise, Calibration.class));
        calibration.calibrateButton.performClick();
        for (int i = 0; i < 40 && calibration.doneButton.getVisibility() != View.VISIBLE; i++) {
            LaunchApp.awaitTask();
            looper.idleFor(Duration.ofMillis(250));
        }
        assertEquals(app.getString(R.string.calibration_done), text(calibration, R.id.calibration_done));
        assertEquals(View.VISIBLE, calibration.doneButton.getVisibility());

        calibration.doneButton.performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        open(Noise.class, sent(calibration, Noise.class));
        // 1300 / 56.23, to three decimals.
        assertEquals("23.119", meterPreferences().getString(app.getString(R.string.reference_key), null));
        assertTrue(meterPreferences().getBoolean(app.getString(R.string.calibration_ever_made_key), false));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void averagesFiveReadingsSkippingZeroOnesThenStaysFixed() throws Exception {
        hear(250, 100, 120, 0, 110, 90, 80, 300);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Calibration calibration = Robolectric.buildActivity(Calibration.class).setup().get();
        calibration.startRecording();
        assertEquals(0, calibration.getCalibratedLevel(), 0);
        for (int i = 0; i < 5; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            assertEquals(0, calibration.getCalibratedLevel(), 0);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        assertEquals(100 / 56.23, calibration.getCalibratedLevel(), 1e-9);
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        assertEquals(100 / 56.23, calibration.getCalibratedLevel(), 1e-9);
    }
}
