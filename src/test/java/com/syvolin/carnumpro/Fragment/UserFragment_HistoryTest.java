/*
 * Drives the user tab's history page under Robolectric: it seeds three plates in the history
 * table, two of them also in the white/black table, opens the page through the bottom navigation
 * and reads each row's plate and icon colour. The test then filters with the search field,
 * white-lists, black-lists and deletes through each row's more menu, and removes one time in a
 * plate's time list. Each step relies on the database state the previous one left, so the
 * assertions hold only in this order.
 */
package com.syvolin.carnumpro.Fragment;

import static com.syvolin.carnumpro.Fragment.CarNumFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvolin.carnumpro.Activity.HistoryTimeListActivity;
import com.syvolin.carnumpro.Activity.MainActivity;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.ListsHelp;
import com.syvolin.carnumpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** J11: the history page of the user tab and its time list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFragment_HistoryTest {
    @Before
    public void release() throws Exception {
        // Each test starts with release-build flags and with the static dialog fields of
        // LayoutDialogUtil and EditDialogUtil cleared, so a dialog tied to an earlier test's
        // window is not reused.
        ListsHelp.fresh();
    }

    /**
     * WHITE goes on the white list and BLACK, through the false flag below, on the black list;
     * TEMP is on neither, so each icon colour appears once.
     */
    private static final String WHITE = "京A11111", BLACK = "京A22222", TEMP = "粤B33333";

    /** The centre colour of the row's icon, once Glide has set it. */
    private static int icon(View row) {
        ImageView v = row.findViewById(R.id.id_img_bg);
        await(() -> v.getDrawable() != null);
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Drawable d = v.getDrawable();
        // Without bounds the drawable would paint nothing and the sampled pixel would stay
        // transparent (0), so it is sized to the whole 40x40 bitmap before drawing.
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return b.getPixel(20, 20);
    }

    /** plate -> icon colour, row by row */
    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            int c = icon(row);
            // The success colour reads as white, opaque black as black and the warning colour as
            // an ordinary car; any other colour shows its raw int, so a failing assertion names
            // it, and trim drops the last row's trailing space.
            s.append(((TextView) row.findViewById(R.id.id_carnum)).getText()).append(c == RuntimeEnvironment.getApplication().getColor(R.color.successColor)
                    ? "=white " : c == 0xFF000000 ? "=black " : c == RuntimeEnvironment.getApplication().getColor(R.color.warningColor) ? "=car " : "=" + c + " ");
        }
        return s.toString().trim();
    }

    private static void more(ListView list, int row, int item) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.id_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
        // Idling lets the work posted by the item click run before the caller checks the database
        // or the list.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void historyPage() {
        for (String plate : new String[]{TEMP, BLACK, WHITE}) {
            // All three plates share the same three times and last time; the page lists them in
            // the reverse of this insertion order.
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, plate, plate, "", "", "", "", "", "", "2024-01-03 08:00:00",
                    new ArrayList<>(Arrays.asList("2024-01-01 08:00:00", "2024-01-02 08:00:00", "2024-01-03 08:00:00"))));
        }
        WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, WHITE, "", "2024-01-01 08:00:00", true));
        WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, BLACK, "", "2024-01-01 08:00:00", false));
        MainActivity main = CarNumFragmentTest.start();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_history);
        ShadowLooper.idleMainLooper();
        UserFragment user = (UserFragment) main.getSupportFragmentManager().findFragmentByTag("UserFragment");
        View page = user.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment_History).findFirst().get().getView();
        ListView list = page.findViewById(R.id.id_listview);
        assertEquals(View.GONE, page.findViewById(R.id.id_empty).getVisibility());
        assertEquals("京A11111=white 京A22222=black 粤B33333=car", rows(list));

        EditText search = (EditText) ((ViewGroup) page.findViewById(R.id.id_edit_view)).getChildAt(0);
        search.setText("a2");
        // The filter ignores case: "a2" matches only the A2 in 京A22222.
        assertEquals("京A22222=black", rows(list));
        search.setText("");

        // Menu item 0 adds the row's plate to the white list, item 1 puts it on the black list,
        // and item 2 asks for a delete confirmation.
        more(list, 2, 0);
        assertTrue(WhiteBlackBeanSqlUtil.getInstance().searchByID(TEMP).getIsWhite());
        more(list, 0, 1);
        assertEquals("京A11111=black 京A22222=black 粤B33333=white", rows(list));
        more(list, 1, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertNull(HistoryBeanSqlUtil.getInstance().searchByID(BLACK));
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.id_history).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HistoryTimeListActivity times = Robolectric.buildActivity(HistoryTimeListActivity.class, intent).setup().get();
        ViewGroup title = times.findViewById(R.id.id_title_bar);
        // The title shows the plate with its count of times, three here.
        assertEquals("京A11111(3)", ((TextView) title.getChildAt(1)).getText().toString());
        ListView timeList = times.findViewById(R.id.id_listview);
        timeList.getAdapter().getView(0, null, timeList).findViewById(R.id.bt_del).performClick();
        assertEquals(Arrays.asList("2024-01-02 08:00:00", "2024-01-03 08:00:00"),
                HistoryBeanSqlUtil.getInstance().searchByID(WHITE).getTimeList());
    }
}
