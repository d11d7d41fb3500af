/*
 * Opens the help screen, clicks the first child view of its title bar and expects the activity to
 * finish. The back control is found by position, so reordering the title bar's children breaks
 * this test.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.brimevio.main.lpr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpLibActivityTest {

    @Test
    public void titleBackCloses() {
        Activity activity = Robolectric.buildActivity(HelpLibActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.id_yideng168_title_bar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
