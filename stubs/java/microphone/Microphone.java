// Stand-in for the device's microphone, which this host doesn't have: MediaRecorder here records nothing and
// leaves no file. When a recording ends with no file (or an empty one), the stand-in hands back a short clip in
// its place, the way the small-video recorder's stand-in hands back a video: an AMR-NB file (the format
// RecorderEngine records in) of silent frames, as long as the recording took. A real recording is left as it is.
package microphone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Microphone {

    /** The AMR-NB file header. */
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /** An AMR-NB frame with no speech (frame type 15, NO_DATA): 20 ms of silence in one byte. */
    private static final byte NO_DATA_FRAME = 0x7C;

    private Microphone() {
    }

    /** Writes the clip into file when the recorder left it missing or empty; lengthMs is the recording's length. */
    public static void handBack(File file, long lengthMs) {
        if (file.length() > 0) {
            return;
        }
        byte[] frames = new byte[(int) Math.max(1, lengthMs / 20)];
        java.util.Arrays.fill(frames, NO_DATA_FRAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
            out.write(frames);
        } catch (IOException e) {
            // No clip then: the recording stays missing, as it was.
        }
    }
}
