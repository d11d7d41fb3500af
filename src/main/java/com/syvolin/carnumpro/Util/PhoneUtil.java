/*
 * Reports the app's version name and the device brand and model. The version lookup goes through
 * the package manager with the app-wide context and falls back to an empty string.
 */
package com.syvolin.carnumpro.Util;

import android.content.Context;
import android.os.Build;

import com.syvolin.carnumpro.AD.MyApp;

public class PhoneUtil {

    /**
     * 应用的 versionName，读不到时返回 ""
     */
    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
