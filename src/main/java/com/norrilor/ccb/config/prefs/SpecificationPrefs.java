/*
 * Static access to one boolean flag stored in the "CCBPreference." preferences file, read through
 * ImHelper.getContext(), which must be available before any call.
 */
package com.norrilor.ccb.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrilor.ccb.ui.im.ImHelper;

public class SpecificationPrefs {

    public static void resetSpecification() {
        putBoolean("specification_value", false);
    }

    public static boolean isSpecificationAccepted() {
        // With no stored value this returns true, so the flag counts as accepted until
        // resetSpecification writes false.
        return getBoolean("specification_value", true);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    static SharedPreferences getPreferences() {
        return ImHelper.getContext().getSharedPreferences("CCBPreference.", Context.MODE_PRIVATE);
    }

    public static void clear() {
        // Removes every key in this file, not only the flag, and blocks until written.
        getPreferences().edit().clear().commit();
    }
}
