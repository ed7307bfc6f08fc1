/*
 * Draws a short flying copy of each small insertion on top of an EditText. A TextWatcher catches
 * each insertion that adds one or two characters and calls fly, which records the text and its
 * position on screen and starts a 400 ms animator. Each frame of the animator stores flyProgress
 * and invalidates, and onDraw paints the copy growing, rising and fading over the normal text.
 * Only one copy flies at a time: a new insertion cancels the running animation.
 */
package cn.allanix.inprevious.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose newly typed characters "biu" out: each character typed floats up from where
 * it was put and fades away, while the text itself stays as typed.
 */
public class BiuEditText extends EditText {
    private static final int FLY_MS = 400;
    private final Paint flyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String flyText;
    private float flyX, flyY;
    /**
     * 1 means nothing is flying; onDraw paints the copy only while this is below 1.
     */
    private float flyProgress = 1f;
    private ValueAnimator flyAnimator;

    public BiuEditText(Context context) {
        super(context);
        init();
    }

    public BiuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BiuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count > before means the text grew, and a net growth of at most 2 keeps pastes
                // and long replacements from flying. Typing 'a' gives before 0 and count 1, so
                // s[start, start + 1) flies; replacing one selected char with two flies only the
                // second.
                if (count > before && count - before <= 2) {
                    fly(s.subSequence(start + before, start + count).toString(), start + before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void fly(String text, int offset) {
        // The layout is null before the first layout pass, and then nothing flies.
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int line = layout.getLineForOffset(offset);
        flyText = text;
        // The insertion point in view coordinates: the layout's x and the line's baseline, plus
        // the padding the text is drawn inside.
        flyX = getCompoundPaddingLeft() + layout.getPrimaryHorizontal(offset);
        flyY = getExtendedPaddingTop() + layout.getLineBaseline(line);
        // Cancelling first keeps the old animator from writing flyProgress while the new one runs.
        if (flyAnimator != null) {
            flyAnimator.cancel();
        }
        flyAnimator = ValueAnimator.ofFloat(0f, 1f);
        flyAnimator.setDuration(FLY_MS);
        flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                flyProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        flyAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flyText != null && flyProgress < 1f) {
            // As flyProgress goes from 0 to 1, the copy grows to twice the text size, fades from
            // opaque to clear and rises two line heights; at 0.5 it is 1.5 times the size, alpha
            // 127 and one line up.
            flyPaint.setTextSize(getTextSize() * (1f + flyProgress));
            flyPaint.setColor(getCurrentTextColor());
            flyPaint.setAlpha((int) (255 * (1f - flyProgress)));
            canvas.drawText(flyText, flyX, flyY - flyProgress * getLineHeight() * 2, flyPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates the view after the view has left the
        // window.
        if (flyAnimator != null) {
            flyAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
