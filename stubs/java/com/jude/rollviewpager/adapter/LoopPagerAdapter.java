// Stand-in for RollViewPager's LoopPagerAdapter (com.jude.rollviewpager.adapter), which the registry
// doesn't serve: repeats the real pages (RollPagerView starts in the middle and wraps at the end), asking
// getView for position % getRealCount().
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    public int getRealCountForLoop() {
        return getRealCount();
    }

    /** Times the real pages repeat; ViewPager's pixel offsets must stay within an int. */
    private static final int ROUNDS = 300;

    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is made again after notifyDataSetChanged, so new data shows. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
