package cn.allanix.inprevious.widget;

import android.content.Context;

/**
 * A second CustomDatePicker for a screen that picks two times (an event's start and its sign-up
 * deadline). Its ResultHandler is its own type so that one screen can be the handler of both.
 */
public class CustomDatePickerTwo extends CustomDatePicker {

    public interface ResultHandler extends CustomDatePicker.ResultHandler {
    }

    public CustomDatePickerTwo(Context context, ResultHandler handler, String startDate, String endDate) {
        super(context, handler, startDate, endDate);
    }
}
