/*
 * Pages through invitation screens in a ViewPager, with one LaunchYueFragment per item id. init
 * reads an id array and a start position from the intent, builds the fragment for that id and adds
 * it to fmList, which the adapter serves as its pages. The first fragment reports further entries
 * through onPageOpen, which adds one fragment for each entry and refreshes the adapter. While the
 * pager is moving, onPageScrolled stops looping on every fragment. When it comes to rest, it
 * restarts looping on the current page and reloads that page's gift data.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.fragment.LaunchYueFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 进入约界面
 */
public class EnterYue extends BaseActivity implements ViewPager.OnPageChangeListener,
        LaunchYueFragment.OnPageOpenScrollListener {


    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.enter_yue_view_pager)
    ViewPager enterYueViewPager;
    private static final String TAG = "EnterYue";
    /**
     * The adapter's page list. instantiateItem writes back the instances the fragment manager
     * actually returns, so each entry points at the fragment that is live.
     */
    private List<LaunchYueFragment> fmList = new ArrayList<>();
    private LoopFMPageAdater pageAdater;
    /**
     * Last position reported by onPageScrolled; -1 until the first callback.
     */
    int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_yue);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // loopYues must be non-null and loopPos must fall inside it, because loopYues[loopPos] is
        // read below. Example: loopYues {7, 9, 12} with loopPos 1 gives the first page id 9.
        int[] loopYues = intent.getIntArrayExtra("loopYues");
        int loopPos = intent.getIntExtra("loopPos", 0);
        Log.e(TAG, "init: fragment数量  " + fmList.size());
        pageAdater = new LoopFMPageAdater(getSupportFragmentManager());
        enterYueViewPager.setAdapter(pageAdater);
        enterYueViewPager.setCurrentItem(loopPos);
        enterYueViewPager.addOnPageChangeListener(this);

        Bundle bundle = new Bundle();
        bundle.putInt("ydItemId", loopYues[loopPos]);
        LaunchYueFragment fragment = LaunchYueFragment.getInstance(bundle);
        fmList.add(fragment);
        pageAdater.notifyDataSetChanged();
        // Registers this activity so onPageOpen receives the extra entries this fragment loads.
        fragment.setOnPageOpenListener(this);
    }


    @OnClick(R.id.layout_btn_back)
    public void onClick() {
        finish();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e(TAG, "onPageScrolled:滑动\n  " + position + "  positionOffset: " + positionOffset + "  positionOffsetPixels: " + positionOffsetPixels);
        index = position;
        // A nonzero offset means the pager sits between two pages, so no page should keep looping.
        if (positionOffset != 0) {
            Iterator<LaunchYueFragment> iterator = fmList.iterator();
            while (iterator.hasNext())
                iterator.next().setLooping(false);
        } else {
            // Offset 0 means the page at position is fully shown, so only that page resumes
            // looping and refreshes its data.
            LaunchYueFragment launchYueFragment = fmList.get(position);
            launchYueFragment.setLooping(true);
            launchYueFragment.loadDataForOtherUserGift();
        }


    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageOpen(List<GiftUploadBean.UserEnterBean> temp) {

        Log.e(TAG, "onPageOpen: 回调 " + temp.size());
        // Each entry becomes a new page after the existing ones; for example, two entries with yue
        // ids 3 and 5 grow fmList from 1 page to 3.
        for (GiftUploadBean.UserEnterBean bean : temp) {
            int yueId = bean.getYueId();
            Bundle bundle = new Bundle();
            bundle.putInt("ydItemId", yueId);
            LaunchYueFragment fragment = LaunchYueFragment.getInstance(bundle);
            fmList.add(fragment);
        }
        pageAdater.notifyDataSetChanged();
    }

    private class LoopFMPageAdater extends FragmentPagerAdapter {

        public LoopFMPageAdater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fmList.get(position);
        }

        /**
         * super may return a fragment that the manager already holds, such as one restored from
         * saved state. Storing it back in fmList keeps getItem and the paging callbacks on that
         * instance, and page 0 gets the listener again so onPageOpen still fires.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LaunchYueFragment f = (LaunchYueFragment) super.instantiateItem(container, position);
            fmList.set(position, f);
            if (position == 0) f.setOnPageOpenListener(EnterYue.this);
            return f;
        }

        @Override
        public int getCount() {
            return fmList.size();
        }
    }


}
