// Stand-in for NetEase IM UIKit's StringUtil: emptiness and display-width character counting.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Counts characters as they take room: a character outside ASCII (a Chinese character) counts
     * 2, an ASCII character 1.
     */
    public static int counterChars(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return count;
    }
}
