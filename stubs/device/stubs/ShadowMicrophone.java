// Stand-in for the device's microphone: Robolectric's MediaRecorder hears nothing, so this shadow
// (registered in robolectric.properties) lets the recorder hear a 16-bit PCM WAV file instead.
package stubs;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * From start() on, the recorder hears the WAV file named by the system property {@link #INPUT}
 * (none: silence) as it plays on Android's clock, and silence after the file's end.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    /** The system property naming the WAV file that the microphone hears. */
    public static final String INPUT = "microphone.wav";

    private short[] samples = new short[0];
    private int channels = 1;
    private int sampleRate = 8000;
    private long startedAt;
    private long previousCall = -1;

    @Override
    @Implementation
    protected void start() {
        super.start();
        String path = System.getProperty(INPUT);
        if (path != null && !path.isEmpty()) {
            try {
                readWav(Files.readAllBytes(Paths.get(path)));
            } catch (IOException e) {
                throw new IllegalStateException("microphone input " + path + " can't be read", e);
            }
        }
        startedAt = SystemClock.uptimeMillis();
        previousCall = -1;
    }

    /** As on a device, a stop before any audio has arrived since start fails. */
    @Override
    @Implementation
    protected void stop() {
        if (frameAt(SystemClock.uptimeMillis()) == 0) {
            throw new RuntimeException("stop failed: no audio data received");
        }
        super.stop();
    }

    /** The largest absolute sample heard since the previous call; 0 on the first call. */
    @Implementation
    protected int getMaxAmplitude() {
        long now = SystemClock.uptimeMillis();
        int from = frameAt(previousCall < 0 ? now : previousCall) * channels;
        int to = Math.min(frameAt(now) * channels, samples.length);
        previousCall = now;
        int max = 0;
        for (int i = from; i < to; i++) {
            max = Math.max(max, Math.abs(samples[i]));
        }
        return Math.min(max, Short.MAX_VALUE);
    }

    private int frameAt(long uptime) {
        return (int) Math.min(Integer.MAX_VALUE / channels, (uptime - startedAt) * sampleRate / 1000);
    }

    private void readWav(byte[] file) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        if (file.length < 12 || buffer.getInt(0) != 0x46464952 || buffer.getInt(8) != 0x45564157) {
            throw new IOException("not a RIFF WAVE file");
        }
        int position = 12;
        while (position + 8 <= file.length) {
            int id = buffer.getInt(position);
            int size = buffer.getInt(position + 4);
            int body = position + 8;
            if (id == 0x20746d66) { // "fmt "
                if (buffer.getShort(body) != 1 || buffer.getShort(body + 14) != 16) {
                    throw new IOException("not 16-bit PCM");
                }
                channels = buffer.getShort(body + 2);
                sampleRate = buffer.getInt(body + 4);
            } else if (id == 0x61746164) { // "data"
                int count = Math.min(size, file.length - body) / 2;
                samples = new short[count];
                for (int i = 0; i < count; i++) {
                    samples[i] = buffer.getShort(body + 2 * i);
                }
                return;
            }
            position = body + size + (size & 1);
        }
        throw new IOException("no data chunk");
    }
}
