package com.evtavio.audiorecorder;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/*
* Helper for reading the file containing the saved Record objects
* from the phones storage
*
* It's a utility class, so the methods are static.
* */

public class RecordLoader {

    /**
     * Appends what it reads to the given list, then returns a new list in reverse order. A missing
     * or unreadable file leaves only what the given list already held.
     */
    public static ArrayList<Record> loadRecords(Context context, String fileToRead, ArrayList<Record> recordArrayList) {

        // Closing the file also ends what reads it.
        try (FileInputStream fileInputStream = context.openFileInput(fileToRead)) {
            ObjectInputStream objectInputStream;

            try {
                objectInputStream = new ObjectInputStream(fileInputStream);

                // if there are still some records saved in the file,
                // load them into the records array; the end of the
                // file ends the loop with an IOException.

                while (true) {

                    // The loop ends only through an IOException, normally at end of file, keeping
                    // every record read before it. A ClassNotFoundException skips only that
                    // object.
                    try {
                        recordArrayList.add((Record) objectInputStream.readObject());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        //reverse the array so that new records appear on top when adding
        ArrayList<Record> finalArray = new ArrayList<>();

        // File order A, B, C comes back as C, B, A.
        for (int i = recordArrayList.size() - 1; i >= 0; i--) {
            finalArray.add(recordArrayList.get(i));
        }

        //return the new array
        return finalArray;
    }
}
