package cn.allanix.inprevious.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tab pages of Fragment_xiang; the same adapter as FirstPageAdapter.
 */
public class MyOnPageAdapter extends FirstPageAdapter {

    public MyOnPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
