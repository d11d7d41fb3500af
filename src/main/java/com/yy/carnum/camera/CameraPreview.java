/*
 * Shows the camera preview full-view and reads licence plates from it. Opening, configuring and
 * releasing the camera follow the surface lifecycle: surfaceCreated opens the camera and starts
 * the preview, surfaceChanged sets the orientation and reads the zoom limit, and surfaceDestroyed
 * releases the camera. Each preview frame goes to onPreviewFrame. It throttles frames to one every
 * 500 ms and passes each one to HyperLPR3 at up to four rotations until plates are found. It then
 * stores the plates and the frame and notifies the PlateCallback. Pinch gestures and setZoom move
 * a zoom value they share, and setFlash switches the torch.
 */
package com.yy.carnum.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.Plate;

/**
 * The deprecation warning is suppressed because the whole class is built on the old
 * android.hardware.Camera API and its Parameters objects.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraPreview";
    private SurfaceHolder holder;
    private Camera camera;
    private PlateCallback callback;
    private Context context;
    
    // 限制识别频率
    private long lastRecognitionTime = 0;
    /**
     * Frames that arrive within this many milliseconds of the last accepted frame are dropped. At
     * 30 fps (about 33 ms per frame), roughly one frame in fifteen reaches the recogniser.
     */
    private static final long RECOGNITION_INTERVAL = 500; // 每500ms才识别一次
    /**
     * While set, frames are still throttled and recognised, but the results are neither stored nor
     * passed to the callback.
     */
    private boolean isStopReg = false;
    /**
     * These three fields are written together, only after a frame yields plates while recognition
     * is not stopped. getLastFrameBitmap decodes the last two.
     */
    private Plate[] lastPlates = null;  // 保存最近一次识别结果
    private byte[] lastFrameData = null;  // 保存最近一帧数据
    private android.hardware.Camera.Size lastPreviewSize = null;  // 保存预览尺寸


    /**
     * This is the finger spacing in pixels from the previous two-pointer event. The pinch
     * threshold is measured against it.
     */
    private float oldDist = 1f;
    /**
     * It stays 0 until surfaceChanged reads it from a camera that supports zoom. While it is 0,
     * setZoom does nothing and handleZoom cannot zoom in.
     */
    private int maxZoom = 0;
    /**
     * setZoom and handleZoom both update this value, so a pinch continues from the level the last
     * setZoom call set.
     */
    private int currentZoom = 0;

    // 记录屏幕旋转角度与Nv21 Frame 的相对变换角度
    private int displayOrientation = 0;

    /**
     * onPreviewFrame calls this with a non-empty plate array, after the array has been saved as
     * the last result.
     */
    public interface PlateCallback {
        void onPlatesDetected(Plate[] plates);
    }

    /**
     * Registering as the holder callback lets the surface lifecycle open, configure and release
     * the camera.
     */
    public CameraPreview(Context context, PlateCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        holder = getHolder();
        holder.addCallback(this);
    }

   // 暂停识别（但保持相机显示）
    public void stopRecognition() {
        isStopReg = true;
        Log.d(TAG, "[CameraPreview] Recognition stopped");
    }

    // 恢复识别
    public void resumeRecognition() {
        isStopReg = false;
        // Resetting the time to 0 lets the very next frame pass the interval check without
        // waiting.
        lastRecognitionTime = 0;   
        Log.d(TAG, "[CameraPreview] Recognition resumed");
    }


    // 获取最后一次识别结果
    public Plate[] getLastPlates() {
        // Returns null until a frame first yields plates. Stopping recognition does not clear it.
        return lastPlates;
    }


    // 获取最后一帧的 Bitmap
    public android.graphics.Bitmap getLastFrameBitmap() {
        // Both fields stay null until a frame has yielded plates while recognition was running.
        if (lastFrameData == null || lastPreviewSize == null) {
            return null;
        }
        
        try {
            // The stored frame is raw NV21 at preview size in sensor orientation. It is turned
            // into a Bitmap by compressing the whole frame to JPEG at full quality and decoding
            // those bytes.
            android.graphics.YuvImage yuvImage = new android.graphics.YuvImage(
                lastFrameData, 
                android.graphics.ImageFormat.NV21,
                lastPreviewSize.width, 
                lastPreviewSize.height, 
                null
            );

            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            yuvImage.compressToJpeg(
                new android.graphics.Rect(0, 0, lastPreviewSize.width, lastPreviewSize.height),
                100, 
                out
            );
            
            byte[] imageBytes = out.toByteArray();
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(
                imageBytes, 0, imageBytes.length
            );
            out.close();
            
            // The rotation uses the same displayOrientation as the preview display, so the bitmap
            // matches what is on screen. For example, with 90 a 640x480 frame becomes 480x640.
            if (bitmap != null && displayOrientation != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.postRotate(displayOrientation);
                
                android.graphics.Bitmap rotatedBitmap = android.graphics.Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 
                    matrix, true
                );
                
                // The source bitmap is recycled only when createBitmap returned a different
                // object, so the bitmap that is returned is never recycled.
                if (rotatedBitmap != bitmap) {
                    bitmap.recycle();
                }
                
                return rotatedBitmap;
            }
            
            return bitmap;
            
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error converting frame to bitmap", e);
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "[CameraPreview] surfaceCreated called");
        try {
            Log.d(TAG, "[CameraPreview] Opening camera...");
            // The no-argument open returns the first back-facing camera, or null if the device has
            // none.
            camera = Camera.open();
            
            if (camera != null) {
                Log.d(TAG, "[CameraPreview] Camera opened successfully");
                // The frame callback is registered before startPreview, so onPreviewFrame sees
                // frames from the first one onward.
                camera.setPreviewCallback(this);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                Log.d(TAG, "[CameraPreview] Preview started");
                
                // 设置聚焦
                setPreviewFocus(camera);
            } else {
                Log.e(TAG, "[CameraPreview] Camera is null after open");
            }
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error opening camera", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, String.format("[CameraPreview] surfaceChanged: format=%d, size=%dx%d", format, width, height));
        
        // The camera is null here if opening failed in surfaceCreated.
        if (camera == null) {
            Log.e(TAG, "[CameraPreview] Camera is null in surfaceChanged");
            return;
        }

        // 旋转角度自适应
        displayOrientation = getDisplayOrientation();
        Log.d(TAG, "[CameraPreview] Display orientation: " + displayOrientation);
        // The orientation is recomputed on every surface change so that a rotation of the screen
        // is applied to the preview.
        camera.setDisplayOrientation(displayOrientation);
        
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = parameters.getPreviewSize();
        Log.d(TAG, String.format("[CameraPreview] Preview size: %dx%d", previewSize.width, previewSize.height));
        
        // setRotation affects only captured JPEG pictures, not the NV21 preview frames that
        // recognition reads.
        parameters.setRotation(displayOrientation);
        
        
        // If zoom is unsupported, maxZoom keeps its previous value, which is 0 at first.
        if (parameters.isZoomSupported()) {
            maxZoom = parameters.getMaxZoom();
            Log.d(TAG, "[CameraPreview] Max zoom: " + maxZoom);
        }
        
        camera.setParameters(parameters);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "[CameraPreview] surfaceDestroyed called");
        if (camera != null) {
            // The preview callback is cleared before stopPreview and release, so no frame reaches
            // onPreviewFrame for a released camera.
            holder.removeCallback(this);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field turns setFlash, setZoom, handleZoom and a later surfaceChanged
            // into no-ops until the surface is created again.
            camera = null;
            Log.d(TAG, "[CameraPreview] Camera released");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || camera == null) {
            Log.w(TAG, "[CameraPreview] onPreviewFrame: data or camera is null");
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRecognitionTime < RECOGNITION_INTERVAL) {
            // 还不到识别时间，跳过这一帧
            return;
        }
        // The time is taken before recognition runs, so the 500 ms interval counts from the start
        // of one attempt to the start of the next. A slow recognition does not push the next
        // attempt back.
        lastRecognitionTime = currentTime;
        
        try {
            // The preview size is read from fresh parameters on each accepted frame.
            Camera.Size size = camera.getParameters().getPreviewSize();

            Log.d(TAG, String.format("[CameraPreview] Recognition start: data=%d bytes, size=%dx%d, displayOrientation=%d",
                    data.length, size.width, size.height, displayOrientation));
            long startTime = System.currentTimeMillis();

            // The rotation codes are tried in this order and the first non-empty result wins. A
            // frame with no plate costs four recognition calls.
            int[] rotations = new int[] {3, 1, 0, 2};  // 270°, 90°, 0°, 180°

            Plate[] plates = null;
            int successRotation = -1;

            for(int rotation : rotations) {
                // The preview height is passed before the width.
                plates = HyperLPR3.getInstance()
                    .plateRecognition(data, size.height, size.width, rotation, 5);

                if (plates != null && plates.length > 0) {
                    Log.d(TAG, String.format("[CameraPreview] SUCCESS with rotation=%d", rotation));
                    successRotation = rotation;
                    break;
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            Log.d(TAG, String.format("[CameraPreview] Recognition time: %dms, result: %s, rotation=%d", 
                elapsed, plates != null ? plates.length + " plates" : "null", successRotation));

            // If nothing was found, plates is null or empty, which leaves the stored result and
            // frame unchanged.
            if (!isStopReg && plates != null && plates.length > 0) {
                // 保存最新结果
                lastPlates = plates;
                // Only a reference to the frame array is kept here; no copy is made.
                lastFrameData = data;
                lastPreviewSize = size;

                for (int i = 0; i < plates.length; i++) {
                    Log.d(TAG, String.format("[CameraPreview] Plate0000[%d]: %s, type=%d", 
                            i, plates[i].getCode(), plates[i].getType()));
                }
                if (callback != null) {
                    callback.onPlatesDetected(plates);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Recognition error", e);
        }
    }

    /**
     * Maps the screen rotation to degrees and subtracts it from the sensor orientation, modulo
     * 360. For example, a sensor at 90 gives 90 at ROTATION_0, 0 at ROTATION_90, and
     * (90-270+360)%360 = 180 at ROTATION_270. An unlisted rotation counts as 0, and any exception
     * gives 0.
     */
    private int getDisplayOrientation() {
        // 获取屏幕旋转角度
        int rotation = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenRotation = wm.getDefaultDisplay().getRotation();
            switch (screenRotation) {
                case Surface.ROTATION_0:
                    rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
            }

            // 获取相机传感器方向
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);

            // 计算预览画面实际需要旋转的角度
            int result = (info.orientation - rotation + 360) % 360;
            return result;

        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error getting display orientation", e);
            return 0;
        }
    }





    /**
     * Continuous-picture focus is chosen only if the camera lists it. Otherwise the parameters are
     * written back unchanged.
     */
    private void setPreviewFocus(Camera cam) {
        try {
            Camera.Parameters parameters = cam.getParameters();
            java.util.List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            cam.setParameters(parameters);
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error setting focus", e);
        }
    }

    /**
     * Turning the flash on uses torch mode if it is listed. Any other case falls back to off mode
     * if that is listed. A null mode list, meaning no flash modes, leaves the camera untouched.
     */
    public void setFlash(boolean turnOn) {
        if (camera == null) {
            return;
        }
        
        try {
            Camera.Parameters parameters = camera.getParameters();
            java.util.List<String> flashModes = parameters.getSupportedFlashModes();
            
            if (flashModes != null) {
                if (turnOn && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
                Log.d(TAG, "[CameraPreview] Flash set to: " + turnOn);
            }
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error setting flash", e);
        }
    }

    public void setZoom(float scale) {
        if (camera == null) {
            return;
        }
        
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported() && maxZoom > 0) {
                // Scale 1 maps to zoom 0 and scale 3 maps to maxZoom. For example, with maxZoom 60
                // a scale of 2.0 gives (1.0*60/2) = 30. A scale below 1 goes negative and is
                // clamped to 0.
                int zoomValue = (int) ((scale - 1.0f) * maxZoom / 2.0f);
                zoomValue = Math.max(0, Math.min(zoomValue, maxZoom));
                params.setZoom(zoomValue);
                camera.setParameters(params);
                currentZoom = zoomValue;
                Log.d(TAG, String.format("[CameraPreview] Zoom set to: %.1fx (value=%d)", scale, zoomValue));
            }
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error setting zoom", e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events with exactly two pointers drive zoom. Returning true for every event keeps
        // the rest of each gesture coming to this view.
        if (event.getPointerCount() == 2 && camera != null) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = getFingerSpacing(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    float newDist = getFingerSpacing(event);
                    // A 10-pixel dead band applies, and each move beyond it changes zoom by a
                    // single step. Because oldDist is updated on every move, the band is measured
                    // between consecutive events, not over the whole pinch.
                    if (newDist > oldDist + 10) {
                        handleZoom(true);
                    } else if (newDist < oldDist - 10) {
                        handleZoom(false);
                    }
                    oldDist = newDist;
                    break;
            }
        }
        return true;
    }

    /**
     * This is the straight-line distance between pointers 0 and 1.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void handleZoom(boolean isZoomIn) {
        if (camera == null) {
            return;
        }
        
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                int step = 1;

                // Zoom moves one step and is held within 0 to maxZoom. The value is written back
                // even when it is already at a limit.
                if (isZoomIn && currentZoom < maxZoom) {
                    currentZoom += step;
                } else if (!isZoomIn && currentZoom > 0) {
                    currentZoom -= step;
                }

                params.setZoom(currentZoom);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            Log.e(TAG, "[CameraPreview] Error handling zoom", e);
        }
    }
}
