/*
 * Static helpers for current-time arithmetic in epoch seconds or milliseconds, and for converting
 * between Strings, Dates and Timestamps. Each arithmetic helper reads the clock on every call, so
 * two calls can differ by the time elapsed between them. The parsing helpers use SimpleDateFormat
 * with the shared yyyy-MM-dd HH:mm:ss pattern unless a format is passed. They return null for
 * null, empty or unparsable input.
 */
package cn.allanix.inprevious.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 时间 相关工具函数
 *
 */
public class TimeSecUtil {

	private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 参数operationTime与当前时间相差的时间单位——秒数<br>
	 * 
	 */
	public static long getTwoTimeSec(Timestamp opTime) {

        Calendar cal = Calendar.getInstance(); 
        long nowTime = cal.getTimeInMillis(); // currentTime in millsecond
        // With a null opTime the method returns the current epoch seconds rather than a
        // difference. Example: an opTime 2500 ms before now gives 2500 / 1000 = 2, because integer
        // division drops the fraction.
        if (opTime != null)  {
        	nowTime = nowTime - opTime.getTime() ;
        }
        
        // operationTime 到 currentTime的秒数
        return nowTime/1000;
	}
	
	/**
	 * 判断当前时间是否在 参数startTime和endTime 构成的时间段 之间
	 * 返回当前时间是否在 startTime和endTime 时间段中间——boolean
	 * */
	public static boolean isBetweenTime(Timestamp startTime,Timestamp endTime) {
		// Both bounds are exclusive, so a current time equal to startTime or endTime yields false.
		Timestamp nowTime = TimeSecUtil.nowTimestamp();
		boolean isStartTime = nowTime.after(startTime);
		if(isStartTime){
			return nowTime.before(endTime);
		}
		else{
			return false;
		}
	}
	
	/**
	 * 返回从当前时间再加second秒后的时间——Timestamp
	 */
	public static Timestamp moveSecond(long second) {
		// Example: second = 90 gives now plus 90000 ms. A negative second moves the result into
		// the past.
		long time = System.currentTimeMillis() + (second * 1000);
		return new Timestamp(time) ;
	}
		
	/**
	 * 将当前时间加上second秒的时长——Long
	 */
	public static long moveSecond2Long(long second) {
        long time = System.currentTimeMillis() + (second * 1000);
        // Returns epoch seconds, not milliseconds. The sum is truncated, so a current time of
        // 1000.7 s plus 5 s gives 1005.
        return time/1000;
	}
	
	/**
	 * 返回current time——Timestamp
	 */
	public static Timestamp nowTimestamp() {
		return new Timestamp(System.currentTimeMillis()) ;
	}
	
	/**
	 * 返回current time 秒数 12311111——long
     * 秒为单位 
	 */
	public static long nowTimestamp2long() {

		return System.currentTimeMillis() / 1000;
		
	}
	
	/**
	 * 返回当前时间和给的时间间隔——long
     * 秒为单位 
	 */
	public static long GetDisTime(long reTime)
    {
        long newtime = nowTimestamp2long();

        // reTime must be in epoch seconds. A positive result means reTime lies in the past.
        return newtime - reTime;
    }

	public static boolean isNullTimestamp(Timestamp ts) {
		if (ts==null||ts.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	public static void main(String[] args)  
    {   
    	String timeText = "2014-8-10  4:59:59";
    	Timestamp time = str2Timestamp(timeText);
		System.out.println(time);
    }
    
    
    /**  
     * 将String时间转化为Timestamp
     * @param str 格式例如：2008-07-10 19:20:00.0
     */ 
    public static Timestamp str2Timestamp(String str){         
        if(str == null || "".equals(str)){             
        	return null;
        }
        // A parse failure inside str2Date comes back as null, and that null is returned instead of
        // a Timestamp.
        Date date = str2Date(str,DEFAULT_FORMAT);
        if(date == null){
        	return null;
        }
        return new Timestamp(date.getTime());
    }
    


	@SuppressWarnings("deprecation")  
	public static Date str2Date(String str, String format) {
		if (str == null || "".equals(str)) {
			return null;
		}
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat formator = new SimpleDateFormat(format);
		Date retDate = null;
		
		try {
			retDate = formator.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retDate;
	}
	
    /**  
     * 将String时间转化为Date
     */
	public static Date str2Date(String str) {

		if (str == null || "".equals(str)) {
			return null;
		}
		SimpleDateFormat formator = new SimpleDateFormat(DEFAULT_FORMAT);
		Date retDate = null;
		
		try {
			retDate = formator.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retDate;
	}
	
	public static String getDate_DEFAULT_FORMAT() {
		Date date = new Date();
		SimpleDateFormat fomatf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return fomatf.format(date);
	}
	public static String getDate_yyyyMMdd() {
		Date date = new Date();
		SimpleDateFormat fomatf = new SimpleDateFormat("yyyyMMdd");
		return fomatf.format(date);
	}
	public static String getDate_DEFAULT_FORMATAndSubMinutes(int second) {
		Calendar cal = Calendar.getInstance();// 当前日期
		// Subtracts the argument as seconds. For example, 300 gives the time five minutes ago.
		cal.add(Calendar.SECOND, -second);
		Date date = cal.getTime();
		SimpleDateFormat fomatf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return fomatf.format(date);
	}
	
	   /**
     * 获取当前时间
     */
    public static Timestamp getSqlDateTime() {
        return new Timestamp(System.currentTimeMillis());
    }
	
	// 用于在当前时间上加上秒数
		public static Timestamp getAddedTime(long time) {
			// Example: time = 60 gives a Timestamp 60000 ms ahead. The product is computed as a
			// long because time is long.
			return new Timestamp(System.currentTimeMillis() + 1000 * time);
		}
}
