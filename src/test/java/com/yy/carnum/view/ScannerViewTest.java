/*
 * Checks the scanner overlay's drawing by recording every drawLine call over 40 successive onDraw
 * passes on a 500x500 view. Each pass draws eight corner segments and then a scan line, which
 * moves 10 pixels per frame and turns at the frame's top and bottom edges.
 */
package com.yy.carnum.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerViewTest {

    @Test
    public void drawsCornersAndSweepsLine() {
        ScannerView v = new ScannerView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 500, 500); // 扫描框 (50,183)-(450,316)
        List<float[]> lines = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines.add(new float[]{x0, y0, x1, y1});
            }
        };
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            lines.clear();
            v.onDraw(canvas);
            assertEquals(9, lines.size());
            // The ninth line spans the frame's full width, from 50 to 450, at the current scan
            // height.
            assertArrayEquals(new float[]{50, lines.get(8)[1], 450, lines.get(8)[1]}, lines.get(8), 0);
            ys.add(lines.get(8)[1]);
        }
        assertArrayEquals(new float[]{50, 183, 110, 183}, lines.get(0), 0);
        assertArrayEquals(new float[]{450, 256, 450, 316}, lines.get(7), 0);
        assertEquals(183f, ys.get(0), 0);
        assertEquals(193f, ys.get(1), 0);
        assertEquals(316f, Collections.max(ys), 0);
        // At the bottom edge, 316, the line turns back up (next 306); at the top edge, 183, it
        // turns down again (next 193).
        assertEquals(306f, ys.get(ys.indexOf(316f) + 1), 0);
        assertEquals(183f, Collections.min(ys), 0);
        assertEquals(193f, ys.get(ys.lastIndexOf(183f) + 1), 0);
    }
}
