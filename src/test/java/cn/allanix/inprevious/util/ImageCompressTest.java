/*
 * Writes blank PNGs of chosen sizes to the cache folder, runs each through compressFromUri with a
 * 600x480 box and checks the size of the resulting bitmap. A file that does not exist must give
 * null. Native graphics mode makes PNG encoding and decoding run on real graphics code, not on
 * Robolectric's legacy shadows.
 */
package cn.allanix.inprevious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Pictures picked for upload are shrunk into 600x480 keeping their proportions, never enlarged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressTest {
    private Bitmap compress(int width, int height) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The size is in the file name, so each case writes its own file.
        File file = new File(app.getCacheDir(), width + "x" + height + ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
        options.uri = Uri.fromFile(file);
        options.maxWidth = 600;
        options.maxHeight = 480;
        return new ImageCompress().compressFromUri(app, options);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void fitsWithinTheBoxKeepingProportions() throws Exception {
        assertSize(600, 300, compress(2000, 1000));
        // 1000x2000: height governs, and 480/2000 is a factor of 0.24, so the width is 1000 × 0.24
        // = 240.
        assertSize(240, 480, compress(1000, 2000));
        // 1601x1200: 600/1601 is below 480/1200, so width governs; 1200 × 600/1601 ≈ 449.7, and
        // the expected height is 450, the nearest whole number.
        assertSize(600, 450, compress(1601, 1200));
        // Already inside the box, so it stays 300x200 and is not enlarged.
        assertSize(300, 200, compress(300, 200));
    }

    @Test
    public void answersNullForAMissingPicture() {
        ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
        options.uri = Uri.fromFile(new File("/no/such/picture.jpg"));
        options.maxWidth = 600;
        options.maxHeight = 480;
        assertNull(new ImageCompress().compressFromUri(RuntimeEnvironment.getApplication(), options));
    }
}
