// Stand-in for AndroidPicker 1.x's NumberPicker (cn.qqtheme.framework.picker), which the registry doesn't
// serve: an OptionPicker over the whole numbers of a range, with a unit shown beside the wheel.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class NumberPicker extends OptionPicker {

    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    /** The options become start, start + 1, ..., end. */
    public void setRange(int start, int end) {
        String[] numbers = new String[Math.max(end - start + 1, 0)];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(start + i);
        }
        options = numbers;
    }

    public void setSelectedItem(int number) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(String.valueOf(number))) {
                selectedIndex = i;
            }
        }
    }

    /** Shown beside the wheel only; the picked option is the number alone. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }
}
