/*
 * Builds and sends every form request the app makes to one server address, AppConfig.serverUrl.
 * Each public method fills a fresh RequestParams with an action name under "r", the fixed appkey
 * field and the system id from AppContext, and usually the caller's session id and token, followed
 * by the fields for its own action. It then hands the params to logAndSend. logAndSend logs the
 * URL, keeps the handler through keep, and posts with one shared AsyncHttpClient whose timeout is
 * set once at class initialization. Results arrive asynchronously on the caller's handler. Several
 * methods at the end are aliases that forward to an equivalent method unchanged.
 */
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

/**
 * Every member is static, so all callers share one HTTP client and one handler deque. No
 * per-request state lives on the class: each method builds its own RequestParams and does not
 * touch it again once it is handed to logAndSend. Callers pick the method whose field set matches
 * the server action they need, or use sendMap for an action with no dedicated method.
 */
public class ApiRequests {

	/**
	 * A single client serves every request in the app. Static initializers run in textual order,
	 * so this field exists before the static block below sets its timeout. Both run during class
	 * initialization, which completes before any request method can post.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// 超时 10000 毫秒
		client.setTimeout(10000);
	}

	/**
	 * Every request method funnels into this one. The handler is passed to keep before post is
	 * called, so it is already held by the deque by the time the client starts the asynchronous
	 * request. params and responseHandler go to the client unchanged. The method returns at once
	 * without waiting for the server's answer, and it adds nothing to the params itself.
	 */
	public static void logAndSend(final String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
		// 参数中含有密码和令牌，只记录地址
		Log.i("HttpClient", url);

		keep(responseHandler);
		client.post(url, params, responseHandler);
	}

	/** The library reaches a handler only through a weak reference: the newest ones are held here so that no answer is lost. */
	private static final java.util.Deque<AsyncHttpResponseHandler> recentHandlers = new java.util.concurrent.ConcurrentLinkedDeque<AsyncHttpResponseHandler>();

	/**
	 * Appends at the tail and trims from the head, so the deque keeps handlers in call order and
	 * drops the oldest first. For example, the 65th call raises the size to 65, which is more than
	 * 64, so pollFirst removes the handler from the 1st call and 64 remain. The same handler
	 * passed in twice is stored twice and takes two slots.
	 */
	static void keep(AsyncHttpResponseHandler handler) {
		recentHandlers.addLast(handler);
		// The check runs after every add, so with one caller the deque never holds more than 64
		// once keep returns. Add, size and poll are separate steps on the concurrent deque, so
		// with simultaneous callers the count can pass 64 for a moment until a later check trims
		// it.
		if (recentHandlers.size() > 64)
			recentHandlers.pollFirst();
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
		// Location is not an argument here: it is read from AppContext when the method runs and
		// turned into text by string concatenation. A caller that needs other coordinates has to
		// use a call that takes them as arguments.
		RequestParams params = new RequestParams();
		params.put("r", "banner");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("igisx", ""+AppContext.getGisX());
		params.put("igisy", ""+AppContext.getGisY());
		// Unlike most calls, which build text with + "", the page number is put as an Integer
		// object.
		params.put("pagenum", Integer.valueOf(pagenum));
		params.put("iuserid", sessionId);
		params.put("tokenkey", ssessionKey);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 新消息未读数量
	 */
	public static void getMessageQty(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey) {
		// Sends the fixed fields, the session pair and the current location, which is read from
		// AppContext at call time.
		RequestParams params = new RequestParams();
		params.put("r", "getmessageqty");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		// The session id is sent here under the key userid, while most other calls in the class
		// use the key iuserid.
		params.put("userid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("igisx", "" + AppContext.getGisX());
		params.put("igisy", "" + AppContext.getGisY());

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
		// Numbers are turned into text by concatenation. For example, pageIndex 2 and pageSize 20
		// become "2" and "20", and a double iGisX of 116.4 becomes "116.4". Very small or very
		// large doubles come out in exponent form, so 0.0001 is sent as "1.0E-4".
		RequestParams params = new RequestParams();
		params.put("r", "clublist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		// A null keyWords leaves the keyword field out of the request entirely. An empty string is
		// not null, so it is still sent as an empty keyword.
		if (keyWords != null) {
			params.put("keyword", keyWords);
		}

		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pageSize + "");

		params.put("igisx", iGisX + "");
		params.put("igisy", iGisY + "");

		params.put("onlymine", onlymine);

		// The loc argument is sent under the key ivenuesid and regionalid under iregionalid, both
		// without a check. clubListUnpaged uses the same action and sends neither field.
		params.put("ivenuesid", loc);
		params.put("iregionalid", regionalid);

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
		// jsonDataStr goes as one text field named data. The logo, when present, travels as a
		// stream under logoimagedata in the same request.
		RequestParams params = new RequestParams();
		params.put("r", "clubregister");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("data", jsonDataStr);

		FileInputStream fis = null;
		// The logo is attached only when the File is non-null and exists on disk. Otherwise the
		// request goes out without a logoimagedata field at all. A FileNotFoundException is only
		// printed, and the put below still runs with fis left null. The opened stream is handed to
		// the params and is not closed in this method.
		if (logo != null && logo.exists()) {
			try {
				 fis = new FileInputStream(logo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("logoimagedata", fis);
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
		// A lookup keyed only by iClubId, sent together with appversion and the session pair.
		RequestParams params = new RequestParams();
		params.put("r", "clubdetail");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iClubId);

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
		// sreason is added only when reason is non-null, so callers can join without a message. An
		// empty reason is still sent as an empty field.
		RequestParams params = new RequestParams();
		params.put("r", "clubjoin");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iClubId);
		if (reason != null) {
			params.put("sreason", reason);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubJoinAudit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId,
			String reqCustomerId, String auditResult) {
		// The applicant's id goes as ireqcustomerid and the decision as auditresult, both exactly
		// as the caller passes them. No value is checked or mapped here.
		RequestParams params = new RequestParams();
		params.put("r", "clubjoinaudit");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iClubId);
		params.put("ireqcustomerid", reqCustomerId);
		params.put("auditresult", auditResult);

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
		// Carries only the session pair and iclubid. Apart from the caller's own session id, no
		// member argument is sent.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberquit");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iClubId);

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
		// removecustomeritems is one string passed through unchanged. Any list of members must
		// already be joined into it by the caller.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iClubId);
		params.put("removecustomeritems", removecustomeritems);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}


	public static void clubMemberList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String iClubId,
			String pageindex, String pagesize, String skeyword, String priceNames) {
		// Every paging and filter value arrives as a string and is sent as given. This includes
		// keyword and sclubpricename, which get no null check here.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberlist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
        
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iClubId);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		params.put("keyword", skeyword);
		params.put("sclubpricename", priceNames);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部会员帐户充值 */
	public static void clubMemberBalanceAdd(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubid,
			String eventsid, String customerid, String money, String remark) {
		// money goes as text under mtzmoney without parsing. Its format is therefore whatever the
		// caller built, and this method does no arithmetic on it.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberbalanceadd");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
        
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		
		params.put("iclubid", clubid);
		params.put("itzcustomerid", customerid);

		// The event id is optional. Both null and "" leave iclubeventsid out, while a value such
		// as "12" is sent as is.
		if (eventsid != null && eventsid.length() > 0) {
			params.put("iclubeventsid", eventsid);
		}

		params.put("mtzmoney", money);
		params.put("sremark", remark);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 设置群内成员管理员权限
	 */
	public static void clubMemberRight(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String items) {
		// customeritems is a preformatted string whose layout the caller decides. It is sent as
		// one field.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberright");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("customeritems", items);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 管理员查看成员资料
	 */
	public static void clubMemberDetail(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubid,
			String customerid) {
		// The member being viewed goes under iupcustomerid, kept apart from the viewer's own
		// iuserid.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberdetail");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubid);
		params.put("iupcustomerid", customerid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	public static void clubAuditMethod(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String method) {
		// method is passed as iauditmethod unchanged, with no check on its value.
		RequestParams params = new RequestParams();
		params.put("r", "clubauditmethod");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		
		params.put("iauditmethod", method);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	public static void clubEventsJList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageindex, String pageSize, String keyword,
			String beginDate, String endDate, String clubId, double iGisX, double iGisY, String venuesId, String ismine, String regionalid) {
		// beginDate is sent under cxdate and endDate under enddate. The coordinates are doubles
		// turned into text by concatenation, as in clubList.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsjlist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		// Here the page index key is spelled pageIndex, with a capital I, while the other list
		// calls use pageindex. Changing the spelling changes which field the server receives.
		params.put("pageIndex", pageindex);
		params.put("pagesize", pageSize);
		params.put("keyword", keyword);
		params.put("cxdate", beginDate);
		params.put("enddate", endDate);
		params.put("igisx", iGisX+""); 
		params.put("igisy", iGisY+"");
		// clubId and ismine are each added only when they are neither null nor "". Appending "" to
		// clubId leaves its text unchanged.
		if (clubId != null && !clubId.equals("")) {
			params.put("iclubid", clubId + "");
		}
		if (ismine != null && !ismine.equals("")) {
			params.put("ismine", ismine);
		}

		// venuesId and regionalid are put without the null or empty checks used for the two fields
		// above.
		params.put("ivenuesid", venuesId);
		params.put("iregionalid", regionalid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	
	public static void clubEventsDetail(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String eventsId,
			double lat, double lon, String iscycle) {
		// The caller chooses the server action, so action must be non-null: the equals call below
		// is made on it and would throw.
		RequestParams params = new RequestParams();
		params.put("r", action);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ieventsid", eventsId);

		// Only the clubeventsdetail action gets iscycle and the location. Any other action sends
		// just the event id, appversion and the session pair. lat is sent as igisx and lon as
		// igisy.
		if (action.equals("clubeventsdetail")) {
			params.put("iscycle", iscycle);
			params.put("igisx", lat + "");
			params.put("igisy", lon + "");
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);

	}

	
	public static void venuesListChoose(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String loc, int pIndex, int pageSize,
			String gisx, String gisy, String keyword, String venuesIdList) {
		// The page numbers are ints converted by concatenation, so pIndex 0 becomes "0". The
		// coordinates already arrive as strings and are put unchanged.
		RequestParams params = new RequestParams();
		params.put("r", "venueslistchoose");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		// iregionalid is left out only for a null loc. An empty loc is still sent.
		if (loc != null) {
			params.put("iregionalid", loc);
		}

		params.put("pageindex", pIndex + "");
		params.put("pagesize", pageSize + "");
		params.put("igisx", gisx);
		params.put("igisy", gisy);

		params.put("keyword", keyword);
		params.put("venuesidlist", venuesIdList);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}


	// 用户登录
	public static void customerLogin(AsyncHttpResponseHandler responseHandler, String account, String password, String channel) {
		// There is no session pair yet at this point. The account goes under smobile, together
		// with the password and the channel.
		RequestParams params = new RequestParams();
		params.put("r", "customerlogin");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("smobile", account);
		params.put("spassword", password);
		params.put("channel", channel);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerLogin2(AsyncHttpResponseHandler responseHandler, String loginMessage, String autocreateuser) {
		// loginMessage and autocreateuser pass through unchanged. No password field is part of
		// this login request.
		RequestParams params = new RequestParams();
		params.put("r", "customerlogin2");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("loginmessage", loginMessage);
		params.put("autocreateuser", autocreateuser);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 获得用户详细信息
	public static void userInfo(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey) {
		// Sends only the fixed fields, appversion and the session pair. Any user to look up comes
		// from iuserid.
		RequestParams params = new RequestParams();
		params.put("r", "usrinfo");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubSearch(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String skeyword, int pageindex, String pagesize) {
		// pageindex is an int converted by concatenation and pagesize a string that the same
		// concatenation leaves unchanged. Both reach the request as text.
		RequestParams params = new RequestParams();
		params.put("r", "clubsearch");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("keyword", skeyword);
		params.put("pageindex", pageindex + "");
		params.put("pagesize", pagesize + "");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubCollect(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String flag) {
		// flag goes as iscollect, exactly as the caller passes it.
		RequestParams params = new RequestParams();
		params.put("r", "clubcollect");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("iscollect", flag);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 获得关注的会员
	public static void customerFriendList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset,
			String limit) {
		// offset and limit travel under the keys pageindex and pagesize. The keyword is sent
		// without a null check.
		RequestParams params = new RequestParams();
		params.put("r", "customerfriendlist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("keyword", keyword);
		params.put("pageindex", offset);
		params.put("pagesize", limit);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 附近的用户
	public static void customerNearby(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset,
			String igisx, String igisy) {
		// The page size is fixed at "15". Only the page index, keyword and coordinates vary from
		// call to call.
		RequestParams params = new RequestParams();
		params.put("r", "customernearby");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("keyword", keyword);
		params.put("pageindex", offset);
		params.put("pagesize", "15");

		params.put("igisx", igisx);
		params.put("igisy", igisy);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerRemoveAtt(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String customerid) {
		// Identical in shape to customerAttention below: icustomerid names the other user, and
		// only the action name differs between the two.
		RequestParams params = new RequestParams();
		params.put("r", "customerremoveatt");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("icustomerid", customerid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerAttention(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String customerid) {
		// Same fields as customerRemoveAtt, with the action name customerattention.
		RequestParams params = new RequestParams();
		params.put("r", "customerattention");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("icustomerid", customerid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerAttentionList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex,
			String pageSize, String type) {
		// type is sent as attentiontype. The paging values are strings sent as given.
		RequestParams params = new RequestParams();
		params.put("r", "customerattentionlist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("attentiontype", type);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerRegister(AsyncHttpResponseHandler responseHandler, String spassword, String smobile, String sinvitecode, String svalidatecode, String channelId) {
		// Carries no session pair. The argument order differs from the field order: sinvitecode is
		// the third argument but is put after svalidatecode.
		RequestParams params = new RequestParams();
		params.put("r", "customerregister");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("spassword", spassword);
		params.put("smobile", smobile);
		params.put("svalidatecode", svalidatecode);
		params.put("sinvitecode", sinvitecode);
		params.put("channel", channelId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 消息列表
	 */
	public static void messageList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String getType, int pageIndex, String pageSize) {
		// pageIndex is an int converted by concatenation, while pageSize is already a string.
		RequestParams params = new RequestParams();
		params.put("r", "messagelist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("gettype", getType);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 发布活动 pj封装为json串 data=pj flag为"1"时提交clubzeventssubmit
	 */
	public static void clubEventsSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pj, String flag, String modifyEventId) {
		RequestParams params = new RequestParams();
		// The literal comes first, so a null flag does not throw. Any value other than "1",
		// including null, selects clubeventssubmit.
		if ("1".equals(flag)) {
			params.put("r", "clubzeventssubmit");
		} else {
			params.put("r", "clubeventssubmit");
		}

		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("data", pj);
		// imodifyclubeventsid is put unconditionally, unlike the optional fields in other calls.
		params.put("imodifyclubeventsid", modifyEventId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubEventsJoinSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String pj,
			String orderNo, String isaddperson) {
		// orderno and isaddperson are added only when non-null. An empty string for either is
		// still sent.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsjoinsubmit");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("iclubid", clubId);
		params.put("tokenkey", sessionKey);
		params.put("data", pj);
		if (orderNo != null) {
			params.put("orderno", orderNo);
		}
		if (isaddperson != null) {
			params.put("isaddperson", isaddperson);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 进入俱乐部搜索用户
	public static void customerList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset, String limit,
			String params) {
		// The String parameter named params is the mobile list, sent as mobilelist. The request
		// object is therefore named params1 so that the two names do not clash.
		RequestParams params1 = new RequestParams();
		params1.put("r", "customerlist");
		params1.put("appkey", "YOUR_APP_KEY");
		params1.put("system_id", AppContext.getSystemId());

		params1.put("iuserid", sessionId);
		params1.put("tokenkey", sessionKey);

		params1.put("keyword", keyword);
		params1.put("pageindex", offset);
		params1.put("pagesize", limit);
		params1.put("mobilelist", params);

		logAndSend(AppConfig.serverUrl, params1, responseHandler);
	}

	/**
	 * 修改俱乐部
	 */
	public static void clubRegisterWithId(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data,
			File logo) {
		// Uses the same clubregister action and logo handling as clubRegister, with iclubid added.
		// clubRegister sends no iclubid field.
		RequestParams params = new RequestParams();
		params.put("r", "clubregister");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		
		params.put("iclubid", clubId);
		params.put("data", data);

		FileInputStream fis = null;
		// The same attach rule applies: the logo is included only when it exists on disk. An open
		// failure is printed, and the stream is not closed here.
		if (logo != null && logo.exists()) {
			try {
				 fis = new FileInputStream(logo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("logoimagedata", fis);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void cityList(AsyncHttpResponseHandler responseHandler, String gisx, String gisy) {
		// No session pair is sent: only the fixed fields and the two coordinate strings as given.
		RequestParams params = new RequestParams();
		params.put("r", "citylist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("igisx", gisx);
		params.put("igisy", gisy);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void areaList(AsyncHttpResponseHandler responseHandler, final String cityid) {
		// Only the fixed fields and cityid are sent, with no session pair.
		RequestParams params = new RequestParams();
		params.put("r", "arealist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("cityid", cityid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void venuesRegister(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String jsonDataStr, File headImgFile) {
		// The image is attached under the key head when the file exists. It uses the same
		// open-then-put steps as the club logo, so an open failure is only printed.
		RequestParams params = new RequestParams();
		params.put("r", "venuesregister");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("data", jsonDataStr);

		FileInputStream fis = null;
		if (headImgFile != null && headImgFile.exists()) {
			try {
				 fis = new FileInputStream(headImgFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("head", fis);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部登记付款
	 */
	public static void clubPayoutPrepare(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId,
			String clubeventsId) {
		// Sends iclubid and ieventsid with appversion and the session pair. clubPayoutSubmit below
		// sends the finished data under data.
		RequestParams params = new RequestParams();
		params.put("r", "clubpayoutprepare");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("iclubid", clubId);
		params.put("ieventsid", clubeventsId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubPayoutSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String json) {
		// json goes as one text field named data, alongside iclubid.
		RequestParams params = new RequestParams();
		params.put("r", "clubpayoutsubmit");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("data", json);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部收取费用 data
	 */
	public static void clubIncomePrepare(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubeventsId) {
		// Paging is fixed at pageindex "0" and pagesize "0" regardless of the caller.
		// getEventChargeInfo reaches this same request.
		RequestParams params = new RequestParams();
		params.put("r", "clubincomeprepare");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("ieventsid", clubeventsId);
		params.put("pageindex", "0");
		params.put("pagesize", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 俱乐部收取费用
	 */
	public static void clubIncomeSubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String clubeventsId) {
		// The event id is sent here under iclubeventsid, while clubIncomePrepare sends its event
		// id under ieventsid. settleEventCharge forwards to this method.
		RequestParams params = new RequestParams();
		params.put("r", "clubincomesubmit");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("iclubid", clubId);
		params.put("iclubeventsid", clubeventsId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部收款列表 */
	public static void clubPayList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String keyword,
			String pageIndex, String pageSize) {
		// Every argument is a string passed through unchanged, including keyword.
		RequestParams params = new RequestParams();
		params.put("r", "clubpaylist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("keyword", keyword);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 银行列表
	 */
	public static void bankList(AsyncHttpResponseHandler responseHandler, String keyword, String pageIndex, String pageSize) {
		// Sends no session pair: only the fixed fields, keyword and paging.
		RequestParams params = new RequestParams();
		params.put("r", "banklist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("keyword", keyword);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部收款 */
	public static void clubPaySubmit(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data) {
		// data is a string the caller has already built and is sent as one field.
		RequestParams params = new RequestParams();
		params.put("r", "clubpaysubmit");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("data", data);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部添加银行卡 */
	public static void clubAddBankAccount(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data) {
		// Same shape as clubPaySubmit, with the action name clubaddbankaccount.
		RequestParams params = new RequestParams();
		params.put("r", "clubaddbankaccount");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("data", data);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubBankAccountList(AsyncHttpResponseHandler responseHandler, String clubId, String keyword, String pageIndex,
			String pageSize) {
		// Sends no session pair. iclubid together with keyword and paging selects the accounts.
		RequestParams params = new RequestParams();
		params.put("r", "clubbankaccountlist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iclubid", clubId);
		params.put("keyword", keyword);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubListUnpaged(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, double iGisX, double iGisY,
			String keyWords, int pageIndex, String onlymine) {
		// Uses the same clublist action as clubList, but pagesize is fixed at "0". There is no
		// pageSize argument and no venue or region field.
		RequestParams params = new RequestParams();
		params.put("r", "clublist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
        
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		// A null keyWords omits the keyword field, while "" is still sent.
		if (keyWords != null) {
			params.put("keyword", keyWords);
		}

		params.put("pageindex", pageIndex + "");
		params.put("pagesize", "0");

		params.put("igisx", iGisX + "");
		params.put("igisy", iGisY + "");

		params.put("onlymine", onlymine);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubEventsFList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String pageIndex,
			String pageSize, String begindate, String enddate, String flag, String searchStr) {
		// flag is sent under ifeetype and searchStr under jstype. The dates are sent as given,
		// with no parsing here.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsflist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("begindate", begindate);
		params.put("enddate", enddate);
		params.put("ifeetype", flag);
		params.put("jstype", searchStr);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerAccountYear(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, int pageIndex, String pageSize) {
		// pageIndex is an int converted by concatenation, so 3 becomes "3". pageSize is a string
		// passed through.
		RequestParams params = new RequestParams();
		params.put("r", "customeraccounty");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 获得帐户流水
	 * 
	 */
	public static void customerAccountV(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex, String pageSize) {
		// Differs from customerAccountC below only in the action name. The fields are otherwise
		// identical.
		RequestParams params = new RequestParams();
		params.put("r", "customeraccountv");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 获得财务
	 * 
	 */
	public static void customerAccountC(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex, String pageSize) {
		// Same fields as customerAccountV, with the action name customeraccountc.
		RequestParams params = new RequestParams();
		params.put("r", "customeraccountc");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void recharge(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String price, String paytype, String account, String flag) {
		// price and paytype are always put. account and flag are optional, according to the test
		// below.
		RequestParams params = new RequestParams();
		params.put("r", "recharge");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("price", price);
		params.put("paytype", paytype);
		// The test is "".equals(account), so only an exact empty string omits the field. Both null
		// and " " are still put. flag follows the same rule.
		if (!"".equals(account)) {
			params.put("account", account);
		}
		if (!"".equals(flag)) {
			params.put("flag", flag);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 会员充值场馆绑定
	 */
	public static void venuesMemberAdd(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String venuesId, String venueMemberId) {
		// venueMemberId travels as smemberno, next to the venue id under ivenuesid.
		RequestParams params = new RequestParams();
		params.put("r", "venuesmemberadd");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("ivenuesid", venuesId);
		params.put("smemberno", venueMemberId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 队员自己登记退底金
	public static void clubEventsLeave(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventId, String flag, String manQty, String womanQty, String joinPersonId) {
		// The event key is spelled iclubeventesid, as in clubEventsCancelByClub and
		// clubEventsJoinDelete. flag goes as byqty, and the two counts as iqjmanqty and
		// iqjwomanqty.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsleave");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubeventesid", eventId);
		params.put("byqty", flag);
		params.put("iqjmanqty", manQty);
		params.put("iqjwomanqty", womanQty);
		params.put("iclubeventsjoinpersonid", joinPersonId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 取消连续
	public static void clubZEventsCancel(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId, String begindate, String enddate) {
		// eventId goes under iclubzeventsid.
		RequestParams params = new RequestParams();
		params.put("r", "clubzeventscancel");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubzeventsid", eventId);

		// begindate and enddate are each optional: null or "" leaves that field out. Any non-empty
		// string is sent unchanged, with no date parsing here.
		if (begindate != null && begindate.length() > 0) {
			params.put("begindate", begindate);
		}

		if (enddate != null && enddate.length() > 0) {
			params.put("enddate", enddate);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 俱乐部取消活动
	public static void clubEventsCancelByClub(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId) {
		// Sends iclubid with the event under iclubeventesid.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventscancel");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("iclubeventesid", eventId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void customerChgPwd(AsyncHttpResponseHandler responseHandler, final String sessionId, String oldpassword, String password) {
		// No token is sent. The first string argument goes as smobile, and the old and new
		// passwords go under soldpsw and snewpsw.
		RequestParams params = new RequestParams();
		params.put("r", "customerchgpwd");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("smobile", sessionId);
		params.put("soldpsw", oldpassword);
		params.put("snewpsw", password);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void feedback(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String stext) {
		// stext is sent under describe, the same key that errorLog uses.
		RequestParams params = new RequestParams();
		params.put("r", "feedback");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("describe", stext);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 重设密码 */
	public static void customerGetPwd(AsyncHttpResponseHandler responseHandler, String account, String authcode, String password) {
		// Sends no session pair: the mobile number, the code under scode and the new password.
		RequestParams params = new RequestParams();
		params.put("r", "customergetpwd");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("smobile", account);
		params.put("scode", authcode);
		params.put("spassword", password);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * 发送验证码
	 */
	public static void customerGetScode(AsyncHttpResponseHandler responseHandler, String account, String isregister) {
		// isregister is passed as text. No session pair is included.
		RequestParams params = new RequestParams();
		params.put("r", "customergetscode");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("smobile", account);
		params.put("isregister", isregister);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubEventsMember(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId,
			String pageIndex, String pageSize) {
		// Sends ieventsid with the paging strings, appversion and the session pair.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsmember");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ieventsid", eventId);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 俱乐部修改会员资料 */
	public static void clubMemberModify(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String data) {
		// data is a preformatted string sent as one field with iclubid.
		RequestParams params = new RequestParams();
		params.put("r", "clubmembermodify");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);

		params.put("iclubid", clubId);
		params.put("data", data);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 删除消息 */
	public static void messageRemove(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String messgaeId) {
		// The message id is sent under the key icusmessageid.
		RequestParams params = new RequestParams();
		params.put("r", "messageremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
        
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("icusmessageid", messgaeId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 邀请加入俱乐部 */
	public static void clubInvite(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String customerId) {
		// Same shape as clubInviteEvents below, except that the target is named by iclubid.
		RequestParams params = new RequestParams();
		params.put("r", "clubinvite");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("icustomerid", customerId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 邀请加入队 */
	public static void clubInviteEvents(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventsId, String customerId) {
		// Names the target under iclubeventsid instead of iclubid. The invitee goes under
		// icustomerid.
		RequestParams params = new RequestParams();
		params.put("r", "clubinviteevents");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubeventsid", eventsId);
		params.put("icustomerid", customerId);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void errorLog(AsyncHttpResponseHandler responseHandler, String describe) {
		// Needs no session pair, so it can be sent before anyone has logged in. describe carries
		// the text.
		RequestParams params = new RequestParams();
		params.put("r", "errorlog");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("describe", describe);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/* 我的收藏夹 */

	public static void usrClubCollect(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String pageIndex, String pageSize) {
		// The location is read from AppContext at call time rather than passed in, as in
		// bannerList.
		RequestParams params = new RequestParams();
		params.put("r", "usrclubcollect");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("igisx", "" + AppContext.getGisX());
		params.put("igisy", "" + AppContext.getGisY());

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void sendMap(AsyncHttpResponseHandler responseHandler, String action, Map<String, Object> datas) {
		// The generic path for actions without a dedicated method. buildParams supplies the fixed
		// fields, and the same logAndSend sends the request.
		RequestParams params = buildParams(action, datas);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	/**
	 * Each map value is turned into text with toString. A null value therefore throws
	 * NullPointerException before anything is sent, and a null map throws at keySet. The fixed
	 * fields are put first, then the entries in the map's own iteration order. For example,
	 * {"iclubid": 7} is sent as iclubid "7".
	 */
	private static RequestParams buildParams(String action, Map<String, Object> datas) {
		RequestParams params = new RequestParams();
		params.put("r", action);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		for (String key : datas.keySet()) {
			params.put(key, datas.get(key).toString());
		}

		return params;
	}

	/* 队员删除 */
	public static void clubEventsJoinDelete(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventId, String clubPersonId) {
		// clubPersonId goes under icustomerid and eventId under iclubeventesid.
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsjoindelete");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("icustomerid", clubPersonId);

		params.put("iclubeventesid", eventId);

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
		// island is fixed at "0" here, while clubIncomeAddPerson takes it from the caller. The
		// counts and money are strings sent as given.
		RequestParams params = new RequestParams();
		params.put("r", "clubincomepersonqtyadd");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubeventsid", iclubeventsid);
		params.put("itzcustomerid", itzcustomerid);

		params.put("iaddqty", iaddqty);
		params.put("iaddwomanqty", iaddwomanqty);
		params.put("mtzmoney", mtzmoney);
		params.put("sremark", sremark);
		params.put("island", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 场外用户
	public static void clubIncomeAddPerson(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventsid,
			String addcustomerid, String iaddqty, String iaddwomanqty, String island, String smobile, String sqqno, String smembername, String mtzmoney) {
		// The added person is described by mobile, QQ number and name. Every field is sent without
		// a check, and island comes from the caller.
		RequestParams params = new RequestParams();
		params.put("r", "clubincomeaddperson");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubeventsid", eventsid);
		params.put("iaddcustomerid", addcustomerid);
		params.put("iaddqty", iaddqty);
		params.put("iaddwomanqty", iaddwomanqty);
		params.put("island", island);
		params.put("smobile", smobile);
		params.put("sqqno", sqqno);
		params.put("smembername", smembername);
		params.put("mtzmoney", mtzmoney);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void clubRecharge(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String money, String paytype, String couponsno) {
		// money is sent under mmoney.
		RequestParams params = new RequestParams();
		params.put("r", "clubrecharge");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("mmoney", money);
		params.put("paytype", paytype);

		// The coupon number is checked after trimming but sent untrimmed. "  " is left out, while
		// " A1 " is sent with its spaces.
		if (couponsno != null && couponsno.trim().length() > 0) {
			params.put("scouponsno", couponsno);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void venuesPics(AsyncHttpResponseHandler responseHandler, String id) {
		// Sends only the fixed fields and iid, with no session pair.
		RequestParams params = new RequestParams();
		params.put("r", "venuespics");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());

		params.put("iid", id);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 按订单号请求，接口名由 action 指定，带 appversion
	public static void versionedOrderRequest(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String orderno) {
		// The caller names the action. This differs from orderRequest only in adding appversion,
		// and orderAction forwards here.
		RequestParams params = new RequestParams();
		params.put("r", action);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("orderno", orderno);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	// 按订单号请求，接口名由 action 指定
	public static void orderRequest(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String orderno) {
		// Same as versionedOrderRequest without appversion. orderActionSimple forwards here.
		RequestParams params = new RequestParams();
		params.put("r", action);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("orderno", orderno);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void valsaviaSearch(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String flag) {
		// flag is sent as pageindex, and pagesize is fixed at "0".
		RequestParams params = new RequestParams();
		params.put("r", "yuqiusearch");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("keyword", keyword);
		params.put("pageindex", flag);
		params.put("pagesize", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubMemberPrice(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String membername) {
		// membername is sent as memberitems.
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberprice");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("memberitems", membername);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubPriceRemove(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String members) {
		// members goes under sclubpricename, the key that clubMemberList filters by and that
		// clubPriceAdd uses for the name.
		RequestParams params = new RequestParams();
		params.put("r", "clubpriceremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");

		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", clubId);
		params.put("sclubpricename", members);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void dynamicPublish(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String content, String address, ArrayList<String> fileList){
    	// fileList must be non-null, because size() is called on it. The location is read from
    	// AppContext at call time.
    	RequestParams params = new RequestParams();
		params.put("r", "dynamicpublish");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("igisx", String.valueOf(AppContext.getGisX()));
		params.put("igisy", String.valueOf(AppContext.getGisY()));
		params.put("scontent",content);
		params.put("saddress", address);
		// Field names follow list position, not the count of attached files. Paths [a, missing, c]
		// give image1 and image3 with no image2. Each existing file is opened in turn, and its
		// stream is handed to the params unclosed.
		for (int i = 0; i < fileList.size(); i++) {
			File file = new File(fileList.get(i));
			FileInputStream fis = null;
			if (file != null && file.exists()) {
				try {
					 fis = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				params.put("image"+(i+1), fis);
			}
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }

	public static void dynamicDetail(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicId,String pageSize,String pageIndex){
		// Paging values are strings sent as given, and the post is keyed by idynamicid.
		RequestParams params = new RequestParams();
		params.put("r", "dynamicdetail");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("pageindex",pageIndex);
		params.put("pagesize",pageSize);
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("idynamicid", dynamicId);
		
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void dynamicPraiseList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String id,String pageSize,String pageIndex,String action){
		RequestParams params = new RequestParams();
		params.put("r", action);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("pageindex",pageIndex);
		params.put("pagesize",pageSize);
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		// The id's key depends on action. Exactly dynamicpraiselist sends idynamicid, and any
		// other value, including null, sends ipkid. Because the literal comes first, a null action
		// does not throw here.
		if("dynamicpraiselist".equals(action)){
			params.put("idynamicid", id);
		}else{
			params.put("ipkid", id);
		}
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void dynamicBack(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicid,String touserid,String content,String backtodynamicbackid){
		// Reply text goes as shfcontent. The addressee goes as itouserid and the reply being
		// answered as ibacktodynamicbackid.
		RequestParams params = new RequestParams();
		params.put("r","dynamicback");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("idynamicid", dynamicid);
		params.put("itouserid", touserid);
		params.put("shfcontent", content);
		params.put("ibacktodynamicbackid", backtodynamicbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void dynamicPraise(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicid){
		// Same shape as dynamicRemove below, differing only in the action name.
		RequestParams params = new RequestParams();
		params.put("r","dynamicpraise");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("idynamicid", dynamicid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void dynamicRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicid){
		// Same fields as dynamicPraise, with the action name dynamicremove.
		RequestParams params = new RequestParams();
		params.put("r","dynamicremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("idynamicid", dynamicid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkPublish(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String cent1,String cent2,String content,String venuesId,File image1,File image2){
		// cent1 and cent2 are sent as icent1 and icent2.
		RequestParams params = new RequestParams();
		params.put("r","pkpublish");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("icent1", cent1);
		params.put("icent2", cent2);
		params.put("scontent",content);
		params.put("ivenuesid",venuesId);
		FileInputStream fis = null;
		// The two images are handled independently, so either, both or neither may be attached.
		// Each follows the exists check and open-then-put steps used elsewhere.
		if (image1 != null && image1.exists()) {
			try {
				 fis = new FileInputStream(image1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("simagefile1", fis);
		}
		FileInputStream fis2 = null;
		if (image2 != null && image2.exists()) {
			try {
				 fis2 = new FileInputStream(image2);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("simagefile2", fis2);
		}

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void customerTdImage(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey){
		// Sends only the fixed fields, appversion and the session pair.
		RequestParams params = new RequestParams();
		params.put("r","customertdimage");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkPraise(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid){
		// The counterpart of dynamicPraise, keyed by ipkid.
		RequestParams params = new RequestParams();
		params.put("r","pkpraise");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ipkid", pkid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkDetail(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid,String pageSize,String pageIndex){
		// The counterpart of dynamicDetail, keyed by ipkid with the same paging fields.
		RequestParams params = new RequestParams();
		params.put("r","pkdetail");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("pageindex",pageIndex);
		params.put("pagesize",pageSize);
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ipkid", pkid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	public static void pkBack(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid,String touserid,String content,String backtopkbackid){
		// The counterpart of dynamicBack: ipkid identifies the post and ibacktopkbackid the reply
		// being answered.
		RequestParams params = new RequestParams();
		params.put("r","pkback");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ipkid", pkid);
		params.put("itouserid", touserid);
		params.put("shfcontent", content);
		params.put("ibacktopkbackid", backtopkbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	//dynamicandpk
	public static void dynamicAndPk(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String ipuuserid,String iclubid,String offset,String scontents){
		// The page size is fixed at "5". ipuuserid is sent as ipubisherid and scontents as
		// itopicid.
		RequestParams params = new RequestParams();
		params.put("r", "dynamicandpk");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ipubisherid", ipuuserid);
		params.put("iclubid", iclubid);
		params.put("pageindex", offset);
		params.put("pagesize", "5");
		params.put("itopicid", scontents);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	/**
	 * 删除PK
	 * 
	 */
	public static void pkRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkid){
		RequestParams params = new RequestParams();
		// Carries only ipkid with appversion and the session pair.
		params.put("r", "pkremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ipkid", pkid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void dynamicBackRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String dynamicbackid){
		// Deletes by idynamicbackid, in the same shape as pkBackRemove below.
		RequestParams params = new RequestParams();
		params.put("r", "dynamicbackremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("idynamicbackid", dynamicbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void pkBackRemove(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pkbackid){
		// Same shape as dynamicBackRemove, keyed by ipkbackid.
		RequestParams params = new RequestParams();
		params.put("r", "pkbackremove");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("ipkbackid", pkbackid);
		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	

	public static void clubDeleteBankAccount(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String iclubaccountid){
		// Sends only the session pair and iclubaccountid.
		RequestParams params = new RequestParams();
		params.put("r", "clubdeletebankaccount");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubaccountid", iclubaccountid);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubPriceAdd(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String clubpricename, String mprice) {
		// mprice is sent as text, with no numeric check.
		RequestParams params = new RequestParams();
		params.put("r", "clubpriceadd");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iclubid);
		params.put("sclubpricename", clubpricename);
		params.put("mprice", mprice);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}
	
	public static void clubPriceList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid) {
		// Paging is fixed at pageindex "0" and pagesize "0", as in clubIncomePrepare.
		RequestParams params = new RequestParams();
		params.put("r", "clubpricelist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("iclubid", iclubid);
		params.put("pageindex", "0");
		params.put("pagesize", "0");

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void topicList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String keyword, String pageIndex, String pageSize) {
		// The keyword and paging strings are sent as given.
		RequestParams params = new RequestParams();
		params.put("r", "topiclist");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("keyword", keyword);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

	public static void topicHot(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String pageIndex, String pageSize, String stopic) {
		// stopic is sent under itopic.
		RequestParams params = new RequestParams();
		params.put("r", "topichot");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", "2.2.02");
		
		params.put("iuserid", sessionId);
		params.put("tokenkey", sessionKey);
		params.put("itopic", stopic);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);

		logAndSend(AppConfig.serverUrl, params, responseHandler);
	}

    public static void dynamicPkList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String publisherId, String clubId, String pageIndex, String pageSize, String action) {
        // The action argument goes as findtype, while r is fixed at dynpklist. dynpkList forwards
        // here with the same arguments.
        RequestParams params = new RequestParams();
        params.put("r", "dynpklist");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("system_id", AppContext.getSystemId());
        params.put("appversion", "2.2.02");
        params.put("iuserid", sessionId);
        params.put("tokenkey", sessionKey);
        params.put("findtype", action);
        params.put("ipubisherid", publisherId);
        params.put("iclubid", clubId);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void clubEventsMemberEveryone(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String clubId, String eventsid, String offset, String limit) {
    	// eventsid is sent as iclubeventsid, with offset and limit as the paging fields.
    	RequestParams params = new RequestParams();
    	params.put("r", "clubeventsmembereveryone");
    	params.put("appkey", "YOUR_APP_KEY");
    	params.put("system_id", AppContext.getSystemId());
    	params.put("appversion", "2.2.02");
    	params.put("iuserid", sessionId);
    	params.put("tokenkey", sessionKey);
    	params.put("iclubeventsid", eventsid);
    	params.put("pageindex", offset);
    	params.put("pagesize", limit);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void customerCouponsList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String pageIndex, String pageSize, String iUseType) {
    	// iUseType is sent as iusetype alongside the paging strings.
    	RequestParams params = new RequestParams();
    	params.put("r", "customercouponslist");
    	params.put("appkey", "YOUR_APP_KEY");
    	params.put("system_id", AppContext.getSystemId());
    	params.put("appversion", "2.2.02");
    	
    	params.put("iuserid", sessionId);
    	params.put("tokenkey", sessionKey);
    	params.put("pageindex", pageIndex);
    	params.put("pagesize", pageSize);
    	params.put("iusetype", iUseType);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void customerCouponsReg(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String scouponsno) {
    	// Same shape as customerCouponsDetail below, differing only in the action name.
    	RequestParams params = new RequestParams();
    	params.put("r", "customercouponsreg");
    	params.put("appkey", "YOUR_APP_KEY");
    	params.put("system_id", AppContext.getSystemId());
    	params.put("appversion", "2.2.02");
    	
    	params.put("iuserid", sessionId);
    	params.put("tokenkey", sessionKey);
    	params.put("scouponsno", scouponsno);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void customerCouponsDetail(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String scouponsno) {
    	// Same fields as customerCouponsReg, with the action name customercouponsdetail.
    	RequestParams params = new RequestParams();
    	params.put("r", "customercouponsdetail");
    	params.put("appkey", "YOUR_APP_KEY");
    	params.put("system_id", AppContext.getSystemId());
    	params.put("appversion", "2.2.02");
    	
    	params.put("iuserid", sessionId);
    	params.put("tokenkey", sessionKey);
    	params.put("scouponsno", scouponsno);
    	
    	logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //addusrinfo
    public static void addUsrInfo(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,File head) {
  		// The image is attached under head when the file exists. Apart from that, only the fixed
  		// fields and the session pair are sent.
  		RequestParams params = new RequestParams();
  		params.put("r", "addusrinfo");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		FileInputStream fis = null;
  		if (head != null && head.exists()) {
  			try {
  				 fis = new FileInputStream(head);
  			} catch (FileNotFoundException e) {
  				e.printStackTrace();
  			}
  			params.put("head", fis);
  		}
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //clubeventsmembernotify
    public static void clubEventsMemberNotify(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String eventid) {
  		// Sends eventid under iclubeventsid.
  		RequestParams params = new RequestParams();
  		params.put("r", "clubeventsmembernotify");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("iclubeventsid", eventid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //venuesordernew;
    //iuserid,tokenkey,ivenuesid,ddate,svenuesmemberno
    public static void venuesOrderNew(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String ivenuesid,String ddate,String svenuesmemberno) {
  		// The date string goes as ddate and the member number as svenuesmemberno, both sent as
  		// given.
  		RequestParams params = new RequestParams();
  		params.put("r", "venuesordernew");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("ivenuesid", ivenuesid);
  		params.put("ddate", ddate);
  		params.put("svenuesmemberno", svenuesmemberno);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //venuesordersubmitnew；
    public static void venuesOrderSubmitNew(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String ivenuesid,String ddate,String paytype,String isusebalance,String svenuesmemberno,String scouponsno,String smsmobile,
    		String sremark,String orderno,String datapj) {
  		// Every argument is put unconditionally. datapj travels as data.
  		RequestParams params = new RequestParams();
  		params.put("r", "venuesordersubmitnew");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("ivenuesid", ivenuesid);
  		params.put("ddate", ddate);
  		params.put("paytype", paytype);
  		params.put("isusebalance", isusebalance);
  		params.put("svenuesmemberno", svenuesmemberno);
  		params.put("scouponsno", scouponsno);
  		params.put("smsmobile", smsmobile);
  		params.put("sremark", sremark);
  		params.put("orderno", orderno);
  		params.put("data", datapj);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //venuesorderdetailnew；
    public static void venuesOrderDetailNew(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String orderno,String ivenuesbookid) {
  		// Sends both orderno and ivenuesbookid, each as given.
  		RequestParams params = new RequestParams();
  		params.put("r", "venuesorderdetailnew");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("orderno", orderno);
  		params.put("ivenuesbookid", ivenuesbookid);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //customerorderlist；
    //iuserid,tokenkey,pageindex,pagesize,findtype
    public static void customerOrderList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pageIndex,String pageSize,String findtyp) {
  		// findtyp is sent under findtype.
  		RequestParams params = new RequestParams();
  		params.put("r", "customerorderlist");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("pageindex", pageIndex);
  		params.put("pagesize", pageSize);
  		params.put("findtype", findtyp);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //customermark；
    //iuserid,tokenkey,
    public static void customerMark(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey) {
  		// Sends only the fixed fields, appversion and the session pair.
  		RequestParams params = new RequestParams();
  		params.put("r", "customermark");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    //customercent；
    
    public static void customerCent(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String pageindex,String pagesize) {
  		// The paging strings are sent as given.
  		RequestParams params = new RequestParams();
  		params.put("r", "customercent");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("pageindex",pageindex);
  		params.put("pagesize",pagesize);
  		
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }

    //customeweborderinfo；
    //iuserid,tokenkey,orderno
    public static void customerWebOrderInfo(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String orderno) {
  		// The action string customeweborderinfo is sent exactly as written, keyed by orderno.
  		RequestParams params = new RequestParams();
  		params.put("r", "customeweborderinfo");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("orderno", orderno);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    //customeweborderpay；
    public static void customerWebOrderPay(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String orderno,String paytype) {
  		// Adds paytype to the same fields as customerWebOrderInfo.
  		RequestParams params = new RequestParams();
  		params.put("r", "customeweborderpay");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("orderno", orderno);
  		params.put("paytype", paytype);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void nearbyList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String igisx,String igisy) {
  		// The coordinate strings go as igisx and igisy, unchanged.
  		RequestParams params = new RequestParams();
  		params.put("r", "nearbylist");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("igisx",igisx);
  		params.put("igisy",igisy);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
  
    public static void getUsrBalance(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey) {
  		// Sends only the fixed fields, appversion and the session pair.
  		RequestParams params = new RequestParams();
  		params.put("r", "getusrbalance");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    public static void coachRegister(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String jsonStr,File file,String coachid) {
  		// jsonStr goes as data, and the image, when it exists, goes under listimagedata.
  		RequestParams params = new RequestParams();
  		params.put("r", "coachregister");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("data", jsonStr);
  		FileInputStream fis = null;
  		if (file != null && file.exists()) {
  			try {
  				 fis = new FileInputStream(file);
  			} catch (FileNotFoundException e) {
  				e.printStackTrace();
  			}
  			params.put("listimagedata", fis);
  		}
  		// A null coachid leaves icoachid out, while any non-null value, including "", is sent.
  		if(coachid!=null){
  			params.put("icoachid", coachid);
  		}
  		
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
        
    }
    
    public static void messageTo(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String toUserId,File simagefile) {
  		// The image is attached under simagefile only when the file exists. The recipient goes as
  		// itocustomerid.
  		RequestParams params = new RequestParams();
  		params.put("r", "messageto");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("itocustomerid", toUserId);
  		FileInputStream fis = null;
  		if (simagefile != null && simagefile.exists()) {
  			try {
  				 fis = new FileInputStream(simagefile);
  			} catch (FileNotFoundException e) {
  				e.printStackTrace();
  			}
  			params.put("simagefile",fis);
  		}
  		logAndSend(AppConfig.serverUrl, params, responseHandler);
        
    }
    
    public static void clubEventsMark(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String clubid,String ieventsid, String markStr) {
  		// markStr is sent as useridlist and ieventsid as iclubeventsid.
  		RequestParams params = new RequestParams();
  		params.put("r", "clubeventsmark");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		
  		params.put("appversion", "2.2.02");
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		params.put("useridlist", markStr);
  		
  		params.put("iclubeventsid", ieventsid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    // 俱乐部会员导入申请
    public static void clubMemberImportReq(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey,String clubName, String groupQQ, String qq) {
  		// The club name, group number and QQ number are sent as sclubname, sgroupqq and sqqno.
  		RequestParams params = new RequestParams();
  		params.put("r", "clubmemberimportreq");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		
  		params.put("sclubname", clubName);
  		params.put("sgroupqq", groupQQ);
  		params.put("sqqno", qq);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    //俱乐部提现用这个接口
    public static void clubGetCashStream(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String pageIndex, String pageSize) {
  		// Sends iclubid with the paging strings.
  		RequestParams params = new RequestParams();
  		params.put("r", "clubgetcashstream");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		
  		params.put("iclubid", iclubid);
  		params.put("pageindex", pageIndex);
  		params.put("pagesize", pageSize);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void clubMemberTradeList(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String pageIndex, String pageSize,String icustomerid) {
  		// Adds icustomerid to the same fields as clubGetCashStream.
  		RequestParams params = new RequestParams();
  		params.put("r", "clubmembertradelist");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		
  		params.put("iclubid", iclubid);
  		params.put("pageindex", pageIndex);
  		params.put("pagesize", pageSize);
  		params.put("icustomerid", icustomerid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void clubMemberModifyOther(AsyncHttpResponseHandler responseHandler,String sessionId, String sessionKey, String iclubid, String imodifycustomeritem,String newname) {
  		// imodifycustomeritem is sent under imodifycustomerid, and newname under newname.
  		RequestParams params = new RequestParams();
  		params.put("r", "clubmembermodifyother");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		
  		params.put("iuserid", sessionId);
  		params.put("tokenkey", sessionKey);
  		
  		params.put("iclubid", iclubid);
  		params.put("imodifycustomerid", imodifycustomeritem);
  		params.put("newname", newname);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    public static void venuesNavigation(AsyncHttpResponseHandler responseHandler,String venuesid) {
  		// Sends no session pair: only the fixed fields and ivenuesid.
  		RequestParams params = new RequestParams();
  		params.put("r", "venuesnavigation");
  		params.put("appkey", "YOUR_APP_KEY");
  		params.put("system_id", AppContext.getSystemId());
  		
  		params.put("ivenuesid", venuesid);

  		logAndSend(AppConfig.serverUrl, params, responseHandler);
    }
    
    /* 进入我的关注中搜索用户 */
  	public static void customerListById(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String keyword, String offset, String limit,String params) {
  		// The String parameter named params is sent as useridlist. Apart from that field and the
  		// action name, the request matches customerList.
  		RequestParams params1 = new RequestParams();
  		params1.put("r", "customerlistbyid");
  		params1.put("appkey", "YOUR_APP_KEY");
  		params1.put("system_id", AppContext.getSystemId());

  		params1.put("iuserid", sessionId);
  		params1.put("tokenkey", sessionKey);

  		params1.put("keyword", keyword);
  		params1.put("pageindex", offset);
  		params1.put("pagesize", limit);
  		params1.put("useridlist", params);

  		logAndSend(AppConfig.serverUrl, params1, responseHandler);
  	}
	/**
	 * An alias with the same argument order as dynamicPkList, passed through unchanged.
	 */
	public static void dynpkList(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String publisherId,
			String clubId, String pageIndex, String pageSize, String action) {
		dynamicPkList(responseHandler, sessionId, sessionKey, publisherId, clubId, pageIndex, pageSize, action);
	}

	/**
	 * Forwards to versionedOrderRequest, so the request includes appversion.
	 */
	public static void orderAction(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String orderno) {
		versionedOrderRequest(responseHandler, action, sessionId, sessionKey, orderno);
	}

	/**
	 * Forwards to orderRequest, so the request has no appversion field.
	 */
	public static void orderActionSimple(AsyncHttpResponseHandler responseHandler, String action, String sessionId, String sessionKey, String orderno) {
		orderRequest(responseHandler, action, sessionId, sessionKey, orderno);
	}

	/**
	 * Forwards to clubIncomePrepare, whose paging is fixed at "0".
	 */
	public static void getEventChargeInfo(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String eventId) {
		clubIncomePrepare(responseHandler, sessionId, sessionKey, eventId);
	}

	/**
	 * Forwards to clubIncomeSubmit, which sends eventId under iclubeventsid.
	 */
	public static void settleEventCharge(AsyncHttpResponseHandler responseHandler, String sessionId, String sessionKey, String clubId, String eventId) {
		clubIncomeSubmit(responseHandler, sessionId, sessionKey, clubId, eventId);
	}
}
