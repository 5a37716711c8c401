/*
 * Keeps the app's local SQLite data: search history and item footprints in fixed tables, and chat
 * messages in one table per caller-supplied name plus a shared chatfriends table. onCreate makes
 * the fixed tables, and onUpgrade drops and rebuilds them. A chat table exists only after
 * createChatTables has run for that name, and chatfriends is created there too. Most public
 * methods open their own database handle, return early with null or nothing if opening throws, and
 * then run their statements. The save methods upsert: they update matching rows and insert only
 * when none changed.
 */
package com.valsavia.www.server.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.click.Logger;
import com.valsavia.www.server.object1.ActivityItem;
import com.valsavia.www.server.object1.BaseItem;
import com.valsavia.www.server.object1.CoachItem;
import com.valsavia.www.server.object1.VenueItem;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseHelper extends SQLiteOpenHelper {
        private static final String TABLE_CITY = "t_city";
        private static final String TABLE_MY_FOOTPRINT = "t_myfoot";
        private static final String TABLE_MY_SEARCH = "t_mysearch";

	
        // 构造函数
        public AppDatabaseHelper(Context context) {
        	
                // Raising the version number 4 makes onUpgrade drop all footprint, search and city
                // data on the next open.
                super(context, "valsavia.db", null, 4);
        }
        
        // 创建数据表
        @Override
        public void onCreate(SQLiteDatabase db) {
                // create the tables
                String dbSQL = "CREATE TABLE `" + TABLE_CITY + "` ( "
                                + "`Id` integer primary key autoincrement, "
                                + "`name` varchar(20),"
                                + "`pinyin` varchar(20),"
                                + "`cityId` varchar(10),"
                                + "`date` varchar(20)"
                                + ")";
                db.execSQL(dbSQL );
                //足迹
                dbSQL = "CREATE TABLE `" + TABLE_MY_FOOTPRINT + "` ( "
                		+ "`Id` integer primary key autoincrement, "
                		+ "`iid` varchar(4),"
                		+ "`type` varchar(5),"
                		+ "`data` varchar(100),"
                		+ "`date` varchar(20)"
                		+ ")";
                db.execSQL(dbSQL);
                // 搜索历史记录
                dbSQL = "CREATE TABLE `" + TABLE_MY_SEARCH + "` ( "
                		+ "`Id` integer primary key autoincrement, "
                		+ "`type` varchar(5),"
                		+ "`data` varchar(20),"
                		+ "`date` varchar(20)"
                		+ ")";
                db.execSQL(dbSQL);

        }
        
        // 更新数据表
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version numbers are ignored: any upgrade drops the three fixed tables with their
                // rows and then recreates them empty, while chat tables and chatfriends are left
                // as they are.
                Logger.debug("BaseSQLiteHelper", "===== drop TABLE "
                        + TABLE_CITY);
                // 处理版本不匹配问题 删除表 重新创建
                db.execSQL("drop table if exists " + TABLE_CITY);
                db.execSQL("drop table if exists " + TABLE_MY_FOOTPRINT);
                db.execSQL("drop table if exists " + TABLE_MY_SEARCH);
                onCreate(db);
        }

        // 表名无法作为参数绑定，转义其中的单引号
        private static String escapeTableName(String tableName) {
                // Example: a'b becomes a''b, which the callers then wrap as 'a''b'; null stays
                // null and formats as 'null'.
                return tableName == null ? null : tableName.replace("'", "''");
        }
        
        /**
         * 我的足迹添加
         */
        public void saveFootprint(BaseItem item) {
                // A null item is ignored; any item type other than the three below is stored with
                // an empty type key.
                if (item == null) return;
                String key = "";
                	if (item instanceof VenueItem) {
						key = "1";
						item = (VenueItem) item;
					} else if (item instanceof CoachItem) {
						key = "2";
						item = (CoachItem) item;
					} else if (item instanceof ActivityItem) {
						key = "3";
						item = (ActivityItem) item;
					}
                        // If the database cannot be opened, the footprint is not saved and the
                        // error is only printed.
                        SQLiteDatabase db = null;
                        try {
                        	db = getWritableDatabase();
                        } catch (Exception e) {
							e.printStackTrace();
							if(db != null && db.isOpen()){
								db.close();
							}
							return;
						}
                        ContentValues values = new ContentValues();
                        values.put("iid", item.getIid());
                        values.put("type", key);
                        values.put("data", JSON.toJSONString(item));
                        values.put("date", StringUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                        // Updating first and inserting only when no row matched keeps one row per
                        // iid and type, so repeat visits just refresh its data and date.
                        if (db.update(TABLE_MY_FOOTPRINT, values, "iid = ? and type = ?", new String[] {item.getIid(),key}) <= 0) {
                                Logger.debug("BaseSQLiteHelper", "====insert====insertVenue : " + item.getIid());
                                db.insert(TABLE_MY_FOOTPRINT, null, values);
                        } else {
                                Logger.debug("BaseSQLiteHelper", "====update====insertVenue : " + item.getIid());
                        }
                        db.close();
        }
        
        /**
         * 搜索历史记录
         */
        public void saveSearchHistory(String type, String data) {
        	// Null or empty search text is not recorded.
        	if (data == null || "".equals(data)) return;
        	SQLiteDatabase db = null;
            try {
            	db = getWritableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("data", data);
            // This timestamp format sorts chronologically as text, which getSearchHistory relies
            // on when it orders by date.
            values.put("date", StringUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            // Same upsert as saveFootprint, keyed on text and type: searching a term again moves
            // it to the newest date instead of adding a row.
            if (db.update(TABLE_MY_SEARCH, values, "data = ? and type = ?", new String[]{data, type}) <= 0) {
                    Logger.debug("BaseSQLiteHelper", "====insert====db_insertMySearch : " + data);
                    db.insert(TABLE_MY_SEARCH, null, values);
            } else {
                    Logger.debug("BaseSQLiteHelper", "====update====db_insertMySearch : " + data);
            }
            db.close();
		}
        
        /**
         * 获取搜索历史记录
         */
        public List<String> getSearchHistory(String type) {
        	List<String> list = null;
        	if (type == null) return list;
        	SQLiteDatabase db = null;
            try {
            	db = getReadableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return list;
			}
            // Rows come back oldest first by date.
            Cursor cursor = db.query(TABLE_MY_SEARCH, null, "type=?", new String[]{type}, null, null, "date");	
			list = new ArrayList<String>();
			// Walks backward from the last row, and j stops it after five. With 8 rows, positions
			// 7 down to 3 are read; with 3 rows, 2, 1 and 0; with none, the list stays empty.
			for (int i = cursor.getCount() - 1 ,j = 0; i >= 0 && (++j <= 5); i--) {
				cursor.moveToPosition(i);
				list.add(cursor.getString(cursor.getColumnIndex("data")));
			}
			cursor.close();
			db.close();
			return list;
		}
        
        /**
         * Deletes every search term of the given type; a null type does nothing.
         */
        public void clearSearchHistory(String type) {
        	if (type == null) return;
        	SQLiteDatabase db = null;
            try {
            	// The delete runs on getReadableDatabase, which returns the writable handle unless
            	// SQLite could only open the database read-only.
            	db = getReadableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}
			db.delete(TABLE_MY_SEARCH, "type=?", new String[] {type});
			db.close();
		}

        /**
         * chat db methods.
         */
        
        public void createChatTables(String tableName) {
        	SQLiteDatabase db = null;
            try {
            	db = getWritableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}
                    StringBuffer sb = new StringBuffer();
                    // The name goes in as a quoted string, which SQLite accepts as an identifier;
                    // escapeTableName keeps an embedded quote from ending it early.
                    sb.append("CREATE TABLE IF NOT EXISTS '").append(escapeTableName(tableName)).append("'(");
                    // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts that omit it get
                    // the next id.
                    sb.append("_id").append(" INTEGER PRIMARY KEY,");
                    sb.append("fromid").append(" TEXT,");
                    sb.append("fromname").append(" TEXT,");
                    sb.append("content").append(" TEXT,");
                    sb.append("isimage").append(" TEXT,");
                    sb.append("ctime").append(" TEXT,");
                    sb.append("toid").append(" TEXT,");
                    sb.append("toname").append(" TEXT,");
                    // isread is a text flag: markChatRead sets it to '0' and the count methods
                    // count '1'.
                    sb.append("isread").append(" TEXT");
                    sb.append(")");
                    db.execSQL(sb.toString());
                    db.execSQL("CREATE TABLE IF NOT EXISTS chatfriends( _id INTEGER PRIMARY KEY, friendsid TEXT , userid TEXT )");
            db.close();
        }

        /**
         * The table name is formatted into the SQL and the eight values are bound; the table must
         * already exist from createChatTables, or execSQL throws.
         */
        public void saveChatMessage(String tableName, String fromid, String fromname, String content, String isImage, String ctime, String toid, String toname, String isRead) {
        	SQLiteDatabase db = null;
            try {
            	db = getWritableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}
                   db.execSQL(String.format(
                                        "INSERT INTO %s (fromid , fromname , content ,  isimage ,ctime ,toid , toname ,  isread) VALUES (?,?,?,?,?,?,?,?)",
                                        String.format("'%s'", escapeTableName(tableName))), new String[] { fromid,
                                        fromname, content, isImage, ctime, toid, toname, isRead });

            db.close();
        }

        /**
         * Returns an open cursor over messages where either fromid or toid matches wayToId, in no
         * set order, or null if the database can't be opened; the caller owns the cursor and must
         * close it.
         */
        public Cursor queryChatMessages(String tableName, String wayToId) {
        	SQLiteDatabase db = null;
    		Cursor cursor = null;
    		try {
    			db = getWritableDatabase();
    		} catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return cursor;
			}
                   // LIKE without wildcards acts as equality that ignores ASCII case, but a % or _
                   // inside the id also matches as a wildcard.
                   cursor = db.rawQuery(String.format(
                                        "SELECT * FROM %s WHERE fromid LIKE ? OR toid LIKE ?",
                                        String.format("'%s'", escapeTableName(tableName))), new String[] { wayToId,
                                        wayToId });

            return cursor;
        }

        /**
         * Sets isread to '0' on every message to or from userid in that table.
         */
        public void markChatRead(String tableName, String userid) {
        	SQLiteDatabase db = null;
            try {
            	db = getWritableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}

                    db.execSQL(String.format(
                                        "UPDATE %s SET isread = '0' WHERE fromid LIKE ? OR toid LIKE ?",
                                        String.format("'%s'", escapeTableName(tableName))), new String[] { userid,
                                        userid });

            db.close();
        }

        /**
         * Returns every stored friendsid regardless of userid, as a possibly empty list, or null
         * if the database can't be opened; chatfriends must already exist from createChatTables,
         * and the cursor is closed in finally.
         */
        public List<String> getChatFriends() {
        	SQLiteDatabase db = null;
    		Cursor cursor = null;
    		List<String> chatFriends = null;
    		try {
    			db = getWritableDatabase();
    		} catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return chatFriends;
			}
                   cursor = db.rawQuery("SELECT * FROM chatfriends", null);
                   chatFriends = new ArrayList<String>();

            try {
                    if (cursor != null) {
                            while (cursor.moveToNext()) {
                                    chatFriends.add(cursor.getString(cursor
                                                    .getColumnIndex("friendsid")));
                            }
                    }
            } finally {
                    cursor.close();
            }

            return chatFriends;
        }

        /**
         * Adds the pair only when wayToId is not among any stored friendsid; the check ignores
         * userId, so an id stored under another user also counts as present.
         */
        public void addFriendIfAbsent(String wayToId, String userId) {
                List<String> friends = getChatFriends();
                boolean hasFriend = false;
                for (String oneFriend : friends) {
                        if (wayToId.equals(oneFriend)) {
                                hasFriend = true;
                        }
                }
                if (friends == null || friends.isEmpty() || hasFriend == false) {
                        insertFriend(wayToId, userId);
                }
        }

        /**
         * Inserts with no duplicate check; addFriendIfAbsent is the path that skips ids already
         * stored.
         */
        public void insertFriend(String friendsid, String userid) {
        	SQLiteDatabase db = null;
            try {
            	db = getWritableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}

                    db.execSQL(
                                        "INSERT INTO chatfriends (friendsid ,  userid) VALUES (? , ?)",
                                        new String[] { friendsid, userid });

            db.close();
        }

        /**
         * Removes only rows matching both friendsid and userid.
         */
        public void deleteFriend(String friendsid, String userid) {
        	SQLiteDatabase db = null;
            try {
            	db = getWritableDatabase();
            } catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return;
			}

                    db.execSQL("DELETE FROM chatfriends where friendsid = ? AND userid = ?",
                                        new String[] { friendsid, userid });

            db.close();
        }

        /**
         * Counts rows still flagged isread = '1' and returns the count as a decimal string, or
         * null if the database can't be opened.
         */
        public String countReadMessages(String tableName) {
        	SQLiteDatabase db = null;
    		Cursor cursor = null;
    		String count = null;
    		try {
    			db = getWritableDatabase();
    		} catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return count;
			}
                   cursor = db.rawQuery(String.format(
                                        "SELECT COUNT(*) FROM '%s' WHERE isread = '1'", escapeTableName(tableName)), null);
                   // COUNT(*) returns a single row, read as a long; "0" is the fallback when no
                   // row can be read.
                   if (cursor != null && cursor.moveToFirst()) {
                           count = String.valueOf(cursor.getLong(0));
                   }
                   else{
                	   count = "0";
                   }
                   if (cursor != null) {
                           cursor.close();
                   }
            return count;
        }

        /**
         * Same count, limited to messages to or from username.
         */
        public String countReadMessagesForUser(String tableName, String username) {
        	SQLiteDatabase db = null;
    		Cursor cursor = null;
    		String count = null;
    		try {
    			db = getWritableDatabase();
    		} catch (Exception e) {
				e.printStackTrace();
				if(db != null && db.isOpen()){
					db.close();
				}
				return count;
			}
                   // AND binds tighter than OR, so this reads (fromid LIKE u AND isread='1') OR
                   // (toid LIKE u AND isread='1').
                   cursor = db.rawQuery(
                                        String.format(
                                                        "SELECT COUNT(*) FROM '%s' WHERE fromid LIKE ?  AND isread = '1' OR toid LIKE ? AND isread = '1'",
                                                        escapeTableName(tableName)), new String[] { username, username });
                   if (cursor != null && cursor.moveToFirst()) {
                	   count = String.valueOf(cursor.getLong(0));
                	   
                   }else{
                	   count = "0";
                   }
                   if (cursor != null) {
                           cursor.close();
                   }

            return count;
        }

}
