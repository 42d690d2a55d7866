/*
 * Shows the saved records in a list, newest first, and lets the user open one in the chart viewer,
 * delete one or all of them through a long-press context menu, and reorder the rows by name or by
 * date. Records come from the records file through RecordLoader into the records field. The
 * adapter keeps its own list holding the same Record objects, so each change has to be made in
 * both places. The file sets the date order: deleting one record rewrites the file from the
 * records that remain, and ordering by date reloads it.
 */
package com.evtavio.audiorecorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.evtavio.dbmeter.free.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/*
* The RecordsList activity shows a list of all the saved records.
*
* */

public class RecordsList extends AppCompatActivity {

    /**
     * Audio files are found by the path files dir + separator + a name built from the record's
     * date + this extension.
     */
    String extension = ".3gp";
    ListView listView;
    /**
     * Holds the records newest first, as RecordLoader returns them; onCreate and the date sort
     * replace it with a new list.
     */
    ArrayList<Record> records = new ArrayList<>();
    RecordAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Noise activity is started explicitly after the default back handling has run.
        startActivity(new Intent(this, Noise.class));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AlertDialog.Builder dialog;
        // Final because the dialog's button listeners read it after the menu has closed; its
        // position is the long-pressed row in the adapter's current order, which after a name sort
        // differs from the order of records.
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.delete_action:

                dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getString(R.string.delete_item_confirmation_message))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel_button_dialog), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //do nothing
                            }
                        })
                        .setPositiveButton(getString(R.string.delete_record), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The record is removed by object, not by index, so it works
                                // whatever order the two lists are in; Record does not override
                                // equals, so the match is by identity.
                                Record recordToRemove = adapter.getItem(menuInfo.position);
                                records.remove(recordToRemove);

                                //clear the list file and repopulate it with the remaining records
                                File saved_file = new File(getFilesDir(), getString(R.string.records_file));

                                // The file is deleted before rewriting so that the first write in
                                // the loop below finds no file and starts a new stream with a
                                // header.
                                saved_file.delete();

                                //delete from storage
                                if (recordToRemove != null) {
                                    File fileToDelete = new File(getFilesDir(), recordToRemove.getFileName());
                                    fileToDelete.delete();
                                } else {
                                    Toast.makeText(RecordsList.this, "Error while deleting", Toast.LENGTH_LONG).show();
                                }

                                //delete the .3gp file named after the record's date
                                if (recordToRemove != null) {
                                    // Rebuilds the audio file name from Date.toString: whitespace
                                    // is dropped and colons become hyphens, so a time of 12:30:45
                                    // becomes 12-30-45, and ".3gp" is appended.
                                    String date_string = recordToRemove.getDate().toString().replaceAll("\\s", "").replaceAll(":", "-");
                                    String audioFilePath = getFilesDir().getAbsolutePath() + File.separator + date_string + extension;
                                    File audioFile = new File(audioFilePath);
                                    audioFile.delete();
                                }

                                // Walks records from its end because records is newest first; for
                                // records [C, B, A] the file gets A, B, C, and the loader's
                                // reversal puts C back on top.
                                for (int i = records.size() - 1; i >= 0; i--) {

                                    FileOutputStream fileOutputStream;

                                    try {
                                        // Only a write that finds no file writes a stream header;
                                        // later writes append objects without a header, so the
                                        // whole file reads as a single object stream.
                                        if (!saved_file.exists()) {
                                            // MODE_APPEND keeps the objects already written by
                                            // earlier iterations of the loop.
                                            fileOutputStream = openFileOutput(getString(R.string.records_file), Context.MODE_APPEND);
                                            try {

                                                ObjectOutputStream os = new ObjectOutputStream(fileOutputStream);
                                                os.writeObject(records.get(i));
                                                os.close();
                                                fileOutputStream.close();

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            fileOutputStream = openFileOutput(getString(R.string.records_file), Context.MODE_APPEND);

                                            try {
                                                // AppendableObjectOutputStream skips the header, so
                                                // this object continues the stream begun by the
                                                // first write.
                                                ObjectOutputStream out = new AppendableObjectOutputStream(fileOutputStream);
                                                out.writeObject(records.get(i));
                                                out.close();
                                                fileOutputStream.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //update the adapter
                                adapter.remove(adapter.getItem(menuInfo.position));
                                // The adapter's list is separate from records, so the row must be
                                // removed from the adapter as well as from records.
                                adapter.notifyDataSetChanged();
                            }
                        });

                // Nothing is deleted yet; the dialog shown below runs the deletion only when the
                // positive button is pressed.
                break;
            case R.id.delete_all_action:

                dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getString(R.string.delete_all_confirmation_message))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel_button_dialog), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //do nothing
                            }
                        })
                        .setPositiveButton(getString(R.string.delete_record), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                //delete the list file
                                File filesFile = new File(getFilesDir(), getString(R.string.records_file));

                                // The records file is deleted and not rewritten, so the next load
                                // finds no records.
                                filesFile.delete();

                                //delete all the records saved in the array
                                for (int i = 0; i < records.size(); i++) {
                                    Record rec = records.get(i);
                                    if (rec != null) {
                                        //delete the record's files from the storage
                                        File fi = new File(getFilesDir(), rec.getFileName());
                                        fi.delete();
                                        // Builds the audio name the same way as the single delete
                                        // does, so both find the same file.
                                        String date_string = rec.getDate().toString().replaceAll("\\s", "").replaceAll(":", "-");
                                        String audioFilePath = getFilesDir().getAbsolutePath() + File.separator + date_string + extension;
                                        File audioFile = new File(audioFilePath);
                                        audioFile.delete();
                                    } else {
                                        Toast.makeText(RecordsList.this, getString(R.string.record_deletion_error), Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                // With no adapter the list shows no rows; the records field and
                                // the adapter's own list still hold their entries.
                                listView.setAdapter(null);
                            }
                        });
                break;
            default:
                return super.onContextItemSelected(item);
        }

        // Both delete cases reach this point with the dialog set, because the default case has
        // already returned.
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();


        // Returning true marks the menu item as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = findViewById(R.id.records_list);
        listView.setLongClickable(true);
        // A long press on a row now opens the menu from onCreateContextMenu, and the item's menu
        // info carries that row's position.
        registerForContextMenu(listView);

        //load records from the stored file
        records = RecordLoader.loadRecords(this, getString(R.string.records_file), records);


        // The adapter gets its own new list, so later changes to its rows do not touch records,
        // and the reverse also holds; addAll copies only the references.
        adapter = new RecordAdapter(this, new ArrayList<Record>());
        adapter.addAll(records);

        listView.setAdapter(adapter);

        //set an empty view in case the list is empty
        listView.setEmptyView(findViewById(R.id.empty_layout));


        // The click opens ChartViewer for the record in the adapter's current row order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //handle the click on a list item
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //open the chart viewer for the clicked record

                Record record = adapter.getItem(position);

                if (record != null) {

                    String filePath = record.getFileName();

                    Intent chartIntent = new Intent(RecordsList.this, ChartViewer.class);
                    // The file name is sent under both the list path key and the chart name key.
                    chartIntent.putExtra(getString(R.string.list_path_key), filePath);
                    chartIntent.putExtra(getString(R.string.chart_name_key), record.getFileName());

                    // The date is sent as epoch milliseconds under the file name key.
                    chartIntent.putExtra(getString(R.string.file_name_key), record.getDate().getTime());
                    startActivity(chartIntent);

                } else {
                    Toast.makeText(RecordsList.this, getString(R.string.record_null), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // The same menu is inflated for every long-pressed row; its items are handled in
        // onContextItemSelected.
        inflater.inflate(R.menu.context_menu, menu);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sorting_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        ArrayList<Record> sortedArray;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up navigation goes to the parent activity in the same task.
                NavUtils.navigateUpFromSameTask(this);
                return true;

            case R.id.order_by_name:

                ArrayList<String> auxiliaryStringArr = new ArrayList<>();
                sortedArray = new ArrayList<>();

                //add all the record names to the auxiliary array
                for (int i = 0; i < records.size(); i++) {
                    // Names are collected in records' order; a null file name makes the sort below
                    // throw.
                    auxiliaryStringArr.add(i, records.get(i).getFileName());
                }

                //sort it
                Collections.sort(auxiliaryStringArr);

                //fill the sorted list following the sorted names
                for (int i = 0; i < auxiliaryStringArr.size(); i++) {
                    // Each name matches every record with that file name, so records already added
                    // for an equal name are skipped.
                    for (int j = 0; j < records.size(); j++) {
                        // For records named b, a, b the sorted names are a, b, b: the first b adds
                        // both b records, the second b adds none, giving three rows. The contains
                        // check compares by identity.
                        if (auxiliaryStringArr.get(i).equals(records.get(j).getFileName())
                                && !sortedArray.contains(records.get(j))) {
                            sortedArray.add(records.get(j));
                        }
                    }
                }

                //update the adapter
                adapter.clear();
                // Only the adapter is reordered; records stays newest first, so deletions still
                // rewrite the file in date order.
                adapter.addAll(sortedArray);
                adapter.notifyDataSetChanged();

                return true;
            case R.id.order_by_date:

                records.clear();
                // The clear is needed because the loader appends to the list it is given before
                // reversing it; without it the old entries would be loaded twice.
                records = RecordLoader.loadRecords(this, getString(R.string.records_file), records);

                adapter.clear();
                adapter.addAll(records);
                adapter.notifyDataSetChanged();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
