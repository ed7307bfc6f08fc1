/*
 * Floats pictures up over this layout: each addHeart call adds its own ImageView, which Glide
 * loads, and pops it in. It then flies the view from the bottom centre to a random point on the
 * top edge along a curve that BezierEvaluator builds from two random control points, fading it and
 * removing it at the end, so several hearts can be in flight at once.
 */
package cn.allanix.inprevious.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.Random;

/**
 * Hearts floating up, as on a live stream: each addHeart sends one picture (a gift's image URL)
 * from the bottom centre up to the top along a random curve, fading as it goes.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int HEART_DP = 40;
    private static final int POP_MS = 200;
    private static final int FLY_MS = 3000;
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends one heart over an area of width x height pixels (this layout's own size, where it is
     * smaller).
     */
    public void addHeart(String imageUrl, int width, int height) {
        // Once this layout is laid out, its own size caps the caller's; before that getWidth and
        // getHeight are 0 and the caller's numbers stand.
        int w = getWidth() > 0 ? Math.min(getWidth(), width) : width;
        int h = getHeight() > 0 ? Math.min(getHeight(), height) : height;
        // At density 3 the 40 dp heart is 120 pixels square.
        int size = (int) (HEART_DP * getResources().getDisplayMetrics().density);
        // Random.nextInt needs a positive bound, so an area no larger than one heart in either
        // direction gets no heart; w 120 with size 120 would ask for nextInt(0).
        if (w <= size || h <= size) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(heart, new LayoutParams(size, size));
        Glide.with(getContext()).load(imageUrl).into(heart);

        // With w 600 and size 120 the start x is 240, the centre, and y is h - size, which puts
        // the heart's bottom on the area's bottom.
        PointF start = new PointF((w - size) / 2f, h - size);
        PointF end = new PointF(random.nextInt(w - size), 0);
        // control1 lies in the lower half of the area and control2 in the upper half.
        PointF control1 = new PointF(random.nextInt(w - size), h / 2f + random.nextInt(h / 2));
        PointF control2 = new PointF(random.nextInt(w - size), random.nextInt(h / 2));
        heart.setX(start.x);
        heart.setY(start.y);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f));
        pop.setDuration(POP_MS);

        ValueAnimator fly = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        fly.setDuration(FLY_MS);
        fly.setInterpolator(new AccelerateDecelerateInterpolator());
        fly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x);
                heart.setY(p.y);
                heart.setAlpha(1f - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        // The 200 ms pop runs before the flight; removing the view at the end keeps spent hearts
        // from piling up as children.
        all.playSequentially(pop, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }
}
