// Stand-in for HyperLPR3's plate result (the engine is not served): the plate text and its type.
package com.hyperai.hyperlpr3.bean;

public class Plate {

    private final String code;
    /** index into HyperLPR3.PLATE_TYPE_MAPS */
    private final int type;

    public Plate(String code, int type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
