/*
 * Checks the first-launch consent dialog of the start screen. The privacy link opens the web page
 * screen with its title and address. Confirming without the checkbox only shows a toast.
 * Confirming with it clears the first-tip flag, starts the main screen, finishes, and lets the SDK
 * complete initialising in the background. A later launch skips the dialog, while cancelling
 * finishes without starting anything and leaves the flag set.
 */
package com.syvolin.carnumpro.AD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.syvolin.carnumpro.Activity.MainActivity;
import com.syvolin.carnumpro.Activity.WebViewActivity;
import com.syvolin.carnumpro.ListsHelp;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;
import com.yy.carnum.YYCarNumSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    @Before
    public void release() throws Exception {
        ListsHelp.fresh();
    }


    @Test
    public void consentThenInitAndMain() throws Exception {
        // Clearing the SDK's static instance means the isInitialized flag read below cannot come
        // from an instance left by an earlier test.
        ReflectionHelpers.setStaticField(YYCarNumSDK.class, "instance", null);
        FirstActivity a = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_private).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("《隐私政策》", web.getStringExtra("title"));
        assertEquals("https://api.app.example/private/carnum/private.html", web.getStringExtra("url"));
        // The started intent is handed to a real WebViewActivity to check that it loads exactly
        // the url extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());

        // Without the checkbox the dialog stays up and nothing starts. The assertNull also works
        // because getNextStartedActivity already consumed the privacy intent.
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((CheckBox) d.findViewById(R.id.id_checkbox)).setChecked(true);
        d.findViewById(R.id.tv_sure).performClick();
        assertFalse(DataUtil.getFisrtTip(a));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Initialisation finishes asynchronously. The loop polls up to 100 times at 20 ms, about
        // two seconds.
        for (int i = 0; i < 100 && !(boolean) ReflectionHelpers.getField(YYCarNumSDK.getInstance(), "isInitialized"); i++) {
            Thread.sleep(20);
        }
        assertTrue((boolean) ReflectionHelpers.getField(YYCarNumSDK.getInstance(), "isInitialized"));

        // later starts skip the dialog
        FirstActivity b = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The latest dialog is still the one from the first launch, which shows the second launch
        // opened none.
        assertEquals(d, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelCloses() {
        FirstActivity a = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Cancel leaves the first-tip flag true, the state in which the dialog is shown on launch.
        assertTrue(DataUtil.getFisrtTip(a));
    }
}
