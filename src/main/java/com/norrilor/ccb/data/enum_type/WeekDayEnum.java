/*
 * Represents weekdays as single-bit flags, Sunday 1 up to Saturday 64, so a set of days fits in
 * one int, e.g. Monday | Wednesday = 10; each day also carries its name string resource.
 * getWeekDayValueByString turns a localized day name into its flag.
 */
package com.norrilor.ccb.data.enum_type;

import android.content.Context;

import com.norrilor.ccb.R;

/**
 * 星期枚举
 * 1：星期日
 * 2：星期一
 * 4：星期二
 * 8：星期三
 * 16：星期四
 * 32：星期五
 * 64：星期六
 */
public enum WeekDayEnum {
    SUNDAY(1, R.string.sunday),
    MONDAY(2, R.string.monday),
    TUESDAY(4, R.string.tuesday),
    WEDNESDAY(8, R.string.wednesday),
    THURSDAY(16, R.string.thursday),
    FRIDAY(32, R.string.friday),
    SATURDAY(64, R.string.saturday);

    int value;
    int resId;

    WeekDayEnum(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /**
     * Compares dayName with each day's name resource and with a second spelling from the *2
     * resources, Monday first and Sunday last, and returns 0 when nothing matches; dayName must
     * not be null since equals is called on it.
     */
    public static int getWeekDayValueByString(Context context, String dayName) {
        if (dayName.equals(context.getString(MONDAY.getNameResId())) || dayName.equals(context.getString(R.string.monday2))) {
            return MONDAY.getValue();
        } else if (dayName.equals(context.getString(TUESDAY.getNameResId())) || dayName.equals(context.getString(R.string.tuesday2))) {
            return TUESDAY.getValue();
        } else if (dayName.equals(context.getString(WEDNESDAY.getNameResId()))|| dayName.equals(context.getString(R.string.wednesday2))) {
            return WEDNESDAY.getValue();
        } else if (dayName.equals(context.getString(THURSDAY.getNameResId()))|| dayName.equals(context.getString(R.string.thursday2))) {
            return THURSDAY.getValue();
        } else if (dayName.equals(context.getString(FRIDAY.getNameResId()))|| dayName.equals(context.getString(R.string.friday2))) {
            return FRIDAY.getValue();
        } else if (dayName.equals(context.getString(SATURDAY.getNameResId()))|| dayName.equals(context.getString(R.string.saturday2))) {
            return SATURDAY.getValue();
        } else if (dayName.equals(context.getString(SUNDAY.getNameResId())) || dayName.equals(context.getString(R.string.sunday2))) {
            return SUNDAY.getValue();
        }

        return 0;
    }

    public int getNameResId() {
        return resId;
    }

    public int getValue() {
        return value;
    }

    /**
     * An instance method, so it is called through a constant; returns null for any value that is
     * not a single flag, including combined ones like 10.
     */
    public WeekDayEnum typeofValue(int value){
        for(WeekDayEnum wde:values()){
            if(value==wde.getValue()){
                return wde;
            }
        }
        return null;
    }

}
