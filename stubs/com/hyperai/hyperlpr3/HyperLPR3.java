// Stand-in for the HyperLPR3 plate engine (not served): no plate detection, it reads each plate
// text from the QR codes in the picture with ZXing; the type comes from the text's form.
package com.hyperai.hyperlpr3;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

import java.util.EnumMap;
import java.util.Map;

public class HyperLPR3 {

    /** 车牌类型名，Plate.getType() 为其下标 */
    public static final String[] PLATE_TYPE_MAPS = {"蓝牌", "新能源绿牌", "教练车牌", "警车牌", "挂车牌"};

    private static final HyperLPR3 INSTANCE = new HyperLPR3();

    /** null until init: nothing is found before it */
    private volatile HyperLPRParameter parameter;

    public static HyperLPR3 getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored and no model is loaded, unlike HyperLPR3, whose init sets up its
     * recognition engine; here init only stores the parameter that read() checks.
     */
    public void init(Context context, HyperLPRParameter parameter) {
        this.parameter = parameter;
    }

    /** rotation: quarter turns clockwise (0..3); format is not needed by the QR reader */
    public Plate[] plateRecognition(Bitmap bitmap, int rotation, int format) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return read(new RGBLuminanceSource(w, h, pixels), rotation);
    }

    /** NV21 frame: the luminance plane (width x height) is read */
    public Plate[] plateRecognition(byte[] nv21, int height, int width, int rotation, int format) {
        return read(new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false), rotation);
    }

    private Plate[] read(LuminanceSource source, int rotation) {
        HyperLPRParameter p = parameter;
        if (p == null) {
            return new Plate[0];
        }
        byte[] y = source.getMatrix();
        int w = source.getWidth(), h = source.getHeight();
        for (int r = 0; r < (rotation & 3); r++) {
            byte[] t = new byte[y.length];
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    t[j * h + h - 1 - i] = y[i * w + j];
                }
            }
            y = t;
            int s = w;
            w = h;
            h = s;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false))), hints);
        } catch (NotFoundException e) {
            return new Plate[0];
        }
        Plate[] plates = new Plate[Math.min(results.length, p.maxNum)];
        for (int i = 0; i < plates.length; i++) {
            String code = results[i].getText().trim();
            plates[i] = new Plate(code, typeOf(code));
        }
        return plates;
    }

    private static int typeOf(String code) {
        if (code.endsWith("学")) return 2;
        if (code.endsWith("警")) return 3;
        if (code.endsWith("挂")) return 4;
        return code.length() == 8 ? 1 : 0;
    }
}
