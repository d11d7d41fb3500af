/*
 * Tests the main screen: seeding the region table once per app version, the four bottom tabs, the
 * exit check for builds that are not debuggable, the settings tab's actions and the VIP gate.
 * debugMain sets the debuggable flag on the shared application info before building the activity,
 * since without it the screen finishes at once, as the second test shows. tab selects a bottom
 * item, idles the looper so the fragment change commits, and returns the class of the fragment in
 * the main container.
 */
package com.syvolin.carnumpro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.DBHelper;
import com.syvolin.carnumpro.Fragment.CarNumFragment;
import com.syvolin.carnumpro.Fragment.KnowFragment;
import com.syvolin.carnumpro.Fragment.SettingFragment;
import com.syvolin.carnumpro.Fragment.UserFragment;
import com.syvolin.carnumpro.ListsHelp;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.PhoneUtil;
import com.syvolin.carnumpro.wxapi.PayVIPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void release() throws Exception {
        ListsHelp.fresh();
    }


    private static MainActivity debugMain() {
        // as a debug build is; the shipped manifest is not debuggable
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Class<?> tab(MainActivity m, int item) {
        ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
        return m.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getClass();
    }

    @Test
    public void seedsRegionsOnceAndSwapsTabs() throws Exception {
        MainActivity m = debugMain();
        // The region table is filled in the background. The loop polls up to 200 times at 20 ms
        // until it holds rows.
        for (int i = 0; i < 200 && CarNumBeanSqlUtil.getInstance().searchAll().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(CarNumBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertFalse(m.isFinishing());
        assertEquals(CarNumFragment.class, tab(m, R.id.id_menu_lib));
        assertEquals(UserFragment.class, tab(m, R.id.id_menu_history));
        assertEquals(KnowFragment.class, tab(m, R.id.id_menu_question));
        assertEquals(SettingFragment.class, tab(m, R.id.id_menu_setting));

        // a second start does not load raw/carnum again
        DBHelper.getDB().delete("carnum", null, null);
        // The wait ends once the first-version flag for the current version reads false. The table
        // then staying empty shows that this flag, not whether the table has rows, decides whether
        // to load.
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && DataUtil.getFirstVersionData(m, PhoneUtil.getAPPVersion()); i++) {
            Thread.sleep(20);
        }
        assertTrue(CarNumBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void channelCheckExitsUnlessDebuggable() {
        // A billing screen is opened first and also ends up finishing, so the check on a build
        // that is not debuggable closes more than the main screen.
        PayVIPActivity other = Robolectric.buildActivity(PayVIPActivity.class).setup().get();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(m.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void settingsTab() {
        MainActivity m = debugMain();
        tab(m, R.id.id_menu_setting);
        ArrayList<View> found = new ArrayList<>();
        // Finds the version label by its exact text, which must appear exactly once in the window.
        m.getWindow().getDecorView().findViewsWithText(found, "当前版本：1.0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        m.findViewById(R.id.id_bt_quetion).performClick();
        // The feedback button starts a mail intent. Once checkActivities is on, nothing resolves
        // it and the screen shows a toast instead.
        Intent mail = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        m.findViewById(R.id.id_bt_quetion).performClick();
        assertEquals("手机不支持", ShadowToast.getTextOfLatestToast());
        // Turned back off so later starts in this test are recorded without a resolution check.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        m.findViewById(R.id.id_bt_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(m).getNextStartedActivity().getAction());
        // Only checks that the update button can be clicked without throwing; nothing is asserted.
        m.findViewById(R.id.id_bt_update).performClick();

        m.findViewById(R.id.id_server).performClick();
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals("《服务协议》", web.getStringExtra("title"));
        assertEquals("https://api.app.example/private/carnum/server.html", web.getStringExtra("url"));
        // A non-empty nowCheckVersion during the privacy click makes the screen choose a different
        // privacy page. It is reset right after, so later code sees the empty value.
        ADSDK.nowCheckVersion = "VV1";
        m.findViewById(R.id.id_private).performClick();
        ADSDK.nowCheckVersion = "";
        web = shadowOf(m).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.app.example/private/carnum/privatev.html", web.getStringExtra("url"));

        // Exit asks first: cancel keeps the screen open, and confirm finishes it.
        m.findViewById(R.id.id_bt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(m.isFinishing());
        m.findViewById(R.id.id_bt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void vipGateOpensUnpaidBilling() {
        MainActivity m = debugMain();
        // Cleared after the screen is built, so the screen passed its own check while checkVIP
        // below runs with the flag off.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        LayoutDialogUtil.checkVIP(m);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_vip).performClick();
        // The billing start is read from the application's shadow, not the activity's, so it is
        // recorded there.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayVIPActivity.class.getName(), pay.getComponent().getClassName());
        // Cancelling the billing screen leaves VIP unset.
        Robolectric.buildActivity(PayVIPActivity.class, pay).setup().get().findViewById(R.id.tv_cancel).performClick();
        assertFalse(DataUtil.getVip(m));
    }
}
