package com.norrilor.ccb.util;

import android.provider.Settings;

import com.norrilor.ccb.base.CCBApplication;

/**
 * The device identity sent with login, registration and SMS captcha requests.
 */
public class CommonHelper {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(CCBApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device parameter of an SMS captcha request.
     */
    public static String getCaptchaParam() {
        return getDeviceId();
    }
}
