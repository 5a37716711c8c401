/*
 * Keeps the older sendRequest name; the handler, action and parameter map pass unchanged to
 * ApiRequests.sendMap.
 */
package com.valsavia.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

/** An older name of ApiRequests.sendMap. */
public class HttpRequestUtils {

	public static void sendRequest(AsyncHttpResponseHandler handler, String action, Map<String, Object> params) {
		ApiRequests.sendMap(handler, action, params);
	}
}
