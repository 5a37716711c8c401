/*
 * Older names for the event, club-join and venue calls. Each passes the handler and every
 * argument, in the same order, to an ApiRequests method and returns nothing.
 */
package com.valsavia.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

/** Older names of ApiRequests' event calls. */
public class HttpApi {

	/**
	 * The caller supplies the action name, and the coordinates are passed as doubles.
	 */
	public static void loadEventDetail(AsyncHttpResponseHandler handler, String action, String userId, String token,
			String eventId, double lat, double lon, String iscycle) {
		ApiRequests.clubEventsDetail(handler, action, userId, token, eventId, lat, lon, iscycle);
	}

	public static void requestJoinClub(AsyncHttpResponseHandler handler, String userId, String token, String clubId,
			String reason) {
		ApiRequests.clubJoin(handler, userId, token, clubId, reason);
	}

	public static void requestLeaveEvent(AsyncHttpResponseHandler handler, String userId, String token, String eventId,
			String flag, String manQty, String womanQty, String joinPersonId) {
		ApiRequests.clubEventsLeave(handler, userId, token, eventId, flag, manQty, womanQty, joinPersonId);
	}

	/**
	 * Forwards to clubZEventsCancel; the names differ, so search for that one when tracing the
	 * request.
	 */
	public static void requestCancelEvents(AsyncHttpResponseHandler handler, String userId, String token, String clubId,
			String eventId, String begindate, String enddate) {
		ApiRequests.clubZEventsCancel(handler, userId, token, clubId, eventId, begindate, enddate);
	}

	/**
	 * Goes to clubEventsCancelByClub, not to the cancel call above.
	 */
	public static void requestRemoveEvent(AsyncHttpResponseHandler handler, String userId, String token, String clubId,
			String eventId) {
		ApiRequests.clubEventsCancelByClub(handler, userId, token, clubId, eventId);
	}

	/**
	 * Sends only the venue id; no user id or token is passed.
	 */
	public static void requestVenueLocation(AsyncHttpResponseHandler handler, String venueId) {
		ApiRequests.venuesNavigation(handler, venueId);
	}
}
