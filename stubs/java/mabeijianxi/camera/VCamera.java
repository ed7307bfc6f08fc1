// Stand-in for small-video-record's VCamera (mabeijianxi.camera), which the registry doesn't serve: keeps
// the folder the recorder stand-in looks in for a finished video.
package mabeijianxi.camera;

import android.content.Context;

public class VCamera {

    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    /** The real one loads its native encoder here; the stand-in has none to load. */
    public static void initialize(Context context) {
    }
}
