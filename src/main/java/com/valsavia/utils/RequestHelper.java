/*
 * Older request entry points: a generic action-and-map send through ApiRequests.sendMap and a
 * verification-code request through customerGetScode.
 */
package com.valsavia.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

/** Older names of ApiRequests.sendMap and customerGetScode. */
public class RequestHelper {

	public static void request(AsyncHttpResponseHandler handler, String action, Map<String, Object> params) {
		ApiRequests.sendMap(handler, action, params);
	}

	/**
	 * isRegister passes through as text.
	 */
	public static void getValidateCode(AsyncHttpResponseHandler handler, String phone, String isRegister) {
		ApiRequests.customerGetScode(handler, phone, isRegister);
	}
}
