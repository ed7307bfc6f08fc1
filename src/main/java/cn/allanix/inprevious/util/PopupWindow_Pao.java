/*
 * Centered popup for throwing a bubble: the user picks one of six fixed options in a grid and
 * types a phone number. A grid tap marks the chosen cell in ClassifyAdapter and sends that
 * option's key to the listener right away. The throw button checks the phone field and, if it has
 * text, sends the number and then the throw event. The popup does not dismiss itself after either
 * action, and showPopupWindow toggles it at the center of the parent's window.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.ClassifyAdapter;
import cn.allanix.inprevious.bean.FenleiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扔泡泡弹框
 */

public class PopupWindow_Pao extends PopupWindow{

    private onClickPao listener;
    private final GridView gridView;
    private final EditText et_mobile;
    private List<FenleiBean> data;
    private int index;
    private ClassifyAdapter adapter;//gridview适配器
    private Context content;


    public PopupWindow_Pao(final Context context, final onClickPao listener){
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_pao, null);
        et_mobile = view.findViewById(R.id.editText_mobile);
        gridView = view.findViewById(R.id.popupWindow_gridview);

        view.findViewById(R.id.btn_throw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //扔......点击事件

                if (TextUtils.isEmpty(et_mobile.getText())){
                    // Empty input only shows a short toast and calls no listener method.
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else {
                    // OnEtText is called before OnBtnThrow, so the host already has the number
                    // when the throw event arrives.
                    listener.OnEtText(et_mobile.getText().toString());//点击扔把输入的手机号码传出去
                    listener.OnBtnThrow();
                }
            }
        });

        setContentView(view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        // initView replaces this list with a new one; that second list is the one the adapter and
        // the click handler share.
        data = new ArrayList<>();
        initView(context);

    }

    /**
     * gridview数据
     */
    private void initView(Context context) {
        data = new ArrayList<>();
        adapter = new ClassifyAdapter(data,context);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is told which cell is checked and redrawn before the key is
                // reported.
                adapter.setRbChecked(i);
                adapter.notifyDataSetChanged();
                // The key is read from the same list the adapter shows, so grid position i is the
                // entry added at index i in loadData; position 0 is the first entry.
                String key = data.get(i).getKey();
                listener.onSelectKey(key);

                Log.e("test", "onItemClick: "+i+" ... "+key);
            }
        });

        loadData();

    }

    private void loadData(){
        // The six options are added in a fixed order, and their grid positions follow that order.
        data.add(new FenleiBean("300", R.mipmap.qiu_1));
        data.add(new FenleiBean("500", R.mipmap.qiu_2));
        data.add(new FenleiBean("800", R.mipmap.qiu_3));
        data.add(new FenleiBean("1000", R.mipmap.qiu_4));
        data.add(new FenleiBean("1200", R.mipmap.qiu_5));
        data.add(new FenleiBean("1600", R.mipmap.qiu_6));

        adapter.notifyDataSetChanged();
    }

    /**
     * 显示弹窗
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    //按钮点击事件的接口回调
    public interface onClickPao {
        void OnBtnThrow();//点击扔

        void onSelectKey(String key);//gridview的key数据返回activity

        void OnEtText(String mobile);//返回输入的手机号码
    }

}
