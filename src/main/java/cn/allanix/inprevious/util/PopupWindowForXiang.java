/*
 * Drop-down list of distance choices built on BasePopupWindow; getLayoutId names the layout, and
 * the context and convertView fields used here are inherited. setDataLoad fills the list from a
 * string array, sizes the popup to it and maps each row to a callback. The listener is optional
 * and is set separately. showPopupWindow toggles the popup below the anchor view.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

/**
 * 距离弹窗
 */
public class PopupWindowForXiang extends BasePopupWindow {

    private OnDistanceItemSelectedListener listener;

    public PopupWindowForXiang(Activity context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pw_xiang_dropdown;
    }

    public void showPopupWindow(View parent) { 
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * May be called before or after setDataLoad; the click handler reads this field at tap time.
     */
    public void setOnOrderClickListener(OnDistanceItemSelectedListener listener) {
        this.listener = listener;
    }

    
    /**
     * Must run before showing, because the height is set only here from the filled list; calling
     * it again rebuilds the adapter and the click handler.
     */
    public void setDataLoad() {
        String[] temp = context.getResources().getStringArray(R.array.xiang_select_distance);
        NoScrollListView listView = convertView.findViewById(R.id.video_dd_pw_list_view);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_popup_window_type_1,
                temp);
        listView.setAdapter(adapter);

        int value = ViewUtil.getListViewParams(listView);
        setHeight(value);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // Rows 0 to 3 pass fixed, increasing values to onDistance, row 4 calls
                    // onMapRoam, and any other position calls nothing.
                    switch (i) {
                        case 0:
                            listener.onDistance(25000);
                            break;
                        case 1:
                            listener.onDistance(50000);
                            break;
                        case 2:
                            listener.onDistance(100000);
                            break;
                        case 3:
                            listener.onDistance(200000);
                            break;
                        case 4:
                            //自由漫游
                            listener.onMapRoam();
                            break;
                    }
                }
                // Dismisses on every tap, even when no listener is set or the row has no matching
                // case.
                dismiss();
            }
        });
    }

    public interface OnDistanceItemSelectedListener {
        void onDistance(int distance);

        void onMapRoam();
    }

}
