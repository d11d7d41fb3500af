/*
 * Reports whether the app is a debuggable build by testing FLAG_DEBUGGABLE in its ApplicationInfo;
 * DataUtil.getVip uses this to treat debug builds as VIP.
 */
package com.syvolin.carnumpro.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    //是否是调试模式
    public static boolean isDebugVersion(Context context)
    {
        // Stays false if reading the application info throws.
        boolean isDebug = false;
        try
        {
            ApplicationInfo info = context.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        return isDebug;
    }
}
