/*
 * Shows a full-width popup form that collects a name and phone number for event sign-up. The
 * constructor inflates the layout, configures the window, then wires both buttons to onClick.
 * onClick validates the input, hands name and phone to the listener set through regist, and
 * dismisses. Cancel, or a tap above the form's content layout, dismisses without calling the
 * listener.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 活动报名信息填写的弹窗
 */
public class HuoDongPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext ;

    private Button cancel_button;
    private Button queding_button;
    private EditText et_name;
    private EditText et_phone;


    private View view;
    private TextView gift_counts;
    private HuoDongTiJiaoListener mHuoDongTiJiaoListener;

    private CustomPopupWindow.OnItemClickListener mListener;
    private int gift_count;
    private String gift;
    private ImageView gift_url;

    /**
     * 构造方法
     *
     * @param context
     */
    public HuoDongPopWindow(final Context context) {
        // init must run first: it assigns view and the buttons that setPopupWindow and the click
        // listeners then use.
        super(context);
        this.mContext = context;
        init(context);
        setPopupWindow();
        queding_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.huodong_popupwindow, null);
        queding_button = view.findViewById(R.id.queding_button);
        cancel_button = view.findViewById(R.id.cancel_button);

        et_name = view.findViewById(R.id.et_name);
        et_phone = view.findViewById(R.id.et_phone);

    }

    /**
     * 设置窗体
     */
    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.view);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        // Focusable so the EditText fields can take keyboard input.
        this.setFocusable(true);// 设置弹出窗口可获得焦点
        ColorDrawable dw = new ColorDrawable(0x00000000);// 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(true);// 设置窗口以外可点击

        this.view.setOnTouchListener(new View.OnTouchListener() {// 如果触摸位置在窗口外面则销毁
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // y is relative to the root, so a y above the top of id_pop_layout means the
                // finger lifted in the area above the form: with top 300, y 120 dismisses and y
                // 450 does not.
                int height = view.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming DOWN keeps the later UP coming to this listener.
                return true;
            }
        });
    }

    /**
     * Optional; without it a valid confirm still dismisses but reports nothing.
     */
    public void regist(HuoDongTiJiaoListener huoDongTiJiaoListener) {
        this.mHuoDongTiJiaoListener = huoDongTiJiaoListener;
    }

    /**
     * 按钮的点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding_button:
                // Checks run in order: name empty, phone empty, then phone format; each failure
                // shows a toast and keeps the window open.
                if (TextUtils.isEmpty(et_name.getText())) {
                    Toast.makeText(mContext, "姓名不得为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_phone.getText())) {
                    Toast.makeText(mContext, "电话不得为空", Toast.LENGTH_SHORT).show();
                } else {
                    String name = et_name.getText().toString();
                    String phone = et_phone.getText().toString();

                    boolean mobileNO = isMobileNO(phone);
                    if (mobileNO) {
                        if (mHuoDongTiJiaoListener != null) {
                            mHuoDongTiJiaoListener.commit(name,phone);
                        }
                        // Dismisses only after a valid phone, whether or not a listener is
                        // registered.
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "电话号码不合法，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: 13 or 18 plus any digit, 17 plus 0 to 8, or 15 plus any digit
        // but 4, then 8 more digits; 13812345678 matches, while 15412345678 and +8613812345678 do
        // not.
        String telRegex = "^((13[0-9])|(17[0-8])|(15[^4\\D])|(18[0-9]))\\d{8}$"; //简单地验证下
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

}
