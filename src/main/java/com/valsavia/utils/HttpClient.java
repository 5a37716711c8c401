/*
 * Wraps one shared asynchronous HTTP client and turns each server operation into a static method
 * that fills a RequestParams and posts it. The builders put an "r" field naming the operation, the
 * fixed app key and AppContext.getSystemId(), then the caller's user id, token and operation
 * fields, and send it all to the single Constants.serverUrl through post. post logs the URL, hands
 * the handler to ApiRequests.keep, then gives the request to the client. No method returns a
 * server result: responses reach callers only through the handler they pass in, on the client's
 * own schedule. The get overloads and getClient skip post and use the client directly.
 */
package com.valsavia.utils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valsavia.context.Constants;
import com.valsavia.www.main.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state: all members are static, and the one AsyncHttpClient is shared by every
 * caller and every concurrent request in the process.
 */
public class HttpClient {
	/**
	 * Log tag used by post when it writes each outgoing URL.
	 */
	private final static String TAG = "HttpClient";
	/**
	 * Sent as the "appkey" field by each request builder below, including buildParams, so changing
	 * it changes every call to the server at once.
	 */
	private final static String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Sent as "appversion" only by the builders that put it explicitly; many operations omit the
	 * field entirely, so adding it to one method does not add it to the others.
	 */
	private final static String APP_VERSION = "2.2.01";
	/**
	 * Created once when the class loads and reused for every request, so settings changed on it
	 * through getClient apply to all later calls from any part of the app.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// The static block runs once, before the first request can be sent, so every request
		// through this client gets the same timeout of 10000 milliseconds, that is ten seconds.
		client.setTimeout(10000);
	}

	/**
	 * Sends a POST with no parameters; it delegates to the three-argument post so the logging and
	 * ApiRequests.keep step still happen.
	 */
	public static void post(String url, AsyncHttpResponseHandler mHandler) {
		post(url, null, mHandler);
	}

	/**
	 * Single exit point for every builder method in this class, so any per-request step added here
	 * applies to all server operations at once.
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler mHandler) {
		// request parameters carry tokens and passwords, so only the url is logged
		Log.i(TAG, url);
		// The handler goes to ApiRequests.keep before the request starts, so that call has already
		// happened by the time the client can deliver any callback to the handler.
		ApiRequests.keep(mHandler);
		// Returns as soon as the request is queued; the outcome arrives later through mHandler,
		// not through a return value.
		client.post(url, params, mHandler);
	}

	/**
	 * The get overloads call the client directly, so unlike post they neither log the URL nor pass
	 * the handler to ApiRequests.keep.
	 */
	public static void get(String url, AsyncHttpResponseHandler res) {
		client.get(url, res);
	}

	/**
	 * GET with query parameters; like the other get overloads it does not add the app key or
	 * system id, so callers must supply every field the target URL needs.
	 */
	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler res) {
		client.get(url, params, res);
	}

	/**
	 * Separate overloads for JsonHttpResponseHandler only pick the handler type at compile time;
	 * the call made to the client is the same as in the AsyncHttpResponseHandler version.
	 */
	public static void get(String url, JsonHttpResponseHandler res) {
		client.get(url, res);
	}

	public static void get(String url, RequestParams params,
			JsonHttpResponseHandler res) {
		client.get(url, params, res);
	}

	/**
	 * Overload for raw byte responses through a BinaryHttpResponseHandler; it shares the same
	 * client and timeout as every other call.
	 */
	public static void get(String url, BinaryHttpResponseHandler bHandler) {
		client.get(url, bHandler);
	}

	/**
	 * Exposes the shared instance itself, so changes made through it, such as headers or timeouts,
	 * affect every request sent by this class afterwards.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * Location comes from AppContext rather than from the caller, turned into text by prefixing an
	 * empty string; the page index is put as an int, unlike most builders, which convert counts to
	 * strings first.
	 */
	public static void getBanner(AsyncHttpResponseHandler hanlder,
			int pageIndex, String iuserid, String tokenkey) {
		RequestParams params = new RequestParams();
		params.put("r", "banner");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("igisx", "" + AppContext.getIgisx());
		params.put("igisy", "" + AppContext.getIgisy());
		params.put("pagenum", pageIndex);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * Uses the key "userid" for the user, where most other builders use "iuserid"; the server
	 * field names must be kept exactly as written here.
	 */
	public static void getHomeNewsCount(AsyncHttpResponseHandler handler,
			String userId, String tokenKey) {
		RequestParams params = new RequestParams();
		params.put("r", "getmessageqty");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("userid", userId);
		params.put("tokenkey", tokenKey);
		params.put("igisx", "" + AppContext.getIgisx());
		params.put("igisy", "" + AppContext.getIgisy());
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The latitude argument is sent as igisx and the longitude as igisy; numbers become text by
	 * string concatenation, so pageIndex 2 and mLatitude 31.5 are sent as "2" and "31.5".
	 */
	public static void getBallWillList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, double mLatitude,
			double mLongitude, String keyWords, int pageIndex, int pagesize,
			String type, String ivenuesid, String iregionalid) {
		RequestParams params = new RequestParams();
		params.put("r", "clublist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		// The keyword field is left out entirely when keyWords is null; every other field in this
		// request is put unconditionally.
		if (keyWords != null)
			params.put("keyword", keyWords);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pagesize + "");
		params.put("igisx", mLatitude + "");
		params.put("igisy", mLongitude + "");
		// The type argument travels as "onlymine"; getMyBallWillList sends the same operation with
		// this field but without venue and region ids.
		params.put("onlymine", type);
		params.put("ivenuesid", ivenuesid);
		params.put("iregionalid", iregionalid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Creation and editing share the "clubregister" operation; editBallWill sends the same fields
	 * plus iclubid, so the presence of iclubid is the only difference in what this class sends.
	 */
	public static void createBallWill(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String data, File file) {
		RequestParams params = new RequestParams();
		params.put("r", "clubregister");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("data", data);
		// The logo is attached only for a non-null file that exists; otherwise the request goes
		// out with the text fields alone.
		if (file != null && file.exists()) {
			InputStream inputStream = null;
			try {
				// exists() is also true for a directory or an unreadable file, in which case
				// FileInputStream throws FileNotFoundException; the trace is printed, inputStream
				// stays null, and that null is still passed to put.
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The stream is not closed here; it is handed to the params so the upload can read the
			// file body when the client sends the request.
			params.put("logoimagedata", inputStream);
		}
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends the club id together with appversion, which this detail request includes and several
	 * sibling club requests leave out.
	 */
	public static void getBallWillDetail(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubdetail");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Join request for a club; the caller's reason text is optional.
	 */
	public static void joinBallWillReq(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String sreason) {
		RequestParams params = new RequestParams();
		params.put("r", "clubjoin");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		// sreason is put only when non-null, so a caller with no reason sends no such field at
		// all.
		if (sreason != null)
			params.put("sreason", sreason);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends the applicant's customer id and the audit result as given; this class applies no check
	 * to either value.
	 */
	public static void joinBallWillCheck(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid,
			String ireqcustomerid, String auditresult) {
		RequestParams params = new RequestParams();
		params.put("r", "clubjoinaudit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("ireqcustomerid", ireqcustomerid);
		params.put("auditresult", auditresult);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Carries only the user, token and club id; which member leaves is determined by iuserid.
	 */
	public static void exitBallWillReq(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberquit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * removecustomeritems is forwarded as one string, so any list format the server expects must
	 * already be built by the caller.
	 */
	public static void removeBallWillMMAction(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid,
			String removecustomeritems) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("removecustomeritems", removecustomeritems);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * All paging values are strings here; the price argument sclubprice is sent under the key
	 * "sclubpricename".
	 */
	public static void getBallWillMMList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String pageIndex,
			String pagesize, String keyword, String sclubprice) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pagesize);
		params.put("keyword", keyword);
		params.put("sclubpricename", sclubprice);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Shares the "clubmemberbalanceadd" operation with clubEventMemberAdjust; this version also
	 * sends appversion and, when given, an event id.
	 */
	public static void resetClubMMBalance(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid,
			String iclubeventsid, String itzcustomerid, String mtzmoney,
			String remark) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberbalanceadd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("itzcustomerid", itzcustomerid);
		// iclubeventsid is skipped when null or of length zero, so both null and "" mean a balance
		// change not tied to an event.
		if (iclubeventsid != null && iclubeventsid.length() > 0)
			params.put("iclubeventsid", iclubeventsid);
		params.put("mtzmoney", mtzmoney);
		params.put("sremark", remark);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The member rights list is sent as a single JSON string under "customeritems"; it is not
	 * parsed or checked here.
	 */
	public static void resetClubMMArticle(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid,
			String customeritemsJsonStr) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberright");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("customeritems", customeritemsJsonStr);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * iupcustomerid names the member whose detail is requested, while iuserid names the requesting
	 * user.
	 */
	public static void getClubMMDetail(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String iupcustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberdetail");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("iupcustomerid", iupcustomerid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The colour value is passed through unchanged; any format rules are left to the server.
	 */
	public static void changeBgColor(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String backcolor) {
		RequestParams params = new RequestParams();
		params.put("r", "clubbackcolor");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("backcolor", backcolor);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The audit method travels as the string iauditmethod, taken as given from the caller.
	 */
	public static void changeClubCheckRule(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String iauditmethod) {
		RequestParams params = new RequestParams();
		params.put("r", "clubauditmethod");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("iauditmethod", iauditmethod);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Posts the "clubeventssubmit" operation; createEvent can send the same operation when its
	 * type is not "Cycle", but it also adds appversion.
	 */
	public static void createOnceEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String dataJsonStr,
			String imodifyclubeventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventssubmit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("data", dataJsonStr);
		// imodifyclubeventsid is always put, even for a new event; what value marks creation
		// rather than modification is up to the caller.
		params.put("imodifyclubeventsid", imodifyclubeventsid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Same fields as createOnceEvent, but under the "clubzeventssubmit" operation.
	 */
	public static void createUsedEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String dataJsonStr,
			String imodifyclubeventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubzeventssubmit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("data", dataJsonStr);
		params.put("imodifyclubeventsid", imodifyclubeventsid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Paging is sent under the camel-case key "pageIndex" rather than "pageindex"; keep that
	 * spelling when changing this method.
	 */
	public static void createmEventListForManager(
			AsyncHttpResponseHandler handler, String userId, String tokenKey,
			String pageIndex, String pageSize, String keyword, String cxdate,
			String enddate) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsmlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageIndex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("keyword", keyword);
		params.put("cxdate", cxdate);
		params.put("enddate", enddate);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Mixes unconditional fields with two optional ones; coordinates come from the arguments
	 * rather than from AppContext, as latitude to igisx and longitude to igisy.
	 */
	public static void createmEventListForJoin(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String pageIndex, String pageSize,
			String keyword, String cxdate, String enddate, String iclubId,
			double mLatitude, double mLongitude, String ivenuesid,
			String ismine, String iregionalid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsjlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageIndex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("keyword", keyword);
		params.put("cxdate", cxdate);
		params.put("enddate", enddate);
		params.put("igisx", mLatitude + "");
		params.put("igisy", mLongitude + "");
		// The club filter is added only when iclubId is neither null nor ""; concatenating an
		// empty string leaves the String unchanged.
		if (iclubId != null && !iclubId.equals(""))
			params.put("iclubid", iclubId + "");
		// ismine follows the same rule: null and "" both leave the field out.
		if (ismine != null && !ismine.equals(""))
			params.put("ismine", ismine);
		params.put("ivenuesid", ivenuesid);
		params.put("iregionalid", iregionalid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The caller chooses the operation through r, so one method serves several detail requests
	 * that share the event id field.
	 */
	public static void getEventDetail(AsyncHttpResponseHandler handler,
			String r, String userId, String tokenKey, String ieventsid,
			double mLatitude, double mLongitude, String iscycle) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("ieventsid", ieventsid);
		// r must be non-null, since equals is called on it; only for "clubeventsdetail" are
		// iscycle and the coordinates added, so any other r sends the base fields alone.
		if (r.equals("clubeventsdetail")) {
			params.put("iscycle", iscycle);
			params.put("igisx", mLatitude + "");
			params.put("igisy", mLongitude + "");
		}
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Does not send a user id or token; the page number becomes text, so 1 is sent as "1" under
	 * "pagenum".
	 */
	public static void getVenceList(final AsyncHttpResponseHandler handler,
			String sporttype, String order, String orderby, int pageIndex,
			String igisx, String igisy, String keyword) {
		RequestParams params = new RequestParams();
		params.put("r", "venueslist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("sporttype", sporttype);
		params.put("order", order);
		params.put("orderby", orderby);
		params.put("pagenum", pageIndex + "");
		params.put("igisx", igisx);
		params.put("igisy", igisy);
		params.put("keyword", keyword);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Coordinates arrive here already as strings and are put unchanged, unlike getBallWillList,
	 * which converts doubles.
	 */
	public static void getVenceListChoose(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iregionalid, int pageIndex,
			int pagesize, String mLatitude, String mLongitude, String keyword,
			String venuesidlist) {
		RequestParams params = new RequestParams();
		params.put("r", "venueslistchoose");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		// The region filter is omitted only when iregionalid is null; an empty string is still
		// sent.
		if (iregionalid != null)
			params.put("iregionalid", iregionalid);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pagesize + "");
		params.put("igisx", mLatitude);
		params.put("igisy", mLongitude);
		params.put("keyword", keyword);
		params.put("venuesidlist", venuesidlist);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends mobile number, password and channel without a token, since none exists before login
	 * succeeds.
	 */
	public static void login(AsyncHttpResponseHandler handler, String phoneNum,
			String passwordTxt, String channel) {
		RequestParams params = new RequestParams();
		params.put("r", "customerlogin");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("smobile", phoneNum);
		params.put("spassword", passwordTxt);
		params.put("channel", channel);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * autocreateruser is sent under the key "autocreateuser"; loginmessage is forwarded as one
	 * string.
	 */
	public static void thridLogin(AsyncHttpResponseHandler hanlder,
			String loginmessage, String autocreateruser) {
		RequestParams params = new RequestParams();
		params.put("r", "customerlogin2");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("loginmessage", loginmessage);
		params.put("autocreateuser", autocreateruser);
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * Requests the profile of the user named by iuserid, authorised by its token.
	 */
	public static void getUserInfo(AsyncHttpResponseHandler hanlder,
			String userId, String tokenKey) {
		RequestParams params = new RequestParams();
		params.put("r", "usrinfo");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * Shares the "customergetscode" operation with getSmsKey, but sends no isregister field.
	 */
	public static void vailCode(AsyncHttpResponseHandler hanlder, String phneNum) {
		RequestParams params = new RequestParams();
		params.put("r", "customergetscode");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("smobile", phneNum);
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * pageSize is already a String, so concatenating an empty string leaves it unchanged; the int
	 * mPageIndex is the value actually converted, for example 4 becomes "4".
	 */
	public static void getSearchData(AsyncHttpResponseHandler hanlder,
			String userId, String tokenKey, String keyWords, int mPageIndex,
			String pageSize) {
		RequestParams params = new RequestParams();
		params.put("r", "clubsearch");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("keyword", keyWords);
		params.put("pageindex", mPageIndex + "");
		params.put("pagesize", pageSize + "");
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * iscollect is forwarded as given; whether it adds or removes the club is decided by the
	 * caller's value.
	 */
	public static void collectBallWillReq(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String iscollect) {
		RequestParams params = new RequestParams();
		params.put("r", "clubcollect");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("iscollect", iscollect);
		post(Constants.serverUrl, params, handler);
	}

	public static void getBallWillFriendList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String keyWords, String pageIndex,
			String pageSize) {
		RequestParams params = new RequestParams();
		params.put("r", "customerfriendlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("keyword", keyWords);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The page size is fixed at "15" here instead of being a parameter.
	 */
	public static void getNearFriends(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String keyWords, String pageIndex,
			String igisx, String igisy) {
		RequestParams params = new RequestParams();
		params.put("r", "customernearby");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("keyword", keyWords);
		params.put("pageindex", pageIndex);
		params.put("pagesize", "15");
		params.put("igisx", igisx);
		params.put("igisy", igisy);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Removes a relation with icustomerid; addBallFriend sends the same fields under
	 * "customerattention".
	 */
	public static void deleteBallFriend(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String icustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "customerremoveatt");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("icustomerid", icustomerid);
		post(Constants.serverUrl, params, handler);
	}

	public static void addBallFriend(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String icustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "customerattention");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("icustomerid", icustomerid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Location arrives as strings from the caller, unlike getBallCollectList, which reads it from
	 * AppContext.
	 */
	public static void getballFriendDetail(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String icustomerid, String igisx,
			String igisy) {
		RequestParams params = new RequestParams();
		params.put("r", "customerdetail");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("icustomerid", icustomerid);
		params.put("igisx", igisx);
		params.put("igisy", igisy);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The type argument is sent as "attentiontype".
	 */
	public static void getBallHistoryList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String pageIndex, String pagesize,
			String type) {
		RequestParams params = new RequestParams();
		params.put("r", "customerattentionlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pagesize);
		params.put("attentiontype", type);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The password argument is sent as "spassword" exactly as received; no conversion happens in
	 * this method.
	 */
	public static void registerUser(AsyncHttpResponseHandler handler,
			String password_Md5, String smobile, String sinvitecode,
			String svalidatecode, String channel) {
		RequestParams params = new RequestParams();
		params.put("r", "customerregister");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("spassword", password_Md5);
		params.put("smobile", smobile);
		params.put("svalidatecode", svalidatecode);
		params.put("sinvitecode", sinvitecode);
		params.put("channel", channel);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The int page index is converted to text; the type is sent under "gettype".
	 */
	public static void getMessageList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String type, int pageIndex,
			String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "messagelist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("gettype", type);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * curEventType must be non-null because equals is called on it; the match is exact and
	 * case-sensitive, so "Cycle" picks "clubzeventssubmit" while "cycle" or any other value picks
	 * "clubeventssubmit".
	 */
	public static void createEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String data, String curEventType,
			String modeId) {
		RequestParams params = new RequestParams();
		if (curEventType.equals("Cycle")) {
			params.put("r", "clubzeventssubmit");
		} else {
			params.put("r", "clubeventssubmit");
		}
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("data", data);
		params.put("imodifyclubeventsid", modeId);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * iclubid is put before tokenkey here, but the order of puts does not change which fields are
	 * sent.
	 */
	public static void clubeventsjoinsubmit(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String data,
			String orderno, String isaddperson) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsjoinsubmit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("iclubid", iclubid);
		params.put("tokenkey", tokenKey);
		params.put("data", data);
		// orderno and isaddperson are each added only when non-null; an empty string would still
		// be sent.
		if (orderno != null)
			params.put("orderno", orderno);
		if (isaddperson != null)
			params.put("isaddperson", isaddperson);

		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The type argument goes out as "usetype" next to the coupon number.
	 */
	public static void getXfKyue(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String scouponsno, String type) {
		RequestParams params = new RequestParams();
		params.put("r", "couponsbalance");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("scouponsno", scouponsno);
		params.put("usetype", type);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * mobilelist is one string supplied by the caller; no splitting or formatting happens here.
	 */
	public static void getPhoneFriendList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String keyword, String pageIndex,
			String pageSize, String mobilelist) {
		RequestParams params = new RequestParams();
		params.put("r", "customerlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("keyword", keyword);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("mobilelist", mobilelist);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Same operation and file handling as createBallWill, with iclubid added to identify the club
	 * being edited.
	 */
	public static void editBallWill(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String data,
			File file) {
		RequestParams params = new RequestParams();
		params.put("r", "clubregister");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("data", data);
		if (file != null && file.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("logoimagedata", inputStream);
		}
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends location only, with no user or token; the coordinate strings are passed through
	 * unchanged.
	 */
	public static void getProvinceAndCityList(AsyncHttpResponseHandler handler,
			String igisx, String igisy) {
		RequestParams params = new RequestParams();
		params.put("r", "citylist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("igisx", igisx);
		params.put("igisy", igisy);
		post(Constants.serverUrl, params, handler);
	}

	public static void getCityAndAreaList(AsyncHttpResponseHandler handler,
			String cityid) {
		RequestParams params = new RequestParams();
		params.put("r", "arealist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("cityid", cityid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The picture is attached under "head" here, not under "logoimagedata" as in the club methods.
	 */
	public static void addOneVence(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String dataStr, File head) {
		RequestParams params = new RequestParams();
		params.put("r", "venuesregister");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("data", dataStr);
		if (head != null && head.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(head);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("head", inputStream);
		}
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends both the club and the event id, with appversion, for the "clubpayoutprepare"
	 * operation.
	 */
	public static void getPayCount(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String ieventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpayoutprepare");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("ieventsid", ieventsid);
		post(Constants.serverUrl, params, handler);
	}

	public static void submitPayCount(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String data) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpayoutsubmit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("data", data);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * pageindex and pagesize are fixed at "0" rather than taken from the caller.
	 */
	public static void getGetCount(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String ieventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubincomeprepare");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("ieventsid", ieventsid);
		params.put("pageindex", "0");
		params.put("pagesize", "0");
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Submits income for one club event; the event id goes out as iclubeventsid, not ieventsid.
	 */
	public static void submitGetCount(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String iclubeventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubincomesubmit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("iclubeventsid", iclubeventsid);
		post(Constants.serverUrl, params, handler);
	}

	public static void getLeftCount(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String ieventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsbal");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("ieventsid", ieventsid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Paging strings are passed through unchanged; there is no default when they are null.
	 */
	public static void onlineCountHistoryList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String keyword,
			String pageindex, String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpaylist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("keyword", keyword);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends the same operation and fields as getPayedCountMoney, so the two methods produce
	 * identical requests.
	 */
	public static void onlineCountApplyEnableDraw(
			AsyncHttpResponseHandler handler, String userId, String tokenKey,
			String iclubid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubgettradebalance");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Neither user id nor token is sent; only search and paging fields follow the common ones.
	 */
	public static void onlineCountApplyGetBankList(
			AsyncHttpResponseHandler handler, String keyword, String pageindex,
			String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "banklist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("keyword", keyword);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	public static void onlineCountApplySubmit(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String data) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpaysubmit");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("data", data);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The new bank account is described entirely by the caller's data string.
	 */
	public static void onlineCountAddBank(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String data) {
		RequestParams params = new RequestParams();
		params.put("r", "clubaddbankaccount");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("data", data);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Lists a club's bank accounts without a user id or token.
	 */
	public static void onlineCountMyBank(AsyncHttpResponseHandler handler,
			String iclubid, String keyword, String pageindex, String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "clubbankaccountlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iclubid", iclubid);
		params.put("keyword", keyword);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Variant of the "clublist" request with pagesize fixed at "0" and without ivenuesid or
	 * iregionalid.
	 */
	public static void getMyBallWillList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, double mLatitude,
			double mLongitude, String keyWords, int pageIndex, String type) {
		RequestParams params = new RequestParams();
		params.put("r", "clublist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		if (keyWords != null)
			params.put("keyword", keyWords);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", 0 + "");
		params.put("igisx", mLatitude + "");
		params.put("igisy", mLongitude + "");
		params.put("onlymine", type);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Date range, fee type and jstype are forwarded as strings without checking.
	 */
	public static void getPayedEventList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String pageIndex,
			String pageSize, String begindate, String enddate, String ifeetype,
			String jstype) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsflist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("begindate", begindate);
		params.put("enddate", enddate);
		params.put("ifeetype", ifeetype);
		params.put("jstype", jstype);
		post(Constants.serverUrl, params, handler);
	}

	public static void getPayedCountMoney(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubgettradebalance");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Only the page index is an int and is converted; pageSize is put as given.
	 */
	public static void valsaviaTradeList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, int pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.put("r", "customeraccounty");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", pageSize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * venceVipList and ballvipList differ only in the operation name they send.
	 */
	public static void venceVipList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.put("r", "customeraccountv");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		post(Constants.serverUrl, params, handler);
	}

	public static void ballvipList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String pageIndex, String pageSize) {
		RequestParams params = new RequestParams();
		params.put("r", "customeraccountc");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * account and countpsw are omitted only when exactly equal to ""; a null value fails that test
	 * and is still passed to put.
	 */
	public static void Recharge(AsyncHttpResponseHandler handler, String userId,
			String tokenKey, String price, String type, String account,
			String countpsw) {
		RequestParams params = new RequestParams();
		params.put("r", "recharge");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("price", price);
		params.put("paytype", type);

		if (!"".equals(account)) {
			params.put("account", account);
		}

		if (!"".equals(countpsw)) {

			params.put("countpsw", countpsw);
		}

		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The name argument is sent as "smemberno".
	 */
	public static void addVenceVip(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String venId, String name) {
		RequestParams params = new RequestParams();
		params.put("r", "venuesmemberadd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("ivenuesid", venId);
		params.put("smemberno", name);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The event id is sent under the key "iclubeventesid", spelled as the server expects; the
	 * counts are strings forwarded unchanged.
	 */
	public static void levelEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String ieventsid, String byqty,
			String iqjmanqty, String iqjwomanqty,
			String iclubeventsjoinpersonid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsleave");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubeventesid", ieventsid);
		params.put("byqty", byqty);
		params.put("iqjmanqty", iqjmanqty);
		params.put("iqjwomanqty", iqjwomanqty);
		params.put("iclubeventsjoinpersonid", iclubeventsjoinpersonid);

		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The event id goes out as "iclubzeventsid"; dates are optional.
	 */
	public static void cancelUsedEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String ieventsid,
			String startTime, String endTime) {
		RequestParams params = new RequestParams();
		params.put("r", "clubzeventscancel");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubzeventsid", ieventsid);
		// begindate and enddate are each added only when non-null and non-empty, so a caller can
		// send either, both or neither.
		if (startTime != null && startTime.length() > 0)
			params.put("begindate", startTime);
		if (endTime != null && endTime.length() > 0)
			params.put("enddate", endTime);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Uses the "iclubeventesid" key like levelEvent and removeEventOrder.
	 */
	public static void cancelOnceEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String ieventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventscancel");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("iclubeventesid", ieventsid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Identifies the account by mobile number rather than user id and token.
	 */
	public static void changePassword(AsyncHttpResponseHandler handler,
			String smobile, String soldpsw, String snewpsw) {
		RequestParams params = new RequestParams();
		params.put("r", "customerchgpwd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("smobile", smobile);
		params.put("soldpsw", soldpsw);
		params.put("snewpsw", snewpsw);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Feedback text is sent under "describe", the same key getErrorLog uses for its log text.
	 */
	public static void suggestionReturn(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String describe) {
		RequestParams params = new RequestParams();
		params.put("r", "feedback");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("describe", describe);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Puts name, sex and age unconditionally, unlike the longer overload, which skips blank
	 * values.
	 */
	public static void saveUserInfo(AsyncHttpResponseHandler hanlder,
			String userId, String tokenKey, String usrname, String sex,
			String age, File head) {
		RequestParams params = new RequestParams();
		params.put("r", "addusrinfo");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("usrname", usrname);
		params.put("sex", sex);
		params.put("age", age);
		if (head != null && head.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(head);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("head", inputStream);
		}
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * Sends the SMS code as "scode" with the new password in "spassword".
	 */
	public static void getPasswordIgnore(AsyncHttpResponseHandler handler,
			String smobile, String scode, String spassword) {
		RequestParams params = new RequestParams();
		params.put("r", "customergetpwd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("smobile", smobile);
		params.put("scode", scode);
		params.put("spassword", spassword);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * isregister travels with the mobile number for the "customergetscode" operation.
	 */
	public static void getSmsKey(AsyncHttpResponseHandler handler,
			String smobile, String isregister) {
		RequestParams params = new RequestParams();
		params.put("r", "customergetscode");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("smobile", smobile);
		params.put("isregister", isregister);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Each text field is put only when non-null and non-blank after trimming; "  " is therefore
	 * omitted, while " Li " is sent untrimmed as " Li ".
	 */
	public static void saveUserInfo(AsyncHttpResponseHandler hanlder,
			String userId, String tokenKey, String usrname, String sex,
			String age, String sqqno, String sremark, String iballage,
			String slikeof, File head) {
		RequestParams params = new RequestParams();
		params.put("r", "addusrinfo");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		if (usrname != null && usrname.trim().length() > 0)
			params.put("usrname", usrname);// 姓名

		if (sex != null && sex.trim().length() > 0)
			params.put("sex", sex);// 性别

		if (age != null && age.trim().length() > 0)
			params.put("age", age);

		if (sqqno != null && sqqno.trim().length() > 0)
			params.put("sqqno", sqqno);

		if (sremark != null && sremark.trim().length() > 0)
			params.put("sremark", sremark);

		if (iballage != null && iballage.trim().length() > 0)
			params.put("iballage", iballage);

		if (slikeof != null && slikeof.trim().length() > 0)
			params.put("slikeof", slikeof);

		// The head picture is optional here as in the shorter overload and follows the same
		// open-then-put steps.
		if (head != null && head.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(head);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("head", inputStream);
		}
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * Same fields as the long saveUserInfo, but every value is put without any blank check and no
	 * picture is attached.
	 */
	public static void saveUserInfoWithoutFile(AsyncHttpResponseHandler hanlder,
			String userId, String tokenKey, String usrname, String sex,
			String age, String sqqno, String sremark, String iballage,
			String slikeof) {
		RequestParams params = new RequestParams();
		params.put("r", "addusrinfo");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);

		params.put("usrname", usrname);// 姓名
		params.put("sex", sex);// 性别
		params.put("age", age);
		params.put("sqqno", sqqno);
		params.put("sremark", sremark);
		params.put("iballage", iballage);
		params.put("slikeof", slikeof);
		post(Constants.serverUrl, params, hanlder);
	}

	/**
	 * The event id goes out as "ieventsid", while eventMemberList sends its event id as
	 * "iclubeventsid".
	 */
	public static void clubEventMemberList(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String iclubid, String ieventsid,
			String pageindex, String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsmember");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("ieventsid", ieventsid);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Same operation as resetClubMMBalance but without appversion and without an event id.
	 */
	public static void clubEventMemberAdjust(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String iclubid,
			String itzcustomerid, String mtzmoney, String sremark) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberbalanceadd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("iclubid", iclubid);
		params.put("itzcustomerid", itzcustomerid);
		params.put("mtzmoney", mtzmoney);
		params.put("sremark", sremark);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The card change is described only by the data string.
	 */
	public static void changeMyBallWillCard(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String iclubid, String data) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmembermodify");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("iclubid", iclubid);
		params.put("data", data);
		post(Constants.serverUrl, params, handler);
	}

	public static void myjoinEventList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String pageindex, String pagesize,
			String keyword) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmyeventslist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		params.put("keyword", keyword);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * eventstype tells the server which kind of event the ieventsid refers to.
	 */
	public static void publishEvent(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String eventstype, String ieventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsrelease");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("eventstype", eventstype);
		params.put("ieventsid", ieventsid);
		post(Constants.serverUrl, params, handler);
	}

	public static void removeNews(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String icusmessageid) {
		RequestParams params = new RequestParams();
		params.put("r", "messageremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("icusmessageid", icusmessageid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Invites icustomerid into the club; invitJoinEventReq sends the same shape for an event.
	 */
	public static void invitBallWillReq(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubId, String icustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubinvite");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubId);
		params.put("icustomerid", icustomerid);
		post(Constants.serverUrl, params, handler);
	}

	public static void invitJoinEventReq(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubeventsid,
			String icustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubinviteevents");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubeventsid", iclubeventsid);
		params.put("icustomerid", icustomerid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends only the log text beyond the common fields, so it needs neither a user id nor a token.
	 */
	public static void getErrorLog(AsyncHttpResponseHandler handler, String log) {
		RequestParams params = new RequestParams();
		params.put("r", "errorlog");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("describe", log);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Location is read from AppContext at call time, so it reflects the latest stored position.
	 */
	public static void getBallCollectList(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String index, String size) {
		RequestParams params = new RequestParams();
		params.put("r", "usrclubcollect");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("pageindex", index);
		params.put("pagesize", size);
		params.put("igisx", "" + AppContext.getIgisx());
		params.put("igisy", "" + AppContext.getIgisy());
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Unlike getEventDetail, iscycle is always sent and appversion never; coordinates are added
	 * only when r equals "clubeventsdetail", and r must be non-null.
	 */
	public static void getMngEventDetail(AsyncHttpResponseHandler handler,
			String r, String userId, String tokenKey, String ieventsid,
			String iscycle, double mLatitude, double mLongitude) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("ieventsid", ieventsid);
		params.put("iscycle", iscycle);
		if (r.equals("clubeventsdetail")) {
			params.put("igisx", mLatitude + "");
			params.put("igisy", mLongitude + "");
		}
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Generic entry point: the operation name and a map of extra fields replace a dedicated
	 * method.
	 */
	public static void reqestServer(AsyncHttpResponseHandler handler, String r,
			Map<String, Object> reqMap) {
		RequestParams params = buildParams(r, reqMap);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * sporttype is fixed at "0" and the venue id is sent as "venuesid" rather than "ivenuesid".
	 */
	public static void getCoachData(AsyncHttpResponseHandler handler,
			String iregionalid, String order, String orderby, String pagenum,
			String venuesid, String igisx, String igisy) {
		RequestParams params = new RequestParams();
		params.put("r", "coachlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("sporttype", "0");
		params.put("iregionalid", iregionalid);
		params.put("order", order);
		params.put("orderby", orderby);
		params.put("pagenum", pagenum);
		params.put("venuesid", venuesid);
		params.put("igisx", igisx);
		params.put("igisy", igisy);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The caller picks the operation through r; sporttype is fixed at "0" as in getCoachData.
	 */
	public static void getVenueData(AsyncHttpResponseHandler handler, String r,
			String order, String orderby, String pagenum, String igisx,
			String igisy) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("sporttype", "0");
		params.put("order", order);
		params.put("orderby", orderby);
		params.put("pagenum", pagenum);
		params.put("igisx", igisx);
		params.put("igisy", igisy);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Puts the common fields first and then one field per map entry, each value turned into text
	 * with toString; map must be non-null and every value non-null, or a NullPointerException is
	 * thrown before anything is posted.
	 */
	private static RequestParams buildParams(String r, Map<String, Object> map) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		Set<String> keys = map.keySet();
		for (String key : keys) {
			// Entries are read in the map's own iteration order; with a map of pageindex=2 and
			// keyword="x", the request gets pageindex "2" and keyword "x".
			params.put(key, map.get(key).toString());
		}
		return params;
	}

	/**
	 * The event id travels as "iclubeventesid" while the customer id goes as "icustomerid".
	 */
	public static void clubeventsjoindelete(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String ieventId, String icustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsjoindelete");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("icustomerid", icustomerid);
		params.put("iclubeventesid", ieventId);

		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The women's count argument is sent as "iaddwomanqty", and island is always "0" here, unlike
	 * clubincomeaddperson, where the caller supplies it.
	 */
	public static void clubincomepersonqtyadd(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubeventsid,
			String itzcustomerid, String iaddqty, String iwomanaddqty,
			String mtzmoney, String sremark) {
		RequestParams params = new RequestParams();
		params.put("r", "clubincomepersonqtyadd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubeventsid", iclubeventsid);
		params.put("itzcustomerid", itzcustomerid);
		params.put("iaddqty", iaddqty);
		params.put("iaddwomanqty", iwomanaddqty);
		params.put("mtzmoney", mtzmoney);
		params.put("sremark", sremark);
		params.put("island", "0");
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends the event id as "iclubeventsid" with the person's mobile, number and name strings as
	 * given.
	 */
	public static void clubincomeaddperson(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String ieventsid,
			String iaddcustomerid, String iaddqty, String iwomanaddqty,
			String island, String smobile, String sqqno, String smembername,
			String mtzmoney) {
		RequestParams params = new RequestParams();
		params.put("r", "clubincomeaddperson");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubeventsid", ieventsid);
		params.put("iaddcustomerid", iaddcustomerid);
		params.put("iaddqty", iaddqty);
		params.put("iaddwomanqty", iwomanaddqty);
		params.put("island", island);
		params.put("smobile", smobile);
		params.put("sqqno", sqqno);
		params.put("smembername", smembername);
		params.put("mtzmoney", mtzmoney);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The price goes out as "mmoney", not "price" as in Recharge.
	 */
	public static void BallRecharge(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid, String price,
			String type, String num) {
		RequestParams params = new RequestParams();
		params.put("r", "clubrecharge");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("mmoney", price);
		params.put("paytype", type);

		// The coupon number is added only when non-null and non-blank after trimming.
		if (num != null && num.trim().length() > 0)
			params.put("scouponsno", num);
		post(Constants.serverUrl, params, handler);
	}

	public static void getVenueImageData(AsyncHttpResponseHandler handler,
			String iid) {
		RequestParams params = new RequestParams();
		params.put("r", "venuespics");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iid", iid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * r is chosen by the caller; this method adds appversion, which continuePayOrder leaves out.
	 */
	public static void removeOrder(AsyncHttpResponseHandler handler, String r,
			String iuserid, String tokenkey, String orderno) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("orderno", orderno);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The event id is sent as "iclubeventesid" under whatever operation r names.
	 */
	public static void removeEventOrder(AsyncHttpResponseHandler handler,
			String r, String iuserid, String tokenkey, String eventId) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("iclubeventesid", eventId);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * useridlist is a single caller-built string.
	 */
	public static void getAllChatFriends(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String keyword, String pageindex,
			String pagesize, String useridlist) {
		RequestParams params = new RequestParams();
		params.put("r", "customerlistbyid");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("keyword", keyword);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		params.put("useridlist", useridlist);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Same fields as removeOrder minus appversion; the operation comes from r.
	 */
	public static void continuePayOrder(AsyncHttpResponseHandler handler,
			String r, String iuserid, String tokenkey, String orderno) {
		RequestParams params = new RequestParams();
		params.put("r", r);
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("orderno", orderno);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Reuses the "addusrinfo" profile operation with only the "sfactmobile" field added.
	 */
	public static void changePhoneNo(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String sfactmobile) {
		RequestParams params = new RequestParams();
		params.put("r", "addusrinfo");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("sfactmobile", sfactmobile);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The picture is attached under "simagefile" only when the file exists; otherwise the request
	 * carries just the ids.
	 */
	public static void sendChatImage(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String itocustomerid, File file) {
		RequestParams params = new RequestParams();
		params.put("r", "messageto");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("itocustomerid", itocustomerid);
		if (file != null && file.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("simagefile", inputStream);
		}
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The event id is sent as "iclubeventsid" beside the useridlist string.
	 */
	public static void clubeventsmark(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid,
			String iclubeventesid, String useridlist) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsmark");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("useridlist", useridlist);
		params.put("iclubeventsid", iclubeventesid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Forwards the club name and two QQ-number strings as given.
	 */
	public static void importQQClub(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String sclubname, String sgroupqq,
			String sqqno) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberimportreq");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("sclubname", sclubname);
		params.put("sgroupqq", sgroupqq);
		params.put("sqqno", sqqno);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Pages through a club's cash records with caller-given page strings.
	 */
	public static void getBallWillFinancialGetHistory(
			AsyncHttpResponseHandler handler, String userId, String tokenKey,
			String iclubid, String pageindex, String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "clubgetcashstream");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * icustomerid selects the member whose trades are listed, separate from iuserid.
	 */
	public static void getBallWillMemberFinancialDetail(
			AsyncHttpResponseHandler handler, String userId, String tokenKey,
			String iclubid, String pageindex, String pagesize,
			String icustomerid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmembertradelist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		params.put("icustomerid", icustomerid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Renames another member's card; imodifycustomerid identifies that member.
	 */
	public static void editClubCard(AsyncHttpResponseHandler handler,
			String userId, String tokenKey, String iclubid,
			String imodifycustomerid, String newname) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmembermodifyother");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("iclubid", iclubid);
		params.put("imodifycustomerid", imodifycustomerid);
		params.put("newname", newname);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends only the venue id besides the common fields.
	 */
	public static void getVenueLocation(AsyncHttpResponseHandler handler,
			String ivenueid) {
		RequestParams params = new RequestParams();
		params.put("r", "venuesnavigation");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("ivenuesid", ivenueid);
		post(Constants.serverUrl, params, handler);
	}

	public static void getEventFeeList(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String iclubeventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsfeelisturl");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("iclubeventsid", iclubeventsid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Page size is fixed at "10" and location is read from AppContext through String.valueOf.
	 */
	public static void getDynamicList(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String idynamictype,
			String ipubisherid, String iclubid, String pageindex) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamiclist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamictype", idynamictype);
		params.put("ipubisherid", ipubisherid);
		params.put("iclubid", iclubid);
		params.put("igisx", String.valueOf(AppContext.getIgisx()));
		params.put("igisy", String.valueOf(AppContext.getIgisy()));
		params.put("pageindex", pageindex);
		params.put("pagesize", "10");
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * list must be non-null; each path is opened in order and attached as image1, image2 and so on
	 * by list position.
	 */
	public static void submitDynamic(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String scontent, String saddress,
			ArrayList<String> list) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicpublish");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("igisx", String.valueOf(AppContext.getIgisx()));
		params.put("igisy", String.valueOf(AppContext.getIgisy()));
		params.put("scontent", scontent);
		params.put("saddress", saddress);
		for (int i = 0; i < list.size(); i++) {
			File f = new File(list.get(i));
			// The name comes from the loop index, so a missing file leaves a gap: for paths [a,
			// missing, c] the fields are image1 and image3.
			if (f != null && f.exists()) {
				InputStream inputStream = null;
				try {
					inputStream = new FileInputStream(f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				params.put("image" + (i + 1), inputStream);
			}
		}
		post(Constants.serverUrl, params, handler);
	}

	public static void getDynamicDetails(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String idynamicid) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicdetail");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid", idynamicid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * ibacktodynamicbackid is sent as given.
	 */
	public static void getDynamicRepeat(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String idynamicid,
			String itouserid, String shfcontent, String ibacktodynamicbackid) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicback");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid", idynamicid);
		params.put("itouserid", itouserid);
		params.put("shfcontent", shfcontent);
		params.put("ibacktodynamicbackid", ibacktodynamicbackid);
		post(Constants.serverUrl, params, handler);
	}

	public static void setGoodDynamic(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String idynamicid) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicpraise");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid", idynamicid);

		post(Constants.serverUrl, params, handler);
	}

	public static void removeDynamci(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String idynamicid) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid", idynamicid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Page size is fixed at "15"; onlymyfriend is a caller string.
	 */
	public static void getPkMainList(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String pageindex,
			String onlymyfriend) {
		RequestParams params = new RequestParams();
		params.put("r", "pksortlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("pageindex", pageindex);
		params.put("pagesize", "15");
		params.put("onlymyfriend", onlymyfriend);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Each of the two pictures is attached on its own condition, so a request may carry one, both
	 * or neither of simagefile1 and simagefile2.
	 */
	public static void submitPk(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String icent1, String icent2,
			String scontent, String ivenuesid, File imageLeft, File imageRight) {
		RequestParams params = new RequestParams();
		params.put("r", "pkpublish");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("icent1", icent1);
		params.put("icent2", icent2);
		params.put("scontent", scontent);
		params.put("ivenuesid", ivenuesid);
		if (imageLeft != null && imageLeft.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(imageLeft);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("simagefile1", inputStream);
		}
		if (imageRight != null && imageRight.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(imageRight);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("simagefile2", inputStream);
		}
		post(Constants.serverUrl, params, handler);
	}

	public static void getQrCode(AsyncHttpResponseHandler handler,
			String userid, String tokenkey) {
		RequestParams params = new RequestParams();
		params.put("r", "customertdimage");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		post(Constants.serverUrl, params, handler);
	}

	public static void setGoodPk(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipkid) {
		RequestParams params = new RequestParams();
		params.put("r", "pkpraise");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkid", ipkid);
		post(Constants.serverUrl, params, handler);
	}

	public static void getPkDetails(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipkid) {
		RequestParams params = new RequestParams();
		params.put("r", "pkdetail");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkid", ipkid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The argument named ibacktodynamicbackid is sent under the key "ibacktopkbackid".
	 */
	public static void getPkRepeat(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipkid, String itouserid,
			String shfcontent, String ibacktodynamicbackid) {
		RequestParams params = new RequestParams();
		params.put("r", "pkback");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkid", ipkid);
		params.put("itouserid", itouserid);
		params.put("shfcontent", shfcontent);
		params.put("ibacktopkbackid", ibacktodynamicbackid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Page size is fixed at "10".
	 */
	public static void getPkAllList(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipubisherid, String iclubid,
			String pageindex) {
		RequestParams params = new RequestParams();
		params.put("r", "pklist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipubisherid", ipubisherid);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageindex);
		params.put("pagesize", "10");
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Page size is fixed at "5", and itopicid is forwarded as given.
	 */
	public static void getUserDynamicList(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipubisherid, String iclubid,
			String pageindex, String itopicid) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicandpk");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipubisherid", ipubisherid);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageindex);
		params.put("pagesize", "5");
		params.put("itopicid", itopicid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * pagesize is fixed at "0" for this search.
	 */
	public static void getAllSearchResult(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String keyword, String pageindex) {
		RequestParams params = new RequestParams();
		params.put("r", "yuqiusearch");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("keyword", keyword);
		params.put("pageindex", pageindex);
		params.put("pagesize", "0");
		post(Constants.serverUrl, params, handler);
	}

	public static void removePK(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipkid) {
		RequestParams params = new RequestParams();
		params.put("r", "pkremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkid", ipkid);
		post(Constants.serverUrl, params, handler);
	}

	public static void deleteDynamicRepeat(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String idynamicbackid) {
		RequestParams params = new RequestParams();
		params.put("r", "dynamicbackremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicbackid", idynamicbackid);
		post(Constants.serverUrl, params, handler);
	}

	public static void deletePkRepeat(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String ipkbackid) {
		RequestParams params = new RequestParams();
		params.put("r", "pkbackremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkbackid", ipkbackid);
		post(Constants.serverUrl, params, handler);
	}

	public static void deleteCard(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String iclubaccountid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubdeletebankaccount");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("iclubaccountid", iclubaccountid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Adds a price entry by name with its price string.
	 */
	public static void addChargeType(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String iclubid,
			String sclubpricename, String mprice) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpriceadd");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("iclubid", iclubid);
		params.put("sclubpricename", sclubpricename);
		params.put("mprice", mprice);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * pageindex and pagesize are both fixed at "0".
	 */
	public static void allChargeType(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String iclubid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpricelist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("iclubid", iclubid);
		params.put("pageindex", "0");
		params.put("pagesize", "0");
		post(Constants.serverUrl, params, handler);
	}

	public static void changeChargeType(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String iclubid, String memberitems) {
		RequestParams params = new RequestParams();
		params.put("r", "clubmemberprice");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("iclubid", iclubid);
		params.put("memberitems", memberitems);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The entry to remove is identified by its name string, not by an id.
	 */
	public static void deleteChargeType(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String iclubid,
			String sclubpricename) {
		RequestParams params = new RequestParams();
		params.put("r", "clubpriceremove");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("iclubid", iclubid);
		params.put("sclubpricename", sclubpricename);
		post(Constants.serverUrl, params, handler);
	}

	public static void searchTopic(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String keyword, String pageindex,
			String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "topiclist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("keyword", keyword);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	public static void getHotTopic(AsyncHttpResponseHandler handler,
			String userid, String tokenkey, String pageindex, String pagesize,
			String itopic) {
		RequestParams params = new RequestParams();
		params.put("r", "topichot");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("itopic", itopic);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * findtype, publisher and club strings are all forwarded unchanged.
	 */
	public static void getDynPk(AsyncHttpResponseHandler handler, String userid,
			String tokenkey, String ipubisherid, String iclubid,
			String pageindex, String pagesize, String findtype) {
		RequestParams params = new RequestParams();
		params.put("r", "dynpklist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("findtype", findtype);
		params.put("ipubisherid", ipubisherid);
		params.put("iclubid", iclubid);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	public static void eventMemberList(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String iclubid, String ieventsid,
			String pageindex, String pagesize) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsmembereveryone");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("iclubeventsid", ieventsid);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * iusetype is passed through with paging strings.
	 */
	public static void myCardList(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String pageindex, String pagesize,
			String iusetype) {
		RequestParams params = new RequestParams();
		params.put("r", "customercouponslist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		params.put("iusetype", iusetype);
		post(Constants.serverUrl, params, handler);
	}

	public static void addCard(AsyncHttpResponseHandler handler, String iuserid,
			String tokenkey, String scouponsno) {
		RequestParams params = new RequestParams();
		params.put("r", "customercouponsreg");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("scouponsno", scouponsno);
		post(Constants.serverUrl, params, handler);
	}

	public static void getCardDetail(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String scouponsno) {
		RequestParams params = new RequestParams();
		params.put("r", "customercouponsdetail");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("scouponsno", scouponsno);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends only the picture, reusing the "addusrinfo" operation; with no existing file the
	 * request carries no profile field at all.
	 */
	public static void saveUserHead(AsyncHttpResponseHandler hanlder,
			String userId, String tokenKey, File head) {
		RequestParams params = new RequestParams();
		params.put("r", "addusrinfo");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);

		if (head != null && head.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(head);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("head", inputStream);
		}
		post(Constants.serverUrl, params, hanlder);
	}

	public static void getEventFinishDetail(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String iclubeventsid) {
		RequestParams params = new RequestParams();
		params.put("r", "clubeventsmembernotify");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("iclubeventsid", iclubeventsid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * The date and venue member number are forwarded as strings.
	 */
	public static void getVenuePrice(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String ivenuesid, String ddate,
			String svenuesmemberno) {
		RequestParams params = new RequestParams();
		params.put("r", "venuesordernew");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("ivenuesid", ivenuesid);
		params.put("ddate", ddate);
		params.put("svenuesmemberno", svenuesmemberno);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends all twelve caller values without any null or empty checks, so each one is passed to
	 * put even when it is null.
	 */
	public static void submitVenueOrder(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String ivenuesid, String ddate,
			String paytype, String isusebalance, String svenuesmemberno,
			String scouponsno, String smsmobile, String sremark,
			String orderno, String data) {
		RequestParams params = new RequestParams();
		params.put("r", "venuesordersubmitnew");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("ivenuesid", ivenuesid);
		params.put("ddate", ddate);
		params.put("paytype", paytype);
		params.put("isusebalance", isusebalance);
		params.put("svenuesmemberno", svenuesmemberno);
		params.put("scouponsno", scouponsno);
		params.put("smsmobile", smsmobile);
		params.put("sremark", sremark);
		params.put("orderno", orderno);
		params.put("data", data);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * Sends both orderno and ivenuesbookid.
	 */
	public static void getVenueOrderDetail(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String orderno,
			String ivenuesbookid) {
		RequestParams params = new RequestParams();
		params.put("r", "venuesorderdetailnew");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("orderno", orderno);
		params.put("ivenuesbookid", ivenuesbookid);
		post(Constants.serverUrl, params, handler);
	}

	/**
	 * findtype selects which orders are listed and is forwarded as given.
	 */
	public static void getMyOrder(AsyncHttpResponseHandler handler,
			String iuserid, String tokenkey, String pageindex, String pagesize,
			String findtype) {
		RequestParams params = new RequestParams();
		params.put("r", "customerorderlist");
		params.put("appkey", APP_KEY);
		params.put("system_id", AppContext.getSystemId());
		params.put("appversion", APP_VERSION);
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);
		params.put("pageindex", pageindex);
		params.put("pagesize", pagesize);
		params.put("findtype", findtype);
		post(Constants.serverUrl, params, handler);
	}
}
