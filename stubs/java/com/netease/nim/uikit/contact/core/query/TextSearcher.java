// Stand-in for NetEase IM UIKit's TextSearcher: does a contact's text match a search, also by pinyin.
package com.netease.nim.uikit.contact.core.query;

import java.util.Locale;

public class TextSearcher {

    private static final String KEYPAD = "22233344455566677778889999";

    /**
     * True when query is found in contact as written, in its full pinyin or in the initials of its
     * pinyin ("zs" and "zhangsan" both find "张三"), ignoring case. With t9, query holds keypad
     * digits and the letters of contact are read as the digits of their keys.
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
        String[] forms = {contact.toLowerCase(Locale.US), pinyin.replaceAll("\\s+", ""), initials.toString()};
        for (String form : forms) {
            if ((t9 ? keypad(form) : form).contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static String keypad(String text) {
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            digits.append(c >= 'a' && c <= 'z' ? KEYPAD.charAt(c - 'a') : c);
        }
        return digits.toString();
    }
}
