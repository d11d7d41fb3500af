/*
 * Runs a full-screen camera screen that puts a CameraPreview in a frame, receives detected plates
 * through the PlateCallback, stops recognition and shows a result dialog with continue, copy and
 * confirm actions. The preview is built in onResume when none exists and removed in onPause, so
 * cameraPreview is null while paused, and the flash and zoom handlers check for that. The result
 * callback is a static field set by setCallback before launch. Confirming sends it the first
 * plate, the "limit" extra, the time since onCreate and the last preview frame, then closes the
 * screen. The confidence reported is the configured limit, not a per-plate score.
 */
package com.yy.carnum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.Plate;
import com.yy.carnum.camera.CameraPreview;

/**
 * 车牌识别相机Activity
 * 使用CameraPreview + HyperLPR3实时识别车牌
 */
public class CarNumCameraActivity extends Activity implements CameraPreview.PlateCallback {

    private static final String TAG = "CarNumCameraActivity";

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
     * Read from the "limit" intent extra; here it is only displayed and passed on, and no plate is
     * filtered by it.
     */
    private float confidenceLimit = 0.75f;
    /**
     * Set once in onCreate and not reset after "continue", so a later result's time still counts
     * from creation.
     */
    private long recognitionStartTime = 0;

    /**
     * Kept so showPlateDialog can tell whether a dialog is already up, and so the button handlers
     * can dismiss it.
     */
    private AlertDialog recognitionDialog;

    /**
     * Static, so every instance of this screen shares it and it outlives each instance; it holds
     * whichever callback was set last.
     */
    private static OnCarNumResult callback;

    /**
     * Replaces any earlier callback; with none set, confirming only closes the screen.
     */
    public static void setCallback(OnCarNumResult callback) {
        CarNumCameraActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[CarNumCameraActivity] onCreate");

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The content view is set after the title feature is requested, because window features
        // must be requested before content is added.
        setContentView(R.layout._yy_carnum_activity_camera);

        // Falls back to 0.75 when the extra is absent.
        confidenceLimit = getIntent().getFloatExtra("limit", 0.75f);
        recognitionStartTime = System.currentTimeMillis();

        // Only views and listeners are set up here; the camera itself is created later, in
        // onResume.
        initViews();
    }

    private void initViews() {
        Log.d(TAG, "[CameraActivity] initViews");
        previewFrame = findViewById(R.id.preview_frame);
        btnBack = findViewById(R.id.btn_back);
        btnFlash = findViewById(R.id.btn_flash);
        btnSwitch = findViewById(R.id.btn_switch);
        btnZoom1x = findViewById(R.id.btn_zoom_1x);
        btnZoom2x = findViewById(R.id.btn_zoom_2x);
        btnZoom3x = findViewById(R.id.btn_zoom_3x);

        btnBack.setOnClickListener(v -> finish());
        btnFlash.setOnClickListener(v -> toggleFlash());
        // Zoom clicks have an effect only once a preview exists; see setZoom.
        btnZoom1x.setOnClickListener(v -> setZoom(1.0f));
        btnZoom2x.setOnClickListener(v -> setZoom(2.0f));
        btnZoom3x.setOnClickListener(v -> setZoom(3.0f));
    }

    /**
     * Creates a new CameraPreview with this activity as both context and plate callback, then adds
     * it to the frame. It is called only from onResume, when no preview exists.
     */
    private void initCamera() {
        Log.d(TAG, "[CameraActivity] initCamera");
        previewFrame = findViewById(R.id.preview_frame);

        cameraPreview = new CameraPreview(this, this);
        previewFrame.addView(cameraPreview);
        Log.d(TAG, "[CameraActivity] CameraPreview added to layout");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "[CameraActivity] onResume");
        // On the first resume this creates the preview; after onPause has nulled the field, it
        // builds a fresh one.
        if (cameraPreview == null) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "[CameraActivity] onPause");
        stopPreview();
    }

    /**
     * Teardown is removing the preview view from the frame and dropping the reference. The null
     * field is what makes onResume rebuild the preview and makes flash and zoom clicks do nothing
     * meanwhile.
     */
    private void stopPreview() {
        Log.d(TAG, "[CameraActivity] stopPreview");
        if (previewFrame != null) {
            previewFrame.removeAllViews();
        }
        cameraPreview = null;
    }

    @Override
    public void onPlatesDetected(Plate[] plates) {
        Log.d(TAG, String.format("[CameraActivity] onPlatesDetected: %d plates", plates != null ? plates.length : 0));

        if (plates != null && plates.length > 0) {
            // 停止识别
            if (cameraPreview != null) {
                cameraPreview.stopRecognition();
            }

            // 使用HyperLPR3方式构建结果
            StringBuilder result = new StringBuilder();
            for (Plate plate : plates) {
                String plateType;
                // A type of -1 gets the unknown-plate label; any other value indexes
                // PLATE_TYPE_MAPS directly.
                if (plate.getType() != -1) {
                    plateType = HyperLPR3.PLATE_TYPE_MAPS[plate.getType()];
                } else {
                    plateType = "未知车牌";
                }
                Log.d(TAG, String.format("[CameraActivity] Plate: code=%s, type=%s", plate.getCode(), plateType));
                result.append("[").append(plateType).append("] ")
                      .append(plate.getCode()).append("\n");
            }
            // 显示识别结果对话框
            showPlateDialog(result.toString().trim());
        }
    }

    /**
     * The message lists every plate, but copy and confirm use only the first of CameraPreview's
     * last plates, which are read here rather than taken from the array passed to
     * onPlatesDetected.
     */
    private void showPlateDialog(String message) {
        // 防止重复弹出对话框
        if (recognitionDialog != null && recognitionDialog.isShowing()) {
            return;
        }

        // 没有识别结果时不弹出对话框
        if (cameraPreview == null || cameraPreview.getLastPlates() == null || cameraPreview.getLastPlates().length == 0) {
            return;
        }

        // 提取车牌号和车牌类型用于回调
        Plate plate = cameraPreview.getLastPlates()[0];
        final String finalPlateNumber = plate.getCode();  // final variable for lambdas
        final String finalPlateType = plate.getType() != -1
                ? HyperLPR3.PLATE_TYPE_MAPS[plate.getType()] : "未知车牌";  // final variable for lambdas

        // 计算识别耗时
        long recognitionTime = System.currentTimeMillis() - recognitionStartTime;

        // 从CameraPreview获取最后一帧Bitmap
        final Bitmap frameBitmap = cameraPreview.getLastFrameBitmap();

        // The plate, time and frame are captured before this block. runOnUiThread runs it at once
        // if already on the UI thread and otherwise posts it there.
        runOnUiThread(() -> {
            android.view.LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout._yy_carnum_dialog_plate_result, null);

            TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
            TextView tvPlateInfo = dialogView.findViewById(R.id.tv_plate_info);
            Button btnContinue = dialogView.findViewById(R.id.btn_dialog_continue);
            Button btnCopy = dialogView.findViewById(R.id.btn_dialog_copy);
            Button btnConfirm = dialogView.findViewById(R.id.btn_dialog_confirm);

            // 构建显示信息（包含置信度和耗时）
            StringBuilder displayInfo = new StringBuilder(message);
            // Shows the configured limit as a percentage; for example, 0.75 becomes "75.0%".
            displayInfo.append("\n\n置信度: ").append(String.format("%.1f%%", confidenceLimit * 100));
            displayInfo.append("\n识别耗时: ").append(recognitionTime).append("ms");

            tvPlateInfo.setText(displayInfo.toString());

            // 设置对话框样式
            recognitionDialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();

            // Because the dialog is not cancelable, the back key does not close it, and
            // recognition stays stopped until a button is pressed. The transparent window lets the
            // inflated layout draw its own background.
            if (recognitionDialog.getWindow() != null) {
                recognitionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // 继续识别
            btnContinue.setOnClickListener(v -> {
                // Dismissing before resuming lets the next detection pass the isShowing check and
                // open a new dialog.
                recognitionDialog.dismiss();
                if (cameraPreview != null) {
                    cameraPreview.resumeRecognition();
                }
            });

            // 复制结果
            btnCopy.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the plate code is copied, without the type label.
                ClipData clip = ClipData.newPlainText("plate", finalPlateNumber);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
            });

            // 确认使用
            btnConfirm.setOnClickListener(v -> {
                // The callback runs on the UI thread before finish, with the frame that was
                // captured when the dialog was built.
                recognitionDialog.dismiss();
                if (callback != null) {
                    callback.onSuccess(finalPlateNumber, finalPlateType, confidenceLimit, recognitionTime, frameBitmap);
                }
                finish();
            });

            recognitionDialog.show();
        });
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
     * Records the level and restyles the buttons only when a preview exists.
     */
    private void setZoom(float level) {
        if (cameraPreview != null) {
            currentZoomLevel = level;
            cameraPreview.setZoom(level);
            updateZoomButtons();
        }
    }

    private void updateZoomButtons() {
        // 更新缩放按钮样式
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
