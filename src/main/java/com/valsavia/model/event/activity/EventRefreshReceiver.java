package com.valsavia.model.event.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes that the event list must reload: set on the list refresh broadcasts, read and cleared by
 * EventListActivity.onResume.
 */
public class EventRefreshReceiver extends BroadcastReceiver {
	public static boolean refreshPending;

	public EventRefreshReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		refreshPending = true;
	}
}
