/*
 * Serializable friend record with public fields, which toValues turns into a ContentValues row.
 */
package com.valsavia.model.ballwill.friends.result;

import android.content.ContentValues;

import java.io.Serializable;

public class FriendBean implements  Serializable{
	private static final long serialVersionUID = 1L;
	public String ifriendid;
	public String sfriendname;
	public String sfriendimage;
	public String sfriendremark;
	public String ssex;
	public String ifriendage;
	public String ifriendballage;
	public int ismygoodfriend;
	public String dcreatetime;
	public String sfriendmobile;
	
	/**
	 * Copies six fields, keyed by their own names: ifriendid, sfriendname, sfriendimage, ssex,
	 * ismygoodfriend and dcreatetime. sfriendremark, ifriendage, ifriendballage and sfriendmobile
	 * are not copied, and null strings go in as null values.
	 */
	public ContentValues toValues()
	{
		ContentValues con = new ContentValues();
		con.put("ifriendid", ifriendid);
		con.put("sfriendname", sfriendname);
		con.put("sfriendimage", sfriendimage);
		con.put("ssex", ssex);
		con.put("ismygoodfriend", ismygoodfriend);
		con.put("dcreatetime", dcreatetime);
		
		return con;
	}
}
