/*
 * Shows a pull-to-refresh list of nearby activities fetched from a server and lets a logged-in
 * user sign up for one through a popup form. onCreateView binds the views and runs init, which
 * builds the list adapter and the popup. It then either asks the user to log in or requests the
 * list around reloadLocation() with a radius of 25000. Replies from both requests reach the single
 * handler by message code: 0–2 for list loads and 3–5 for sign-up posts. The row click, the popup
 * callback and the handler therefore share data, adapter and enterPos.
 */
package cn.allanix.inprevious.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.ActiveEnterVO;
import cn.allanix.inprevious.bean.ActiveListBean;
import cn.allanix.inprevious.ui.Login;
import cn.allanix.inprevious.util.PopupWindow4Active;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener, popup dismiss listener and sign-up listener, so all three
 * callbacks come back to this instance.
 */
public class FXiang_guanzhu extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PopupWindow.OnDismissListener, PopupWindow4Active.OnActiveEnterListener {

    private static final String TAG = "FXiang_guanzhu";

    public FXiang_guanzhu() {
    }

    @BindView(R.id.fxiang_guanzhu_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fxiang_guanzhu_list_view)
    ListView fxiangGuanzhuListView;
    /**
     * Backing list of the adapter; it is cleared and appended in place, never replaced, so the
     * adapter always holds the same reference.
     */
    private List<ActiveListBean> data = new ArrayList<>();
    private GeneralAdapter<ActiveListBean> adapter;
    private SimpleDateFormat mDateFormat;

    private PopupWindow4Active popupWindow4Active;
    /**
     * Index into data of the row whose sign-up button opened the popup; it stays -1 until the
     * first such click and is read by onEnter.
     */
    private int enterPos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fxiang_guanzhu, null);
        ButterKnife.bind(this, view);
        // init must run before checkLoginIn, because loadData notifies the adapter that init
        // creates.
        init();
        checkLoginIn();
        return view;
    }

    private void checkLoginIn() {
        // The prompt appears only when both the stored name and password are empty; if either one
        // is set, the list loads.
        if (USER_LOGIN_NAME.equals("") && USER_LOGIN_PWD.equals("")) {
            checkSignIn();
        } else {
            loadData(25000, reloadLocation());
        }
    }

    private void checkSignIn() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("登录后才可以继续哦, 是否登录?")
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
                        // Finishing the host activity takes it off the back stack, so leaving
                        // Login does not return to this screen.
                        getActivity().finish();
                    }
                }).create().show();
    }

    private void loadData(int distance, LatLng latLng) {

        // The old rows are cleared before the request because the handler appends the reply.
        // Without this, each refresh would duplicate the list.
        if (data != null && data.size() > 0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jO = new JSONObject();
        try {
            // Only the first page of five items is asked for, centred on latLng with the given
            // radius; no later page is requested here.
            jO.put("currentPage", 0);
            jO.put("pageSize", 5);
            jO.put("longitude", latLng.longitude);
            jO.put("latitude", latLng.latitude);
            jO.put("radius", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "loadData: " + jO.toString());
        String reqJson = make1JObj(jO.toString(), "");
        // The three trailing ints are the message codes the handler switches on. Code 0 carries
        // the response text in msg.obj, and codes 1 and 2 only stop the spinner. TAG lets
        // onDestroy cancel the request.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/active.do?action=getList", reqJson,
                handler, 0, 1, 2);

    }

    /**
     * A no-argument Handler is tied to the looper of the thread that creates the fragment, here
     * the main thread, so handleMessage may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 活动列表 " + result);
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type, which
                        // Gson needs to build ActiveListBean items instead of plain maps.
                        Type type = new TypeToken<List<ActiveListBean>>() {
                        }.getType();

                        List<ActiveListBean> trips = new Gson().fromJson(result, type);
                        // A null or empty reply leaves the list as loadData cleared it.
                        if (trips != null && trips.size() > 0) {
                            Log.e(TAG, "handleMessage : 大小 " + trips.size());
                            data.addAll(trips);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e1) {
                        // A parse failure is only logged and then falls through to stop the
                        // spinner like any other outcome.
                        Log.e(TAG, "handleMessage: 异常 \n" + e1.getMessage());
                    }

                // Case 0 has no break, so after adding rows it also runs this step and ends the
                // refresh animation.
                case 1:
                case 2:
                    refreshLayout.setRefreshing(false);
                    break;
                case 3:
                    String gz = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 报名结果\n " + gz);
                    popupWindow4Active.dismiss();
                    Toast.makeText(getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
                    // The whole list is reloaded so the server's entered flag turns the tapped
                    // button into its signed-up state.
                    loadData(25000, reloadLocation());
                    break;
                case 4:
                case 5:
                    popupWindow4Active.dismiss();
                    Toast.makeText(getActivity(), "报名失败\n请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the list adapter, the refresh spinner and the sign-up popup; popupWindow4Active must
     * exist before any button click or handler reply uses it.
     */
    private void init() {
        fxiangGuanzhuListView.setAdapter(adapter = new GeneralAdapter<ActiveListBean>(getActivity(),
                data, R.layout.item_fm_active_list) {
            @Override
            public void convert(ViewsHolder holder, final ActiveListBean item, final int position) {

                TextView tvEnter = holder.getView(R.id.item_fal_btn_enter);

                TextView tvAddr = holder.getView(R.id.item_fal_tv_addr);

                TextView tvInfo = holder.getView(R.id.item_fal_tv_other_info);

                TextView tvStartTime = holder.getView(R.id.item_fal_tv_date);

                NoScrollGridView gridImg = holder.getView(R.id.item_fal_gird_imgs);
                // A focusable child inside a ListView row can take clicks meant for the row, so
                // the grid is made non-focusable.
                gridImg.setFocusable(false);

                String activeTitle = item.getActiveTitle();

                // A null title becomes an empty string; the address gets the same treatment below.
                if (activeTitle == null) {
                    activeTitle = "";
                }

                holder.setText(R.id.item_fal_tv_title, activeTitle);

                tvStartTime.setText("活动时间 : " + item.getStartTime());

                tvAddr.setText("活动地点 : " + (item.getAddress() == null ? "" : item.getAddress()));

                // The seat limit is always shown; organiser, phone, deadline and note each get a
                // line only when non-null.
                StringBuilder sblv = new StringBuilder();

                final int persionLimit = item.getPersionLimit();
                final String authorUserName = item.getAuthorUserName();
                final String contactNumber = item.getContactNumber();
                final String enterEndTime = item.getEnterEndTime();
                final String simpleDesc = item.getSimpleDesc();

                final boolean entered = item.isEntered();

                sblv.append("活动名额 : " + persionLimit + "人内\n");

                if (authorUserName != null) {
                    sblv.append("组织者 : " + authorUserName + "\n");
                }

                if (contactNumber != null) {
                    sblv.append("联系电话 : " + contactNumber + "\n");
                }

                if (enterEndTime != null) {
                    sblv.append("报名截止日期 : " + enterEndTime + "\n");
                }

                if (simpleDesc != null) {
                    sblv.append("备注 : " + simpleDesc + "\n");
                }

                tvInfo.setText(sblv.toString());

                // The selected state doubles as a flag. Entered rows are unselected, so their
                // click listener does nothing, while open rows are selected and open the popup.
                if (entered) {
                    tvEnter.setText("已报名");
                    tvEnter.setSelected(false);
                    tvEnter.setBackgroundColor(context.getResources().getColor(R.color.color_grey_700));
                } else {
                    tvEnter.setText("报名");
                    tvEnter.setSelected(true);
                    tvEnter.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                }

                final long id = item.getId();
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            // Storing the position lets onEnter find this row's bean in data once
                            // the form is submitted.
                            enterPos = position;
                            popupWindow4Active.setUserID(id);
                            popupWindow4Active.showAtLocation(v, Gravity.CENTER, 0, 0);
                            // Dims the screen while the popup is open; onDismiss sets it back to
                            // 1.
                            backgroundAlpha(0);
                        }
                    }
                });

                final List<ActiveListBean.ActiveImagesVOListBean> activeImagesVOList = item.getActiveImagesVOList();

                // Rows without images get no grid adapter or click listener.
                if (activeImagesVOList != null && activeImagesVOList.size() > 0) {

                    gridImg.setAdapter(new GeneralAdapter<ActiveListBean.ActiveImagesVOListBean>(
                            context, activeImagesVOList, R.layout.item_fhome_list_item_gv_img) {
                        @Override
                        public void convert(ViewsHolder holder, final ActiveListBean.ActiveImagesVOListBean item, int position) {
                            final ImageView iv = (ImageView)
                                    holder.getView(R.id.item_fhome_item_gv_cover);
                            // thumbnail(0.2f) first shows a copy at 20% size while the full image
                            // loads.
                            Glide.with(context).load(item.getPathUrl())
                                    .thumbnail(0.2f)
                                    .into(iv);
                        }
                    });

                    gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Every URL is collected so the viewer opens on the tapped image with
                            // the whole set available.
                            String[] pics = new String[activeImagesVOList.size()];
                            for (int i = 0; i < activeImagesVOList.size(); i++) {
                                pics[i] = activeImagesVOList.get(i).getPathUrl();
                            }

                            imageBrower(position, pics);
                        }
                    });
                }

            }
        });

        // Posting defers setRefreshing until the layout is attached, so the spinner shows on first
        // display.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);

        popupWindow4Active = new PopupWindow4Active(getActivity());
        popupWindow4Active.setOnActiveEnterListener(this);
        popupWindow4Active.setOnDismissListener(this);

        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged TAG, so no reply reaches the handler after the fragment
        // is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onRefresh() {
        loadData(25000, reloadLocation());
    }

    /**
     * Lets a caller reload with its own radius and centre instead of the default 25000 around
     * reloadLocation().
     */
    public void reloadByDistance(int distance, LatLng latLng) {
        loadData(distance, latLng);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    @Override
    public void onEnter(@NonNull String userName, @NonNull String userPhone, String... other) {

        ActiveListBean bean = data.get(enterPos);

        ActiveEnterVO enterVO = new ActiveEnterVO();
        enterVO.setActiveId(bean.getId());
        // other[0] is taken as the company and other[1] as the address, so at least two extras are
        // expected. An empty string leaves that field unset.
        if (!other[1].equals("")) {
            enterVO.setEnterAddress(other[1]);
        }
        if (!other[0].equals("")) {
            enterVO.setEnterCompany(other[0]);
        }
        enterVO.setEnterName(userName);
        enterVO.setPhone(userPhone);
        enterVO.setUpdateOrAddFlag(0);

        String s = new Gson().toJson(enterVO);

        Log.e(TAG, "onEnter: 报名\n " + s);


        String reqJson = make1JObj(s, "");

        // Codes 3, 4 and 5 route the sign-up reply to the handler's success and failure branches.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/activeEnter.do?action=saveOrUpdateObject", reqJson,
                handler, 3, 4, 5);

    }
}
