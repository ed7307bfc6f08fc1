package cn.allanix.inprevious.widget.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts down to a deadline (a System.currentTimeMillis() time), showing the time
 * left through its formatter once a second.
 * <p>
 * The listener hears onStartTick when it starts, then onTick(view, now, deadline) on every tick
 * (so deadline - now is the time left; it is under 100 ms on the last tick, and only then), and onStopTick when
 * the deadline is reached. Starting again, as a recycled list row does, replaces the running
 * countdown. The countdown pauses while the view is off the window and catches up on return.
 */
public class CountdownTextView extends TextView {
    private static final long TICK_MS = 1000;
    private static final long END_MS = 100;
    private DateFormatterIntf formatter;
    private long deadline;
    private CountdownListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownTextView setDataFormater(DateFormatterIntf formatter) {
        this.formatter = formatter;
        return this;
    }

    public CountdownTextView setCountdownDeadineTime(long deadline) {
        this.deadline = deadline;
        return this;
    }

    public CountdownTextView setCountdownListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        removeCallbacks(tick);
        running = true;
        if (listener != null) {
            listener.onStartTick();
        }
        onTick();
    }

    private void onTick() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        long left = deadline - now;
        // Less than END_MS left is the end, as the listeners take it: the last tick shows zero.
        boolean end = left < END_MS;
        setText(format(end ? 0 : left));
        if (listener != null) {
            listener.onTick(this, now, deadline);
        }
        if (end) {
            running = false;
            if (listener != null) {
                listener.onStopTick();
            }
            return;
        }
        // The next tick falls when the shown second changes, or at the deadline itself.
        long delay = left % TICK_MS;
        postDelayed(tick, delay == 0 ? TICK_MS : delay);
    }

    private CharSequence format(long left) {
        if (formatter != null) {
            return formatter.formatTime(this, left);
        }
        return String.valueOf((left + TICK_MS - 1) / TICK_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            onTick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
