package cn.allanix.inprevious.widget.countdown;

/**
 * Receives countdown start and stop events plus each tick's remaining and total time.
 */
public interface CountdownListener {

    /**
     * 当前显示的时间
     *
     * @param remaingTime 相对于目标时间的剩余时间
     */
    void onTick(CountdownTextView textView,long remaingTime, long totalCountdownTime);

    void onStartTick();

    void onStopTick();
}
