/*
 * The wheel holds a list of options, the selected index, and a pixel offset that a drag changes.
 * onDraw lays out SIDE_ROWS options on each side of the selected one, shifted by the offset, and
 * shrinks and fades each option with its distance from the centre. turn converts the accumulated
 * offset into index steps, one whole row at a time. On release, settle animates the offset back to
 * 0 and reports the selected text only if a new touch has not cancelled that animation. Selections
 * made in code through setData or setSelected never reach the listener.
 */
package cn.allanix.inprevious.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text options: the selected one sits in the middle, larger and in the selected
 * colour, with its neighbours fading above and below. Dragging turns the wheel; on release it
 * settles on the nearest option and tells the listener. With loop on, the wheel wraps around.
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Options drawn on each side of the selected one.
     */
    private static final int SIDE_ROWS = 3;
    private static final int SETTLE_MS = 150;

    private final List<String> data = new ArrayList<>();
    /**
     * An index into data, kept in range by setData, setSelected and turn; with empty data it stays
     * 0, and drawing and touch handling return early.
     */
    private int selected;
    /**
     * How far the wheel is turned from the selected option, in pixels (down is positive).
     */
    private float offset;
    private boolean canScroll = true;
    private boolean loop;
    private onSelectListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.parseColor("#333333");
    private int normalColor = Color.parseColor("#999999");
    private float textSize;
    /**
     * Y of the previous touch event; each move turns the wheel by the change since then, not by
     * the distance from the down point.
     */
    private float lastY;
    private ValueAnimator settle;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // Colour 0, fully transparent, is the marker onDraw uses to skip the lines.
        linePaint.setColor(0);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the options; the selection moves to the middle one.
     */
    public void setData(List<String> options) {
        data.clear();
        if (options != null) {
            data.addAll(options);
        }
        selected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * Selects the option with this text; an unknown text leaves the selection as it is.
     */
    public void setSelected(String text) {
        setSelected(data.indexOf(text));
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    /**
     * Lines above and below the selected option; 0 (the default) draws none.
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    private float rowHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for SIDE_ROWS*2-1 = 5 rows. Example: 16sp at density 2 gives 32 px text, 70.4 px
        // rows and 352 px in height.
        int wanted = (int) (rowHeight() * (SIDE_ROWS * 2 - 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    /**
     * The option i rows from the selected one, or -1 past an end when not looping.
     */
    private int indexAt(int rows) {
        int n = data.size();
        int i = selected + rows;
        if (loop && n > 0) {
            // The double modulo maps negative indexes into range: with 5 options, -1 becomes 4 and
            // 6 becomes 1.
            return ((i % n) + n) % n;
        }
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float row = rowHeight();
        if (linePaint.getColor() != 0) {
            canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
            canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        }
        if (data.isEmpty()) {
            return;
        }
        for (int rows = -SIDE_ROWS; rows <= SIDE_ROWS; rows++) {
            int index = indexAt(rows);
            if (index < 0) {
                continue;
            }
            float y = centerY + rows * row + offset;
            // distance is 0 at the centre and 1 at SIDE_ROWS rows away, so the size falls from
            // 1.15 to 0.8 of textSize and alpha from 255 to 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * SIDE_ROWS));
            paint.setTextSize(textSize * (1.15f - 0.35f * distance));
            // Only the option within half a row of the centre takes the selected colour, so the
            // highlight moves to the next option partway through a drag.
            paint.setColor(Math.abs(y - centerY) < row / 2 ? selectedColor : normalColor);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y instead of putting
            // their baseline there.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle; its cancel flag then keeps it from reporting
                // a selection.
                if (settle != null) {
                    settle.cancel();
                }
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                turn(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return true;
    }

    /**
     * Turns the wheel by dy pixels, moving the selection each time a row passes the middle.
     */
    private void turn(float dy) {
        float row = rowHeight();
        offset += dy;
        // Once the offset passes half a row, the previous option is selected and the offset drops
        // by one row; with 70 px rows, an offset of 100 becomes 30. A fast move can step several
        // rows at once.
        while (offset > row / 2) {
            // Without looping, the first option is an end stop: the offset is capped at half a row
            // and the selection no longer changes.
            if (!loop && selected == 0) {
                offset = Math.min(offset, row / 2);
                break;
            }
            selected = indexAt(-1);
            offset -= row;
        }
        while (offset < -row / 2) {
            if (!loop && selected == data.size() - 1) {
                offset = Math.max(offset, -row / 2);
                break;
            }
            selected = indexAt(1);
            offset += row;
        }
        invalidate();
    }

    private void settle() {
        // turn leaves the offset within half a row of 0, so the settle covers at most that
        // distance.
        settle = ValueAnimator.ofFloat(offset, 0f);
        settle.setDuration(SETTLE_MS);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settle.addListener(new AnimatorListenerAdapter() {
            // Each settle creates a new animator and listener, so every animation has its own
            // flag.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onSelect(data.get(selected));
                }
            }
        });
        settle.start();
    }
}
