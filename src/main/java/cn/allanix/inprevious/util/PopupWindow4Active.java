package cn.allanix.inprevious.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.allanix.inprevious.R;

/**
 * Sign-up form for an event: name and phone (required), company and address (optional).
 * Submitting a valid form hands it to the OnActiveEnterListener, as onEnter(name, phone, company,
 * address) with "" for an empty optional field; the screen closes the form once the server has
 * answered. Cancel closes it.
 */
public class PopupWindow4Active extends PopupWindow {

    public interface OnActiveEnterListener {
        /**
         * @param other other[0] the company, other[1] the address
         */
        void onEnter(@NonNull String userName, @NonNull String userPhone, String... other);
    }

    private final Activity activity;
    private final EditText etName, etPhone, etCompany, etAddress;
    private OnActiveEnterListener listener;
    /**
     * The event being signed up for; a form opened for another event starts empty.
     */
    private long activeId = -1;

    public PopupWindow4Active(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_window4_active, null);
        etName = view.findViewById(R.id.popup_window4_active_name);
        etPhone = view.findViewById(R.id.popup_window4_active_phone);
        etCompany = view.findViewById(R.id.popup_window4_active_company);
        etAddress = view.findViewById(R.id.popup_window4_active_address);
        view.findViewById(R.id.popup_window4_active_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.popup_window4_active_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnActiveEnterListener(OnActiveEnterListener listener) {
        this.listener = listener;
    }

    public void setUserID(long activeId) {
        if (activeId != this.activeId) {
            etName.setText("");
            etPhone.setText("");
            etCompany.setText("");
            etAddress.setText("");
        }
        this.activeId = activeId;
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!IsMobile.isMobileNO(phone)) {
            Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onEnter(name, phone, etCompany.getText().toString().trim(), etAddress.getText().toString().trim());
        }
    }
}
