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
}
