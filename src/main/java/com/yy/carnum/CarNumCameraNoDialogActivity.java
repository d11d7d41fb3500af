/*
 * Runs the same camera screen as the dialog variant, but returns the first non-empty detection
 * straight away. It stops recognition and passes the first plate's code and type, the "limit"
 * extra, the time since onCreate and the last preview frame to the static callback. Then it
 * finishes. hasReturned ensures one delivery per resume, and onResume clears it. The preview is
 * created in onResume when absent, and removed and nulled in onPause.
 */
package com.yy.carnum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.Plate;
import com.yy.carnum.camera.CameraPreview;

/**
 * 车牌识别相机Activity（识别成功后直接返回，不弹对话框）
 * 使用CameraPreview + HyperLPR3实时识别车牌
 * 用于实时摄像头识别场景，识别成功后直接回调返回结果
 */
public class CarNumCameraNoDialogActivity extends Activity implements CameraPreview.PlateCallback {

    private static final String TAG = "CarNumCameraNoDialog";

    private FrameLayout previewFrame;
    private ImageButton btnBack;
    private ImageButton btnFlash;
    private ImageButton btnSwitch;
    private Button btnZoom1x;
    private Button btnZoom2x;
    private Button btnZoom3x;

    private CameraPreview cameraPreview;
    private boolean isFlashOn = false;
    private float currentZoomLevel = 1.0f;
    /**
     * Filled from the "limit" extra; it is passed to the callback as the confidence, and no plate
     * is filtered by it here.
     */
    private float confidenceLimit = 0.75f;

    /**
     * Static, so it is shared by all instances and holds the callback set last.
     */
    private static OnCarNumResult callback;

    /**
     * 识别开始时间
     */
    private long recognitionStartTime = 0;

    /**
     * 标记是否已经返回结果（防止重复调用）
     */
    private boolean hasReturned = false;

    public static void setCallback(OnCarNumResult callback) {
        CarNumCameraNoDialogActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[CarNumCameraNoDialogActivity] onCreate");

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout._yy_carnum_activity_camera);

        // Falls back to 0.75 when the extra is absent.
        confidenceLimit = getIntent().getFloatExtra("limit", 0.75f);
        // Start of the timed interval; it is not reset on resume.
        recognitionStartTime = System.currentTimeMillis();

        initViews();
    }

    private void initViews() {
        Log.d(TAG, "[CarNumCameraNoDialogActivity] initViews");
        previewFrame = findViewById(R.id.preview_frame);
        btnBack = findViewById(R.id.btn_back);
        btnFlash = findViewById(R.id.btn_flash);
        btnSwitch = findViewById(R.id.btn_switch);
        btnZoom1x = findViewById(R.id.btn_zoom_1x);
        btnZoom2x = findViewById(R.id.btn_zoom_2x);
        btnZoom3x = findViewById(R.id.btn_zoom_3x);

        btnBack.setOnClickListener(v -> finish());
        btnFlash.setOnClickListener(v -> toggleFlash());
        btnZoom1x.setOnClickListener(v -> setZoom(1.0f));
        btnZoom2x.setOnClickListener(v -> setZoom(2.0f));
        btnZoom3x.setOnClickListener(v -> setZoom(3.0f));
    }

    private void initCamera() {
        Log.d(TAG, "[CarNumCameraNoDialogActivity] initCamera");
        previewFrame = findViewById(R.id.preview_frame);

        cameraPreview = new CameraPreview(this, this);
        previewFrame.addView(cameraPreview);
        Log.d(TAG, "[CarNumCameraNoDialogActivity] CameraPreview added to layout");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "[CarNumCameraNoDialogActivity] onResume");
        // Cleared on each resume, so a preview rebuilt after a pause can report again.
        hasReturned = false;
        if (cameraPreview == null) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "[CarNumCameraNoDialogActivity] onPause");
        stopPreview();
    }

    /**
     * Removing the view and nulling the field is the whole teardown; the null is what makes
     * onResume create a new preview.
     */
    private void stopPreview() {
        Log.d(TAG, "[CarNumCameraNoDialogActivity] stopPreview");
        if (previewFrame != null) {
            previewFrame.removeAllViews();
        }
        cameraPreview = null;
    }

    @Override
    public void onPlatesDetected(Plate[] plates) {
        Log.d(TAG, String.format("[CarNumCameraNoDialogActivity] onPlatesDetected: %d plates", plates != null ? plates.length : 0));

        // 如果已经返回过结果，忽略后续识别
        if (hasReturned) {
            return;
        }

        if (plates != null && plates.length > 0) {
            // Set before the callback and finish, so any detection arriving afterwards is dropped
            // by the check above.
            hasReturned = true;

            // 停止识别
            if (cameraPreview != null) {
                // Recognition is stopped so that no more frames are processed while the screen
                // closes.
                cameraPreview.stopRecognition();
            }

            // 提取车牌号和车牌类型
            Plate firstPlate = plates[0];
            // Only the first plate is returned; any other plates in the array are dropped.
            String plateNumber = firstPlate.getCode();
            String plateType = HyperLPR3.PLATE_TYPE_MAPS[firstPlate.getType()];

            // 计算识别耗时
            long recognitionTime = System.currentTimeMillis() - recognitionStartTime;

            // 从CameraPreview获取最后一帧Bitmap
            Bitmap frameBitmap = cameraPreview != null ? cameraPreview.getLastFrameBitmap() : null;

            Log.d(TAG, String.format("[CarNumCameraNoDialogActivity] Returning result: plate=%s, type=%s, time=%dms",
                    plateNumber, plateType, recognitionTime));

            // 直接回调返回结果
            if (callback != null) {
                // Runs on the same thread as onPlatesDetected and before finish. frameBitmap is
                // null if the preview was already gone.
                callback.onSuccess(plateNumber, plateType, confidenceLimit, recognitionTime, frameBitmap);
            }

            // 直接关闭Activity
            finish();
        }
    }

    /**
     * The flag, the preview and the icon change together, and only when a preview exists.
     */
    private void toggleFlash() {
        if (cameraPreview != null) {
            isFlashOn = !isFlashOn;
            cameraPreview.setFlash(isFlashOn);
            btnFlash.setImageResource(isFlashOn ? R.drawable._yy_carnum_ic_flash_on : R.drawable._yy_carnum_ic_flash_off);
        }
    }

    /**
     * Has an effect only while a preview exists; it stores the level and restyles the buttons.
     */
    private void setZoom(float level) {
        if (cameraPreview != null) {
            currentZoomLevel = level;
            cameraPreview.setZoom(level);
            updateZoomButtons();
        }
    }

    private void updateZoomButtons() {
        // Exact float equality holds because the level is only ever one of the literals 1, 2 or 3.
        updateZoomButton(btnZoom1x, currentZoomLevel == 1.0f);
        updateZoomButton(btnZoom2x, currentZoomLevel == 2.0f);
        updateZoomButton(btnZoom3x, currentZoomLevel == 3.0f);
    }

    private void updateZoomButton(Button button, boolean isSelected) {
        if (isSelected) {
            button.setBackgroundResource(R.drawable._yy_carnum_btn_zoom_selected);
            button.setTextColor(getResources().getColor(android.R.color.black));
        } else {
            button.setBackgroundResource(R.drawable._yy_carnum_btn_zoom_normal);
            button.setTextColor(getResources().getColor(android.R.color.white));
        }
    }
}
