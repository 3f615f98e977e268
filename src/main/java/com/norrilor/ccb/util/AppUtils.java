package com.norrilor.ccb.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App-level values sent with the member requests.
 */
public class AppUtils {

    /**
     * The versionName of this package, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The city region id as text; "" when no city is known (0).
     */
    public static String formatCityCode(int cityCode) {
        return cityCode > 0 ? String.valueOf(cityCode) : "";
    }

    /**
     * The IM uid is not sent in clear: its MD5.
     */
    public static String hashOrEmpty(String text) {
        return text == null ? "" : HashUtils.hash(text);
    }
}
