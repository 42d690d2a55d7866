package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evtavio.dbmeter.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import stubs.ShadowMicrophone;

import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: Android's start of each screen, the microphone's input, files. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void silence() {
        System.clearProperty(ShadowMicrophone.INPUT);
    }

    /** Ends the sampling threads that the app leaves running, as the process's end would. */
    @After
    public void endSamplingThreads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.evtavio.audiorecorder.")) {
                thread.interrupt();
                thread.join(1000);
            }
        }
    }

    /** Plays a 500 Hz tone into the microphone: one segment of the given length per peak. */
    void hear(int segmentMs, int... peaks) throws IOException {
        int frames = segmentMs * 8 * peaks.length;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * frames).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * frames).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * frames);
        for (int peak : peaks) {
            for (int i = 0; i < segmentMs * 8; i++) {
                wav.putShort((short) Math.round(peak * Math.sin(Math.PI * i / 8)));
            }
        }
        File file = temp.newFile("input.wav");
        Files.write(file.toPath(), wav.array());
        System.setProperty(ShadowMicrophone.INPUT, file.getPath());
    }

    /** The Intent that a tap on the app's icon sends. */
    Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Noise as the launcher starts it, with the microphone allowed or not. */
    ActivityController<Noise> launchNoise(boolean allowMicrophone) {
        if (allowMicrophone) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return Robolectric.buildActivity(Noise.class, launcherIntent()).setup();
    }

    /** Marks the device as calibrated with the given reference, as a finished calibration does. */
    void calibrated(String reference) {
        meterPreferences().edit().putString(app.getString(R.string.reference_key), reference)
                .putBoolean(app.getString(R.string.calibration_ever_made_key), true).commit();
    }

    SharedPreferences meterPreferences() {
        return app.getSharedPreferences("com.example.dbMeter.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    }

    SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Lets the app's sampling thread take the given number of readings on Noise's chart. */
    static void ticks(Noise noise, int count, long intervalMs) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            LaunchApp.tick(noise.findViewById(R.id.chart), intervalMs);
        }
    }

    static int statusColor(Noise noise) {
        return ((GradientDrawable) noise.statusText.getBackground()).getColor().getDefaultColor();
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next Intent the activity sent, checked to name the given screen. */
    Intent sent(Activity from, Class<? extends Activity> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static Record record(String fileName, long time) throws ReflectiveOperationException {
        Record record = new Record();
        set(record, "fileName", fileName);
        set(record, "date", new Date(time));
        return record;
    }

    static Sample sample(float amplitude, float time) throws ReflectiveOperationException {
        Sample sample = new Sample();
        set(sample, "amplitude", amplitude);
        set(sample, "time", time);
        return sample;
    }

    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Writes the records file the Pro version keeps, oldest first, in one object stream. */
    void writeRecords(Record... records) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(app.getFilesDir(), app.getString(R.string.records_file))))) {
            for (Record record : records) {
                out.writeObject(record);
            }
        }
    }

    /** Writes a record's samples file, a serialized ArrayList of Sample. */
    void writeSamples(String fileName, Sample... samples) throws IOException {
        ArrayList<Sample> list = new ArrayList<>();
        java.util.Collections.addAll(list, samples);
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(app.getFilesDir(), fileName)))) {
            out.writeObject(list);
        }
    }

    /** The name of a record's audio file, made from its date as the app makes it. */
    File audioFile(Record record) {
        String name = record.getDate().toString().replaceAll("\\s", "").replaceAll(":", "-");
        return new File(app.getFilesDir(), name + ".3gp");
    }
}
