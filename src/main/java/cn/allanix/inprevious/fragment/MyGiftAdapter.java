package cn.allanix.inprevious.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.allanix.inprevious.adapter.FirstPageAdapter;

import java.util.List;

/**
 * The gift tabs (received / sent): FirstPageAdapter, taking the fragments before the titles.
 */
public class MyGiftAdapter extends FirstPageAdapter {

    public MyGiftAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, titles, fragments);
    }
}
