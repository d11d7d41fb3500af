/*
 * Opens one SQLite file, carnum.db at version 1, and creates all five tables on first open. getDB
 * caches a single helper and returns its writable database. It rebuilds the helper when MyApp's
 * context differs from the cached one. Each table has a UNIQUE key besides id, and save inserts
 * with REPLACE on conflict. So writing a row whose key already exists replaces the old row, inside
 * one transaction per call.
 */
package com.syvolin.carnumpro.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.carnumpro.AD.MyApp;

import java.util.List;

/**
 * 三个 SqlUtil 共用的一个数据库：车牌归属地 carnum、识别历史 history、白名单/黑名单 white_black；
 * 旧版本的问题 question、回复规则 reply 也存在这里。
 * 每张表的键唯一，写入时遇到已存的键就整条替换，所以 add 即保存。
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    /**
     * Kept only so getDB can tell whether the application context has changed.
     */
    private final Context mContext;

    private DBHelper(Context context) {
        super(context, "carnum.db", null, 1);
        mContext = context;
    }

    /**
     * Synchronized so that two threads cannot build two helpers at once.
     */
    public static synchronized SQLiteDatabase getDB() {
        Context context = MyApp.getContext();
        // 应用换了（例如测试里每次新建的应用）就在它的目录里重新打开
        if (instance == null || instance.mContext != context) {
            instance = new DBHelper(context);
        }
        // The first call creates the file and runs onCreate. Later calls return the already-open
        // database.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair (province_code, city_code) is what lets an update file replace an
        // existing region.
        db.execSQL("CREATE TABLE carnum (id INTEGER PRIMARY KEY AUTOINCREMENT, province_id TEXT, province_name TEXT, province_code TEXT,"
                + " city_name TEXT, city_code TEXT, city_id TEXT, UNIQUE (province_code, city_code))");
        // Column order here fixes the cursor indices used by HistoryBeanSqlUtil; timeList is index
        // 10.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, history_id TEXT UNIQUE, carnum_id TEXT, province_id TEXT,"
                + " province_name TEXT, province_code TEXT, city_name TEXT, city_code TEXT, city_id TEXT, time TEXT, timeList TEXT)");
        // carnum_id is UNIQUE, so a plate can be on only one of the two lists at a time.
        db.execSQL("CREATE TABLE white_black (id INTEGER PRIMARY KEY AUTOINCREMENT, carnum_id TEXT UNIQUE, carnum_remark TEXT, time TEXT, isWhite INTEGER)");
        db.execSQL("CREATE TABLE question (id INTEGER PRIMARY KEY AUTOINCREMENT, questionID TEXT UNIQUE, questionType TEXT, questionName TEXT,"
                + " questionText TEXT, questionImg TEXT, remark1 TEXT, remark2 TEXT, sortNum INTEGER, remark3 TEXT, time TEXT, isCheck INTEGER)");
        db.execSQL("CREATE TABLE reply (id INTEGER PRIMARY KEY AUTOINCREMENT, replyID TEXT UNIQUE, replyType TEXT, replyText TEXT,"
                + " rule_list TEXT, remark1 TEXT, remark2 TEXT, remark3 TEXT, sortNum INTEGER, remark4 TEXT, time TEXT, isCheck INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 在一个事务里写入多行，键相同的旧行被替换
     */
    public static void save(String table, List<ContentValues> rows) {
        // All rows are written through the same database obtained once, so they share the
        // transaction started below.
        SQLiteDatabase db = getDB();
        db.beginTransaction();
        try {
            for (ContentValues row : rows) {
                // On a conflict with a UNIQUE or id value, SQLite deletes the old row and inserts
                // this one. Without an explicit id, the new row gets a fresh autoincrement id.
                db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // If any insert throws, this line is skipped and endTransaction rolls the whole batch
            // back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
