package com.brimevio.main.lpr.syvolin.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.carnumpro.AD.MyApp;

/**
 * 旧版本的两张表（问题 question、回复规则 reply）放在自己的数据库文件里，和车牌的数据库分开。
 * 每张表的键唯一，写入时遇到已存的键就整条替换，所以 add 即保存。
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    private final Context mContext;

    private DBHelper(Context context) {
        super(context, "lpr_older.db", null, 1);
        mContext = context;
    }

    public static synchronized SQLiteDatabase getDB() {
        Context context = MyApp.getContext();
        // 应用换了（例如测试里每次新建的应用）就在它的目录里重新打开
        if (instance == null || instance.mContext != context) {
            instance = new DBHelper(context);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE question (id INTEGER PRIMARY KEY AUTOINCREMENT, questionID TEXT UNIQUE, questionType TEXT, questionName TEXT,"
                + " questionText TEXT, questionImg TEXT, remark1 TEXT, remark2 TEXT, sortNum INTEGER, remark3 TEXT, time TEXT, isCheck INTEGER)");
        db.execSQL("CREATE TABLE reply (id INTEGER PRIMARY KEY AUTOINCREMENT, replyID TEXT UNIQUE, replyType TEXT, replyText TEXT,"
                + " rule_list TEXT, remark1 TEXT, remark2 TEXT, remark3 TEXT, sortNum INTEGER, remark4 TEXT, time TEXT, isCheck INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 键相同的旧行被替换；读出来的 bean 带着 id，替换后仍在原来的位置
     */
    static void save(String table, Long id, ContentValues values) {
        if (id != null) {
            values.put("id", id);
        }
        getDB().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
