package com.evtavio.audiorecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtavio.dbmeter.free.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
*  RecordAdapter.java
*  The adapter class used to correctly display the records
*  in the ListView
* */

public class RecordAdapter extends ArrayAdapter<Record> {

    public RecordAdapter(Context context, ArrayList<Record> records) {
        // Resource id 0 because getView inflates its own layout.
        super(context, 0, records);
    }

    // Formatting for the date displayed in the ListView
    private String formatDate(Date dateObject) {
        // A new formatter is built per call, so a locale change shows on the next bind.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return dateFormat.format(dateObject);
    }

    // Formatting for the time displayed in the ListView
    private String formatTime(Date dateObject) {
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return timeFormat.format(dateObject);
    }

    // Initializing the views with data.
    @Override
    public View getView(int position, View listItemView, ViewGroup parent) {
        Record currentRecord = getItem(position);

        // A recycled row is reused, and a new one is inflated only when none is given.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.record_list_item, parent, false);
        }

        TextView fileNameView = listItemView.findViewById(R.id.file_name);
        TextView dateView = listItemView.findViewById(R.id.date);
        TextView timeView = listItemView.findViewById(R.id.time);

        // A null record returns the row unchanged, so a recycled row keeps its previous text.
        if (currentRecord != null) {
            // A null date makes format throw after the name is already set; date and time are then
            // cleared so a recycled row shows none of its previous record.
            try {
                fileNameView.setText(currentRecord.getFileName());
                dateView.setText(formatDate(currentRecord.getDate()));
                timeView.setText(formatTime(currentRecord.getDate()));

            } catch (NullPointerException e) {
                e.printStackTrace();
                dateView.setText(null);
                timeView.setText(null);
            }
        }

        return listItemView;
    }
}
