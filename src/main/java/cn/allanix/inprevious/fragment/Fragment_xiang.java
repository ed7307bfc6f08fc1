/*
 * Hosts a three-page swipeable area, with a tab strip bound to a ViewPager, and a popup that lets
 * the user pick a distance or a map location. Views are bound with ButterKnife in onCreateView and
 * then init builds the tabs and wires the popup. The popup, and the map screen started by
 * onMapRoam, both end in reloadByDistance calls on the three child pages. The title list, the page
 * list and the child page fields are shared state that setYueWord, setTabPosition and the reload
 * callbacks all read.
 */
package cn.allanix.inprevious.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.MyOnPageAdapter;
import cn.allanix.inprevious.ui.MapLocation;
import cn.allanix.inprevious.util.PopupWindowForXiang;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Fragment_xiang extends BaseFragment implements PopupWindowForXiang.OnDistanceItemSelectedListener, PopupWindow.OnDismissListener {

	/**
	 * Titles and pages run in parallel, so index i in both lists is the same tab; setYueWord
	 * rewrites index 1 and setTabPosition jumps to index 2.
	 */
	private List<String> titleList = new ArrayList<>();
	private List<Fragment> fragmentList = new ArrayList<>();

	/**
	 * Created once in setUpTab and kept when the view is re-created, so distance reloads reach the
	 * same instances that the adapter shows.
	 */
	private FXiang_xiang fXiangXiang;
	private FXiang_yueding fXiangYueding;
	private FXiang_guanzhu fXiangGuanzhu;

	private PopupWindowForXiang popupWindowForXiang;
	private MyOnPageAdapter myOnPageAdapter;

	@BindView(R.id.layout_tv_title)
	TextView layoutTvTitle;
	@BindView(R.id.fxiang_tab_layout)
	TabLayout fxiangTabLayout;
	@BindView(R.id.layout_btn_back)
	TextView layoutBtnBack;

	@BindView(R.id.fl)
	FrameLayout fl;
	@BindView(R.id.fxiang_view_pager)
	ViewPager fxiangViewPager;
	@BindView(R.id.fxiang_btn_post)
	ImageView fxiangBtnPost;

	/**
	 * The mode goes into the arguments under "refreshMode"; only the value 2 has an effect, in
	 * init, where it opens the third tab.
	 */
	public static Fragment_xiang getInstance(int mode) {
		Fragment_xiang xiang = new Fragment_xiang();
		Bundle arguments = new Bundle();
		arguments.putInt("refreshMode",mode);
		xiang.setArguments(arguments);
		return xiang;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xiang, null);
		// Binding has to run before init, because setUpTab and setTabPosition use the bound tab
		// layout and pager, which are null until then.
		ButterKnife.bind(this, view);
		init();
		return view;
	}

	private void init() {
		setUpTab();
		// The popup reports a distance choice or a map request to this fragment through the
		// listener, and its closing through onDismiss.
		popupWindowForXiang = new PopupWindowForXiang(getActivity());
		popupWindowForXiang.setOnOrderClickListener(this);
		popupWindowForXiang.setOnDismissListener(this);
		popupWindowForXiang.setDataLoad();

		Bundle arguments = getArguments();
		if (arguments!=null) {
			int refreshMode = arguments.getInt("refreshMode");
			// If the arguments are missing, or the mode is any value other than 2, the pager stays
			// on the first page; getInt returns 0 for an absent key.
			if (refreshMode==2) {
				setTabPosition();
			}
		}
	}

	private void setUpTab(){
		// Both lists are cleared so that a second onCreateView on the same instance does not
		// append a second set of three entries.
		titleList.clear();
		fragmentList.clear();
		titleList.add("大厅");
		titleList.add("速约");
		titleList.add("活动");

		// All three pages are created together, so a null check on one of them covers all three.
		if (fXiangXiang == null) {
			fXiangXiang = new FXiang_xiang();
			fXiangYueding = new FXiang_yueding();
			fXiangGuanzhu = new FXiang_guanzhu();
		}
		fragmentList.add(fXiangXiang);
		fragmentList.add(fXiangYueding);
		fragmentList.add(fXiangGuanzhu);

		fxiangTabLayout.setTabTextColors(getResources().getColor(R.color.color_grey_700),getResources().getColor(R.color.colorPrimary));
		fxiangTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));

		// With three pages, a limit of 2 keeps every page alive whichever one is shown, so reloads
		// also reach pages that are off screen.
		fxiangViewPager.setOffscreenPageLimit(2);

		fxiangTabLayout.addTab(fxiangTabLayout.newTab().setText(titleList.get(0)));
		fxiangTabLayout.addTab(fxiangTabLayout.newTab().setText(titleList.get(1)));
		fxiangTabLayout.addTab(fxiangTabLayout.newTab().setText(titleList.get(2)));

		myOnPageAdapter = new MyOnPageAdapter(getChildFragmentManager(), titleList, fragmentList);
		fxiangViewPager.setAdapter(myOnPageAdapter);
		fxiangTabLayout.setupWithViewPager(fxiangViewPager);
	}

	@OnClick({R.id.layout_tv_title, R.id.fxiang_btn_post,R.id.layout_btn_back})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.fxiang_btn_post:
				popupWindowForXiang.showPopupWindow(fxiangBtnPost);
				// Dims the background while the popup is open; onDismiss sets it back to 1.
				backgroundAlpha(0);
				break;
		}
	}

	/**
	 * Type 0 gives the second tab its in-progress title; any other value restores the default
	 * title, and then the adapter is told to refresh.
	 */
	public void setYueWord(int type){
		if (type==0){
			titleList.set(1,"约会中...");
		}else {
			titleList.set(1,"速约");
		}
		myOnPageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDistance(int distance) {
		// The same distance goes to all three pages, each with the location returned by its own
		// reloadLocation call.
		fXiangXiang.reloadByDistance(distance, reloadLocation());
		fXiangYueding.reloadByDistance(distance, reloadLocation());
		fXiangGuanzhu.reloadByDistance(distance, reloadLocation());
	}

	@Override
	public void onMapRoam() {
		startActivityForResult(new Intent(getActivity(), MapLocation.class), 100);
	}

	@Override
	public void onDismiss() {
		backgroundAlpha(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 matches the request sent by onMapRoam. Only result 101 is handled: it reads the
		// LatLng stored under "locationResult" and reloads every page around it with the fixed
		// distance 25000.
		if (requestCode == 100) {
			if (resultCode == 101) {
				LatLng temp = data.getParcelableExtra("locationResult");
				fXiangXiang.reloadByDistance(25000, temp);
				fXiangYueding.reloadByDistance(25000, temp);
				fXiangGuanzhu.reloadByDistance(25000, temp);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The null checks let this run before the view is bound; in that case only the page reload
	 * runs. For example, from init with mode 2 the pager and the tab indicator move to index 2 and
	 * that page reloads with distance 25000.
	 */
	public void setTabPosition(){
		if (fxiangViewPager != null) {
			fxiangViewPager.setCurrentItem(2);
		}
		if (fxiangTabLayout != null) {
			fxiangTabLayout.setScrollPosition(2, 0, true);
		}
		if (fXiangGuanzhu != null) {
			fXiangGuanzhu.reloadByDistance(25000, reloadLocation());
		}
	}
}
