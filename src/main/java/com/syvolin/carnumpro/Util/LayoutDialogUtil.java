/*
 * Builds Dialogs from layout resources and wires ready-made confirm, VIP-prompt and plate-input
 * dialogs. The create methods differ in theme, background, gravity and size, and in whether the
 * window is typed as an overlay (TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT before)
 * so it can appear without an activity. Each create method shows the dialog before returning it
 * and catches exceptions, so a caller can get back a dialog that was never shown. demo,
 * showSureDialog, checkVIP and addBlackAndWhite share the static dialog field: each dismisses
 * whatever it currently shows before replacing it, so at most one of them is visible at a time.
 */
package com.syvolin.carnumpro.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.wxapi.PayVIPActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

public class LayoutDialogUtil {
    private static Intent intent;
    /**
     * The single instance exists so callers can reach addBlackAndWhite, the only non-static
     * method.
     */
    private final static LayoutDialogUtil ourInstance = new LayoutDialogUtil();
    /**
     * Holds the dialog most recently built by the four wiring methods; their click handlers
     * dismiss through this field.
     */
    private static Dialog dialog;

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * An ordinary in-app dialog, centered and sized to its content with the dialog_bg background;
     * because the window type is left unchanged, showing it from a non-activity context fails, and
     * that failure is caught and printed.
     */
    public static Dialog createDailog(Context context, int resouceId) {
        Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resouceId);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            windowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width and height edits to the attributes only take effect once they are written
            // back with setAttributes.
            window.setAttributes(windowManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    // 唯一区别就是他，可以在服务里面使用
    public static Dialog createSysDailog(Context context, int resouceId) {
        // Like createDailog, but first calls openOp() when YYPerUtils.hasOp() is false, and calls
        // openOp() again if building or showing the window throws.
        Dialog dialog = new Dialog(context);
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resouceId);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // TYPE_SYSTEM_ALERT is not allowed for apps from API 26, which must use
            // TYPE_APPLICATION_OVERLAY instead.
            if (Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            windowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * The same overlay dialog as createSysDailog, but themed with ActionSheetDialogStyle and
     * without the dialog_bg background.
     */
    public static Dialog createSysDailog01(Context context, int resouceId) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resouceId);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            windowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * A full-width sheet anchored to the bottom; the openOp() call and the overlay type apply only
     * when the context is MyApp, so an activity context gets a normal in-app dialog.
     */
    public static Dialog createBottomDailog(Context context, int resouceId) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp && !YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resouceId);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= 26) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Like createBottomDailog, but the needVP flag chooses the overlay window instead of the
     * context type, and the window fills the screen in both directions.
     */
    public static Dialog createBottomDailogNew(Context context, int resouceId, boolean needVP) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (needVP && !YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resouceId);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (needVP) {
                if (Build.VERSION.SDK_INT >= 26) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * A two-button dialog for any layout, which must contain TextViews tv_cancel and tv_sure;
     * otherwise findViewById returns null and the resulting exception is caught after the dialog
     * is already showing.
     */
    public static void demo(final Context context, int resouceId, final OnResultClickListener onResultClickListener) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Passing the application object selects the overlay variant, because that context has
            // no activity window to attach to.
            if (context instanceof MyApp) {
                dialog = LayoutDialogUtil.createSysDailog(context, resouceId);
            } else {
                dialog = LayoutDialogUtil.createDailog(context, resouceId);
            }

            // Not cancelable, so neither the back key nor an outside touch closes it; the listener
            // hears back only through the two buttons.
            dialog.setCancelable(false);

            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills dialog_xy_sure with the given title, content and button labels; isWarning turns the
     * content red and isMiddle centers it; the listener gets true from the sure button and false
     * from cancel.
     */
    public static void showSureDialog(final Context context, String title, String content, boolean isWarning, boolean isMiddle, String cancel, String sure, final OnResultClickListener onResultClickListener) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (context instanceof MyApp) {
                dialog = createSysDailog(context, R.layout.dialog_xy_sure);
            } else {
                dialog = createDailog(context, R.layout.dialog_xy_sure);
            }
            dialog.setCancelable(false);

            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_title.setText(title);
            tv_content.setText(content);
            if (isWarning) {
                tv_content.setTextColor(Color.RED);
            }
            if (isMiddle) {
                tv_content.setGravity(Gravity.CENTER);
            }
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A full-screen overlay with a transparent background, with the same openOp() handling as
     * createSysDailog.
     */
    public static Dialog createTestDailog(Context context, int resouceId) {
        Dialog dialog = new Dialog(context);
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resouceId);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * Shows the cancelable dialog_ask_vip bottom sheet; its bt_vip button dismisses the sheet and
     * continues to openVIP, and any exception shows the mb12 warning toast instead.
     */
    public static void checkVIP(final Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_ask_vip);
            dialog.setCancelable(true);
            TextView bt_vip = dialog.findViewById(R.id.bt_vip);
            bt_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openVIP(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.warning(MyApp.getContext().getString(R.string.mb12));
        }
    }

    private static void openVIP(Context context) {
        // When checkLogin returns true, nothing is started.
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }

        // The application context is used to start the activity, and that requires
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(MyApp.getContext(), PayVIPActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    public interface OnResultListener {
        void result(String value);
    }

    /**
     * Asks for a plate string in dialog_add_blackandwhite, with the title shown on the
     * MyButtomView header.
     */
    public void addBlackAndWhite(Context context, String title, final OnResultListener onResultListener) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (context instanceof MyApp) {
                dialog = createSysDailog(context, R.layout.dialog_add_blackandwhite);
            } else {
                dialog = createDailog(context, R.layout.dialog_add_blackandwhite);
            }
            dialog.setCancelable(false);

            MyButtomView my_buttomView = dialog.findViewById(R.id.id_my_buttomview);
            final EditText editText = dialog.findViewById(R.id.id_edit);
            my_buttomView.setTitle(title);
            my_buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                @Override
                public void onCancelClick(View view) {
                    // Cancel closes the dialog without calling the listener, so callers get no
                    // result on cancel.
                    dialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    String value = editText.getText().toString();
                    // Empty input shows a toast and keeps the dialog open; the text is not
                    // trimmed, so input of only spaces passes as it is.
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.err("车牌不能为空!");
                        return;
                    } else {
                        dialog.dismiss();
                        if (onResultListener != null) {
                            onResultListener.result(value);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
