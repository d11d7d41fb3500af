/*
 * Tests the plate-recognition SDK end to end under Robolectric, with each plate carried as a QR
 * code in the picture. Pictures are PNGs or NV21 preview frames drawn from ZXing QR matrices. The
 * Got listener records every callback as text, and await idles the main looper until one arrives.
 * Most tests first run init and poll until the SDK answers as initialised, then drive image files,
 * image lists, the two camera activities or release. A fresh SDK instance is made around each
 * test.
 */
package com.yy.carnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yy.carnum.camera.CameraPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class YYCarNumSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the callbacks said, in order: "plate|type|confidence", "ok/total" or the failure text. */
    static class Got implements OnCarNumResult, OnCarNumListResult {
        /**
         * Callbacks are appended here in arrival order, so a test can assert the whole sequence,
         * e.g. [京A12345|蓝牌|1.0].
         */
        final List<String> said = new ArrayList<>();
        /**
         * Holds the frame from the last success; results holds the list from the last onComplete.
         */
        Bitmap bitmap;
        List<CarNumResultBean> results;

        public void onSuccess(String carNum, String type, float confidence, long time, Bitmap frame) {
            said.add(carNum + "|" + type + "|" + confidence);
            bitmap = frame;
        }

        public void onFailure(String error) {
            said.add(error);
        }

        public void onComplete(List<CarNumResultBean> results, int successCount, int totalCount) {
            this.results = results;
            said.add(successCount + "/" + totalCount);
        }
    }

    @Before
    @After
    public void fresh() {
        // a new SDK for each test: release() leaves the process's one instance shut down
        YYCarNumSDK.getInstance().release();
        // Clearing the static field makes the next getInstance() build a new SDK; because this
        // runs as both @Before and @After, it also undoes whatever the last test left behind.
        ReflectionHelpers.setStaticField(YYCarNumSDK.class, "instance", null);
    }

    private static YYCarNumSDK sdk() {
        return YYCarNumSDK.getInstance();
    }

    /** Runs the main looper until the SDK's executor has called back. */
    private static Got await(Got got) throws InterruptedException {
        // Runs up to 1000 rounds of 10 ms, about 10 s, idling the looper each round; on time-out
        // it returns with an empty list, so the caller's assertion fails on [].
        for (int i = 0; i < 1000 && got.said.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return got;
    }

    private String image(String path) throws InterruptedException {
        Got got = new Got();
        sdk().startByImagePath(app, path, got);
        return await(got).said.toString();
    }

    /** init runs on the executor: until it is done, calls report "SDK未初始化". */
    private void init() throws InterruptedException {
        sdk().init(app);
        String said = "";
        // A missing file makes a cheap probe: once it yields the missing-file message instead of
        // the not-initialised one, init has finished. Up to 100 probes are made.
        for (int i = 0; i < 100 && !said.equals("[图片文件不存在]"); i++) {
            said = image("/no/such.png");
        }
        assertEquals("[图片文件不存在]", said);
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        // Null text gives a blank size-by-size matrix, which draws a picture with no code; the
        // UTF-8 hint lets the Chinese plate characters be encoded.
        return text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                size, size, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** A PNG holding a QR code of text (none when text is null). */
    private String png(String name, String text) throws Exception {
        BitMatrix m = qr(text, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black (0) and the rest become white.
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = new File(app.getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /** A 640x480 NV21 preview frame whose luminance plane holds a QR code of text. */
    private static byte[] nv21(String text) throws Exception {
        // 640*480*3/2 = 460800 bytes: the 307200-byte luminance plane followed by the chroma
        // plane, which the fill of 128 leaves neutral.
        byte[] f = new byte[640 * 480 * 3 / 2];
        Arrays.fill(f, (byte) 128);
        BitMatrix m = qr(text, 400);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 400-pixel code is centred: x runs from 120 to 519 since (640-400)/2 = 120,
                // and y from 40 to 439 since (480-400)/2 = 40. All other luminance is white (255).
                f[y * 640 + x] = x >= 120 && x < 520 && y >= 40 && y < 440 && m.get(x - 120, y - 40) ? 0 : (byte) 255;
            }
        }
        return f;
    }

    /** Brings the preview's surface up as a device does; the camera offers torch and zoom. */
    private static Camera camera(Activity a) {
        CameraPreview p = (CameraPreview) ((ViewGroup) a.findViewById(R.id.preview_frame)).getChildAt(0);
        // The surface callbacks are invoked by hand; the opened camera is then read from the
        // preview's private camera field.
        p.surfaceCreated(p.getHolder());
        Camera c = ReflectionHelpers.getField(p, "camera");
        Camera.Parameters ps = c.getParameters();
        shadowOf(ps).setSupportedFlashModes("torch", "off");
        ps.set("zoom-supported", "true");
        ps.set("max-zoom", 60);
        p.surfaceChanged(p.getHolder(), 0, 640, 480);
        return c;
    }

    @Test
    public void imagePath() throws Exception {
        // With invalid data refused, decoding the text file gives no bitmap, which the SDK reports
        // as a load failure.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no picture, no bitmap
        String plate = png("p.png", "京A12345");
        assertEquals("[SDK未初始化]", image(plate));
        init();
        File text = new File(app.getCacheDir(), "t.png");
        Files.write(text.toPath(), "not a picture".getBytes());
        assertEquals("[无法加载图片]", image(text.getPath()));
        assertEquals("[未识别到车牌]", image(png("e.png", null)));
        Got got = new Got();
        sdk().startByImagePath(app, plate, got);
        // A 7-character plate maps to the first type, 蓝牌, and picture recognition reports
        // confidence 1.0.
        assertEquals("[京A12345|蓝牌|1.0]", await(got).said.toString());
        // The returned frame is the full 300-pixel-wide picture.
        assertEquals(300, got.bitmap.getWidth());
    }

    @Test
    public void imagePathList() throws Exception {
        init();
        Got got = new Got();
        // Results come back in input order: a missing file, a picture with no code, then a plate,
        // so only the third succeeds and onComplete reports 1/3.
        sdk().startByImagePathList(app, Arrays.asList("/no/such.png", png("e.png", null), png("p.png", "沪B54321")), got);
        assertEquals("[1/3]", await(got).said.toString());
        assertFalse(got.results.get(0).success);
        assertFalse(got.results.get(1).success);
        assertTrue(got.results.get(2).success);
        assertEquals("沪B54321", got.results.get(2).plateNumber);
    }

    @Test
    public void camera() throws Exception {
        init();
        Got got = new Got();
        // 0.8 is the confidence the camera flow reports: the dialog shows it as 80.0% and
        // onSuccess receives 0.8.
        sdk().startByCamera(app, 0.8f, got);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric only records the started intent, so the activity is built from that intent
        // here.
        CarNumCameraActivity a = Robolectric.buildActivity(CarNumCameraActivity.class, intent).setup().get();
        Camera c = camera(a);
        shadowOf(c).invokePreviewCallback(nv21("京A12345"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tv_plate_info)).getText().toString()
                .startsWith("[蓝牌] 京A12345\n\n置信度: 80.0%\n识别耗时: "));
        d.findViewById(R.id.btn_dialog_continue).performClick();
        // Continue closes the dialog and reports nothing.
        assertFalse(d.isShowing());

        ImageButton flash = a.findViewById(R.id.btn_flash);
        flash.performClick();
        assertEquals("torch", c.getParameters().getFlashMode());
        assertEquals(R.drawable._yy_carnum_ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals("off", c.getParameters().getFlashMode());
        assertEquals(R.drawable._yy_carnum_ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.btn_zoom_2x).performClick();
        // 2x gives 30, half of the max-zoom of 60 set in camera(); 3x gives the full 60.
        assertEquals(30, c.getParameters().getZoom());
        assertEquals(R.drawable._yy_carnum_btn_zoom_selected,
                shadowOf(a.findViewById(R.id.btn_zoom_2x).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable._yy_carnum_btn_zoom_normal,
                shadowOf(a.findViewById(R.id.btn_zoom_1x).getBackground()).getCreatedFromResId());
        a.findViewById(R.id.btn_zoom_3x).performClick();
        assertEquals(60, c.getParameters().getZoom());

        shadowOf(c).invokePreviewCallback(nv21("京A12345"));
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_dialog_copy).performClick();
        assertEquals("京A12345", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertTrue(d.isShowing());
        // Copy leaves the dialog open and reports nothing; only confirm sends the result and
        // finishes the activity.
        assertTrue(got.said.isEmpty());
        d.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("[京A12345|蓝牌|0.8]", got.said.toString());
        assertTrue(a.isFinishing());

        // Built without the SDK's intent, the activity still finishes on back.
        a = Robolectric.buildActivity(CarNumCameraActivity.class).setup().get();
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraNoDialog() throws Exception {
        init();
        Got got = new Got();
        sdk().startByCameraNoDialog(app, 0.75f, got);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(CarNumCameraNoDialogActivity.class, intent).setup().get();
        shadowOf(camera(a)).invokePreviewCallback(nv21("粤B12345D"));
        // An 8-character plate maps to the second type, 新能源绿牌; without a dialog, the frame's plate
        // is reported at once and the activity finishes.
        assertEquals("[粤B12345D|新能源绿牌|0.75]", got.said.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void release() throws Exception {
        init();
        sdk().release();
        Got got = new Got();
        sdk().startByImagePath(app, png("p.png", "京A12345"), got);
        sdk().startByImagePathList(app, Collections.singletonList("/no/such.png"), got);
        sdk().startByCamera(app, 0.75f, got);
        sdk().startByCameraNoDialog(app, 0.75f, got);
        ShadowLooper.idleMainLooper();
        // Each of the four entry points reports the not-initialised failure once, and none of them
        // starts a camera activity.
        assertEquals(Collections.nCopies(4, "SDK未初始化"), got.said);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
