/*
 * show fills the banner from a GiftModel, slides it in from off-screen left and calls pop, and
 * addCount raises the count and also calls pop. pop cancels any fade in progress and restarts a
 * STAY_MS timer for the hide runnable, so the banner lasts STAY_MS after its latest gift. hide
 * fades the banner out, then clears its state and runs the onEnd callback, which GiftControl
 * passes in to show the next queued gift. isShowing, isSameGift, show and addCount are
 * package-private and are called by GiftControl.
 */
package cn.allanix.inprevious.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;

/**
 * One gift banner, as on a live stream: the sender's head and name, "送出" the gift's name and
 * picture, and "x count". It slides in from the left, stays while the same sender keeps sending
 * the same gift (the count grows), and fades out STAY_MS after the last one. GiftControl feeds it.
 */
public class GiftFrameLayout extends FrameLayout {
    private static final int IN_MS = 300;
    private static final int OUT_MS = 300;
    private static final int STAY_MS = 3000;

    private ImageView ivHead, ivGift;
    private TextView tvName, tvGift, tvCount;
    private GiftModel model;
    /**
     * The running total shown as "x count"; it starts at the gift's own count and grows with each
     * addCount.
     */
    private int count;
    private boolean showing;
    private Runnable onEnd;
    /**
     * The fade now running, or null; the end listener compares against it so that a cancelled fade
     * does not reset the banner.
     */
    private ObjectAnimator fadeOut;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator out = ObjectAnimator.ofFloat(GiftFrameLayout.this, View.ALPHA, 1f, 0f);
            out.setDuration(OUT_MS);
            fadeOut = out;
            out.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel also fires onAnimationEnd. pop sets fadeOut to null before
                    // cancelling, so this check ignores that end and the banner stays up.
                    if (animation != fadeOut) {
                        return;
                    }
                    fadeOut = null;
                    setVisibility(INVISIBLE);
                    showing = false;
                    model = null;
                    // showing is false before this runs, so GiftControl already sees this banner
                    // as free when it looks for the next gift.
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            });
            out.start();
        }
    };

    public GiftFrameLayout(Context context) {
        super(context);
        init();
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_frame_layout, this, true);
        ivHead = findViewById(R.id.gift_frame_head);
        ivGift = findViewById(R.id.gift_frame_gift);
        tvName = findViewById(R.id.gift_frame_name);
        tvGift = findViewById(R.id.gift_frame_gift_name);
        tvCount = findViewById(R.id.gift_frame_count);
        setVisibility(INVISIBLE);
    }

    boolean isShowing() {
        return showing;
    }

    /**
     * Whether this banner shows the same gift from the same sender, so another one adds to it.
     */
    boolean isSameGift(GiftModel other) {
        // Requires showing, so a banner that has faded out never merges; null ids match only other
        // null ids.
        return showing && model != null && other != null
                && equal(model.getGiftId(), other.getGiftId())
                && equal(model.getSendUserId(), other.getSendUserId());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    void show(GiftModel gift, Runnable onEnd) {
        this.model = gift;
        this.onEnd = onEnd;
        this.count = gift.getGiftCount();
        showing = true;
        tvName.setText(gift.getSendUserName());
        tvGift.setText("送出 " + (gift.getGiftName() == null ? "" : gift.getGiftName()));
        tvCount.setText("x " + count);
        Glide.with(getContext()).load(gift.getSendUserHeadUrl()).placeholder(R.mipmap.touxiang).into(ivHead);
        Glide.with(getContext()).load(gift.getGiftImg()).into(ivGift);
        // Alpha is reset because an earlier fade leaves it at 0.
        setAlpha(1f);
        setVisibility(VISIBLE);
        // Before the first layout getWidth is 0, so the screen width serves as the slide distance
        // instead.
        float from = -(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        ObjectAnimator in = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, from, 0f);
        in.setDuration(IN_MS);
        in.start();
        pop();
    }

    void addCount(int more) {
        count += more;
        tvCount.setText("x " + count);
        pop();
    }

    private void pop() {
        // Removing the pending hide and then posting a new one restarts the wait with each gift;
        // gifts at 0 ms and 2000 ms start the fade at 5000 ms.
        removeCallbacks(hide);
        if (fadeOut != null) {
            ObjectAnimator fading = fadeOut;
            fadeOut = null;
            fading.cancel();
            setAlpha(1f);
        }
        AnimatorSet set = new AnimatorSet();
        // The count pops from 1.6 times its size back to normal over IN_MS.
        set.playTogether(ObjectAnimator.ofFloat(tvCount, View.SCALE_X, 1.6f, 1f),
                ObjectAnimator.ofFloat(tvCount, View.SCALE_Y, 1.6f, 1f));
        set.setDuration(IN_MS);
        set.start();
        postDelayed(hide, STAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide so that it does not run after the view is detached.
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
