/*
 * Wraps the app's server calls and its local SQLite storage behind one object. Each network method
 * hands a URL and parameter map to httpGetRequest or httpPostRequest. Those fetch the raw response
 * text through ServerDB and let fastjson turn it into the response class the method names. They
 * return null when nothing comes back or parsing throws. The remaining methods pass straight
 * through to BaseSQLiteHelper for footprints, search history, chat messages and friends, and
 * cities. getChatHistory is the one method that reads a Cursor itself and maps its rows into
 * ChatInfoBean objects.
 */
package com.valsavia.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.www.server.mobilepay.dao.db.BaseSQLiteHelper;
import com.valsavia.www.server.object1.BaseItem;
import com.valsavia.www.server.object1.ResActivityDetail;
import com.valsavia.www.server.object1.ResActivityJoin;
import com.valsavia.www.server.object1.ResActivityJoined;
import com.valsavia.www.server.object1.ResActivitylist;
import com.valsavia.www.server.object1.ResAddusrinfo;
import com.valsavia.www.server.object1.ResAndroidVersion;
import com.valsavia.www.server.object1.ResArealist;
import com.valsavia.www.server.object1.ResBase;
import com.valsavia.www.server.object1.ResCancelcollect;
import com.valsavia.www.server.object1.ResChgpwd;
import com.valsavia.www.server.object1.ResCitylist;
import com.valsavia.www.server.object1.ResCoachDetail;
import com.valsavia.www.server.object1.ResCoachOrder;
import com.valsavia.www.server.object1.ResCoachlist;
import com.valsavia.www.server.object1.ResDeliverySuccess;
import com.valsavia.www.server.object1.ResEventreminder;
import com.valsavia.www.server.object1.ResGetpwd;
import com.valsavia.www.server.object1.ResHome;
import com.valsavia.www.server.object1.ResLogin;
import com.valsavia.www.server.object1.ResNewsDetail;
import com.valsavia.www.server.object1.ResOrderSubmit;
import com.valsavia.www.server.object1.ResPayOk;
import com.valsavia.www.server.object1.ResPoint;
import com.valsavia.www.server.object1.ResRechargeSuccess;
import com.valsavia.www.server.object1.ResRegister;
import com.valsavia.www.server.object1.ResScode;
import com.valsavia.www.server.object1.ResSearchlist;
import com.valsavia.www.server.object1.ResSitePrice;
import com.valsavia.www.server.object1.ResTraindetail;
import com.valsavia.www.server.object1.ResUsrinfo;
import com.valsavia.www.server.object1.ResUsrorderlist;
import com.valsavia.www.server.object1.ResVenueDetail;
import com.valsavia.www.server.object1.ResVenueOrder;
import com.valsavia.www.server.object1.ResVenuelist;
import com.valsavia.www.server.object1.ResVenuespics;
import com.valsavia.www.server.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerDBImpl {
	
	private static final String TAG = "ServerDBImpl";
	private ServerDB serverDB;
	protected BaseSQLiteHelper dbHelper;
	private int lockSeatFailCount;// 加锁失败次数

	/**
	 * Both collaborators are built once here and reused by every call, so one instance keeps one
	 * ServerDB and one database helper for its whole life. The context is only passed on to the
	 * helper.
	 */
	public ServerDBImpl(Context context) {
		serverDB = new ServerDB();
		dbHelper = new BaseSQLiteHelper(context);

	}
	/**
	 * Wrappers like this one decide just two things: the HTTP verb and the class the JSON is
	 * parsed into. The URL and parameters go through unchanged, and a null return means either no
	 * response or a parse failure.
	 */
	public ResHome getHomelist(String urlByServer, Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResHome.class);
	}
	
	public ResVenuelist getVenueList(String urlByServer, Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResVenuelist.class);
	}

	public ResVenueDetail getVenueDetail(String urlByServer,Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResVenueDetail.class);
	}
	
	

	public ResCoachlist getCoachList(String urlByServer, Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResCoachlist.class);
	}

	public ResCoachDetail getCoachDetail(String urlByServer, Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResCoachDetail.class);
	}
	public ResActivitylist getActivitylist(String urlByServer, Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResActivitylist.class);
	}

	public ResActivityDetail getActivityDetail(String urlByServer, Map<String, Object> params) {
		return httpGetRequest(urlByServer, params, ResActivityDetail.class);
	}
	/**
	 * Third-party login below parses into this same ResLogin class, so callers can handle both
	 * results in the same way.
	 */
	public ResLogin login(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResLogin.class);
	}
	public ResRegister register(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResRegister.class);
	}
	/**
	 * This is sent as POST, like the password calls around it (login, register, getPwd, chgPwd);
	 * the other calls here use GET unless noted.
	 */
	public ResLogin thridLogin(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResLogin.class);
	}
	public ResGetpwd getPwd(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResGetpwd.class);
	}
	public ResChgpwd chgPwd(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResChgpwd.class);
	}
	public ResScode getScode(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResScode.class);
	}
	/**
	 * Several calls share ResOrderSubmit as their result type: this one, the venue, coach and
	 * train order submits, recharge, and venuesorderadd and coachorderadd. Any field added to it
	 * is parsed for all of them.
	 */
	public ResOrderSubmit collectionVenue(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResOrderSubmit.class);
	}
	/**
	 * Footprints are kept only in the local database, not fetched from the server, and the foot
	 * argument is passed to the helper as given.
	 */
	public List<BaseItem> getMyFoot(String foot){
		return dbHelper.db_getMyFoot(foot);
	}
	public void addMyFoot(BaseItem mFootBean){
		dbHelper.db_insertMyFoot(mFootBean);
	}
	public ResVenueOrder venueOrder(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResVenueOrder.class);
	}
	public ResNewsDetail getNewsDetail(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResNewsDetail.class);
	}
	public ResSitePrice getSitePirce(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResSitePrice.class);
	}
	public ResPayOk payOk(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResPayOk.class);
	}
	public ResCoachOrder coachOrder(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResCoachOrder.class);
	}
	public ResOrderSubmit venueOrderSubmit(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResOrderSubmit.class);
	}
	public ResOrderSubmit coachOrderSubmit(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResOrderSubmit.class);
	}
	public ResOrderSubmit trainOrderSubmit(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResOrderSubmit.class);
	}
	public ResActivityJoin activityJoin(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResActivityJoin.class);
	}
	public ResAndroidVersion androidVersion(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResAndroidVersion.class);
	}
	public ResUsrorderlist usrorderlist(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResUsrorderlist.class);
	}
	public ResCancelcollect cancelcollect(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResCancelcollect.class);
	}
	/**
	 * Calls that need only the common fields parse into ResBase: feedBack, addActivity,
	 * venuesorderdel and caochorderdel.
	 */
	public ResBase feedBack(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResBase.class);
	}
	public ResBase addActivity(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResBase.class);
	}
	public ResEventreminder eventreminder(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResEventreminder.class);
	}
	public ResAddusrinfo addusrinfo(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResAddusrinfo.class);
	}
	public ResCitylist getCitylist(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResCitylist.class);
	}
	public ResArealist getArealist(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResArealist.class);
	}
	public ResSearchlist getSearchlist(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResSearchlist.class);
	}
	public ResUsrinfo getUsrinfo(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResUsrinfo.class);
	}
	public ResOrderSubmit recharge(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResOrderSubmit.class);
	}
	public ResVenuespics getVenuespics(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResVenuespics.class);
	}
	public ResTraindetail getTraindetail(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResTraindetail.class);
	}
	public ResDeliverySuccess paySuccess(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResDeliverySuccess.class);
	}
	public ResRechargeSuccess rechargeSuccess(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResRechargeSuccess.class);
	}
	public ResActivityJoined activityJoinedList(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResActivityJoined.class);
	}
	/**
	 * venuesorderadd and coachorderadd are sent as POST, while the matching delete and query calls
	 * use GET.
	 */
	public ResOrderSubmit venuesorderadd(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResOrderSubmit.class);
	}
	public ResBase venuesorderdel(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResBase.class);
	}
	public ResOrderSubmit coachorderadd(String urlByServer,Map<String, Object> params){
		return httpPostRequest(urlByServer, params, ResOrderSubmit.class);
	}
	public ResBase caochorderdel(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResBase.class);
	}
	/**
	 * Both order queries reuse ResUsrorderlist, the same class usrorderlist parses into.
	 */
	public ResUsrorderlist venuesorderquery(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResUsrorderlist.class);
	}
	public ResUsrorderlist coachorderquery(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResUsrorderlist.class);
	}
	public ResPoint pointlist(String urlByServer,Map<String, Object> params){
		return httpGetRequest(urlByServer, params, ResPoint.class);
	}
	/**
	 * Search history is grouped by bigType, and insert, read and delete all take that same key.
	 * Callers must pass the same bigType to read back or remove what they stored.
	 */
	public void insertMySearch(String bigType,String keyWord){
		dbHelper.db_insertMySearch(bigType, keyWord);
	}
	public List<String> getMySearch(String bigType){
		return dbHelper.db_getMySearch(bigType);
	}
	
	public void deleteMySearch(String bigType){
		dbHelper.db_deleteMySearch(bigType);
	}
	
	
	
/**
* Get方法获取数据，解析数据包
*/
	public <T> T httpGetRequest(final String urlByServer,
			final Map<String, Object> params, final Class<T> clazz) {

		// Starts as null and stays null unless a non-null response parses, so every caller must
		// check for null before use.
		T result = null;
		// ServerDB performs the request and returns the body as text; a null here is logged and
		// returned without any parsing.
		String re = serverDB.httpGetRequest(urlByServer, params);

		if (re == null) {
			Logger.i(TAG, "结果:null");
		} else {
			// Only the GET path logs the whole response body, with the URL folded into the log
			// tag.
			Log.i(urlByServer + "请求成功，服务器返回数据为： ", re);
			try {
				// fastjson maps the JSON fields onto clazz. A malformed body or mismatched type
				// throws, is caught below and leaves result null, so a caller cannot tell a parse
				// failure from no response.
				result = JSON.parseObject(re, clazz);
			} catch (Exception e) {
				Logger.i(TAG, "数据解析出现异常");
				e.printStackTrace();
			}
		}
		return result;

	}
/**
* POST方法获取数据，解析数据包
*/
	public <T> T httpPostRequest(final String urlByServer,
								final Map<String, Object> params, final Class<T> clazz) {

		// Same flow as httpGetRequest but through ServerDB's POST request, and the response body
		// is not logged.
		T result = null;
		String re = serverDB.httpPostRequest(urlByServer, params);

		if (re == null) {
			Logger.i(TAG, "结果:null");
		} else {
			try {
				// Parse failures are caught the same way as in the GET path, leaving result null.
				result = JSON.parseObject(re, clazz);
			} catch (Exception e) {
				Logger.i(TAG, "数据解析出现异常");
				e.printStackTrace();
			}
		}
		return result;

	}
	
	/**
	 * The chat table name comes from the caller and is passed on unchanged to the helper.
	 */
	public void createChatTable(String chattable){
		dbHelper.createChatTable(chattable);
	}
	/**
	 * Every field, including the isimage and isread flags and the time, is stored as a String.
	 */
	public void insertChat(String chatTable,String fromid,String fromname,String content,String isimage,String ctime,String toid,String toname,String isread){
		dbHelper.insertChatContent(chatTable, fromid, fromname, content, isimage, ctime, toid, toname, isread);
	}
	public List<ChatInfoBean> getChatHistory(String userId,String friendId){
		// The helper returns an open Cursor; this method takes it over from here and closes it
		// after the loop.
		Cursor cursor = dbHelper.selectChatHistory(userId, friendId);
		List<ChatInfoBean> list = new ArrayList<ChatInfoBean>();
		// moveToNext starts before the first row, so an empty result yields an empty list rather
		// than null.
		while (cursor.moveToNext()) {
			ChatInfoBean bean = new ChatInfoBean();
			// Columns are looked up by name on each row. Each name must exist in the cursor, since
			// getColumnIndex gives -1 for an unknown column.
			bean.setFromid(cursor.getString(cursor.getColumnIndex("fromid")));
			bean.setFromname(cursor.getString(cursor.getColumnIndex("fromname")));
			bean.setToid(cursor.getString(cursor.getColumnIndex("toid")));
			bean.setToname(cursor.getString(cursor.getColumnIndex("toname")));
			bean.setCtime(cursor.getString(cursor.getColumnIndex("ctime")));
			bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			bean.setIsread(cursor.getString(cursor.getColumnIndex("isread")));
			bean.setIsImage(cursor.getString(cursor.getColumnIndex("isimage")));
			list.add(bean);
		}
		cursor.close();
		return list;
	}
	public void updateIsRead(String userId,String friendId){
		dbHelper.updateIsRead(userId, friendId);
	}
	public List<String> getAllChatList(){
		return dbHelper.getAllChatFriends();
	}
	/**
	 * Argument order here is friendId then userId, the reverse of getChatHistory and updateIsRead,
	 * which take userId first.
	 */
	public void addChatFriend(String friendId,String userId){
		dbHelper.addChatFriend(friendId,userId);
	}
	public void deleteChatFriend(String friendId,String userId){
		dbHelper.deleteChatFriend(friendId,userId);
	}
	/**
	 * Unread totals come back from the helper as Strings, not numbers, here and in
	 * getOneNoReadCount.
	 */
	public String getNoReadCount(String userId){
		return dbHelper.getNoReadCount(userId);
	}
	public String getOneNoReadCount(String userId,String friendId){
		return dbHelper.getOneNoReadCount(userId,friendId);
	}
	public void createCityTable(){
		dbHelper.createCityTable();
	}
	/**
	 * All region fields are Strings and are handed to the helper in this exact order.
	 */
	public void insertCity(String _regId,String _regCode,String _regName,String _regType,String _parentId,String _pinyin){
		dbHelper.insertCity(_regId, _regCode, _regName, _regType, _parentId, _pinyin);
	}
	public List<HomeSelectCityListBean> getAllCity(){
		return dbHelper.getAllCity();
	}
}
