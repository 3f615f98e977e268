// Stand-in for NetEase IM UIKit's TextSearcher: does a contact's text match a search, also by pinyin.
package com.netease.nim.uikit.contact.core.query;

import java.util.Locale;

public class TextSearcher {

    /**
     * True when query is found in contact as written, in its full pinyin or in the initials of its
     * pinyin ("zs" and "zhangsan" both find "张三"), ignoring case. t9 (keypad digits for letters)
     * is never set: the app's search boxes take plain text (see TextQuery).
     */
    public static boolean contains(boolean t9, String contact, String query) {
        if (contact == null || contact.length() == 0) {
            return false;
        }
        if (query == null || query.length() == 0) {
            return true;
        }
        String q = query.toLowerCase(Locale.US);
        String pinyin = PinYin.toPinyin(contact).toLowerCase(Locale.US);
        StringBuilder initials = new StringBuilder();
        for (String word : pinyin.split("\\s+")) {
            if (word.length() > 0) {
                initials.append(word.charAt(0));
            }
        }
        return contact.toLowerCase(Locale.US).contains(q) || pinyin.replaceAll("\\s+", "").contains(q)
                || initials.toString().contains(q);
    }
}
