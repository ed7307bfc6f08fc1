package cn.allanix.inprevious.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Voice clips: playing one from its URL, one sent in a chat message, and reading a file's bytes.
 */
public class AudioUtils {

    private static final String TAG = "AudioUtils";

    /**
     * A player prepared with the clip at url, its length shown in lengthView as seconds, e.g. 42"
     * or 1'15". prepare() waits for the clip, so callers run this off the main thread where they
     * can; the length is set on the view's own thread. A clip that can't be loaded leaves the
     * player unprepared (duration 0) and the view as it was.
     */
    public static MediaPlayer parseAudio(final TextView lengthView, String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            final String length = formatLength(mediaPlayer.getDuration());
            lengthView.post(new Runnable() {
                @Override
                public void run() {
                    lengthView.setText(length);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "parseAudio: " + url + " " + e.getMessage());
        }
        return mediaPlayer;
    }

    private static String formatLength(int durationMs) {
        int duration = durationMs / 1000;
        if (duration < 60) {
            return duration + "\"";
        }
        return duration / 60 + "'" + duration % 60 + "\"";
    }

    /**
     * The Base64 voice clip of a chat message, written to a file in the cache and opened for a
     * player to read; the caller closes the stream once the player has its descriptor.
     */
    public static FileInputStream baseCode2Img(Context context, String base64) throws Exception {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        File dir = new File(context.getCacheDir(), "voices");
        dir.mkdirs();
        File file = new File(dir, "chat_" + System.nanoTime());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return new FileInputStream(file);
    }

    /**
     * The bytes of the file at path; none when it can't be read.
     */
    public static byte[] getBytesFromVideo(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "getBytesFromVideo: " + path + " " + e.getMessage());
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
