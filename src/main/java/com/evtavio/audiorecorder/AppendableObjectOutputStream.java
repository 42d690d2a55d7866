package com.evtavio.audiorecorder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/*
* Writes no new stream header, so objects can be appended
* to a file that already holds a serialized stream.
*/

public class AppendableObjectOutputStream extends ObjectOutputStream {
    public AppendableObjectOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    @Override
    protected void writeStreamHeader() throws IOException {
        // Writes a reset marker instead of the header, which a reader already past the first
        // header accepts between objects.
        reset();
    }
}
