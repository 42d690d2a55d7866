/*
 * Tests the main meter screen, Noise, which samples the microphone on a thread, converts each
 * amplitude to decibels against the stored reference, and updates a chart, the status, the average
 * and the maximum. Some tests launch it fully and step it with ticks; others build it with create
 * only and call startRecording, computeDbValues and updateDisplay by hand, moving Android's clock
 * 200 ms between readings so that each reading falls in the next 200 ms tone segment. With
 * reference 1.3 a 1300 peak is 20 log10(1000) = 60 dB, and with 2.6 about 54 dB. Further tests
 * cover the permission request, pause and restart, the limit colour and the navigation drawer.
 */
package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evtavio.dbmeter.free.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.evtavio.audiorecorder.LaunchApp.points;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoiseTest extends AppTest {

    private int icon(ImageView view) {
        // The resource id the drawable was loaded from, which tells the play icon from the pause
        // icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Job 1. */
    @Test
    public void measuresTheLevelAtEverySamplingTick() throws Exception {
        hear(3000, 1300);
        calibrated("1.3");
        // A tap on the app's icon must open Noise.
        assertEquals(Noise.class.getName(), launcherIntent().getComponent().getClassName());
        Noise noise = launchNoise(true).get();
        LineChart chart = noise.findViewById(R.id.chart);

        ticks(noise, 3, 200);
        int before = points(chart);
        // One more tick must add exactly one chart point.
        ticks(noise, 1, 200);

        assertEquals(before + 1, points(chart));
        List<Entry> entries = chart.getData().getDataSet().getEntries();
        assertEquals(60f, entries.get(entries.size() - 1).getY(), 0);
        assertEquals("60 dB", text(noise, R.id.status));
        assertEquals("Average: 60", text(noise, R.id.average));
        assertEquals("Maximum: 60.0", text(noise, R.id.maximum));
        assertEquals(app.getColor(R.color.greenMaterial500), statusColor(noise));

        // The new limit takes effect without relaunching, so the next 60 dB reading is above 50
        // and turns red.
        settings().edit().putString(app.getString(R.string.limit_value_key), "50").commit();
        ticks(noise, 1, 200);
        assertEquals(app.getColor(R.color.redMaterial500), statusColor(noise));
    }

    /** Job 2. */
    @Test
    public void asksForTheMicrophoneAndRecordsOnlyOnceAllowed() {
        calibrated("1.3");
        ActivityController<Noise> controller = launchNoise(false);
        Noise noise = controller.get();
        PermissionsRequest request = shadowOf(noise).getLastRequestedPermission();
        // Without the permission, launching asks for RECORD_AUDIO with request code 0 and creates
        // no recorder.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertNull(noise.recorder);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pausing and resuming checks the permission again and now starts recording.
        controller.pause().resume();
        assertNotNull(noise.recorder);
    }

    @Test
    public void explainsWhyBeforeAskingWhenAndroidSaysSo() {
        calibrated("1.3");
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        Noise noise = launchNoise(false).get();
        // When Android asks for a rationale, the request waits until the dialog is answered.
        assertNull(shadowOf(noise).getLastRequestedPermission());

        AlertDialog rationale = latestDialog();
        assertEquals(app.getString(R.string.permission_dialog_message), message(rationale));
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog button queued, which makes the request.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(noise).getLastRequestedPermission().requestedPermissions);
        // Asking alone creates no recorder; that waits for a grant.
        assertNull(noise.recorder);
    }

    /** Job 3. */
    @Test
    public void pausesAndResumesSampling() throws Exception {
        hear(3000, 1300);
        calibrated("1.3");
        Noise noise = launchNoise(true).get();
        ticks(noise, 2, 200);
        // Kept to check that pausing ends this thread, not only flags it.
        Thread firstThread = noise.samplingThread;

        noise.playPauseIcon.performClick();
        firstThread.join(1000);
        assertFalse(firstThread.isAlive());
        assertTrue(noise.stopped);
        assertNull(noise.recorder);
        assertEquals(R.drawable.ic_play_icon_white, icon(noise.playPauseIcon));

        noise.playPauseIcon.performClick();
        // Play starts a new SamplingThread rather than reusing the ended one.
        assertTrue(noise.samplingThread instanceof SamplingThread);
        assertTrue(noise.samplingThread.isAlive());
        assertNotNull(noise.recorder);
        assertEquals(R.drawable.ic_pause_icon_white, icon(noise.playPauseIcon));
        // Paused before any audio arrived, then played again.
        noise.playPauseIcon.performClick();
        assertNull(noise.recorder);
        noise.playPauseIcon.performClick();
        // After a pause before any audio and a second play, sampling must still resume and read 60
        // dB.
        ticks(noise, 3, 200);
        assertEquals("60 dB", text(noise, R.id.status));
    }

    /** Job 4. */
    @Test
    public void restartsTheMeasureKeepingTheReference() throws Exception {
        hear(3000, 1300);
        calibrated("2.6");
        ActivityController<Noise> controller = launchNoise(true);
        Noise first = controller.get();
        ticks(first, 3, 200);
        // 20 log10(1300 / 2.6) = 20 log10(500) ≈ 53.98, shown with one decimal as 54.0.
        assertEquals("Maximum: 54.0", text(first, R.id.maximum));
        Thread firstThread = first.samplingThread;

        first.restartIcon.performClick();
        // The restart recreates the activity through the main looper; the controller then returns
        // the new instance.
        shadowOf(Looper.getMainLooper()).idle();
        firstThread.join(1000);
        assertFalse(firstThread.isAlive());
        Noise restarted = controller.get();
        assertNotSame(first, restarted);
        assertEquals(0, restarted.maxLevel, 0);
        assertEquals(0, restarted.sampleCount, 0);
        // Only the new instance's own first readings, which are 0 dB, may be on its chart yet.
        LineChart chart = restarted.findViewById(R.id.chart);
        for (int i = 0; chart.getData() != null && i < points(chart); i++) {
            assertEquals(0, chart.getData().getDataSet().getEntries().get(i).getY(), 0);
        }

        ticks(restarted, 3, 200);
        assertEquals("54 dB", text(restarted, R.id.status));
        // The stored reference survives the restart.
        assertEquals("2.6", meterPreferences().getString(app.getString(R.string.reference_key), null));
    }

    /** Noise built as Android builds it, without its sampling thread, recording from now on. */
    private Noise recordingNoise() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only create runs, so the test alone decides when each reading is taken.
        Noise noise = org.robolectric.Robolectric.buildActivity(Noise.class, launcherIntent()).create().get();
        noise.startRecording();
        return noise;
    }

    private static void after200ms() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
    }

    @Test
    public void levelIsTwentyLogOfAmplitudeOverReferenceClampedAtTheReference() throws Exception {
        // Two 200 ms segments, peaks 1300 then 2.
        hear(200, 1300, 2);
        calibrated("2.6");
        Noise noise = recordingNoise();
        // Index 1 holds the level; the first call reads 0 dB.
        assertEquals(0, noise.computeDbValues()[1], 0);

        after200ms();
        double[] values = noise.computeDbValues();
        // Index 0 holds the reference, and the level is 20 log10(1300 / 2.6) = 20 log10(500).
        assertEquals(2.6, values[0], 0);
        assertEquals(20 * Math.log10(500), values[1], 1e-9);

        after200ms();
        // Amplitude 2 is below the 2.6 reference, so the level is clamped at 0 instead of going
        // negative.
        assertEquals(0, noise.computeDbValues()[1], 0);

        noise.stopRecording();
        after200ms();
        // Once recording has stopped, readings give 0 dB.
        assertEquals(0, noise.computeDbValues()[1], 0);
    }

    @Test
    public void averageLeavesOutSilenceAndTheFirstCountedReadingAndMaximumKeepsTheHighest() throws Exception {
        // Peaks give 20 log10(411 / 1.3) ≈ 50, silence, 60, 20 log10(4111 / 1.3) ≈ 70 and 60 dB.
        hear(200, 411, 0, 1300, 4111, 1300);
        calibrated("1.3");
        Noise noise = recordingNoise();
        noise.updateDisplay();
        for (int i = 0; i < 5; i++) {
            after200ms();
            noise.updateDisplay();
        }
        // Counted: 50, 60, 70, 60; the average is over the last three.
        assertEquals("Average: 63.3", text(noise, R.id.average));
        assertEquals("Maximum: 70.0", text(noise, R.id.maximum));
        // Four counted readings: the silent one is left out.
        assertEquals(4, noise.sampleCount, 0);
    }

    @Test
    public void levelEqualToTheLimitStaysGreenAboveItTurnsRed() throws Exception {
        hear(200, 1300, 1300);
        calibrated("1.3");
        // A level exactly at the limit of 60 stays green.
        settings().edit().putString(app.getString(R.string.limit_value_key), "60").commit();
        Noise noise = recordingNoise();
        noise.updateDisplay();
        after200ms();
        noise.updateDisplay();
        assertEquals(app.getColor(R.color.greenMaterial500), statusColor(noise));

        // 59.9 is just below the 60 dB reading, so the next update turns red.
        settings().edit().putString(app.getString(R.string.limit_value_key), "59.9").commit();
        after200ms();
        noise.updateDisplay();
        assertEquals(app.getColor(R.color.redMaterial500), statusColor(noise));
    }

    /** Runs the drawer's slide frame by frame, as the screen's drawing would. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms, about 1 s; computeScroll moves the drawer's slide on, as drawing
        // would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Job 8. */
    @Test
    public void drawerOpensClosesAndOffersItsItems() {
        calibrated("1.3");
        Noise noise = launchNoise(true).get();
        DrawerLayout drawer = noise.findViewById(R.id.drawer_layout);
        shadowOf(noise).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back closes the open drawer instead of finishing the screen.
        noise.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(noise.isFinishing());

        Menu items = noise.navigationView.getMenu();
        // The records list item only shows a dialog with a feature message; sampling goes on and
        // no screen starts.
        items.performIdentifierAction(R.id.action_records_list, 0);
        assertEquals(app.getString(R.string.records_list_feature_message), message(latestDialog()));
        assertFalse(noise.stopped);
        assertNull(shadowOf(noise).getNextStartedActivity());

        String[] stores = {"market://details?id=com.example.dbmeter.pro",
                "market://details?id=com.evtavio.dbmeter.free",
                "https://play.google.com/store/apps/developer?id=Example+Developer"};
        int[] storeItems = {R.id.action_go_pro, R.id.action_rate_app, R.id.action_other_apps};
        // Each store item sends an ACTION_VIEW Intent to its own store page.
        for (int i = 0; i < stores.length; i++) {
            items.performIdentifierAction(storeItems[i], 0);
            Intent store = shadowOf(noise).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(stores[i], store.getDataString());
        }
        // Leaving for a store page has stopped sampling.
        assertTrue(noise.stopped);
        items.performIdentifierAction(R.id.action_calibration, 0);
        sent(noise, Calibration.class);
        items.performIdentifierAction(R.id.action_settings, 0);
        sent(noise, SettingsActivity.class);
        items.performIdentifierAction(R.id.action_feedback, 0);
        // Feedback sends a SENDTO Intent with a mailto address.
        Intent mail = shadowOf(noise).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@dbmeter.example", mail.getDataString());

        // From here nothing resolves, so each store item must show the error toast.
        shadowOf(app).checkActivities(true);
        for (int item : storeItems) {
            // Cleared so the toast checked is the one this item showed.
            ShadowToast.reset();
            items.performIdentifierAction(item, 0);
            assertEquals(app.getString(R.string.error_opening_market), ShadowToast.getTextOfLatestToast());
        }
    }
}
