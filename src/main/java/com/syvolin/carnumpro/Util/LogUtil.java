/*
 * Sends debug messages to Log.d only when DebugUtli reports a debug build.
 */
package com.syvolin.carnumpro.Util;

import android.util.Log;

import com.syvolin.carnumpro.AD.MyApp;

public final class LogUtil {

    public static void d(String tag, String msg) {
        if(!DebugUtli.isDebugVersion(MyApp.getContext())) {
            return;
        }
        Log.d(tag, msg);
    }
}
