/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder too. Both jobs walk the folders recursively: getFolderSize sums file
 * lengths, deleteContents removes entries depth first, and getFormatSize turns the byte total into
 * text with a unit.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches: its cache folder, and the one on external storage when
 * that is mounted.
 */
public class DataCleanManager {

    /**
     * The caches' total size, e.g. "0.0Byte" when empty, "12.35KB" or "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes everything in the caches; the cache folders themselves stay.
     */
    public static void clearAllCache(Context context) throws Exception {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // A null folder, such as a missing external cache, or one that can't be listed counts as
        // 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            // Only file lengths count; a folder adds just the sizes of what it holds.
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because a folder can be deleted only once it is empty; a delete
            // that fails is passed over silently.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Divides by 1024 until the value falls below 1 of the next unit. 12646 bytes is 12.3496 KB,
     * shown as 12.35KB; below 1024 bytes the double is printed as it is, so 0 gives 0.0Byte.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return round(gigaByte) + "GB";
        }
        return round(teraBytes) + "TB";
    }

    private static String round(double value) {
        // Going through Double.toString rounds the printed decimal digits half up to two places,
        // and 3.2 becomes 3.20.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
