/*
 * Seeds three history records that each hold the same three times, marks one plate white and one
 * black, and opens the car result screen with each plate as the carNum extra. The first test
 * checks title, top colour, whether the add buttons show and the remark line for each list state,
 * and which alert sound plays under the black-alert switch. The second edits remarks and deletes
 * times. The third checks that adding to a list asks for VIP until VIP is set, and checks the more
 * menu's items. State lives in the database, preferences and ClickUtils statics, so each screen
 * opened sees what earlier steps wrote.
 */
package com.syvolin.carnumpro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.ListsHelp;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.ClickUtils;
import com.syvolin.carnumpro.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** J10: the result screen of a white, a black and a temporary plate. */
@RunWith(RobolectricTestRunner.class)
public class CarResultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The third plate is in neither list, so the screen treats it as temporary.
     */
    private static final String WHITE = "京A11111", BLACK = "京A22222", TEMP = "粤B33333";

    @Before
    public void records() throws Exception {
        // a release build, and no dialog kept from an earlier test
        ListsHelp.fresh();
        // Each record can be found by its plate through searchByID, and every plate gets the same
        // three times, oldest first, with the newest also passed separately.
        for (String plate : new String[]{WHITE, BLACK, TEMP}) {
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, plate, plate, "", "", "", "", "", "", "2024-01-03 08:00:00",
                    new ArrayList<>(Arrays.asList("2024-01-01 08:00:00", "2024-01-02 08:00:00", "2024-01-03 08:00:00"))));
        }
        // The boolean marks white (true) or black (false). The black entry has an empty remark,
        // which the screen shows as ——.
        WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, WHITE, "老王", "2024-01-01 08:00:00", true));
        WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, BLACK, "", "2024-01-01 08:00:00", false));
    }

    private CarResultActivity open(String plate) {
        // The temp extra names an image path in the cache directory, and nothing in this test
        // writes that file.
        return Robolectric.buildActivity(CarResultActivity.class, new Intent(app, CarResultActivity.class)
                .putExtra("carNum", plate).putExtra("temp", app.getCacheDir() + "/carnum.jpg")).setup().get();
    }

    private static String text(CarResultActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "title|top colour|add buttons shown|remark" */
    private String status(CarResultActivity a) {
        // The background must be a ColorDrawable. Its colour is mapped to a name by comparing it
        // with the three colour resources, and any other colour is printed as its int value so a
        // mismatch shows in the assertion message.
        int colour = ((ColorDrawable) a.findViewById(R.id.id_top_bg).getBackground()).getColor();
        return text(a, R.id.id_title) + "|" + (colour == app.getColor(R.color.successColor) ? "success"
                : colour == app.getColor(R.color.errorColor) ? "error" : colour == app.getColor(R.color.warningColor) ? "warning" : colour)
                + "|" + (a.findViewById(R.id.id_buttom_layout).getVisibility() == View.VISIBLE) + "|" + text(a, R.id.id_detail);
    }

    private static boolean played(String player) {
        // Reads the static player field by name. Null means no sound has been started since this
        // test reset it.
        MediaPlayer p = ReflectionHelpers.getStaticField(ClickUtils.class, player);
        return p != null && p.isPlaying();
    }

    @Test
    public void statusBySwitchesAndSounds() {
        // Gives every data source empty media info so the shadow media player can prepare and
        // start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Clearing both static players means played() only sees players created by this test.
        ReflectionHelpers.setStaticField(ClickUtils.class, "mediaPlayerWhite", null);
        ReflectionHelpers.setStaticField(ClickUtils.class, "mediaPlayerBlack", null);
        assertEquals("白名单|success|false|备注信息：老王", status(open(WHITE)));
        assertTrue(played("mediaPlayerWhite"));
        // With the black switch off, the black plate still shows its status but plays nothing.
        // Turning it on makes reopening the black plate start the black player.
        DataUtil.setCarBlack(app, false);
        assertEquals("黑名单|error|false|备注信息：——", status(open(BLACK)));
        assertFalse(played("mediaPlayerBlack"));
        DataUtil.setCarBlack(app, true);
        open(BLACK);
        assertTrue(played("mediaPlayerBlack"));
        CarResultActivity a = open(TEMP);
        assertEquals("临时车牌|warning|true|备注信息：——", status(a));
        // On a temporary plate, clicking the image opens a dialog.
        a.findViewById(R.id.img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void editRemark(CarResultActivity a, String remark) {
        // Clicking the remark row opens an edit dialog, and confirming stores the typed text.
        a.findViewById(R.id.id_detail_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.id_edit)).setText(remark);
        d.findViewById(R.id.tv_sure).performClick();
    }

    private static ArrayList<String> times(String plate) {
        return new ArrayList<>(HistoryBeanSqlUtil.getInstance().searchByID(plate).getTimeList());
    }

    @Test
    public void remarkAndTimes() {
        CarResultActivity a = open(WHITE);
        editRemark(a, "常客");
        // A listed plate keeps its remark in its list entry. A temporary plate's remark goes to
        // preferences and creates no list entry.
        assertEquals("常客", WhiteBlackBeanSqlUtil.getInstance().searchByID(WHITE).getCarnum_remark());
        assertEquals("备注信息：常客", text(a, R.id.id_detail));
        editRemark(open(TEMP), "访客");
        assertEquals("访客", DataUtil.getCarTemp(app, TEMP));
        assertNull(WhiteBlackBeanSqlUtil.getInstance().searchByID(TEMP));

        ListView list = a.findViewById(R.id.id_listview);
        // getView builds a row for position 1, the middle time. Its delete button removes that
        // entry from the stored list, leaving the first and third, and the adapter shrinks to 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_del).performClick();
        assertEquals(Arrays.asList("2024-01-01 08:00:00", "2024-01-03 08:00:00"), times(WHITE));
        assertEquals(2, list.getAdapter().getCount());
        // Clear empties only this plate's stored times; the temporary plate still has its three.
        a.findViewById(R.id.id_clear).performClick();
        assertTrue(times(WHITE).isEmpty());
        assertEquals(0, ((ListView) a.findViewById(R.id.id_listview)).getAdapter().getCount());
        assertEquals(3, times(TEMP).size());
    }

    private static void more(CarResultActivity a, int item) {
        a.findViewById(R.id.id_more).performClick();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks a menu item by position through the dialog's list view. As the later assertions
        // show, 0 sets black, 1 sets white and 2 removes the plate from the lists.
        popup.getListView().performItemClick(null, item, 0);
    }

    private static WhiteBlackBean list(String plate) {
        return WhiteBlackBeanSqlUtil.getInstance().searchByID(plate);
    }

    @Test
    public void addToListsBehindVip() {
        // A preference remark for the temporary plate, which the add action is expected to copy
        // into the new list entry.
        DataUtil.setCarTemp(app, TEMP, "访客");
        CarResultActivity a = open(TEMP);
        // Without VIP, the white button shows the VIP dialog instead of adding. The more menu also
        // adds nothing, and the screen stays open.
        a.findViewById(R.id.bt_white).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_vip));
        more(a, 0);
        assertNull(list(TEMP));
        assertFalse(a.isFinishing());

        // With VIP set, adding as white finishes the screen and copies the stored remark.
        DataUtil.setVip(app, true);
        a.findViewById(R.id.bt_white).performClick();
        assertTrue(a.isFinishing());
        assertEquals("访客|true", list(TEMP).getCarnum_remark() + "|" + list(TEMP).getIsWhite());
        more(open(TEMP), 0);
        assertFalse(list(TEMP).getIsWhite());
        more(open(TEMP), 1);
        assertTrue(list(TEMP).getIsWhite());
        more(open(TEMP), 2);
        assertNull(list(TEMP));
        // After removal, the black button on a fresh screen adds the plate back as black.
        open(TEMP).findViewById(R.id.bt_black).performClick();
        assertFalse(list(TEMP).getIsWhite());
    }
}
