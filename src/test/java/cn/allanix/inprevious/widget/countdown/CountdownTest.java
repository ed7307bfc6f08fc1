/*
 * Checks SpannableTimeFormatter's text for various amounts of time left. It also checks how
 * CountdownTextView drives its listener for a deadline already past and for one 30 minutes away.
 * Each view is given the formatter, a deadline in epoch milliseconds and a listener, then started.
 * Text and listener calls are read right after start() without idling a looper, so the tests
 * expect the first tick, and the stop for a past deadline, to happen within start().
 */
package cn.allanix.inprevious.widget.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The quick dates' 30-minute countdown: the time left as the lists and the detail screens show it,
 * and the last tick the screens take as the end (under 100 ms left).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownTest {
    private final SpannableTimeFormatter formatter = new SpannableTimeFormatter.Builder().build();

    /**
     * formatTime is given no view here, only the milliseconds.
     */
    private String format(long millis) {
        return formatter.formatTime(null, millis).toString();
    }

    @Test
    public void formatsTimeLeftRoundingPartSecondsUp() {
        assertEquals("30:00", format(30 * 60 * 1000));
        // 1199000 ms is exactly 19 min 59 s; one more millisecond rounds the part second up to
        // 20:00.
        assertEquals("19:59", format(1_199_000));
        assertEquals("20:00", format(1_199_001));
        assertEquals("00:01", format(1));
        // Zero and negative time both show 00:00.
        assertEquals("00:00", format(0));
        assertEquals("00:00", format(-5_000));
        // At an hour or more an hours field leads, so 90 minutes shows 01:30:00.
        assertEquals("01:30:00", format(90 * 60 * 1000));

        Spanned text = (Spanned) formatter.formatTime(null, 1_199_000);
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // The text carries exactly two StyleSpans, and the first is bold.
        assertEquals(2, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
    }

    @Test
    public void pastDeadlineTicksOnceAsEndedAndStops() {
        // tick keeps the last onTick start and stop times; events counts start, tick and stop
        // calls at indexes 0, 1 and 2.
        final long[] tick = new long[2];
        final int[] events = new int[3];
        CountdownTextView view = new CountdownTextView(RuntimeEnvironment.getApplication());
        // The deadline is a minute in the past.
        view.setDataFormater(formatter)
                .setCountdownDeadineTime(System.currentTimeMillis() - 60_000)
                .setCountdownListener(new CountdownListener() {
                    @Override
                    public void onTick(CountdownTextView textView, long startTime, long stopTime) {
                        tick[0] = startTime;
                        tick[1] = stopTime;
                        events[1]++;
                    }

                    @Override
                    public void onStartTick() {
                        events[0]++;
                    }

                    @Override
                    public void onStopTick() {
                        events[2]++;
                    }
                })
                .start();
        assertEquals("00:00", view.getText().toString());
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
        assertEquals(1, events[2]);
        // The two times given to the single tick differ by under 100 ms, the margin the screens
        // treat as ended.
        assertTrue(tick[1] - tick[0] < 100);
    }

    @Test
    public void runningCountdownShowsTimeLeft() {
        final boolean[] stopped = new boolean[1];
        CountdownTextView view = new CountdownTextView(RuntimeEnvironment.getApplication());
        view.setDataFormater(formatter)
                .setCountdownDeadineTime(System.currentTimeMillis() + 30 * 60 * 1000)
                .setCountdownListener(new CountdownListener() {
                    @Override
                    public void onTick(CountdownTextView textView, long startTime, long stopTime) {
                        // While time is left, each tick must report more than 100 ms between its
                        // times, so no screen takes it as ended.
                        assertTrue(stopTime - startTime > 100);
                    }

                    @Override
                    public void onStartTick() {
                    }

                    @Override
                    public void onStopTick() {
                        stopped[0] = true;
                    }
                })
                .start();
        assertEquals("30:00", view.getText().toString());
        assertFalse(stopped[0]);
    }
}
