package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures: saving one for upload, loading a cached one, and the Base64 form pictures take in
 * requests and chat messages.
 */
public class PhotoUtils {

    private static final String TAG = "PhotoUtils";

    /**
     * The options of a compression; the same as ImageCompress's.
     */
    public static class CompressOptions extends ImageCompress.CompressOptions {
    }

    /**
     * Saves bitmap as a JPEG in the app's cache and answers the file's path (ending ".jpg", as
     * the upload expects). If the write fails the path is still answered, and the upload then
     * fails on the missing file.
     */
    public static String saveImg(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "saveImg: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * A drawable of the picture file (null when it isn't one).
     */
    public static Drawable cacheImg2Draw(File file) {
        return Drawable.createFromPath(file.getAbsolutePath());
    }

    /**
     * The file's bytes in Base64, on one line; null when it can't be read.
     */
    public static String imageToBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, "imageToBase64: " + path + " " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The picture a Base64 string holds (null when it isn't one).
     */
    public static Bitmap baseCode2Img(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
