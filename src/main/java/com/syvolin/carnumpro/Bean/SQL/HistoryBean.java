/*
 * Holds one plate's recognition history: its region fields copied from CarNumBean, a latest time,
 * and the list of every recognition time. HistoryBeanSqlUtil reads and writes the fields directly
 * and stores timeList as JSON text.
 */
package com.syvolin.carnumpro.Bean.SQL;

import java.util.List;

/**
 * 识别历史：一个车牌一条记录（history_id），timeList 为每次识别的时间。
 */
public class HistoryBean {
    /**
     * Set from the row when read; HistoryBeanSqlUtil never writes it, so saving assigns a new id.
     */
    Long id;
    String history_id;
    String carnum_id;
    String province_id;
    String province_name;
    String province_code;
    String city_name;
    String city_code;
    String city_id;
    String time;
    /**
     * Never null when read through HistoryBeanSqlUtil, which replaces a null JSON value with an
     * empty list.
     */
    List<String> timeList;

    public HistoryBean(Long id, String history_id, String carnum_id, String province_id, String province_name, String province_code, String city_name, String city_code, String city_id, String time, List<String> timeList) {
        this.id = id;
        this.history_id = history_id;
        this.carnum_id = carnum_id;
        this.province_id = province_id;
        this.province_name = province_name;
        this.province_code = province_code;
        this.city_name = city_name;
        this.city_code = city_code;
        this.city_id = city_id;
        this.time = time;
        this.timeList = timeList;
    }

    public String getHistory_id() {
        return history_id;
    }

    public String getCarnum_id() {
        return carnum_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the list itself; callers that add a time to it then save the bean change this
     * record.
     */
    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
