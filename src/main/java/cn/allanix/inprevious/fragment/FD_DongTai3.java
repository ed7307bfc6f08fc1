/*
 * Loads up to 40 of my posts in one request when the view is created, with no paging or pull
 * refresh, and shows each as a date and a title in a SmoothListView. The answer arrives on a
 * Handler as what 0 (the JSON text) or 1 (network error); a parsed answer replaces homeBeanList in
 * place, refreshes the adapter and sets the empty view. Tapping a row opens the post detail, or
 * for an album share the album.
 */
package cn.allanix.inprevious.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.widget.SmoothListView.SmoothListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的动态, the plain list: my latest posts (userTrip2.do), one line each with its date; a post
 * opens its detail, an album share its album.
 */
public class FD_DongTai3 extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Used both for logging and as the request tag passed to loadDataByOkgo.
     */
    private static final String TAG = "FD_DongTai3";

    @BindView(R.id.fdongtai_list_view)
    SmoothListView fdongtaiListView;

    private Unbinder unbinder;
    private View emptyView;
    /**
     * The adapter's backing list; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private final List<DongTaiAll.TripsBean> homeBeanList = new ArrayList<>();
    private GeneralAdapter<DongTaiAll.TripsBean> tripsBeanGeneralAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_dongtai3, container, false);
        unbinder = ButterKnife.bind(this, view);
        emptyView = view.findViewById(R.id.fd_dongtai3_empty);
        // The adapter is kept in a field so the handler can call notifyDataSetChanged after
        // refilling the list.
        fdongtaiListView.setAdapter(tripsBeanGeneralAdapter = new GeneralAdapter<DongTaiAll.TripsBean>(getActivity(), homeBeanList, R.layout.fd_dongtai3_item) {
            @Override
            public void convert(ViewsHolder holder, DongTaiAll.TripsBean item, int position) {
                String time = item.getTime();
                // The date is the first 10 characters of the time text; a null time or one shorter
                // than 10 characters shows blank rather than throwing.
                holder.setText(R.id.fd_dongtai3_item_date, time == null || time.length() < 10 ? "" : time.substring(0, 10));
                // Album shares (type 4) show a fixed caption instead of their title, since the
                // title holds the album id used when the row is opened.
                holder.setText(R.id.fd_dongtai3_item_title, item.getTripType() == 4 ? "创建了一个新相册" : item.getTitle());
            }
        });
        fdongtaiListView.setOnItemClickListener(this);
        // One request per view creation; nothing else reloads this list.
        loadData();
        return view;
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Offset 0 and size 40: only the first 40 posts are ever shown, as there is no
            // load-more.
            jsonObject.put("tripPage", 0);
            jsonObject.put("tripPageSize", 40);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler gets what 0 with the answer text on success and what 1 on failure.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userTrip2.do", make1JObj(jsonObject.toString()), handler, 0, 1);
    }

    /**
     * Created in a field initialiser, so it runs on the thread that creates the fragment, which is
     * where list and adapter are touched.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView unbinds, ButterKnife has nulled the bound list, so an answer
            // arriving late is dropped here.
            if (fdongtaiListView == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    try {
                        // Parsing runs before the clear, so malformed JSON throws into the catch
                        // below and leaves the previous rows in place.
                        DongTaiAll dongTaiAll = new Gson().fromJson((String) msg.obj, DongTaiAll.class);
                        homeBeanList.clear();
                        // A null answer or a null trips list leaves the list empty, which lets the
                        // empty view show.
                        if (dongTaiAll != null && dongTaiAll.getTrips() != null) {
                            homeBeanList.addAll(dongTaiAll.getTrips());
                        }
                        tripsBeanGeneralAdapter.notifyDataSetChanged();
                        // 没有动态时显示提示
                        fdongtaiListView.setEmptyView(emptyView);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 解析异常 " + e.getMessage());
                    }
                    break;
                case 1:
                    Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DongTaiAll.TripsBean tripsBean = homeBeanList.get(position);
        // Album shares (type 4) open the album, and here the whole title must be the numeric album
        // id for parseInt; other types open the post detail in mode 0.
        if (tripsBean.getTripType() != 4) {
            startActivity(new Intent(getActivity(), ContentDetail.class).putExtra("itemId", tripsBean.getId()).putExtra("itemMode", 0));
        } else {
            // 相册动态的标题是相册id
            startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                    .putExtra("albumType", tripsBean.getType())
                    .putExtra("isMe", true));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, nulling the list field that the handler checks.
        unbinder.unbind();
    }
}
