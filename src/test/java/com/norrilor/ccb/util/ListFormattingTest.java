/*
 * Checks the static text helpers of TextFormatUtils, FormatUtils and TimeUtils on fixed inputs:
 * money, distances between two points, titles cut by character width and times by date pattern.
 */
package com.norrilor.ccb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The money, distance, time and title texts that the app's lists show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // static helpers: no need of the app's own start
public class ListFormattingTest {

    @Test
    public void moneyHasTwoDecimalsAndALeadingZeroBelowOne() {
        assertEquals("0.50", TextFormatUtils.formatMoney(0.5));
        assertEquals("12.50", TextFormatUtils.formatMoney(12.5));
        // formatOptionalDecimals groups thousands and drops trailing zeros: 1234.5 gives 1,234.5
        // and 2.0 gives 2.
        assertEquals("1,234.5", TextFormatUtils.formatOptionalDecimals(1234.5));
        assertEquals("2", TextFormatUtils.formatOptionalDecimals(2.0));
    }

    @Test
    public void distanceIsInMetresBelowOneKilometreAndInKilometresAbove() {
        // 0.005 and 0.01 degrees of latitude on a 6378.138 km sphere: 556.6 m and 1113.2 m
        assertEquals("557.0m", FormatUtils.getDistance(30.0, 120.0, 30.005, 120.0));
        // 556.6 m rounds to whole metres yet prints one decimal, 557.0m; 1113.2 m passes one
        // kilometre and prints 1.1km.
        assertEquals("1.1km", FormatUtils.getDistance(30.0, 120.0, 30.01, 120.0));
    }

    @Test
    public void titlesAreCutByWidthAndTimesByPattern() {
        // a latin character counts half, a Chinese one whole
        assertEquals("abcd...", TextFormatUtils.ellipsize("abcdef", 2));
        // abcdef weighs 3 against a width of 2, so it keeps four latin letters (width 2); 中文字
        // weighs 3 and keeps two; ab weighs 1 and stays whole.
        assertEquals("中文...", TextFormatUtils.ellipsize("中文字", 2));
        assertEquals("ab", TextFormatUtils.ellipsize("ab", 2));

        Calendar time = Calendar.getInstance();
        // Calendar months count from zero, so MARCH is the third month and prints as 03.
        time.set(2020, Calendar.MARCH, 4, 5, 6, 7);
        assertEquals("03-04 05:06", TimeUtils.formatMonthDayTime(time.getTimeInMillis()));
        assertEquals("2020-03-04 05:06", TimeUtils.formatDateTimeMinutes(time.getTimeInMillis()));
        assertEquals("", TimeUtils.getYearsSince(0));
    }
}
