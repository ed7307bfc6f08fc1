// Stand-in for small-video-record's MediaRecorderActivity (mabeijianxi.camera), which the registry doesn't
// serve. The camera is a device this host doesn't have, so the recorder records nothing: it hands back the
// newest video (.mp4) in the folder VCamera.setVideoCachePath named, and the screenshot (.jpg or .png)
// beside it, the way the real one hands back a finished recording (result 2001, extras "video_uri" and
// "video_screenshot"); with no video there it cancels.
package mabeijianxi.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import mabeijianxi.camera.model.MediaRecorderConfig;

public class MediaRecorderActivity extends Activity {

    public static final int RESULT_CODE_RECORD_OK = 2001;
    public static final String VIDEO_URI = "video_uri";
    public static final String VIDEO_SCREENSHOT = "video_screenshot";
    public static final String OVER_ACTIVITY_NAME = "over_activity_name";

    /** The request code the callers' onActivityResult expects. */
    private static final int REQUEST_CODE = 1;

    /**
     * Opens the recorder for a result. overGOActivityName names the screen the recording is for; the
     * recording comes back to the caller.
     */
    public static void goSmallVideoRecorder(Activity activity, String overGOActivityName, MediaRecorderConfig config) {
        Intent intent = new Intent(activity, MediaRecorderActivity.class);
        intent.putExtra(OVER_ACTIVITY_NAME, overGOActivityName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachePath = VCamera.getVideoCachePath();
        File video = cachePath == null ? null : newest(new File(cachePath), ".mp4");
        if (video == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(VIDEO_URI, video.getAbsolutePath());
            File shot = screenshotFor(video);
            if (shot != null) {
                data.putExtra(VIDEO_SCREENSHOT, shot.getAbsolutePath());
            }
            setResult(RESULT_CODE_RECORD_OK, data);
        }
        finish();
    }

    /** The newest file with the ending in the folder and its subfolders. */
    private static File newest(File dir, String ending) {
        File[] files = dir.listFiles();
        File best = null;
        if (files == null) {
            return null;
        }
        for (File f : files) {
            File candidate = f.isDirectory() ? newest(f, ending) : (f.getName().toLowerCase().endsWith(ending) ? f : null);
            if (candidate != null && (best == null || candidate.lastModified() > best.lastModified())) {
                best = candidate;
            }
        }
        return best;
    }

    /** The image named like the video, else the newest image, in the video's folder. */
    private static File screenshotFor(File video) {
        String base = video.getName().substring(0, video.getName().length() - 4);
        File dir = video.getParentFile();
        for (String ending : new String[]{".jpg", ".png"}) {
            File same = new File(dir, base + ending);
            if (same.isFile()) {
                return same;
            }
        }
        File best = null;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))
                        && (best == null || f.lastModified() > best.lastModified())) {
                    best = f;
                }
            }
        }
        return best;
    }
}
