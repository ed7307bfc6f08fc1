/*
 * Turns elapsed milliseconds into the text shown by the given view.
 */
package cn.allanix.inprevious.widget.countdown;

import android.widget.TextView;

/**
 * 时间格式化接口
 */
public interface DateFormatterIntf {

    CharSequence formatTime(TextView textView, long passedTime);

}
