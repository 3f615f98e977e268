// Stand-in for NetEase IM UIKit's FileUtil: file name and extension of a path or URL.
package com.netease.nim.uikit.common.util.file;

public class FileUtil {

    /**
     * The last path segment, without any query string.
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension of the file name, without the dot; "" when it has none.
     */
    public static String getExtensionName(String path) {
        String name = getFileNameFromPath(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }
}
