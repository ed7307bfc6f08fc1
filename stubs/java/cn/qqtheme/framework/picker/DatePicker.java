// Stand-in for AndroidPicker 1.x's DatePicker (cn.qqtheme.framework.picker), which the registry doesn't
// serve: year, month and day wheels (the days follow the month and leap years); 确定 hands the listener
// the year and the two-digit month and day.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    private int startYear = 1970;
    private int endYear = 2050;
    private int selectedYear = startYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private android.widget.NumberPicker yearWheel;
    private android.widget.NumberPicker monthWheel;
    private android.widget.NumberPicker dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        String[] years = new String[Math.max(endYear - startYear + 1, 1)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = twoDigits(i + 1);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearWheel = makeWheel(years, selectedYear - startYear);
        monthWheel = makeWheel(months, selectedMonth - 1);
        dayWheel = makeWheel(days(currentYear(), currentMonth()), selectedDay - 1);
        android.widget.NumberPicker.OnValueChangeListener refreshDays = new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                setItems(dayWheel, days(currentYear(), currentMonth()), dayWheel.getValue());
            }
        };
        yearWheel.setOnValueChangedListener(refreshDays);
        monthWheel.setOnValueChangedListener(refreshDays);
        layout.addView(yearWheel);
        layout.addView(makeLabel("年"));
        layout.addView(monthWheel);
        layout.addView(makeLabel("月"));
        layout.addView(dayWheel);
        layout.addView(makeLabel("日"));
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(currentYear()), twoDigits(currentMonth()),
                    twoDigits(dayWheel.getValue() + 1));
        }
    }

    private int currentYear() {
        return startYear + yearWheel.getValue();
    }

    private int currentMonth() {
        return monthWheel.getValue() + 1;
    }

    private static String[] days(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        String[] days = new String[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = twoDigits(i + 1);
        }
        return days;
    }

    private static String twoDigits(int n) {
        return String.format(Locale.US, "%02d", n);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
