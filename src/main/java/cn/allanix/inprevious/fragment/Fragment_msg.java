/*
 * Shows a fixed list of four notification categories and opens the matching screen when a row is
 * tapped, but only if saved login credentials exist. onCreateView binds the views, then initView
 * reads the credentials and attaches an adapter over the shared data list. loadData then fills
 * that list and refreshes the adapter, so it must run after initView has created the adapter.
 * Tapping the search icon opens the search screen. Tapping a row without credentials shows a
 * dialog that offers the login screen instead.
 */
package cn.allanix.inprevious.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MsgBean;
import cn.allanix.inprevious.ui.Login;
import cn.allanix.inprevious.ui.MsgListActivity;
import cn.allanix.inprevious.ui.ReturnNoticeActivity;
import cn.allanix.inprevious.ui.Search;
import cn.allanix.inprevious.widget.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知fragment
 */
public class Fragment_msg extends BaseFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.relativeLayout)
  RelativeLayout relativeLayout;
  @BindView(R.id.iamge_search)
  ImageView iamgeSearch;
  @BindView(R.id.lv_msg)
  NoScrollListView lvMsg;
  /**
   * Shared with the adapter by reference; loadData changes it in place rather than replacing it,
   * so the adapter sees each change.
   */
  private List<MsgBean> data = new ArrayList<>();
  private GeneralAdapter<MsgBean> adapter;
  /**
   * Read once in initView, with "" as the default when the key is absent, so onItemClick sees the
   * values as they were when the view was created.
   */
  private String loginName, loginPwd;
  private static final String TAG = "Fragment_msg";

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_msg, container, false);
    // Must come before initView, which uses lvMsg.
    ButterKnife.bind(this, view);
    initView();
    loadData();
    return view;
  }

  /**
   * 初始化View
   */
  private void initView() {
    SharedPreferences sp = IPApp.getInstance().getSP();
    loginName = sp.getString("loginName", "");
    loginPwd = sp.getString("loginPwd", "");
    lvMsg.setAdapter(adapter = new GeneralAdapter<MsgBean>(getContext(), data, R.layout.fragment_msg_item) {

      @Override
      public void convert(ViewsHolder holder, MsgBean item, int position) {
        CircleImageView imageView = holder.getView(R.id.image_headPic);
        // getImgUrl holds a drawable resource id (loadData passes R.mipmap ids), so it is set
        // directly as a resource.
        imageView.setImageResource(item.getImgUrl());
        holder.setText(R.id.tv_title, item.getTitle());
      }
    });
    lvMsg.setOnItemClickListener(this);
  }

  /**
   * 模拟加载数据
   */
  private void loadData() {
    // Clearing first keeps exactly four entries if this runs again. Insertion order fixes row
    // positions 0 to 3, which onItemClick switches on, so any reordering here must be matched
    // there.
    data.clear();
    data.add(new MsgBean("系统通知", R.mipmap.xitong));
    data.add(new MsgBean("约会通知", R.mipmap.yue));
    data.add(new MsgBean("聊天消息", R.mipmap.liaotian));
    data.add(new MsgBean("礼物通知", R.mipmap.msg_liwu));
    adapter.notifyDataSetChanged();
  }
  @OnClick(R.id.iamge_search)
  public void onClick(View view) {
    // Switching on the id lets more clickable views share this handler.
    switch (view.getId()) {
      case R.id.iamge_search: // 点击搜索
        startActivity(new Intent(getContext(), Search.class));
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Either value being empty counts as logged out; for example, a saved name with an empty
    // password still shows the prompt.
    if (loginName.equals("") || loginPwd.equals("")) {
      // Not cancelable by back or an outside touch, so the user must choose one of the two
      // buttons.
      new AlertDialog.Builder(getContext())
          .setTitle("登录提示")
          .setMessage("登录后才可查看消息, 是否登录?")
          .setCancelable(false)
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              startActivity(Login.class);
              // Finishes the hosting activity after starting login, so going back does not return
              // to it.
              getActivity().finish();
            }
          })
          .create()
          .show();
      // Stops here so a tap without credentials never reaches the category switch.
      return;
    }
    // Each row opens a screen with an int "tag" extra: rows 0, 1 and 3 open ReturnNoticeActivity
    // with 0, 2 and 6, and row 2 opens MsgListActivity with 5. Any other position does nothing.
    switch (position) {
      case 0: // 系统通知
        startActivity(new Intent(getContext(), ReturnNoticeActivity.class)
            .putExtra("tag", 0));
        break;
      case 1: // 约会通知
        startActivity(new Intent(getContext(), ReturnNoticeActivity.class)
            .putExtra("tag", 2));
        break;
      case 2: // 聊天消息
        startActivity(new Intent(getContext(), MsgListActivity.class)
            .putExtra("tag", 5));
        break;
      case 3: // 礼物通知
        startActivity(new Intent(getContext(), ReturnNoticeActivity.class)
            .putExtra("tag", 6));
        break;
    }
  }
}
