/*
 * Lists the gifts the user has received. onCreateView binds the views, sets up a list adapter over
 * the shared data list, then requests the first page from the server. The response comes back to
 * handler, which parses it into HomeGiftBean rows, replaces data and refreshes the adapter, or
 * shows the no-record text when the body is empty. Each row's gift picture is found in the local
 * xUtils database by gift id, so dbManager must be set before the list draws its rows.
 */
package cn.allanix.inprevious.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.HomeGiftBean;
import cn.allanix.inprevious.bean.IPGiftBean;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 我收到的礼物
 */

public class FD_LiWu2 extends BaseFragment {

    private static final String TAG = "FD_LiWu2";


    @BindView(R.id.lv_receiveGift)
    NoScrollListView lvReceiveGift;


    @BindView(R.id.tv_norRecord)
    TextView tvNorRecord;
    /**
     * The adapter holds this same list, so handleMessage changes it in place rather than replacing
     * the reference.
     */
    private List<HomeGiftBean> data = new ArrayList<>();
    private GeneralAdapter<HomeGiftBean> adapter;
    private DbManager dbManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_liwu2, container, false);
        // Binding must come first: initView uses lvReceiveGift, and the handler later uses
        // tvNorRecord.
        ButterKnife.bind(this, view);
        initView();
        // Requested after initView so that adapter already exists when the response reaches
        // handleMessage.
        loadData();

        return view;
    }

    private void initView() {
        dbManager = IPApp.getInstance().getDbManager();
        Log.e(TAG, "data---->" + data);
        lvReceiveGift.setAdapter(adapter = new GeneralAdapter<HomeGiftBean>(getContext(), data, R.layout.home_gift_item2) {
            @Override
            public void convert(ViewsHolder holder, HomeGiftBean item, int position) {
                // Items without a user have their row cleared.
                if (item.getUser() != null) {
                    //圆形的作用
                    ImageLoader.getInstance().displayImage(item.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.gift_headView));
                    holder.setText(R.id.gift_name, item.getUser().getName());
                    // With a user name N and a gift count of 3, this line reads "N 送给我3个".
                    holder.setText(R.id.gift_content, item.getUser().getName() + " 送给我" + item.getGiftCount() + "个");
                    // Appending "" turns the time value into text whatever its type.
                    holder.setText(R.id.gift_date, item.getCreateTime() + "");
                    ImageView giftImage = holder.getView(R.id.img_gift);
                    int giftId = item.getGiftId();
                    try {
                        // The gift picture comes from the local database by giftId. With no
                        // matching record, the image view is cleared.
                        IPGiftBean ipGiftBean = dbManager.findById(IPGiftBean.class, giftId);
                        Log.e(TAG, "ipGiftBean----->" + ipGiftBean);
                        if (ipGiftBean != null) {
                            Glide.with(context).load(ipGiftBean.getPathUrl()).into(giftImage);
                        } else {
                            Glide.with(context).load((String) null).into(giftImage);
                        }
                    } catch (DbException e) {
                        // On a database error the exception is only printed and the gift image is
                        // left as it was.
                        e.printStackTrace();
                    }

                } else {
                    ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.gift_headView));
                    holder.setText(R.id.gift_name, "");
                    holder.setText(R.id.gift_content, "");
                    holder.setText(R.id.gift_date, "");
                    Glide.with(context).load((String) null).into((ImageView) holder.getView(R.id.img_gift));
                }
            }
        });

    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            // Asks for page 0 with 15 rows per page; no later page is requested.
            object.put("page", 0);
            object.put("pageSize", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String StrJson = make1JObj(object.toString());
        // The handler and the what value 0 passed here pair with the case 0 branch in
        // handleMessage.
        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/useReciveGive.do", StrJson, handler, 0);

    }

    /**
     * Built when the fragment is constructed, so it posts to the Looper of the constructing
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 我收到的" + obj);
                    // A null or empty body keeps the current rows and shows the no-record text. A
                    // body of "[]" is not empty, so it hides that text and empties the list.
                    if (obj != null && !obj.equals("")) {
                        tvNorRecord.setVisibility(View.GONE);
                        Type type = new TypeToken<List<HomeGiftBean>>() {
                        }.getType();
                        // Expects the body to be a JSON array of HomeGiftBean objects.
                        List<HomeGiftBean> trips = new Gson().fromJson(obj, type);
                        // Replaces the rows already shown with this response.
                        data.clear();
                        data.addAll(trips);
                        adapter.notifyDataSetChanged();

                    } else {
                        tvNorRecord.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
