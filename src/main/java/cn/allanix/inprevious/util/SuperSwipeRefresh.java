/*
 * Touches reach onInterceptTouchEvent first, which claims a gesture once the finger passes the
 * touch slop at the child's top or end edge. After that, onTouchEvent feeds each move to drag(),
 * which sets pullOffset or pushOffset and asks for a new layout. onLayout then places the child,
 * header and footer from those two offsets. release(), setRefreshing and setLoadMore move an
 * offset with animateTo, and each frame goes through setOffset. One animator is shared by both
 * edges, and the refreshing and loadingMore flags block new gestures until the screen clears them.
 */
package cn.allanix.inprevious.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull down to refresh, push up to load more, around one scrolling child (a list, grid or
 * scroll view) given in the layout.
 * <p>
 * Dragging down while the child is at its top pulls the header view into sight; the pull
 * listener hears the distance and whether letting go now would refresh (once the whole header
 * shows). Letting go then keeps the header in sight and calls onRefresh; otherwise it slides
 * back. Dragging up while the child is at its end does the same with the footer and onLoadMore.
 * The screen ends either state with setRefreshing(false) / setLoadMore(false).
 * setRefreshing(true) from code shows the header without calling onRefresh.
 */
public class SuperSwipeRefresh extends ViewGroup {

    /**
     * onPullDistance hears the header offset on every drag step and every animation frame,
     * including the slide back to 0. onPullEnable hears only changes, plus false at the start of
     * every drag.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * The same calls as the pull listener, for the footer and load-more.
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    /**
     * The finger moves twice as far as the header or footer.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length of every slide: back to 0, into place, or out after a refresh or load ends.
     */
    private static final int ANIMATE_MS = 250;
    /**
     * Which edge the current gesture drags. animateTo reuses DRAG_PULL and DRAG_PUSH to choose
     * which offset it moves.
     */
    private static final int DRAG_NONE = 0, DRAG_PULL = 1, DRAG_PUSH = 2;

    /**
     * These wrappers stay children of this view, so replacing the header or footer only swaps
     * their content.
     */
    private final FrameLayout headerLayout;
    private final FrameLayout footerLayout;
    private final ProgressBar defaultProgress;
    /**
     * The first child that is neither wrapper. target() finds it on first use and keeps it from
     * then on.
     */
    private View target;

    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;

    /**
     * While either flag is set, both touch methods return false at once, so no new drag starts.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean targetScrollWithLayout = true;

    /**
     * How far the header (pull) or the footer (push) is pulled into sight, in pixels.
     */
    private int pullOffset;
    /**
     * The footer's offset; onLayout moves the child up by this amount.
     */
    private int pushOffset;
    /**
     * True once the offset reaches the full header or footer height; release() starts a refresh or
     * load only when it is true.
     */
    private boolean pullEnable;
    private boolean pushEnable;

    private final int touchSlop;
    private int dragMode = DRAG_NONE;
    /**
     * Where the finger went down; only used to test the slop before a drag starts.
     */
    private float downY;
    /**
     * Where the drag was claimed. Offsets count from here, so the slop distance is never applied
     * to the header.
     */
    private float dragStartY;
    /**
     * Only one slide runs at a time. Starting a drag or another slide cancels it, and a cancelled
     * slide jumps to its end value.
     */
    private ValueAnimator animator;

    public SuperSwipeRefresh(Context context) {
        this(context, null);
    }

    public SuperSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new FrameLayout(context);
        footerLayout = new FrameLayout(context);
        defaultProgress = new ProgressBar(context);
        // The default spinner is 40 dp square with a quarter of that above and below, so the
        // header measures 60 dp: at density 3 that is 120 + 30 + 30 = 180 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int pad = size / 4;
        headerLayout.setPadding(0, pad, 0, pad);
        headerLayout.addView(defaultProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Both wrappers are added before the layout's own child, which target() picks by skipping
        // them.
        addView(headerLayout);
        addView(footerLayout);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /**
     * Replaces the header (by default a round progress bar).
     */
    public void setHeaderView(View view) {
        // Null keeps the current header.
        if (view == null) {
            return;
        }
        headerLayout.removeAllViews();
        // The padding was only for the spinner. The new view is aligned to the bottom, so its
        // lower edge shows first as the header slides down.
        headerLayout.setPadding(0, 0, 0, 0);
        headerLayout.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setFooterView(View view) {
        if (view == null) {
            return;
        }
        footerLayout.removeAllViews();
        // Aligned to the top, so the footer's upper edge shows first as it rises.
        footerLayout.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setHeaderViewBackgroundColor(int color) {
        headerLayout.setBackgroundColor(color);
    }

    /**
     * Colour of the default header's progress circle.
     */
    public void setDefaultCircleProgressColor(int color) {
        // With no indeterminate drawable, the colour is ignored.
        if (defaultProgress.getIndeterminateDrawable() != null) {
            defaultProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Whether the scrolling child moves down with the header (true, the default) or the header
     * slides in over it.
     */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        targetScrollWithLayout = scrollWithLayout;
        // onLayout reads the flag, so a new layout applies it.
        requestLayout();
    }

    public void setRefreshing(boolean refreshing) {
        // Setting the current state again does nothing, so a repeated call won't restart a slide.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // Starting a refresh ends any load-more; the footer offset is set directly here rather
            // than animated.
            if (loadingMore) {
                loadingMore = false;
                pushOffset = 0;
            }
            animateTo(DRAG_PULL, headerHeight());
        } else {
            // pullEnable is cleared without telling the listener; startDrag reports false on the
            // next drag anyway.
            pullEnable = false;
            animateTo(DRAG_PULL, 0);
        }
    }

    /**
     * Unlike setRefreshing(true), starting a load-more leaves a refresh in progress alone.
     */
    public void setLoadMore(boolean loadMore) {
        if (loadingMore == loadMore) {
            return;
        }
        loadingMore = loadMore;
        if (loadMore) {
            animateTo(DRAG_PUSH, footerHeight());
        } else {
            pushEnable = false;
            animateTo(DRAG_PUSH, 0);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerLayout && child != footerLayout) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * These are measured heights, so they read 0 until the first measure pass.
     */
    private int headerHeight() {
        return headerLayout.getMeasuredHeight();
    }

    /**
     * With no footer view set, this is 0. Any push past the slop then counts as far enough, and
     * letting go calls onLoadMore.
     */
    private int footerHeight() {
        return footerLayout.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The offered size is taken whatever the spec mode, so with wrap_content the AT_MOST bound
        // is used in full.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View child = target();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (child != null) {
            // The child fills the padded area exactly. Header and footer take the full width and
            // at most that height, wrapping their content.
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
        headerLayout.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), wrap);
        footerLayout.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), wrap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        // A refresh started from code before the first layout shows the header once it is measured.
        if (refreshing && pullOffset == 0 && (animator == null || !animator.isRunning())) {
            pullOffset = headerHeight();
        }
        if (loadingMore && pushOffset == 0 && (animator == null || !animator.isRunning())) {
            pushOffset = footerHeight();
        }
        View child = target();
        // Example: a pullOffset of 180 moves the child down 180 px when it scrolls with the
        // layout, and 0 px when the header lies over it. pushOffset always moves the child up.
        int shift = (targetScrollWithLayout ? pullOffset : 0) - pushOffset;
        if (child != null) {
            child.layout(left, top + shift, right, bottom + shift);
        }
        // The header rests just above the top padding and moves down by pullOffset. With height
        // 180 and offset 60 it spans top-120 to top+60, so its lower 60 px show.
        headerLayout.layout(left, top + pullOffset - headerHeight(), right, top + pullOffset);
        // The footer rests just below the bottom padding and rises by pushOffset.
        footerLayout.layout(left, bottom - pushOffset, right, bottom - pushOffset + footerHeight());
        // Raising both wrappers keeps them drawn over the child, which matters when the header
        // lies over it.
        headerLayout.bringToFront();
        footerLayout.bringToFront();
    }

    private boolean canChildScrollUp() {
        View child = target();
        // canScrollVertically(-1) is true while the child can still scroll toward its top; a pull
        // must not start then.
        return child != null && child.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View child = target();
        return child != null && child.canScrollVertically(1);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A list asks this while it scrolls; the pull only starts where the list cannot scroll on,
        // so the request is not passed up and the pull can still take over at the list's end.
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load runs, or the view is disabled, every touch goes to the child.
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch resets the mode, so every gesture is judged afresh.
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == DRAG_NONE) {
                    // A drag is claimed only past the slop, only with a listener set for that
                    // edge, and only when the child cannot scroll further that way. Otherwise the
                    // move stays with the child.
                    if (dy > touchSlop && pullListener != null && !canChildScrollUp()) {
                        startDrag(DRAG_PULL, ev.getY());
                    } else if (dy < -touchSlop && pushListener != null && !canChildScrollDown()) {
                        startDrag(DRAG_PUSH, ev.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                break;
        }
        // Returning true steals the rest of the gesture from the child, which then receives
        // ACTION_CANCEL.
        return dragMode != DRAG_NONE;
    }

    private void startDrag(int mode, float y) {
        dragMode = mode;
        dragStartY = y;
        // Cancelling snaps any running slide to its end value; the next drag() then overrides the
        // offset.
        if (animator != null) {
            animator.cancel();
        }
        if (mode == DRAG_PULL) {
            pullEnable = false;
            // Each drag starts from false, even when the last one ended enabled.
            pullListener.onPullEnable(false);
        } else {
            pushEnable = false;
            pushListener.onPushEnable(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking DOWN here, when no child consumed it, keeps the later moves coming to
                // this view.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    // Moves that reach here before a drag is claimed are passed to
                    // onInterceptTouchEvent to test the slop. The move that claims the drag is not
                    // applied.
                    onInterceptTouchEvent(ev);
                    return true;
                }
                drag(ev.getY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
                // release() reads dragMode, so it must run before the mode is reset.
                release();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never refreshes or loads; its offset just slides back.
                if (dragMode == DRAG_PULL) {
                    animateTo(DRAG_PULL, 0);
                } else if (dragMode == DRAG_PUSH) {
                    animateTo(DRAG_PUSH, 0);
                }
                dragMode = DRAG_NONE;
                return true;
        }
        return false;
    }

    private void drag(float fingerDistance) {
        // Example: a finger 300 px below dragStartY gives a distance of 150. With a 180 px header,
        // pullEnable stays false until the finger passes 360 px.
        int distance = (int) (fingerDistance * DRAG_RATE);
        if (dragMode == DRAG_PULL) {
            // Clamped at 0, so moving back above the start doesn't push the header the other way.
            pullOffset = Math.max(0, distance);
            pullListener.onPullDistance(pullOffset);
            boolean enable = pullOffset >= headerHeight();
            if (enable != pullEnable) {
                pullEnable = enable;
                pullListener.onPullEnable(enable);
            }
        } else {
            pushOffset = Math.max(0, -distance);
            pushListener.onPushDistance(pushOffset);
            boolean enable = pushOffset >= footerHeight();
            if (enable != pushEnable) {
                pushEnable = enable;
                pushListener.onPushEnable(enable);
            }
        }
        // onLayout places the views from the new offset.
        requestLayout();
    }

    private void release() {
        if (dragMode == DRAG_PULL) {
            if (pullEnable) {
                // The flag is set before onRefresh runs, so a setRefreshing(false) inside the
                // callback ends the refresh and slides the header back.
                refreshing = true;
                animateTo(DRAG_PULL, headerHeight());
                pullListener.onRefresh();
            } else {
                animateTo(DRAG_PULL, 0);
            }
        } else if (dragMode == DRAG_PUSH) {
            if (pushEnable) {
                loadingMore = true;
                animateTo(DRAG_PUSH, footerHeight());
                pushListener.onLoadMore();
            } else {
                animateTo(DRAG_PUSH, 0);
            }
        }
    }

    /**
     * Slides one offset from its present value to the target over 250 ms, easing out. Each frame
     * goes through setOffset, so listeners and layout follow.
     */
    private void animateTo(final int mode, int to) {
        if (animator != null) {
            animator.cancel();
        }
        int from = mode == DRAG_PULL ? pullOffset : pushOffset;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATE_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset(mode, (Integer) animation.getAnimatedValue());
            }
        });
        final int end = to;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cut-off slide still ends where it was headed, because the offset jumps to the
                // target.
                setOffset(mode, end);
            }
        });
        animator.start();
    }

    /**
     * Only the animator calls this. It reports distance as drag() does, but never changes
     * pullEnable or pushEnable. The null checks cover setRefreshing or setLoadMore called with no
     * listener set.
     */
    private void setOffset(int mode, int offset) {
        if (mode == DRAG_PULL) {
            pullOffset = offset;
            if (pullListener != null) {
                pullListener.onPullDistance(offset);
            }
        } else {
            pushOffset = offset;
            if (pushListener != null) {
                pushListener.onPushDistance(offset);
            }
        }
        requestLayout();
    }
}
