/*
 * Shows the signed-in user's profile and balances and sends taps on its entries to the matching
 * screens. onCreate takes the shared preferences and registers the "upDate" receiver. onCreateView
 * binds the views, paints the cached login name and head, and calls loadData. The handler puts
 * each reply on screen and keeps the parsed profile in fragmentWoDeBean, which the profile and
 * setting entries read. The receiver, an early profile tap and a qualifying profile-screen result
 * all call loadData again.
 */
package cn.allanix.inprevious.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.FragmentWoDeBean;
import cn.allanix.inprevious.ui.ActionRecordActivity;
import cn.allanix.inprevious.ui.MyAccount;
import cn.allanix.inprevious.ui.MyMessageActivity;
import cn.allanix.inprevious.ui.MyUserNumberActivity;
import cn.allanix.inprevious.ui.MyXiuqiu;
import cn.allanix.inprevious.ui.PaoXiuQiu;
import cn.allanix.inprevious.ui.PersonInfoDataActivity;
import cn.allanix.inprevious.ui.PhoneAttestationActivity;
import cn.allanix.inprevious.ui.RecentlyVisit;
import cn.allanix.inprevious.ui.RechargeActivity;
import cn.allanix.inprevious.ui.Setting;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的: MainActivity's "Mine" tab. My head picture, name and id (userMsgView.do, the profile the
 * profile screen edits) and my coins and diamonds (user.do), then one entry to each of my
 * screens. It loads again when the profile screen comes back (results 111, 1002, 11) and when
 * Setting broadcasts "upDate".
 */
public class Fragment_wode extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "Fragment_wode";
    /**
     * Shared by the profile entry in onClick and the check in onActivityResult; results for other
     * request codes never reload.
     */
    private static final int REQUEST_PERSON_INFO = 100;

    private CircleImageView wodeHead;
    private TextView wodeName;
    private TextView wodeId;
    private TextView wodeGold;
    private TextView wodeDiamond;

    /**
     * Last parsed profile. It stays null until the first reply parses; while null, the profile
     * screen stays closed and the setting entry uses the stored sex.
     */
    private FragmentWoDeBean fragmentWoDeBean;
    private SharedPreferences sp;

    /**
     * Registered in onCreate and removed in onDestroy, so it can fire while no view exists; in
     * that case the handler drops the replies.
     */
    private final BroadcastReceiver upDateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = IPApp.getInstance().getSP();
        // Registered on the hosting activity, so onDestroy must unregister on the activity too.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(upDateReceiver, new IntentFilter("upDate"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wode, container, false);
        wodeHead = view.findViewById(R.id.wode_head);
        wodeName = view.findViewById(R.id.wode_name);
        wodeId = view.findViewById(R.id.wode_id);
        wodeGold = view.findViewById(R.id.wode_gold);
        wodeDiamond = view.findViewById(R.id.wode_diamond);
        int[] entries = {R.id.wode_person_info, R.id.wode_account, R.id.wode_recharge, R.id.wode_user_number,
                R.id.wode_phone, R.id.wode_visit, R.id.wode_pao_xiuqiu, R.id.wode_my_xiuqiu,
                R.id.wode_action_record, R.id.wode_message, R.id.wode_setting};
        // All eleven ids share this listener, and onClick tells them apart by id, so a new entry
        // needs an id here and a case there.
        for (int entry : entries) {
            view.findViewById(entry).setOnClickListener(this);
        }
        // 先显示登录时保存的信息，服务器返回后再更新
        showUser(sp.getString("loginNick", ""), sp.getString("loginHead", ""));
        loadData();
        return view;
    }

    private void loadData() {
        // The trailing numbers are msg.what values the handler switches on: 0 here, 1 for the
        // balance request, and 3 for the network-error toast. The two replies may come back in
        // either order.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userMsgView.do", make1JObj(""), handler, 0, 3);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/user.do", make1JObj(""), handler, 1, 3);
    }

    /**
     * The ID line reads "ID: -1" when no loginId was stored. An empty head URL skips Glide, so the
     * head keeps what it already shows.
     */
    private void showUser(String name, String headUrl) {
        wodeName.setText(name);
        wodeId.setText("ID: " + sp.getInt("loginId", -1));
        if (!TextUtils.isEmpty(headUrl)) {
            // The head_60 image shows while Glide loads.
            Glide.with(this).load(headUrl).dontAnimate().placeholder(R.mipmap.head_60).into(wodeHead);
        }
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive before the view exists or after it is destroyed, for instance
            // when the receiver fires; such messages are dropped.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case 0://个人资料
                    try {
                        FragmentWoDeBean bean = new Gson().fromJson((String) msg.obj, FragmentWoDeBean.class);
                        if (bean != null) {
                            fragmentWoDeBean = bean;
                            // Server values win only when non-empty: a reply with an empty name
                            // but a head URL shows the login nickname beside the new head.
                            showUser(TextUtils.isEmpty(bean.getName()) ? sp.getString("loginNick", "") : bean.getName(),
                                    TextUtils.isEmpty(bean.getHeadUrl()) ? sp.getString("loginHead", "") : bean.getHeadUrl());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 资料解析异常 " + e.getMessage());
                    }
                    break;
                case 1://金币 钻石
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // optString falls back to "0", so a reply without goldenCount shows "金币
                        // 0". Text that is not a JSON object throws and leaves both lines
                        // unchanged.
                        wodeGold.setText("金币   " + jsonObject.optString("goldenCount", "0"));
                        wodeDiamond.setText("钻石   " + jsonObject.optString("diamondCount", "0"));
                    } catch (JSONException e) {
                        Log.e(TAG, "handleMessage: 账户解析异常 " + e.getMessage());
                    }
                    break;
                case 3:
                    Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wode_person_info:
                // 个人资料页需要服务器返回的资料
                if (fragmentWoDeBean == null) {
                    Toast.makeText(getActivity(), "资料加载中，请稍后", Toast.LENGTH_SHORT).show();
                    loadData();
                } else {
                    startActivityForResult(new Intent(getActivity(), PersonInfoDataActivity.class)
                            .putExtra("wodeBean", fragmentWoDeBean), REQUEST_PERSON_INFO);
                }
                break;
            case R.id.wode_account:
                startActivity(new Intent(getActivity(), MyAccount.class));
                break;
            case R.id.wode_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.wode_user_number:
                startActivity(new Intent(getActivity(), MyUserNumberActivity.class));
                break;
            case R.id.wode_phone:
                startActivity(new Intent(getActivity(), PhoneAttestationActivity.class));
                break;
            case R.id.wode_visit:
                startActivity(new Intent(getActivity(), RecentlyVisit.class));
                break;
            case R.id.wode_pao_xiuqiu:
                startActivity(new Intent(getActivity(), PaoXiuQiu.class));
                break;
            case R.id.wode_my_xiuqiu:
                startActivity(new Intent(getActivity(), MyXiuqiu.class));
                break;
            case R.id.wode_action_record:
                startActivity(new Intent(getActivity(), ActionRecordActivity.class));
                break;
            case R.id.wode_message:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.wode_setting:
                // 设置页按性别显示"设置心思"(女)
                int sex = fragmentWoDeBean != null ? fragmentWoDeBean.getSex() : sp.getInt("zijide_sex", -1);
                startActivity(new Intent(getActivity(), Setting.class).putExtra("ziji_sex", sex));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 个人资料页返回(111 返回键 / 1002 保存成功 / 11 物理返回键)后刷新
        if (requestCode == REQUEST_PERSON_INFO && (resultCode == 111 || resultCode == 1002 || resultCode == 11)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(upDateReceiver);
    }
}
