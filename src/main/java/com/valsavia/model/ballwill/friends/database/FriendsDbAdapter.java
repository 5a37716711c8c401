/*
 * Keeps a local SQLite copy of the friend list in a single table, stored as a file under external
 * storage rather than in the app's private database folder. Callers must call open before
 * saveFriends or clear, and call close afterwards. The inner helper creates the table on first
 * open and drops and recreates it when the version rises. saveFriends upserts each friend by
 * ifriendid inside one transaction, using hasFriend to choose between update and insert.
 */
package com.valsavia.model.ballwill.friends.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.valsavia.model.ballwill.friends.result.FriendBean;

import java.io.File;
import java.util.List;

/**
 * 好友列表管理
 *
 */
public class FriendsDbAdapter {
    /******************************************
     *
     * 本类独立于构造函数之外的基础常量。
     *
     ******************************************/
    public static String dbDirectory = new StringBuilder(Environment
            .getExternalStorageDirectory().getAbsolutePath())
            .append(File.separator).append("yqsh").append(File.separator)
            .toString(); // 数据库所在文件夹名称。

    private SQLiteDatabase database = null; // 数据库操作类
    private DbHelper helper = null; // Helper

    /**
     * DbHelper joins this with dbDirectory to form the full file path it hands to
     * SQLiteOpenHelper.
     */
    public final String dbName = "ballfriend.db"; // 数据库名称

    public final String tableName = "tballfriend"; // 表名

    /**
     * ifriendid is the integer primary key that saveFriends and hasFriend match against, passing
     * it as a string argument; each row's values come from FriendBean.toValues.
     */
    public final String createSql = "CREATE TABLE "
            + tableName
            + " (ifriendid INTEGER PRIMARY KEY, sfriendname VARCHAR(15) ,sfriendimage VARCHAR(250) ,ssex VARCHAR(15) ,ismygoodfriend\tVARCHAR(15) ,dcreatetime VARCHAR(15));"; // 创建表的SQL语句

    private Context context;
    /**
     * Raising this value makes DbHelper.onUpgrade drop the table, which discards every stored
     * friend.
     */
    public final int version = 1;

    /**
     * 初始化信息
     *
     * @param context
     */
    public FriendsDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * 打开或创建数据库、表。
     *
     * @throws SQLException
     */
    public void open() throws SQLException {
        helper = new DbHelper(this.context);
        try {
            // Any exception from getWritableDatabase is swallowed, and getReadableDatabase is
            // tried instead.
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            database = helper.getReadableDatabase();
        }
        Log.i("LocalFriendsDataBaseAdapter", "数据库打开--------------");
    }

    /**
     * 关闭
     */
    public void close() {
        // Closing the helper closes the database it handed out, so the adapter must be opened
        // again before any further use.
        helper.close();
    }

    public void saveFriends(List<FriendBean> users) {
        try {
            // All upserts share one transaction. If any step throws, the exception is only
            // printed, setTransactionSuccessful is skipped, and endTransaction in the finally
            // block rolls back every change in the batch.
            database.beginTransaction();
            for (FriendBean u : users) {
                ContentValues val = u.toValues();
                // hasFriend runs before each write and returns true only when exactly one row
                // exists. An id with no row, or with several rows (which hasFriend deletes), is
                // therefore inserted fresh.
                if (hasFriend(u.ifriendid)) {
                    database.update(tableName, val, "ifriendid = ?",
                            new String[]{u.ifriendid});
                } else {
                    database.insert(tableName, null, u.toValues());
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }


    private boolean hasFriend(String userId) {
        boolean has = false;
        Cursor cursor = database.query(tableName, null, "ifriendid = ?",
                new String[] { userId }, null, null, null);
        // Several rows for one id are all deleted, and false is returned so the caller inserts a
        // single row. Example: two rows for id 7 are removed, then saveFriends inserts one.
        if (cursor != null && cursor.getCount() > 1) {
            cursor.close();
            database.delete(tableName, "ifriendid = ?",
                    new String[] { userId });
        } else if (cursor != null) {
            if (cursor.getCount() == 1) {
                has = true;
            }
            cursor.close();
        }

        return has;
    }

    public void clear() {
        // A null where clause deletes every row but keeps the table.
        database.delete(tableName, null, null);
    }

    /**
     * 数据库帮助类，负责创建和升级表。
     */
    class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // Passing an absolute path makes SQLiteOpenHelper open the file at dbDirectory +
            // dbName instead of a name in the app's database folder.
            super(context, dbDirectory + dbName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            System.out.println(createSql);
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades keep no data: the table is dropped and then recreated through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
        }
    }
}
