/*
 * Hosts four child pages, 动态, 相册, 约会 and 礼物, in frameLayout_first and switches between them from a
 * title bar. onCreateView binds the views and calls init, which places the 动态 page, hooks its
 * scroll callback and makes this fragment the click listener. The bar has two states: relative
 * with the big title tv_title, or the small title list ll_sigetitle; startDownAnimation opens the
 * list and startUpAnimation closes it. A tab click in onClick puts its page in the container,
 * hides the other pages, restyles the tabs and sets the big title. The other three pages are built
 * on first click and kept in fields for later clicks.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;

import java.util.List;

public class Fragment_First2 extends BaseFragment implements
        View.OnClickListener {
    //动态、相册、约会、礼物
    private RelativeLayout rl_dongtai, rl_xiangce, rl_yuehui, rl_liwu;
    private RelativeLayout rl_topbar;
    private TextView tv_title;//大标题：动态、相册、约会、礼物
    private TextView tv_dongtai, tv_xiangce, tv_yuehui, tv_liwu;
    private ImageView iv_dongtai, iv_xiangce, iv_yuehui, iv_liwu;
    /**
     * The activity's support FragmentManager, set in init; every page transaction in this class
     * goes through it, not through a child manager.
     */
    private FragmentManager fm;
    /**
     * Page instances stay in these fields once built, so each tab reuses its page on later clicks
     * and after a view rebuild.
     */
    private FD_DongTai5 fd_dongtai;
    private FD_XiangCe4 fd_xiangce;
    private FD_YueHui2 fd_yuehui;
    private FD_LiWu fd_liwu;
    private FrameLayout frameLayout_first;//装载四个Fragment的容器
    /**
     * Row of the four small tab titles; it is GONE except while opened from the big title.
     */
    private LinearLayout ll_sigetitle;
    /**
     * Bar holding the big title; the code shows it whenever ll_sigetitle is hidden and hides it
     * when the list opens.
     */
    private RelativeLayout relative;

    private RelativeLayout ll_dabuju;

    private final String TAG = "Fragment_First2";
    private Context mContext;
    private List<ImageView> mImageList;
    private ImageView tianjia_xiangce;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    public static Fragment_First2 getInstance() {
        return new Fragment_First2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the view is returned unattached as onCreateView expects
        // and the layout's root params are not resolved against container.
        View view = inflater.inflate(R.layout.fragment_first2, null);


        //动态、相册、约会、礼物
        rl_dongtai = view.findViewById(R.id.rl_dongtai);
        rl_xiangce = view.findViewById(R.id.rl_xiangce);
        rl_yuehui = view.findViewById(R.id.rl_yuehui);
        rl_liwu = view.findViewById(R.id.rl_liwu);
        rl_topbar = view.findViewById(R.id.rl_topbar);
        //大标题
        tv_title = view.findViewById(R.id.tv_title);
        //小标题
        tv_dongtai = view.findViewById(R.id.tv_dongtai);
        tv_xiangce = view.findViewById(R.id.tv_xiangce);
        tv_yuehui = view.findViewById(R.id.tv_yuehui);
        tv_liwu = view.findViewById(R.id.tv_liwu);
        //小标题后面的点
        iv_dongtai = view.findViewById(R.id.iv_dongtai);
        iv_xiangce = view.findViewById(R.id.iv_xiangce);
        iv_yuehui = view.findViewById(R.id.iv_yuehui);
        iv_liwu = view.findViewById(R.id.iv_liwu);
        //承载fragment的FrameLayout
        frameLayout_first = view.findViewById(R.id.frameLayout_first);


        ll_sigetitle = view.findViewById(R.id.ll_sigetitle);
        relative = view.findViewById(R.id.relative);
        ll_dabuju = view.findViewById(R.id.ll_dabuju);
        tianjia_xiangce = view.findViewById(R.id.tianjia_xiangce);
        // init must run after every findViewById above, because it sets listeners and visibility
        // on these views.
        init();
        return view;
    }


    /**
     * Needs an attached activity, since it takes the activity's FragmentManager; it runs again on
     * each onCreateView.
     */
    public void init() {
        fm = getActivity().getSupportFragmentManager();
        // An existing fd_dongtai is kept, so a rebuilt view places the same instance again with
        // the replace below.
        if (fd_dongtai == null) {
            fd_dongtai = FD_DongTai5.getInstance();
        }
        // The callback reads the view fields when it fires, so it acts on the views bound by the
        // latest onCreateView; a scroll in the 动态 list closes the tab list and resets the big
        // title to 动态 whatever tab was shown.
        fd_dongtai.registCallBack(new HuaDongDongTaiCallBack() {
            @Override
            public void huadong() {
                //动态列表滑动时，收起小标题列表，显示大标题
                ll_sigetitle.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("动态");
            }
        });

        //默认隐藏小标题列表
        ll_sigetitle.setVisibility(View.GONE);
        fm.beginTransaction().replace(R.id.frameLayout_first, fd_dongtai).commit();
        // show goes in its own transaction; separate commits are queued and run in call order on
        // the main thread, so it runs after the replace.
        fm.beginTransaction().show(fd_dongtai).commit();

        rl_dongtai.setOnClickListener(this);
        rl_xiangce.setOnClickListener(this);
        rl_yuehui.setOnClickListener(this);
        rl_liwu.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        // The "+" button opens CreateNewAlbum; its visibility is set only by the 相册 branch of
        // onClick and by startDownAnimation.
        tianjia_xiangce.setOnClickListener(this);
        //默认设置：大标题设置为动态
        tv_title.setText("动态");
    }

    @Override
    public void onClick(View v) {
        // Each tab case follows the same steps: place its page, hide the other three if built,
        // restyle the four tabs, close the list and set the big title.
        switch (v.getId()) {
            case R.id.tv_title://大标题被点击
                startDownAnimation();
                break;
            case R.id.tianjia_xiangce://相册界面点击了"+"添加一个新相册
                startActivity(new Intent(getActivity(),CreateNewAlbum.class));
                break;
            case R.id.rl_dongtai:
                if (fd_dongtai == null) {//为null
                    fd_dongtai = FD_DongTai5.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_first, fd_dongtai).commit();
                    fm.beginTransaction().show(fd_dongtai).commit();
                } else {
                    // replace takes every fragment the manager has added to frameLayout_first out
                    // of it and adds this page, so afterwards only this page is in the container.
                    fm.beginTransaction().replace(R.id.frameLayout_first, fd_dongtai).commit();
                    fm.beginTransaction().show(fd_dongtai).commit();

                }
                // Null checks skip pages that have never been built.
                if (fd_xiangce != null) {
                    fm.beginTransaction().hide(fd_xiangce).commit();
                }
                if (fd_yuehui != null) {
                    fm.beginTransaction().hide(fd_yuehui).commit();
                }
                if (fd_liwu != null) {
                    fm.beginTransaction().hide(fd_liwu).commit();
                }
                // The chosen tab gets full white text and a visible dot; the others get the
                // half-alpha colour and an INVISIBLE dot, which keeps its space in the row.
                tv_dongtai.setTextColor(getResources().getColor(R.color.color_white));
                iv_dongtai.setVisibility(View.VISIBLE);
                tv_xiangce.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_xiangce.setVisibility(View.INVISIBLE);
                tv_yuehui.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_yuehui.setVisibility(View.INVISIBLE);
                tv_liwu.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_liwu.setVisibility(View.INVISIBLE);
                // Closes the tab list so the big title bar is showing when its text changes below.
                startUpAnimation();
                tv_title.setText("动态");

                break;
            case R.id.rl_xiangce:

                // First tap on 相册: fd_xiangce is null, so FD_XiangCe4 is built, added and shown; a
                // second tap finds it set and takes the replace branch.
                if (fd_xiangce == null) {//为null
                    fd_xiangce = FD_XiangCe4.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_first, fd_xiangce).commit();
                    fm.beginTransaction().show(fd_xiangce).commit();
                } else {
                    fm.beginTransaction().replace(R.id.frameLayout_first, fd_xiangce).commit();
                    fm.beginTransaction().show(fd_xiangce).commit();

                }
                if (fd_dongtai != null) {
                    fm.beginTransaction().hide(fd_dongtai).commit();
                }
                if (fd_yuehui != null) {
                    fm.beginTransaction().hide(fd_yuehui).commit();
                }
                if (fd_liwu != null) {
                    fm.beginTransaction().hide(fd_liwu).commit();
                }
                tv_xiangce.setTextColor(getResources().getColor(R.color.color_white));
                iv_xiangce.setVisibility(View.VISIBLE);

                tv_dongtai.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_dongtai.setVisibility(View.INVISIBLE);
                tv_yuehui.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_yuehui.setVisibility(View.INVISIBLE);
                tv_liwu.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_liwu.setVisibility(View.INVISIBLE);
                startUpAnimation();
                tv_title.setText("相册");
                // Only this branch shows the "+" add-album button; startDownAnimation hides it
                // again when the tab list opens.
                tianjia_xiangce.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_yuehui:

                if (fd_yuehui == null) {//为null
                    fd_yuehui = FD_YueHui2.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_first, fd_yuehui).commit();
                    fm.beginTransaction().show(fd_yuehui).commit();
                } else {
                    fm.beginTransaction().replace(R.id.frameLayout_first, fd_yuehui).commit();
                    fm.beginTransaction().show(fd_yuehui).commit();
                }
                if (fd_xiangce != null) {
                    fm.beginTransaction().hide(fd_xiangce).commit();
                }
                if (fd_dongtai != null) {
                    fm.beginTransaction().hide(fd_dongtai).commit();
                }
                if (fd_liwu != null) {
                    fm.beginTransaction().hide(fd_liwu).commit();
                }
                tv_yuehui.setTextColor(getResources().getColor(R.color.color_white));
                iv_yuehui.setVisibility(View.VISIBLE);
                tv_dongtai.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_dongtai.setVisibility(View.INVISIBLE);
                tv_xiangce.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_xiangce.setVisibility(View.INVISIBLE);
                tv_liwu.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_liwu.setVisibility(View.INVISIBLE);
                startUpAnimation();
                tv_title.setText("约会");

                break;
            case R.id.rl_liwu:
                if (fd_liwu == null) {//为null
                    fd_liwu = FD_LiWu.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_first, fd_liwu).commit();
                    fm.beginTransaction().show(fd_liwu).commit();
                } else {
                    // Like the other three tabs, an existing 礼物 page is re-placed with replace.
                    fm.beginTransaction().replace(R.id.frameLayout_first, fd_liwu).commit();
                    fm.beginTransaction().show(fd_liwu).commit();
                }
                if (fd_xiangce != null) {
                    fm.beginTransaction().hide(fd_xiangce).commit();
                }
                if (fd_yuehui != null) {
                    fm.beginTransaction().hide(fd_yuehui).commit();
                }
                if (fd_dongtai != null) {
                    fm.beginTransaction().hide(fd_dongtai).commit();
                }

                tv_liwu.setTextColor(getResources().getColor(R.color.color_white));
                iv_liwu.setVisibility(View.VISIBLE);
                tv_dongtai.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_dongtai.setVisibility(View.INVISIBLE);
                tv_xiangce.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_xiangce.setVisibility(View.INVISIBLE);
                tv_yuehui.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
                iv_yuehui.setVisibility(View.INVISIBLE);
                startUpAnimation();
                tv_title.setText("礼物");
                break;
        }

    }

    /**
     * Passes a reload request to the 动态 page if it has been built; an Exception thrown by it is
     * printed and not rethrown to the caller.
     */
    public void setUpReload() {
        if (fd_dongtai != null) {
            try {
                fd_dongtai.setUpReload();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //隐藏大标题，显示小标题列表让用户选择
    public void startDownAnimation() {
        //当首先显示的title为动态时，将动态的icon设置为Visible
        if ("动态".equalsIgnoreCase(tv_title.getText().toString())) {
            // init never sets this dot, so opening the list while the title still reads 动态 marks
            // that tab here; the text compare ignores case.
            iv_dongtai.setVisibility(View.VISIBLE);
        }
        //先设置relative不可见，再设置ll_sigetitle可见
        relative.setVisibility(View.GONE);
        ll_sigetitle.setVisibility(View.VISIBLE);
        // Hides the "+" button while the list is open; a later 相册 click is what shows it again.
        tianjia_xiangce.setVisibility(View.GONE);
    }

    //四个小标题中任何一个被点击,该方法被调用，隐藏小标题列表，显示大标题栏
    public void startUpAnimation() {
        // Only swaps the two bars by visibility; the tab colours and dots are set by the callers
        // before this runs.
        relative.setVisibility(View.VISIBLE);
        ll_sigetitle.setVisibility(View.GONE);
        Log.e(TAG, "向上抛物线------>");
    }
}
