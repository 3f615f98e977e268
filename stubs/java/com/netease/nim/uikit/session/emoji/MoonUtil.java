// Stand-in for NetEase IM UIKit's MoonUtil: shows message text with its <a href> tags as tappable links.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoonUtil {

    private static final Pattern A_TAG = Pattern.compile("<a\\s+href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * Sets the text on textView, each "<a href=...>label</a>" turned into its label linked to the
     * address. The emoji images of the UIKit are not part of this app, so emoji codes stay text;
     * align is the image alignment they would take.
     */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String source = value == null ? "" : value;
        Matcher m = A_TAG.matcher(source);
        int last = 0;
        while (m.find()) {
            text.append(source, last, m.start());
            int start = text.length();
            text.append(m.group(2));
            text.setSpan(new URLSpan(m.group(1)), start, text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        text.append(source, last, source.length());
        ((TextView) textView).setText(text);
    }
}
