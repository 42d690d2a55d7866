/*
 * Tests the screen that shows a saved record: its chart of samples, playback of its audio file,
 * exports to public storage, and up navigation. Records and samples are written with AppTest's
 * serializers and opened by a click in RecordsList, so the Intent each test uses is the one the
 * list sends. The audio is a minimal 3GP file whose movie header gives a 1.5 s duration, which
 * sets the seek bar's range. ShadowUpActivity captures the Intent passed to navigateUpTo so each
 * screen's up target can be checked.
 */
package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.evtavio.dbmeter.free.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChartViewerTest extends AppTest {

    /** Saves a record "alpha" with three samples and opens it from the records list. */
    private Intent clickSavedRecord(Record record) throws Exception {
        writeRecords(record);
        // The samples file is always named "alpha", so every caller passes a record named "alpha";
        // amplitudes 40, 55 and 70 at times 0, 0.5 and 1.
        writeSamples("alpha", sample(40, 0), sample(55, 0.5f), sample(70, 1));
        RecordsList list = open(RecordsList.class, new Intent(app, RecordsList.class));
        // Clicks the first and only row of the list.
        list.listView.performItemClick(null, 0, 0);
        return sent(list, ChartViewer.class);
    }

    /** A 3GP file whose movie header gives 1.5 s: ftyp, then moov holding mvhd. */
    private static byte[] threeGp() {
        // Box sizes: ftyp is 16 bytes (size, type, brand, minor version 0), moov is 36, its 8-byte
        // header plus mvhd's 28; mvhd holds version and flags, two times, timescale 1000 and
        // duration 1500, so 1500 / 1000 = 1.5 s, in 16 + 36 = 52 bytes.
        return ByteBuffer.allocate(52).putInt(16).put("ftyp3gp4".getBytes()).putInt(0)
                .putInt(36).put("moov".getBytes()).putInt(28).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1500).array();
    }

    private static MediaPlayer player(ChartViewer viewer) throws ReflectiveOperationException {
        // The player is private, so it is read by reflection.
        Field field = ChartViewer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(viewer);
    }

    /** Job 13. */
    @Test
    public void showsTheSavedChartAndPlaysItsAudioOnlyWhenItExists() throws Exception {
        Record record = record("alpha", 1_100_000_000_000L);
        Intent intent = clickSavedRecord(record);
        ChartViewer viewer = open(ChartViewer.class, intent);
        assertEquals("alpha", text(viewer, R.id.chart_name));
        List<Entry> points = ((LineChart) viewer.findViewById(R.id.saved_chart)).getData().getDataSet().getEntries();
        assertEquals(3, points.size());
        assertEquals(70f, points.get(2).getY(), 0);
        assertEquals(1f, points.get(2).getX(), 0);
        // No audio file exists yet, so the playback controls stay hidden.
        assertEquals(View.INVISIBLE, viewer.playPauseButton.getVisibility());
        assertEquals(View.INVISIBLE, viewer.seekBar.getVisibility());

        // Named from the record's date, as the viewer looks for it; a new viewer is built so it
        // finds the file.
        Files.write(audioFile(record).toPath(), threeGp());
        ActivityController<ChartViewer> controller = Robolectric.buildActivity(ChartViewer.class, intent).setup();
        ChartViewer withAudio = controller.get();
        SeekBar seekBar = withAudio.seekBar;
        assertEquals(View.VISIBLE, withAudio.playPauseButton.getVisibility());
        // The range is the header's duration in milliseconds.
        assertEquals(1500, seekBar.getMax());
        withAudio.playPauseButton.performClick();
        assertTrue(player(withAudio).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // After 700 ms the progress must be past 600, leaving slack for the update interval.
        assertTrue(seekBar.getProgress() >= 600);
        // 1.7 s in all passes the 1.5 s end, so playback has stopped and the seek bar is back at
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player(withAudio).isPlaying());
        assertEquals(0, seekBar.getProgress());

        // Leaving the screen ends the seek bar's updates.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A zero next task time means nothing is left scheduled on the main looper, so the seek
        // bar's updates no longer repeat.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Job 14. */
    @Test
    public void exportsTheChartImageDataAndAudio() throws Exception {
        Record record = record("alpha", 1_100_000_000_000L);
        Files.write(audioFile(record).toPath(), threeGp());
        ChartViewer viewer = open(ChartViewer.class, clickSavedRecord(record));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The public folders a device has.
        Environment.getExternalStoragePublicDirectory("Documents").mkdirs();
        // The data and audio exports write into named subfolders of these two.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();

        shadowOf(viewer).clickMenuItem(R.id.export_to_gallery);
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "alpha-image.jpg");
        byte[] jpeg = Files.readAllBytes(image.toPath());
        // FF D8 is JPEG's start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertEquals(app.getString(R.string.chart_exported), ShadowToast.getTextOfLatestToast());

        shadowOf(viewer).clickMenuItem(R.id.export_chart_data);
        File data = new File(Environment.getExternalStoragePublicDirectory("Documents"), "dB Meter data/alpha-text.txt");
        // One line per sample, amplitude then time, in stored order.
        assertEquals("40.0, 0.0\n55.0, 0.5\n70.0, 1.0\n", new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        assertEquals(app.getString(R.string.chart_data_exported_toast_text), ShadowToast.getTextOfLatestToast());

        shadowOf(viewer).clickMenuItem(R.id.export_audio);
        File audio = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "dB Meter audio/alpha-audio.3gp");
        // The audio export copies the file byte for byte.
        assertArrayEquals(threeGp(), Files.readAllBytes(audio.toPath()));
        assertEquals(app.getString(R.string.audio_exported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportAsksForStorageAndADenialWritesNothing() throws Exception {
        ChartViewer viewer = open(ChartViewer.class, clickSavedRecord(record("alpha", 1_100_000_000_000L)));
        shadowOf(viewer).clickMenuItem(R.id.export_chart_data);
        // Without the permission, the export asks for storage with request code 3.
        assertEquals(3, shadowOf(viewer).getLastRequestedPermission().requestCode);

        viewer.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.write_external_storage_permission_not_granted),
                ShadowToast.getTextOfLatestToast());
        // After a denial not even the export folder is created.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory("Documents"), "dB Meter data").exists());
    }

    /** Android's task manager, which Robolectric lacks, as far as up navigation asks it. */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        /**
         * The last Intent given to navigateUpTo, or null if up was never taken.
         */
        Intent up;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            // Reports the navigation as done without starting anything.
            return true;
        }
    }

    /** Job 15. */
    @Test
    @Config(shadows = ShadowUpActivity.class)
    public void upGoesToTheDeclaredParent() throws Exception {
        // An empty entry list is enough for the results screen to build.
        ArrayList<Entry> entries = new ArrayList<>();
        Activity[] screens = {
                open(Calibration.class, new Intent(app, Calibration.class)),
                open(ChartResults.class, new Intent(app, ChartResults.class)
                        .putParcelableArrayListExtra(app.getString(R.string.entries_key), entries)),
                open(RecordsList.class, new Intent(app, RecordsList.class)),
                open(ChartViewer.class, clickSavedRecord(record("alpha", 1_100_000_000_000L)))};
        // Each screen's expected up target, by its position in screens.
        Class<?>[] parents = {Noise.class, Noise.class, Noise.class, RecordsList.class};
        for (int i = 0; i < screens.length; i++) {
            // The home item is the action bar's up button.
            shadowOf(screens[i]).clickMenuItem(android.R.id.home);
            Intent up = ((ShadowUpActivity) shadowOf(screens[i])).up;
            assertEquals(parents[i].getName(), up.getComponent().getClassName());
        }
    }
}
