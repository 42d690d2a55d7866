/*
 * A background loop that sleeps for the listener's interval and posts the activity's updateTask to
 * its main-thread handler, and breaks out when interrupted.
 */
package com.evtavio.audiorecorder;

class SamplingThread extends Thread {
    private final PlayPauseListener listener;

    SamplingThread(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        while (listener.noise.samplingThread != null) {
            try {
                Thread.sleep(listener.interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            listener.noise.handler.post(listener.noise.updateTask);
        }
    }
}
