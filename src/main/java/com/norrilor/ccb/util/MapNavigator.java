/*
 * Finds which of three map apps is installed and starts navigation to a point by opening that app
 * through its URI scheme. getAvailableMapApps returns display labels for the installed apps, and
 * navigateByMapName takes one of those labels back and dispatches to the matching navigateWith
 * method. Each navigateWith method checks the install itself, builds a query from the
 * destination's lat, lng and percent-encoded address, and starts an Activity. A missing app
 * produces a toast, and a failure to start produces an alert dialog.
 */
package com.norrilor.ccb.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航工具类
 */

public class MapNavigator {
    /**
     * 返回手机安装的地图应用列表
     */
    public static List<String> getAvailableMapApps(Context context) {
        // Apps are checked in the order Amap, Baidu, Tencent, which is also the order of the
        // labels in the list. The labels must stay identical to the strings navigateByMapName
        // compares against.
        List<String> mapAppList = new ArrayList<String>();

        // 遍历，存在对应的APP
        if (isAmapInstalled(context))
            mapAppList.add("高德地图");
        if (isBaiduMapInstalled(context))
            mapAppList.add("百度地图");
        if (isTencentMapInstalled(context))
            mapAppList.add("腾讯地图");
        // With none installed, a toast tells the user and the empty list is still returned, so
        // callers only need to check the size.
        if (mapAppList.size() <= 0)
            ToastUtils.showToast("导航失败,请安装 百度/高德/腾讯 任一导航软件重试");
        return mapAppList;
    }

    public static void navigateByMapName(Context context, String mapName, double lat, double lng, String addr) {
        // Logs the coordinates at error level under the tag "nav" on every call.
        LogUtil.e("nav", "lat=" + lat + " lng=" + lng);
        // mapName must be non-null because equals is called on it. A label matching none of the
        // three does nothing.
        if (mapName.equals("百度地图")) {
            navigateWithBaiduMap(context, lat, lng, addr);
        } else if (mapName.equals("高德地图")) {
            navigateWithAmap(context, lat, lng, addr);
        } else if (mapName.equals("腾讯地图")) {
            navigateWithTencentMap(context, lat, lng, addr);
        }
    }

    /**
     * 判断指定包名的APP是否在手机中安装
     *
     * @param context     上下文环境
     * @param packageName 包名
     * @return 存在返回true.不存在返回false
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Builds the list of every installed package name, then checks whether it contains
        // packageName. If the package manager returns null, the list stays empty and the answer is
        // false.
        PackageManager pm = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * 判断是否安装了百度地图APP
     */
    public static boolean isBaiduMapInstalled(Context context) {
        // isAppInstalled matches this package name exactly, with no prefix or case folding.
        return isAppInstalled(context, "com.baidu.BaiduMap");
    }

    /**
     * 判断是否安装了高德地图APP
     */
    public static boolean isAmapInstalled(Context context) {
        // This package name is also the target that navigateWithAmap restricts its intent to.
        return isAppInstalled(context, "com.autonavi.minimap");
    }

    /**
     * 判断是否安装了腾讯地图APP
     */
    public static boolean isTencentMapInstalled(Context context) {
        // This package name is also the target that navigateWithTencentMap restricts its intent
        // to.
        return isAppInstalled(context, "com.tencent.map");
    }

    /**
     * 调用百度地图APP导航功能
     */
    public static void navigateWithBaiduMap(Context context, double lat, double lng, String addr) {
        // Each navigate method repeats the install check, so it can be called directly and not
        // only through navigateByMapName. Without the app, it shows a toast and starts nothing.
        if (isBaiduMapInstalled(context)) {
            try {
                // The coordinates are sent as gcj02, so lat and lng must already be in that
                // system. addr is percent-encoded before it is appended to the query.
                StringBuilder builder = new StringBuilder("baidumap://map/direction");
                builder.append("?destination=")
                        .append("latlng:").append(lat).append(",").append(lng)
                        .append("|name:").append(Uri.encode(addr));
                builder.append("&coord_type=gcj02")
                        .append("&src=").append(context.getString(R.string.app_name));

                // The intent carries only the URI, with no package set, so the system resolves it
                // by the baidumap scheme.
                Intent intent = new Intent();
                intent.setData(Uri.parse(builder.toString()));
                context.startActivity(intent);
            } catch (Exception e) {
                // Any exception while starting the activity, such as no activity handling the URI,
                // lands here. It shows a dialog whose single button dismisses it.
                final CcbAlertDialog dialog = new CcbAlertDialog(context);
                dialog.setTitle("提示");
                dialog.setMessage("打开地图失败，请重新尝试或者使用其它地图导航~");
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.setPositiveButton(context.getString(R.string.btn_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setTitleIcon(R.drawable.ic_warming_red);
            }
        } else {
            ToastUtils.showToast("导航失败,没有安装百度地图");
        }
    }

    /**
     * 调用高德地图APP导航功能
     */
    public static void navigateWithAmap(Context context, double lat, double lng, String addr) {
        if (isAmapInstalled(context)) {
            try {
                StringBuilder builder = new StringBuilder();
                // The app name is appended without encoding, while poiname is encoded. lat and lon
                // are written with Java's default double-to-string formatting, so 31.23 appears as
                // "31.23".
                builder.append("androidamap://navi?sourceApplication=").append(context.getString(R.string.app_name));
                // addr is percent-encoded here too before it is appended to the query.
                builder.append("&poiname=").append(Uri.encode(addr));
                builder.append("&lat=").append(lat);
                builder.append("&lon=").append(lng);
                builder.append("&dev=0");
                Intent intent = new Intent();
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(builder.toString()));
                // Setting the package restricts resolution to that app, so no other handler of the
                // same scheme receives the intent.
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            } catch (Exception e) {
                final CcbAlertDialog dialog = new CcbAlertDialog(context);
                dialog.setTitle("提示");
                dialog.setMessage("打开地图失败，请重新尝试或者使用其它地图导航~");
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.setPositiveButton(context.getString(R.string.btn_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setTitleIcon(R.drawable.ic_warming_red);
            }
        } else {
            ToastUtils.showToast("导航失败,没有安装高德地图");
        }
    }

    /**
     * 调用腾讯地图APP导航功能
     */
    public static void navigateWithTencentMap(Context context, double lat, double lng, String addr) {
        if (isTencentMapInstalled(context)) {
            try {
                StringBuilder builder = new StringBuilder("qqmap://map/");
                // This route is requested with type=walk. addr is percent-encoded before
                // tocoord.
                builder.append("routeplan?type=walk&to=").append(Uri.encode(addr));
                // tocoord takes lat first and then lng, separated by a comma.
                builder.append("&tocoord=").append(lat).append(",").append(lng);
                builder.append("&referer=").append(context.getString(R.string.app_name));
                Intent intent = new Intent();
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(builder.toString()));
                // Limits the intent to the package checked by isTencentMapInstalled.
                intent.setPackage("com.tencent.map");

                context.startActivity(intent);
            } catch (Exception e) {
                final CcbAlertDialog dialog = new CcbAlertDialog(context);
                dialog.setTitle("提示");
                dialog.setMessage("打开地图失败，请重新尝试或者使用其它地图导航~");
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.setPositiveButton(context.getString(R.string.btn_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setTitleIcon(R.drawable.ic_warming_red);
            }
        } else {
            ToastUtils.showToast("导航失败,没有安装腾讯地图");
        }
    }
}
