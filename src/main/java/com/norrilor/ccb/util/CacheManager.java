/*
 * Reports the size of the app's storage directory named by StoragePaths.packageDir and clears it.
 * getCacheSize sums file lengths recursively with getFolderSize and turns the byte count into
 * readable text with formatSize. clearCache removes the tree with deleteRecursive, and the shared
 * instance from getInstance holds no state.
 */
package com.norrilor.ccb.util;

import com.norrilor.ccb.config.StoragePaths;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
    private static final String TAG = CacheManager.class.getSimpleName();

    private static CacheManager instance;

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private long getFolderSize(File f) throws Exception {
        // Walks the tree depth first, adding each file's length; directories contribute only their
        // contents. Any exception, such as listFiles returning null for a path that is not a
        // readable directory, is logged and the sum gathered so far in this call is returned.
        long size = 0;
        try {
            File[] flist = f.listFiles();
            for (File file:flist) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return size;
    }

    public static CacheManager getInstance() {
        if (null == instance) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Divides by 1024 step by step and uses the first unit whose value is below 1, rounding
     * half-up to two decimals: 1536 bytes gives "1.50KB". Below 1024 the raw double is printed, so
     * 500 bytes gives "500.0Byte".
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 递归删除文件夹
     *
     * @param path
     * @param deleteItself 是否删除自身
     * @return
     */
    private boolean deleteRecursive(String path, boolean deleteItself) {
        // Children are removed first, so a directory is already empty when its own delete is
        // tried; a directory that still holds something is left in place. Only a thrown exception
        // makes the result false, because delete() results are not checked.
        boolean success = true;
        try {
            File item = new File(path);
            if (item.isDirectory()) {
                for (File file : item.listFiles()) {
                    deleteRecursive(file.getAbsolutePath(), true);
                }
            }
            if (deleteItself) {
                if (!item.isDirectory()) {
                    item.delete();
                } else {
                    if (item.listFiles().length == 0) {
                        item.delete(); //删除空文件夹
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            success = false;
        }
        return success;
    }

    public String getCacheSize() {

        String cacheSize = "";
        try {
            cacheSize = formatSize(getFolderSize(new File(StoragePaths.packageDir)));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            // Any failure while measuring gives this fixed failure text in place of a size.
            cacheSize = "获取失败";
        }
        return cacheSize;
    }

    public boolean clearCache() {
        // Passing true also removes packageDir itself when it ends up empty.
        return deleteRecursive(StoragePaths.packageDir, true);
    }
}
