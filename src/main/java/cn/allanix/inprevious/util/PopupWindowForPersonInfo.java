/*
 * Popup menu whose rows depend on the mode passed to setUpData. A tapped row reports its position
 * through OnClicMenuListener and then dismisses the popup. The constructor inflates the layout and
 * sets the width and background but not the height. setUpData sets the height after filling the
 * list, so it must run before the popup is shown. The class has no show method of its own;
 * placement is left to the caller through PopupWindow's show methods.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowForPersonInfo extends PopupWindow {

    private OnClicMenuListener listener;
    private View view;
    private Context mContext;

    public PopupWindowForPersonInfo(Context context, OnClicMenuListener listener) {
        super(context);
        this.listener = listener;
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_pw_person_info, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

    }

    //1为个人主页/2为他人
    public void setUpData(final int mode) {
        // Mode 1 copies every entry of the string array, mode 2 gives a single fixed entry, and
        // any other mode leaves the list empty.
        List<String> temp = new ArrayList<>();
        if (mode == 1) {//个人主页
            String[] header = mContext.getResources().getStringArray(R.array.person_info_list);
            for (int i = 0; i < header.length; i++) {

                temp.add(header[i]);
            }
        } else if (mode == 2) {
            //他人
            temp.add("发送聊天");
        }

        ListView listView = view.findViewById(R.id.layout_pw_person_info_list_view);

        GeneralAdapter<String> adapter = new GeneralAdapter<String>(mContext, temp, R.layout.item_popup_window_type_1) {
            @Override
            public void convert(ViewsHolder holder, String item, final int position) {
                TextView tv = holder.getView(R.id.item_pwt_1);
                // Mode 2 rows get the blue background with white text; every other mode gets a
                // white background with grey text.
                if (mode == 2) {
                    //背景颜色设置天蓝色
                    tv.setBackgroundColor(Color.parseColor("#47C6FD"));
                    tv.setTextColor(Color.WHITE);
                } else {
                    //背景颜色设置
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.parseColor("#757575"));
                }
                tv.setText(item);
                // The click listener sits on the TextView and passes the zero-based row position,
                // so in mode 2 onItem always receives 0.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //条目点击事件
                        listener.onItem(position);
                        //pw消失
                        dismiss();
                    }
                });
            }
        };

        listView.setAdapter(adapter);
        // The height is measured only after the adapter is set, so it is based on the rows just
        // added.
        int value = ViewUtil.getListViewParams(listView);
        setHeight(value);
    }

    public interface OnClicMenuListener {
        //item点击事件
        void onItem(int type);
    }
}
