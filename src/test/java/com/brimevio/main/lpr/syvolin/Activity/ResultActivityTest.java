/*
 * Drives the result screen through an intent carrying a question id, an image path and the
 * recognised text. Each action is checked against the clipboard, files, view visibility, started
 * intents and the question table. The click helper idles the main looper so posted work runs
 * before assertions. The first test covers display, copy, saving to a file, the image toggle and
 * share. The second saves a new question from the title bar's last child, then reopens with its id
 * to update it.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.Bean.SQL.DBHelper;
import com.syvolin.carnumpro.Util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * A null questionID marks a result not yet stored, which the first test and the first half of
     * the second rely on.
     */
    private static Activity start(String questionID, String imgPath, String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("questionID", questionID).putExtra("imgPath", imgPath).putExtra("result", result);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, so the following assertions
        // see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the description (or file name) dialog: type, then 确定
    private static void answer(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.syvolin.carnumpro.R.id.id_edit)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(com.syvolin.carnumpro.R.id.tv_sure).performClick();
    }

    // the one stored question: questionID, questionName, questionText, questionImg
    private static String[] question() {
        // The count check fails if the table holds zero rows or several, so an update that
        // inserted a second row would fail here too.
        try (Cursor cursor = DBHelper.getDB().rawQuery("SELECT questionID, questionName, questionText, questionImg FROM question", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
        }
    }

    @Test
    public void showsTheResultAndCopiesSavesTogglesShares() throws Exception {
        // A real 40×20 PNG is written to the cache directory so the screen has a decodable image
        // to show.
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plate.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = start(null, img.getPath(), "京A12345");
        assertEquals("京A12345", ((EditText) activity.findViewById(R.id.id_result)).getText().toString());
        ImageView photo = activity.findViewById(R.id.id_img);
        // The drawable is not set during setup. The loop polls up to 200 times with a 10 ms sleep
        // and a looper idle between checks, about two seconds at most.
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());

        click(activity, R.id.id_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("京A12345", clipboard.getText().toString());

        // Saving asks for a file name, and answering plate makes the screen write the current text
        // to plate.txt in the app files directory.
        click(activity, R.id.id_save);
        answer("plate");
        assertEquals("京A12345", FileUtils.readFileToString(new File(activity.getFilesDir(), "plate.txt")));

        // The check button hides the photo and the divider line together. After the second click
        // only the photo's return is checked.
        click(activity, R.id.id_check);
        assertEquals(View.GONE, photo.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_line).getVisibility());
        click(activity, R.id.id_check);
        assertEquals(View.VISIBLE, photo.getVisibility());

        // Share starts a chooser; the wrapped intent is read from EXTRA_INTENT to check the shared
        // text.
        click(activity, R.id.id_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("京A12345", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuSavesANewQuestionThenUpdatesIt() {
        // The image path need not exist here, because only the stored path string is compared.
        Activity activity = start(null, "/sdcard/plate.png", "京A12345");
        ViewGroup titleBar = activity.findViewById(R.id.id_yideng168_title_bar);
        // The menu action is the title bar's last child. Its dialog takes the question name, and
        // confirming saves the question and finishes the screen.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        answer("停车场");
        assertTrue(activity.isFinishing());
        String[] saved = question();
        assertEquals("停车场", saved[1]);
        assertEquals("京A12345", saved[2]);
        assertEquals("/sdcard/plate.png", saved[3]);

        // With the stored id the screen updates instead of inserting, and the menu click finishes
        // without asking for a name, since no answer is given.
        activity = start(saved[0], "/sdcard/plate.png", "京A12345");
        ((EditText) activity.findViewById(R.id.id_result)).setText(" 京B54321 ");
        titleBar = activity.findViewById(R.id.id_yideng168_title_bar);
        // Saving trims the edited text, so " 京B54321 " is stored as 京B54321, while the name from
        // the first save is kept.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
        String[] updated = question();
        assertEquals("停车场", updated[1]);
        assertEquals("京B54321", updated[2]);
    }
}
