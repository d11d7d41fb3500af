/*
 * The tests drive plate recognition from MainActivity. start() waits until the recognition SDK is
 * initialised and region rows exist, scan() builds a camera preview frame carrying a QR code and
 * pushes it through the camera activity's preview callback, and pick() goes through the photo file
 * picker. Each test then reads the CarResultActivity intent, the history row written for the plate
 * and DataUtil's daily count. await() is the shared wait for background work: it spins the main
 * looper with short sleeps until its condition holds.
 */
package com.syvolin.carnumpro.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Activity.CarResultActivity;
import com.syvolin.carnumpro.Activity.MainActivity;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.ListsHelp;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;
import com.yy.carnum.CarNumCameraNoDialogActivity;
import com.yy.carnum.YYCarNumSDK;
import com.yy.carnum.camera.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** J8 camera scan and J9 photo, from MainActivity's scan tab; the stand-in engine reads plates from QR codes. */
@RunWith(RobolectricTestRunner.class)
public class CarNumFragmentTest {
    @Before
    public void release() throws Exception {
        // Here fresh() runs before every test, rather than inside a test body as in the other test
        // classes.
        ListsHelp.fresh();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Past consent as a debug build (channel check): MainActivity on its scan tab, the SDK up, regions seeded. */
    public static MainActivity start() {
        // The FLAG_DEBUGGABLE bit marks a debug build; quotaWithoutVip clears it again after start
        // to act as a release build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MyApp.getInstance().init();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // isInitialized is private and read by reflection. The 京A region row also has to appear
        // before start returns, so both are polled together.
        await(() -> ReflectionHelpers.<Boolean>getField(YYCarNumSDK.getInstance(), "isInitialized")
                && CarNumBeanSqlUtil.getInstance().searchByCarNumStart("京", "A") != null);
        return main;
    }

    public static void await(BooleanSupplier done) {
        // At most 500 rounds with a 10 ms sleep each, about five seconds plus looper work, before
        // the final assertion fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so await and its callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        // A null text gives an all-clear BitMatrix of the given size, drawn as a blank image.
        // Other text is encoded as UTF-8 so the Chinese province character survives.
        return text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** bt_start, then a 640x480 preview frame whose luminance holds the QR plate; what the tab opened next. */
    private static Intent scan(MainActivity main, String plate) throws Exception {
        main.findViewById(R.id.bt_start).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CarNumCameraNoDialogActivity.class.getName(), camera.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(CarNumCameraNoDialogActivity.class, camera).setup().get();
        CameraPreview p = (CameraPreview) ((ViewGroup) a.findViewById(com.yy.carnum.R.id.preview_frame)).getChildAt(0);
        // surfaceCreated is called by hand, with the preview's own holder, before any frame is
        // injected.
        p.surfaceCreated(p.getHolder());
        // A YUV 4:2:0 buffer: 640*480 = 307200 luminance bytes followed by half as many chroma
        // bytes, 460800 in all. Filling it with 128 leaves the chroma neutral.
        byte[] f = new byte[640 * 480 * 3 / 2];
        Arrays.fill(f, (byte) 128);
        BitMatrix m = qr(plate, 400);
        for (int i = 0; i < 640 * 480; i++) {
            // The 400x400 code sits at offset (120, 40), centred because (640-400)/2 = 120 and
            // (480-400)/2 = 40. For example, index 40*640+120 maps to module (0, 0).
            int x = i % 640 - 120, y = i / 640 - 40;
            // Set modules become luminance 0 and everything else becomes 255, stored as byte -1.
            f[i] = x >= 0 && x < 400 && y >= 0 && y < 400 && m.get(x, y) ? 0 : (byte) 255;
        }
        // The shadow camera hands the frame to the registered preview callback; the camera field
        // is private, hence the reflection.
        shadowOf((Camera) ReflectionHelpers.getField(p, "camera")).invokePreviewCallback(f);
        ShadowLooper.idleMainLooper();
        // Returns null when the scan started nothing, which quotaWithoutVip relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cameraScan() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start();
        Intent result = scan(main, "京A12345");
        assertEquals(CarResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("京A12345", result.getStringExtra("carNum"));
        assertTrue(new File(result.getStringExtra("temp")).length() > 0);
        HistoryBean known = HistoryBeanSqlUtil.getInstance().searchByID("京A12345");
        // The region fields come from the 京A row, and a first scan leaves one entry in the time
        // list.
        assertEquals("北京市|京|A|1", known.getProvince_name() + "|" + known.getProvince_code() + "|" + known.getCity_code() + "|" + known.getTimeList().size());
        // A repeat scan of the same plate appends a time to the existing row; it does not create a
        // second row.
        assertEquals("京A12345", scan(main, "京A12345").getStringExtra("carNum"));
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchByID("京A12345").getTimeList().size());
        assertEquals("WJ12345", scan(main, "WJ12345").getStringExtra("carNum"));
        HistoryBean unknown = HistoryBeanSqlUtil.getInstance().searchByID("WJ12345");
        // WJ has no region row, so the province name and city code stay empty, yet the history row
        // is still written.
        assertEquals("||1", unknown.getProvince_name() + "|" + unknown.getCity_code() + "|" + unknown.getTimeList().size());
        // All three scans count towards today's total.
        assertEquals(3, DataUtil.getTodayNum(app));
    }

    /** From a count of 5 on, without VIP (a release build), the VIP dialog shows and nothing is recorded. */
    @Test
    public void quotaWithoutVip() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start();
        // The flag is cleared only after start, so setup ran as a debug build while the scans
        // below meet the quota.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // With a count of 4, the first scan is allowed and brings the count to 5. The second scan
        // reaches the limit, shows the VIP dialog, starts nothing and leaves the count at 5.
        DataUtil.setTodayNum(app, 4);
        assertNotNull(scan(main, "京A12345"));
        assertNull(scan(main, "京B12345"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_vip));
        assertEquals(5, DataUtil.getTodayNum(app));
        assertNull(HistoryBeanSqlUtil.getInstance().searchByID("京B12345"));
    }

    /** bt_photo, then the picker: the file is picked in the listing and confirmed. */
    private static void pick(MainActivity main, String name) {
        main.findViewById(R.id.bt_photo).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = (ListView) shadowOf(picker).getView();
        // Every entry equal to name is clicked; if none matches, the positive button is pressed
        // with nothing selected.
        for (int i = 0; i < files.getCount(); i++) {
            if (name.equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, 0);
            }
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded for real
    public void photo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // Three pictures: a plate, a code whose text is a single space, and a null text that qr()
        // turns into a blank image.
        for (String[] p : new String[][]{{"plate.png", "粤B12345"}, {"blank.png", " "}, {"none.png", null}}) {
            BitMatrix m = qr(p[1], 300);
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 300 * 300; i++) {
                // Here i % 300 is x and i / 300 is y; set modules are drawn black and all other
                // pixels white.
                img.setRGB(i % 300, i / 300, m.get(i % 300, i / 300) ? 0 : 0xFFFFFF);
            }
            ImageIO.write(img, "png", new File(dir, p[0]));
        }
        pick(main, "plate.png");
        // The result activity is not started synchronously after confirming the picker, so its
        // appearance is polled.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals("粤B12345", result.getStringExtra("carNum"));
        assertEquals(new File(dir, "plate.png").getPath(), result.getStringExtra("temp"));
        assertEquals("广东省", HistoryBeanSqlUtil.getInstance().searchByID("粤B12345").getProvince_name());
        // no plate: the SDK's onFailure, which shows nothing; an empty plate text: the toast
        pick(main, "none.png");
        pick(main, "blank.png");
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("识别失败!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Only the 粤B12345 row exists, so neither failed picture recorded any history.
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }
}
