/*
 * Stores reply rules in the shared database through one eager singleton. add flattens a bean into
 * ContentValues, writing rule_list as JSON. DBHelper.save then replaces any row with the same
 * unique replyID or id. searchAll and delByID work on the whole table or on one replyID. query
 * rebuilds beans by column position and parses the JSON back into a list.
 */
package com.brimevio.main.lpr.syvolin.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvolin.carnumpro.Bean.SQL.DBHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 回复规则，一个 replyID 一条：add 同一 replyID 即更新。rule_list 以 JSON 文本存放。
 */
public class ReplyBeanSqlUtil {
    private static final ReplyBeanSqlUtil ourInstance = new ReplyBeanSqlUtil();
    private static final String TABLE = "reply";
    /**
     * One Gson instance, reused for every write and read in this singleton.
     */
    private final Gson mGson = new Gson();

    public static ReplyBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ReplyBeanSqlUtil() {
    }

    public void add(ReplyBean bean) {
        ContentValues values = new ContentValues();
        values.put("replyID", bean.replyID);
        values.put("replyType", bean.replyType);
        values.put("replyText", bean.replyText);
        // A list ["a","b"] becomes the text ["a","b"]. A null list is written as the JSON text
        // null and parses back to null.
        values.put("rule_list", mGson.toJson(bean.rule_list));
        values.put("remark1", bean.remark1);
        values.put("remark2", bean.remark2);
        values.put("remark3", bean.remark3);
        values.put("sortNum", bean.sortNum);
        values.put("remark4", bean.remark4);
        values.put("time", bean.time);
        values.put("isCheck", bean.isCheck ? 1 : 0);
        // 读出来的 bean 带着 id，替换后仍在原来的位置；新 bean 的 id 为 null，由数据库分配
        values.put("id", bean.id);
        DBHelper.save(TABLE, Collections.singletonList(values));
    }

    public List<ReplyBean> searchAll() {
        // A null selection with null args returns every row, ordered by ascending id.
        return query(null, null);
    }

    public void delByID(String replyID) {
        // Deletes the row with this replyID; an unknown ID deletes nothing.
        DBHelper.getDB().delete(TABLE, "replyID=?", new String[]{replyID});
    }

    private List<ReplyBean> query(String selection, String[] args) {
        List<ReplyBean> list = new ArrayList<>();
        Cursor cursor = DBHelper.getDB().query(TABLE, null, selection, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // The TypeToken carries the generic List<String> type, which Gson cannot learn
                // from a plain class literal.
                List<String> rule_list = mGson.fromJson(cursor.getString(4), new TypeToken<List<String>>() {
                }.getType());
                // Column 4 (rule_list) is parsed above, so the remaining reads skip it. Indices
                // follow DBHelper's CREATE TABLE order for reply.
                list.add(new ReplyBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), rule_list,
                        cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8), cursor.getString(9), cursor.getString(10), cursor.getInt(11) == 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
