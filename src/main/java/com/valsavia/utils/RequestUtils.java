/*
 * Older names for the club-member calls. Each forwards the handler, user id, token and club id
 * first, then the call's own arguments, to ApiRequests.
 */
package com.valsavia.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

/** Older names of ApiRequests' club member calls. */
public class RequestUtils {

	/**
	 * The paging values, keyword and priceNames pass through as text exactly as given.
	 */
	public static void getClubMembers(AsyncHttpResponseHandler handler, String userId, String token, String clubId,
			String pageIndex, String pageSize, String keyword, String priceNames) {
		ApiRequests.clubMemberList(handler, userId, token, clubId, pageIndex, pageSize, keyword, priceNames);
	}

	public static void removeClubMembers(AsyncHttpResponseHandler handler, String userId, String token, String clubId,
			String items) {
		// Removal and the rights call below both carry the members as one items string.
		ApiRequests.clubMemberRemove(handler, userId, token, clubId, items);
	}

	public static void setClubMemberRights(AsyncHttpResponseHandler handler, String userId, String token, String clubId,
			String items) {
		ApiRequests.clubMemberRight(handler, userId, token, clubId, items);
	}
}
