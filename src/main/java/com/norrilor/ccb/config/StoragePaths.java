/*
 * Absolute paths on external storage, fixed at class load, so CCBApplication.getInstance() must be
 * ready before first access.
 */
package com.norrilor.ccb.config;

import android.os.Environment;

import com.norrilor.ccb.base.CCBApplication;

public class StoragePaths {
    public static int cacheSize = 2000;
    /*手机存储的根目录*/
    public final static String packageDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/"
            + CCBApplication.getInstance().getPackageName();
    /**
     * Does not depend on the package name.
     */
    public final static String ccbDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/ccb";
}
