package com.evtavio.audiorecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.evtavio.dbmeter.free.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;

public class ChartViewer extends AppCompatActivity {

    LineChart chart;
    TextView chartNameView;
    private String extension = ".3gp";
    private boolean audioFileExists = true;
    String audioPath = null, listPath = null, chartName = null;
    SeekBar seekBar;
    ImageButton playPauseButton;
    private MediaPlayer mediaPlayer = null;

    public static void copyFile(File src, File dst) throws IOException {
        // Nested try/finally blocks close the input even when the output stream cannot be opened,
        // and close the output even when a read or write fails.
        FileInputStream inStream = new FileInputStream(src);
        try {
            FileOutputStream outStream = new FileOutputStream(dst);
            try {
                byte[] buff = new byte[1024];
                int len;

                // read returns -1 at end of file, which ends the loop. With a 1024-byte buffer it
                // never returns 0, so no data is skipped.
                while ((len = inStream.read(buff)) > 0) {
                    outStream.write(buff, 0, len);
                }
            } finally {
                outStream.close();
            }
        } finally {
            inStream.close();
        }
    }

    /**
     * Turns each saved Sample into one chart point holding its amplitude and time, in list order.
     * Any read failure is logged and an empty list is returned.
     */
    public ArrayList<Entry> loadChartEntries(String entriesList) {
        //crea una lista per contenere i dati e oggetti in grado di leggere nelle sorgenti specificate
        ArrayList<Entry> entriesToReturn = new ArrayList<Entry>();
        String logMessage = "";
        ArrayList<Sample> samples = new ArrayList<>();
        //apre il file con l'ampiezze
        try (FileInputStream inputFile = openFileInput(entriesList);
             ObjectInputStream ois = new ObjectInputStream(inputFile)) {

            //legge l'ArrayList di Sample
            samples = (ArrayList<Sample>) ois.readObject();

            //estrae l'ampiezza e la posizione in millisecondi, e crea un punto sul grafico per ciascuna
            for(int index = 0; index < samples.size(); index++) {
                Sample sample = samples.get(index);
                Entry dataPoint = new Entry();
                dataPoint.setY(sample.getAmplitude());
                dataPoint.setX(sample.getTime());
                entriesToReturn.add(dataPoint);
            }
            return entriesToReturn;
        } catch (FileNotFoundException fnfe) {
            //se non trova il file restituisce una lista vuota
            logMessage = fnfe.toString();
        } catch (IOException ioe) {
            //se si verifica un errore restituisce una lista vuota
            logMessage = ioe.toString();
        } catch (ClassNotFoundException cnfe) {
            logMessage = cnfe.toString();
        }
        // Reached only on failure; the success path returns inside the try.
        Log.d("ChartViewer: ", logMessage);
        return entriesToReturn;
    }

    /**
     * Returns the deserialized list itself. On a missing file, read error or unknown class, it
     * logs the error and returns an empty list.
     */
    public ArrayList<Sample> readSavedDataPoints(String entriesList) {
        //crea una lista per contenere i dati e oggetti in grado di leggere nelle sorgenti specificate
        ArrayList<Sample> entriesToReturn = new ArrayList<Sample>();
        String logMessage = "";
        //apre il file con l'ampiezze
        try (FileInputStream inputFile = openFileInput(entriesList);
             ObjectInputStream ois = new ObjectInputStream(inputFile)) {

            //legge l'ArrayList di Sample
            return (ArrayList<Sample>) ois.readObject();
        } catch (FileNotFoundException fnfe) {
            //se non trova il file restituisce una lista vuota
            logMessage = fnfe.toString();
        } catch (IOException ioe) {
            //se si verifica un errore restituisce una lista vuota
            logMessage = ioe.toString();
        } catch (ClassNotFoundException cnfe) {
            logMessage = cnfe.toString();
        }
        Log.d("ChartViewer: ", logMessage);
        return entriesToReturn;
    }

    void pausePlayback() {
        mediaPlayer.pause();

        // The getDrawable overload that takes a Theme exists only from API 21; older versions fall
        // back to the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playPauseButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_play_icon_white, getApplicationContext()
                            .getTheme()));
        } else {
            playPauseButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_play_icon_white));
        }
    }

    public void startPlayback() {
        mediaPlayer.start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playPauseButton
                    .setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_pause_icon_white, getApplicationContext()
                                    .getTheme()));
        } else {
            playPauseButton
                    .setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_pause_icon_white));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_viewer);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        chart = findViewById(R.id.saved_chart);
        chartNameView = findViewById(R.id.chart_name);
        seekBar = findViewById(R.id.audio_seek_bar);
        playPauseButton = findViewById(R.id.play_pause_button);
        Intent launcherIntent = getIntent();
        listPath = launcherIntent.getStringExtra(getString(R.string.list_path_key));
        chartName = launcherIntent.getStringExtra(getString(R.string.chart_name_key));
        long millis = launcherIntent.getLongExtra(getString(R.string.file_name_key), 0);
        chartNameView.setText(chartName);
        // listPath must be non-null here, because File(File, String) throws on a null child. When
        // the list file is missing, the chart is left unstyled and empty.
        if (new File(getFilesDir(), listPath).exists()) {
            //configura il grafico
            chart = ChartHelper.styleChart(chart);
            //ottiene i valori
            ArrayList<Entry> entries = loadChartEntries(listPath);
            //configura il DataSet anche in base alle impostazioni dell'utente
            LineDataSet lineDataSet = ChartHelper.createDataSet(this, entries);
            //configura il grafico
            LineData lineData = new LineData(lineDataSet);
            // Data must be set before the chart is redrawn. invalidate forces the redraw with the
            // new data.
            chart.setData(lineData);
            chart.notifyDataSetChanged();
            chart.invalidate(); //refresh
        }
        //calcola il nome del file audio
        //legge il nome del grafico con la data e l'ora
        // The date comes only from millis, which is 0 when the intent carries no file_name_key
        // extra.
        Date date = new Date(millis);
        // Date.toString uses the default time zone, so the derived name depends on the device's
        // current zone. Its shape "dow mon dd hh:mm:ss zzz yyyy" is turned into
        // "dowmonddhh-mm-sszzzyyyy" by the next two replacements.
        String dateTimeName = date.toString();
        //rimuove gli spazi dal nome e sostituisce i due punti con dei trattini
        dateTimeName = dateTimeName.replaceAll("\\s", "");
        dateTimeName = dateTimeName.replaceAll(":", "-");
        //crea il percorso per il file audio
        audioPath = getFilesDir().getAbsolutePath();
        audioPath = audioPath + File.separator + dateTimeName + extension;
        // Without a matching audio file the playback controls are hidden, and audioFileExists
        // makes onPrepareOptionsMenu hide the audio export item too.
        if (!new File(audioPath).exists()) {
            audioFileExists = false;
            playPauseButton.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.export_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //nasconde il pulsante per l'esportazione dell'audio se il file non esiste
        if (!audioFileExists) {
            // onCreate runs before the menu is prepared, so audioFileExists is already set when
            // this check runs.
            menu.findItem(R.id.export_audio).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.export_to_gallery:
                // Every export first checks WRITE_EXTERNAL_STORAGE. Request code 1 means image, 2
                // audio and 3 data, and onRequestPermissionsResult must use the same codes to
                // repeat the matching export.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog asks for the permission only when OK is pressed.
                    // Cancelling the dialog sends no request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ChartViewer.this);
                        alertBuilder.setMessage(getString(R.string.free_wes_chart_image_rationale));
                        alertBuilder.setCancelable(true);
                        alertBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(ChartViewer.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                1);
                                    }
                                });
                        AlertDialog alertDialog = alertBuilder.create();
                        alertDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(
                                this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    File file;
                    //get the file name with the date and time
                    file = new File(chartName.concat("-image").concat(".jpg"));
                    //if it does not exist create it
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //export the chart to the gallery
                    chart.saveToGallery(file.getPath(), 100);
                    //inform the user of the result of the operation
                    Toast.makeText(ChartViewer.this, getString(R.string.chart_exported),
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.export_chart_data:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ChartViewer.this);
                        alertBuilder.setMessage(getString(R.string.free_wes_chart_data_rationale));
                        alertBuilder.setCancelable(true);
                        alertBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(ChartViewer.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                3);
                                    }
                                });
                        AlertDialog alertDialog = alertBuilder.create();
                        alertDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(
                                this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }
                } else {
                    File dataExportDirectory, textFile;
                    //below Android 4.4 (API 19) create the Documents directory
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        dataExportDirectory = new File(Environment
                                .getExternalStorageDirectory() + File.separator +
                                getString(R.string.documents_directory_name));
                        dataExportDirectory.mkdir();
                    } else {
                        //export to the public documents folder
                        dataExportDirectory =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    }
                    //create the subdirectory to organize files from this app
                    dataExportDirectory = new File(dataExportDirectory, "dB Meter data");
                    if (!dataExportDirectory.exists()) {
                        // mkdirs also creates a public folder that does not exist yet.
                        dataExportDirectory.mkdirs();
                    }
                    //get the file name with the date and time
                    textFile = new File(dataExportDirectory, chartName.concat("-text").concat(".txt"));
                    //if it does not exist create it
                    if (!textFile.exists()) {
                        try {
                            textFile.createNewFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    FileOutputStream exportTextStream = null;
                    // An unreadable or missing list gives an empty list, which produces an empty
                    // file rather than an error.
                    ArrayList<Sample> samples = readSavedDataPoints(listPath);
                    byte[] pointData;
                    try {
                        // Overwrites the file, so exporting the same chart twice leaves one copy.
                        exportTextStream = new FileOutputStream(textFile, false);
                        for (Sample sample : samples) {
                            //divide the values inserting a comma after the value
                            pointData = Float.toString(sample.getAmplitude()).getBytes();
                            exportTextStream.write(pointData);
                            pointData = (", " + Float.toString(sample.getTime())).getBytes();
                            exportTextStream.write(pointData);
                            //make trasform the file from a single row to a table
                            pointData = ("\n").getBytes();
                            exportTextStream.write(pointData);
                        }
                        exportTextStream.close();
                    } catch (FileNotFoundException e) {
                        // A file that can't be opened or written shows no success toast.
                        e.printStackTrace();
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return true;
                    }
                    //inform the user of the result of the operation
                    Toast.makeText(ChartViewer.this, getString(R.string.chart_data_exported_toast_text),
                            Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.export_audio:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ChartViewer.this);
                        alertBuilder.setMessage(getString(R.string.free_wes_audio_rationale));
                        alertBuilder.setCancelable(true);
                        alertBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(ChartViewer.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                2);
                                    }
                                });
                        AlertDialog alertDialog = alertBuilder.create();
                        alertDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(
                                this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    //get the standard music folder
                    File musicFolder = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_MUSIC);
                    //create the subdirectory to organize files from this app
                    File audioExportDirectory = new File(musicFolder, "dB Meter audio");
                    if (!audioExportDirectory.exists()) {
                        audioExportDirectory.mkdirs();
                    }
                    //get the audio source audio file
                    File source = new File(audioPath);
                    //set the exported file name
                    File destination = new File(audioExportDirectory, chartName.concat("-audio").concat(extension));
                    //copy the audio to the new file.
                    try {
                        // copyFile truncates an existing destination, so a repeated audio export
                        // overwrites the previous copy. A failure is printed and shows no toast.
                        copyFile(source, destination);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        return true;
                    }
                    //inform the user of the result of the operation
                    Toast.makeText(ChartViewer.this, getString(R.string.audio_exported),
                            Toast.LENGTH_LONG).show();
                }
                return true;
            case android.R.id.home:
                // Returns to the parent activity declared for this one instead of simply
                // finishing.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                Toast toast;
                // grantResults is empty when the request is cancelled, and that case is treated
                // like a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File file;
                    //get the file name with the date and time
                    file = new File(chartName.concat("-image").concat(".jpg"));
                    //if it does not exist create it
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //export the chart to the gallery
                    chart.saveToGallery(file.getPath(), 100);
                    //inform the user of the result of the operation
                    toast = Toast.makeText(ChartViewer.this, getString(R.string.chart_exported),
                            Toast.LENGTH_SHORT);
                } else {
                    // permission denied, boo!
                    toast = Toast.makeText(ChartViewer.this,
                            getString(R.string.write_external_storage_permission_not_granted),
                            Toast.LENGTH_LONG);
                }
                toast.show();
                return;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                Toast toast;
                // Repeats the audio export from the menu once permission has been granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //get the standard music folder
                    File musicFolder = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_MUSIC);
                    //create the subdirectory to organize files from this app
                    File audioExportDirectory = new File(musicFolder, "dB Meter audio");
                    if (!audioExportDirectory.exists()) {
                        audioExportDirectory.mkdirs();
                    }
                    //get the audio source audio file
                    File source = new File(audioPath);
                    //set the exported file name
                    File destination = new File(audioExportDirectory, chartName.concat("-audio").concat(extension));
                    //copy the audio to the new file.
                    try {
                        copyFile(source, destination);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        return;
                    }
                    //inform the user of the result of the operation
                    toast = Toast.makeText(ChartViewer.this, getString(R.string.audio_exported),
                            Toast.LENGTH_SHORT);
                } else {
                    // permission denied, boo!
                    toast = Toast.makeText(ChartViewer.this,
                            getString(R.string.write_external_storage_permission_not_granted),
                            Toast.LENGTH_LONG);
                }
                toast.show();
                return;
            }
            case 3: {
                // If request is cancelled, the result arrays are empty.
                Toast toast;
                // Repeats the data export from the menu once permission has been granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File dataExportDirectory, textFile;
                    //below Android 4.4 (API 19) create the Documents directory
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        dataExportDirectory = new File(Environment
                                .getExternalStorageDirectory() + File.separator +
                                getString(R.string.documents_directory_name));
                        dataExportDirectory.mkdir();
                    } else {
                        //export to the public documents folder
                        dataExportDirectory =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    }
                    //create the subdirectory to organize files from this app
                    dataExportDirectory = new File(dataExportDirectory, "dB Meter data");
                    if (!dataExportDirectory.exists()) {
                        dataExportDirectory.mkdirs();
                    }
                    //get the file name with the date and time
                    textFile = new File(dataExportDirectory, chartName.concat("-text").concat(".txt"));
                    //if it does not exist create it
                    if (!textFile.exists()) {
                        try {
                            textFile.createNewFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    FileOutputStream exportTextStream = null;
                    ArrayList<Sample> samples = readSavedDataPoints(listPath);
                    byte[] pointData;
                    try {
                        exportTextStream = new FileOutputStream(textFile, false);
                        for (Sample sample : samples) {
                            //divide the values inserting a comma after the value
                            pointData = Float.toString(sample.getAmplitude()).getBytes();
                            exportTextStream.write(pointData);
                            pointData = (", " + Float.toString(sample.getTime())).getBytes();
                            exportTextStream.write(pointData);
                            //make trasform the file from a single row to a table
                            pointData = ("\n").getBytes();
                            exportTextStream.write(pointData);
                        }
                        exportTextStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    toast = Toast.makeText(ChartViewer.this,
                            getString(R.string.chart_data_exported_toast_text),
                            Toast.LENGTH_LONG);
                } else {
                    // permission denied, boo!
                    toast = Toast.makeText(ChartViewer.this,
                            getString(R.string.write_external_storage_permission_not_granted),
                            Toast.LENGTH_LONG);
                }
                toast.show();
                return;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mediaPlayer is created in onResume, which always runs before onPause, so it is non-null
        // here.
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new player is built on every resume; one left by a pause without stop is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            // The seek bar range is the duration in milliseconds, so progress values can be passed
            // straight to seekTo and getCurrentPosition can be shown without scaling.
            seekBar.setMax(mediaPlayer.getDuration());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Runnable progressUpdater = new Runnable() {

            Handler handler = new Handler();

            @Override
            public void run() {
                // Reposts itself every 14 ms until onStop has released the player and set it to
                // null.
                if (mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    handler.postDelayed(this, 14);
                }
            }
        };
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // On completion the player goes back to the start and the button shows play again,
                // so the next press replays from zero.
                seekBar.setProgress(0);
                mediaPlayer.seekTo(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playPauseButton
                            .setImageDrawable(getResources()
                                    .getDrawable(R.drawable.ic_play_icon_white, getApplicationContext()
                                            .getTheme()));
                } else {
                    playPauseButton
                            .setImageDrawable(getResources()
                                    .getDrawable(R.drawable.ic_play_icon_white));
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for changes made by the user. Without this check, every
                // setProgress from the updater and from onCompletion would seek the player again.
                if (mediaPlayer != null && b) {
                    mediaPlayer.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing while the thumb is dragged stops the player from moving under the user.
                // Playback is not resumed on release; the user must press play again.
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press that starts playback posts another progress updater, so repeated play
                // presses add more update loops.
                if (!mediaPlayer.isPlaying()) {
                    startPlayback();
                    runOnUiThread(progressUpdater);
                } else {
                    pausePlayback();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Release frees the native player. Nulling it lets the progress updater and seek listener
        // detect that it is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
