package com.evtavio.audiorecorder;

import java.io.Serializable;
import java.util.Date;

/*
* Record.java
* The plain java class representing a single record.
* Contains all the data required for a record to be displayed.
*
* The public methods are getters.
* These are used to retrieve data from the object.
*
* */

public class Record implements Serializable {

    /**
     * No serialVersionUID is declared, so changing these fields changes the default one and stored
     * records stop loading.
     */
    private Date date;
    private String fileName;

    public Record() {

    }

    public Date getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }
}
