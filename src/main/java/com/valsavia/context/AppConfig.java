/*
 * Holds static app-wide settings: a server address, folder paths under external storage, and two
 * builders of data for the UI. The paths are computed once when the class loads, and each ends
 * with a separator so a file name can be appended directly. getShareItems builds a new list of
 * icon-and-label maps on every call, with optional entries chosen by role. getRoleLevels fills its
 * map on the first call only and returns that same instance afterwards.
 */
package com.valsavia.context;

import android.os.Environment;

import com.valsavia.www.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {
	public static String serverUrl = "http://www.sports-app.example/Interface.ashx";
	private static List<HashMap<String, Object>> pendingList = null;
	private static List<HashMap<String, Object>> draftList = null;
	private static List<HashMap<String, Object>> shareItems = null;
	private static HashMap<String, Integer> roleLevels = null;
	/**
	 * Resolves to the external storage root followed by yqsh/image/; the three paths below follow
	 * the same pattern under yqsh/.
	 */
	public static final String imageDir = new StringBuilder(Environment
			.getExternalStorageDirectory().getPath()).append(File.separator)
			.append("yqsh").append(File.separator).append("image")
			.append(File.separator).toString();

	public final static String yqshDir = new StringBuilder(Environment
			.getExternalStorageDirectory().getPath()).append(File.separator)
			.append("yqsh").append(File.separator).toString();
	public final static String downloadDir = new StringBuilder(Environment
			.getExternalStorageDirectory().getPath()).append(File.separator)
			.append("yqsh").append(File.separator)
			.append("download")
			.append(File.separator).toString();

	public final static String excelDir = new StringBuilder(Environment
			.getExternalStorageDirectory().getPath()).append(File.separator)
			.append("yqsh").append(File.separator)
			.append("excel")
			.append(File.separator).toString();
	
	public static HashMap<String, String> stringMap = null;
	public static HashMap<Integer, Class> activityMap = null;
	
	public static final class SettingKeys {
		public static String systemId = "";
	}
	
	// Roles 3, 4 and 5 get no invite entry; role 4 can additionally export to Excel
	public static List<HashMap<String, Object>> getShareItems(int teamManageRole) {
		// The field is replaced on every call, so a list returned earlier does not change; each
		// entry maps imageId to a drawable and name to its label.
		shareItems = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("imageId", R.drawable.share_qq);
		item.put("name", "QQ好友");
		shareItems.add(item);
		
		item = new HashMap<String, Object>();
		item.put("imageId", R.drawable.share_weibo_xinlang);
		item.put("name", "微博");
		shareItems.add(item);
		
		item = new HashMap<String, Object>();
		item.put("imageId", R.drawable.share_wechat);
		item.put("name", "微信好友");
		shareItems.add(item);
		
		item = new HashMap<String, Object>();
		item.put("imageId", R.drawable.share_friend_circle);
		item.put("name", "微信朋友圈");
		shareItems.add(item);
		
		item = new HashMap<String, Object>();
		item.put("imageId", R.drawable.share_qzone);
		item.put("name", "QQ空间");
		shareItems.add(item);
		
		// Example: role 4 skips the invite entry but gets the Excel entry, giving six items; role
		// 1 gets the invite entry, also six; role 3 or 5 gets only the five base entries.
		if (teamManageRole != 3
				&& teamManageRole != 4
				&& teamManageRole != 5) {
			item = new HashMap<String, Object>();
			item.put("imageId", R.drawable.share_friend);
			item.put("name", "邀请好友");
			shareItems.add(item);
		}
		if (teamManageRole == 4) {
			item = new HashMap<String, Object>();
			item.put("imageId", R.drawable.share_excel);
			item.put("name", "导出Excel");
			shareItems.add(item);
		}


		return shareItems;
	}
	
	// Maps role titles to their level, higher means more rights
	public static HashMap<String, Integer> getRoleLevels() {
		// The returned map is the shared instance, so a change made by one caller is seen by every
		// later caller.
		if ( roleLevels == null ) {
			roleLevels = new HashMap<String, Integer>();
			roleLevels.put("会长", 3);
			roleLevels.put("财务管理员", 2);
			roleLevels.put("管理员",1);
		}
		return roleLevels;
	}

}
