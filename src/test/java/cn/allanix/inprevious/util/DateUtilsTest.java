/*
 * Builds timestamps a set number of seconds in the past and checks the label that
 * convertTimeToFormat gives for each band, and the bare date for an old time.
 */
package cn.allanix.inprevious.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

/** The feed's "how long ago" label for each band of age, and the date alone past four days. */
public class DateUtilsTest {
    /**
     * The yyyy-MM-dd HH:mm:ss text the converter parses, for now minus the given seconds, in the
     * default time zone.
     */
    private static String ago(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return f.format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    @Test
    public void labelsEachBandOfAge() throws Exception {
        assertEquals("刚刚", DateUtils.convertTimeToFormat(ago(5)));
        // The extra 5 seconds keeps each sample clear of a band's edge, so time spent between
        // formatting and parsing can't push it across.
        assertEquals("3分钟前", DateUtils.convertTimeToFormat(ago(3 * 60 + 5)));
        assertEquals("2小时前", DateUtils.convertTimeToFormat(ago(2 * 3600 + 5)));
        assertEquals("3天前", DateUtils.convertTimeToFormat(ago(3 * 86400 + 5)));
        assertEquals("2020-01-02", DateUtils.convertTimeToFormat("2020-01-02 10:11:12"));
    }
}
