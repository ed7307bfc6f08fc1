// Stand-in for small-video-record's DeviceUtils (mabeijianxi.camera.util), which the registry doesn't serve.
package mabeijianxi.camera.util;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {

    /** Whether this is a ZTE device, from its maker and model names. */
    public static boolean isZte() {
        return String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US).contains("zte")
                || String.valueOf(Build.MODEL).toLowerCase(Locale.US).contains("zte");
    }
}
