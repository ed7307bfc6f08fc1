package cn.allanix.inprevious.widget.countdown;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Shows the time left as "mm:ss", or "HH:mm:ss" from one hour up, with the digits in bold.
 * Partly gone seconds count as whole ones, so "00:00" shows only once the time is up; a negative
 * time shows as "00:00".
 */
public class SpannableTimeFormatter implements DateFormatterIntf {

    private SpannableTimeFormatter() {
    }

    @Override
    public CharSequence formatTime(TextView textView, long passedTime) {
        long seconds = passedTime <= 0 ? 0 : (passedTime + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (hours > 0) {
            appendDigits(text, hours);
            text.append(':');
        }
        appendDigits(text, minutes);
        text.append(':');
        appendDigits(text, secs);
        return text;
    }

    private static void appendDigits(SpannableStringBuilder text, long value) {
        int start = text.length();
        text.append(value < 10 ? "0" + value : String.valueOf(value));
        text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        public SpannableTimeFormatter build() {
            return new SpannableTimeFormatter();
        }
    }
}
