/*
 * Hosts three discover pages, 大厅, 速约 and 活动, in frameLayout_faxian and switches them from a title
 * bar. onCreate registers this instance with the IPApp singleton; onCreateView binds the views and
 * calls init, which adds the 大厅 page and sets click listeners. Clicking tv_title opens the small
 * title list ll_sangetitle; clicking a tab shows its page, hides the other two, restyles the tabs,
 * closes the list and sets the big title. Pages are added once and from then on only shown or
 * hidden, so each keeps its state while switching.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import java.util.List;

public class Fragment_faxian extends BaseFragment implements
        View.OnClickListener {
    //发现页：大厅，速约，活动
    private RelativeLayout rl_dating, rl_suyue, rl_huodong;
    private ImageView iv_dating, iv_suyue, iv_huodong;
    private TextView tv_dating, tv_suyue, tv_huodong;
    private RelativeLayout relative;
    private TextView tv_title;//大标题：大厅、速约、活动
    private RelativeLayout ll_dabuju;
    private LinearLayout ll_sangetitle;
    /**
     * Activity's support FragmentManager, assigned in init; onClick, suyue and suyuee use it, so
     * they need init to have run.
     */
    private FragmentManager fm;
    private FD_DaTing fd_dating;
    private FD_SuYueList fd_suyueList;
    private FD_HuoDong fd_huodong;

    private final String TAG = "Fragment_faxian";
    private Context mContext;
    private List<ImageView> mImageList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Hands this instance to the IPApp singleton in onCreate, so code using IPApp can reach
        // it.
        IPApp.getInstance().setFaXian(this);
    }


    public static Fragment_faxian getInstance() {
        return new Fragment_faxian();
    }

    /**
     * Puts refreshMode in the arguments Bundle under the key "refreshMode"; arguments are set here
     * on the fresh instance, before it can be added to a manager.
     */
    public static Fragment_faxian getInstance(int refreshMode) {
        Fragment_faxian fragment_xiang = new Fragment_faxian();
        Bundle bundle = new Bundle();
        bundle.putInt("refreshMode", refreshMode);
        fragment_xiang.setArguments(bundle);
        return fragment_xiang;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faxian, null);
        relative = view.findViewById(R.id.relative);
        tv_title = view.findViewById(R.id.tv_title);
        ll_sangetitle = view.findViewById(R.id.ll_sangetitle);
        rl_dating = view.findViewById(R.id.rl_dating);
        tv_dating = view.findViewById(R.id.tv_dating);
        iv_dating = view.findViewById(R.id.iv_dating);
        rl_suyue = view.findViewById(R.id.rl_suyue);
        tv_suyue = view.findViewById(R.id.tv_suyue);
        iv_suyue = view.findViewById(R.id.iv_suyue);
        rl_huodong = view.findViewById(R.id.rl_huodong);
        tv_huodong = view.findViewById(R.id.tv_huodong);
        iv_huodong = view.findViewById(R.id.iv_huodong);
        ll_dabuju = view.findViewById(R.id.ll_dabuju);
        // init must run after every findViewById above, since it sets visibility and listeners on
        // those views.
        init();
        return view;
    }

    /**
     * Builds and adds FD_DaTing only when fd_dating is null, so a rebuilt view reuses the
     * existing 大厅 page instead of adding a fresh one.
     */
    private void init() {
        // The tab list starts collapsed, so only the big title bar shows.
        ll_sangetitle.setVisibility(View.GONE);
        fm = getActivity().getSupportFragmentManager();
        if (fd_dating == null) {
            fd_dating = FD_DaTing.getInstance();
            // add and show go in separate transactions; commits are queued and run in call order.
            fm.beginTransaction().add(R.id.frameLayout_faxian, fd_dating).commit();
            fm.beginTransaction().show(fd_dating).commit();
        }
        rl_dating.setOnClickListener(this);
        rl_suyue.setOnClickListener(this);
        rl_huodong.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tab case shows its page, hides the other built pages, gives the chosen tab white
        // text and a visible dot, dims the rest, closes the list and sets the title; 速约 does this
        // through suyue.
        switch (v.getId()) {
            case R.id.tv_title:
                startDownAnimation();
                break;
            case R.id.rl_dating:
                if (fd_dating == null) {//为null
                    fd_dating = FD_DaTing.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_faxian, fd_dating).commit();
                    fm.beginTransaction().show(fd_dating).commit();
                } else {
                    // Already added, so only show is needed; hidden pages stay added with their
                    // views, and nothing in this class removes them.
                    fm.beginTransaction().show(fd_dating).commit();
                }
                if (fd_suyueList != null) {
                    fm.beginTransaction().hide(fd_suyueList).commit();
                }
                if (fd_huodong != null) {
                    fm.beginTransaction().hide(fd_huodong).commit();
                }
                tv_dating.setTextColor(getResources().getColor(R.color.color_white));
                iv_dating.setVisibility(View.VISIBLE);

                tv_suyue.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_suyue.setVisibility(View.INVISIBLE);
                tv_huodong.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_huodong.setVisibility(View.INVISIBLE);
                startUpAnimation();
                tv_title.setText("大厅");


                break;
            case R.id.rl_suyue:
                // Delegates to suyue, which is public, so the same switch can also be run outside
                // onClick.
                suyue();
                break;
            case R.id.rl_huodong:
                if (fd_huodong == null) {//为null
                    fd_huodong = FD_HuoDong.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_faxian, fd_huodong).commit();
                    fm.beginTransaction().show(fd_huodong).commit();
                } else {
                    fm.beginTransaction().show(fd_huodong).commit();
                }
                if (fd_suyueList != null) {
                    fm.beginTransaction().hide(fd_suyueList).commit();
                }
                if (fd_dating != null) {
                    fm.beginTransaction().hide(fd_dating).commit();
                }

                tv_huodong.setTextColor(getResources().getColor(R.color.color_white));
                iv_huodong.setVisibility(View.VISIBLE);
                tv_dating.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_dating.setVisibility(View.INVISIBLE);
                tv_suyue.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_suyue.setVisibility(View.INVISIBLE);
                startUpAnimation();
                tv_title.setText("活动");

                break;
        }

    }

    /**
     * Uses plain commit, which throws IllegalStateException if the activity's state has already
     * been saved.
     */
    public void suyue() {
        if (fd_suyueList == null) {//为null
            // First call: fd_suyueList is null, so FD_SuYueList is built, added and shown; a later
            // call finds it set and only shows it.
            fd_suyueList = FD_SuYueList.getInstance();
            fm.beginTransaction().add(R.id.frameLayout_faxian, fd_suyueList).commit();
            fm.beginTransaction().show(fd_suyueList).commit();
        } else {
            fm.beginTransaction().show(fd_suyueList).commit();
        }
        if (fd_dating != null) {
            fm.beginTransaction().hide(fd_dating).commit();
        }
        if (fd_huodong != null) {
            fm.beginTransaction().hide(fd_huodong).commit();
        }
        tv_suyue.setTextColor(getResources().getColor(R.color.color_white));
        iv_suyue.setVisibility(View.VISIBLE);
        tv_dating.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
        iv_dating.setVisibility(View.INVISIBLE);
        tv_huodong.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
        iv_huodong.setVisibility(View.INVISIBLE);
        startUpAnimation();
        tv_title.setText("速约");
    }

    /**
     * Same switch as suyue, but with commitAllowingStateLoss, which does not throw after the
     * activity state is saved; the change can then be lost if the activity is restored from that
     * saved state.
     */
    public void suyuee() {
        if (fd_suyueList == null) {//为null
            fd_suyueList = FD_SuYueList.getInstance();
            fm.beginTransaction().add(R.id.frameLayout_faxian, fd_suyueList).commitAllowingStateLoss();
            fm.beginTransaction().show(fd_suyueList).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fd_suyueList).commitAllowingStateLoss();
        }
        if (fd_dating != null) {
            fm.beginTransaction().hide(fd_dating).commitAllowingStateLoss();
        }
        if (fd_huodong != null) {
            fm.beginTransaction().hide(fd_huodong).commitAllowingStateLoss();
        }
        tv_suyue.setTextColor(getResources().getColor(R.color.color_white));
        iv_suyue.setVisibility(View.VISIBLE);
        tv_dating.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
        iv_dating.setVisibility(View.INVISIBLE);
        tv_huodong.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
        iv_huodong.setVisibility(View.INVISIBLE);
        startUpAnimation();
        tv_title.setText("速约");
    }

    //隐藏大标题，显示小标题列表让用户选择
    public void startDownAnimation() {
        // Swaps the bars by visibility only: hides the big title bar and opens the three-tab list.
        relative.setVisibility(View.GONE);
        ll_sangetitle.setVisibility(View.VISIBLE);
    }

    //三个小标题中任何一个被点击,该方法被调用，隐藏小标题列表，显示大标题栏
    public void startUpAnimation() {
        // Logs at error level on each call, then reverses startDownAnimation.
        Log.e(TAG, "向上抛物线------>");
        relative.setVisibility(View.VISIBLE);
        ll_sangetitle.setVisibility(View.GONE);
    }
}
