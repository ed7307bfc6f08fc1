/*
 * The range is parsed once in the constructor. The dialog is built only when both ends read as
 * "yyyy-MM-dd HH:mm" and the end is not before the start; otherwise show, showSpecificTime and
 * setIsLoop do nothing. The pick lives in five int fields. show seeds these fields from a time and
 * calls refreshFrom(0). Each wheel's listener stores its value and calls refreshFrom for the finer
 * wheels, so changing one wheel reclamps and refills every wheel below it. Confirm formats the
 * fields, not the wheels' texts.
 */
package cn.allanix.inprevious.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.allanix.inprevious.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog picking a date and time ("yyyy-MM-dd HH:mm") between a start and an end time on
 * five wheels: year, month, day, hour and minute. Each wheel offers only what keeps the pick
 * within the range. Confirm hands the pick to the ResultHandler; with showSpecificTime(false) the
 * hour and minute wheels are hidden and the pick is "yyyy-MM-dd".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DAY = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * False when the range cannot be read or ends before it starts: the dialog then never shows.
     */
    private boolean canAccess;
    private boolean specificTime = true;
    /**
     * The current pick, with month as 1-12 rather than Calendar's 0-11; refreshFrom keeps every
     * field inside the range.
     */
    private int year, month, day, hour, minute;

    private Dialog dialog;
    private DatePickerView yearPv, monthPv, dayPv, hourPv, minutePv;
    private View hourLayout, minuteLayout;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        Date s = parse(startDate);
        Date e = parse(endDate);
        // Equal start and end are accepted: every wheel then has a single option and cannot be
        // scrolled.
        if (s != null && e != null && !e.before(s)) {
            start.setTime(s);
            end.setTime(e);
            canAccess = true;
            initDialog();
        }
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year, so such input counts as unreadable.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_TIME, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.time_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
        yearPv = dialog.findViewById(R.id.custom_date_picker_year);
        monthPv = dialog.findViewById(R.id.custom_date_picker_month);
        dayPv = dialog.findViewById(R.id.custom_date_picker_day);
        hourPv = dialog.findViewById(R.id.custom_date_picker_hour);
        minutePv = dialog.findViewById(R.id.custom_date_picker_minute);
        hourLayout = dialog.findViewById(R.id.custom_date_picker_hour_layout);
        minuteLayout = dialog.findViewById(R.id.custom_date_picker_minute_layout);
        TextView cancel = dialog.findViewById(R.id.custom_date_picker_cancel);
        TextView ok = dialog.findViewById(R.id.custom_date_picker_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields change only when a wheel's drag settles and reports, so this hands
                // over the last settled value of each wheel.
                handler.handle(result());
                dialog.dismiss();
            }
        });
        yearPv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                year = Integer.parseInt(text);
                // Level 1 refills month, day, hour and minute; the year wheel stays as the user
                // left it.
                refreshFrom(1);
            }
        });
        monthPv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                month = Integer.parseInt(text);
                refreshFrom(2);
            }
        });
        dayPv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                day = Integer.parseInt(text);
                refreshFrom(3);
            }
        });
        hourPv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour = Integer.parseInt(text);
                refreshFrom(4);
            }
        });
        minutePv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Minute is the finest wheel, so nothing below it needs refilling.
                minute = Integer.parseInt(text);
            }
        });
    }

    /**
     * Opens the dialog on this time, or on the start when it is unreadable or out of range.
     */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        Calendar c = Calendar.getInstance();
        Date d = parse(time);
        // Both ends count as in range; a time one minute past the end opens on the start, not on
        // the end.
        if (d == null || d.before(start.getTime()) || d.after(end.getTime())) {
            c.setTime(start.getTime());
        } else {
            c.setTime(d);
        }
        year = c.get(Calendar.YEAR);
        // Calendar months are 0-based; the field holds 1-12 to match the wheel text and result.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        refreshFrom(0);
        dialog.show();
    }

    public void showSpecificTime(boolean show) {
        if (!canAccess) {
            return;
        }
        specificTime = show;
        // Only visibility changes: refreshFrom still fills the hidden wheels, and result simply
        // leaves them out.
        hourLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        minuteLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        if (!canAccess) {
            return;
        }
        yearPv.setIsLoop(isLoop);
        monthPv.setIsLoop(isLoop);
        dayPv.setIsLoop(isLoop);
        hourPv.setIsLoop(isLoop);
        minutePv.setIsLoop(isLoop);
    }

    private String result() {
        String date = year + "-" + two(month) + "-" + two(day);
        // Padding keeps the text in the pattern that parse accepts, so a result can be passed back
        // to show; month 3, day 7, hour 9 and minute 5 give "-03-07 09:05" after the year.
        return specificTime ? date + " " + two(hour) + ":" + two(minute) : date;
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static int clamp(int value, int lo, int hi) {
        return Math.max(lo, Math.min(hi, value));
    }

    /**
     * Refills the wheels below the one at level (0 year ... 4 minute) with the values the range
     * allows, keeping each pick where it still fits and moving it to the nearest end otherwise.
     */
    private void refreshFrom(int level) {
        // atStart and atEnd record whether every coarser pick equals the range's first or last
        // value; only then is the next wheel narrowed.
        int sy = start.get(Calendar.YEAR), ey = end.get(Calendar.YEAR);
        int sM = start.get(Calendar.MONTH) + 1, eM = end.get(Calendar.MONTH) + 1;
        int sd = start.get(Calendar.DAY_OF_MONTH), ed = end.get(Calendar.DAY_OF_MONTH);
        int sh = start.get(Calendar.HOUR_OF_DAY), eh = end.get(Calendar.HOUR_OF_DAY);
        int sm = start.get(Calendar.MINUTE), em = end.get(Calendar.MINUTE);

        if (level <= 0) {
            year = clamp(year, sy, ey);
            fill(yearPv, sy, ey, year, false);
        }
        // Example: with a start at month 3, day 10, 08:30, picking the start's year and month 3
        // gives days 10 to 31; day 10 then gives hours 8 to 23, and hour 8 gives minutes 30 to 59.
        boolean atStart = year == sy, atEnd = year == ey;
        int lo = atStart ? sM : 1, hi = atEnd ? eM : 12;
        if (level <= 1) {
            month = clamp(month, lo, hi);
            fill(monthPv, lo, hi, month, true);
        }
        atStart &= month == sM;
        atEnd &= month == eM;
        Calendar c = Calendar.getInstance();
        // Clearing drops the current time fields, and day 1 keeps set from rolling a day such as
        // 31 into the next month, so getActualMaximum measures the picked month.
        c.clear();
        c.set(year, month - 1, 1);
        lo = atStart ? sd : 1;
        // The month length comes from the calendar, so February of a leap year gives 29 days.
        hi = atEnd ? ed : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (level <= 2) {
            day = clamp(day, lo, hi);
            fill(dayPv, lo, hi, day, true);
        }
        atStart &= day == sd;
        atEnd &= day == ed;
        lo = atStart ? sh : 0;
        hi = atEnd ? eh : 23;
        if (level <= 3) {
            hour = clamp(hour, lo, hi);
            fill(hourPv, lo, hi, hour, true);
        }
        atStart &= hour == sh;
        atEnd &= hour == eh;
        lo = atStart ? sm : 0;
        hi = atEnd ? em : 59;
        // Minute is refilled at every level, since each coarser wheel feeds into its range.
        minute = clamp(minute, lo, hi);
        fill(minutePv, lo, hi, minute, true);
    }

    private static void fill(DatePickerView view, int lo, int hi, int pick, boolean twoDigits) {
        ArrayList<String> values = new ArrayList<>();
        for (int v = lo; v <= hi; v++) {
            values.add(twoDigits ? two(v) : String.valueOf(v));
        }
        view.setData(values);
        // setData first centres the selection; this moves it to the pick, so pick 15 with lo 10
        // selects index 5.
        view.setSelected(pick - lo);
        // A wheel with one option, which happens whenever lo equals hi, cannot be dragged.
        view.setCanScroll(values.size() > 1);
    }
}
