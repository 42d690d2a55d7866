/*
 * Toggles metering when the play/pause icon is tapped, working directly on the activity's stopped
 * flag, recorder and sampling thread.
 */
package com.evtavio.audiorecorder;

import android.os.Build;
import android.view.View;

import com.evtavio.dbmeter.free.R;

class PlayPauseListener implements View.OnClickListener {
    final Noise noise;
    final int interval;

    PlayPauseListener(Noise noise, int interval) {
        this.noise = noise;
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        // The assignment flips stopped and tests the new value. If it is now true, showPlayIcon
        // pauses; if false, a new SamplingThread and recorder resume metering.
        if (noise.stopped = !noise.stopped)
            noise.playPauseIcon = noise.showPlayIcon(noise.playPauseIcon);
        else {
            // The old loop is interrupted before it is replaced, so it ends at its next sleep.
            noise.samplingThread.interrupt();
            noise.samplingThread = new SamplingThread(this);
            noise.samplingThread.start();
            noise.startRecording();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                noise.playPauseIcon.setImageDrawable(noise.getResources()
                        .getDrawable(R.drawable.ic_pause_icon_white, noise.getApplicationContext().getTheme()));
            else
                noise.playPauseIcon.setImageDrawable(noise.getResources().getDrawable(R.drawable.ic_pause_icon_white));
        }
    }
}
