/*
 * Builds a centred popup holding a grid of six fixed choices and a separate open button, and
 * reports taps through the onClickJian callback. The constructor inflates the layout, wires the
 * button, sets wrap-content sizing and a transparent background, then initView attaches a
 * ClassifyAdapter over the shared data list and loadData fills it. A grid tap marks that position
 * in the adapter and passes the chosen entry's key to the listener.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.ClassifyAdapter;
import cn.allanix.inprevious.bean.FenleiBean;

import java.util.ArrayList;
import java.util.List;

public class PopupWindow_jian extends PopupWindow{
    /**
     * Receives both the grid selection and the open-button press; it must be non-null, since each
     * click calls it directly.
     */
    private onClickJian listener;
    private GridView gridView;
    private ClassifyAdapter adapter;
    private List<FenleiBean> data;
    private static final String TAG = "PopupWindow_jian";

    public PopupWindow_jian(final Context context, onClickJian listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own WRAP_CONTENT width and height set below
        // decide the window size.
        View view = inflater.inflate(R.layout.popupwindow_jian, null);
        gridView = view.findViewById(R.id.popupWindow_gridview_jian);
        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBtnOpen();
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Alpha is zero, so the window frame is invisible and only the inflated layout shows.
        this.setBackgroundDrawable(dw);
        data = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context) {
        data = new ArrayList<>();
        // Built over data while it is still empty; loadData appends to the list afterwards and
        // then calls notifyDataSetChanged.
        adapter = new ClassifyAdapter(data, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is told the position and refreshed before the key is read; for
                // example, tapping the third cell (i = 2) sends key "800".
                adapter.setRbChecked(i);
                adapter.notifyDataSetChanged();
                String key = data.get(i).getKey();
                listener.onSelectyKeys(key);
                Log.e("test", "onItemClick: "+key );
            }
        });
        loadData();  //加载数据
    }

    /**
     * 这里是假数据
     */
    private void loadData() {
        // Each entry pairs a key string with an icon resource; the key is what onSelectyKeys
        // receives.
        data.add(new FenleiBean("300", R.mipmap.qiu_1));
        data.add(new FenleiBean("500", R.mipmap.qiu_2));
        data.add(new FenleiBean("800", R.mipmap.qiu_3));
        data.add(new FenleiBean("1000", R.mipmap.qiu_4));
        data.add(new FenleiBean("1200", R.mipmap.qiu_5));
        data.add(new FenleiBean("1600", R.mipmap.qiu_6));

        adapter.notifyDataSetChanged();
    }
    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Toggles: a call while shown dismisses instead of showing again; otherwise it is centred
        // over the window holding parent, with no offset.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }
    /**
     * onSelectyKeys gets the key of the tapped grid entry; OnBtnOpen fires on the open button.
     */
    public interface onClickJian{
        void     onSelectyKeys(String key);
        void     OnBtnOpen();
    }

}
