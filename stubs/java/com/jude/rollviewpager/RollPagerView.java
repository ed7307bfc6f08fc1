// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager), which the registry doesn't serve:
// a ViewPager over the adapter's pages that moves on by one page every play delay while it is on screen,
// with the hint dots laid over its bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    private ColorPointHintView hintView;
    private PagerAdapter adapter;
    private int playDelay;
    private boolean attached;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = realCount();
            if (count > 1) {
                int target = viewPager.getCurrentItem() + 1;
                if (target >= adapter.getCount()) {
                    // the end of the repeated pages: on from the same real page in the middle
                    viewPager.setCurrentItem(middle(count) + target % count, false);
                } else {
                    viewPager.setCurrentItem(target, true);
                }
            }
            schedule();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            startAtFirstPage();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && realCount() > 0) {
                    hintView.setCurrent(position % realCount());
                }
                schedule();
            }
        });
    }

    /** Milliseconds between two moves; 0 or less stops the moving. */
    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        schedule();
    }

    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        hintView.initView(realCount());
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(dataObserver);
        startAtFirstPage();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCountForLoop();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Shows the first real page, far enough from both ends that the loop can run either way. */
    private void startAtFirstPage() {
        int count = realCount();
        if (hintView != null) {
            hintView.initView(count);
        }
        if (count > 1 && adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(middle(count), false);
        }
        if (hintView != null && count > 0) {
            hintView.setCurrent(viewPager.getCurrentItem() % count);
        }
        schedule();
    }

    /** A page near the middle of the repeated pages that shows the first real page. */
    private int middle(int count) {
        int middle = adapter.getCount() / 2;
        return middle - middle % count;
    }

    private void schedule() {
        removeCallbacks(next);
        if (attached && playDelay > 0 && realCount() > 1) {
            postDelayed(next, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
