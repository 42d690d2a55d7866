/*
 * Tests the calibration screen with the shadowed microphone hearing a tone from hear, and with the
 * record permission granted or withheld. One test follows the first-run path: Noise's prompt opens
 * Calibration, the calibration finishes, and the reference it stores means the calibrated Noise
 * shows no new dialog. Others check that calibration waits for a permission its own button asks
 * for, that pausing right after starting frees the recorder and ends the sampling thread, and how
 * the calibrated level is averaged. Sampling runs on a real thread, so the tests alternate real
 * waits with steps of Android's clock.
 */
package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.evtavio.dbmeter.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalibrationTest extends AppTest {

    /** Lets the calibration's sampling thread tick until the done button shows. */
    private static void awaitDone(Calibration calibration) throws InterruptedException {
        // Each pass waits on the real clock for the sampling thread to post to the main looper,
        // then runs 250 ms of Android time, so at most 40 × 250 ms = 10 s pass before the check
        // below fails the test.
        for (int i = 0; i < 40 && calibration.doneButton.getVisibility() != View.VISIBLE; i++) {
            LaunchApp.awaitTask();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(View.VISIBLE, calibration.doneButton.getVisibility());
    }

    /** Job 7. */
    @Test
    public void firstRunPromptLeadsToACalibrationThatNoiseStores() throws Exception {
        hear(5000, 1300);
        Noise noise = launchNoise(true).get();
        AlertDialog prompt = latestDialog();
        assertEquals(app.getString(R.string.calibrate_your_device), message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click queued on the main looper, so Noise has started
        // Calibration before sent looks for that Intent.
        shadowOf(Looper.getMainLooper()).idle();

        Calibration calibration = open(Calibration.class, sent(noise, Calibration.class));
        calibration.calibrateButton.performClick();
        awaitDone(calibration);
        assertEquals(app.getString(R.string.calibration_done), text(calibration, R.id.calibration_done));

        calibration.doneButton.performClick();
        // Counted before Noise is reopened, so the equality below shows that the calibrated Noise
        // shows no further dialog, such as the first-run prompt.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open(Noise.class, sent(calibration, Noise.class));
        // 1300 / 56.23, to three decimals.
        assertEquals("23.119", meterPreferences().getString(app.getString(R.string.reference_key), null));
        assertTrue(meterPreferences().getBoolean(app.getString(R.string.calibration_ever_made_key), false));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void calibratesOnceThePermissionAskedByCalibrateIsGranted() throws Exception {
        hear(5000, 1300);
        ActivityController<Calibration> controller = Robolectric.buildActivity(Calibration.class).setup();
        Calibration calibration = controller.get();
        calibration.calibrateButton.performClick();
        // Without the permission, the click only asks for it, with request code 0, and creates no
        // recorder.
        assertEquals(0, shadowOf(calibration).getLastRequestedPermission().requestCode);
        assertNull(calibration.recorder);

        // Android's permission dialog covers the screen while the user answers.
        controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result arrives while the screen is paused; the test passes only if calibration still
        // finishes after the resume.
        calibration.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        awaitDone(calibration);
    }

    @Test
    public void leavingRightAfterCalibrateFreesTheMicrophoneAndEndsTheSampling() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<Calibration> controller = Robolectric.buildActivity(Calibration.class).setup();
        Calibration calibration = controller.get();
        calibration.calibrateButton.performClick();
        assertNotNull(calibration.recorder);

        // Before any audio arrived.
        controller.pause();
        // The pause must release the recorder even though the thread has read nothing yet.
        assertNull(calibration.recorder);
        controller.stop().destroy();
        calibration.sampleThread.join(1000);
        assertFalse(calibration.sampleThread.isAlive());
    }

    @Test
    public void averagesFiveReadingsSkippingZeroOnesThenStaysFixed() throws Exception {
        // Seven 250 ms segments with peaks 100, 120, 0, 110, 90, 80 and 300; startRecording is
        // called directly, so advancing the clock paces the readings.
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
        // The zero segment is skipped and the five nonzero peaks 100, 120, 110, 90 and 80 sum to
        // 500, so their average 100 is divided by 56.23.
        assertEquals(100 / 56.23, calibration.getCalibratedLevel(), 1e-9);
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        // The following 300 peak leaves the level unchanged once it has been fixed.
        assertEquals(100 / 56.23, calibration.getCalibratedLevel(), 1e-9);
    }
}
