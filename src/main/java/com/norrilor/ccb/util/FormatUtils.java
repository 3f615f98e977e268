/*
 * Formats numbers, times and counts for display and builds web page links for content ids. It
 * covers rounding through DecimalFormat, age from a birth timestamp, great-circle distance,
 * relative time text and capped counts. getDistance and formatCount both depend on roundTo for
 * their one-decimal output. All methods are static, and the only outside input they read is the
 * current clock.
 */
package com.norrilor.ccb.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FormatUtils {
    public static double roundTo(String format, double value) {
        // Formats with the pattern under Locale.ROOT so the decimal separator is always a dot,
        // then parses the text back to a double; "####.0" keeps one decimal, so 3.14159 becomes
        // 3.1.
        return Double.valueOf(new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
    }

    public static int randomInt(int bound, int origin) {
        Random rand = new Random();
        // Result lies in [origin, origin + bound), so randomInt(10, 1) gives 1 to 10; bound must
        // be positive or nextInt throws IllegalArgumentException.
        return rand.nextInt(bound) + origin;
    }

    public static int getAge(long birthday) {
        Date birthDate = new Date(birthday);
        int age;
        Calendar cal = Calendar.getInstance();

        // A birth time later than now gives age 0.
        if (cal.getTime().before(birthDate)) {
            return 0;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDate);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the difference in years and subtracts one while this year's birthday is
        // still ahead, meaning an earlier month, or the same month with an earlier day. A
        // difference of 24 one day before the birthday gives 23.
        age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth)
                    age--;
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * Haversine formula on a sphere of radius 6378.138 km, with inputs in degrees. The distance is
     * rounded to whole metres and shown with one decimal: 850 m gives "850.0m", and 1234 m gives
     * 1.234 km, shown as "1.2km".
     */
    public static String getDistance(double LatA, double LongA, double LatB, double LongB) {
        double EARTH_RADIUS = 6378.138;
        double radLatA = LatA * Math.PI / 180.0;
        double radLatB = LatB * Math.PI / 180.0;
        double a = Math.sin((radLatB - radLatA) / 2);
        a = Math.pow(a, 2);
        double b = Math.cos(radLatA) * Math.cos(radLatB) * Math.pow(Math.sin((LongB * Math.PI / 180.0 - LongA * Math.PI / 180.0) / 2), 2);
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a + b));
        double m = distance * 1000;
        m = Math.round(m);
        return m >= 1000 ? roundTo("####.0", m / 1000) + "km" : roundTo("####.0", m) + "m";
    }

    public static String formatCount(int count) {
        // Counts up to 9998 are shown as they are; from 9999 the count is divided by 10000 and
        // shown with one decimal plus 万, so 12345 gives "1.2万" and 9999 gives "1.0万".
        return count < 9999 ? count + "" : roundTo("####.0", count / 10000f) + "万";
    }

    /**
     * The page address ends with projectId, and id and the share flag go into the query as
     * ParentId and Share.
     */
    public static String getCharityShareUrl(long projectId, long id, boolean share) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("charitableproject").append("/")
                .append("details").append("/")
                .append(projectId).append(".")
                .append("html").append("?")
                .append("ParentId").append("=")
                .append(id).append("&")
                .append("Share").append("=")
                .append(share);
        return url.toString();
    }

    public static String getCountText(Context context, int stringRes, int count) {
        // Counts above 999 are formatted as 999 with "+" appended after the whole formatted
        // string.
        return count > 999 ? context.getString(stringRes, 999) + "+" : context.getString(stringRes, count);
    }

    public static String getTimeAgo(long mTime) {
        long now = System.currentTimeMillis();
        long ago = now - mTime;
        // A timestamp in the future gives an empty string.
        if (ago < 0)
            return "";
        String time = "";
        // Buckets are up to one minute, minutes up to an hour, hours up to a day, days up to five
        // days, then month and day within a year, and the full date beyond that. The divisions are
        // integer divisions done before ceil, so 90 seconds gives 1 minute and 1.5 hours gives 1
        // hour.
        if (ago >= 0 && ago <= 60000) { //60 * 1000毫秒内
            time = "刚刚";
        } else if (ago > 60000 && ago <= 3600000) { //60分钟内
            // 大于1分钟,小于等于60分钟
            time = (int) Math
                    .ceil(ago / 60000) + "分钟前";
        } else if (ago > 3600000 && ago <= 86400000) {//24小时内
            // 大于60分钟,小于等于24小时
            time = (int) Math
                    .ceil(ago / 3600000) + "小时前";
        } else if (ago > 86400000 && ago <= (86400000L * 5)) {
            // 大于1天,小于等于5天
            time = (int) Math
                    .ceil(ago / 86400000) + "天前";
        } else if (ago > (86400000L * 5) && ago <= (86400000L * 365)) {
            // 大于5天,小于等于365天
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            // SimpleDateFormat uses the device's default locale and time zone here.
            time = sdf.format(new Date(mTime));

        } else if (ago > (86400000L * 365)) {
            // 大于365天
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            time = sdf.format(new Date(mTime));
        }
        return time;
    }

    public static String getStreetUrl(long id) {

        // This and the builders below share one pattern: host, a section name, "details", then the
        // id with an .html suffix.
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("street").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }

    public static String getProductUrl(long id) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("product").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }

    public static String getSimpleProductUrl(long id) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("simpleproduct").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }

    public static String getHelpServiceUrl(long id) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("helpservice").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }

    public static String getMomentsUrl(long id) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("moments").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }

    public static String getArticleUrl(long id) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("article").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }

    public static String getMemberUrl(long id) {
        StringBuffer url = new StringBuffer();
        url.append("http").append("://")
                .append("www.app.example").append("/")
                .append("member").append("/")
                .append("details").append("/")
                .append(id).append(".")
                .append("html");
        return url.toString();
    }
}
