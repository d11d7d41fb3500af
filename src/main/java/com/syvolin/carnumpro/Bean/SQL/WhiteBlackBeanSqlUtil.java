/*
 * Stores white/black-list entries through one eager singleton in the white_black table. The table
 * is UNIQUE on carnum_id. Saving a plate that already exists replaces its row, which changes its
 * remark or moves it between lists. toValues omits id, so each save gives the row a new, highest
 * id, and the id DESC order puts it first. The searches share a query that takes exactly one
 * selection argument.
 */
package com.syvolin.carnumpro.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 白名单/黑名单，一个车牌一条：add 同一车牌即替换（改备注、白名单移到黑名单）
 */
public class WhiteBlackBeanSqlUtil {
    private static final WhiteBlackBeanSqlUtil ourInstance = new WhiteBlackBeanSqlUtil();
    private static final String TABLE = "white_black";

    public static WhiteBlackBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private WhiteBlackBeanSqlUtil() {
    }

    public void add(WhiteBlackBean bean) {
        // Saving an existing plate gives it a new id and moves it to the front of its list.
        DBHelper.save(TABLE, Collections.singletonList(toValues(bean)));
    }

    /**
     * 恢复时某一份解析失败会传入 null，忽略即可
     */
    public void addList(List<WhiteBlackBean> list) {
        if (list == null) {
            return;
        }
        List<ContentValues> rows = new ArrayList<>();
        for (WhiteBlackBean bean : list) {
            rows.add(toValues(bean));
        }
        // The whole list is written in one transaction.
        DBHelper.save(TABLE, rows);
    }

    /**
     * 最近保存的在前
     */
    public List<WhiteBlackBean> searchAll(boolean isWhite) {
        // Selection arguments are strings; "1" or "0" matches the integer that toValues writes.
        return query("isWhite=?", isWhite ? "1" : "0");
    }

    public WhiteBlackBean searchByID(String carnum_id) {
        List<WhiteBlackBean> list = query("carnum_id=?", carnum_id);
        // carnum_id is UNIQUE, so at most one row can match; an empty result gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    public void delByID(String carnum_id) {
        // Removes the plate from whichever list holds it; an unknown plate deletes nothing.
        DBHelper.getDB().delete(TABLE, "carnum_id=?", new String[]{carnum_id});
    }

    /**
     * Every caller's selection has exactly one placeholder, so the single argument is wrapped into
     * a one-element array.
     */
    private List<WhiteBlackBean> query(String selection, String arg) {
        List<WhiteBlackBean> list = new ArrayList<>();
        Cursor cursor = DBHelper.getDB().query(TABLE, null, selection, new String[]{arg}, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                // Index 4 is isWhite, read back as true only when the column equals 1. The indices
                // follow DBHelper's CREATE TABLE order.
                list.add(new WhiteBlackBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4) == 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(WhiteBlackBean bean) {
        ContentValues values = new ContentValues();
        values.put("carnum_id", bean.carnum_id);
        values.put("carnum_remark", bean.carnum_remark);
        values.put("time", bean.time);
        values.put("isWhite", bean.isWhite ? 1 : 0);
        return values;
    }
}
