/*
 * Provides one process-wide entry point that initializes HyperLPR3 and then starts recognition
 * through either camera activity or from image files. Initialization and file recognition run on
 * one background thread, one job at a time in submission order. Every result and failure is posted
 * to the main thread through a Handler. isInitialized turns true only after the background init
 * finishes, so a start call made right after init can still report the not-initialized failure.
 */
package com.yy.carnum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * YY车牌识别SDK
 */
public class YYCarNumSDK {

    private static final String TAG = "YYCarNumSDK";

    /**
     * Created lazily by getInstance.
     */
    private static YYCarNumSDK instance;

    private boolean isInitialized = false;
    /**
     * Threshold given to HyperLPR3 at init; the limit passed to the camera starts does not change
     * it.
     */
    private float defaultLimit = 0.75f;

    /**
     * Single thread, so init and image jobs never overlap and run in the order they were
     * submitted.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper, so every callback is delivered on the UI thread.
     */
    private Handler mainHandler;

    private YYCarNumSDK() {
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Checks once without the lock and again inside it, so only the first caller to get the lock
     * constructs the instance.
     */
    public static YYCarNumSDK getInstance() {
        if (instance == null) {
            synchronized (YYCarNumSDK.class) {
                if (instance == null) {
                    instance = new YYCarNumSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void init(Context context) {
        // Returns at once only after an init has finished. A call while the first init is still
        // queued queues another init, because the flag is set only at the end of the job.
        if (isInitialized) {
            Log.d(TAG, "SDK already initialized");
            return;
        }

        executor.execute(() -> {
            try {
                // 初始化HyperLPR3
                HyperLPRParameter parameter = new HyperLPRParameter()
                        .setDetLevel(1)
                        .setMaxNum(5)
                        .setRecConfidenceThreshold(defaultLimit);

                HyperLPR3.getInstance().init(context.getApplicationContext(), parameter);
                isInitialized = true;
                Log.d(TAG, "SDK initialized successfully");
            } catch (Exception e) {
                // After an exception the flag stays false, so every start call then reports the
                // not-initialized failure.
                Log.e(TAG, "SDK initialization failed", e);
            }
        });
    }

    /**
     * 通过相机识别车牌
     * @param context Context
     * @param limit 置信度阈值
     * @param result 识别结果回调
     */
    public void startByCamera(Context context, float limit, OnCarNumResult result) {
        if (!isInitialized) {
            // The failure is posted rather than called directly, so it reaches the callback on the
            // main thread after this method has returned.
            mainHandler.post(() -> result.onFailure("SDK未初始化"));
            return;
        }

        Intent intent = new Intent(context, CarNumCameraActivity.class);
        intent.putExtra("limit", limit);
        // The callback is stored in the activity's static field before launch; a later start
        // replaces it.
        CarNumCameraActivity.setCallback(result);
        context.startActivity(intent);
    }

    /**
     * 通过相机识别车牌（识别成功后直接返回，不弹对话框）
     * 适用于实时摄像头识别场景
     * @param context Context
     * @param limit 置信度阈值
     * @param result 识别结果回调
     */
    public void startByCameraNoDialog(Context context, float limit, OnCarNumResult result) {
        if (!isInitialized) {
            mainHandler.post(() -> result.onFailure("SDK未初始化"));
            return;
        }

        Intent intent = new Intent(context, CarNumCameraNoDialogActivity.class);
        intent.putExtra("limit", limit);
        CarNumCameraNoDialogActivity.setCallback(result);
        context.startActivity(intent);
    }

    /**
     * 通过本地图片识别车牌（异步）
     * @param context Context
     * @param imagePath 图片路径
     * @param result 识别结果回调
     */
    public void startByImagePath(Context context, String imagePath, OnCarNumResult result) {
        if (!isInitialized) {
            mainHandler.post(() -> result.onFailure("SDK未初始化"));
            return;
        }

        // The existence check, decoding and recognition all run on the executor thread.
        executor.execute(() -> {
            try {
                // 检查文件是否存在
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    mainHandler.post(() -> result.onFailure("图片文件不存在"));
                    return;
                }

                long startTime = System.currentTimeMillis();

                // 加载图片
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // decodeFile returns null for unreadable or non-image files, and that is reported
                // as a failure.
                if (bitmap == null) {
                    mainHandler.post(() -> result.onFailure("无法加载图片"));
                    return;
                }

                // 识别车牌
                Plate[] plates = HyperLPR3.getInstance().plateRecognition(
                        bitmap, 0, 3);

                // Covers decoding and recognition, but not the existence check.
                long recognitionTime = System.currentTimeMillis() - startTime;

                if (plates != null && plates.length > 0) {
                    // Only the first plate is used, and the confidence is fixed at 1.0 instead of
                    // being read from the plate.
                    Plate plate = plates[0];
                    String plateNumber = plate.getCode();
                    String plateType = getPlateTypeName(plate.getType());

                    // 复制bitmap作为回调结果
                    Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), true);

                    // The callback receives a mutable copy of the decoded bitmap, made on the
                    // worker thread.
                    mainHandler.post(() -> result.onSuccess(plateNumber, plateType, 1.0f, recognitionTime, resultBitmap));
                } else {
                    // With no plate found, nothing else uses the decoded bitmap, so it is recycled
                    // here.
                    bitmap.recycle();
                    mainHandler.post(() -> result.onFailure("未识别到车牌"));
                }

            } catch (Exception e) {
                Log.e(TAG, "Image recognition error", e);
                // Any exception, including one from the engine, becomes an onFailure with its
                // message appended.
                mainHandler.post(() -> result.onFailure("识别失败: " + e.getMessage()));
            }
        });
    }

    /**
     * 通过本地图片识别车牌（批量异步，返回所有结果）
     * @param context Context
     * @param imagePathList 图片路径列表
     * @param result 批量识别结果回调
     */
    public void startByImagePathList(Context context, List<String> imagePathList, OnCarNumListResult result) {
        if (!isInitialized) {
            mainHandler.post(() -> result.onFailure("SDK未初始化"));
            return;
        }

        executor.execute(() -> {
            // Results are collected in a local list on the worker thread and handed over once,
            // after the loop.
            List<OnCarNumListResult.CarNumResultBean> resultList = new ArrayList<>();
            int successCount = 0;

            // Each path adds exactly one bean, in input order, so the list size equals the input
            // size. A failure on one path does not stop the rest.
            for (String imagePath : imagePathList) {
                try {
                    // 检查文件是否存在
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        // A missing file gives a failed bean with time 0 and no recognition
                        // attempt.
                        resultList.add(new OnCarNumListResult.CarNumResultBean(
                                imagePath, null, null, 0f, 0, false));
                        continue;
                    }

                    long startTime = System.currentTimeMillis();

                    // 加载图片
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        resultList.add(new OnCarNumListResult.CarNumResultBean(
                                imagePath, null, null, 0f, 0, false));
                        continue;
                    }

                    // 识别车牌
                    Plate[] plates = HyperLPR3.getInstance().plateRecognition(
                            bitmap, 0, 3);

                    // Measures decoding plus recognition for this path only.
                    long recognitionTime = System.currentTimeMillis() - startTime;

                    // 释放bitmap
                    bitmap.recycle();

                    // The bitmap has already been recycled, because the batch returns no images.
                    if (plates != null && plates.length > 0) {
                        Plate plate = plates[0];
                        String plateNumber = plate.getCode();
                        String plateType = getPlateTypeName(plate.getType());

                        // As with single images, confidence is fixed at 1.0 for every success.
                        resultList.add(new OnCarNumListResult.CarNumResultBean(
                                imagePath, plateNumber, plateType, 1.0f,
                                recognitionTime, true));
                        successCount++;
                    } else {
                        resultList.add(new OnCarNumListResult.CarNumResultBean(
                                imagePath, null, null, 0f, recognitionTime, false));
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Batch recognition error for: " + imagePath, e);
                    // An exception records a failed bean with time 0, and the loop moves on to the
                    // next path.
                    resultList.add(new OnCarNumListResult.CarNumResultBean(
                            imagePath, null, null, 0f, 0, false));
                }
            }

            // 回调返回所有结果
            int finalSuccessCount = successCount;
            // The count is copied to a final local because the lambda needs an effectively final
            // value. For example, 5 paths with plates found in 3 give (5 beans, 3, 5).
            mainHandler.post(() -> result.onComplete(resultList, finalSuccessCount, imagePathList.size()));
        });
    }

    /**
     * Any type outside the table's bounds, such as -1, gets the unknown-plate label instead of an
     * array index error.
     */
    private String getPlateTypeName(int type) {
        if (type >= 0 && type < HyperLPR3.PLATE_TYPE_MAPS.length) {
            return HyperLPR3.PLATE_TYPE_MAPS[type];
        }
        return "未知车牌";
    }

    /**
     * 释放SDK资源
     */
    public void release() {
        // shutdown lets queued jobs finish but accepts no new ones. Clearing the flag makes later
        // start calls report the not-initialized failure.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        isInitialized = false;
    }
}
