/*
 * Defines the callback for batch recognition. YYCarNumSDK.startByImagePathList calls onComplete on
 * the main thread with one CarNumResultBean per input path, in input order, plus the success count
 * and the input list size. onFailure is used only when the batch cannot start.
 */
package com.yy.carnum;

import java.util.List;

/**
 * 车牌识别批量结果回调接口
 * 用于多张图片识别场景，返回所有识别结果
 */
public interface OnCarNumListResult {

    /**
     * 识别完成回调
     * @param results 识别结果列表，每张图片对应一个ResultBean
     * @param successCount 识别成功数量
     * @param totalCount 总图片数量
     */
    void onComplete(List<CarNumResultBean> results, int successCount, int totalCount);

    /**
     * 识别失败回调（整体失败，如SDK未初始化）
     * @param error 错误信息
     */
    void onFailure(String error);

    /**
     * 单张图片识别结果Bean
     */
    class CarNumResultBean {
        /**
         * 图片路径
         */
        public String imagePath;

        /**
         * 车牌号码（识别失败时为空）
         */
        public String plateNumber;

        /**
         * 车牌类型
         */
        public String plateType;

        /**
         * 置信度
         */
        public float confidence;

        /**
         * 识别耗时（毫秒）
         */
        public long time;

        /**
         * 是否识别成功
         */
        public boolean success;

        /**
         * A holder with public mutable fields. A failed entry from the SDK has a null number and
         * type, confidence 0 and success false, and time 0 unless recognition ran.
         */
        public CarNumResultBean(String imagePath, String plateNumber, String plateType,
                                float confidence, long time, boolean success) {
            this.imagePath = imagePath;
            this.plateNumber = plateNumber;
            this.plateType = plateType;
            this.confidence = confidence;
            this.time = time;
            this.success = success;
        }
    }
}
