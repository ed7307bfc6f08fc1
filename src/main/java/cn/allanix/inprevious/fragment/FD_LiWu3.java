/*
 * Hosts two tabbed pages, received gifts then sent gifts, in a ViewPager driven by MyGiftAdapter
 * through the child fragment manager. onCreateView inflates fd_liwu3, finds the views, hooks the
 * back button to onClick, then initView creates both page fragments with their titles and attaches
 * the TabLayout to the pager. onClick finishes the hosting activity, and onDestroy cancels pending
 * OkGo requests filed under TAG.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.allanix.inprevious.R;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：收到礼物  送出礼物界面
 */
public class FD_LiWu3 extends BaseFragment {
    /**
     * OkGo requests carrying this value are cancelled in onDestroy.
     */
    private static final String TAG = "FD_LiWu";

    public static FD_LiWu3 getInstance() {
        return new FD_LiWu3();
    }

    private MyGiftAdapter myGiftAdapter;
    private Context mContext;
    private List<String> listTitle;
    private List<Fragment> listFragment;
    private SendOutFragment sendOutFragment;
    private ReceiveGiftFrgment receiveGiftFrgment;
    ImageView layoutBtnBack;
    TextView homeGiftTvIn;
    TextView homeGiftTvSend;
    TabLayout myGiftTab;
    ViewPager viewpagerTab;
    TextView layoutTvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is given, so the view is returned unattached and the fragment manager attaches
        // it.
        View view = inflater.inflate(R.layout.fd_liwu3, null);


        layoutBtnBack = view.findViewById(R.id.layout_btn_back);
        layoutBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FD_LiWu3.this.onClick();
            }
        });
        homeGiftTvIn = view.findViewById(R.id.home_gift_tv_in);
        homeGiftTvSend = view.findViewById(R.id.home_gift_tv_send);
        myGiftTab = view.findViewById(R.id.my_giftTab);
        viewpagerTab = view.findViewById(R.id.viewpagerTab);

        // Must follow the lookups, since initView reads myGiftTab and viewpagerTab.
        initView();
        return view;
    }


    /**
     * 初始化 TabLayout
     */
    private void initView() {
        listFragment = new ArrayList<>();
        listTitle = new ArrayList<>();

        // listFragment and listTitle are index-paired: position 0 is received gifts, position 1 is
        // sent gifts.
        receiveGiftFrgment = new ReceiveGiftFrgment();
        sendOutFragment = new SendOutFragment();
        listFragment.add(receiveGiftFrgment);
        listFragment.add(sendOutFragment);

        //使用新的标签进行重新渲染
        listTitle.add("收到的礼物");
        listTitle.add("送出的礼物");

        myGiftTab.setTabMode(TabLayout.MODE_FIXED);
        myGiftTab.addTab(myGiftTab.newTab().setText(listTitle.get(0)));
        myGiftTab.addTab(myGiftTab.newTab().setText(listTitle.get(1)));

        //将TabLayout 与viewPager关联在一起。
        myGiftAdapter = new MyGiftAdapter(getChildFragmentManager(), listFragment, listTitle);
        // Pages go through this fragment's child fragment manager, so they belong to this fragment.
        viewpagerTab.setAdapter(myGiftAdapter);
        // Once the adapter is set, this links tab selection and paging both ways and rebuilds the
        // tabs from the adapter's pages.
        myGiftTab.setupWithViewPager(viewpagerTab);
    }

    @OnClick(R.id.layout_btn_back)
    public void onClick() {
        // Closes the whole activity; needs the fragment to be attached, since getActivity() is
        // null otherwise.
        getActivity().finish();
    }

    /**
     * 在销毁的时候取消网络请求
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }
}
