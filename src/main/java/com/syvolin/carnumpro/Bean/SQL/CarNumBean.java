/*
 * Holds one licence-plate region: a province plus a city letter. CarNumBeanSqlUtil reads and
 * writes the fields directly. Gson uses the field names as JSON keys, so renaming a field breaks
 * parsing.
 */
package com.syvolin.carnumpro.Bean.SQL;

/**
 * 车牌归属地：省份简称 province_code + 城市字母 city_code，例如 京A。
 * 字段名即 JSON 的键（raw/carnum 与更新文件）。
 */
public class CarNumBean {
    String province_id;
    String province_name;
    /**
     * A one-character province short form, matched against the first character of a plate.
     */
    String province_code;
    String city_name;
    /**
     * A letter matched against the second character of a plate.
     */
    String city_code;
    String city_id;

    public CarNumBean(String province_id, String province_name, String province_code, String city_name, String city_code, String city_id) {
        this.province_id = province_id;
        this.province_name = province_name;
        this.province_code = province_code;
        this.city_name = city_name;
        this.city_code = city_code;
        this.city_id = city_id;
    }

    public String getProvince_id() {
        return province_id;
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

    public String getCity_id() {
        return city_id;
    }
}
