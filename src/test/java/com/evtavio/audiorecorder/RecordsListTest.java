/*
 * Exercises the saved-recordings list screen under Robolectric. saveRecords writes three records
 * to the records file and creates two files for each: one named after the record in the app's
 * files folder, and its audio file. openList then launches the activity, and each test reads the
 * rows through shown. The names and timestamps are picked so that date order (gamma, alpha, beta,
 * newest first) differs from name order (alpha, beta, gamma), so each test can tell which order
 * the list uses. The delete tests go through the context menu and its confirmation dialog via
 * deleteFromContextMenu, then check the list, the records file and the files on disk.
 */
package com.evtavio.audiorecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtavio.dbmeter.free.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsListTest extends AppTest {

    /** Three records, saved oldest first. */
    private Record[] saveRecords() throws Exception {
        // Times are milliseconds, 100,000,000,000 apart: beta at 1.0e12 is the oldest and gamma at
        // 1.2e12 the newest, so the write order matches neither name order nor newest-first order.
        Record[] records = {record("beta", 1_000_000_000_000L), record("alpha", 1_100_000_000_000L),
                record("gamma", 1_200_000_000_000L)};
        writeRecords(records);
        for (Record record : records) {
            // createNewFile returns false when the file already exists, so these asserts also fail
            // if files are left over from an earlier step.
            assertTrue(new File(app.getFilesDir(), record.getFileName()).createNewFile());
            assertTrue(audioFile(record).createNewFile());
        }
        return records;
    }

    private RecordsList openList() {
        return open(RecordsList.class, new Intent(app, RecordsList.class));
    }

    private static List<String> shown(RecordsList list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.listView.getAdapter();
        // The null check makes the helper return an empty list when the activity has no adapter,
        // as after every record is deleted.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((Record) adapter.getItem(i)).getFileName());
        }
        return names;
    }

    private static List<String> names(List<Record> records) {
        List<String> names = new ArrayList<>();
        for (Record record : records) {
            names.add(record.getFileName());
        }
        return names;
    }

    /** Job 10. */
    @Test
    public void listsTheRecordsNewestFirst() throws Exception {
        Record[] records = saveRecords();
        RecordsList list = openList();
        // Newest first by date: gamma (1.2e12), then alpha (1.1e12), then beta (1.0e12).
        assertEquals(Arrays.asList("gamma", "alpha", "beta"), shown(list));
        assertEquals(View.GONE, list.findViewById(R.id.empty_layout).getVisibility());

        // Row 0 is gamma, so its date and time are compared with records[2], formatted in the
        // default locale's medium date and short time styles.
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        assertEquals("gamma", text(row, R.id.file_name));
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(records[2].getDate()), text(row, R.id.date));
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(records[2].getDate()), text(row, R.id.time));
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void loaderAppendsToTheGivenListReversedAndAMissingFileAddsNothing() throws Exception {
        saveRecords();
        ArrayList<Record> given = new ArrayList<>(Arrays.asList(record("given", 0)));
        // The expected order matches reading beta, alpha, gamma after "given" and then reversing
        // the whole list, which is why "given" ends up last.
        assertEquals(Arrays.asList("gamma", "alpha", "beta", "given"),
                names(RecordLoader.loadRecords(app, app.getString(R.string.records_file), given)));
        // When the named records file does not exist, the given list comes back unchanged.
        assertEquals(Arrays.asList("given"),
                names(RecordLoader.loadRecords(app, "missing", new ArrayList<>(Arrays.asList(record("given", 0))))));

        // With the records file gone, the activity shows no rows and makes the empty layout
        // visible.
        new File(app.getFilesDir(), app.getString(R.string.records_file)).delete();
        RecordsList empty = openList();
        assertTrue(shown(empty).isEmpty());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
    }

    /** Job 11. */
    @Test
    public void sortsByNameAndByDate() throws Exception {
        saveRecords();
        RecordsList list = openList();
        shadowOf(list).clickMenuItem(R.id.order_by_name);
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), shown(list));
        shadowOf(list).clickMenuItem(R.id.order_by_date);
        assertEquals(Arrays.asList("gamma", "alpha", "beta"), shown(list));
    }

    /** Picks an item of the list's context menu for the row at the position, then confirms. */
    private void deleteFromContextMenu(RecordsList list, int action, int position, int message) {
        // The test supplies only a row position; the target view is null and the row id is 0.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
        // getMenuInfo is overridden so the activity's handler gets the row position through the
        // menu info, as it would after a long press on that row.
        list.onContextItemSelected(new RoboMenuItem(action) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        assertEquals(app.getString(message), message(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs every task queued on the main looper, so work started by the positive button has
        // finished before the callers check files and adapter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 12: one record. */
    @Test
    public void deletesOneRecordFromListFileAndStorage() throws Exception {
        Record[] records = saveRecords();
        RecordsList list = openList();
        // Position 1 in the newest-first list is alpha, which is records[1], while beta
        // (records[0]) must remain.
        deleteFromContextMenu(list, R.id.delete_action, 1, R.string.delete_item_confirmation_message);

        assertEquals(Arrays.asList("gamma", "beta"), shown(list));
        assertFalse(new File(app.getFilesDir(), "alpha").exists());
        assertFalse(audioFile(records[1]).exists());
        assertTrue(new File(app.getFilesDir(), "beta").exists());
        assertTrue(audioFile(records[0]).exists());
        // The rewritten file: a stream header, then objects appended without one, read back whole.
        assertEquals(Arrays.asList("gamma", "beta"), names(RecordLoader.loadRecords(app,
                app.getString(R.string.records_file), new ArrayList<Record>())));
    }

    /** Job 12: all records. */
    @Test
    public void deletesAllRecords() throws Exception {
        Record[] records = saveRecords();
        RecordsList list = openList();
        deleteFromContextMenu(list, R.id.delete_all_action, 0, R.string.delete_all_confirmation_message);

        // After everything is deleted the adapter is null rather than empty, and shown treats that
        // as no rows.
        assertNull(list.listView.getAdapter());
        assertFalse(new File(app.getFilesDir(), app.getString(R.string.records_file)).exists());
        for (Record record : records) {
            assertFalse(new File(app.getFilesDir(), record.getFileName()).exists());
            assertFalse(audioFile(record).exists());
        }
    }
}
