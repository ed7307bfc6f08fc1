/*
 * Option picker over the given strings, adding nothing to OptionPicker.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;

import cn.qqtheme.framework.picker.OptionPicker;

public class ChineseZodiacPicker extends OptionPicker {
    public ChineseZodiacPicker(Activity activity, String[] data) {
        super(activity, data);
    }
}
