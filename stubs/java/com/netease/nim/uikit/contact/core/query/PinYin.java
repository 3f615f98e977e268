// Stand-in for NetEase IM UIKit's PinYin: Chinese names spelt in pinyin for contact search and grouping.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;
import android.os.Build;

import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * Uses the platform's ICU Han-Latin transliteration (Android 10 and later); without it, names are
 * searched and grouped as written.
 */
public class PinYin {

    private static Transliterator transliterator;

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            } catch (RuntimeException e) {
                LogUtil.e("PinYin", "no Han-Latin transliteration", e);
            }
        }
    }

    /** Checks that "中文" comes out as "zhong wen"; if not, pinyin is switched off. */
    public static boolean validate() {
        boolean valid = transliterator != null && "zhong wen".equals(transliterator.transliterate("中文").trim());
        if (!valid) {
            transliterator = null;
        }
        LogUtil.i("PinYin", "pinyin " + (valid ? "on" : "off"));
        return valid;
    }

    /** The pinyin syllables of text, one word per Chinese character, separated by spaces; other text kept. */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator != null ? transliterator.transliterate(text).trim() : text.trim();
    }
}
