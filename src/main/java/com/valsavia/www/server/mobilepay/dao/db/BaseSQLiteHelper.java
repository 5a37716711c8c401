/*
 * Keeps the app's local SQLite cache in the file "valsavia.db": viewed venues, coaches and
 * activities, recent search terms, chat messages, chat friends and a city list. onCreate builds
 * the t_city, t_myfoot and t_mysearch tables. The chat tables and the cities table are built only
 * when createChatTable or createCityTable is called, and those calls must come before any insert
 * into or read from those tables. Each method opens a database handle itself and runs its
 * statements, and most of them close the handle before they return. The history and search methods
 * update a row first and insert one only if nothing matched, and they read rows back newest first
 * with a fixed limit.
 */
package com.valsavia.www.server.mobilepay.dao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.server.object1.ActivityItem;
import com.valsavia.www.server.object1.BaseItem;
import com.valsavia.www.server.object1.CoachItem;
import com.valsavia.www.server.object1.VenueItem;
import com.valsavia.www.server.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BaseSQLiteHelper extends SQLiteOpenHelper {

	private static final String TAG = "BaseSQLiteHelper";
	private static final int TABLE_NAME_CITY_Time = 7*24;
	private static final String TABLE_NAME_CITY = "t_city";//所有的城市
	private static final String TABLE_NAME_MYFOOT = "t_myfoot";//浏览历史;
	private static final String TABLE_NAME_MYSEARCH = "t_mysearch";//搜索缓存;
	/**
	 * Passed to SQLiteOpenHelper as the schema version. Raising it makes existing installs run
	 * onUpgrade, which wipes the three cache tables.
	 */
	private static final int VERSION = 4;

	public BaseSQLiteHelper(Context context) {
		super(context, "valsavia.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file has no schema yet. The date columns hold "yyyy-MM-dd
		// HH:mm:ss" text, which sorts in time order as a plain string.
		String sql = "CREATE TABLE `t_city` ( `Id` integer primary key autoincrement, `name` varchar(20),`pinyin` varchar(20),`cityId` varchar(10),`date` varchar(20))";
		db.execSQL(sql);
		sql = "CREATE TABLE `t_myfoot` ( `Id` integer primary key autoincrement, `iid` varchar(4),`type` varchar(5),`data` varchar(100),`date` varchar(20))";
		db.execSQL(sql);
		sql = "CREATE TABLE `t_mysearch` ( `Id` integer primary key autoincrement, `type` varchar(5),`data` varchar(20),`date` varchar(20))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the tables whatever oldVersion is, so all cached history and search data is lost
		// on any version change. The chat tables, chatfriends and cities are left alone here. "if
		// exists" keeps the drops from failing when a table is absent.
		Logger.d(TAG, "===== drop TABLE t_city");
		String sql = "drop table if exists t_city";
		db.execSQL(sql);
		sql = "drop table if exists t_myfoot";
		db.execSQL(sql);
		sql = "drop table if exists t_mysearch";
		db.execSQL(sql);
		onCreate(db);
	}

	public boolean deleteDatabase(Context context) {
		System.out.println("===deleteDatabase===");
		// Removes the whole file, chat and city tables included. Returns the result of
		// Context.deleteDatabase.
		return context.deleteDatabase("valsavia.db");
	}

	/**
	 * 写入浏览记录
	 */
	public void db_insertMyFoot(BaseItem item) {
		// A null item is ignored. Any BaseItem that is not one of the three subclasses is stored
		// with type "", which db_getMyFoot never asks for.
		if (item != null) {
			String type = "";
			if (item instanceof VenueItem) {
				type = "1";
				item = (VenueItem) item;
			} else if (item instanceof CoachItem) {
				type = "2";
				item = (CoachItem) item;
			} else if (item instanceof ActivityItem) {
				type = "3";
				item = (ActivityItem) item;
			}
			SQLiteDatabase db = null;
			// db is assigned only when the open succeeds, so inside the catch it is still null and
			// the method just returns. Every method below follows the same pattern.
			try {
				db = getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				if (db != null && db.isOpen()) {
					db.close();
				}
				return;
			}

			ContentValues cv = new ContentValues();
			cv.put("iid", item.getIid());
			cv.put("type", type);
			cv.put("data", JSON.toJSONString(item));
			cv.put("date", CommonUtils.getCurTime("yyyy-MM-dd HH:mm:ss"));
			// Works as an upsert keyed on iid and type. Viewing venue "12" again refreshes its
			// data and date, so it moves back to newest, and a second row is never added.
			int updated = db.update(TABLE_NAME_MYFOOT, cv, "iid = ? and type = ?",
					new String[] { item.getIid(), type });
			if (updated <= 0) {
				Logger.d(TAG, "====insert====insertVenue : " + item.getIid());
				db.insert(TABLE_NAME_MYFOOT, null, cv);
			} else {
				// 只允许存在一条数据
				Logger.d(TAG, "====update====insertVenue : " + item.getIid());
			}
			db.close();

		}
	}

	/**
	 * 查询浏览记录
	 */
	public List<BaseItem> db_getMyFoot(String type) {
		if (type != null) {
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				if (db != null && db.isOpen()) {
					db.close();
				}
				return null;
			}
			// Rows come back in ascending date order, so the loop below walks from the last row
			// backward to get the newest first.
			Cursor cursor = db.query(TABLE_NAME_MYFOOT, null, "type=?", new String[] { type }, null, null, "date");
			List<BaseItem> items = new ArrayList<BaseItem>();
			int count = cursor.getCount();
			int n = 0;
			// Because ++n is checked before each row, at most 20 rows are read. With count 25 it
			// reads positions 24 down to 5, and with count 0 it returns an empty list.
			for (int i = count - 1; i >= 0 && ++n <= 20; i--) {
				cursor.moveToPosition(i);
				String isString = cursor.getString(cursor.getColumnIndex("data"));
				BaseItem item = null;
				// A type other than "1", "2" or "3" leaves item null, and that null is still added
				// to the list.
				if (type.equals("1")) {
					item = JSON.parseObject(isString, VenueItem.class);
				}
				if (type.equals("2")) {
					item = JSON.parseObject(isString, CoachItem.class);
				}
				if (type.equals("3")) {
					item = JSON.parseObject(isString, ActivityItem.class);
				}
				items.add(item);
			}
			cursor.close();
			db.close();
			return items;
		}
		return null;
	}

	/**
	 * 写入搜索缓存
	 */
	public void db_insertMySearch(String type, String item) {
		// Null or empty search text is skipped. The type is not checked.
		if (item != null && !"".equals(item)) {
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				if (db != null && db.isOpen()) {
					db.close();
				}
				return;
			}

			ContentValues cv = new ContentValues();
			cv.put("type", type);
			cv.put("data", item);
			cv.put("date", CommonUtils.getCurTime("yyyy-MM-dd HH:mm:ss"));
			// Same update-then-insert scheme as db_insertMyFoot, keyed on the search text and
			// type, so a repeated search only refreshes its date.
			int updated = db.update(TABLE_NAME_MYSEARCH, cv, "data = ? and type = ?", new String[] { item, type });
			if (updated <= 0) {
				Logger.d(TAG, "====insert====db_insertMySearch : " + item);
				db.insert(TABLE_NAME_MYSEARCH, null, cv);
			} else {
				// 只允许存在一条数据
				Logger.d(TAG, "====update====db_insertMySearch : " + item);
			}
			db.close();

		}
	}

	/**
	 * 查询搜索缓存
	 */
	public List<String> db_getMySearch(String type) {
		if (type != null) {
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				if (db != null && db.isOpen()) {
					db.close();
				}
				return null;
			}
			Cursor cursor = db.query(TABLE_NAME_MYSEARCH, null, "type=?", new String[] { type }, null, null, "date");
			List<String> items = new ArrayList<String>();
			int count = cursor.getCount();
			int n = 0;
			// Keeps only the 5 newest terms. With 3 stored rows it returns all 3, newest first.
			for (int i = count - 1; i >= 0 && ++n <= 5; i--) {
				cursor.moveToPosition(i);
				String item = cursor.getString(cursor.getColumnIndex("data"));
				items.add(item);
			}
			cursor.close();
			db.close();
			return items;
		}
		return null;
	}

	/**
	 * 删除搜索缓存
	 */
	public void db_deleteMySearch(String type) {
		if (type != null) {
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				if (db != null && db.isOpen()) {
					db.close();
				}
				return;
			}
			// Removes every cached search of this type, whatever its date.
			db.delete(TABLE_NAME_MYSEARCH, "type=?", new String[] { type });
			db.close();
		}
	}

	/**
	 * Builds one chat table per given name, with every column stored as TEXT, plus the shared
	 * chatfriends table. The name is written into the SQL inside single quotes because identifiers
	 * cannot be bound as parameters.
	 */
	public void createChatTable(String tableName) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS '");
		sql.append(tableName);
		sql.append("'");
		sql.append("(_id INTEGER PRIMARY KEY,");
		sql.append("fromid");
		sql.append(" TEXT,");
		sql.append("fromname");
		sql.append(" TEXT,");
		sql.append("content");
		sql.append(" TEXT,");
		sql.append("isimage");
		sql.append(" TEXT,");
		sql.append("ctime");
		sql.append(" TEXT,");
		sql.append("toid");
		sql.append(" TEXT,");
		sql.append("toname");
		sql.append(" TEXT,");
		sql.append("isread");
		sql.append(" TEXT");
		sql.append(")");
		db.execSQL(sql.toString());

		db.execSQL("CREATE TABLE IF NOT EXISTS chatfriends( _id INTEGER PRIMARY KEY, friendsid TEXT , userid TEXT )");
		db.close();

	}

	public void insertChatContent(String tableName, String fromid, String fromName, String content, String isImage,
			String cTime, String toid, String toName, String isRead) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		// Only the table name is formatted into the SQL and the eight values are bound. isRead is
		// stored as text: getNoReadCount counts "1" as unread, and updateIsRead writes "0".
		db.execSQL(String.format("INSERT INTO %s (fromid , fromname , content ,  isimage ,ctime ,toid , toname ,  isread) VALUES (?,?,?,?,?,?,?,?)",
								String.format("'%s'", tableName)),
				new String[] { fromid, fromName, content, isImage, cTime, toid, toName, isRead });
		db.close();
	}

	/**
	 * Returns an open cursor over messages sent by or to fromId. The caller must close it, and the
	 * database is left open here because the cursor still reads from it. LIKE with no wildcard
	 * matches equal ids ignoring ASCII case, while a % or _ inside fromId acts as a pattern.
	 */
	public Cursor selectChatHistory(String tableName, String fromId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return null;
		}

		return db.rawQuery(String.format("SELECT * FROM %s WHERE fromid LIKE ? OR toid LIKE ?",
				String.format("'%s'", tableName)), new String[] { fromId, fromId });
	}

	/**
	 * Marks every message in this conversation as read by setting isread to '0', whichever side
	 * sent it.
	 */
	public void updateIsRead(String tableName, String fromId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		db.execSQL(String.format("UPDATE %s SET isread = '0' WHERE fromid LIKE ? OR toid LIKE ?",
				String.format("'%s'", tableName)), new String[] { fromId, fromId });

		db.close();
	}

	/** Deletes the rows of one conversation (sent by or to fromId) from a user's chat table. */
	public void deleteChatContent(String tableName, String fromId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		db.execSQL(String.format("DELETE FROM %s WHERE fromid LIKE ? OR toid LIKE ?",
				String.format("'%s'", tableName)), new String[] { fromId, fromId });
		db.close();
	}

	/**
	 * Collects friendsid from every row, whatever its userid, so the same id can appear more than
	 * once.
	 */
	public List<String> getAllChatFriends() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return null;
		}
		Cursor cursor = db.rawQuery("SELECT * FROM chatfriends", null);
		List<String> friendsList = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String friendsId = cursor.getString(cursor.getColumnIndex("friendsid"));

				friendsList.add(friendsId);
			}
		}

		cursor.close();

		return friendsList;

	}

	/**
	 * Inserts only if friendsId is not yet in any row, and userId is not part of the check. With
	 * (a, u1) stored, addChatFriend(a, u2) adds nothing. When the read fails and returns null, the
	 * insert is still tried.
	 */
	public void addChatFriend(String friendsId, String userId) {
		List<String> list = getAllChatFriends();
		boolean isContains = false;
		if (list != null) {
			for (String string : list) {
				// A null friendsId throws NullPointerException here once the list has entries.
				if (friendsId.equals(string)) {
					isContains = true;
				}
			}
		}

		if(list == null || list.isEmpty() || !isContains){
			insertChatFriend(friendsId, userId);
		}
	}

	public void insertChatFriend(String friendsId, String userId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		db.execSQL("INSERT INTO chatfriends (friendsid ,  userid) VALUES (? , ?)", new String[] { friendsId, userId });

		db.close();
	}

	public void deleteChatFriend(String friendsId, String userId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}

		// A row is deleted only when both ids match.
		db.execSQL("DELETE FROM chatfriends where friendsid = ? AND userid = ?", new String[] { friendsId, userId });

		db.close();
	}

	public String getNoReadCount(String tableName) {
		String count = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return count;
		}

		// Returns the unread count as a string. It returns "0" when the cursor has no first row,
		// and null only when the database could not be opened.
		Cursor cur = db.rawQuery(String.format("SELECT COUNT(*) FROM '%s' WHERE isread = '1'", tableName), null);

		long lCount = 0;

		if (cur != null && cur.moveToFirst()) {
			lCount = cur.getLong(0);

			count = String.valueOf(lCount);
		}

		else {
			count = "0";
		}

		if (cur != null) {
			cur.close();
		}

		return count;
	}

	public String getOneNoReadCount(String tableName, String fromId) {

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return null;
		}
		// AND binds tighter than OR, so this counts rows that are unread and either from fromId or
		// to fromId.
		Cursor cur = db
				.rawQuery(String.format("SELECT COUNT(*) FROM '%s' WHERE fromid LIKE ?  AND isread = '1' OR toid LIKE ? AND isread = '1'",
										tableName), new String[] { fromId, fromId });

		long lCount = 0;

		if (cur != null && cur.moveToFirst()) {
			lCount = cur.getLong(0);

			cur.close();
			return String.valueOf(lCount);
		}

		else {
			if (cur != null) {
				cur.close();
			}
			return "0";
		}
	}
	
	
	/**
	 * Created on demand rather than in onCreate, so onUpgrade never drops this table.
	 */
	public void createCityTable() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS cities");
		sql.append("(_id INTEGER PRIMARY KEY,");
		sql.append("iRegionalID");
		sql.append(" TEXT,");
		sql.append("sRegionalCode");
		sql.append(" TEXT,");
		sql.append("sRegionalName");
		sql.append(" TEXT,");
		sql.append("sRegionalType");
		sql.append(" TEXT,");
		sql.append("iLevel");
		sql.append(" TEXT,");
		sql.append("iPinyin");
		sql.append(" TEXT");
		sql.append(")");
		db.execSQL(sql.toString());

		db.close();

	}

	public void insertCity(String iRegionalID, String sRegionalCode, String sRegionalName, String sRegionalType,
			String iLevel, String iPinyin) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return;
		}
		
		// Each call adds a new row with no duplicate check, so loading the same city list twice
		// stores every city twice.
		db.execSQL("INSERT INTO cities (iRegionalID ,  sRegionalCode , sRegionalName , sRegionalType , iLevel ,iPinyin ) VALUES (? , ? , ?, ? , ?, ?  )",
				new String[] { iRegionalID,  sRegionalCode , sRegionalName , sRegionalType,iLevel, iPinyin });

		db.close();
	}
	
	public List<HomeSelectCityListBean> getAllCity() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			return null;
		}
		Cursor cursor = db.rawQuery("SELECT * FROM cities", null);
		List<HomeSelectCityListBean> cityBeans = new ArrayList<HomeSelectCityListBean>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HomeSelectCityListBean bean = new HomeSelectCityListBean();
				bean.iLevel = cursor.getString(cursor.getColumnIndex("iLevel"));
				bean.iRegionalID = cursor.getString(cursor.getColumnIndex("iRegionalID"));
				bean.sRegionalCode = cursor.getString(cursor.getColumnIndex("sRegionalCode"));
				bean.sRegionalName = cursor.getString(cursor.getColumnIndex("sRegionalName"));
				bean.sRegionalType = cursor.getString(cursor.getColumnIndex("sRegionalType"));
				// The iPinyin column fills the bean's sRegionalPy field.
				bean.sRegionalPy = cursor.getString(cursor.getColumnIndex("iPinyin"));
				cityBeans.add(bean);
			}
		}

		cursor.close();

		return cityBeans;
	}



}
