/*
 * Shows the gifts screen: fragments for received and sent gifts sit in a ViewPager, and a
 * TabLayout linked to it provides the tabs. onCreate binds the views and builds the pager. The
 * back button closes the screen, and onDestroy cancels pending OkGo requests tagged with this
 * class's TAG.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.fragment.MyGiftAdapter;
import cn.allanix.inprevious.fragment.ReceiveGiftFrgment;
import cn.allanix.inprevious.fragment.SendOutFragment;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class HomeGifts extends BaseActivity {

    private static final String TAG = "HomeGifts";
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.home_gift_tv_in)
    TextView homeGiftTvIn;
    @BindView(R.id.home_gift_tv_send)
    TextView homeGiftTvSend;
    @BindView(R.id.my_giftTab)
    TabLayout myGiftTab;
    @BindView(R.id.viewpagerTab)
    ViewPager viewpagerTab;
    private ReceiveGiftFrgment receiveGiftFrgment;
    private SendOutFragment sendOutFragment;
    /**
     * Fragments and titles are kept in the same order, with index 0 for received gifts and index 1
     * for sent gifts.
     */
    private List<Fragment> listFragment;
    private List<String> listTitle;
    private MyGiftAdapter myGiftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_gifts);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        layoutTvTitle.setText("礼物");
        listFragment = new ArrayList<>();
        listTitle = new ArrayList<>();
        receiveGiftFrgment = new ReceiveGiftFrgment();
        sendOutFragment = new SendOutFragment();
        listFragment.add(receiveGiftFrgment);
        listFragment.add(sendOutFragment);
        listTitle.add("收到的礼物");
        listTitle.add("送出的礼物");
        myGiftTab.setTabMode(TabLayout.MODE_FIXED);
        // These two tabs are replaced when setupWithViewPager runs below, because it rebuilds the
        // tab strip from the adapter's pages.
        myGiftTab.addTab(myGiftTab.newTab().setText(listTitle.get(0)));
        myGiftTab.addTab(myGiftTab.newTab().setText(listTitle.get(1)));
        myGiftAdapter = new MyGiftAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewpagerTab.setAdapter(myGiftAdapter);
        myGiftTab.setupWithViewPager(viewpagerTab);
    }

    @OnClick(R.id.layout_btn_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged "HomeGifts", so none of them completes for this screen
        // after it is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}
