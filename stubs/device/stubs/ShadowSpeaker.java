// Stand-in for the device's speaker: Robolectric's MediaPlayer plays only media registered with
// it, so this shadow (registered in robolectric.properties) plays the 3GP/MP4 files that exist.
package stubs;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A missing file makes setDataSource throw IOException, as on a device; an existing 3GP/MP4 file
 * plays for the duration its movie header (mvhd box) gives.
 */
@Implements(MediaPlayer.class)
public class ShadowSpeaker extends ShadowMediaPlayer {

    @Override
    @Implementation
    protected void setDataSource(String path) throws IOException {
        Path file = Paths.get(path);
        if (!Files.isRegularFile(file)) {
            throw new FileNotFoundException(path);
        }
        addMediaInfo(DataSource.toDataSource(path), new MediaInfo(durationMillis(Files.readAllBytes(file)), 0));
        super.setDataSource(path);
    }

    /** Walks the boxes down to moov/mvhd and returns its duration in milliseconds. */
    private static int durationMillis(byte[] file) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(file);
        int position = 0;
        int end = file.length;
        while (position + 8 <= end) {
            long size = buffer.getInt(position) & 0xffffffffL;
            int type = buffer.getInt(position + 4);
            if (size < 8 || position + size > end) {
                break;
            }
            if (type == 0x6d6f6f76) { // "moov": look inside
                end = (int) (position + size);
                position += 8;
                continue;
            }
            if (type == 0x6d766864) { // "mvhd"
                int body = position + 8;
                boolean wide = file[body] == 1;
                long timescale = buffer.getInt(body + (wide ? 20 : 12)) & 0xffffffffL;
                long duration = wide ? buffer.getLong(body + 24) : buffer.getInt(body + 16) & 0xffffffffL;
                if (timescale == 0) {
                    break;
                }
                return (int) (duration * 1000 / timescale);
            }
            position += size;
        }
        throw new IOException("no movie header: not a 3GP/MP4 file");
    }
}
