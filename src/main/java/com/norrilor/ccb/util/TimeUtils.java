/*
 * Converts between epoch milliseconds and formatted date text, and splits dates and durations into
 * parts. The formatting methods build a new SimpleDateFormat on each call with the default time
 * zone and locale, so no formatter instance is shared between threads.
 */
package com.norrilor.ccb.util;

import com.netease.nim.uikit.common.util.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	private final static String TAG = TimeUtils.class.getSimpleName();
	
	/**
	 * 字符串转成时间
	 */
	public static long parseTime(String sourceString, String pattern){

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		long timeInMills = 0;
		
		try {
			Date date = dateFormat.parse(sourceString);
			timeInMills = date.getTime();
		} catch (ParseException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return timeInMills;
	}
	
	/**
	 * 生成时间戳
	 * @return yyyyMMddHHmmss
	 */
	public static String currentTimestampString() {

        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
   	 	return format.format(new Date(currentTimeMillis));
    }
	
	/**
	 * 时间转成字串
	 */
	public static String formatTime(String pattern, long time){
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
	

	/**
	 * 判断当前是否在某个时间段之内
	 * @param timeRange 例如：00:00:00-07:00:00
	 */
	public static boolean isInTimeRange(String timeRange) {
		
		long currentSeconds = 0;
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		currentSeconds = hour * 3600 + minute * 60 + second;
		
		long timeRangeFrom = 0;
		long timeRangeTo = 0;
		String[] timeRageArray = timeRange.split("-");
		if (timeRageArray != null && timeRageArray.length == 2) {
			
			String[] fromArray = timeRageArray[0].split(":");
			if (fromArray != null) {
				
				int hourPart = 0;
				try {
					hourPart = Integer.parseInt(fromArray[0]);
				} catch (Exception e) {
				}
				int minPart = 0;
				try {
					minPart = Integer.parseInt(fromArray[1]);
				} catch (Exception e) {
				}
				int secondPart = 0;
				try {
					secondPart = Integer.parseInt(fromArray[2]);
				} catch (Exception e) {
				}
				
				timeRangeFrom = hourPart * 3600 + minPart * 60 + secondPart;
			}
			
			String[] toArray = timeRageArray[1].split(":");
			if (toArray != null) {
				
				int hourPart = 0;
				try {
					hourPart = Integer.parseInt(toArray[0]);
				} catch (Exception e) {
				}
				int minPart = 0;
				try {
					minPart = Integer.parseInt(toArray[1]);
				} catch (Exception e) {
				}
				int secondPart = 0;
				try {
					secondPart = Integer.parseInt(toArray[2]);
				} catch (Exception e) {
				}
				
				timeRangeTo = hourPart * 3600 + minPart * 60 + secondPart;
			}

			if(currentSeconds >= timeRangeFrom && currentSeconds <= timeRangeTo)
				return true;
		}
		
		return false;
	}
	
	/**
	 * @return { 0:month, 1:day }
	 */
	public static int[] getMonthAndDay(long time) {
		int[] calendarRefs = new int[2];
		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(time);
		// Calendar.MONTH is zero-based, hence the +1 so January is 1.
		calendarRefs[0] = cl.get(Calendar.MONTH) + 1;
		calendarRefs[1] = cl.get(Calendar.DATE);
		return calendarRefs;
	}
	
	/**
	 * 计算出从某一年到目前有多少年
	 */
	public static String getYearsSince(long yearTimeInMillis) {
		
		// 0 is treated as no value and gives an empty string.
		if (yearTimeInMillis == 0) {
		
			return "";
		} else if (yearTimeInMillis < -1734480000000L) {

			return "0";
		} else {
			long timeInMillis = System.currentTimeMillis();
			// Divides elapsed milliseconds by the 8760 hours of a 365-day year, then by 1000 and
			// 3600 to reach milliseconds per hour, truncating, so leap days are not counted and
			// about 10.5 elapsed years gives "10".
			int year = (int)((timeInMillis - yearTimeInMillis) / 8760L / 1000L / 3600L);
			return String.valueOf(year);
		}
	}
	
	/**
	 * 返回星期文本
	 */
	public static String getWeekdayName(long timeMills) {

		// The "E" pattern gives the short weekday name in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("E");   
		return sdf.format(new Date(timeMills)); 
	}
	

	/**
	 * MM-dd HH:mm
	 */
	public static String formatMonthDayTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(new Date(time));
	}
	
	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String formatDateTimeMinutes(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(time));
	}
	
	/**
	 * yyyy.MM.dd
	 */
	public static String formatDotDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(new Date(time));
	}

	public static String formatDateTimeSeconds(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}

	public static String formatDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(time));
	}
	
	/**
	 * Returns three zero-padded strings: year, month and day.
	 */
	public static String[] splitDate(long time) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(time)).split("-");
	}
	
	/**
	 * Splits a millisecond duration into hours, minutes, seconds and tenths of a second, each
	 * padded to at least two digits; hours do not wrap at 24. For 3723456 ms: 1 hour leaves
	 * 123456, 2 minutes leave 3456, 3 seconds leave 456, and 456/100 gives 4, so the result is
	 * ["01","02","03","04"].
	 */
	public static String[] splitDuration(long time) {
		long hour = time / 3600000;
		time = time - 3600000 * hour;
		long minute = time / 60000;
		time = time - 60000 * minute;
		long second = time / 1000;
		time = time - 1000 * second;
		long ms = (time / 100);
		String[] split = new String[4];
		if(hour < 10){
			split[0] = "0" + hour;
		}else{
			split[0] = "" + hour;
		}
		if(minute < 10){
			split[1] = "0" + minute;
		}else{
			split[1] = "" + minute;
		}
		if(second < 10){
			split[2] = "0" + second;
		}else{
			split[2] = "" + second;
		}
		if(ms < 10){
			split[3] = "0" + ms;
		}else{
			split[3] = "" + ms;
		}
		return split;
	}

	
}
