/*
 * On each startAnimation call the view picks a bubble count, then for each bubble adds an
 * ImageView child and runs a delayed ValueAnimator. The animator moves the bubble along a curve
 * computed by BezierEvaluator, from the bottom centre to a random point on the top edge, while
 * fading it out. Bubbles are staggered by GAP_MS, and each removes itself when its animator ends,
 * so the view holds only bubbles still in flight. The pictures, size, count bounds and padding are
 * set beforehand and read at the moment of each call.
 */
package cn.allanix.inprevious.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.allanix.inprevious.util.BezierEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bubbles of pictures (the gifts just sent) rising from the bottom centre to the top along random
 * curves and fading out. Each startAnimation sends between the minimum and the maximum number of
 * bubbles, each a picture picked from the drawable list, one after another.
 */
public class BubbleView extends FrameLayout {
    private static final int RISE_MS = 2500;
    private static final int GAP_MS = 200;
    private final Random random = new Random();
    private final List<Drawable> drawables = new ArrayList<>();
    /**
     * Count bounds; either order works, since startAnimation takes the smaller and larger of the
     * two.
     */
    private int maxHeartNum = 1;
    private int minHeartNum = 1;
    private int itemWidth = 80;
    private int itemHeight = 80;
    private int bottomPadding;

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableList(List<Drawable> drawableList) {
        drawables.clear();
        if (drawableList != null) {
            drawables.addAll(drawableList);
        }
    }

    public void setMaxHeartNum(int maxHeartNum) {
        this.maxHeartNum = maxHeartNum;
    }

    public void setMinHeartNum(int minHeartNum) {
        this.minHeartNum = minHeartNum;
    }

    /**
     * Size of a bubble, in pixels.
     */
    public void setItemViewWH(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * How far above this view's bottom the bubbles start, in pixels.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Sends the bubbles over an area of width x height pixels (this view's size).
     */
    public void startAnimation(int width, int height) {
        // startY is the top edge of a bubble resting bottomPadding above the view's bottom.
        int startY = height - bottomPadding - itemHeight;
        // No pictures means nothing is sent. The width must exceed a bubble's width so that
        // random.nextInt(range) below gets a positive bound, and startY must lie below the view's
        // top.
        if (drawables.isEmpty() || width <= itemWidth || startY <= 0) {
            return;
        }
        // Example: min 3 and max 5 give count = 3 + nextInt(3), that is 3 to 5; setting the two
        // the other way round gives the same result.
        int min = Math.max(1, Math.min(minHeartNum, maxHeartNum));
        int count = min + random.nextInt(Math.max(minHeartNum, maxHeartNum) - min + 1);
        for (int i = 0; i < count; i++) {
            // Bubble i starts i times GAP_MS later, so the fourth bubble waits 600 ms.
            rise(width, startY, i * GAP_MS);
        }
    }

    private void rise(int width, int startY, int delay) {
        final ImageView bubble = new ImageView(getContext());
        bubble.setImageDrawable(drawables.get(random.nextInt(drawables.size())));
        bubble.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(bubble, new LayoutParams(itemWidth, itemHeight));
        // range is the largest x that keeps the whole bubble inside the width; starting at half of
        // it centres the bubble horizontally.
        int range = width - itemWidth;
        PointF start = new PointF(range / 2f, startY);
        PointF end = new PointF(random.nextInt(range), 0);
        // The two control points sit at two thirds and one third of the rise height, each at a
        // random x, so every bubble sways differently.
        PointF control1 = new PointF(random.nextInt(range), startY * 2 / 3f);
        PointF control2 = new PointF(random.nextInt(range), startY / 3f);
        bubble.setX(start.x);
        bubble.setY(start.y);
        // Alpha is set only by update callbacks, which begin after the start delay, so starting at
        // 0 keeps a waiting bubble invisible at the bottom.
        bubble.setAlpha(0f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(RISE_MS);
        animator.setStartDelay(delay);
        // Bubbles rise fast and slow near the top. Alpha follows getAnimatedFraction, which is the
        // interpolated fraction, so most of the fade happens early.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                bubble.setX(p.x);
                bubble.setY(p.y);
                bubble.setAlpha(1f - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the child when the animator ends keeps finished bubbles from piling up
                // in the layout.
                removeView(bubble);
            }
        });
        animator.start();
    }
}
