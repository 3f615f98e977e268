// Stand-in for NetEase IM UIKit's TimeUtil: current time and chat-style time labels.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String getNowDatetime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Today: "HH:mm"; yesterday: "昨天" (plus the time when showTime); this year: "M月d日"; earlier:
     * "yyyy年M月d日". showTime adds " HH:mm" to the dates of other days.
     */
    public static String getTimeShowString(long milliseconds, boolean showTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());

        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String date;
        if (sameDay(now, then)) {
            return time;
        } else if (sameDay(yesterday, then)) {
            date = "昨天";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            date = new SimpleDateFormat("M月d日", Locale.CHINA).format(then.getTime());
        } else {
            date = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(then.getTime());
        }
        return showTime ? date + " " + time : date;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
