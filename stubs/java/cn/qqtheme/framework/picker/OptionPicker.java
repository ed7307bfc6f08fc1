// Stand-in for AndroidPicker 1.x's OptionPicker (cn.qqtheme.framework.picker), which the registry doesn't
// serve: one wheel over the options; 确定 hands the picked option to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class OptionPicker extends WheelPicker {

    protected String[] options;
    protected int selectedIndex;
    protected String label = "";
    private android.widget.NumberPicker wheel;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        wheel = makeWheel(options, selectedIndex);
        layout.addView(wheel);
        if (label.length() > 0) {
            layout.addView(makeLabel(label));
        }
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && options.length > 0) {
            onOptionPickListener.onOptionPicked(options[wheel.getValue()]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
