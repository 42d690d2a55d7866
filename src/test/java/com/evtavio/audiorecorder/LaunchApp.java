package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtavio.dbmeter.free.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.ShadowMicrophone;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as a tap on its icon does, under Robolectric: the manifest's
 * launcher activity, with the microphone allowed and hearing a WAV file; prints the readings at
 * each sampling tick.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    static final int TICKS = 25;
    /** The app's default sampling interval. */
    static final long INTERVAL_MS = 200;

    @Test
    public void start() throws Exception {
        // Maven's working directory for tests is target/; a given path is taken from the project.
        String wav = System.getProperty(ShadowMicrophone.INPUT, "stubs/tone-60db.wav");
        System.setProperty(ShadowMicrophone.INPUT,
                Paths.get(System.getProperty("basedir", ".")).resolve(wav).toString());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("microphone hears " + System.getProperty(ShadowMicrophone.INPUT));
        for (int tick = 1; tick <= TICKS; tick++) {
            tick(screen.findViewById(R.id.chart), INTERVAL_MS);
            System.out.println("tick " + tick + ": " + text(screen, R.id.status) + " | "
                    + text(screen, R.id.average) + " | " + text(screen, R.id.maximum));
        }
    }

    /**
     * Runs the main looper until the app's next sampling update has drawn its point on the chart,
     * then lets one sampling interval pass on Android's clock, which the microphone follows.
     */
    static void tick(LineChart chart, long intervalMs) throws InterruptedException {
        int before = points(chart);
        while (points(chart) == before) {
            awaitTask();
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(intervalMs));
    }

    /** Waits on the real clock until a task is due on the main looper, such as a sampling post. */
    static void awaitTask() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app posted nothing for 5 s");
            }
            Thread.sleep(2);
        }
    }

    static int points(LineChart chart) {
        return chart.getData() == null ? 0 : chart.getData().getDataSet().getEntries().size();
    }

    private static CharSequence text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }
}
