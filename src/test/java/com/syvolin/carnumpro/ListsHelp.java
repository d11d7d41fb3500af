package com.syvolin.carnumpro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.carnumpro.Util.EditDialogUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Helpers for the list tests (issue 8): the debug build, the file picker, the app's dialogs. */
public class ListsHelp {
    /** Forgets the dialogs that LayoutDialogUtil/EditDialogUtil keep from an earlier test's (gone) window; a release build again. */
    public static void fresh() throws Exception {
        for (Class<?> c : new Class<?>[]{LayoutDialogUtil.class, EditDialogUtil.class}) {
            Field f = c.getDeclaredField("dialog");
            f.setAccessible(true);
            f.set(null, null);
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** As a debug build is (it also counts as VIP); storage granted. */
    public static void debug() throws Exception {
        fresh();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** In the picker shown last: opens or picks each row by name, then 确定. */
    public static void pick(String... rows) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (String row : rows) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).equals(row)) {
                    list.performItemClick(null, i, 0);
                    break;
                }
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view with that id in the dialog shown last. */
    public static <T extends View> T inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    public static void click(int id) {
        inDialog(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The part of a built-in-code bar (title bar, search field) at index. */
    public static void clickPart(View bar, int index) {
        ((ViewGroup) bar).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
