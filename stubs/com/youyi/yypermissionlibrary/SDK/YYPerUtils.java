// Stand-in for the maker's com.youyi.yypermissionlibrary (not served): answers from the real permission state
// and, from an activity, asks the user for what is missing (the reason shown as a toast).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int sRequests;

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        ask(context, reason, listener, Manifest.permission.CAMERA);
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        ask(context, reason, listener, SD);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        ask(context, reason, listener, SD);
    }

    public static void camera(OnPerListener listener) {
        ask(app(), null, listener, Manifest.permission.CAMERA);
    }

    public static void sd(OnPerListener listener) {
        ask(app(), null, listener, SD);
    }

    public static boolean hasSD() {
        return has(app(), SD);
    }

    /** The overlay permission the system dialogs need. */
    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(app());
    }

    public static void openOp() {
        Context app = app();
        app.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void ask(Context context, String reason, final OnPerListener listener, String... permissions) {
        if (has(context, permissions)) {
            listener.result(true, "已授权");
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            listener.result(false, "缺少权限");
            return;
        }
        if (reason != null) {
            Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) context).getActivityResultRegistry().register(
                "yyper" + sRequests++, new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                    launcher[0].unregister();
                    boolean granted = !grants.isEmpty() && !grants.containsValue(false);
                    listener.result(granted, granted ? "已授权" : "权限被拒绝");
                });
        launcher[0] = request;
        request.launch(permissions);
    }

    private static boolean has(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The running application, for the calls that hand no Context. */
    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
