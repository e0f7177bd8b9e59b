/*
 * Reads the app's own versionCode from the package manager.
 */
package com.allenex.lib.base_module.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    /** The manifest's versionCode as a String ("0" if unknown). */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure becomes "0", so callers always get a numeric string.
            return "0";
        }
    }
}
