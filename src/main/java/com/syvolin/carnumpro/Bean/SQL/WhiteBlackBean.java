/*
 * Holds one plate on either the white list or the black list, with a remark and a time.
 * WhiteBlackBeanSqlUtil reads and writes the fields directly.
 */
package com.syvolin.carnumpro.Bean.SQL;

/**
 * 白名单/黑名单：一个车牌一条记录（carnum_id），isWhite 为 true 是白名单。
 */
public class WhiteBlackBean {
    /**
     * Filled when read; WhiteBlackBeanSqlUtil does not write it, so each save assigns a new one.
     */
    Long id;
    String carnum_id;
    String carnum_remark;
    String time;
    /**
     * Stored as 1 for the white list and 0 for the black list.
     */
    boolean isWhite;

    public WhiteBlackBean(Long id, String carnum_id, String carnum_remark, String time, boolean isWhite) {
        this.id = id;
        this.carnum_id = carnum_id;
        this.carnum_remark = carnum_remark;
        this.time = time;
        this.isWhite = isWhite;
    }

    public String getCarnum_id() {
        return carnum_id;
    }

    public String getCarnum_remark() {
        return carnum_remark;
    }

    public void setCarnum_remark(String carnum_remark) {
        this.carnum_remark = carnum_remark;
    }

    public boolean getIsWhite() {
        return isWhite;
    }
}
