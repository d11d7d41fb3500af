package com.yy.carnum;

import android.graphics.Bitmap;

/**
 * 车牌识别结果回调接口
 */
public interface OnCarNumResult {

    /**
     * 识别成功回调
     * @param carNum 车牌号码
     * @param type 车牌类型
     * @param confidence 置信度
     * @param recognitionTime 识别耗时(ms)
     * @param frameBitmap 识别所用的图像Bitmap
     */
    void onSuccess(String carNum, String type, float confidence, long recognitionTime, Bitmap frameBitmap);

    /**
     * 识别失败回调
     * @param error 错误信息
     */
    void onFailure(String error);
}
