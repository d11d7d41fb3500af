/*
 * Stores plate regions in the shared carnum table through one eager singleton. addList writes a
 * batch in a single DBHelper.save transaction. The table is UNIQUE on province_code plus
 * city_code, so a region already stored is replaced. The search methods share a private query that
 * rebuilds beans by column position, skipping the id column.
 */
package com.syvolin.carnumpro.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌归属地，一个 省份简称+城市字母 一条：更新文件里相同的归属地替换旧的
 */
public class CarNumBeanSqlUtil {
    private static final CarNumBeanSqlUtil ourInstance = new CarNumBeanSqlUtil();
    private static final String TABLE = "carnum";

    public static CarNumBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private CarNumBeanSqlUtil() {
    }

    public void addList(List<CarNumBean> list) {
        // A null list is ignored; an empty list commits an empty transaction.
        if (list == null) {
            return;
        }
        List<ContentValues> rows = new ArrayList<>();
        for (CarNumBean bean : list) {
            ContentValues values = new ContentValues();
            values.put("province_id", bean.province_id);
            values.put("province_name", bean.province_name);
            values.put("province_code", bean.province_code);
            values.put("city_name", bean.city_name);
            values.put("city_code", bean.city_code);
            values.put("city_id", bean.city_id);
            rows.add(values);
        }
        // All rows are written in one transaction, so the batch either commits together or not at
        // all.
        DBHelper.save(TABLE, rows);
    }

    /**
     * 按省份编码、城市字母排序
     */
    public List<CarNumBean> searchAll() {
        return query(null, null);
    }

    /**
     * 由车牌的前两个字符找归属地，例如 "京A12345" 传入 "京"、"A"；找不到返回 null
     */
    public CarNumBean searchByCarNumStart(String provinceCodeStart, String cityCodeStart) {
        List<CarNumBean> list = query("province_code=? AND city_code=?", new String[]{provinceCodeStart, cityCodeStart});
        // The UNIQUE pair means at most one row can match; an empty result gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    private List<CarNumBean> query(String selection, String[] args) {
        List<CarNumBean> list = new ArrayList<>();
        // Sorts as text, first by province_id and then by city_code, so "A" comes before "B"
        // within a province.
        Cursor cursor = DBHelper.getDB().query(TABLE, null, selection, args, null, null, "province_id, city_code");
        try {
            while (cursor.moveToNext()) {
                // Column 0 (id) is skipped because CarNumBean has no id. Indices 1 to 6 follow the
                // CREATE TABLE order.
                list.add(new CarNumBean(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
