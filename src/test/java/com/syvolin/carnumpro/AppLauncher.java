/*
 * The test resolves the launcher activity through the package manager and builds it through its
 * full lifecycle. It paints the activity's decor view into a bitmap and, if a dialog is showing,
 * draws that dialog centred over a dimmed copy. The text walk then starts from whichever window
 * was painted on top, so while a dialog is open only the dialog's text is printed.
 */
package com.syvolin.carnumpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start under Robolectric, the host: launches the manifest's MAIN/LAUNCHER activity as the
 * launcher would, prints the visible text of the window it shows and saves a PNG of it as
 * target/launch.png. Run by README's start command (mvn test -Dtest=AppLauncher), not by the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app. found.get(0) throws if no launcher activity is
        // declared, and if there are several, the first one returned is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The activity receives the MAIN/LAUNCHER intent with its component set to the resolved
        // class.
        Activity activity = Robolectric.buildActivity(launcher, main.setClassName(RuntimeEnvironment.getApplication(), launcher.getName())).setup().get();
        // Idling the main looper runs work posted during startup, such as a dialog shown after
        // onCreate, before anything is drawn.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1, because createBitmap rejects a zero width or
        // height; a window that was never laid out yields a 1x1 image.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + launcher.getName());
        if (dialog != null && dialog.isShowing()) {
            // the dialog's window lies over the activity, centred and dimmed behind
            View top = dialog.getWindow().getDecorView();
            // Black at alpha 128 out of 255 dims the activity beneath to about half.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // Each offset is half the size difference. For example, a 1080-wide shot and a
            // 900-wide dialog give x = 90.
            canvas.translate((shot.getWidth() - top.getWidth()) / 2f, (shot.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
            // From here on only the dialog's views are walked for text.
            root = top;
        }
        printText(root);
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void printText(View view) {
        // isShown is false if the view or any of its ancestors is not visible, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text print nothing, but their children, if any, are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
