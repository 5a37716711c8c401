/*
 * Stores ball friends in a single SQLite table, kept in a database file under a fixed directory on
 * external storage. A caller constructs the adapter with a Context and must call open() before any
 * other method. open() builds the inner helper and gets the database handle that every method
 * shares, and close() should follow the work. Single adds skip ids already present, while the bulk
 * add updates existing ids and inserts new ones inside one transaction. The private existence
 * check also clears any id that has several rows, so the next write stores one fresh row, and
 * reads map every row back into a FriendBean.
 */
package com.valsavia.model.ballwill.friends.db;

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
import java.util.ArrayList;
import java.util.List;

public class LocalFriendsDataBaseAdapter {

    /**
     * Evaluated once when the class loads; the helper appends DB_NAME to this path, so the
     * database file sits in a directory on external storage rather than in app-private storage.
     */
    public static String DB_DIR_FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "yqsh" + File.separator;
    public final int DB_VERSION = 1;
    public final String DB_NAME = "ballfriend.db";
    public final String TABLE_BALL_FRIEND = "tballfriend";
    /**
     * ifriendid is the integer primary key; every other column is stored as text, including the
     * good-friend flag that getAllFriends parses back into an int.
     */
    public final String DB_CREATE_BALL_FRIEND_TABLE = "CREATE TABLE " + TABLE_BALL_FRIEND
            + " (" + BallFriendKeys.IFRIENDID + " INTEGER PRIMARY KEY, "
            + BallFriendKeys.SFRIENDNAME + " VARCHAR(15) ,"
            + BallFriendKeys.SFRIENDIMAGE + " VARCHAR(250) ,"
            + BallFriendKeys.SSEX + " VARCHAR(15) ,"
            + BallFriendKeys.ISMYGOODFRIEND + "\tVARCHAR(15) ,"
            + BallFriendKeys.DCREATETIME + " VARCHAR(15));";

    private SQLiteDatabase mSQLiteDatabase = null;
    private FriendDatabaseHelper mDatabaseHelper = null;
    private Context mContext;

    public LocalFriendsDataBaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Must run before any query or write, since it creates the helper and the shared handle; if
     * opening for writing throws, it falls back to getReadableDatabase.
     */
    public void open() throws SQLException {

        mDatabaseHelper = new FriendDatabaseHelper(mContext);
        try {
            mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        } catch (Exception e1) {
            mSQLiteDatabase = mDatabaseHelper.getReadableDatabase();
        }
        Log.i("LocalFriendsDataBaseAdapter", "数据库打开--------------");

    }

    public void close() {
        mDatabaseHelper.close();
    }

    /**
     * Inserts only when containFriend reports no single row for this id, so an existing row is
     * left unchanged; an id that had two rows is first cleared by containFriend and then inserted
     * as one new row.
     */
    public void addOneFriend(ContentValues values) {

        if (!containFriend(values.getAsString(BallFriendKeys.IFRIENDID))) {
            mSQLiteDatabase.insert(TABLE_BALL_FRIEND, null, values);
        }
    }

    /**
     * The row to change is chosen by the ifriendid inside values itself, so values must carry that
     * key.
     */
    public void updateOneFriend(ContentValues values) {

        mSQLiteDatabase.update(TABLE_BALL_FRIEND, values, BallFriendKeys.IFRIENDID + " = ? ",
                new String[] {
                    values.getAsString(BallFriendKeys.IFRIENDID)
                });
    }

    public void deleteOneFriend(String favid) {
        mSQLiteDatabase.delete(TABLE_BALL_FRIEND, BallFriendKeys.IFRIENDID + " = ?",
                new String[] {
                    favid
                });
    }

    /**
     * Upserts each bean: an existing id is updated and a missing one inserted. If any exception is
     * thrown it is printed, setTransactionSuccessful is skipped, and endTransaction then rolls
     * back the whole batch.
     */
    public void addAllFriends(List<FriendBean> lstFrisBeans) {

        try {

            mSQLiteDatabase.beginTransaction();

            for (FriendBean fav : lstFrisBeans) {
                ContentValues values = fav.toValues();
                if (containFriend(fav.ifriendid)) {
                    mSQLiteDatabase.update(TABLE_BALL_FRIEND, values, BallFriendKeys.IFRIENDID
                            + " = ?", new String[] {
                        fav.ifriendid
                    });
                } else {
                    mSQLiteDatabase.insert(TABLE_BALL_FRIEND, null, fav.toValues());
                }
            }

            mSQLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            mSQLiteDatabase.endTransaction();
        }
    }

    /**
     * Returns true only for exactly one matching row. Example: a count of 0 gives false, a count
     * of 1 gives true, and a count of 2 deletes both rows and gives false, so the caller inserts a
     * single row.
     */
    private boolean containFriend(String favid) {
        boolean bResult = false;

        Cursor cursor = mSQLiteDatabase.query(TABLE_BALL_FRIEND, null, BallFriendKeys.IFRIENDID
                + " = ?", new String[] {
            favid
        }, null, null, null);

        if (cursor != null) {

            if (cursor.getCount() > 1) {
                cursor.close();

                // Duplicate rows: drop them all so the friend gets stored again cleanly
                mSQLiteDatabase.delete(TABLE_BALL_FRIEND, BallFriendKeys.IFRIENDID + " = ?",
                        new String[] {
                            favid
                        });
            } else {

                if (cursor.getCount() == 1) {
                    bResult = true;
                } else {
                    bResult = false;
                }

                cursor.close();
            }
        }

        return bResult;
    }

    public List<FriendBean> getAllFriends() {
        List<FriendBean> lstFriends = new ArrayList<FriendBean>();

        Cursor cursor = mSQLiteDatabase.query(TABLE_BALL_FRIEND, null, null, null, null, null, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                FriendBean bean = new FriendBean();

                String iFriendID = cursor.getString(cursor
                        .getColumnIndex(BallFriendKeys.IFRIENDID));
                bean.ifriendid = iFriendID;

                String dCreateTime = cursor.getString(cursor
                        .getColumnIndex(BallFriendKeys.DCREATETIME));
                bean.dcreatetime = dCreateTime;

                // The flag column holds text, so it is trimmed and parsed; a non-numeric value
                // makes parseInt throw NumberFormatException.
                int iMyGoodFriend = Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex(BallFriendKeys.ISMYGOODFRIEND)).trim());
                bean.ismygoodfriend = iMyGoodFriend;

                String sFriendName = cursor.getString(cursor
                        .getColumnIndex(BallFriendKeys.SFRIENDNAME));
                bean.sfriendname = sFriendName;

                String sFriendImage = cursor.getString(cursor
                        .getColumnIndex(BallFriendKeys.SFRIENDIMAGE));
                bean.sfriendimage = sFriendImage;

                String sSex = cursor.getString(cursor.getColumnIndex(BallFriendKeys.SSEX));
                bean.ssex = sSex;

                lstFriends.add(bean);
            }

            cursor.close();

        }
        return lstFriends;
    }

    public void delAllFriends() {
        mSQLiteDatabase.delete(TABLE_BALL_FRIEND, null, null);
    }

    /**
     * A non-static inner class, so it can read the adapter's instance fields for the file name and
     * version.
     */
    class FriendDatabaseHelper extends SQLiteOpenHelper {

        public FriendDatabaseHelper(Context context) {
            super(context, DB_DIR_FILEPATH + DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            System.out.println(DB_CREATE_BALL_FRIEND_TABLE);

            db.execSQL(DB_CREATE_BALL_FRIEND_TABLE);
        }

        /**
         * Any version change drops the table and recreates it empty, which discards every stored
         * friend.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BALL_FRIEND);
            onCreate(db);
        }
    }
}
