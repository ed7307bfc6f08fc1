package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks a picture for upload.
 */
public class ImageCompress {

    private static final String TAG = "ImageCompress";

    /**
     * Which picture, and the box it must fit in.
     */
    public static class CompressOptions {
        public Uri uri;
        public int maxWidth;
        public int maxHeight;
    }

    /**
     * The picture at options.uri scaled down, keeping its proportions, to fit within maxWidth by
     * maxHeight; e.g. 2000x1000 in 600x480 gives 600x300. A picture that already fits keeps its
     * size. Null when the picture can't be read.
     */
    public Bitmap compressFromUri(Context context, CompressOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, options.uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) options.maxWidth / bounds.outWidth,
                (float) options.maxHeight / bounds.outHeight));
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));

        // Decode at the largest power-of-two reduction that stays at least the target size, then
        // scale the rest of the way.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (bounds.outWidth / (decodeOptions.inSampleSize * 2) >= width
                && bounds.outHeight / (decodeOptions.inSampleSize * 2) >= height) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(context, options.uri, decodeOptions);
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e(TAG, "decode: " + uri + " " + e.getMessage());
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
}
