/*
 * Formats numbers, money and text for display, and converts between pipe-delimited strings and
 * lists. The two-decimal formatters that pass Locale.ROOT symbols print a dot as decimal separator
 * on every device; joinWithPipe produces the text that splitByPipe, splitToList and firstPipeItem
 * take apart.
 */
package com.norrilor.ccb.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * 返回格式化的钱金额，两位小数
     */
    public static String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat();
        if (money >= 1) {
            df = new DecimalFormat("########.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        } else {
            df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        }
        return df.format(money);
    }

    /**
     * Removes every whitespace character, then drops the first five remaining characters; shorter
     * text yields an empty string, so "ab cd efg" becomes "abcdefg" and then "fg".
     */
    public static String getStrippedText(EditText editText) {
        String trimAllEmpty = editText.getText().toString().replaceAll("\\s*", "");
        String strippedText = "";
        if (trimAllEmpty.length() >= 5) {
            strippedText = trimAllEmpty.substring(5, trimAllEmpty.length());
        }
        return strippedText;
    }

    /**
     * 文本过长以省略号表示
     *
     * @param lengthLimit 一个中文字符长度为1， 英文半个
     */
    public static String ellipsize(String sourceText, int lengthLimit) {
        if (TextUtils.isEmpty(sourceText)) return "";

        String finalString = sourceText;
        if (lengthLimit > 0) {
            float currentLength = 0;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sourceText.length(); i++) {
                char charAt = sourceText.charAt(i);
                if (charAt > 0 && charAt < 127) {
                    currentLength += 0.5;
                } else {
                    ++currentLength;
                }
                stringBuilder.append(sourceText.charAt(i));
                if (currentLength >= lengthLimit) {
                    stringBuilder.append("...");
                    finalString = stringBuilder.toString();
                    break;
                }
            }
            if (!finalString.contains("...")) finalString = stringBuilder.toString();
        }
        return finalString;
    }

    /**
     * 把一个字符串列表转换成竖线连接的字符串
     */
    public static String joinWithPipe(ArrayList<String> list) {
        StringBuilder result = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (String item : list) {
                result.append(item).append("|");
            }
            if (result.length() > 0)
                result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * 验证身份证简单合法性
     */
    public static boolean isValidIdCard(String idcard) {
        Pattern pattern15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
        Pattern pattern18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
        return pattern15.matcher(idcard).matches() || pattern18.matcher(idcard).matches();
    }


    /**
     * 将价格转换成人民币价格字符串
     *
     * @param price 以元为单位
     */
    public static String formatCurrency(double price) {
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return currencyInstance.format(price);
    }

    /**
     * Applies the same two-branch formatting as formatMoney after Double.valueOf, which throws
     * NumberFormatException for non-numeric text; null or empty text gives an empty string.
     */
    public static String formatNumberString(String value) {
        if (TextUtils.isEmpty(value)) return "";
        double v = Double.valueOf(value);
        DecimalFormat df = new DecimalFormat();
        if (v >= 1) {
            df = new DecimalFormat("########.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        } else {
            df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        }
        return df.format(v);
    }

    public static String formatWithThousands(double value) {
        // Uses the default locale's symbols, so grouping and decimal signs depend on the device;
        // 1234567.891 gives "1,234,567.89" with English symbols.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(value);
    }

    public static String[] splitByPipe(String combination) {
        String[] strings = null;
        // Null or empty input returns null rather than an empty array; String.split drops trailing
        // empty items, so "a||b|" gives ["a", "", "b"].
        if (!TextUtils.isEmpty(combination)) {
            strings = combination.split("\\|");
        }
        return strings;
    }

    public static String formatOptionalDecimals(double d) {
        // Decimals appear only when non-zero, up to two: 3.0 gives "3" and 1234.5 gives "1,234.5"
        // with English symbols.
        DecimalFormat df = new DecimalFormat("#,##0.##");
        return df.format(d);
    }

    /**
     * Never returns null; null or empty input gives an empty list.
     */
    public static ArrayList<String> splitToList(String originalString) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(originalString)) {
            String[] stringArray = originalString.split("\\|");
            for (String string : stringArray) {
                list.add(string);
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 格式化成两位小数
     */
    public static String formatFixedTwo(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return decimalFormat.format(number);
    }

    public static String firstPipeItem(String combinedString) {
        String firstItem = null;

        String[] strings = splitByPipe(combinedString);
        if (strings != null && strings.length > 0) {
            firstItem = strings[0];
        }
        return firstItem;
    }
}
