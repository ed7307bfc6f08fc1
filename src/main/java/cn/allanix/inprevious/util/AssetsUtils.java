/*
 * Reads a whole asset file into a string; a missing or unreadable asset gives "" and a log line
 * instead of an exception.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's asset files.
 */
public class AssetsUtils {

    private static final String TAG = "AssetsUtils";

    /**
     * The asset's text as UTF-8; an empty string when it can't be read.
     */
    public static String readText(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in chunks because the asset's length isn't known up front; a read may return
            // fewer bytes than the buffer holds.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are in keeps a multibyte character split between two
            // chunks whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "readText: " + assetPath + " " + e.getMessage());
            return "";
        } finally {
            // Runs on both the success and the failure path; an error while closing is dropped so
            // it can't replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
