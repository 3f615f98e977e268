/*
 * Maps a timestamp to a western zodiac sign as a pair of resource ids. getMonthAndDay takes month
 * and day in the device's default time zone, and both public methods test the same chain of date
 * ranges. They differ only in the drawable set they return. Each result array holds the drawable
 * id first and the string id second.
 */
package com.norrilor.ccb.util;

import com.norrilor.ccb.R;

import java.util.Calendar;

public class ZodiacHelper {
    public static int[] getConstellation(long timestamp) {
        int[] datePair = getMonthAndDay(timestamp);
        // Calendar months start at 0, so adding 1 gives the 1–12 numbering the ranges below use.
        int month = datePair[0] + 1;
        int day = datePair[1];
        int nameId;
        int imageId;
        // Each sign covers the end of one month and the start of the next, and the ranges are
        // tested in order; the span between Aquarius and Aries matches none of them and falls to
        // Pisces.
        if (month == 3 && day >= 21 || month == 4 && day <= 19) {
            nameId = R.string.aries;
            imageId = R.drawable.cons_aries;
        } else if (month == 4 && day >= 20 || month == 5 && day <= 20) {
            nameId = R.string.tauruns;
            imageId = R.drawable.cons_taurus;
        } else if (month == 5 && day >= 21 || month == 6 && day <= 21) {
            nameId = R.string.gemini;
            imageId = R.drawable.cons_gemini;
        } else if (month == 6 && day >= 22 || month == 7 && day <= 22) {
            nameId = R.string.cancer;
            imageId = R.drawable.cons_cancer;
        } else if (month == 7 && day >= 23 || month == 8 && day <= 22) {
            nameId = R.string.leo;
            imageId = R.drawable.cons_leo;
        } else if (month == 8 && day >= 23 || month == 9 && day <= 22) {
            nameId = R.string.virgo;
            imageId = R.drawable.cons_virgo;
        } else if (month == 9 && day >= 23 || month == 10 && day <= 23) {
            nameId = R.string.libra;
            imageId = R.drawable.cons_libra;
        } else if (month == 10 && day >= 24 || month == 11 && day <= 22) {
            nameId = R.string.scorpio;
            imageId = R.drawable.cons_scorpio;
        } else if (month == 11 && day >= 23 || month == 12 && day <= 21) {
            nameId = R.string.sagittarius;
            imageId = R.drawable.cons_sagittarius;
        } else if (month == 12 && day >= 22 || month == 1 && day <= 19) {
            nameId = R.string.capricorn;
            imageId = R.drawable.cons_capricorn;
        } else if (month == 1 && day >= 20 || month == 2 && day <= 18) {
            nameId = R.string.aquarius;
            imageId = R.drawable.cons_aquarius;
        } else {
            nameId = R.string.pisces;
            imageId = R.drawable.cons_pisces;
        }
        // Index 0 is the drawable and index 1 the string, the reverse of the order the two are
        // assigned above.
        return new int[]{
                imageId, nameId
        };
    }

    /**
     * Uses the same ranges as getConstellation but returns the ic_constellation drawables, so a
     * change to any range must be made in both methods to keep them matching.
     */
    public static int[] getConstellationIcon(long timestamp) {
        int[] datePair = getMonthAndDay(timestamp);
        int month = datePair[0] + 1;
        int day = datePair[1];
        int nameId;
        int imageId;
        if (month == 3 && day >= 21 || month == 4 && day <= 19) {
            nameId = R.string.aries;
            imageId = R.drawable.ic_constellation_aries;
        } else if (month == 4 && day >= 20 || month == 5 && day <= 20) {
            nameId = R.string.tauruns;
            imageId = R.drawable.ic_constellation_taurus;
        } else if (month == 5 && day >= 21 || month == 6 && day <= 21) {
            nameId = R.string.gemini;
            imageId = R.drawable.ic_constellation_gemini;
        } else if (month == 6 && day >= 22 || month == 7 && day <= 22) {
            nameId = R.string.cancer;
            imageId = R.drawable.ic_constellation_cancer;
        } else if (month == 7 && day >= 23 || month == 8 && day <= 22) {
            nameId = R.string.leo;
            imageId = R.drawable.ic_constellation_leo;
        } else if (month == 8 && day >= 23 || month == 9 && day <= 22) {
            nameId = R.string.virgo;
            imageId = R.drawable.ic_constellation_virgo;
        } else if (month == 9 && day >= 23 || month == 10 && day <= 23) {
            nameId = R.string.libra;
            imageId = R.drawable.ic_constellation_libra;
        } else if (month == 10 && day >= 24 || month == 11 && day <= 22) {
            nameId = R.string.scorpio;
            imageId = R.drawable.ic_constellation_scorpio;
        } else if (month == 11 && day >= 23 || month == 12 && day <= 21) {
            nameId = R.string.sagittarius;
            imageId = R.drawable.ic_constellation_sagittarius;
        } else if (month == 12 && day >= 22 || month == 1 && day <= 19) {
            nameId = R.string.capricorn;
            imageId = R.drawable.ic_constellation_capricorn;
        } else if (month == 1 && day >= 20 || month == 2 && day <= 18) {
            nameId = R.string.aquarius;
            imageId = R.drawable.ic_constellation_aquarius;
        } else {
            nameId = R.string.pisces;
            imageId = R.drawable.ic_constellation_pisces;
        }
        return new int[]{
                imageId, nameId
        };
    }

    private static int[] getMonthAndDay(long timestamp) {
        int[] datePair = new int[2];
        // Calendar.getInstance uses the default time zone, so a timestamp near midnight can fall
        // on different days on devices set to different zones.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        int month = c.get(Calendar.MONTH);
        datePair[0] = month;
        datePair[1] = c.get(Calendar.DAY_OF_MONTH);
        return datePair;
    }
}
