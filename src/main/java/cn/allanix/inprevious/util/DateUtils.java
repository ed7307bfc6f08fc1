/*
 * Parses date-time strings into epoch milliseconds and turns a "yyyy-MM-dd HH:mm:ss" string into a
 * Chinese relative-age label, falling back to the text before the first space for old or future
 * times.
 */
package cn.allanix.inprevious.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * 将字符串转位日期类型
     * @param strTime 时间字符串
     * @param formetType 时间的格式 如："yyyy-MM-dd HH:mm:ss"
     */
    private static Date stringToDate(String strTime, String formetType)
            throws ParseException {
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared between
        // calls; a string that does not match the pattern surfaces as a ParseException to the
        // caller.
        SimpleDateFormat formatter = new SimpleDateFormat(formetType, Locale.CHINA);
        Date date;
        date = formatter.parse(strTime);
        return  date;
    }

    /**
     * 将字符串转换成时间戳
     * @param strTime 时间字符串
     * @param formatType 时间格式 如："yyyy-MM-dd HH:mm:ss"
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * 将日期类型转换成时间戳
     */
    private static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 将时间字符串转换成相对当前时间的描述，超过4天则返回日期部分
     */
    public static String convertTimeToFormat(String strTime) throws ParseException {
        String result = "";
        Long currentTime = stringToLong(strTime, "yyyy-MM-dd HH:mm:ss");
        long cTime = (System.currentTimeMillis()) / 1000;
        // The age is in whole seconds. For example, 7500 s falls in the hour band and gives 7500 /
        // 3600 = 2, so "2小时前"; 90000 s gives 90000 / 3600 / 24 = 1 day.
        long time = cTime - (currentTime / 1000 );
        if (time < 60 && time >= 0) {
            result = "刚刚";
        } else if (time >= 60 && time < 3600) {
            result = time / 60 + "分钟前";
        } else if (time >= 3600 && time < 86400) {
            result = time / 3600 + "小时前";
        } else if (time >= 86400 && time < 86400 * 4) {
            result = time / 3600 / 24 + "天前";
        } else {
            try {
                result = strTime.substring(0, strTime.indexOf(" "));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
