package com.evtavio.audiorecorder;

import java.io.Serializable;

/*
* Sample.java
* The plain java class representing
* a single sample
*
* */

public class Sample implements Serializable {

    /**
     * Values arrive only through deserialization, since the class has no setters.
     */
    private float time;
    private float amplitude;

    public Sample() {

    }

    public float getAmplitude() {
        return amplitude;
    }

    public float getTime() {
        return time;
    }
}
