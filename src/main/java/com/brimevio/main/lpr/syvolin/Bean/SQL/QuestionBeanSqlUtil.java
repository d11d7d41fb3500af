/*
 * Keeps question rows in the shared database through one eager singleton. add turns a bean into
 * ContentValues and hands it to DBHelper.save, which replaces any row that has the same unique
 * questionID or id. searchByID runs a private query and rebuilds beans from the cursor by column
 * position. Those positions must match the column order in DBHelper's CREATE TABLE for question.
 */
package com.brimevio.main.lpr.syvolin.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvolin.carnumpro.Bean.SQL.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 识别结果，一个 questionID 一条：add 同一 questionID 即更新
 */
public class QuestionBeanSqlUtil {
    /**
     * Created when the class loads; the private constructor keeps getInstance the only way in.
     */
    private static final QuestionBeanSqlUtil ourInstance = new QuestionBeanSqlUtil();
    private static final String TABLE = "question";

    public static QuestionBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private QuestionBeanSqlUtil() {
    }

    public void add(QuestionBean bean) {
        ContentValues values = new ContentValues();
        values.put("questionID", bean.questionID);
        values.put("questionType", bean.questionType);
        values.put("questionName", bean.questionName);
        values.put("questionText", bean.questionText);
        values.put("questionImg", bean.questionImg);
        values.put("remark1", bean.remark1);
        values.put("remark2", bean.remark2);
        values.put("sortNum", bean.sortNum);
        values.put("remark3", bean.remark3);
        values.put("time", bean.time);
        // The column is INTEGER, so the boolean is stored as 1 or 0. query turns it back with
        // getInt(11) == 1.
        values.put("isCheck", bean.isCheck ? 1 : 0);
        // 读出来的 bean 带着 id，替换后仍在原来的位置；新 bean 的 id 为 null，由数据库分配
        values.put("id", bean.id);
        // A one-element list, so the row is written inside its own transaction.
        DBHelper.save(TABLE, Collections.singletonList(values));
    }

    /**
     * 找不到返回 null
     */
    public QuestionBean searchByID(String questionID) {
        List<QuestionBean> list = query("questionID=?", new String[]{questionID});
        // questionID is UNIQUE in the table, so at most one row can match. An empty result gives
        // null.
        return list.size() > 0 ? list.get(0) : null;
    }

    private List<QuestionBean> query(String selection, String[] args) {
        List<QuestionBean> list = new ArrayList<>();
        // Null columns selects every column in table order, which the index reads below depend on;
        // rows come back in ascending id order.
        Cursor cursor = DBHelper.getDB().query(TABLE, null, selection, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // Index 0 is id and 11 is isCheck, following the CREATE TABLE order. Changing the
                // table's columns shifts every index here.
                list.add(new QuestionBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7), cursor.getInt(8), cursor.getString(9), cursor.getString(10), cursor.getInt(11) == 1));
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a bean throws.
            cursor.close();
        }
        return list;
    }
}
