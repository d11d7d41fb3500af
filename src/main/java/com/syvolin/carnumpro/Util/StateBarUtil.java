/*
 * Makes an activity's window draw under a transparent status bar, then pushes a chosen view down
 * by the status bar's height, so immersive applies to the window and setPadding to the topmost
 * view.
 */
package com.syvolin.carnumpro.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容画到状态栏下面，顶部的 View 再加上状态栏的高度作为 padding
 */
public class StateBarUtil {

    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the draw-backgrounds flag lets the transparent
        // colour take effect, and the layout flags start content at the top of the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setPadding(Context context, View view) {
        int height = 0;
        // The height is looked up by name in the platform's dimension resources. If the resource
        // is absent, the id is 0 and the padding stays unchanged.
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = view.getResources().getDimensionPixelSize(resId);
        }
        // Adds to the existing top padding rather than replacing it, so calling this twice on one
        // view shifts it down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
