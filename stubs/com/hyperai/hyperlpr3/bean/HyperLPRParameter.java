// Stand-in for HyperLPR3's settings (the engine is not served). The QR reader of the stand-in
// uses maxNum alone; detLevel and the confidence threshold are kept as set.
package com.hyperai.hyperlpr3.bean;

public class HyperLPRParameter {

    int detLevel;
    public int maxNum = 1;
    float recConfidenceThreshold;

    public HyperLPRParameter setDetLevel(int detLevel) {
        this.detLevel = detLevel;
        return this;
    }

    public HyperLPRParameter setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public HyperLPRParameter setRecConfidenceThreshold(float recConfidenceThreshold) {
        this.recConfidenceThreshold = recConfidenceThreshold;
        return this;
    }
}
