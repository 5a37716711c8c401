/*
 * Column names and SQL text for a local database of chat messages, the chatfriends list of chat
 * partners, and cities. Templates with %s are first given a chat table name with String.format,
 * and their ? placeholders are bound afterwards. The other statements are used as they are.
 */
package com.valsavia.db;

public class DBConstants {
	public static final String FROMID = "fromid";
	public static final String FROMNAME = "fromname";
	public static final String CONTENT = "content";
	public static final String IMAGE = "isimage";
	public static final String TOID = "toid";
	public static final String TONAME = "toname";
	public static final String ISREAD = "isread";
	public static final String TIME = "ctime";
	/**
	 * The eight placeholders bind in column order: fromid, fromname, content, isimage, ctime,
	 * toid, toname, isread.
	 */
	public static final String INSERTNEWCHAT = "INSERT INTO %s (fromid , fromname , content ,  isimage ,ctime ,toid , toname ,  isread) VALUES (?,?,?,?,?,?,?,?)";
	public static final String INSERTNEWCHATFRIEND = "INSERT INTO chatfriends (friendsid ,  userid) VALUES (? , ?)";
	/**
	 * A row with isread '1' counts as unread, and UPDATEISREAD marks rows read by writing '0'.
	 * Unlike INSERTNEWCHAT, this template puts the table name in single quotes.
	 */
	public static final String GETNOREADCOUNT = "SELECT COUNT(*) FROM '%s' WHERE isread = '1'";
	/**
	 * AND binds tighter than OR, so this counts unread rows where either fromid or toid matches
	 * its parameter.
	 */
	public static final String GETONENOREADCOUNT = "SELECT COUNT(*) FROM '%s' WHERE fromid LIKE ?  AND isread = '1' OR toid LIKE ? AND isread = '1'";
	public static final String GETALLLIST = "SELECT * FROM chatfriends";
	
	public static final String CREATECHATLIST = "CREATE TABLE IF NOT EXISTS chatfriends( _id INTEGER PRIMARY KEY, friendsid TEXT " + ", userid TEXT " + ")" ;
	public static final String IREGIONALID = "iRegionalID";
	public static final String SREGIONALCODE = "sRegionalCode";
	public static final String SREGIONALNAME = "sRegionalName";
	public static final String SREGIONALTYPE = "sRegionalType";
	public static final String ILEVEL = "iLevel";
	public static final String IPINYIN = "iPinyin";
	public static final String INSERTCITY = "INSERT INTO cities (iRegionalID ,  sRegionalCode , "
			+ "sRegionalName , sRegionalType , iLevel ,iPinyin ) VALUES (? , ? , ?, ? , ?, ?  )";
	public static final String GETALLCITY = "SELECT * FROM cities";
	/**
	 * The parameters are bound with friendsid first and userid second.
	 */
	public static final String DELETECHATFRIEND = "DELETE FROM chatfriends where friendsid = ? AND userid = ?";
	/**
	 * Marks as read every row whose sender or receiver matches, whatever its current isread value.
	 */
	public static final String UPDATEISREAD = "UPDATE %s SET isread = '0' WHERE fromid LIKE ? OR toid LIKE ?";
	public static final String SELECTALLCHATHISTORY = "SELECT * FROM %s WHERE fromid LIKE ? OR toid LIKE ?";
}
