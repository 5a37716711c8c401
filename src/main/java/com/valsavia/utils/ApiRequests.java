package com.valsavia.utils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valsavia.context.AppConfig;
import com.valsavia.www.main.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Map;

public class ApiRequests {

	/**
	 * One client is shared by every method here. The static block sets it up once when the class
	 * loads, so that setting is in place before any method can send.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// 超时 10000 毫秒
		client.a(10000);
	}

	/**
	 * Every builder in this class ends here, so changes to logging or sending apply to all actions
	 * at once. Every caller shown passes AppConfig.serverUrl; actions differ only by the r value
	 * and the other keys in params.
	 */
	public static void logAndSend(final String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
		// 参数中含有密码和令牌，只记录地址
		Log.i("HttpClient", url);

		client.a(url, params, responseHandler);
	}

	/**
	 * 广告栏
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param pagenum
	 *            页码
	 */
	public static void bannerList(AsyncHttpResponseHandler responseHandler, int pagenum, String sessionId, String ssessionKey) {
		RequestParams params = new RequestParams();
		params.a("r", "banner");
		// The appkey literal is repeated in every builder and in buildParams, so a new key must be
		// changed in each place.
		params.a("appkey", "YOUR_APP_KEY");
		// getSystemId is called each time a request is built, not stored in this class, so the
		// value is whatever AppContext returns at that moment.
		params.a("system_id", AppContext.getSystemId());
		// Coordinates are read from AppContext at call time, not taken from the caller.
		params.a("igisx", ""+AppContext.getGisX());
		params.a("igisy", ""+AppContext.getGisY());
		// pagenum is passed as an Integer. Most numeric fields in this class are turned into
		// strings before they are passed.
		params.a("pagenum", Integer.valueOf(pagenum));
		params.a("iuserid", sessionId);
		params.a("tokenkey", ssessionKey);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 新消息未读数量
	 */
	public static void getMessageQty(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey) {
		RequestParams params = new RequestParams();
		params.a("r", "getmessageqty");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		// Unlike most actions here, the user id goes under userid rather than iuserid.
		params.a("userid", sessionId);
		params.a("tokenkey", sessionKey);
		// Coordinates come from AppContext at call time, as in bannerList.
		params.a("igisx", "" + AppContext.getGisX());
		params.a("igisy", "" + AppContext.getGisY());

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部列表
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param iGisX
	 *            X坐标
	 * @param iGisY
	 *            Y坐标
	 * @param keyWords
	 *            为null时不传
	 * @param pageIndex
	 * @param pageSize
	 */
	public static void clubList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, double iGisX,
			double iGisY, String keyWords, int pageIndex, int pageSize, String onlymine, String loc, String regionalid) {
		RequestParams params = new RequestParams();
		params.a("r", "clublist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		// Only null leaves keyword out; an empty string is still sent as keyword.
		if (keyWords != null) {
			params.a("keyword", keyWords);
		}

		// Ints become text by concatenation: 0 gives "0" and -1 gives "-1".
		params.a("pageindex", pageIndex + "");
		params.a("pagesize", pageSize + "");

		// Doubles become text by concatenation. 113.25 gives "113.25", 0 gives "0.0", and values
		// below 0.001 switch to exponent form, so 0.0005 gives "5.0E-4".
		params.a("igisx", iGisX + "");
		params.a("igisy", iGisY + "");

		params.a("onlymine", onlymine);

		params.a("ivenuesid", loc);
		params.a("iregionalid", regionalid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 注册俱乐部
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param sessionId
	 *            用户id
	 * @param sessionKey
	 *            用户登录令牌key
	 */
	public static void clubRegister(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String jsonDataStr, File logo) {
		RequestParams params = new RequestParams();
		params.a("r", "clubregister");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		// This version literal is repeated in every method that sends appversion. Changing the
		// version means changing each copy. Methods without this line send no appversion at all.
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("data", jsonDataStr);

		FileInputStream fis = null;
		// The logo goes along only when logo is non-null and the file exists when this line runs.
		// Otherwise the request has no logoimagedata key.
		if (logo != null && logo.exists()) {
			try {
				 fis = new FileInputStream(logo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.a("logoimagedata", fis);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 获得俱乐部详细信息
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param sessionId
	 *            用户id
	 * @param sessionKey
	 *            用户登录令牌key
	 * @param iClubId
	 *            俱乐部id
	 */
	public static void clubDetail(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubdetail");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iClubId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 加入俱乐部
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param sessionId
	 *            用户id
	 * @param sessionKey
	 *            用户登录令牌key
	 * @param iClubId
	 *            俱乐部id
	 */
	public static void clubJoin(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId, String reason) {
		RequestParams params = new RequestParams();
		params.a("r", "clubjoin");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iClubId);
		// A null reason leaves sreason out; an empty reason is still sent.
		if (reason != null) {
			params.a("sreason", reason);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubJoinAudit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId,
			String reqCustomerId, String auditResult) {
		RequestParams params = new RequestParams();
		params.a("r", "clubjoinaudit");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iClubId);
		// The member whose request is being decided goes as ireqcustomerid. auditResult is passed
		// as given.
		params.a("ireqcustomerid", reqCustomerId);
		params.a("auditresult", auditResult);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部成员退出
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param sessionId
	 *            用户id
	 * @param sessionKey
	 *            用户登录令牌key
	 * @param iClubId
	 *            俱乐部id
	 */
	public static void clubMemberQuit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberquit");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iClubId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	/**
	 * 将会员踢出俱乐部
	 * 
	 * @param responseHandler
	 *            http请求处理接口对象
	 * @param sessionId
	 *            用户id
	 * @param sessionKey
	 *            用户登录令牌key
	 * @param iClubId
	 *            俱乐部id
	 * @param removecustomeritems
	 *            要踢出的会员
	 */
	public static void clubMemberRemove(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId,
			String removecustomeritems) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iClubId);
		// removecustomeritems is passed as one string; any list format is up to the caller.
		params.a("removecustomeritems", removecustomeritems);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}


	public static void clubMemberList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId,
			String pageindex, String pagesize, String skeyword, String priceNames) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberlist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
        
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iClubId);
		params.a("pageindex", pageindex);
		params.a("pagesize", pagesize);
		params.a("keyword", skeyword);
		// priceNames goes as sclubpricename, the same key that clubPriceAdd and clubPriceRemove
		// use.
		params.a("sclubpricename", priceNames);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部会员帐户充值 */
	public static void clubMemberBalanceAdd(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubid,
			String eventsid, String customerid, String money, String remark) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberbalanceadd");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
        
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		
		params.a("iclubid", clubid);
		// The member being credited goes as itzcustomerid, separate from iuserid, who performs the
		// action.
		params.a("itzcustomerid", customerid);

		// A null or empty eventsid leaves iclubeventsid out. A string of spaces is not empty and
		// is sent.
		if (eventsid != null && eventsid.length() > 0) {
			params.a("iclubeventsid", eventsid);
		}

		// money and remark are passed even when null or empty. Only eventsid is optional here.
		params.a("mtzmoney", money);
		params.a("sremark", remark);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 设置群内成员管理员权限
	 */
	public static void clubMemberRight(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String items) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberright");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		// items goes as customeritems, one string holding whatever list the caller built.
		params.a("customeritems", items);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 管理员查看成员资料
	 */
	public static void clubMemberDetail(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubid,
			String customerid) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberdetail");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubid);
		// The member being viewed goes as iupcustomerid, separate from iuserid, who is viewing.
		params.a("iupcustomerid", customerid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	public static void clubAuditMethod(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String method) {
		RequestParams params = new RequestParams();
		params.a("r", "clubauditmethod");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		
		// method goes as iauditmethod, unchanged.
		params.a("iauditmethod", method);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	public static void clubEventsJList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageindex, String pageSize, String keyword,
			String beginDate, String endDate, String clubId, double iGisX, double iGisY, String venuesId, String ismine, String regionalid) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventsjlist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("pageIndex", pageindex);
		params.a("pagesize", pageSize);
		params.a("keyword", keyword);
		params.a("cxdate", beginDate);
		params.a("enddate", endDate);
		// Coordinates come from the caller here, not from AppContext, and are converted the same
		// way as in clubList.
		params.a("igisx", iGisX+""); 
		params.a("igisy", iGisY+"");
		// clubId and ismine are left out when null or empty. Every other argument of this method
		// is passed even when null or empty.
		if (clubId != null && !clubId.equals("")) {
			params.a("iclubid", clubId + "");
		}
		if (ismine != null && !ismine.equals("")) {
			params.a("ismine", ismine);
		}

		params.a("ivenuesid", venuesId);
		params.a("iregionalid", regionalid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	/**
	 * The action string becomes r as is, so this one method serves every action that takes an
	 * event id.
	 */
	public static void clubEventsDetail(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String eventsId,
			double lat, double lon, String iscycle) {
		RequestParams params = new RequestParams();
		params.a("r", action);
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ieventsid", eventsId);

		// Only the exact action "clubeventsdetail" sends iscycle and the coordinates; any other
		// action sends just ieventsid with the common fields. A null action throws
		// NullPointerException here, after the other fields are set but before anything is sent.
		// lat goes as igisx and lon as igisy.
		if (action.equals("clubeventsdetail")) {
			params.a("iscycle", iscycle);
			params.a("igisx", lat + "");
			params.a("igisy", lon + "");
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);

	}

	
	public static void venuesListChoose(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String loc, int pIndex, int pageSize,
			String gisx, String gisy, String keyword, String venuesIdList) {
		RequestParams params = new RequestParams();
		params.a("r", "venueslistchoose");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		// A null loc leaves iregionalid out; an empty loc is still sent.
		if (loc != null) {
			params.a("iregionalid", loc);
		}

		params.a("pageindex", pIndex + "");
		params.a("pagesize", pageSize + "");
		params.a("igisx", gisx);
		params.a("igisy", gisy);

		params.a("keyword", keyword);
		// venuesIdList is passed as one string; gisx and gisy are passed as the caller formatted
		// them.
		params.a("venuesidlist", venuesIdList);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}


	// 用户登录
	public static void customerLogin(AsyncHttpResponseHandler responseHandler, String account, String password, String channel) {
		// Sends no iuserid or tokenkey. The account goes as smobile, and channel is passed even
		// when null.
		RequestParams params = new RequestParams();
		params.a("r", "customerlogin");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("smobile", account);
		params.a("spassword", password);
		params.a("channel", channel);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerLogin2(AsyncHttpResponseHandler responseHandler, String loginMessage, String autocreateuser) {
		// Sends no iuserid or tokenkey. loginmessage and autocreateuser are passed exactly as the
		// caller gives them.
		RequestParams params = new RequestParams();
		params.a("r", "customerlogin2");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("loginmessage", loginMessage);
		params.a("autocreateuser", autocreateuser);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 获得用户详细信息
	public static void userInfo(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey) {
		RequestParams params = new RequestParams();
		params.a("r", "usrinfo");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubSearch(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String skeyword, int pageindex, String pagesize) {
		RequestParams params = new RequestParams();
		params.a("r", "clubsearch");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("keyword", skeyword);
		// The int page index is turned into text; pagesize is a String, so the concatenation
		// leaves it as it is.
		params.a("pageindex", pageindex + "");
		params.a("pagesize", pagesize + "");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubCollect(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String flag) {
		RequestParams params = new RequestParams();
		params.a("r", "clubcollect");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		// flag goes as iscollect.
		params.a("iscollect", flag);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 获得关注的会员
	public static void customerFriendList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset,
			String limit) {
		RequestParams params = new RequestParams();
		params.a("r", "customerfriendlist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("keyword", keyword);
		params.a("pageindex", offset);
		params.a("pagesize", limit);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 附近的用户
	public static void customerNearby(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset,
			String igisx, String igisy) {
		RequestParams params = new RequestParams();
		params.a("r", "customernearby");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("keyword", keyword);
		params.a("pageindex", offset);
		// Page size is fixed at "15"; the caller chooses only the page, through offset.
		params.a("pagesize", "15");

		params.a("igisx", igisx);
		params.a("igisy", igisy);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerRemoveAtt(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String customerid) {
		RequestParams params = new RequestParams();
		params.a("r", "customerremoveatt");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("icustomerid", customerid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerAttention(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String customerid) {
		RequestParams params = new RequestParams();
		params.a("r", "customerattention");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("icustomerid", customerid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerAttentionList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex,
			String pageSize, String type) {
		RequestParams params = new RequestParams();
		params.a("r", "customerattentionlist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);
		// type goes as attentiontype.
		params.a("attentiontype", type);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerRegister(AsyncHttpResponseHandler responseHandler, String spassword, String smobile, String sinvitecode, String svalidatecode, String channelId) {
		// Sends no iuserid or tokenkey. sinvitecode is passed even when null or empty.
		RequestParams params = new RequestParams();
		params.a("r", "customerregister");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("spassword", spassword);
		params.a("smobile", smobile);
		params.a("svalidatecode", svalidatecode);
		params.a("sinvitecode", sinvitecode);
		params.a("channel", channelId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 消息列表
	 */
	public static void messageList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String getType, int pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "messagelist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("gettype", getType);
		// The int page index becomes text by concatenation; getType goes as gettype.
		params.a("pageindex", pageIndex + "");
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 发布活动 pj封装为json串 data=pj flag为"1"时提交clubzeventssubmit
	 */
	public static void clubEventsSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pj, String flag, String modifyEventId) {
		RequestParams params = new RequestParams();
		// "1".equals(flag) accepts null without throwing, so null or any string other than "1"
		// picks clubeventssubmit. imodifyclubeventsid is passed on both paths, even when it is
		// null.
		if ("1".equals(flag)) {
			params.a("r", "clubzeventssubmit");
		} else {
			params.a("r", "clubeventssubmit");
		}

		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("data", pj);
		params.a("imodifyclubeventsid", modifyEventId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubEventsJoinSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String pj,
			String orderNo, String isaddperson) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventsjoinsubmit");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("iclubid", clubId);
		params.a("tokenkey", sessionKey);
		params.a("data", pj);
		// A null orderNo or isaddperson leaves that key out; empty strings are still sent.
		if (orderNo != null) {
			params.a("orderno", orderNo);
		}
		if (isaddperson != null) {
			params.a("isaddperson", isaddperson);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 进入俱乐部搜索用户
	public static void customerList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset, String limit,
			String params) {
		RequestParams params1 = new RequestParams();
		params1.a("r", "customerlist");
		params1.a("appkey", "YOUR_APP_KEY");
		params1.a("system_id", AppContext.getSystemId());

		params1.a("iuserid", sessionId);
		params1.a("tokenkey", sessionKey);

		params1.a("keyword", keyword);
		params1.a("pageindex", offset);
		params1.a("pagesize", limit);
		// The String parameter named params goes as mobilelist. The request object is named
		// params1 so the two names do not clash.
		params1.a("mobilelist", params);

		logAndSend(AppConfig.serverUrl, params1, responseHandler);
	}

	/**
	 * 修改俱乐部
	 */
	public static void clubRegisterWithId(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data,
			File logo) {
		RequestParams params = new RequestParams();
		// Uses the same action name as clubRegister. The only extra key is iclubid, so on the wire
		// the two requests differ only by that key.
		params.a("r", "clubregister");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		
		params.a("iclubid", clubId);
		params.a("data", data);

		FileInputStream fis = null;
		// Same attachment rule as in clubRegister: a null or missing file means no logoimagedata
		// key.
		if (logo != null && logo.exists()) {
			try {
				 fis = new FileInputStream(logo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.a("logoimagedata", fis);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * Sends no iuserid or tokenkey, only the position given by the caller.
	 */
	public static void cityList(AsyncHttpResponseHandler responseHandler, String gisx, String gisy) {
		RequestParams params = new RequestParams();
		params.a("r", "citylist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("igisx", gisx);
		params.a("igisy", gisy);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * Sends no iuserid or tokenkey; the city id is the only extra field.
	 */
	public static void areaList(AsyncHttpResponseHandler responseHandler, final String cityid) {
		RequestParams params = new RequestParams();
		params.a("r", "arealist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("cityid", cityid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void venuesRegister(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String jsonDataStr, File headImgFile) {
		RequestParams params = new RequestParams();
		params.a("r", "venuesregister");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("data", jsonDataStr);

		FileInputStream fis = null;
		// The head image goes along only when the file is non-null and exists. Otherwise the key
		// head is absent.
		if (headImgFile != null && headImgFile.exists()) {
			try {
				 fis = new FileInputStream(headImgFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.a("head", fis);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部登记付款
	 */
	public static void clubPayoutPrepare(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId,
			String clubeventsId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpayoutprepare");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("iclubid", clubId);
		// clubeventsId goes as ieventsid here. clubIncomeSubmit sends it as iclubeventsid.
		params.a("ieventsid", clubeventsId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubPayoutSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String json) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpayoutsubmit");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		params.a("data", json);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部收取费用 data
	 */
	public static void clubIncomePrepare(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubeventsId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubincomeprepare");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("ieventsid", clubeventsId);
		// pageindex and pagesize are both fixed at "0" here; the caller cannot page this list.
		params.a("pageindex", "0");
		params.a("pagesize", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部收取费用
	 */
	public static void clubIncomeSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String clubeventsId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubincomesubmit");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("iclubid", clubId);
		// clubeventsId goes as iclubeventsid here. clubIncomePrepare sends it as ieventsid.
		params.a("iclubeventsid", clubeventsId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部收款列表 */
	public static void clubPayList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String keyword,
			String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpaylist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		params.a("keyword", keyword);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 银行列表
	 */
	public static void bankList(AsyncHttpResponseHandler responseHandler, String keyword, String pageIndex, String pageSize) {
		// Sends no iuserid or tokenkey; only the keyword and paging fields follow the common
		// prefix.
		RequestParams params = new RequestParams();
		params.a("r", "banklist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("keyword", keyword);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部收款 */
	public static void clubPaySubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpaysubmit");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		params.a("data", data);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部添加银行卡 */
	public static void clubAddBankAccount(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data) {
		RequestParams params = new RequestParams();
		params.a("r", "clubaddbankaccount");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		params.a("data", data);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubBankAccountList(AsyncHttpResponseHandler responseHandler, String clubId, String keyword, String pageIndex,
			String pageSize) {
		// Sends no iuserid or tokenkey; the club is given only by iclubid.
		RequestParams params = new RequestParams();
		params.a("r", "clubbankaccountlist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iclubid", clubId);
		params.a("keyword", keyword);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * Same clublist action as clubList, but pagesize is fixed at "0" and neither ivenuesid nor
	 * iregionalid is sent.
	 */
	public static void clubListUnpaged(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, double iGisX, double iGisY,
			String keyWords, int pageIndex, String onlymine) {
		RequestParams params = new RequestParams();
		params.a("r", "clublist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
        
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		// Only null leaves keyword out; an empty string is still sent.
		if (keyWords != null) {
			params.a("keyword", keyWords);
		}

		params.a("pageindex", pageIndex + "");
		params.a("pagesize", "0");

		params.a("igisx", iGisX + "");
		params.a("igisy", iGisY + "");

		params.a("onlymine", onlymine);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubEventsFList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String pageIndex,
			String pageSize, String begindate, String enddate, String flag, String searchStr) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventsflist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);
		params.a("begindate", begindate);
		// flag goes as ifeetype and searchStr as jstype. Both dates are passed even when null.
		params.a("enddate", enddate);
		params.a("ifeetype", flag);
		params.a("jstype", searchStr);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerAccountYear(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, int pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "customeraccounty");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// The int page index becomes text by concatenation, while pageSize is passed as given.
		params.a("pageindex", pageIndex + "");
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 获得帐户流水
	 * 
	 */
	public static void customerAccountV(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "customeraccountv");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 获得财务
	 * 
	 */
	public static void customerAccountC(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "customeraccountc");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void recharge(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String price, String paytype, String account, String flag) {
		RequestParams params = new RequestParams();
		params.a("r", "recharge");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// price and paytype are always passed, whatever the later checks decide.
		params.a("price", price);
		params.a("paytype", paytype);
		// Only the empty string leaves account out. A null account does not equal "" and is passed
		// on.
		if (!"".equals(account)) {
			params.a("account", account);
		}
		if (!"".equals(flag)) {
			params.a("paytype", paytype);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 会员充值场馆绑定
	 */
	public static void venuesMemberAdd(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String venuesId, String venueMemberId) {
		RequestParams params = new RequestParams();
		params.a("r", "venuesmemberadd");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("ivenuesid", venuesId);
		// venueMemberId goes as smemberno.
		params.a("smemberno", venueMemberId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 队员自己登记退底金
	public static void clubEventsLeave(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventId, String flag, String manQty, String womanQty, String joinPersonId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventsleave");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// The event key is spelled iclubeventesid here, as in clubEventsCancelByClub and
		// clubEventsJoinDelete. Most other event actions use iclubeventsid or ieventsid, so the
		// spelling must match the action. flag goes as byqty.
		params.a("iclubeventesid", eventId);
		// byqty, iqjmanqty and iqjwomanqty are always passed together, whatever their values.
		params.a("byqty", flag);
		params.a("iqjmanqty", manQty);
		params.a("iqjwomanqty", womanQty);
		params.a("iclubeventsjoinpersonid", joinPersonId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 取消连续
	public static void clubZEventsCancel(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId, String begindate, String enddate) {
		RequestParams params = new RequestParams();
		params.a("r", "clubzeventscancel");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// eventId goes as iclubzeventsid. The clubId argument is not passed with this action.
		params.a("iclubzeventsid", eventId);

		// begindate and enddate are checked separately. Either bound can be sent without the
		// other, and when both are empty only the event id is sent.
		if (begindate != null && begindate.length() > 0) {
			params.a("begindate", begindate);
		}

		if (enddate != null && enddate.length() > 0) {
			params.a("enddate", enddate);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 俱乐部取消活动
	public static void clubEventsCancelByClub(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventscancel");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		// Same iclubeventesid spelling as clubEventsLeave; the club id is sent alongside it.
		params.a("iclubeventesid", eventId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerChgPwd(AsyncHttpResponseHandler responseHandler, final String sessionId, String oldpassword, String password) {
		RequestParams params = new RequestParams();
		params.a("r", "customerchgpwd");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		// The first String goes under smobile, not iuserid, and no tokenkey is sent with this
		// action.
		params.a("smobile", sessionId);
		params.a("soldpsw", oldpassword);
		params.a("snewpsw", password);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void feedback(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String stext) {
		RequestParams params = new RequestParams();
		params.a("r", "feedback");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("describe", stext);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 重设密码 */
	public static void customerGetPwd(AsyncHttpResponseHandler responseHandler, String account, String authcode, String password) {
		// Sends no iuserid or tokenkey. The code from customerGetScode goes as scode, with the new
		// password.
		RequestParams params = new RequestParams();
		params.a("r", "customergetpwd");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("smobile", account);
		params.a("scode", authcode);
		params.a("spassword", password);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 发送验证码
	 */
	public static void customerGetScode(AsyncHttpResponseHandler responseHandler, String account, String isregister) {
		// Sends no iuserid or tokenkey. The phone number goes as smobile and isregister is passed
		// as given.
		RequestParams params = new RequestParams();
		params.a("r", "customergetscode");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("smobile", account);
		params.a("isregister", isregister);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubEventsMember(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId,
			String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventsmember");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// eventId goes as ieventsid. The clubId argument is not passed with this action.
		params.a("ieventsid", eventId);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部修改会员资料 */
	public static void clubMemberModify(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmembermodify");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);

		params.a("iclubid", clubId);
		params.a("data", data);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 删除消息 */
	public static void messageRemove(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String messgaeId) {
		RequestParams params = new RequestParams();
		params.a("r", "messageremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
        
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// messgaeId goes as icusmessageid.
		params.a("icusmessageid", messgaeId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 邀请加入俱乐部 */
	public static void clubInvite(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String customerId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubinvite");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		params.a("icustomerid", customerId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 邀请加入队 */
	public static void clubInviteEvents(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventsId, String customerId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubinviteevents");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// The event goes as iclubeventsid and the invited user as icustomerid.
		params.a("iclubeventsid", eventsId);
		params.a("icustomerid", customerId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void errorLog(AsyncHttpResponseHandler responseHandler, String describe) {
		// Sends no iuserid or tokenkey, so it can report errors whether or not a session exists.
		RequestParams params = new RequestParams();
		params.a("r", "errorlog");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("describe", describe);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 我的收藏夹 */

	public static void usrClubCollect(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "usrclubcollect");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);
		// Coordinates come from AppContext at call time, not from the caller.
		params.a("igisx", "" + AppContext.getGisX());
		params.a("igisy", "" + AppContext.getGisY());

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * Generic path for actions without their own method. The map decides every field after the
	 * common prefix, so the caller owns key spelling and value text. For example, an Integer 3
	 * becomes "3" and a Double 0.0005 becomes "5.0E-4".
	 */
	public static void sendMap(AsyncHttpResponseHandler responseHandler, String action, Map<String, Object> datas) {
		RequestParams params = buildParams(action, datas);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * Builds only the common prefix: the action under r, then appkey and system_id. Nothing here
	 * fills in iuserid or tokenkey, so an action that needs them must get them from datas.
	 */
	private static RequestParams buildParams(String action, Map<String, Object> datas) {
		RequestParams params = new RequestParams();
		params.a("r", action);
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		// Map entries come after the three fixed keys, in the map's own keySet order. Each value
		// goes through toString, so a null value or a null map throws NullPointerException here,
		// before logAndSend runs, and nothing is sent. An empty map gives a request with only r,
		// appkey and system_id.
		for (String key : datas.keySet()) {
			params.a(key, datas.get(key).toString());
		}

		return params;
	}

	/* 队员删除 */
	public static void clubEventsJoinDelete(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventId, String clubPersonId) {
		RequestParams params = new RequestParams();
		params.a("r", "clubeventsjoindelete");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("icustomerid", clubPersonId);

		// Same iclubeventesid spelling as clubEventsLeave. The member to remove goes as
		// icustomerid.
		params.a("iclubeventesid", eventId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 比赛收费时，添加付费人数
	 * 
	 * @param iclubeventsid
	 * @param itzcustomerid
	 * @param iaddqty
	 * @param iaddwomanqty
	 * @param mtzmoney
	 * @param sremark
	 */
	public static void clubIncomePersonQtyAdd(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iclubeventsid,
			String itzcustomerid, String iaddqty, String iaddwomanqty, String mtzmoney, String sremark) {
		RequestParams params = new RequestParams();
		params.a("r", "clubincomepersonqtyadd");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubeventsid", iclubeventsid);
		// itzcustomerid names the member charged, separate from iuserid, who performs the action.
		params.a("itzcustomerid", itzcustomerid);

		params.a("iaddqty", iaddqty);
		params.a("iaddwomanqty", iaddwomanqty);
		params.a("mtzmoney", mtzmoney);
		params.a("sremark", sremark);
		// island is always "0" here. clubIncomeAddPerson takes island from the caller instead.
		params.a("island", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 场外用户
	public static void clubIncomeAddPerson(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventsid,
			String addcustomerid, String iaddqty, String iaddwomanqty, String island, String smobile, String sqqno, String smembername, String mtzmoney) {
		RequestParams params = new RequestParams();
		params.a("r", "clubincomeaddperson");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubeventsid", eventsid);
		// The added person goes as iaddcustomerid. smobile, sqqno and smembername are passed even
		// when null.
		params.a("iaddcustomerid", addcustomerid);
		params.a("iaddqty", iaddqty);
		params.a("iaddwomanqty", iaddwomanqty);
		// island comes from the caller here, unlike clubIncomePersonQtyAdd, which fixes it at "0".
		params.a("island", island);
		params.a("smobile", smobile);
		params.a("sqqno", sqqno);
		params.a("smembername", smembername);
		params.a("mtzmoney", mtzmoney);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubRecharge(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String money, String paytype, String couponsno) {
		RequestParams params = new RequestParams();
		params.a("r", "clubrecharge");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		// money goes as mmoney here. clubMemberBalanceAdd uses mtzmoney for its amount.
		params.a("mmoney", money);
		params.a("paytype", paytype);

		// Blank codes are left out: null, "" and "   " all skip scouponsno. A non-blank code is
		// sent untrimmed, so " AB1 " keeps its spaces.
		if (couponsno != null && couponsno.trim().length() > 0) {
			params.a("scouponsno", couponsno);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void venuesPics(AsyncHttpResponseHandler responseHandler, String id) {
		// Sends no iuserid or tokenkey; only the id goes as iid.
		RequestParams params = new RequestParams();
		params.a("r", "venuespics");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());

		params.a("iid", id);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 按订单号请求，接口名由 action 指定，带 appversion
	public static void versionedOrderRequest(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String orderno) {
		RequestParams params = new RequestParams();
		// action is passed as r without any check. This variant also sends appversion;
		// orderRequest does not.
		params.a("r", action);
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("orderno", orderno);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 按订单号请求，接口名由 action 指定
	public static void orderRequest(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String orderno) {
		RequestParams params = new RequestParams();
		// action is passed as r without any check, and no appversion is sent.
		params.a("r", action);
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("orderno", orderno);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void valsaviaSearch(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String flag) {
		RequestParams params = new RequestParams();
		params.a("r", "yuqiusearch");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("keyword", keyword);
		// flag is sent as the page index, and pagesize is fixed at "0".
		params.a("pageindex", flag);
		params.a("pagesize", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubMemberPrice(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String membername) {
		RequestParams params = new RequestParams();
		params.a("r", "clubmemberprice");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		// membername goes as memberitems.
		params.a("memberitems", membername);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubPriceRemove(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String members) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpriceremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");

		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", clubId);
		// members goes as sclubpricename, the key clubPriceAdd uses for a single name.
		params.a("sclubpricename", members);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void dynamicPublish(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String content, String address, ArrayList<String> fileList){
    	RequestParams params = new RequestParams();
		params.a("r", "dynamicpublish");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// String.valueOf gives the same text as the "" + value concatenation used in the other
		// methods, so coordinates look the same across actions.
		params.a("igisx", String.valueOf(AppContext.getGisX()));
		params.a("igisy", String.valueOf(AppContext.getGisY()));
		params.a("scontent",content);
		params.a("saddress", address);
		// Image keys are numbered by list position, not by how many files were attached. With
		// three paths where only the first and third exist, the request has image1 and image3 and
		// no image2. An empty list sends no image keys. A null list throws NullPointerException,
		// and so does a null entry, because new File(null) throws.
		for (int i = 0; i < fileList.size(); i++) {
			File file = new File(fileList.get(i));
			FileInputStream fis = null;
			if (file != null && file.exists()) {
				try {
					 fis = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				params.a("image"+(i+1), fis);
			}
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }

	public static void dynamicDetail(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicId,String pageSize,String pageIndex){
		RequestParams params = new RequestParams();
		params.a("r", "dynamicdetail");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("pageindex",pageIndex);
		params.a("pagesize",pageSize);
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("idynamicid", dynamicId);
		
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void dynamicPraiseList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String id,String pageSize,String pageIndex,String action){
		RequestParams params = new RequestParams();
		// The action string becomes r, so one builder covers both the dynamic and the PK praise
		// lists.
		params.a("r", action);
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("pageindex",pageIndex);
		params.a("pagesize",pageSize);
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// The id key depends on the action. Exactly "dynamicpraiselist" uses idynamicid; every
		// other action, null included, uses ipkid. The same id string is sent either way.
		if("dynamicpraiselist".equals(action)){
			params.a("idynamicid", id);
		}else{
			params.a("ipkid", id);
		}
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void dynamicBack(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicid,String touserid,String content,String backtodynamicbackid){
		RequestParams params = new RequestParams();
		params.a("r","dynamicback");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("idynamicid", dynamicid);
		params.a("itouserid", touserid);
		params.a("shfcontent", content);
		// backtodynamicbackid goes as ibacktodynamicbackid and is passed even when null.
		params.a("ibacktodynamicbackid", backtodynamicbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void dynamicPraise(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicid){
		RequestParams params = new RequestParams();
		params.a("r","dynamicpraise");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("idynamicid", dynamicid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void dynamicRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicid){
		RequestParams params = new RequestParams();
		params.a("r","dynamicremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("idynamicid", dynamicid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkPublish(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String cent1,String cent2,String content,String venuesId,File image1,File image2){
		RequestParams params = new RequestParams();
		params.a("r","pkpublish");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// cent1 and cent2 go as icent1 and icent2, before the optional images.
		params.a("icent1", cent1);
		params.a("icent2", cent2);
		params.a("scontent",content);
		params.a("ivenuesid",venuesId);
		FileInputStream fis = null;
		// Each image is checked on its own. image1 can be missing while image2 is sent, and the
		// reverse.
		if (image1 != null && image1.exists()) {
			try {
				 fis = new FileInputStream(image1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.a("simagefile1", fis);
		}
		FileInputStream fis2 = null;
		// simagefile2 does not depend on whether simagefile1 was attached.
		if (image2 != null && image2.exists()) {
			try {
				 fis2 = new FileInputStream(image2);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.a("simagefile2", fis2);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void customerTdImage(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey){
		RequestParams params = new RequestParams();
		params.a("r","customertdimage");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkPraise(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid){
		RequestParams params = new RequestParams();
		params.a("r","pkpraise");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ipkid", pkid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkDetail(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid,String pageSize,String pageIndex){
		RequestParams params = new RequestParams();
		params.a("r","pkdetail");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("pageindex",pageIndex);
		params.a("pagesize",pageSize);
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ipkid", pkid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkBack(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid,String touserid,String content,String backtopkbackid){
		RequestParams params = new RequestParams();
		params.a("r","pkback");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ipkid", pkid);
		params.a("itouserid", touserid);
		params.a("shfcontent", content);
		// backtopkbackid goes as ibacktopkbackid and is passed even when null.
		params.a("ibacktopkbackid", backtopkbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	//dynamicandpk
	public static void dynamicAndPk(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String ipuuserid,String iclubid,String offset,String scontents){
		RequestParams params = new RequestParams();
		params.a("r", "dynamicandpk");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ipubisherid", ipuuserid);
		params.a("iclubid", iclubid);
		params.a("pageindex", offset);
		// Page size is fixed at "5". offset goes as pageindex, scontents as itopicid, and
		// ipuuserid as ipubisherid.
		params.a("pagesize", "5");
		params.a("itopicid", scontents);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	/**
	 * 删除PK
	 * 
	 */
	public static void pkRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid){
		RequestParams params = new RequestParams();
		params.a("r", "pkremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ipkid", pkid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void dynamicBackRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicbackid){
		RequestParams params = new RequestParams();
		params.a("r", "dynamicbackremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("idynamicbackid", dynamicbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void pkBackRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkbackid){
		RequestParams params = new RequestParams();
		params.a("r", "pkbackremove");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("ipkbackid", pkbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	

	public static void clubDeleteBankAccount(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String iclubaccountid){
		RequestParams params = new RequestParams();
		params.a("r", "clubdeletebankaccount");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubaccountid", iclubaccountid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubPriceAdd(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String clubpricename, String mprice) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpriceadd");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iclubid);
		params.a("sclubpricename", clubpricename);
		params.a("mprice", mprice);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubPriceList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid) {
		RequestParams params = new RequestParams();
		params.a("r", "clubpricelist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("iclubid", iclubid);
		// pageindex and pagesize are both fixed at "0"; the caller gives only the club.
		params.a("pageindex", "0");
		params.a("pagesize", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void topicList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String keyword, String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.a("r", "topiclist");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		params.a("keyword", keyword);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void topicHot(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String pageIndex, String pageSize, String stopic) {
		RequestParams params = new RequestParams();
		params.a("r", "topichot");
		params.a("appkey", "YOUR_APP_KEY");
		params.a("system_id", AppContext.getSystemId());
		params.a("appversion", "2.2.02");
		
		params.a("iuserid", sessionId);
		params.a("tokenkey", sessionKey);
		// stopic goes as itopic.
		params.a("itopic", stopic);
		params.a("pageindex", pageIndex);
		params.a("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

    public static void dynamicPkList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String publisherId, String clubId, String pageIndex, String pageSize, String action) {
        RequestParams params = new RequestParams();
        params.a("r", "dynpklist");
        params.a("appkey", "YOUR_APP_KEY");
        params.a("system_id", AppContext.getSystemId());
        params.a("appversion", "2.2.02");
        params.a("iuserid", sessionId);
        params.a("tokenkey", sessionKey);
        // action goes as findtype here, not as r. r is always dynpklist.
        params.a("findtype", action);
        params.a("ipubisherid", publisherId);
        params.a("iclubid", clubId);
        params.a("pageindex", pageIndex);
        params.a("pagesize", pageSize);
        logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void clubEventsMemberEveryone(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String clubId, String eventsid, String offset, String limit) {
    	RequestParams params = new RequestParams();
    	params.a("r", "clubeventsmembereveryone");
    	params.a("appkey", "YOUR_APP_KEY");
    	params.a("system_id", AppContext.getSystemId());
    	params.a("appversion", "2.2.02");
    	params.a("iuserid", sessionId);
    	params.a("tokenkey", sessionKey);
    	// eventsid goes as iclubeventsid. The clubId argument is not passed with this action.
    	params.a("iclubeventsid", eventsid);
    	params.a("pageindex", offset);
    	params.a("pagesize", limit);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void customerCouponsList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String pageIndex, String pageSize, String iUseType) {
    	RequestParams params = new RequestParams();
    	params.a("r", "customercouponslist");
    	params.a("appkey", "YOUR_APP_KEY");
    	params.a("system_id", AppContext.getSystemId());
    	params.a("appversion", "2.2.02");
    	
    	params.a("iuserid", sessionId);
    	params.a("tokenkey", sessionKey);
    	params.a("pageindex", pageIndex);
    	params.a("pagesize", pageSize);
    	// iUseType goes as iusetype.
    	params.a("iusetype", iUseType);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void customerCouponsReg(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String scouponsno) {
    	RequestParams params = new RequestParams();
    	params.a("r", "customercouponsreg");
    	params.a("appkey", "YOUR_APP_KEY");
    	params.a("system_id", AppContext.getSystemId());
    	params.a("appversion", "2.2.02");
    	
    	params.a("iuserid", sessionId);
    	params.a("tokenkey", sessionKey);
    	params.a("scouponsno", scouponsno);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void customerCouponsDetail(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String scouponsno) {
    	RequestParams params = new RequestParams();
    	params.a("r", "customercouponsdetail");
    	params.a("appkey", "YOUR_APP_KEY");
    	params.a("system_id", AppContext.getSystemId());
    	params.a("appversion", "2.2.02");
    	
    	params.a("iuserid", sessionId);
    	params.a("tokenkey", sessionKey);
    	params.a("scouponsno", scouponsno);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //addusrinfo
    public static void addUsrInfo(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,File head) {
  		RequestParams params = new RequestParams();
  		params.a("r", "addusrinfo");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		FileInputStream fis = null;
  		// The head key is present only when head is non-null and the file exists at call time.
  		if (head != null && head.exists()) {
  			try {
  				 fis = new FileInputStream(head);
  			} catch (FileNotFoundException e) {
  				e.printStackTrace();
  			}
  			params.a("head", fis);
  		}
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //clubeventsmembernotify
    public static void clubEventsMemberNotify(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String eventid) {
  		RequestParams params = new RequestParams();
  		params.a("r", "clubeventsmembernotify");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("iclubeventsid", eventid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //venuesordernew;
    //iuserid,tokenkey,ivenuesid,ddate,svenuesmemberno
    public static void venuesOrderNew(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String ivenuesid,String ddate,String svenuesmemberno) {
  		RequestParams params = new RequestParams();
  		params.a("r", "venuesordernew");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("ivenuesid", ivenuesid);
  		params.a("ddate", ddate);
  		// svenuesmemberno is passed even when null or empty.
  		params.a("svenuesmemberno", svenuesmemberno);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //venuesordersubmitnew；
    public static void venuesOrderSubmitNew(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String ivenuesid,String ddate,String paytype,String isusebalance,String svenuesmemberno,String scouponsno,String smsmobile,
    		String sremark,String orderno,String datapj) {
  		RequestParams params = new RequestParams();
  		params.a("r", "venuesordersubmitnew");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("ivenuesid", ivenuesid);
  		params.a("ddate", ddate);
  		params.a("paytype", paytype);
  		params.a("isusebalance", isusebalance);
  		params.a("svenuesmemberno", svenuesmemberno);
  		params.a("scouponsno", scouponsno);
  		params.a("smsmobile", smsmobile);
  		params.a("sremark", sremark);
  		params.a("orderno", orderno);
  		// datapj goes as data, the same key the other submit actions use for their JSON text.
  		params.a("data", datapj);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //venuesorderdetailnew；
    public static void venuesOrderDetailNew(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String orderno,String ivenuesbookid) {
  		RequestParams params = new RequestParams();
  		params.a("r", "venuesorderdetailnew");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("orderno", orderno);
  		// orderno and ivenuesbookid are both passed; the method does not check that either one is
  		// set.
  		params.a("ivenuesbookid", ivenuesbookid);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //customerorderlist；
    //iuserid,tokenkey,pageindex,pagesize,findtype
    public static void customerOrderList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pageIndex,String pageSize,String findtyp) {
  		RequestParams params = new RequestParams();
  		params.a("r", "customerorderlist");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("pageindex", pageIndex);
  		params.a("pagesize", pageSize);
  		// findtyp goes as findtype.
  		params.a("findtype", findtyp);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //customermark；
    //iuserid,tokenkey,
    public static void customerMark(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey) {
  		RequestParams params = new RequestParams();
  		params.a("r", "customermark");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    //customercent；
    
    public static void customerCent(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pageindex,String pagesize) {
  		RequestParams params = new RequestParams();
  		params.a("r", "customercent");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("pageindex",pageindex);
  		params.a("pagesize",pagesize);
  		
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }

    //customeweborderinfo；
    //iuserid,tokenkey,orderno
    public static void customerWebOrderInfo(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String orderno) {
  		RequestParams params = new RequestParams();
  		params.a("r", "customeweborderinfo");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("orderno", orderno);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    //customeweborderpay；
    public static void customerWebOrderPay(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String orderno,String paytype) {
  		RequestParams params = new RequestParams();
  		params.a("r", "customeweborderpay");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("orderno", orderno);
  		params.a("paytype", paytype);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void nearbyList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String igisx,String igisy) {
  		RequestParams params = new RequestParams();
  		params.a("r", "nearbylist");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("igisx",igisx);
  		params.a("igisy",igisy);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
  
    public static void getUsrBalance(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey) {
  		RequestParams params = new RequestParams();
  		params.a("r", "getusrbalance");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void coachRegister(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String jsonStr,File file,String coachid) {
  		RequestParams params = new RequestParams();
  		params.a("r", "coachregister");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("data", jsonStr);
  		FileInputStream fis = null;
  		// listimagedata is present only when file is non-null and exists.
  		if (file != null && file.exists()) {
  			try {
  				 fis = new FileInputStream(file);
  			} catch (FileNotFoundException e) {
  				e.printStackTrace();
  			}
  			params.a("listimagedata", fis);
  		}
  		// A null coachid leaves icoachid out; any other value, empty included, is sent.
  		if(coachid!=null){
  			params.a("icoachid", coachid);
  		}
  		
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
        
    }
    
    public static void messageTo(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String toUserId,File simagefile) {
  		RequestParams params = new RequestParams();
  		params.a("r", "messageto");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		params.a("itocustomerid", toUserId);
  		FileInputStream fis = null;
  		// simagefile is present only when the file is non-null and exists. Without it, the request
  		// carries only the recipient and the common fields.
  		if (simagefile != null && simagefile.exists()) {
  			try {
  				 fis = new FileInputStream(simagefile);
  			} catch (FileNotFoundException e) {
  				e.printStackTrace();
  			}
  			params.a("simagefile",fis);
  		}
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
        
    }
    
    public static void clubEventsMark(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String clubid,String ieventsid, String markStr) {
  		RequestParams params = new RequestParams();
  		params.a("r", "clubeventsmark");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		
  		params.a("appversion", "2.2.02");
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		// markStr goes as useridlist. The clubid argument is not passed with this action.
  		params.a("useridlist", markStr);
  		
  		params.a("iclubeventsid", ieventsid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    // 俱乐部会员导入申请
    public static void clubMemberImportReq(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String clubName, String groupQQ, String qq) {
  		RequestParams params = new RequestParams();
  		params.a("r", "clubmemberimportreq");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		
  		params.a("sclubname", clubName);
  		// groupQQ goes as sgroupqq and qq as sqqno.
  		params.a("sgroupqq", groupQQ);
  		params.a("sqqno", qq);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //俱乐部提现用这个接口
    public static void clubGetCashStream(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String pageIndex, String pageSize) {
  		RequestParams params = new RequestParams();
  		params.a("r", "clubgetcashstream");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		
  		params.a("iclubid", iclubid);
  		params.a("pageindex", pageIndex);
  		params.a("pagesize", pageSize);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void clubMemberTradeList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String pageIndex, String pageSize,String icustomerid) {
  		RequestParams params = new RequestParams();
  		params.a("r", "clubmembertradelist");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		
  		params.a("iclubid", iclubid);
  		params.a("pageindex", pageIndex);
  		params.a("pagesize", pageSize);
  		// icustomerid picks the member whose trades are listed, separate from iuserid.
  		params.a("icustomerid", icustomerid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void clubMemberModifyOther(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String imodifycustomeritem,String newname) {
  		RequestParams params = new RequestParams();
  		params.a("r", "clubmembermodifyother");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		
  		params.a("iuserid", sessionId);
  		params.a("tokenkey", sessionKey);
  		
  		params.a("iclubid", iclubid);
  		// imodifycustomeritem goes as imodifycustomerid, and the new name as newname.
  		params.a("imodifycustomerid", imodifycustomeritem);
  		params.a("newname", newname);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void venuesNavigation(AsyncHttpResponseHandler responseHandler,String venuesid) {
  		// Sends no iuserid or tokenkey; only the venue id follows the common prefix.
  		RequestParams params = new RequestParams();
  		params.a("r", "venuesnavigation");
  		params.a("appkey", "YOUR_APP_KEY");
  		params.a("system_id", AppContext.getSystemId());
  		
  		params.a("ivenuesid", venuesid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    /* 进入我的关注中搜索用户 */
  	public static void customerListById(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset, String limit,String params) {
  		RequestParams params1 = new RequestParams();
  		params1.a("r", "customerlistbyid");
  		params1.a("appkey", "YOUR_APP_KEY");
  		params1.a("system_id", AppContext.getSystemId());

  		params1.a("iuserid", sessionId);
  		params1.a("tokenkey", sessionKey);

  		params1.a("keyword", keyword);
  		params1.a("pageindex", offset);
  		params1.a("pagesize", limit);
  		// As in customerList, the String parameter named params goes as useridlist and the request
  		// object is params1.
  		params1.a("useridlist", params);

  		logAndSend(AppConfig.serverUrl, params1, responseHandler);
  	}
}
