/*
 * Starts a 60-second countdown that ticks each second on a new button. The main looper is idled
 * once to run the first tick, then past the end. During the countdown the button must be
 * unclickable with a seconds-left label; after it, the button must be clickable with the resend
 * label.
 */
package cn.allanix.inprevious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The SMS-code button (register, password reset, social sign-up) is locked while it counts down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerUtilsTest {
    @Test
    public void locksTheButtonUntilTheCountdownEnds() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        new TimerUtils(60000, 1000, button).start();
        ShadowLooper.idleMainLooper();
        assertFalse(button.isClickable());
        assertTrue(button.getText().toString().endsWith("秒后重发"));
        // 61 seconds of looper time runs past the 60000 ms total, so the finishing step has run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
