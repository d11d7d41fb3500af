/*
 * Robolectric test of the guide screen's three-page pager. Tapping start on the last page records
 * in preferences that the guide was shown, opens FirstActivity and finishes the guide. On a fresh
 * instance, the first back press only shows the exit toast and the second finishes the screen.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.AD.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstGuideActivityTest {

    @Test
    public void thirdPageStartsTheAppAndBackTwiceCloses() {
        Activity activity = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last page, index 2, without animation before the start button is
        // clicked.
        pager.setCurrentItem(2, false);
        activity.findViewById(R.id.id_start).performClick();
        // The preference file and key are the ones the guide screen writes, so renaming them in
        // the activity must be mirrored here.
        assertTrue(activity.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHasShowGuide", false));
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new instance is built so the back-press check starts with no earlier press counted.
        activity = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
