/*
 * Stores recognition history in the shared history table through one eager singleton. Writes go
 * through toValues and DBHelper.save, replacing any row with the same unique history_id. Because
 * toValues omits id, every save gives the row a new, highest id. Queries sort by id DESC, so the
 * most recently saved record always lists first. timeList travels as JSON text in both directions.
 */
package com.syvolin.carnumpro.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 识别历史，一个 history_id 一条：add 同一 history_id 即替换（追加或删除识别时间）。
 * timeList 以 JSON 文本存放。
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();
    private static final String TABLE = "history";

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    public void add(HistoryBean bean) {
        // Replacing an existing history_id moves that record to the front of searchAll.
        DBHelper.save(TABLE, Collections.singletonList(toValues(bean)));
    }

    /**
     * 恢复时某一份解析失败会传入 null，忽略即可
     */
    public void addList(List<HistoryBean> list) {
        if (list == null) {
            return;
        }
        List<ContentValues> rows = new ArrayList<>();
        for (HistoryBean bean : list) {
            rows.add(toValues(bean));
        }
        // The whole list is written in one transaction.
        DBHelper.save(TABLE, rows);
    }

    /**
     * 最近保存的在前
     */
    public List<HistoryBean> searchAll() {
        return query(null, null);
    }

    public HistoryBean searchByID(String carnum_id) {
        // carnum_id is not UNIQUE in this table. If several rows match, the one saved last is
        // returned; none gives null.
        List<HistoryBean> list = query("carnum_id=?", new String[]{carnum_id});
        return list.size() > 0 ? list.get(0) : null;
    }

    public void delByID(String history_id) {
        // Deletes only the row with this history_id; an unknown ID deletes nothing.
        DBHelper.getDB().delete(TABLE, "history_id=?", new String[]{history_id});
    }

    public void delAll() {
        // Null where-clause and args remove every row in the table.
        DBHelper.getDB().delete(TABLE, null, null);
    }

    private List<HistoryBean> query(String selection, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        // Descending id puts the most recently saved row first.
        Cursor cursor = DBHelper.getDB().query(TABLE, null, selection, args, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                // Column 10 is timeList. A NULL column or the text null parses to null, which is
                // turned into an empty list below.
                List<String> timeList = new Gson().fromJson(cursor.getString(10), new TypeToken<ArrayList<String>>() {
                }.getType());
                list.add(new HistoryBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), timeList == null ? new ArrayList<String>() : timeList));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * id is left out, so on a replace SQLite assigns a new one. For example, a record with id 3
     * saved when the largest id is 7 comes back with id 8.
     */
    private ContentValues toValues(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("history_id", bean.history_id);
        values.put("carnum_id", bean.carnum_id);
        values.put("province_id", bean.province_id);
        values.put("province_name", bean.province_name);
        values.put("province_code", bean.province_code);
        values.put("city_name", bean.city_name);
        values.put("city_code", bean.city_code);
        values.put("city_id", bean.city_id);
        values.put("time", bean.time);
        // A list ["t1","t2"] is stored as the JSON text ["t1","t2"].
        values.put("timeList", new Gson().toJson(bean.timeList));
        return values;
    }
}
