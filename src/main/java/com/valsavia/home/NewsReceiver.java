/*
 * Broadcast receiver that records news and friend notifications in static flags and asks the
 * current HomeActivity to refresh. A news action sets newsArrived and stores the intent's "type"
 * extra in newsType; a friends action sets friendsArrived; any other action, or a null one, does
 * nothing.
 */
package com.valsavia.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsavia.www.main.AppContext;

/**
 * 新的动态消息广播
 */
public class NewsReceiver extends BroadcastReceiver {
	/**
	 * Static so the values outlive this receiver instance and can be read elsewhere; nothing in
	 * this class resets them.
	 */
	public static boolean newsArrived = false;
	public static boolean friendsArrived = false;
	
	public static String newsType = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action != null && action.equals("com.valsavia.home.news.action")) {
			newsArrived = true;
			// newsType becomes null when the news intent has no "type" extra, since getStringExtra
			// returns null then.
			newsType = intent.getStringExtra("type");
			refreshHome();
		} else if (action != null && action.equals("com.valsavia.home.friends.action")) {
			friendsArrived = true;
			refreshHome();
		}
		
	}
	
	private void refreshHome() {
		Activity currentActivity = AppContext.getCurrentActivity();
		// Refreshes only when the current activity is a HomeActivity; otherwise only the flags
		// record the event.
		if(currentActivity != null && currentActivity instanceof HomeActivity) {
			((HomeActivity)currentActivity).refreshHome();
		}
	}

}
