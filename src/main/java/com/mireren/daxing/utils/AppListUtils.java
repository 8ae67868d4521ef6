/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package com.mireren.daxing.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否安装了某个应用（如地图导航应用）
 */
public class AppListUtils {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags are 0 because only existence matters; a missing package throws and gives
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
