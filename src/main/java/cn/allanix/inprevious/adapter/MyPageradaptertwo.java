package cn.allanix.inprevious.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of pager adapters written like a list adapter: a subclass gives getCount and getView, and
 * each page is the view getView returns. Pages get a fresh view (convertView is null), and a
 * notifyDataSetChanged rebuilds them all.
 */
public abstract class MyPageradaptertwo extends PagerAdapter {
    /**
     * The count the pager was last told about. A subclass may add items without calling
     * notifyDataSetChanged; startUpdate catches that up before the pager lays out its pages.
     */
    private int knownCount;

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (getCount() != knownCount) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        knownCount = getCount();
        super.notifyDataSetChanged();
    }
}
